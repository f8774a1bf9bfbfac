/* Stand-in for Jiguang one-click login (not served; a sign-in service is not rebuilt): one-click login
 * is reported as not available on this device, and loginAuth answers through its listener with a failure. */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JVerificationInterface {
    /** Failure code reported when one-click login can't be used (no operator verification here). */
    public static final int CODE_NOT_AVAILABLE = 2016;
    private static final String MSG_NOT_AVAILABLE = "one-click login is not available";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static JVerifyUIConfig uiConfig;

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, final RequestCallback<String> callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onResult(CODE_NOT_AVAILABLE, MSG_NOT_AVAILABLE));
        }
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
                                 AuthPageEventListener pageListener) {
        if (listener != null) {
            MAIN.post(() -> listener.onResult(CODE_NOT_AVAILABLE, MSG_NOT_AVAILABLE, "", null));
        }
    }

    /** No login page is ever shown, so there is nothing to close. */
    public static void dismissLoginAuthActivity() {
    }
}
