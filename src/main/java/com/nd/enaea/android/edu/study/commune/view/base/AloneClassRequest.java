/*
 * Base for dialog fragments that only run a request and show no content of their own. It supplies
 * no view, no window animation, an empty content setup and a showMessage that does nothing. Every
 * stream bound to its lifecycle subscribes on the shared scheduler and delivers results on the
 * Android main thread.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.enaea.android.core.common.scheduler.SchedulerProvider;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesDialogFragment;

import rx.Observable;

/**
 * 单课程请求，继承AbsRxHermesDialogFragment，本身不提供布局
 */

public abstract class AloneClassRequest extends AbsRxHermesDialogFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves the dialog without any layout of its own.
        return null;
    }

    @Override protected int getWindowAnimations() {
        return 0;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
    }

    protected void showMessage(CharSequence msg) {

    }

    @Override protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return super.bindLifecycle(observable)
            .subscribeOn(SchedulerProvider.scheduler())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
