/*
 * Component type that inherits ClientComponent's repository injection and declares nothing more.
 */
package com.nd.enaea.android.di.component;

import com.nd.enaea.android.di.module.ApiModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApiModule.class})
public interface ExtendedClientComponent extends ClientComponent {

}
