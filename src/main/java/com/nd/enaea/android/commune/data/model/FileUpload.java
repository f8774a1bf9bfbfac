/*
 * One file record: a numeric contentId plus name and path strings, read by Jackson from the
 * annotated keys. It appears alone under "map" in FileUploadEntry and as list items in
 * FileUploadList.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//文件上传成功后返回JsonBean封装
public class FileUpload implements Serializable {
    /**
     * Primitive, so it stays 0 when the key is missing.
     */
    @JsonProperty("contentId")
    private long contentId;
    @JsonProperty("fileName")
    private String fileName;
    @JsonProperty("filePath")
    private String filePath;

    public long getContentId() {
        return contentId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
