/*
 * Shared string keys and integer chat-type codes, kept in one place so that code writing a value
 * and code reading it use the same name.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

public class ChatExtraKeys {

    public static final String IS_VOICE_CALL = "is_voice_call";

    public static final String IS_VIDEO_CALL = "is_video_call";

    public static final String IS_BIG_EXPRESSION = "em_is_big_expression";

    public static final String EXPRESSION_ID = "em_expression_id";

    public static final int CHAT_TYPE_SINGLE = 1;
    public static final int CHAT_TYPE_GROUP = 2;
    public static final int CHAT_TYPE_ROOM = 3;

    public static final String CHAT_TYPE_KEY = "chatType";
    public static final String USER_ID_KEY = "userId";
}
