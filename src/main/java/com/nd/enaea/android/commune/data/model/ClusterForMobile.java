/*
 * Holds one record as both a stored row and a JSON-mapped object. ActiveAndroid's Model writes
 * each @Column field to a column of the given name, and Jackson fills each @JsonProperty field
 * from the matching JSON key. Most fields carry both annotations with the same string, so data
 * parsed from the server can be saved and read back unchanged. A few fields break that pairing:
 * isSelected, userName and projectId are stored but have no named JSON key, and
 * requiredInfoHasAllFinished is read from JSON but never stored. Apart from accessors and
 * toString, the class has no logic.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Extending Model makes each instance a row that ActiveAndroid can save and load, with the row id
 * kept by Model. Java serialization of this class also writes the nested myCircleStatisticInfo, so
 * that type must be serializable too, or writing fails with NotSerializableException.
 */
public class ClusterForMobile extends Model implements Serializable {

    /**
     * Where a field has both annotations, the column name and the JSON key are the same string, so
     * renaming one without the other makes parsed data and stored data disagree.
     */
    @Column(name = "answerFirst")
    @JsonProperty("answerFirst")
    private boolean answerFirst;

    @Column(name = "chatGroupId")
    @JsonProperty("chatGroupId")
    private String chatGroupId;

    @Column(name = "circleId")
    @JsonProperty("circleId")
    private long circleId;

    @Column(name = "circleIsOutOfDate")
    @JsonProperty("circleIsOutOfDate")
    private boolean circleIsOutOfDate;

    @Column(name = "circleName")
    @JsonProperty("circleName")
    private String circleName;

    @Column(name = "circleNum")
    @JsonProperty("circleNum")
    private int circleNum;

    @Column(name = "circlePlanStatus")
    @JsonProperty("circlePlanStatus")
    private int circlePlanStatus;

    @Column(name = "circlemanager")
    @JsonProperty("circlemanager")
    private boolean circlemanager;

    @Column(name = "clusterId")
    @JsonProperty("clusterId")
    private long clusterId;

    @Column(name = "clusterName")
    @JsonProperty("clusterName")
    private String clusterName;

    @Column(name = "confineEnabled")
    @JsonProperty("confineEnabled")
    private boolean confineEnabled;

    /**
     * dateInfo, start and end are kept as raw strings. Nothing here parses them, so they hold
     * exactly what the JSON or the column supplied.
     */
    @Column(name = "dateInfo")
    @JsonProperty("dateInfo")
    private String dateInfo;

    @Column(name = "end")
    @JsonProperty("end")
    private String end;

    /**
     * leftDays and leftTimes are copied as given and never recomputed from start or end, so a
     * stored row keeps the values from the time it was parsed.
     */
    @Column(name = "leftDays")
    @JsonProperty("leftDays")
    private long leftDays;

    @Column(name = "leftTimes")
    @JsonProperty("leftTimes")
    private long leftTimes;

    @Column(name = "noLookReplyCount")
    @JsonProperty("noLookReplyCount")
    private int noLookReplyCount;

    @Column(name = "plateformId")
    @JsonProperty("plateformId")
    private long plateformId;

    @Column(name = "plateformName")
    @JsonProperty("plateformName")
    private String plateformName;

    @Column(name = "questionConfigId")
    @JsonProperty("questionConfigId")
    private int questionConfigId;

    @Column(name = "questionnaireUrl")
    @JsonProperty("questionnaireUrl")
    private String questionnaireUrl;

    @Column(name = "start")
    @JsonProperty("start")
    private String start;

    @Column(name = "status")
    @JsonProperty("status")
    private int status;

    /**
     * No JSON key is named for this flag, so it is set through setIsSelected or setSelected and
     * kept only through its column. A freshly parsed object starts with false.
     */
    @Column(name = "isSelected")
    private boolean isSelected;

    @JsonProperty("requiredInfoHasAllFinished")
    private boolean requiredInfoHasAllFinished;

    @Column(name = "isShowAssessRequirement")
    @JsonProperty("isShowAssessRequirement")
    private boolean isShowAssessRequirement;

    /**
     * Stored in its column with no named JSON key, so it must be filled through setUserName before
     * save() if the row is to carry it.
     */
    @Column(name = "userName")
    private String userName;

    /**
     * There is no getter or setter for this field in this class. It is reached only through the
     * column mapping and is printed by toString.
     */
    @Column(name = "projectId")
    private String projectId;

    @Column(name = "speedStudyEnabled")
    @JsonProperty("speedStudyEnabled")
    private boolean speedStudyEnabled;

    /**
     * speedStudy is a string held apart from the speedStudyEnabled flag. Nothing here ties the two
     * together.
     */
    @Column(name = "speedStudy")
    @JsonProperty("speedStudy")
    private String speedStudy;

    @Column(name = "closedCourseTag")
    @JsonProperty("closedCourseTag")
    private boolean closedCourseTag;

    /**
     * The JSON key statisticDTOList is read into a single MyCircleStatisticInfo object. The
     * isJsonText attribute marks the column to hold that object as JSON text rather than as
     * separate columns.
     */
    @Column(isJsonText = true, name = "statisticDTOList")
    @JsonProperty("statisticDTOList")
    private MyCircleStatisticInfo myCircleStatisticInfo;

    public String getChatGroupId() {
        return chatGroupId;
    }

    public long getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public int getCircleNum() {
        return circleNum;
    }

    public int getCirclePlanStatus() {
        return circlePlanStatus;
    }

    public long getClusterId() {
        return clusterId;
    }

    public String getClusterName() {
        return clusterName;
    }

    public String getDateInfo() {
        return dateInfo;
    }

    public String getEnd() {
        return end;
    }

    public long getLeftDays() {
        return leftDays;
    }

