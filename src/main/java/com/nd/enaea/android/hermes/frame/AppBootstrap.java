/*
 * Drives application startup in two phases and shutdown in one. initialize runs initFramework on
 * the calling thread and times it, then starts a background task that brings up network-state
 * tracking and ActiveAndroid and calls onPrepare. Its success callback dispatches the ready event,
 * marks AppContext initialized and runs onPostInit in a second background task. terminate calls
 * onRelease before releasing framework resources.
 */
package com.nd.enaea.android.hermes.frame;

import android.content.Context;

import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.tracking.common.BackgroundTask;
import com.nd.enaea.android.commons.util.time.ElapsedTimer;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.base.HermesLogger;
import com.nd.enaea.android.hermes.frame.service.RequestManager;

/**
 * <h1>Description</h1>
 * <p>
 * 处理Application启动与终止逻辑的抽象类:
 * <ol>
 * <li>每个模块应将各自的Application继承自此类的实现, 作为公开模块入口.</li>
 * <li>每个需要初始化框架的进程都应该重置Application.</li>
 * </ol>
 * </p>
 */
public abstract class AppBootstrap {

    /**
     * 初始化时间阈值
     */
    private static final int SLOW_INIT_MS = 10;

    private static FrameInitializer frameworks = new FrameInitializer();

    private void initAsync() {
        BackgroundTask<Void> asyncRunner = new BackgroundTask<Void>() {
            @Override
            protected void onError(Exception e) throws RuntimeException {
                super.onError(e);
                HermesLogger.E.print(e);
            }

            @Override
            protected void onSuccess() throws RuntimeException {
                super.onSuccess();
                EventTracker.dispatch("sGlobalEventApplicationIsReady");
                AppContext.setInitialized(true);
                AppBootstrap.this.postInit();
            }

            // initLibraries reads the context that initFramework stored in AppContext, so
            // initialize must run initFramework before starting this task; onPrepare follows once
            // the libraries are up.
            @Override
            public Void call() throws Exception {
                //第三方库初始化
                frameworks.initLibraries(HermesLogger.isDebugLevel());
                //数据准备
                AppBootstrap.this.onPrepare();
                return null;
            }
        };
        asyncRunner.execute();
    }

    private void postInit() {
        BackgroundTask<Void> postInitRunner = new BackgroundTask<Void>() {
            @Override
            public Void call() throws Exception {
                AppBootstrap.this.onPostInit();
                return null;
            }
        };
        postInitRunner.execute();
    }

    /**
     * 加载应用框架
     *
     * @param context 上下文
     */
    public void initialize(final Context context) {
        long ms = ElapsedTimer.measure(new Runnable() {
            @Override
            public void run() {
                initFramework(context);
            }
        });
        // 开始初始化异步任务
        initAsync();

        // 记录耗时高的初始化操作
        if (ms > SLOW_INIT_MS) {
            // Only the synchronous setup is measured: more than SLOW_INIT_MS (10 ms), e.g. 15 ms,
            // is logged at error level, and 10 ms or less at debug.
            HermesLogger.E.print("onInitialize cost time(ms): " + ms);
        } else {
            HermesLogger.D.print("onInitialize cost time(ms): " + ms);
        }
    }

    /**
     * 卸载应用框架.(清理框架相关资源)
     */
    public void terminate() {
        // The subclass releases its own resources while ActiveAndroid, the network-state listener
        // and pages are still up; only then is the framework torn down.
        onRelease();
        frameworks.release();
    }

    /**
     * 强制退出应用
     */
    public void forceExit() {
        FrameInitializer.exitProcess();
    }

    /**
     * 框架初始化
     */
    protected void initFramework(Context context) {
        // The default setup passes a null RequestManager, so ActionHandler has no manager unless a
        // subclass calls initWithManager with one.
        initWithManager(context, null);
    }

    /**
     * 使用指定的请求服务进行框架初始化
     *
     * @param requestManager 请求服务
     */
    protected void initWithManager(Context context, RequestManager requestManager) {
        frameworks.init(context, requestManager);
    }

    /**
     * 框架初始化完成后进行初始化操作
     */
    protected void onPostInit() {
    }

    /**
     * 数据准备
     */
    protected abstract void onPrepare();

    /**
     * 进行应用终止时的善后工作(请在此处理资源的释放)
     */
    protected abstract void onRelease();
}
