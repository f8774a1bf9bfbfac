package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

/**
 * One row of the learning centre list: its view type and the item it shows.
 */
public class StudyMainList<T> implements Serializable {

    private final int type;
    private final T data;

    public StudyMainList(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
