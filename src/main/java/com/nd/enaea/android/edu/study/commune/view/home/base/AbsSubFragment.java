/*
 * Base fragment with the same "mutual_login" handling as the activity base. On each event while
 * logged in, the login cache is cleared at once, and on a conflict a re-login dialog is posted for
 * 500 ms later. The conflict and visitor paths share one lazily built MyConfirmDialog, and each
 * path resets the title when reusing it. Subclasses get onViewReady after the host activity is
 * created and must supply getPageTitle.
 */
package com.nd.enaea.android.edu.study.commune.view.home.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.enaea.android.edu.study.commune.view.login.LoginActivity;
import com.nd.enaea.android.edu.study.commune.view.study.DownloadHelper;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;

public abstract class AbsSubFragment extends BaseFragment {

    private MyConfirmDialog confirmDialog;

    private void cleanLoginCache() {
        UserLoginCacheWrapper.INSTANCE.cleanLoginUserCache();
    }

    @ReceiveEvents(name = "mutual_login")
    private void onMutualLogin(String name, boolean loginConflict) {
        checkLoginConflict(loginConflict);
    }

    /**
     * requestCode is not read; the login screen is started with plain startActivity and an
     * "AbsSub" extra.
     */
    protected void gotoLogin(int requestCode) {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("AbsSub","AbsSub");
        startActivity(intent);


    }

    /**
     * 检查是否为互顶登录
     */
    protected void checkLoginConflict(boolean loginConflict) {
        // getContext() is dereferenced here, so this must run while the fragment is attached.
        DownloadHelper.initDownloader(getContext().getApplicationContext());
        if (AuthProvider.INSTANCE.isLogin()) {
            if (loginConflict) {
                LogUtils.logError("TAG", "mLoginDialog: ------getContext()-------" + getContext());
                // The Handler uses the calling thread's Looper, and the dialog is not shown before
                // 500 ms have passed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment was removed during the delay, getContext() and
                        // getResources() are no longer usable, so nothing is shown.
                        if (AbsSubFragment.this.isAdded()) {
                            if (confirmDialog == null) {
                                confirmDialog = new MyConfirmDialog(AbsSubFragment.this.getContext(),
                                        AbsSubFragment.this.getResources().getString(R.string.conflict_login_msg),
                                        AbsSubFragment.this.getResources().getString(R.string.login_immediately),
                                        new MyConfirmDialog.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                gotoLogin(0);
                                            }
                                        });
                            } else {
                                confirmDialog.setDialogTitle(getResources().getString(R.string.conflict_login_msg));
                            }
                            confirmDialog.show();
                        }
                    }
                }, 500);
            }
            // Cleared on every event while logged in, before the delayed dialog runs.
            cleanLoginCache();
        }
    }

    /**
     * 显示游客登录弹窗
     */
    protected void showVisitorLoginDialog() {
        if (confirmDialog == null) {
            confirmDialog = new MyConfirmDialog(AbsSubFragment.this.getContext(),
                    AbsSubFragment.this.getResources().getString(R.string.visitor_login_msg),
                    AbsSubFragment.this.getResources().getString(R.string.login),
                    new MyConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            gotoLogin(0);
                        }
                    });
        } else {
            // Switches a dialog first built by the conflict path back to the visitor text.
            confirmDialog.setDialogTitle(getResources().getString(R.string.visitor_login_msg));
        }
        confirmDialog.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewReady runs once the host activity's onCreate has finished, after this fragment's
        // view exists.
        onViewReady();
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void onViewReady() {

    }


    public void onFirstVisible() {


    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logError("TAG", "AbsSubFragment---onResume:---- " + getContext());
    }



    /**
     * Each concrete fragment must supply its page title.
     */
    public abstract CharSequence getPageTitle();
 
}
