/*
 * Holds a fragment and one comment so that a confirm dialog can later call back into that
 * fragment.
 */
package com.nd.enaea.android.edu.study.commune.view.talk;

import com.nd.enaea.android.commune.data.model.TalkCommentEntry;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

/**
 * Confirming deletes the comment this listener was created with. Cancelling does nothing.
 */
class DeleteCommentConfirmListener implements DialogActionListener {
    final TalkDetailFragment fragment;
    final TalkCommentEntry.TalkComment comment;

    DeleteCommentConfirmListener(TalkDetailFragment fragment, TalkCommentEntry.TalkComment comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The deletion itself, with any request or list update, is left to
        // TalkDetailFragment.deleteComment.
        fragment.deleteComment(comment);
    }
}
