/*
 * Plain mutable record of an id, a name and a key-value pair. It can be built empty and filled by
 * setters, or filled at once by the four-argument constructor, and it holds no logic beyond the
 * accessors.
 */
package com.nd.enaea.android.edu.study.commune.view.info;

public class ItemInfo {
    private long id;
    private String name;
    private String key;
    private String value;

    public ItemInfo() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ItemInfo(long id, String name, String key, String value) {
        this.id = id;
        this.name = name;
        this.key = key;
        this.value = value;
    }
}
