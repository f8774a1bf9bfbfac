/*
 * Logout for fragments. logout prepares the downloader and lets the subclass prepare, then calls
 * the user API's logout through the injected services. Success and error both run finishLogout.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import com.nd.enaea.android.commune.data.cache.DownloadTaskCache;
import com.nd.enaea.android.commune.data.cache.RefreshFlagCache;
import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.commune.data.model.LoginResult;
import com.nd.enaea.android.edu.study.commune.view.study.DownloadHelper;
import com.nd.enaea.android.tracking.event.EventTracker;

import rx.functions.Action1;

public abstract class LogoutFragment extends BaseFragment {

    protected abstract void onLogoutPrepare();

    protected abstract void onLogoutClear();

    /**
     * Order: the subclass clears first, then come the tracking event, the cached login user, the
     * refresh flag and the download marker. The host activity finishes last, so getActivity must
     * still return non-null here.
     */
    private void finishLogout() {
        onLogoutClear();

        EventTracker.send("logout_cleat_hidemsg");

        //清除登陆用户
        UserLoginCacheWrapper.INSTANCE.cleanLoginUserCache();
        //强制刷新
        RefreshFlagCache.setNeedRefresh(true);
        //清除下载tab小红点
        DownloadTaskCache.setDownloadTask(false);
        getActivity().finish();

    }

    protected void logout() {
        DownloadHelper.initDownloader(getActivity().getApplicationContext());
        onLogoutPrepare();

        bindLifecycle(getAppComponent().getUserApi().logout()).subscribe(
                new Action1<LoginResult>() {
                    @Override
                    public void call(LoginResult loginResult) {
                        finishLogout();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        finishLogout();
                    }
                });
    }
}
