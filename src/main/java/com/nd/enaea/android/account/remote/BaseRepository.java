/*
 * Base for remote repositories. The constructor fills two ClientApi clients, qualified https and
 * http, and a RestAdapter.Log from the injection component; subclasses reach them through the
 * getters and logMessage.
 */
package com.nd.enaea.android.account.remote;

import com.nd.enaea.android.di.component.ClientComponent;
import com.nd.enaea.android.commune.data.protocol.ClientApi;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RestAdapter;

public class BaseRepository {

    @Inject
    @Named("https")
    ClientApi httpsApi;

    @Inject
    @Named("http")
    ClientApi httpApi;

    @Inject
    RestAdapter.Log logger;

    public BaseRepository() {
        // Injection runs inside the constructor, so the fields are set before any subclass method
        // can use them.
        ClientComponent.ComponentHolder.get().inject(this);
    }

    public ClientApi getHttpsApi() {
        return httpsApi;
    }

    public ClientApi getHttpApi() {
        return httpApi;
    }

    public void logMessage(String message) {
        logger.log(message);
    }
}
