/* Stand-in for Jiguang share (not served; share and third-party sign-in services are not rebuilt):
 * it knows the platform names, and every share, authorize and user-info request fails through its
 * listener because no platform client is installed behind it. */
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

public final class JShareInterface {
    /** Error code given when the platform's client app is not available. */
    public static final int ERROR_NOT_INSTALLED = 40009;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JShareInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static List<String> getPlatformList() {
        return Arrays.asList(Wechat.Name, WechatMoments.Name, WechatFavorite.Name, QQ.Name, QZone.Name,
                SinaWeibo.Name, SinaWeiboMessage.Name);
    }

    public static void share(String platformName, ShareParams params, final PlatActionListener listener) {
        final Platform platform = new Platform(platformName);
        if (listener != null) {
            MAIN.post(() -> listener.onError(platform, Platform.ACTION_SHARE, ERROR_NOT_INSTALLED, notInstalled(platformName)));
        }
    }

    public static void authorize(String platformName, AuthListener listener) {
        fail(platformName, Platform.ACTION_AUTHORIZING, listener);
    }

    public static void getUserInfo(String platformName, AuthListener listener) {
        fail(platformName, Platform.ACTION_USER_INFO, listener);
    }

    private static void fail(String platformName, final int action, final AuthListener listener) {
        final Platform platform = new Platform(platformName);
        if (listener != null) {
            MAIN.post(() -> listener.onError(platform, action, ERROR_NOT_INSTALLED, notInstalled(platformName)));
        }
    }

    private static Throwable notInstalled(String platformName) {
        return new IllegalStateException(platformName + " is not installed");
    }
}
