package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

/**
 * The filter sent with the "Lesson_list_refresh" event: a category id or a title ("all" for
 * every title), and type, false for the first lesson page and true for the second.
 */
public class LessonMap implements Serializable {

    private long categoryId;
    private String title;
    private boolean type;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
