/*
 * Pairs a circle id with a thesis id in a Serializable object. It has no JSON annotations, and
 * both ids are 0 until set.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

public class ThesisAndCircleBean implements Serializable{

    private long circleId;

    private long thesisId;

    public long getCircleId() {
        return circleId;
    }

    public long getThesisId() {
        return thesisId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setThesisId(long thesisId) {
        this.thesisId = thesisId;
    }
}
