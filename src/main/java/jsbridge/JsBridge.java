package jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * The object a web page reaches through addJavascriptInterface. The page calls the task methods
 * below; the screen that hosts the page says what each does, and runs scripts back in the page
 * through {@link #execute}.
 */
public abstract class JsBridge {

    public final Activity activity;
    public final WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Runs a script in the page on the main thread; its result goes to the callback, which may be
     * null.
     */
    public void execute(WebView view, String script, ValueCallback<String> callback) {
        if (view == null) {
            return;
        }
        view.post(() -> view.evaluateJavascript(script, callback));
    }

    /** The page asks for the reward ad of an ad code. */
    @JavascriptInterface
    public abstract void getAdType(String appId);

    /** The page asks to finish a task and collect its gold; params is JSON with the task's "id". */
    @JavascriptInterface
    public abstract void getTaskGold(String params);

    /** The page asks to unlock a task by watching a reward ad. */
    @JavascriptInterface
    public abstract void videoUnlockTask(String taskId);
}
