/*
 * Catalog tag that is both parsed from JSON and saved as an ActiveAndroid row. Child tags of the
 * same type nest through types, which is kept as JSON text in one column. Most fields use
 * capitalized JSON keys such as Id and Title; projectId, categoryId and isSelected carry no JSON
 * key annotation and are set through their setters. Only fields marked @Column reach the table.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CatalogType extends Model implements Serializable {

    /**
     * These four codes are compile-time int constants, so Java inlines them into callers; changing
     * a value means recompiling every class that uses it.
     */
    public final static int ALL = 0;//全部
    public final static int INFORMATION = 1;//资讯
    public final static int IMAGE_TEXT = 2;//图文
    public final static int EXPERT_COLUMN = 3;//专家专栏


    /**
     * 标签id
     */
    @Column
    @JsonProperty("Id")
    private int classifyId;

    /**
     * 标签名称
     */
    @Column
    @JsonProperty("Title")
    private String title;
    /**
     * 子标签列表，以 JSON 文本存储
     */
    @Column(collection = ArrayList.class, element = CatalogType.class, isJsonText = true)
    @JsonProperty("Types")
    private List<CatalogType> types;

    @Column
    @JsonProperty("CatalogType")
    private int newCatalogType;
    /**
     * Column with no JSON key annotation; it is filled through setProjectId.
     */
    @Column(name = "projectId")
    private String projectId;
    @Column
    @JsonProperty("IsOpenVisitor")
    private boolean isOpenVisitor;

    @Column
    @JsonProperty("IsAllowComment")
    private boolean isAllowComment ;

    @Column
    @JsonProperty("IsClientShow")
    private boolean isClientShow ;

    @Column
    @JsonProperty("AppImgUrl")
    private String appImgUrl ;

    private long categoryId ;

    private boolean isSelected ;

    public String getAppImgUrl() {
        return appImgUrl;
    }

    public void setAppImgUrl(String appImgUrl) {
        this.appImgUrl = appImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public List<CatalogType> getTypes() {
        return types;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public int getNewCatalogType() {
        return newCatalogType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypes(List<CatalogType> types) {
        this.types = types;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setNewCatalogType(int newCatalogType) {
        this.newCatalogType = newCatalogType;
    }


    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public boolean isOpenVisitor() {
        return isOpenVisitor;
    }

    public void setIsOpenVisitor(boolean isOpenVisitor) {
        this.isOpenVisitor = isOpenVisitor;
    }

    public boolean isAllowComment() {
        return isAllowComment;
    }

    public void setIsAllowComment(boolean isAllowComment) {
        this.isAllowComment = isAllowComment;
    }

    public boolean isClientShow() {
        return isClientShow;
    }

    public void setIsClientShow(boolean isClientShow) {
        this.isClientShow = isClientShow;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Leaves out categoryId and isSelected, and prints child tags recursively through types, so a
     * deep tree yields one long string.
     */
    @Override
    public String toString() {
        return "CatalogType{" +
                "classifyId=" + classifyId +
                ", title='" + title + '\'' +
                ", types=" + types +
                ", projectId='" + projectId + '\'' +
                ", newCatalogType=" + newCatalogType +
                ", isOpenVisitor=" + isOpenVisitor +
                ", isAllowComment=" + isAllowComment +
                ", isClientShow=" + isClientShow +
                ", appImgUrl='" + appImgUrl + '\'' +
                '}';
    }
}
