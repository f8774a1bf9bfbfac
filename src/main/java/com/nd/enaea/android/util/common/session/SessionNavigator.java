package com.nd.enaea.android.util.common.session;

import com.nd.enaea.android.edu.study.commune.view.navigator.UserNavigator;

/**
 * UserNavigator that also handles an expired login.
 */
public interface SessionNavigator extends UserNavigator {

    /**
     * 登录过期
     */
    void onLoginOutOfDate();
}
