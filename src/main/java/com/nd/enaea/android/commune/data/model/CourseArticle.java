/*
 * Holds one article together with the paging data it was returned with: success, total, totalpage,
 * page_no and keywords_str describe the whole result page, while the other fields describe the
 * single article. Instances come only from the seventeen-argument constructor. After that, plain
 * getters and setters read and change each field. Field names keep the raw forms page_no and
 * keywords_str, and the accessors copy those names.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

/**
 * Has no no-argument constructor, so every instance is built through the full constructor below.
 */
public class CourseArticle implements Serializable {

    /**
     * Nothing here marks any field as optional. Strings may still be null if the caller passes
     * null.
     */
    private String classname;
    private int total;
    private String url;
    private String newstime;
    private boolean success;
    private int page_no;
    private String domain;
    private String title;
    private int id;
    private String titlepic;
    private String tabletype;
    private int onclick;
    private String keywords_str;
    private int totalpage;
    private String befrom;
    private String writer;
    private String titleurl;

    /**
     * Arguments are positional and follow a different order from the field declarations: paging
     * values first, then article data. Many neighbouring parameters share a type (String or int),
     * so swapping two of them compiles without error and silently puts values in the wrong fields.
     * For example, passing title and writer in reverse order still builds an object.
     */
    public CourseArticle(boolean success, int total, int totalpage, int page_no, String keywords_str, int id, String title, String writer, String titlepic, String titleurl, String befrom, int onclick, String domain, String classname, String url, String newstime, String tabletype) {
        this.success = success;
        this.total = total;
        this.totalpage = totalpage;
        this.page_no = page_no;
        this.keywords_str = keywords_str;
        this.id = id;
        this.title = title;
        this.writer = writer;
        this.titlepic = titlepic;
        this.titleurl = titleurl;
        this.befrom = befrom;
        this.onclick = onclick;
        this.domain = domain;
        this.classname = classname;
        this.url = url;
        this.newstime = newstime;
        this.tabletype = tabletype;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getTotal() {
        return total;
    }

    /**
     * total and totalpage are stored as given. Nothing checks that page_no lies between them or
     * that totalpage fits total.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public String getKeywords_str() {
        return keywords_str;
    }

    public void setKeywords_str(String keywords_str) {
        this.keywords_str = keywords_str;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getTitleurl() {
        return titleurl;
    }

    public void setTitleurl(String titleurl) {
        this.titleurl = titleurl;
    }

    public String getBefrom() {
        return befrom;
    }

    public void setBefrom(String befrom) {
        this.befrom = befrom;
    }

    /**
     * onclick holds a count as an int and is not changed by anything in this class except
     * setOnclick.
     */
    public int getOnclick() {
        return onclick;
    }

    public void setOnclick(int onclick) {
        this.onclick = onclick;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNewstime() {
        return newstime;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public String getTabletype() {
        return tabletype;
    }

    public void setTabletype(String tabletype) {
        this.tabletype = tabletype;
    }
}
