package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

/**
 * One field of the required-profile form: its key (title), its current value (data), and whether
 * it is picked from a list (select) instead of typed.
 */
public class PersonalDTO implements Serializable {

    private String title;
    private String data;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
