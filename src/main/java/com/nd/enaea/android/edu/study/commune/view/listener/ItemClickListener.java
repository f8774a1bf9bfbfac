package com.nd.enaea.android.edu.study.commune.view.listener;

import android.view.View;

import com.arialyy.aria.core.common.AbsEntity;

/**
 * Click on a download list row, handing on the row's download entity.
 */
public interface ItemClickListener {

    void onItemClick(View v, AbsEntity entity);
}
