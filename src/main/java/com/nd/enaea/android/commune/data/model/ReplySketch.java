/*
 * Stores a reply draft as an ActiveAndroid Model row with three string columns: the reply id, the
 * draft text and the user id, all set through plain setters.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.io.Serializable;

/**
 * 回复 草稿
 */
public class ReplySketch extends Model implements Serializable {
    /**
     * id
     */
    @Column
    private String  replyId;
    /**
     * content
     */
    @Column
    private String  content;
    /**
     * uid
     */
    @Column
    private String  uid;

    public String getContent() {
        return content;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Setters only change the object in memory; the row is written when Model's save is called.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
