/*
 * One questionnaire entry from the "list" array of InvestigationQuestionnaire, read by Jackson
 * from the key on each field into strings, two ints and one long. The accessors pass values
 * through unchanged, and toString prints every field on one line.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//问卷调查二层封装
public class InvestigationQuestionnaireMobile implements Serializable {
    /**
     * The JSON key "id" is stored in cid, so getCid and setCid hold the id.
     */
    @JsonProperty("id")
    private String cid;
    @JsonProperty("classid")
    private String classid;
    @JsonProperty("title")
    private String title;
    @JsonProperty("ftitle")
    private String ftitle;
    @JsonProperty("titleurl")
    private String titleurl;
    @JsonProperty("titlepic")
    private String titlepic;
    @JsonProperty("keyboard")
    private String keyboard;
    @JsonProperty("writer")
    private String writer;
    @JsonProperty("befrom")
    private String befrom;
    @JsonProperty("ltitle")
    private String ltitle;
    /**
     * isurl and onclick are ints and newstime is a long, so each reads 0 when its key is missing,
     * while the string fields read null.
     */
    @JsonProperty("isurl")
    private int isurl;
    @JsonProperty("onclick")
    private int onclick;
    @JsonProperty("smalltext")
    private String smalltext;
    @JsonProperty("newstime")
    private long newstime;

    public String getBefrom() {
        return befrom;
    }

    public String getCid() {
        return cid;
    }

    public String getClassid() {
        return classid;
    }

    public String getFtitle() {
        return ftitle;
    }

    public int getIsurl() {
        return isurl;
    }

    public String getKeyboard() {
        return keyboard;
    }

    public String getLtitle() {
        return ltitle;
    }

    public long getNewstime() {
        return newstime;
    }

    public int getOnclick() {
        return onclick;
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

    public void setBefrom(String befrom) {
        this.befrom = befrom;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public void setIsurl(int isurl) {
        this.isurl = isurl;
    }

    public void setKeyboard(String keyboard) {
        this.keyboard = keyboard;
    }

    public void setLtitle(String ltitle) {
        this.ltitle = ltitle;
    }

    public void setNewstime(long newstime) {
        this.newstime = newstime;
    }

    public void setOnclick(int onclick) {
        this.onclick = onclick;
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

    /**
     * Builds the text by string concatenation, wrapping string fields in single quotes but not
     * numbers, and a null string prints as 'null'. Take cid "7", title "Survey", every other
     * string null, isurl 0, onclick 3 and newstime 0. The result begins
     * InvestigationQuestionnaireMobile{cid='7', classid='null', title='Survey' and ends , isurl=0,
     * onclick=3, smalltext='null', newstime=0}.
     */
    @Override
    public String toString() {
        return "InvestigationQuestionnaireMobile{" +
                "cid='" + cid + '\'' +
                ", classid='" + classid + '\'' +
                ", title='" + title + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", titleurl='" + titleurl + '\'' +
                ", titlepic='" + titlepic + '\'' +
                ", keyboard='" + keyboard + '\'' +
                ", writer='" + writer + '\'' +
                ", befrom='" + befrom + '\'' +
                ", ltitle='" + ltitle + '\'' +
                ", isurl=" + isurl +
                ", onclick=" + onclick +
                ", smalltext='" + smalltext + '\'' +
                ", newstime=" + newstime +
                '}';
    }
}
