/*
 * Base Application that owns an AppBootstrap delegate; onCreate calls its initialize. The
 * delegate's hooks call into the subclass: onPrepare to initComponents, initFramework to
 * createRequestManager then initServices, onPostInit to initTimeTracking, and onRelease to
 * initNetListener. The static instance is set only after initialize returns, so getInstance
 * returns null inside those hooks.
 */
package com.nd.enaea.android.edu.study.commune;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.nd.enaea.android.commons.time.TimeSync;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.hermes.frame.AppBootstrap;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.service.RequestManager;

/**
 * Application基类
 **/
public abstract class NewBaseHermesApp extends MultiDexApplication {
    private static NewBaseHermesApp instance;
    private static PromptPreferences utilHelper;
    private AppBootstrap hermesDelegate = new AppBootstrap() {
        /**
         * 准备阶段
         */
        @Override
        protected void onPrepare() {
            NewBaseHermesApp.this.initComponents();
        }

        /**
         * 初始化后
         */
        @Override
        protected void onPostInit() {
            super.onPostInit();
            NewBaseHermesApp.this.initTimeTracking();
        }

        /**
         * 初始化网络侦听
         */
        @Override
        protected void onRelease() {
            NewBaseHermesApp.this.initNetListener();
        }

        /**
         * 初始化框架
         */
        @Override
        protected void initFramework(Context context) {
            // Installs the subclass's request manager before calling initServices, so services are
            // set up after the framework has its manager.
            super.initWithManager(context, NewBaseHermesApp.this.createRequestManager());
            NewBaseHermesApp.this.initServices();
        }
    };

    public static void refreshHermes() {
        Context c = AppContext.getContext();
        // Acts only when the global AppContext is a NewBaseHermesApp. It terminates the delegate,
        // then forces its exit.
        if (c instanceof NewBaseHermesApp) {
            NewBaseHermesApp app = (NewBaseHermesApp) c;
            AppBootstrap delegate = app.hermesDelegate;
            if (delegate != null) {
                delegate.terminate();
                app.hermesDelegate.forceExit();
            }
        }
    }

    public static NewBaseHermesApp getInstance() {
        return instance;
    }

    public static boolean isHermesDebug() {
        return AppContext.isDebug();
    }

    /**
     * 初始化时间跟踪
     */
    protected void initTimeTracking() {
        // 启动时间同步任务
        TimeSync.init(this);
    }

    /**
     * 初始化组件
     */
    protected abstract void initComponents();

    /**
     * 初始化网络侦听
     */
    protected abstract void initNetListener();

    /**
     * 创建请求管理类
     */
    protected RequestManager createRequestManager() {
        // The default is null; subclasses return the manager that is handed to the framework.
        return null;
    }

    /**
     * 初始化服务信息
     */
    protected void initServices() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        hermesDelegate.initialize(this);
        utilHelper = new PromptPreferences();
        instance = this;
    }
}
