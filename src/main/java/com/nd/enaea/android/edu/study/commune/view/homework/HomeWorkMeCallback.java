/*
 * Dialog listener whose confirm action makes the given fragment revoke the homework identified by
 * that fragment's revokeHomeworkId field; cancel does nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class HomeWorkMeCallback implements DialogActionListener {
    final HomeWorkMeFragment fragment;

    HomeWorkMeCallback(final HomeWorkMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.revokeHomework(fragment.revokeHomeworkId);
    }

    @Override
    public void onCancel() {

    }
}
