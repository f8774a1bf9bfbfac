/*
 * Sets up the Application. NewBaseHermesApp.onCreate starts its bootstrap delegate, whose hooks
 * call back into initComponents, createRequestManager, initServices and initNetListener here.
 * After that, this class's onCreate runs the certificate hook and the signature check. It starts
 * the third-party SDKs through initTripartite only when the stored privacy flag is true. Otherwise
 * showSecretDialog lets the user agree, which stores the flag and calls initTripartite. It also
 * implements NetStateListener, so network changes update the shared currentNetState field.
 */
package com.nd.enaea.android.edu.study.commune;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.stetho.Stetho;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.foundation.util.app.AppVersionHelper;
import com.nd.enaea.android.core.account.AccountBootstrap;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.AppRequestService;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.base.DataHelper;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.protocol.ApiUrl;
import com.nd.enaea.android.download.api.DownloadManager2;
import com.nd.enaea.android.download.core.data.model.ResourceRepository;
import com.nd.enaea.android.download.core.service.repository.RepositoryHandler;
import com.nd.enaea.android.edu.study.commune.di.component.app.CommuneInjector;
import com.nd.enaea.android.edu.study.commune.di.component.app.DaggerCommuneComponent;
import com.nd.enaea.android.edu.study.commune.view.navigator.SessionNavigatorImpl;
import com.nd.enaea.android.edu.study.commune.view.download.DownloadTaskFactory;
import com.nd.enaea.android.edu.study.commune.view.catalogtype.CatalogTypeProvider;
import com.nd.enaea.android.edu.study.commune.view.setting.Html5Activity;
import com.nd.enaea.android.edu.study.commune.view.util.ActivityLifecycleLogger;
import com.nd.enaea.android.edu.study.commune.view.util.AnalyticsTracker;
import com.nd.enaea.android.edu.study.commune.view.util.AppSignatureChecker;
import com.nd.enaea.android.edu.study.commune.view.util.AppVersionInfoWrapper;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.edu.study.commune.view.util.SecretDialog;
import com.nd.enaea.android.edu.study.commune.view.util.StorageUtils;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.commons.util.net.NetStateListener;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.service.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 应用Application,进行初始化工作
 */
