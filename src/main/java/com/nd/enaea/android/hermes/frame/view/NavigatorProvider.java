/*
 * Lets a component expose the ActivityNavigator it uses.
 */
package com.nd.enaea.android.hermes.frame.view;

/**
 * 提供导航器的接口
 */
public interface NavigatorProvider {
    ActivityNavigator getNavigator();
}
