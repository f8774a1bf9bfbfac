/*
 * Holds the JSON "list" array as FileUpload items. The field and its accessors are named
 * eExamTopicDTOS, but the annotation fixes the key to list.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

//文件上传成功后返回JsonBean封装
public class FileUploadList implements Serializable{
    @JsonProperty("list")
    private List<FileUpload> eExamTopicDTOS;

    public List<FileUpload> geteExamTopicDTOS() {
        return eExamTopicDTOS;
    }

    public void seteExamTopicDTOS(List<FileUpload> eExamTopicDTOS) {
        this.eExamTopicDTOS = eExamTopicDTOS;
    }
}
