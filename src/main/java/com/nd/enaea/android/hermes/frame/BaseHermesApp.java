/*
 * Android Application base that runs the framework lifecycle from its final onCreate through an
 * embedded AppBootstrap. The bootstrap's hooks are routed here: onAppStart runs in the background
 * preparation step, onLaunch after the app is marked ready, and onAppStop on terminate.
 * createRequestManager supplies the manager during the synchronous setup, after which onPostInit
 * runs still inside onCreate.
 */
package com.nd.enaea.android.hermes.frame;

import android.app.Application;
import android.content.Context;

import com.nd.enaea.android.commons.time.TimeSync;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.service.RequestManager;

/**
 * <h1>Description</h1>
 * <p>处理Application启动与终止的逻辑, 以正确初始化框架.</p>
 * <h3>使用说明</h3>
 * <ol>
 * <li>在启动Activity的<code>onCreate</code>方法中, 添加<code>resetLifecycle()</code>的静态调用, 再执行super方法.</li>
 * </ol>
 */
public abstract class BaseHermesApp extends Application {

    private AppBootstrap lifecycle = new AppBootstrap() {
        @Override
        protected void onPrepare() {
            onAppStart();
        }

        @Override
        protected void onPostInit() {
            super.onPostInit();
            onLaunch();
        }

        @Override
        protected void onRelease() {
            onAppStop();
        }

        @Override
        protected void initFramework(Context context) {
            super.initWithManager(context, createRequestManager());
            // Unlike the bootstrap's onPostInit, which calls onLaunch in the background, this runs
            // on the thread calling onCreate, before the background step starts.
            BaseHermesApp.this.onPostInit();
        }
    };

    /**
     * 重置application声明周期
     */
    public static void resetLifecycle() {
        Context context = AppContext.getContext();
        // When AppContext holds this app, the lifecycle is terminated and then the process is
        // killed; any other context, or none, leaves everything untouched.
        if (context instanceof BaseHermesApp) {
            BaseHermesApp app = (BaseHermesApp) context;
            AppBootstrap lifecycle = app.lifecycle;
            if (lifecycle != null) {
                lifecycle.terminate();
                lifecycle.forceExit();
            }
        }
    }

    public static boolean isInitialized() {
        return AppContext.isInitialized();
    }

    /**
     * ActiveAndroid初始化完成后进行一些其它初始化操作
     */
    protected void onLaunch() {
        TimeSync.init(this);
    }

    protected abstract void onAppStart();

    protected abstract void onAppStop();

    @Override
    public final void onCreate() {
        super.onCreate();
        lifecycle.initialize(this);
    }

    /**
     * 构建框架初始化完成后的系统服务
     */
    protected RequestManager createRequestManager() {
        return null;
    }

    /**
     * 框架初始化完成后进行初始化操作
     */
    protected void onPostInit() {
    }

}
