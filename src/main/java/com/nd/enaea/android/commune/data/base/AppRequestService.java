/*
 * RequestService subclass that also holds one process-wide RequestManager bound to this service
 * class. That manager is created by init, or lazily on the first getRequestManager call.
 */
package com.nd.enaea.android.commune.data.base;

import android.content.Context;

import com.nd.enaea.android.hermes.frame.service.RequestManager;
import com.nd.enaea.android.hermes.frame.service.RequestService;

public class AppRequestService extends RequestService {

    private static RequestManager sRequestManager;

    private static class AppRequestManagerImpl extends RequestManager{

        protected AppRequestManagerImpl(Context context, Class<? extends RequestService> serviceClass) {
            super(context, serviceClass);
        }
    }

    /**
     * Each call replaces the stored manager with a new one, so calling init again discards the
     * previous instance.
     */
    public static synchronized void init(Context context){
        sRequestManager = new AppRequestManagerImpl(context, AppRequestService.class);
    }

    public static RequestManager getRequestManager(Context context){
        if(sRequestManager == null){
            init(context);
        }
        return sRequestManager;
    }

}
