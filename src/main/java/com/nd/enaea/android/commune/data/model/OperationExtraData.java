/*
 * Pairs an integer operation code, taken from the constants below, with a payload of any type.
 * Both values are fixed at construction, because the class has no setters.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

/**
 * 用户执行删除、置顶等相关操作的实体类
 *
 */
public class OperationExtraData<T> implements Serializable{
    /**删除个评论cid为1或2转型后的本地对象**/
    public static final int OPERATION_ON_MY_COMMENT=0;
    /**
     * Each constant from 0 to 12 is distinct; reusing a value would make two operations
     * indistinguishable through getType.
     */
    public static final int OPERATION_ON_OTHER_COMMENT=1;
    /**任务置顶删除子论坛帖子点击事件**/
    public static final int OPERATION_ON_MY_REPLY=2;
    /**删除帖子确认cid为6,转型后的对象**/
    public static final int OPERATION_DELETE_COMMENT_CONFIRM=3;
    /**主界面删除我的帖子**/
    public static final int OPERATION_ON_MY_TALK_FROM_MAIN = 4;
    /**讨论主界面删除，子论坛删除**/
    public static final int OPERATION_ON_MY_TALK=5;
    public static final int OPERATION_ON_MY_TALK_REPLY=6;
    /**任务置顶删除他人讨论点击事件**/
    public static final int OPERATION_ON_OTHER_TALK_REPLY=7;
    /**班级讨论置顶删除帖子点击事件**/
    public static final int CLASS_DISCUSS_DELETE=8;
    public static final int CLASS_DISCUSS_Replies_Other=9;
    public static final int CLASS_DISCUSS_Replies_My=10;
    public static final int OPERATION_ON_MY_COMMENT_DELETE=11;
    public static final int ITME_EXPERT_ME_DELETE=12;

    private int type;//操作种类

    public int getType() {
        return type;
    }

    private T data;

    public T getData() {
        return data;
    }

    /**
     * This constructor is the only way to set type and data. Data may be null, and type is not
     * checked against the constants.
     */
    public OperationExtraData(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
