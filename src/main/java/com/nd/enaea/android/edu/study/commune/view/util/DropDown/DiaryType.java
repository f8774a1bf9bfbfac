package com.nd.enaea.android.edu.study.commune.view.util.DropDown;

/**
 * One entry of a diary type drop-down: its code and its name.
 */
public class DiaryType {

    private String id;
    private String name;

    public DiaryType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
