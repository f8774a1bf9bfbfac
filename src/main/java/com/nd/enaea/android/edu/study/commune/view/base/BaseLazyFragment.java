/*
 * Defers data loading: initContent is final and only forwards to onLazyCreate, while ensureLoaded
 * calls loadData once, guarded by loaded.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import android.os.Bundle;

public abstract class BaseLazyFragment extends BaseFragment {

    private boolean loaded;

    public void ensureLoaded() {
        if (!loaded) {
            loadData();
            loaded = true;
        }
    }

    protected abstract void onLazyCreate(Bundle savedInstanceState);

    protected abstract void loadData();

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        onLazyCreate(savedInstanceState);
    }

}
