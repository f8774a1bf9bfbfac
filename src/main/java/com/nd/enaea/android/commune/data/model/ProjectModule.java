/*
 * Describes one project module through three values: a display alias, an enable switch and a
 * numeric id, bound from the JSON keys Alias, Enable and Id. Project keeps a list of these objects
 * as JSON text in one column.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 项目支持的各个模块的配置信息
 */
public class ProjectModule implements Serializable {
    /**
     * Alias : 活动
     * Enable : true
     * Id : 3
     */
    @Column
    @JsonProperty("Alias")
    private String alias;
    /**
     * Declared as Boolean rather than boolean, so a missing "Enable" key leaves null instead of
     * false, and unboxing it without a check would throw.
     */
    @Column(isJsonText = true)
    @JsonProperty("Enable")
    private Boolean enable;
    @Column
    @JsonProperty("Id")
    private int moduleId;

    public String getAlias() {
        return alias;
    }

    public Boolean getEnable() {
        return enable;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

}
