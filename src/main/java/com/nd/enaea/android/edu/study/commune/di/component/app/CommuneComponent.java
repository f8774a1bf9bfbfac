package com.nd.enaea.android.edu.study.commune.di.component.app;

import dagger.Component;

import com.nd.enaea.android.edu.study.commune.di.module.CommuneModule;

import javax.inject.Singleton;

/**
 * 社区的全局注入
 */
@Singleton
@Component(modules = {CommuneModule.class})
public interface CommuneComponent extends CommuneInjector{

}