public class EduStudyCommuneApplication extends NewBaseHermesApp implements NetStateListener {
    public static Map<String, Long> timeMap;
    private static final String TAG = "EduStudyApp";
    /**
     * Last known network state: seeded by initNetState and overwritten on each callback, so
     * onNetStateChanged can compare the new state against the previous one.
     */
    public NetStateManager.NetState currentNetState;
    /**
     * 信任所有证书 仅供测试
     */
    public static void trustAllCertificates() {
        // 仅在调试构建中生效，正式版本使用系统默认的证书校验
        if (!AppBuildConfig.DEBUG) {
            // AppBuildConfig.DEBUG is the constant false, so every call returns here and leaves
            // HttpsURLConnection's default socket factory and hostname verifier untouched.
            return;
        }
        try {
            // In a debug build, installs process-wide HttpsURLConnection defaults: a trust manager
            // whose checks accept any chain and a verifier that accepts any host. Any exception is
            // swallowed, and the previous defaults stay in place.
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return true;
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * App版本检查
     */
    private void checkVersionChange() {
        // A cached code of 0 means no version was stored yet, i.e. the first run after install: it
        // caches code and name and turns mobile-network downloading off. A higher installed code
        // (e.g. cached 61, installed 62) only refreshes the cache. An equal or lower code just
        // logs.
        if (AppVersionInfoWrapper.INSTANCE.getBeforeVersionCode() == 0) {
            Logger.info("App first time run.");
            AppVersionInfoWrapper.INSTANCE.cacheVersionCode();
            AppVersionInfoWrapper.INSTANCE.cacheVersionName();
            // 全局变量设置非WIFI网络不自动下载
            MobileNetDownloadCache.setAllowDownloading(false);
        } else if (AppVersionHelper.getVersionCode(this) > AppVersionInfoWrapper.INSTANCE
                .getBeforeVersionCode()) {
            Logger.info("App update first time run.");
            AppVersionInfoWrapper.INSTANCE.cacheVersionCode();
            AppVersionInfoWrapper.INSTANCE.cacheVersionName();
        } else {
            Logger.info("App regular run.");
        }
    }

    /**
     * 初始化离线包下载所需的对象
     */
    private void initDownloadCore() {
        // Uses StorageUtils.getStoragePath() as the download root, which initTripartite prepares
        // by calling setupApp first. Any exception is only logged, so the downloader may stay
        // uninitialised.
        try {
            // 初始化下载目录
            DownloadManager2.initializeWithDir(EduStudyCommuneApplication.this,
                    StorageUtils.getStoragePath());
            // 不自动重试
            DownloadManager2.getInstance().setAutoRetry(false);
            // The default repository callback returns null for every package, so it creates no
            // resources itself.
            DownloadManager2.getInstance().setDefaultCallback(new RepositoryHandler() {
                @Override
                public ResourceCreator createResources(ResourceRepository r, long packageId)
                        throws Exception {
                    return null;
                }
            });
            // 设置下载环境
            DownloadManager2.getInstance().setDownloaderFactory(new DownloadTaskFactory());
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    /**
     * Turns off debug mode for the share and verification SDKs, sets Jiguang collection
     * authorisation to match the stored privacy flag, then initialises both SDKs. The verification
     * result code and message are only logged.
     */
    private void initJiguang() {
        JShareInterface.setDebugMode(false);
        JVerificationInterface.setDebugMode(false);
        boolean authFlag = PromptPreferences.getSecretFlag();
        if (authFlag) {
            JCollectionAuth.setAuth(this, true);
        }else {
            JCollectionAuth.setAuth(this, false);
        }
        JShareInterface.init(this);
        JVerificationInterface.init(getApplicationContext(), new RequestCallback<String>() {
            @Override
            public void onResult(int i, String s) {
                LogUtils.logError("JIGUANG", "code =" + i + "msg =" + s);
            }
        });
    }

    /**
     * Registers a TBS listener that only logs core download and install events, then starts X5
     * environment initialisation with a callback that logs whether the X5 core loaded.
     */
    private void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5是否启用內核加载 true：是  false：否
                LogUtils.logError("kevin", "X5内核是否成功加载= " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int i) {
                //内核下载完成回调
                LogUtils.logError("kevin", "onDownloadFinish: " + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                //内核下载进度回调
                LogUtils.logError("kevin", "onInstallFinish: " + i);
            }

            @Override
            public void onInstallFinish(int i) {
                //内核安装完成回调
                LogUtils.logError("kevin", "onInstallFinish: " + i);
            }
        });
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initPlugins() {
        AnalyticsTracker.getInstance().init(this);
    }

    private void initStetho() {
        // Depends on the installed APK's FLAG_DEBUGGABLE, not on AppBuildConfig.DEBUG.
        if (isDebuggable(this)) {
            Stetho.initializeWithDefaults(this);
        }
    }

    private void initUmeng() {
        //设置日志开关为true
        UMConfigure.setLogEnabled(true);
        //友盟预初始化
        UMConfigure.preInit(this,null,null);
        boolean authFlag = PromptPreferences.getSecretFlag();
        //隐私政策授权前不进行初始化
        if (authFlag) {
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        // These two Umeng settings are applied whether or not the full init above ran.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    /**
     * Reads FLAG_DEBUGGABLE from the context's ApplicationInfo. Any exception, such as the
     * NullPointerException from a null context, yields false.
     */
    public static boolean isDebuggable(Context context) {
        try {
            return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The state is read after init and before registering, so the first callback compares against
     * the startup state.
     */
    private void initNetState() {
        NetStateManager.init(this);//先实例化单例manager
        currentNetState = NetStateManager.currentState;// 初始化当前的状态
        NetStateManager.registerListener(this);// 注册监听

    }

    @Override
    public void onNetStateChanged(NetStateManager.NetState netState) {// 当网络状态变更时回调
        // Checks the previous state before overwriting it: any callback while the old state was
        // NOWAY triggers a login-status query. For example, NOWAY to WIFI queries, but WIFI to
        // MOBILE does not. The query's result is ignored.
        if (currentNetState == NetStateManager.NetState.NOWAY) {
            // 状态由无网络恢复时 查询登录状态
            AuthProvider.INSTANCE.isLogin();
        }
        currentNetState = netState;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Invoked from the base class bootstrap's onPrepare hook.
     */
    @Override
    protected void initComponents() {
        //全局图片初始化配置
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);
        //获取网络改变状态
        initNetState();
        //初始化通用类型。
        CatalogTypeProvider.INSTANCE.init(this);
        //注册Activity监听
        registerActivityLifecycleCallbacks(new ActivityLifecycleLogger());
    }

    /**
     * Invoked from the base class bootstrap's onRelease hook. The listener itself is registered in
     * initNetState.
     */
    @Override
    protected void initNetListener() {
        NetStateManager.startListening(this);//开始监听网络状态

    }

    @Override
    protected RequestManager createRequestManager() {
        // Passed by the base class to the bootstrap's initWithManager before initServices runs.
        return AppRequestService.getRequestManager(this);
    }

    @Override
    protected void initServices() {
        super.initServices();
        // The cache path is passed with a trailing separator, e.g. ".../cache/".
        Config.init(this, this.getCacheDir().getPath() + File.separator);
        Fresco.initialize(AppContext.getContext());
        //初始化依赖注入
        CommuneInjector.InjectorHolder.setInstance(DaggerCommuneComponent.builder().build());
        AccountBootstrap.init();
        DataHelper.getInstance().setDataInterface(new SessionNavigatorImpl());
        // 全局变量设置非WIFI网络不自动下载
        MobileNetDownloadCache.setAllowDownloading(false);
    }

    public void checkSignature() {
        // Validates the app signature with AppSignatureChecker using the "MD5" algorithm name; a
        // mismatch ends the process through System.exit(0).
        AppSignatureChecker appSignatureChecker = new AppSignatureChecker(this, "MD5");
        boolean result = appSignatureChecker.isSignatureValid();
        if (result) {
            LogUtils.logError("TAG", "checkSign: 签名正确");
        } else {
            LogUtils.logError("TAG", "checkSign: 签名错误");
            System.exit(0);
            CommuneUtils.showToast(this, "签名错误");
        }
    }

    @Override
    public void onCreate() {
        // The base onCreate runs the bootstrap first, so framework services exist before the
        // checks below.
        super.onCreate();
        trustAllCertificates();
        checkSignature();
        boolean authFlag = PromptPreferences.getSecretFlag();
        // Without stored consent, Jiguang collection stays unauthorised and all third-party SDK
        // setup waits for showSecretDialog.
        if (authFlag) {
            initTripartite();
        }else {
            JCollectionAuth.setAuth(this, false);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public void setupApp() {
        // 此处进行StorageUtils初始化
        StorageUtils.init(this, TAG + Config.APP_ID);
    }
    /**
     * 首次启动的隐私政策授权: shown until the user agrees. Agreeing stores the flag and starts the
     * third-party SDKs; refusing leaves them off.
     */
    public void showSecretDialog(final Activity activity) {
        // Returns at once when consent is already stored, so the dialog appears only until the
        // user agrees.
        if (PromptPreferences.getSecretFlag()) {
            return;
        }
        SecretDialog.Builder builder = new SecretDialog.Builder(activity)
                .setType(SecretDialog.STYLE_LINKS)
                .setMessage(activity.getString(R.string.login_tips));
        final SecretDialog dialog = builder.create();
        builder.setCallback(new SecretDialog.DialogCallback() {
            @Override
            public void onLinkClick(int position) {
                // Link position 3 opens the privacy policy; any other position opens the service
                // agreement. Both open in Html5Activity with "h5url" and "title" extras.
                boolean privacy = position == 3;
                Intent intent = new Intent(activity, Html5Activity.class);
                intent.putExtra("h5url", privacy ? ApiUrl.privavy_policy : ApiUrl.servive_agreement);
                intent.putExtra("title", activity.getString(privacy ? R.string.privacy_policy : R.string.service_agreement));
                activity.startActivity(intent);
            }

            @Override
            public void onPositiveClick() {
                // The flag is stored before the SDKs start, so later launches take the onCreate
                // path without the dialog.
                PromptPreferences.setSecretFlag(true);
                initTripartite();
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                // Refusing only closes the dialog. The flag stays false, so the next call shows it
                // again.
                dialog.dismiss();
            }
        });
        // Not cancelable, so only the callback buttons can close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    //隐私政策授权后再初始化一系列第三方
    public void initTripartite() {
        // setupApp must come before initDownloadCore because it initialises StorageUtils. It is
        // reached from onCreate when consent is already stored, or from the dialog's positive
        // button.
        LogUtils.logError("TAG", "---initTripartite-----------");
        setupApp();
        // 初始化下载core相应内容
        initDownloadCore();
        // 检查app版本情况
        checkVersionChange();
        // 开发调试工具
        initStetho();
        initJiguang();
        initUmeng();
        // 初始化第三方工具
        initPlugins();
        initX5();
    }
}
