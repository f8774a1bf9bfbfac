/*
 * Jackson fills the "map" key into fileUpload through the annotated field because the class has no
 * setter, and callers read it with getFileUpload.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

//文件上传成功后返回JsonBean封装
public class FileUploadEntry {
    @JsonProperty("map")
    private FileUpload fileUpload;

    public FileUpload getFileUpload() {
        return fileUpload;
    }
}
