package com.nd.enaea.android.edu.study.commune.view.listener;

import android.view.View;

/**
 * Click on a list row, by adapter position.
 */
public interface ItemClickListener2 {

    void onItemClick(View view, int position);
}
