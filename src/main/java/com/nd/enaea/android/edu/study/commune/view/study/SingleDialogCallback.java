/*
 * Handles confirm on the single-button dialog: when the message is the live-closed text onLeave
 * shows, it sets result 222 with an empty intent, then finishes the activity if the builder's flag
 * asks for it; cancel does nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Intent;

import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class SingleDialogCallback implements DialogActionListener {

    final SingleDialogBuilder builder;

    SingleDialogCallback(SingleDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onConfirm() {
        String receiveMessage = builder.message;
        if (receiveMessage.equals("直播关闭，退出直播")){
            Intent intent = new Intent();
            builder.activity.setResult(222,intent);
        }
        if(builder.finishActivity)
            builder.activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
