/*
 * Plain holder, with no Jackson annotations and no Serializable, that pairs a url and a videoUrl
 * with a message and an int code. It is created only through its four-argument constructor.
 */
package com.nd.enaea.android.commune.data.model;

public class EnterRecordCourseForMobile {

    private String url;
    private String videoUrl;
    private String Message;
    private int Code;

    public EnterRecordCourseForMobile(String url, String videoUrl, String message, int code) {
        this.url = url;
        this.videoUrl = videoUrl;
        Message = message;
        Code = code;
    }

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Despite the parameter name url, this sets videoUrl, not url.
     */
    public void setVideoUrl(String url) {
        this.videoUrl = url;
    }
}
