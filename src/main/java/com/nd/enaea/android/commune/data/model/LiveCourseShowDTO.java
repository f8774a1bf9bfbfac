/*
 * Holds the details of one live course as read from JSON by Jackson: identifiers, titles, teacher
 * and timing text, counters, flags and two status codes. Besides plain getters and setters, three
 * derived getters turn the courseStatus and operationState codes into fixed display labels, with
 * hasVideo also read by one of them. Each of these falls back to a default label for null or
 * unknown codes. Objects can be built empty and filled through setters, or filled at once through
 * one of the two long positional constructors.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Serializable needs no extra handling here because every field is a primitive or a String.
 */
public class LiveCourseShowDTO implements Serializable {
    private boolean isOneCourse;
    private String courseDescription;
    private String createrName;
    private boolean isPassword;
    private String tagDTOList;
    private String coursePhotoPath;
    private String endTime;
    private String password;
    private String teacherName;
    private String startTime;
    private String title;
    private boolean hasVideo;
    /**
     * Raw status code read by getNewCourseStatus and getNewOperationStates; the codes they
     * recognise are "playing", "played" and, in the second only, "unplay".
     */
    private String courseStatus;
    /**
     * Binds the JSON key "ID" to this field by name, instead of leaving it to the name Jackson
     * would derive from getID and setID.
     */
    @JsonProperty("ID")
    private long ID;
    private String gsPlan;
    private String courseTime;
    private String panToken;
    /**
     * contentLength, liveLength and playLiveLength are longs while the counters below are ints;
     * all are stored as received with no range check.
     */
    private long contentLength;
    private String gsNumber;
    private String tags;
    private long liveLength;
    private int studentMaxNum;
    private boolean isOver;
    private int studyNumber;
    private String attUrl;
    private int watchTimes;
    private String attToken;
    /**
     * Raw code mapped to a label by getNewOperationState; six codes are recognised, and anything
     * else, null included, gets the fallback label.
     */
    private String operationState;
    private String panUrl;
    private int courseNum;
    private long playLiveLength;
    private boolean openForEveryone;
    private String lectureDescription;
    private String gsId;
    private long teacherId;
    private String teacherPhotoURL;
    private int studyProgress;  //学习进度

    /**
     * Lets Jackson create the object before filling it through setters; every field starts at
     * false, 0 or null.
     */
    public LiveCourseShowDTO(){

    }

    public String getAttToken() {
        return attToken;
    }

