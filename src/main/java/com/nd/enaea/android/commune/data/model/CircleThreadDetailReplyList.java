/*
 * Holds the replies of one discussion, read from the JSON array under list into ClassDiscussReply
 * items. The getter returns the stored list itself, not a copy.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CircleThreadDetailReplyList implements Serializable {
    @JsonProperty("list")
    private List<ClassDiscussReply> classDiscussReplies;

    public List<ClassDiscussReply> getClassDiscussReplies() {
        return classDiscussReplies;
    }

    public void setClassDiscussReplies(List<ClassDiscussReply> classDiscussReplies) {
        this.classDiscussReplies = classDiscussReplies;
    }
}
