/*
 * Carries the arguments handed to a comment or reply screen: an int kind chosen from the constants
 * below, a generic payload, and optional id, resource type and visibility values. The four
 * constructors fill growing subsets of the fields, and nothing changes them afterwards. A field
 * that a constructor skips keeps its default of 0, null or false.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

/**
 *  评论、回复 传参
 */
public class ReplyExtraData<T> implements Serializable {
    /**
     * Payload of any type. Java serialization of the whole object fails at run time if the value
     * held here is not itself serializable.
     */
    private T data;
    /**
     * Holds one of the constants below. Their values are distinct and cover 0 through 20, so a
     * switch on this field cannot mix up two kinds.
     */
    private int type;
    private long mark;//id
    private String stringType;//资源类型
    private boolean isPublic;//是否公开
    public static final int COURSE_COMMENT = 0;
    public static final int COURSE_COMMENT_REPLY = 1;

    public static final int COURSE_COMMENT_REPLY_TO = 12;//对评论的回复
    public static final int Class_Discuss_Talk = 7;      //新建班级论坛帖子

    public static final int CLASS_DISCUSS_COMM = 8;       //班级论坛的回复
    public static final int CLASS_DISCUSS_REPLY = 9;       //班级论坛的回复

    public static final int HOME_WORK_WRITE = 14;       //作业的回复

    public static final int HOME_WORK_DIALOG = 10;       //作业的回复
    public static final int THESIS_DESC_DIALOG = 11;       //作业的回复

    public static final int HOME_WORK_COMMENT = 13;       //作业的回复


    public static final int QUESTION = 2;

    public static final int TALK = 3;

    public static final int TALK_COMMENT_FROM_MAIN = 4;

    public static final int TALK_COMMENT = 5;

    public static final int TALK_COMMENT_REPLY = 6;

    //修改头像
    public static final int UPLIAD_AVATAR = 15;
    //添加图像
    public static final int UPLIAD_PHOTO = 16;

    //论坛文章
    public final static int COURSE_ARTICLE = 17;

    //三级评论
    public final static int COURSE_COMMENT_REPLY_THREE = 18;

    //咨询专家回复
    public final static int EXPERT_REPLY = 19;

    //我的提问
    public final static int EXPERT_REPLY_ME_ASK = 20;


    /**
     * Leaves mark at 0, stringType null and isPublic false.
     */
    public ReplyExtraData(int type, T data) {
        super();
        this.type=type;
        this.data = data;
    }

    public ReplyExtraData(int type, T data, String stringType) {
        super();
        this.type=type;
        this.data = data;
        this.stringType=stringType;
    }

    /**
     * isPublic stays false here; only the five-argument constructor sets it.
     */
    public ReplyExtraData(int type, T data, long mark, String stringType) {
        super();
        this.type=type;
        this.mark=mark;
        this.data = data;
        this.stringType=stringType;
    }
    public ReplyExtraData(int type, T data, long mark, String stringType, boolean isPublic) {
        super();
        this.type=type;
        this.mark=mark;
        this.data = data;
        this.stringType=stringType;
        this.isPublic=isPublic;
    }
    public T getData() {
        return data;
    }
    public int getType() {
        return type;
    }

    public long getMark() {
        return mark;
    }

    public String getStringType() {
        return stringType;
    }

    public boolean getPublic() {
        return isPublic;
    }


}
