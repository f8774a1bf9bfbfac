/*
 * Holds one live course record read from JSON by Jackson. Each private field is bound to the JSON
 * key named in its @JsonProperty, so a JSON key can differ from the Java accessor name. Beyond the
 * plain accessors, three methods turn raw status strings into display labels. getNewCourseStatus
 * and getNewOperationStates both read courseStatus, while getNewOperationState reads
 * operationState, so the label a screen shows depends on which of the three it calls. The label
 * methods only read fields, so their results change only when deserialization or a setter changes
 * courseStatus, hasVideo or operationState.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class shape. Adding, removing or retyping a field changes that computed value, and previously
 * serialized instances then fail to deserialize.
 */
public class LiveCourseShowDTOS implements Serializable {

    /**
     * The JSON key "ID" lands in this field. Its Java accessors are getLiveID and setLiveID near
     * the end of the class, so no getID exists.
     */
    @JsonProperty("ID")
    private long ID;
    @JsonProperty("attToken")
    private String attToken;
    @JsonProperty("attUrl")
    private String attUrl;
    /**
     * This field and the other Object-typed fields take whatever Jackson builds for the JSON value
     * when no type is given: a Map for an object, a List for an array, or a String, Number,
     * Boolean or null. Callers must check the runtime type before casting.
     */
    @JsonProperty("canAddStudent")
    private Object canAddStudent;
    @JsonProperty("canDelete")
    private Object canDelete;
    @JsonProperty("canEdit")
    private Object canEdit;
    @JsonProperty("canPublishSimilarCourses")
    private Object canPublishSimilarCourses;
    @JsonProperty("canStatistics")
    private Object canStatistics;
    @JsonProperty("canUploadContent")
    private Object canUploadContent;
    @JsonProperty("canWatchStudent")
    private Object canWatchStudent;
    /**
     * contentLength is an int while liveLength and playLiveLength are long. A JSON number beyond
     * the int range fits those two fields, but Jackson rejects it when binding this one.
     */
    @JsonProperty("contentLength")
    private int contentLength;
    @JsonProperty("courseDescription")
    private String courseDescription;
    @JsonProperty("courseNum")
    private int courseNum;
    @JsonProperty("coursePhotoPath")
    private String coursePhotoPath;
    /**
     * Holds the raw status string. The label methods compare it with "playing", "played" and
     * "unplay" using case-sensitive equals. A null value is allowed and falls through to their
     * last branch.
     */
    @JsonProperty("courseStatus")
    private String courseStatus;
    @JsonProperty("courseTime")
    private String courseTime;
    @JsonProperty("createrName")
    private String createrName;
    @JsonProperty("endTime")
    private String endTime;
    @JsonProperty("gsId")
    private String gsId;
    @JsonProperty("gsNumber")
    private String gsNumber;
    @JsonProperty("gsPlan")
    private String gsPlan;
    /**
     * Only getNewCourseStatus reads this flag, and only when courseStatus is "played".
     */
    @JsonProperty("hasVideo")
    private boolean hasVideo;
    @JsonProperty("isOneCourse")
    private Object isOneCourse;
    /**
     * The key "isOver" is bound through this annotation. The accessors isIsOver and setIsOver,
     * like isIsPassword and setIsPassword below, keep the whole field name after the is/set
     * prefix.
     */
    @JsonProperty("isOver")
    private boolean isOver;
    @JsonProperty("isPassword")
    private boolean isPassword;
    @JsonProperty("lectureDescription")
    private String lectureDescription;
    @JsonProperty("liveLength")
    private long liveLength;
    @JsonProperty("openForEveryone")
    private boolean openForEveryone;
    /**
     * Holds a raw action state that only getNewOperationState reads, matched against six fixed
     * strings. It is separate from courseStatus, and no method here combines the two.
     */
    @JsonProperty("operationState")
    private String operationState;
    @JsonProperty("panToken")
    private String panToken;
    @JsonProperty("panUrl")
    private String panUrl;
    @JsonProperty("password")
    private Object password;
    @JsonProperty("playLiveLength")
    private long playLiveLength;
    @JsonProperty("startTime")
    private String startTime;
    @JsonProperty("studentMaxNum")
    private int studentMaxNum;
    @JsonProperty("studyNumber")
    private int studyNumber;
    @JsonProperty("studyProgress")
    private int studyProgress;

    /**
     * tagDTOList and tags are both untyped. What they hold depends entirely on the JSON shape
     * Jackson receives for each key.
     */
    @JsonProperty("tagDTOList")
    private Object tagDTOList;
    @JsonProperty("tags")
    private Object tags;

