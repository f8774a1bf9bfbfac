/*
 * Calls onLazyLoad once the fragment is both prepared, which happens when initContent runs, and
 * marked visible through setUserVisibleHint; whichever of the two happens last triggers it.
 * onLazyLoad runs again on every visible hint after that. After a load, a hidden hint calls
 * onLazyUnload, which does nothing by default. loaded is never reset to false.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.os.Bundle;

import com.nd.enaea.android.edu.study.commune.view.base.BaseFragment;

/**
 * Fragment 懒加载基类
 */
public abstract class LazyLoadFragment extends BaseFragment {

    protected final String logTag = "LazyLoadFragment";

    protected boolean prepared = false;
    protected boolean loaded = false;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        prepared = true;
        lazyLoadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfVisible();
    }

    private void lazyLoadIfVisible() {
        if (!prepared) {
            return;
        }
        if (getUserVisibleHint()) {
            onLazyLoad();
            loaded = true;
        } else if (loaded) {
            onLazyUnload();
        }
    }

    protected abstract void onLazyLoad();

    protected void onLazyUnload() {
    }
}
