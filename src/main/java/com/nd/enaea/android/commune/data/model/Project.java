/*
 * Holds a project's configuration, read from JSON and persisted as one ActiveAndroid row. The
 * Modules array is bound to ProjectModule objects and stored as JSON text in a single column, so
 * the module list is saved with the row rather than in a separate table.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 该工程的配置信息
 */
public class Project extends Model implements Serializable {

    /**
     * Modules : [{"Alias":"活动","Enable":true,"Id":3},{"Alias":"通知","Enable":true,"Id":7},{"Alias":"计划","Enable":true,"Id":8},{"Alias":"任务","Enable":true,"Id":17},{"Alias":"讨论","Enable":true,"Id":24},{"Alias":"咨询","Enable":true,"Id":25},{"Alias":"问吧","Enable":false,"Id":26},{"Alias":"成果","Enable":false,"Id":27}]
     * Id : 3
     * UmengAppKey : <umeng-app-key>
     * UmengSendKey : <umeng-send-key>
     */
    @Column
    @JsonProperty("Id")
    private int projectId;
    /**
     * The sample above has no "Title" key; when it is absent, title stays null.
     */
    @Column
    @JsonProperty("Title")
    private String title;
    @Column
    @JsonProperty("UmengAppKey")
    private String umengAppKey;
    @Column
    @JsonProperty("UmengSendKey")
    private String umengSendKey;
    /**
     * collection and element tell the column to rebuild an ArrayList of ProjectModule from the
     * stored JSON text. Rows saved earlier are read back through ProjectModule's current fields.
     */
    @Column(collection = ArrayList.class, element = ProjectModule.class, isJsonText = true)
    @JsonProperty("Modules")
    private List<ProjectModule> modules;
    /**
     * Has no JSON binding; it is stored in the "userId" column and set only through setUid.
     */
    @Column(name = "userId")
    private long uid;

    public List<ProjectModule> getModules() {
        return modules;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }

    public String getUmengSendKey() {
        return umengSendKey;
    }

    public void setModules(List<ProjectModule> modules) {
        this.modules = modules;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUmengAppKey(String umengAppKey) {
        this.umengAppKey = umengAppKey;
    }

    public void setUmengSendKey(String umengSendKey) {
        this.umengSendKey = umengSendKey;
    }
}
