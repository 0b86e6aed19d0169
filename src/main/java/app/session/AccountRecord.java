/*
 * Subtypes AccountBase so that base accounts can be re-created as records by copying their fields.
 */
package app.session;

import account.AccountBase;

public class AccountRecord extends AccountBase {
    public AccountRecord(String userId, String token, long ts) {
        super(userId, token, ts);
    }

    public static AccountRecord copyOf(AccountBase source) {
        // A null source returns null instead of throwing.
        if (source == null) return null;
        return new AccountRecord(source.getUserId(), source.getToken(), source.getTimestamp());
    }
}
