/*
 * Name and id pair shown as one row by StringDropDownAdapter; the fields are public and also have
 * getters and setters.
 */
package com.nd.enaea.android.edu.study.commune.view.util.DropDown;

public class DropDownItem {
    public String name;
    public String id;

    public DropDownItem() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DropDownItem(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
