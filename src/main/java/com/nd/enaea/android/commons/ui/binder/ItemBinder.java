package com.nd.enaea.android.commons.ui.binder;

import android.view.View;

import androidx.annotation.LayoutRes;

public interface ItemBinder<T> {

    void onViewCreated();

    @LayoutRes
    int getLayoutId();

    /**
     * 初始化view
     *
     * @param rootView
     */
    void initView(View rootView);

    /**
     * bind调用
     *
     * @param item
     * @param index 当前下标
     */
    void bind(T item, int index);

}