    public String getAttUrl() {
        return attUrl;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public String getCoursePhotoPath() {
        return coursePhotoPath;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGsId() {
        return gsId;
    }

    public String getGsNumber() {
        return gsNumber;
    }

    public String getGsPlan() {
        return gsPlan;
    }

    public long getID() {
        return ID;
    }

    public String getLectureDescription() {
        return lectureDescription;
    }

    public long getLiveLength() {
        return liveLength;
    }

    /**
     * Calls equals on the literal so a null courseStatus does not throw and instead falls through
     * to the last branch. Example: courseStatus "played" with hasVideo true yields 回顾, and with
     * hasVideo false yields 已结束; "playing" yields 直播中; "unplay", null or any other code yields 预告.
     */
    public String getNewCourseStatus() {
        if("playing".equals(courseStatus)){
            return "直播中";
        }else if("played".equals(courseStatus)){
            // hasVideo only matters for a finished course; for every other code it is ignored.
            if(hasVideo){
                return "回顾";
            }else{
                return "已结束";
            }
        }else{
            return "预告";
        }
    }


    /**
     * Checks the six known codes in order and returns the label of the first match. The
     * literal-first equals calls keep a null operationState from throwing and route it, like any
     * unlisted code, to 暂无状态. Matching is exact and case-sensitive, so "Over" would not match
     * "over".
     */
    public String getNewOperationState() {
        if ("toBegin".equals(operationState)) {
            return "即将开始";
        } else if ("intoClass".equals(operationState)) {
            return "观看直播";
        } else if ("watchVideo".equals(operationState)) {
            return "观看录像";
        } else if ("over".equals(operationState)) {
            return "课程结束";
        } else if ("signUpDisabled".equals(operationState)) {
            return "不能报名";
        } else if ("noAccess".equals(operationState)) {
            return "无权观看";
        } else {
            return "暂无状态";
        }
    }

    /**
     * Derives a label from courseStatus alone, unlike getNewCourseStatus. It ignores hasVideo,
     * maps "played" to 课程结束 whatever the video flag, and gives "unplay" its own label, while null
     * or unknown codes get 暂无状态 rather than 预告. Example: courseStatus "unplay" gives 即将开始 here but
     * 预告 from getNewCourseStatus.
     */
    public String getNewOperationStates() {
        if ("playing".equals(courseStatus)) {
            return "直播中";
        } else if ("played".equals(courseStatus)) {
            return "课程结束";
        } else if ("unplay".equals(courseStatus)) {
            return "即将开始";
        } else {
            return "暂无状态";
        }
    }

    public String getOperationState() {
        return operationState;
    }

    public String getPanToken() {
        return panToken;
    }

    public String getPanUrl() {
        return panUrl;
    }

    public String getPassword() {
        return password;
    }

    public long getPlayLiveLength() {
        return playLiveLength;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStudentMaxNum() {
        return studentMaxNum;
    }

    public int getStudyNumber() {
        return studyNumber;
    }

    public int getStudyProgress() {
        return studyProgress;
    }

    public String getTagDTOList() {
        return tagDTOList;
    }

    public String getTags() {
        return tags;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPhotoURL() {
        return teacherPhotoURL;
    }

    public String getTitle() {
        return title;
    }

    public int getWatchTimes() {
        return watchTimes;
    }

    /**
     * Named isHasVideo because the field is hasVideo; Jackson strips the "is" prefix, so this
     * getter maps to the property hasVideo.
     */
    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isOneCourse() {
        return isOneCourse;
    }

    public boolean isOpenForEveryone() {
        return openForEveryone;
    }

    /**
     * Returns the stored flag as is; nothing here keeps it in step with courseStatus or
     * operationState.
     */
    public boolean isOver() {
        return this.isOver;
    }

    /**
     * Returns the boolean flag isPassword, which is separate from the String returned by
     * getPassword.
     */
    public boolean isPassword() {
        return isPassword;
    }

    public void setAttToken(String attToken) {
        this.attToken = attToken;
    }

    public void setAttUrl(String attUrl) {
        this.attUrl = attUrl;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public void setCoursePhotoPath(String coursePhotoPath) {
        this.coursePhotoPath = coursePhotoPath;
    }

    /**
     * Accepts any string; a code the label getters do not recognise is stored as given and only
     * shows up as a fallback label.
     */
    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGsId(String gsId) {
        this.gsId = gsId;
    }

    public void setGsNumber(String gsNumber) {
        this.gsNumber = gsNumber;
    }

    public void setGsPlan(String gsPlan) {
        this.gsPlan = gsPlan;
    }

    /**
     * Changing hasVideo changes what getNewCourseStatus returns while courseStatus is "played".
     */
    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public void setLectureDescription(String lectureDescription) {
        this.lectureDescription = lectureDescription;
    }

    public void setLiveLength(long liveLength) {
        this.liveLength = liveLength;
    }

    public void setOneCourse(boolean oneCourse) {
        isOneCourse = oneCourse;
    }

    public void setOpenForEveryone(boolean openForEveryone) {
        this.openForEveryone = openForEveryone;
    }

    /**
     * Stored as given; getNewOperationState reads it on every call, so a new value takes effect at
     * once with no cached label.
     */
    public void setOperationState(String operationState) {
        this.operationState = operationState;
    }

    public void setOver(boolean over) {
        isOver = over;
    }

    public void setPanToken(String panToken) {
        this.panToken = panToken;
    }

    public void setPanUrl(String panUrl) {
        this.panUrl = panUrl;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPlayLiveLength(long playLiveLength) {
        this.playLiveLength = playLiveLength;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStudentMaxNum(int studentMaxNum) {
        this.studentMaxNum = studentMaxNum;
    }

    public void setStudyNumber(int studyNumber) {
        this.studyNumber = studyNumber;
    }

    public void setStudyProgress(int studyProgress) {
        this.studyProgress = studyProgress;
    }

    public void setTagDTOList(String tagDTOList) {
        this.tagDTOList = tagDTOList;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherPhotoURL(String teacherPhotoURL) {
        this.teacherPhotoURL = teacherPhotoURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWatchTimes(int watchTimes) {
        this.watchTimes = watchTimes;
    }

    /**
     * The setter's own name would not yield the key "isPassword", so the annotation binds that
     * JSON key here; it sets the boolean flag, not the String password.
     */
    @JsonProperty("isPassword")
    public void setiIsPassword(boolean password) {
        isPassword = password;
    }

    /**
     * Concatenates fields in declaration order; a null String prints as null inside its quotes.
     */
    @Override
    public String toString() {
        return "LiveCourseShowDTO{" +
                "isOneCourse=" + isOneCourse +
                ", courseDescription='" + courseDescription + '\'' +
                ", createrName='" + createrName + '\'' +
                ", isPassword=" + isPassword +
                ", tagDTOList='" + tagDTOList + '\'' +
                ", coursePhotoPath='" + coursePhotoPath + '\'' +
                ", endTime='" + endTime + '\'' +
                ", password='" + password + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", title='" + title + '\'' +
                ", hasVideo=" + hasVideo +
                ", courseStatus='" + courseStatus + '\'' +
                ", ID=" + ID +
                ", gsPlan='" + gsPlan + '\'' +
                ", courseTime='" + courseTime + '\'' +
                ", panToken='" + panToken + '\'' +
                ", contentLength=" + contentLength +
                ", gsNumber='" + gsNumber + '\'' +
                ", tags='" + tags + '\'' +
                ", liveLength=" + liveLength +
                ", studentMaxNum=" + studentMaxNum +
                ", isOver=" + isOver +
                ", studyNumber=" + studyNumber +
                ", attUrl='" + attUrl + '\'' +
                ", watchTimes=" + watchTimes +
                ", attToken='" + attToken + '\'' +
                ", operationState='" + operationState + '\'' +
                ", panUrl='" + panUrl + '\'' +
                ", courseNum=" + courseNum +
                ", playLiveLength=" + playLiveLength +
                ", openForEveryone=" + openForEveryone +
                ", lectureDescription='" + lectureDescription + '\'' +
                ", gsId='" + gsId + '\'' +
                ", teacherId=" + teacherId +
                '}';
    }

    /**
     * Positional constructor that sets every field. Many neighbouring parameters share a type, for
     * example endTime, password, teacherName, startTime and title are consecutive Strings, so
     * arguments passed in the wrong order still compile and land silently in the wrong fields.
     */
    public LiveCourseShowDTO(boolean isOneCourse, String courseDescription, String createrName, boolean isPassword, String tagDTOList, String coursePhotoPath, String endTime, String password, String teacherName, String startTime, String title, boolean hasVideo, String courseStatus, long ID, String gsPlan, String courseTime, String panToken, long contentLength, String gsNumber, String tags, long liveLength, int studentMaxNum, boolean isOver, int studyNumber, String attUrl, int watchTimes, String attToken, String operationState, String panUrl, int courseNum, long playLiveLength, boolean openForEveryone, String lectureDescription, String gsId, long teacherId, String teacherPhotoURL, int studyProgress) {
        this.isOneCourse = isOneCourse;
        this.courseDescription = courseDescription;
        this.createrName = createrName;
        this.isPassword = isPassword;
        this.tagDTOList = tagDTOList;
        this.coursePhotoPath = coursePhotoPath;
        this.endTime = endTime;
        this.password = password;
        this.teacherName = teacherName;
        this.startTime = startTime;
        this.title = title;
        this.hasVideo = hasVideo;
        this.courseStatus = courseStatus;
        this.ID = ID;
        this.gsPlan = gsPlan;
        this.courseTime = courseTime;
        this.panToken = panToken;
        this.contentLength = contentLength;
        this.gsNumber = gsNumber;
        this.tags = tags;
        this.liveLength = liveLength;
        this.studentMaxNum = studentMaxNum;
        this.isOver = isOver;
        this.studyNumber = studyNumber;
        this.attUrl = attUrl;
        this.watchTimes = watchTimes;
        this.attToken = attToken;
        this.operationState = operationState;
        this.panUrl = panUrl;
        this.courseNum = courseNum;
        // studyProgress is the last parameter but is assigned here; the order of assignments has
        // no effect because each one writes a different field.
        this.studyProgress = studyProgress;
        this.playLiveLength = playLiveLength;
        this.openForEveryone = openForEveryone;
        this.lectureDescription = lectureDescription;
        this.gsId = gsId;
        this.teacherId = teacherId;
        this.teacherPhotoURL = teacherPhotoURL;
    }

    /**
     * Same as the previous constructor without teacherPhotoURL, which therefore stays null;
     * studyProgress still comes last, right after teacherId.
     */
    public LiveCourseShowDTO(boolean isOneCourse, String courseDescription, String createrName, boolean isPassword, String tagDTOList, String coursePhotoPath, String endTime, String password, String teacherName, String startTime, String title, boolean hasVideo, String courseStatus, long ID, String gsPlan, String courseTime, String panToken, long contentLength, String gsNumber, String tags, long liveLength, int studentMaxNum, boolean isOver, int studyNumber, String attUrl, int watchTimes, String attToken, String operationState, String panUrl, int courseNum, long playLiveLength, boolean openForEveryone, String lectureDescription, String gsId, long teacherId, int studyProgress) {
        this.isOneCourse = isOneCourse;
        this.courseDescription = courseDescription;
        this.createrName = createrName;
        this.isPassword = isPassword;
        this.tagDTOList = tagDTOList;
        this.coursePhotoPath = coursePhotoPath;
        this.endTime = endTime;
        this.password = password;
        this.teacherName = teacherName;
        this.startTime = startTime;
        this.title = title;
        this.hasVideo = hasVideo;
        this.courseStatus = courseStatus;
        this.ID = ID;
        this.gsPlan = gsPlan;
        this.courseTime = courseTime;
        this.panToken = panToken;
        this.contentLength = contentLength;
        this.gsNumber = gsNumber;
        this.tags = tags;
        this.liveLength = liveLength;
        this.studentMaxNum = studentMaxNum;
        this.isOver = isOver;
        this.studyNumber = studyNumber;
        this.attUrl = attUrl;
        this.watchTimes = watchTimes;
        this.attToken = attToken;
        this.operationState = operationState;
        this.panUrl = panUrl;
        this.courseNum = courseNum;
        this.studyProgress = studyProgress;
        this.playLiveLength = playLiveLength;
        this.openForEveryone = openForEveryone;
        this.lectureDescription = lectureDescription;
        this.gsId = gsId;
        // There is no assignment to teacherPhotoURL, so with this constructor it has to be set
        // afterwards through setTeacherPhotoURL.
        this.teacherId = teacherId;
    }

}
