/*
 * Describes a tab by a first-level and a second-level category, each with an int id and a name,
 * and compares two tabs on all four values. The three constructors build both levels fully, names
 * only with both ids left at 0, or the first level only with the second level set to id 0 and an
 * empty name.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

public class TabClassify implements Serializable {

    private int firstClasssifyId = 0;
    private String firstClasssify;

    /**
     * Compares the names with String.equals and the ids with ==, so the argument and its two names
     * must be non-null. As an overload taking TabClassify, it is chosen only where the argument's
     * static type is TabClassify; a call through an Object reference goes to Object.equals.
     * Example: new TabClassify("A","B") matches new TabClassify(0,"A",0,"B").
     */
    public boolean equals(TabClassify classify) {
        if (classify.getFirstClasssify().equals(this.getFirstClasssify()) && classify
                .getSecondClassify().equals(this.getSecondClassify()) && (classify
                .getFirstClasssifyId() == this.getFirstClasssifyId()) && (classify
                .getSecondClassifyId() == this.getSecondClassifyId())) {
            return true;
        }
        return false;
    }

    public String getFirstClasssify() {
        return firstClasssify;
    }

    public int getFirstClasssifyId() {
        return firstClasssifyId;
    }

    public String getSecondClassify() {
        return secondClassify;
    }

    public int getSecondClassifyId() {
        return secondClassifyId;
    }

    public TabClassify(int firstClasssifyId, String firstClasssify, int secondClassifyId,
                       String secondClassify) {
        this.firstClasssifyId = firstClasssifyId;
        this.firstClasssify = firstClasssify;
        this.secondClassifyId = secondClassifyId;
        this.secondClassify = secondClassify;
    }

    /**
     * These fields are declared below the constructors but still start at 0 before any constructor
     * body runs.
     */
    private int secondClassifyId = 0;
    private String secondClassify;

    /**
     * Both ids keep their initial value of 0.
     */
    public TabClassify(String firstClasssify, String secondClassify) {
        this.firstClasssify = firstClasssify;
        this.secondClassify = secondClassify;
    }

    public TabClassify(int firstClasssifyId, String firstClasssify) {
        this.firstClasssifyId = firstClasssifyId;
        this.firstClasssify = firstClasssify;
        this.secondClassifyId = 0;
        this.secondClassify = "";
    }

}