    @JsonProperty("teacherId")
    private int teacherId;
    @JsonProperty("teacherName")
    private String teacherName;
    @JsonProperty("teacherPhoto")
    private String teacherPhoto;
    @JsonProperty("title")
    private String title;
    @JsonProperty("watchTimes")
    private int watchTimes;

    /**
     * The accessors below only read or assign their own field, with no copying, validation or
     * conversion. A setter given null leaves the field null.
     */
    public String getAttToken() {
        return attToken;
    }

    public void setAttToken(String attToken) {
        this.attToken = attToken;
    }

    public String getAttUrl() {
        return attUrl;
    }

    public void setAttUrl(String attUrl) {
        this.attUrl = attUrl;
    }

    public Object getCanAddStudent() {
        return canAddStudent;
    }

    public void setCanAddStudent(Object canAddStudent) {
        this.canAddStudent = canAddStudent;
    }

    public Object getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(Object canDelete) {
        this.canDelete = canDelete;
    }

    public Object getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Object canEdit) {
        this.canEdit = canEdit;
    }

    public Object getCanPublishSimilarCourses() {
        return canPublishSimilarCourses;
    }

    public void setCanPublishSimilarCourses(Object canPublishSimilarCourses) {
        this.canPublishSimilarCourses = canPublishSimilarCourses;
    }

    public Object getCanStatistics() {
        return canStatistics;
    }

    public void setCanStatistics(Object canStatistics) {
        this.canStatistics = canStatistics;
    }

    public Object getCanUploadContent() {
        return canUploadContent;
    }

    public void setCanUploadContent(Object canUploadContent) {
        this.canUploadContent = canUploadContent;
    }

    public Object getCanWatchStudent() {
        return canWatchStudent;
    }

    public void setCanWatchStudent(Object canWatchStudent) {
        this.canWatchStudent = canWatchStudent;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public String getCoursePhotoPath() {
        return coursePhotoPath;
    }

    public void setCoursePhotoPath(String coursePhotoPath) {
        this.coursePhotoPath = coursePhotoPath;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGsId() {
        return gsId;
    }

    public void setGsId(String gsId) {
        this.gsId = gsId;
    }

    public String getGsNumber() {
        return gsNumber;
    }

    public void setGsNumber(String gsNumber) {
        this.gsNumber = gsNumber;
    }

    public String getGsPlan() {
        return gsPlan;
    }

    public void setGsPlan(String gsPlan) {
        this.gsPlan = gsPlan;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public Object getIsOneCourse() {
        return isOneCourse;
    }

    public void setIsOneCourse(Object isOneCourse) {
        this.isOneCourse = isOneCourse;
    }

    public boolean isIsOver() {
        return isOver;
    }

    public void setIsOver(boolean isOver) {
        this.isOver = isOver;
    }

    public boolean isIsPassword() {
        return isPassword;
    }

    public void setIsPassword(boolean isPassword) {
        this.isPassword = isPassword;
    }

    public String getLectureDescription() {
        return lectureDescription;
    }

    public void setLectureDescription(String lectureDescription) {
        this.lectureDescription = lectureDescription;
    }

    public long getLiveLength() {
        return liveLength;
    }

    public void setLiveLength(long liveLength) {
        this.liveLength = liveLength;
    }

    public boolean isOpenForEveryone() {
        return openForEveryone;
    }

    public void setOpenForEveryone(boolean openForEveryone) {
        this.openForEveryone = openForEveryone;
    }

    public String getOperationState() {
        return operationState;
    }

    public void setOperationState(String operationState) {
        this.operationState = operationState;
    }

    public String getPanToken() {
        return panToken;
    }

    public void setPanToken(String panToken) {
        this.panToken = panToken;
    }

    public String getPanUrl() {
        return panUrl;
    }

    public void setPanUrl(String panUrl) {
        this.panUrl = panUrl;
    }

    public Object getPassword() {
        return password;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public long getPlayLiveLength() {
        return playLiveLength;
    }

    public void setPlayLiveLength(long playLiveLength) {
        this.playLiveLength = playLiveLength;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStudentMaxNum() {
        return studentMaxNum;
    }

    public void setStudentMaxNum(int studentMaxNum) {
        this.studentMaxNum = studentMaxNum;
    }

    public int getStudyNumber() {
        return studyNumber;
    }

    public void setStudyNumber(int studyNumber) {
        this.studyNumber = studyNumber;
    }

    public int getStudyProgress() {
        return studyProgress;
    }

    public void setStudyProgress(int studyProgress) {
        this.studyProgress = studyProgress;
    }

    public Object getTagDTOList() {
        return tagDTOList;
    }

    public void setTagDTOList(Object tagDTOList) {
        this.tagDTOList = tagDTOList;
    }

    public Object getTags() {
        return tags;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public void setTeacherPhoto(String teacherPhoto) {
        this.teacherPhoto = teacherPhoto;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWatchTimes() {
        return watchTimes;
    }

    public void setWatchTimes(int watchTimes) {
        this.watchTimes = watchTimes;
    }

    /**
     * Returns the field bound to the JSON key "ID". This is the one accessor whose Java name does
     * not follow its field name.
     */
    public long getLiveID(){
        return this.ID;
    }

    /**
     * Writes the same ID field that Jackson fills from the key "ID", so it overrides the value
     * read from JSON.
     */
    public void setLiveID(long liveID){
        this.ID = liveID;
    }

    @Override
    public String toString() {
        // Prints every field, with the Object fields shown through their own toString. String
        // fields are wrapped in single quotes except operationState, which is printed bare. ID
        // appears under its field name rather than as liveID.
        return "LiveCourseShowDTOS{" +
                "isOneCourse=" + isOneCourse +
                ", courseDescription='" + courseDescription + '\'' +
                ", canPublishSimilarCourses=" + canPublishSimilarCourses +
                ", canDelete=" + canDelete +
                ", createrName='" + createrName + '\'' +
                ", teacherPhoto='" + teacherPhoto + '\'' +
                ", canWatchStudent=" + canWatchStudent +
                ", isPassword=" + isPassword +
                ", tagDTOList=" + tagDTOList +
                ", coursePhotoPath='" + coursePhotoPath + '\'' +
                ", endTime='" + endTime + '\'' +
                ", canEdit=" + canEdit +
                ", teacherName='" + teacherName + '\'' +
                ", password=" + password +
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
                ", tags=" + tags +
                ", liveLength=" + liveLength +
                ", studentMaxNum=" + studentMaxNum +
                ", canUploadContent=" + canUploadContent +
                ", isOver=" + isOver +
                ", studyNumber=" + studyNumber +
                ", attUrl='" + attUrl + '\'' +
                ", watchTimes=" + watchTimes +
                ", attToken='" + attToken + '\'' +
                ", canAddStudent=" + canAddStudent +
                ", operationState=" + operationState +
                ", studyProgress=" + studyProgress +
                ", panUrl='" + panUrl + '\'' +
                ", courseNum=" + courseNum +
                ", playLiveLength=" + playLiveLength +
                ", openForEveryone=" + openForEveryone +
                ", canStatistics=" + canStatistics +
                ", lectureDescription='" + lectureDescription + '\'' +
                ", gsId='" + gsId + '\'' +
                ", teacherId=" + teacherId +
                '}';
    }

    // 直播状态：“直播中”、“回顾”、“已结束”、“预告”
    public String getNewCourseStatus(){
        // Calling equals on the literal means a null courseStatus does not throw and simply misses
        // every branch. For example, "played" with hasVideo true gives "回顾", and "played" with
        // hasVideo false gives "已结束".
        if("playing".equals(courseStatus)){
            return "直播中";
        }else if("played".equals(courseStatus)){
            // Only here does hasVideo choose between the replay label and the ended label. For
            // "playing" it is ignored.
            if(hasVideo)
                return "回顾";
            else
                return "已结束";
        }else{
            // This branch is reached for "unplay", null, an empty string or any other value,
            // including case variants such as "Playing". As a result, this method never returns a
            // no-status label.
            return "预告";
        }
    }

    // 直播状态：“直播中”、“课程结束”、“即将开始”、“暂无状态”
    public String getNewOperationStates(){
        // Reads the same courseStatus values as getNewCourseStatus but ignores hasVideo, and it
        // separates "unplay" from unknown values. For example, null gives "暂无状态" here but "预告"
        // from getNewCourseStatus, and "played" always gives "课程结束".
        if("playing".equals(courseStatus)){
            return "直播中";
        }else if("played".equals(courseStatus)){
            return "课程结束";
        }else if("unplay".equals(courseStatus)){
            return "即将开始";
        }else{
            return "暂无状态";
        }
    }

    /**
     * Maps operationState, not courseStatus, through six exact, case-sensitive matches. Because
     * equals is called on each literal, a null field does not throw.
     */
    public String getNewOperationState(){
        if("toBegin".equals(operationState)) {
            return "即将开始";
        }else if("intoClass".equals(operationState)){
            return "观看直播";
        }else if("watchVideo".equals(operationState)){
            return "观看录像";
        }else if("over".equals(operationState)){
            return "课程结束";
        }else if("signUpDisabled".equals(operationState)){
            return "不能报名";
        }else if("noAccess".equals(operationState)){
            return "无权观看";
        }else {
            // Fallback for null or any string other than the six matched above, such as "TOBEGIN"
            // or "intoclass".
            return "暂无状态";
        }
    }

}
