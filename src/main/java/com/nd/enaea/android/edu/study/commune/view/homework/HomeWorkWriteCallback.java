/*
 * Dialog listener whose confirm action finishes the activity hosting the given write fragment,
 * closing that screen; cancel does nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class HomeWorkWriteCallback implements DialogActionListener {
    final HomeWorkWriteFragment fragment;

    HomeWorkWriteCallback(final HomeWorkWriteFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onConfirm() {
        fragment.getActivity().finish();

    }

    @Override
    public void onCancel() {

    }

}
