/*
 * Sets up and tears down shared framework pieces: init stores the context and request manager,
 * initLibraries registers network-state tracking and starts ActiveAndroid, release undoes these,
 * and exitProcess ends the process.
 */
package com.nd.enaea.android.hermes.frame;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.nd.enaea.android.commons.time.TimeSync;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.commons.util.time.ElapsedTimer;
import com.nd.enaea.android.hermes.frame.action.ActionHandler;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.base.PageManager;
import com.nd.enaea.android.hermes.frame.service.RequestManager;

/**
 * <h1>Description</h1>
 * <p>框架加载与卸载的统一管理</p>
 * <p>
 */
public class FrameInitializer {

    public static void exitProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void release() {
        TimeSync.unregister();
        ActiveAndroid.dispose();
        // Unregisters with the context held in AppContext, so that context must still be set when
        // release runs.
        NetStateManager.unregister(AppContext.getContext());
        PageManager.INSTANCE.destroy();
    }

    public void init(Context context, RequestManager requestManager) {
        AppContext.init(context);
        ActionHandler.INSTANCE.init(requestManager);
    }

    public void initLibraries(boolean debug) {
        ElapsedTimer maker = new ElapsedTimer();
        // Reads the context stored by init, so init must run first; a timing is logged after each
        // library starts.
        Context applicationContext = AppContext.getContext();
        NetStateManager.register(applicationContext);
        maker.logCost("NetStateManager init");
        ActiveAndroid.initialize(applicationContext, debug);
        maker.logCost("ActiveAndroid init");
    }
}
