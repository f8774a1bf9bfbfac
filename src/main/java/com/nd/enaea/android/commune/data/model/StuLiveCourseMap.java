/*
 * Holds one Jackson-bound JSON object about a live course. Each private field takes the value of
 * the key named in its @JsonProperty, and plain getters and setters expose it. Three fields hold
 * nested model objects (the show DTO, the content list and the attachment list); the rest are
 * strings, longs and one boolean. Absent keys leave the object and string fields null, and the
 * long and boolean fields at 0 and false.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class StuLiveCourseMap implements Serializable {

    @JsonProperty("liveCourseShowDTO")
    private LiveCourseShowDTOS liveCourseShowDTO;
    @JsonProperty("providerScreenName")
    private String providerScreenName;
    @JsonProperty("contentList")
    private StuLiveCourseContentList contentList;
    @JsonProperty("sex")
    private String sex;
    /**
     * The JSON key is the singular "liveCourseAttachment", while the field and its accessors use
     * the List-suffixed name. Renaming the field does not change the key that is read, because the
     * key is fixed in the annotation.
     */
    @JsonProperty("liveCourseAttachment")
    private StuLiveCourseAttachmentList liveCourseAttachmentList;
    @JsonProperty("quality")
    private String quality;
    /**
     * Ids are primitive longs, so a missing or null key yields 0 rather than null. Callers cannot
     * tell an absent id from an id of 0.
     */
    @JsonProperty("accountId")
    private long accountId;
    @JsonProperty("organizationId")
    private long organizationId;
    /**
     * The accessors are named isUseGsRecordCourse and setUseGsRecordCourse, with no is prefix on
     * the setter. The key read stays "isUseGsRecordCourse" because it is fixed on the field.
     */
    @JsonProperty("isUseGsRecordCourse")
    private boolean isUseGsRecordCourse;
    @JsonProperty("roletype")
    private long roletype;

    public LiveCourseShowDTOS getLiveCourseShowDTO() {
        return liveCourseShowDTO;
    }

    public void setLiveCourseShowDTO(LiveCourseShowDTOS liveCourseShowDTO) {
        this.liveCourseShowDTO = liveCourseShowDTO;
    }

    public String getProviderScreenName() {
        return providerScreenName;
    }

    public void setProviderScreenName(String providerScreenName) {
        this.providerScreenName = providerScreenName;
    }

    public StuLiveCourseContentList getContentList() {
        return contentList;
    }

    public void setContentList(StuLiveCourseContentList contentList) {
        this.contentList = contentList;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public StuLiveCourseAttachmentList getLiveCourseAttachmentList() {
        return liveCourseAttachmentList;
    }

    public void setLiveCourseAttachmentList(StuLiveCourseAttachmentList liveCourseAttachmentList) {
        this.liveCourseAttachmentList = liveCourseAttachmentList;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public boolean isUseGsRecordCourse() {
        return isUseGsRecordCourse;
    }

    public void setUseGsRecordCourse(boolean useGsRecordCourse) {
        isUseGsRecordCourse = useGsRecordCourse;
    }

    public long getRoletype() {
        return roletype;
    }

    public void setRoletype(long roletype) {
        this.roletype = roletype;
    }
}
