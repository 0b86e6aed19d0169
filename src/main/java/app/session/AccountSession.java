/*
 * Gives callers a Context-keyed static API over AccountStore, passing strings and flags straight
 * through. Account lookups return fresh AccountRecord copies, or null when the store returns null.
 */
package app.session;

import android.content.Context;

import account.AccountStore;

/**
 * Static accessors that delegate to AccountStore, wrapping returned
 * accounts as AccountRecord.
 */
public class AccountSession extends AccountStore {

    public static String getToken(Context context) {
        return AccountStore.getToken(context);
    }

    public static void clearSession(Context context) {
        AccountStore.clearSession(context);
    }

    public static String getUserId(Context context) {
        return AccountStore.getUserId(context);
    }

    public static String getUserName(Context context) {
        return AccountStore.getUserName(context);
    }

    /**
     * Synchronized on the AccountSession class, so it serializes only with loadAccount and not
     * with AccountStore's own methods.
     */
    public static synchronized String getPassword(Context context) {
        return AccountStore.getPassword(context);
    }

    public static String getEmail(Context context) {
        return AccountStore.getEmail(context);
    }

    /**
     * Returns a new record, never the stored instance.
     */
    public static AccountRecord getAccount(Context context) {
        return AccountRecord.copyOf(AccountStore.getStoredAccount(context));
    }

    /**
     * Declares Exception, so callers must catch or rethrow it even though the other getters
     * declare none.
     */
    public static boolean isLoggedIn(Context context) throws Exception {
        return AccountStore.isLoggedIn(context);
    }

    public static synchronized AccountRecord loadAccount(Context context) {
        return AccountRecord.copyOf(AccountStore.loadStoredAccount(context));
    }

    public static AccountRecord readAccount(Context context) {
        return AccountRecord.copyOf(AccountStore.readStoredAccount(context));
    }
}
