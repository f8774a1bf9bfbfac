/*
 * Carries the comment id and reply id that pick out one reply to delete; both are plain longs that
 * stay 0 until their setters run.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

/**
 * 删除回复锦囊
 *
 */
public class DeleteReplyBundle implements Serializable {

    private long commentId;
    private long replyId;

    public long getCommentId() {
        return commentId;
    }

    public long getReplyId() {
        return replyId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }
}
