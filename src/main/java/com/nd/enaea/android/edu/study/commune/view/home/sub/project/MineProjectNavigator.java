/*
 * Dialog listener that, on confirm, opens MainActivity from the fragment's activity with the
 * "checkedId" extra set to MainActivity.TAB_THEORY; cancel does nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.project;

import android.content.Intent;

import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

/**
 * 描述： 返回主页面
 */

class MineProjectNavigator implements DialogActionListener {
    /**
     * The fragment's activity is the Intent's context, and the fragment itself starts
     * MainActivity.
     */
    final MineProjectFragment fragment;

    MineProjectNavigator(MineProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {

        Intent intent = new Intent(fragment.getActivity(),MainActivity.class);
        intent.putExtra("checkedId", MainActivity.TAB_THEORY);
        fragment.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}
