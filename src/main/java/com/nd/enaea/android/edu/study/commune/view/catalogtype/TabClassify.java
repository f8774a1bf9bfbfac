/*
 * Serializable pair of first-level and second-level classification labels, each with an id. The
 * ids stay 0 when only labels are given, and the constructor taking a first id and label sets the
 * second level to id 0 with an empty label.
 */
package com.nd.enaea.android.edu.study.commune.view.catalogtype;

import java.io.Serializable;

public class TabClassify implements Serializable {
    private int firstClasssifyId = 0;
    private String firstClasssify;

    private int secondClassifyId = 0;
    private String secondClassify;

    public TabClassify(String firstClasssify, String secondClassify) {
        this.firstClasssify = firstClasssify;
        this.secondClassify = secondClassify;
    }

    /**
     * Matches only when both labels and both ids are equal. The argument and its two labels must
     * be non-null, because equals is called on them. Being an overload with a TabClassify
     * parameter, this method runs only where the static type is TabClassify; collections call
     * Object.equals instead.
     */
    public boolean equals(TabClassify tabClassify) {
        return tabClassify.getFirstClasssify().equals(getFirstClasssify()) && tabClassify.getSecondClassify().equals(getSecondClassify()) && tabClassify.getFirstClasssifyId() == getFirstClasssifyId() && tabClassify.getSecondClassifyId() == getSecondClassifyId();
    }

    public String getFirstClasssify() {
        return this.firstClasssify;
    }

    public int getFirstClasssifyId() {
        return this.firstClasssifyId;
    }

    public String getSecondClassify() {
        return this.secondClassify;
    }

    public int getSecondClassifyId() {
        return this.secondClassifyId;
    }

    public TabClassify(int firstClasssifyId, String firstClasssify, int secondClassifyId, String secondClassify) {
        this.firstClasssifyId = firstClasssifyId;
        this.firstClasssify = firstClasssify;
        this.secondClassifyId = secondClassifyId;
        this.secondClassify = secondClassify;
    }

    public TabClassify(int firstClasssifyId, String firstClasssify) {
        this.firstClasssifyId = firstClasssifyId;
        this.firstClasssify = firstClasssify;
        this.secondClassifyId = 0;
        this.secondClassify = "";
    }
}
