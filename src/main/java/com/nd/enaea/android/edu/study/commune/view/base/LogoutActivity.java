/*
 * Logout for activities. logout prepares the downloader and lets the subclass prepare, then calls
 * the user API's logout through the lifecycle binding. On success or error alike, the subclass
 * clears its state and then the cached login user is cleared.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.commune.data.model.LoginResult;
import com.nd.enaea.android.edu.study.commune.view.study.DownloadHelper;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;

import rx.functions.Action1;

public abstract class LogoutActivity extends BaseActivity {

    protected abstract void onLogoutPrepare();

    protected abstract void onLogoutClear();

    private void onLogoutComplete() {
        onLogoutClear();
        UserLoginCacheWrapper.INSTANCE.cleanLoginUserCache();

    }
    protected void logout() {
        DownloadHelper.initDownloader(getApplicationContext());
        onLogoutPrepare();

        // Both result callbacks end in onLogoutComplete, so the local logout finishes even when
        // the server call fails.
        bindLifecycle(getPresenter().getUserApi().logout()).subscribe(
                new Action1<LoginResult>() {
                    @Override
                    public void call(LoginResult loginResult) {
                        LogUtils.logError("TAG", "logout: 11111111111");

                        onLogoutComplete();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLogoutComplete();
                    }
                });
    }
}
