/*
 * Key text must match exactly, case included, between code that stores a value and code that reads
 * it. Each field is a compile-time String constant inlined into the classes that use it.
 */
package com.nd.enaea.android.app.data;

/**
 * 存放所有arguments的key
 */

public class ExtraKeys {

    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String COURSE_ID = "course_id";
    public static final String COURSE_ITEM_ID = "course_item_id";
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_PATH = "video_path";
    public static final String VIDEO_TITLE = "video_title";
    public static final String EXTRA = "extra";
    public static final String LAST_PLAY_POSITION = "lastPlayPosition";
    public static final String ORG_ID = "orgid";
    public static final String ORG_KEY = "orgKey";
    /**
     * Same text as LAST_PLAY_POSITION, so both constants address one entry.
     */
    public static final String LAST_PLAY_POSITION_COPY = "lastPlayPosition";


}
