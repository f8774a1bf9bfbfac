/*
 * Describes one course entry of a study center, which is used in two ways. Jackson fills it from
 * the JSON keys named in @JsonProperty, and, as an ActiveAndroid Model, the fields marked @Column
 * are saved to and loaded from a local table row. The two sets overlap but differ. userName,
 * circleId, projectId, syllabusId and isCompleted are columns with no JSON key on the field, while
 * endTime and isOutOfDate are in neither set and live only in memory. Apart from getStudyLength
 * and toString, every method reads or writes one field unchanged.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class StudyCenterForMobile extends Model implements Serializable {

	// *********
	// 持久化相关字段*****************************/
	@Column(name = "userName")
	private String userName;
	/**
	 * circleId and syllabusId are primitive longs, so a row or object that never had them set
	 * holds 0.
	 */
	@Column(name = "circleId")
	private long circleId;
	@Column(name = "projectId")
	private String projectId;
	@Column(name = "syllabusId")
	private long syllabusId;

	// ***********************************/
	private String endTime;
	/**
	 * Like endTime, isOutOfDate is kept only in memory and starts false until setOutOfDate is
	 * called.
	 */
	private boolean isOutOfDate;
	@JsonProperty("clusterName")
	@Column(name = "clusterName")
	private String clusterName;
	/**
	 * The key and the column are both spelled "rescourceType" as given. Incoming JSON must use
	 * that same spelling for this field to be filled.
	 */
	@Column(name = "rescourceType")
	@JsonProperty("rescourceType")
	private String rescourceType;

	/**
	 * Boolean flags such as externalLinkTag, canRemove and canView default to false when their key
	 * is absent or when the object is built locally.
	 */
	@Column(name = "externalLinkTag")
	@JsonProperty("externalLinkTag")
	private boolean externalLinkTag;
	@Column(name = "canRemove")
	@JsonProperty("canRemove")
	private boolean canRemove;

	@Column(name = "canView")
	@JsonProperty("canView")
	private boolean canView;

	@Column(name = "isRequired")
	@JsonProperty("isRequired")
	private boolean isRequired;

	@Column(name = "syllabusResourceId")
	@JsonProperty("syllabusResourceId")
	private long syllabusResourceId;

	@Column(name = "courseContentType")
	@JsonProperty("courseContentType")
	private String courseContentType;

	@Column(name = "courseType")
	@JsonProperty("courseType")
	private String courseType;

	/**
	 * courseContentCount is an int, but contentLength, courseLength and studyLength are Strings,
	 * so any arithmetic on lengths needs parsing by the caller.
	 */
	@Column(name = "courseContentCount")
	@JsonProperty("courseContentCount")
	private int courseContentCount;

	@Column(name = "courseId")
	@JsonProperty("courseId")
	private long courseId;

	@Column(name = "isNew")
	@JsonProperty("isNew")
	private boolean isNew;

	@Column(name = "courseTags")
	@JsonProperty("courseTags")
	private String courseTags;

	@Column(name = "clusterId")
	@JsonProperty("clusterId")
	private long clusterId;

	@Column(name = "richmediaTag")
	@JsonProperty("richmediaTag")
	private boolean richmediaTag;

	@Column(name = "contentLength")
	@JsonProperty("contentLength")
	private String contentLength;


	@Column(name = "dateLastStudy")
	@JsonProperty("dateLastStudy")
	private String dateLastStudy;

	@Column(name = "teacherName")
	@JsonProperty("teacherName")
	private String teacherName;

	/**
	 * The column and the JSON key are both the capitalised "Remark", while the Java field is the
	 * lower-case remark.
	 */
	@Column(name = "Remark")
	@JsonProperty("Remark")
	private String remark;

	@Column(name = "courseLength")
	@JsonProperty("courseLength")
	private String courseLength;

	@Column(name = "courseTitle")
	@JsonProperty("courseTitle")
	private String courseTitle;

	/**
	 * Stored as a column but given no JSON key on the field. It is typed String rather than
	 * boolean, so its value is whatever text callers pass to setIsCompleted.
	 */
	@Column(name = "isCompleted")
	private String isCompleted;

	@Column(name = "studyProgress")
	@JsonProperty("studyProgress")
	private String studyProgress;

	@Column(name = "studyLength")
	@JsonProperty("studyLength")
	private String studyLength;

	@Column(name = "icourseTag")
	@JsonProperty("icourseTag")
	private boolean icourseTag;


	@Column(name = "coursePhoto")
	@JsonProperty("coursePhoto")
	private String coursePhoto;

	public long getCircleId() {
		return circleId;
	}

	public long getClusterId() {
		return clusterId;
	}

	public String getClusterName() {
		return clusterName;
	}

	public String getContentLength() {
		return contentLength;
	}


	public int getCourseContentCount() {
		return courseContentCount;
	}

	public String getCourseContentType() {
		return courseContentType;
	}

	public long getCourseId() {
		return courseId;
	}

	public String getCourseLength() {
		return courseLength;
	}

	public String getCoursePhoto() {
		return coursePhoto;
	}


	public String getCourseTags() {
		return courseTags;
	}


	public String getCourseTitle() {
		return courseTitle;
	}

	public String getCourseType() {
		return courseType;
	}

	public String getDateLastStudy() {
		return dateLastStudy;
	}

	public String getEndTime() {
		return endTime;
	}


	public String getIsCompleted() {
		return isCompleted;
	}


	public String getProjectId() {
		return projectId;
	}

	public String getRemark() {
		return remark;
	}

	public String getRescourceType() {
		return rescourceType;
	}

	/**
	 * Substitutes "0" when no study length was set or read, so callers always get a non-null
	 * string. A null field returns "0", while "25" returns "25" unchanged. The other String
	 * getters return null as is.
	 */
	public String getStudyLength() {
		return studyLength == null? "0": studyLength;
	}


	public String getStudyProgress() {
		return studyProgress;
	}

	public long getSyllabusId() {
		return syllabusId;
	}

	public long getSyllabusResourceId() {
		return syllabusResourceId;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getUserName() {
		return userName;
	}


	public boolean isCanRemove() {
		return canRemove;
	}


	public boolean isCanView() {
		return canView;
	}

	public boolean isExternalLinkTag() {
		return externalLinkTag;
	}

	public boolean isIcourseTag() {
		return icourseTag;
	}

	public boolean isNew() {
		return isNew;
	}

	public boolean isOutOfDate() {
		return isOutOfDate;
	}

	public boolean isRequired() {
		return isRequired;
	}

	public boolean isRichmediaTag() {
		return richmediaTag;
	}

	public void setCanRemove(boolean canRemove) {
		this.canRemove = canRemove;
	}

	public void setCanView(boolean canView) {
		this.canView = canView;
	}


	public void setCircleId(long circleId) {
		this.circleId = circleId;
	}

	public void setClusterId(long clusterId) {
		this.clusterId = clusterId;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public void setContentLength(String contentLength) {
		this.contentLength = contentLength;
	}


	public void setCourseContentCount(int courseContentCount) {
		this.courseContentCount = courseContentCount;
	}

	public void setCourseContentType(String courseContentType) {
		this.courseContentType = courseContentType;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public void setCourseLength(String courseLength) {
		this.courseLength = courseLength;
	}

	public void setCoursePhoto(String coursePhoto) {
		this.coursePhoto = coursePhoto;
	}


	public void setCourseTags(String courseTags) {
		this.courseTags = courseTags;
	}


	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public void setDateLastStudy(String dateLastStudy) {
		this.dateLastStudy = dateLastStudy;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setExternalLinkTag(boolean externalLinkTag) {
		this.externalLinkTag = externalLinkTag;
	}


	public void setIcourseTag(boolean icourseTag) {
		this.icourseTag = icourseTag;
	}


	public void setIsCompleted(String isCompleted) {
		this.isCompleted = isCompleted;
	}


	/**
	 * Setter for isNew; its parameter is named aNew because new is a Java keyword.
	 */
	public void setNew(boolean aNew) {
		isNew = aNew;
	}

	public void setOutOfDate(boolean outOfDate) {
		isOutOfDate = outOfDate;
	}


	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRequired(boolean required) {
		isRequired = required;
	}

	public void setRescourceType(String rescourceType) {
		this.rescourceType = rescourceType;
	}

	public void setRichmediaTag(boolean richmediaTag) {
		this.richmediaTag = richmediaTag;
	}


	public void setStudyLength(String studyLength) {
		this.studyLength = studyLength;
	}


	public void setStudyProgress(String studyProgress) {
		this.studyProgress = studyProgress;
	}

	public void setSyllabusId(long syllabusId) {
		this.syllabusId = syllabusId;
	}

	public void setSyllabusResourceId(long syllabusResourceId) {
		this.syllabusResourceId = syllabusResourceId;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Lists only the resource type, the title and the icourse flag, under the label
	 * "rescourseType", which is spelled differently from the field. The other fields do not
	 * appear.
	 */
	@Override
	public String toString() {
		return "StudyCenterForMobile{" + "rescourseType='" + rescourceType
				+ '\'' + ", courseTitle='" + courseTitle+ '\'' + ", icourseTag='" + icourseTag + '\'' + '}';
	}
}