    public long getLeftTimes() {
        return leftTimes;
    }

    public int getNoLookReplyCount() {
        return noLookReplyCount;
    }

    public long getPlateformId() {
        return plateformId;
    }

    public String getPlateformName() {
        return plateformName;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    public String getStart() {
        return start;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAnswerFirst() {
        return answerFirst;
    }

    public boolean isCircleIsOutOfDate() {
        return circleIsOutOfDate;
    }

    public boolean isCirclemanager() {
        return circlemanager;
    }

    public boolean isConfineEnabled() {
        return confineEnabled;
    }

    /**
     * Setters change only the in-memory object. Nothing reaches the table until Model's save()
     * runs on this instance.
     */
    public void setAnswerFirst(boolean answerFirst) {
        this.answerFirst = answerFirst;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setCircleIsOutOfDate(boolean circleIsOutOfDate) {
        this.circleIsOutOfDate = circleIsOutOfDate;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCircleNum(int circleNum) {
        this.circleNum = circleNum;
    }

    public void setCirclePlanStatus(int circlePlanStatus) {
        this.circlePlanStatus = circlePlanStatus;
    }

    public void setCirclemanager(boolean circlemanager) {
        this.circlemanager = circlemanager;
    }

    public void setClusterId(long clusterId) {
        this.clusterId = clusterId;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public void setConfineEnabled(boolean confineEnabled) {
        this.confineEnabled = confineEnabled;
    }

    public void setDateInfo(String dateInfo) {
        this.dateInfo = dateInfo;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setLeftDays(long leftDays) {
        this.leftDays = leftDays;
    }

    public void setLeftTimes(long leftTimes) {
        this.leftTimes = leftTimes;
    }

    public void setNoLookReplyCount(int noLookReplyCount) {
        this.noLookReplyCount = noLookReplyCount;
    }

    public void setPlateformId(long plateformId) {
        this.plateformId = plateformId;
    }

    public void setPlateformName(String plateformName) {
        this.plateformName = plateformName;
    }

    public void setQuestionnaireUrl(String questionnaireUrl) {
        this.questionnaireUrl = questionnaireUrl;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Both setIsSelected and setSelected write this same field, so either one can be used. Neither
     * setter saves the row.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getQuestionConfigId() {
        return questionConfigId;
    }

    public void setQuestionConfigId(int questionConfigId) {
        this.questionConfigId = questionConfigId;
    }

    /**
     * Returns false for any object loaded from the table, because this field has no column.
     */
    public boolean isRequiredInfoHasAllFinished() {
        return requiredInfoHasAllFinished;
    }

    public void setRequiredInfoHasAllFinished(boolean requiredInfoHasAllFinished) {
        this.requiredInfoHasAllFinished = requiredInfoHasAllFinished;
    }

    /**
     * Returns null when the parsed JSON had no statisticDTOList key and nothing was set since.
     */
    public MyCircleStatisticInfo getMyCircleStatisticInfo() {
        return myCircleStatisticInfo;
    }

    public void setMyCircleStatisticInfo(MyCircleStatisticInfo myCircleStatisticInfo) {
        this.myCircleStatisticInfo = myCircleStatisticInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isShowAssessRequirement() {
        return isShowAssessRequirement;
    }

    public void setShowAssessRequirement(boolean showAssessRequirement) {
        isShowAssessRequirement = showAssessRequirement;
    }

    public boolean isSpeedStudyEnabled() {
        return speedStudyEnabled;
    }

    public void setSpeedStudyEnabled(boolean speedStudyEnabled) {
        this.speedStudyEnabled = speedStudyEnabled;
    }

    public String getSpeedStudy() {
        return speedStudy;
    }

    public void setSpeedStudy(String speedStudy) {
        this.speedStudy = speedStudy;
    }

    public boolean isClosedCourseTag() {
        return closedCourseTag;
    }

    public void setClosedCourseTag(boolean closedCourseTag) {
        this.closedCourseTag = closedCourseTag;
    }

    @Override
    public String toString() {
        // Prints the fields in an order different from their declarations, and it includes
        // projectId, which has no accessor. Null strings print as null inside the quotes, and the
        // nested statistic object prints through its own toString.
        return "ClusterForMobile{" +
                "userName='" + userName + '\'' +
                ", projectId='" + projectId + '\'' +
                ", clusterId=" + clusterId +
                ", clusterName='" + clusterName + '\'' +
                ", plateformId=" + plateformId +
                ", plateformName='" + plateformName + '\'' +
                ", circleNum=" + circleNum +
                ", circleId=" + circleId +
                ", circleName='" + circleName + '\'' +
                ", dateInfo='" + dateInfo + '\'' +
                ", leftDays=" + leftDays +
                ", leftTimes=" + leftTimes +
                ", circleIsOutOfDate=" + circleIsOutOfDate +
                ", confineEnabled=" + confineEnabled +
                ", status=" + status +
                ", circlePlanStatus=" + circlePlanStatus +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                ", chatGroupId='" + chatGroupId + '\'' +
                ", questionnaireUrl='" + questionnaireUrl + '\'' +
                ", answerFirst=" + answerFirst +
                ", requiredInfoHasAllFinished=" + requiredInfoHasAllFinished +
                ", questionConfigId=" + questionConfigId +
                ", noLookReplyCount=" + noLookReplyCount +
                ", circlemanager=" + circlemanager +
                ", myCircleStatisticInfo=" + myCircleStatisticInfo +
                ", isSelected=" + isSelected +
                ", isShowAssessRequirement=" + isShowAssessRequirement +
                ", speedStudyEnabled=" + speedStudyEnabled +
                ", speedStudy=" + speedStudy +
                ", closedCourseTag=" + closedCourseTag +
                '}';
    }
}
