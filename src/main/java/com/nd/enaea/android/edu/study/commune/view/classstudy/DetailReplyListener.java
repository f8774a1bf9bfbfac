/*
 * Dialog callback that deletes one reply through ClassDiscussDetailFragment.deleteReply when the
 * user confirms and does nothing on cancel.
 */
package com.nd.enaea.android.edu.study.commune.view.classstudy;

import com.nd.enaea.android.commune.data.model.ClassDiscussReply;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class DetailReplyListener implements DialogActionListener {
    final ClassDiscussDetailFragment fragment;
    final ClassDiscussReply reply;

    /**
     * Both references are fixed here, so the later confirm acts on exactly this fragment and
     * reply.
     */
    DetailReplyListener(ClassDiscussDetailFragment fragment, ClassDiscussReply reply){
        this.fragment = fragment;
        this.reply = reply;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        fragment.deleteReply(reply);
    }
}
