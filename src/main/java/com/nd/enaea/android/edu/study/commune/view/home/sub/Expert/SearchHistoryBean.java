/*
 * Plain entity holding one saved search term and its row id; SearchHistoryBeanDao maps id to
 * column _id and searchName to column SEARCH_NAME of table SEARCH_HISTORY_BEAN.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

public class SearchHistoryBean {
    /**
     * Null until the row is inserted, after which the DAO copies the new row id in here.
     */
    private Long id;

    public String searchName;

    public Long getId() {
        return this.id;
    }

    public String getSearchName() {
        return this.searchName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public SearchHistoryBean(Long id, String searchName) {
        this.id = id;
        this.searchName = searchName;
    }

    public SearchHistoryBean(String searchName) {
        this.searchName = searchName;
    }

    public SearchHistoryBean() {
    }

}
