/*
 * Holds one article record that Jackson can parse from JSON and ActiveAndroid's Model can save as
 * a row. Each annotated field uses the same string for its column and its JSON key, with two
 * exceptions: articleId reads the JSON key "id", and classType has a column but no named JSON key.
 * Flag-like values such as isgood, istop and ispic are kept as the strings received, not as
 * booleans.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Being a Model, each instance maps to one table row. Setters change only memory until save() is
 * called.
 */
public class CommonArticle extends Model implements Serializable {

    @Column(name = "classid")
    @JsonProperty("classid")
    private String classid;

    /**
     * The server's "id" is kept in articleId, so it stays separate from the local row id that
     * Model manages.
     */
    @Column(name = "articleId")
    @JsonProperty("id")
    private String articleId;

    @Column(name = "newspath")
    @JsonProperty("newspath")
    private String newspath;

    @Column(name = "titleurl")
    @JsonProperty("titleurl")
    private String titleurl;

    @Column(name = "title")
    @JsonProperty("title")
    private String title;

    @Column(name = "titlepic")
    @JsonProperty("titlepic")
    private String titlepic;

    /**
     * classType has no named JSON key, so a parsed article keeps 0 until setClassType is called.
     * It is then saved with the row.
     */
    @Column(name = "classType")
    private int classType;

    @Column(name = "newstime")
    @JsonProperty("newstime")
    private String newstime;

    @Column(name = "writer")
    @JsonProperty("writer")
    private String writer;

    /**
     * These flags stay strings, so tests on them need string comparison. A key missing from the
     * JSON leaves the field null rather than false.
     */
    @Column(name = "isgood")
    @JsonProperty("isgood")
    private String isgood;

    @Column(name = "istop")
    @JsonProperty("istop")
    private String istop;

    @Column(name = "isqf")
    @JsonProperty("isqf")
    private String isqf;

    @Column(name = "befrom")
    @JsonProperty("befrom")
    private String befrom;

    @Column(name = "smalltext")
    @JsonProperty("smalltext")
    private String smalltext;

    @Column(name = "filename")
    @JsonProperty("filename")
    private String filename;

    @Column(name = "ispic")
    @JsonProperty("ispic")
    private String ispic;

    @Column(name = "isurl")
    @JsonProperty("isurl")
    private String isurl;

    @Column(name = "firsttitle")
    @JsonProperty("firsttitle")
    private String firsttitle;

    public String getArticleId() {
        return articleId;
    }

    public String getBefrom() {
        return befrom;
    }

    public int getClassType() {
        return classType;
    }

    public String getClassid() {
        return classid;
    }

    public String getFilename() {
        return filename;
    }

    public String getFirsttitle() {
        return firsttitle;
    }

    public String getIsgood() {
        return isgood;
    }

    public String getIspic() {
        return ispic;
    }

    public String getIsqf() {
        return isqf;
    }

    public String getIstop() {
        return istop;
    }

    public String getIsurl() {
        return isurl;
    }

    public String getNewspath() {
        return newspath;
    }

    public String getNewstime() {
        return newstime;
    }

    public String getSmalltext() {
        return smalltext;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public String getTitleurl() {
        return titleurl;
    }

    public String getWriter() {
        return writer;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setBefrom(String befrom) {
        this.befrom = befrom;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFirsttitle(String firsttitle) {
        this.firsttitle = firsttitle;
    }

    public void setIsgood(String isgood) {
        this.isgood = isgood;
    }

    public void setIspic(String ispic) {
        this.ispic = ispic;
    }

    public void setIsqf(String isqf) {
        this.isqf = isqf;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public void setIsurl(String isurl) {
        this.isurl = isurl;
    }

    public void setNewspath(String newspath) {
        this.newspath = newspath;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public void setSmalltext(String smalltext) {
        this.smalltext = smalltext;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public void setTitleurl(String titleurl) {
        this.titleurl = titleurl;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    @Override
    public String toString() {
        // Prints only the first six fields (classid through titlepic). The remaining fields, such
        // as writer or newstime, never appear in the output.
        return "CommonArticle{" +
                "classid='" + classid + '\'' +
                ", articleId='" + articleId + '\'' +
                ", newspath='" + newspath + '\'' +
                ", titleurl='" + titleurl + '\'' +
                ", title='" + title + '\'' +
                ", titlepic='" + titlepic + '\'' +
                '}';
    }
}
