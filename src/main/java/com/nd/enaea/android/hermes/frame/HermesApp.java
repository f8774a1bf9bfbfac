/*
 * BaseHermesApp variant that makes subclasses supply a RequestManager: createRequestManager is
 * final and returns provideRequestManager, so ActionHandler receives whatever that method returns
 * during startup.
 */
package com.nd.enaea.android.hermes.frame;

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
public abstract class HermesApp extends BaseHermesApp {

    /**
     * 重置application声明周期
     */
    public static void resetLifecycle() {
        // Pure delegation, behaving exactly like BaseHermesApp.resetLifecycle, including ending
        // the process.
        BaseHermesApp.resetLifecycle();
    }

    public static boolean isInitialized() {
        return AppContext.isInitialized();
    }

    /**
     * 构建消息请求服务
     *
     * @return 请求服务
     */
    protected abstract RequestManager provideRequestManager();

    @Override
    protected final RequestManager createRequestManager() {
        return provideRequestManager();
    }

}
