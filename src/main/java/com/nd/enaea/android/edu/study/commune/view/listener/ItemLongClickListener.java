package com.nd.enaea.android.edu.study.commune.view.listener;

import android.view.View;

/**
 * Long click on a list row, by adapter position.
 */
public interface ItemLongClickListener {

    void onItemLongClick(View view, int position);
}
