package com.nd.enaea.android.commons.ui.item;

import android.view.View;

/**
 * One row kind of a CommonRcvAdapter: it names its layout, binds the inflated views once, and
 * fills them for each bound item.
 */
public interface AdapterItem<T> {

    int getLayoutResId();

    /** Called once, with the inflated row. */
    void bindViews(View contentView);

    /** Called once after bindViews, to set listeners. */
    void setViews();

    /** Called on every bind. */
    void handleData(T t, int position);
}
