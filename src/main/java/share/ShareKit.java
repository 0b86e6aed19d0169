/*
 * Stand-in for the social SDK's authorization callbacks (the share and sign-in service is not
 * rebuilt): the listener and the result that PlatformUtils.authorize answers with.
 */
package share;

import com.zenvalor.umeng.Platform;

public final class ShareKit {

    private ShareKit() {
    }

    public interface Listener {
        void onComplete(Platform platform, Result result);

        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }

    /** An authorization's result: the account it names. */
    public static final class Result {

        public final String account;

        public Result(String account) {
            this.account = account;
        }

        public String getAccount() {
            return account;
        }
    }
}
