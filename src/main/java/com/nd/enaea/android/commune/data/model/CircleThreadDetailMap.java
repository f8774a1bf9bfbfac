/*
 * Holds one discussion's detail from JSON: a total count, the replies nested in
 * CircleThreadDetailReplyList, a single attachment, and whether download is allowed.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CircleThreadDetailMap implements Serializable {
    @JsonProperty("totalCount")
    private int totalCount;
    @JsonProperty("replyList")
    private CircleThreadDetailReplyList circleThreadDetailReplyList;
    /**
     * The attachment key is read as one ClassDiscussAnnex object. The accessors named with
     * AttachmentList get and set that same object.
     */
    @JsonProperty("attachment")
    private ClassDiscussAnnex classDiscussAnnex;
    /**
     * canDownload is a primitive, so an absent key reads as false.
     */
    @JsonProperty("canDownload")
    private boolean canDownload;

    public ClassDiscussAnnex getCircleThreadDetailAttachmentList() {
        return classDiscussAnnex;
    }

    public CircleThreadDetailReplyList getCircleThreadDetailReplyList() {
        return circleThreadDetailReplyList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isCanDownload() {
        return canDownload;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public void setCircleThreadDetailAttachmentList(ClassDiscussAnnex circleThreadDetailAttachmentList) {
        this.classDiscussAnnex = circleThreadDetailAttachmentList;
    }

    public void setCircleThreadDetailReplyList(CircleThreadDetailReplyList circleThreadDetailReplyList) {
        this.circleThreadDetailReplyList = circleThreadDetailReplyList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
