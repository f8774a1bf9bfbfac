/*
 * Dialog listener for LiveCourseDetailActivity whose confirm and cancel both do nothing, so either
 * button leaves the activity as it is.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class LiveCourseEmptyListener implements DialogActionListener {
    final LiveCourseDetailActivity activity;


    LiveCourseEmptyListener(LiveCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }
}
