/*
 * Holds the label, URL, root path and version of one storage volume. The setters are protected, so
 * only this package and subclasses fill it, while StorageUtils reads rootPath.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

/**
 * SdCard信息VO
 */
public class StorageInfo {
    private String label;
    private String url;
    /**
     * A null or empty rootPath makes StorageUtils treat the volume as absent.
     */
    private String rootPath;
    private String version;

    /**
     * SdCard信息VO
     */
    public StorageInfo() {
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getRootPath() {
        return rootPath;
    }

    public String getVersion() {
        return version;
    }

    protected void setLabel(String label) {
        this.label = label;
    }

    protected void setUrl(String url) {
        this.url = url;
    }

    protected void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    protected void setVersion(String version) {
        this.version = version;
    }
}
