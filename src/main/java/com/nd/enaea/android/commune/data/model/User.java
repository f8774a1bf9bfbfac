package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The signed-in user's profile, as getAccountSimpleInfo sends it, stored locally and found again
 * by its userName column (CommuneDb.getCurrentUser). The school level and subject, and the
 * province, city and county of the work address, arrive as separate names; dtoToUser joins them
 * into the two display columns before the user is saved.
 */
@Table(name = "User")
public class User extends Model implements Serializable {

    /**
     * Unique with REPLACE on conflict, like SimpleUser: saving the same user again replaces the
     * stored row.
     */
    @Column(name = "userId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @JsonProperty("ID")
    private long userId;
    @Column(name = "userName")
    @JsonProperty("username")
    private String username;
    @Column(name = "screenName")
    @JsonProperty("screenName")
    private String screenName;
    @Column(name = "accountPhotoUrl")
    @JsonProperty("accountPhotoUrl")
    private String accountPhotoUrl;
    @Column(name = "mobile")
    @JsonProperty("mobile")
    private String mobile;
    @Column(name = "email")
    @JsonProperty("email")
    private String email;
    /** "male" or "female". */
    @Column(name = "sex")
    @JsonProperty("sex")
    private String sex;
    @Column(name = "identityCard")
    @JsonProperty("identityCard")
    private String identityCard;
    @Column(name = "workUnit")
    @JsonProperty("workUnit")
    private String workUnit;
    @Column(name = "department")
    @JsonProperty("department")
    private String department;
    @Column(name = "duty")
    @JsonProperty("duty")
    private String duty;
    @Column(name = "title")
    @JsonProperty("title")
    private String title;
    @Column(name = "userTypeName")
    @JsonProperty("userTypeName")
    private String userTypeName;
    @JsonProperty("schoolLevelName")
    private String schoolLevelName;
    @JsonProperty("subjectName")
    private String subjectName;
    @JsonProperty("provinceName")
    private String provinceName;
    @JsonProperty("cityName")
    private String cityName;
    @JsonProperty("countyName")
    private String countyName;
    /** "level-subject", e.g. 小学-数学; set by dtoToUser. */
    @Column(name = "schoolLevelSubject")
    private String schoolLevelSubject;
    /** Province, city and county joined; set by dtoToUser. */
    @Column(name = "workAddress")
    private String workAddress;

    /** Fills the two display columns from the separate names that the server sends. */
    public void dtoToUser() {
        if (!isEmpty(schoolLevelName) && !isEmpty(subjectName)) {
            schoolLevelSubject = schoolLevelName + "-" + subjectName;
        } else if (!isEmpty(schoolLevelName)) {
            schoolLevelSubject = schoolLevelName;
        }
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{provinceName, cityName, countyName}) {
            if (!isEmpty(part)) {
                address.append(part);
            }
        }
        if (address.length() > 0) {
            workAddress = address.toString();
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAccountPhotoUrl() {
        return accountPhotoUrl;
    }

    public void setAccountPhotoUrl(String accountPhotoUrl) {
        this.accountPhotoUrl = accountPhotoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public String getDepartment() {
        return department;
    }

    public String getDuty() {
        return duty;
    }

    public String getTitle() {
        return title;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public String getSchoolLevelSubject() {
        return schoolLevelSubject;
    }

    public String getWorkAddress() {
        return workAddress;
    }
}
