/*
 * Confirms deletion of a comment or reply from a dialog. On confirm it passes the stored text and
 * response back to the owning CommentDetailFragment's deleteReply, and on cancel it does nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import com.nd.enaea.android.commune.data.model.CourseCommentResponse;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

/**
 * DialogListener
 * 删除评论/回复
 * 点击回调
 */
class CommentDetailCallback implements DialogActionListener {
    final CommentDetailFragment fragment;
    final String text;
    final CourseCommentResponse response;

    CommentDetailCallback(CommentDetailFragment fragment, String text, CourseCommentResponse response) {
        this.fragment = fragment;
        this.text = text;
        this.response = response;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        fragment.deleteReply(text, response);
    }
}
