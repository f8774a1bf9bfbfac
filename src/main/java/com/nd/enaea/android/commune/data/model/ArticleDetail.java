/*
 * Article detail that is both parsed from JSON by Jackson and saved as an ActiveAndroid table row,
 * so most fields carry both a column and a JSON key annotation. Source, class id, body text and
 * publish time are plain string columns, and the attachment list is kept in one column as JSON
 * text of FileInfo entries. articleId is the one column without a JSON key annotation and is
 * assigned through its setter. toString prints every field, including the attachments through
 * FileInfo.toString.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description :文章详情
 */
public class ArticleDetail extends Model implements Serializable {
    @Column(name = "befrom")
    @JsonProperty("befrom")
    private String befrom;
    @Column(name = "classid")
    @JsonProperty("classid")
    private String classid;
    /**
     * Storage column only; keeping it matched to the article this detail belongs to is up to
     * whoever calls setArticleId.
     */
    @Column(name = "articleId")
    private String articleId;
    @Column(name = "newstext")
    @JsonProperty("newstext")
    private String newstext;

    /**
     * Declared as an ArrayList of FileInfo kept as JSON text in one column rather than in a
     * separate table.
     */
    @Column(collection = ArrayList.class,element = FileInfo.class,name = "filelist",isJsonText = true)
    @JsonProperty("filelist")
    private List<FileInfo> filelist;


    /**
     * Kept as the raw string from the response; no date parsing happens in this class.
     */
    @Column(name = "newstime")
    @JsonProperty("newstime")
    private String newstime;

    public String getBefrom() {
        return befrom;
    }

    public String getClassid() {
        return classid;
    }

    public List<FileInfo> getFilelist() {
        return filelist;
    }

    public String getNewstext() {
        return newstext;
    }

    public String getNewstime() {
        return newstime;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setBefrom(String befrom) {
        this.befrom = befrom;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setFilelist(List<FileInfo> filelist) {
        this.filelist = filelist;
    }

    public void setNewstext(String newstext) {
        this.newstext = newstext;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    /**
     * Includes the full body text, which can make log lines long.
     */
    @Override
    public String toString() {
        return "ArticleDetail{" +
                "befrom='" + befrom + '\'' +
                ", classid='" + classid + '\'' +
                ", articleId='" + articleId + '\'' +
                ", newstext='" + newstext + '\'' +
                ", newstime='" + newstime + '\'' +
                ", filelist=" + filelist +
                '}';
    }

    /**
     * One attachment from the filelist array; it is Serializable so it can travel inside the
     * Serializable article. Size and time are strings, so callers parse them themselves.
     */
    public static class FileInfo implements Serializable{
        @JsonProperty("ext")
        private String ext;
        @JsonProperty("filename")
        private String filename;
        @JsonProperty("filesize")
        private String filesize;
        @JsonProperty("filetime")
        private String filetime;
        /**
         * The JSON key id maps to fileId, not to a field named id.
         */
        @JsonProperty("id")
        private String fileId;
        @JsonProperty("path")
        private String path;

        public String getExt() {
            return ext;
        }

        public String getFileId() {
            return fileId;
        }

        public String getFilename() {
            return filename;
        }

        public String getFilesize() {
            return filesize;
        }

        public String getFiletime() {
            return filetime;
        }

        public String getPath() {
            return path;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setFilesize(String filesize) {
            this.filesize = filesize;
        }

        public void setFiletime(String filetime) {
            this.filetime = filetime;
        }

        public void setPath(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            return "FileInfo{" +
                    "ext='" + ext + '\'' +
                    ", filename='" + filename + '\'' +
                    ", filesize='" + filesize + '\'' +
                    ", filetime='" + filetime + '\'' +
                    ", fileId='" + fileId + '\'' +
                    ", path='" + path + '\'' +
                    '}';
        }
    }
}
