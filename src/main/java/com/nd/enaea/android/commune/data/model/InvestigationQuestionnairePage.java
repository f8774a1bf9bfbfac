/*
 * Paging data for the questionnaire list, read by Jackson from the "page" object of
 * InvestigationQuestionnaire; the class extends the ActiveAndroid Model base class.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//问卷调查二层分页信息封装
public class InvestigationQuestionnairePage extends Model implements Serializable {
    /**
     * page_no and page_size are strings while the totals are long, so page arithmetic needs a
     * parse such as Long.parseLong on the first two, which throws on null or non-numeric text.
     */
    @JsonProperty("page_no")
    private String page_no;
    @JsonProperty("page_size")
    private String page_size;
    @JsonProperty("total_count")
    private long total_count;
    @JsonProperty("total_page")
    private long total_page;

    public String getPage_no() {
        return page_no;
    }

    public String getPage_size() {
        return page_size;
    }

    public long getTotal_count() {
        return total_count;
    }

    public long getTotal_page() {
        return total_page;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public void setTotal_count(long total_count) {
        this.total_count = total_count;
    }

    public void setTotal_page(long total_page) {
        this.total_page = total_page;
    }

    /**
     * Prints values without quotes, so a missing page_no shows as null. The values 1, 10, 25 and 3
     * give InvestigationQuestionnairePage{page_no=1, page_size=10, total_count=25, total_page=3}.
     */
    @Override
    public String toString() {
        return "InvestigationQuestionnairePage{" +
                "page_no=" + page_no +
                ", page_size=" + page_size +
                ", total_count=" + total_count +
                ", total_page=" + total_page +
                '}';
    }
}
