package com.nd.enaea.android.core.account;

import com.nd.enaea.android.di.component.ClientComponent;
import com.nd.enaea.android.di.component.ClientComponentImpl;

/**
 * Installs the network component that every BaseRepository injects itself from.
 */
public class AccountBootstrap {

    public static void init() {
        ClientComponent.ComponentHolder.set(ClientComponentImpl.create());
    }
}
