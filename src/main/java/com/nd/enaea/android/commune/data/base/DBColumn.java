/*
 * Holds the column name strings used in query selections, so each query spells a column the same
 * way. Each constant's value, not its Java name, is what a query uses, and the two can differ:
 * PROJECT_ISFINISHED holds circleIsOutOfDate. The values are case-sensitive camel-case names, so
 * changing a value changes which column every selection built from it refers to.
 */
package com.nd.enaea.android.commune.data.base;

/**
 * 数据库的列, 用于指定查询字段
 * 
 */
public class DBColumn {
    /**
     * TOTAL_SCORE
     */
    public static final String TOTAL_SCORE = "totalScore";
    /**
     * USER_NAME
     */
    public static final String USER_NAME = "userName";
    /**
     * IS_COMPLETED
     */
    public static final String IS_COMPLETED = "isCompleted";
    /**
     * 下载         
     */
    public static final String USER_NAME_DOWNLOAD = "userNameDownload";

    /**
     * USER_ID
     */
    public static final String USER_ID = "userId";
    /**
     * 讨论区文章ID
     */
    public static final String ARTICLE_ID = "articleId";
    /**
     * 节ID
     */
    public static final String SYLLABUS_ID = "syllabusId";
    /**
     * 节资源ID
     */
    public static final String SYLLABUS_RESOURCE_ID = "syllabusResourceId";
    /**
     * CATEGORY_ID
     */
    public static final String CATEGORY_ID = "categoryId";
    /**
     * 讨论区问题ID
     */
    public static final String COMMENT_ID = "commentId";
    /**
     * 项目ID
     */
    public static final String PROJECT_ID = "projectId";
    
    /**
     * 项目状态ID
     */
    public static final String PROJECT_ISFINISHED = "circleIsOutOfDate";
    
    /**
     * 圈子ID
     */
    public static final String CIRCLE_ID = "circleId";
    /**
     * 小班ID
     */
    public static final String CLUSTER_ID = "clusterId";
    /**
     * 类型
     */
    public static final String CLASS_TYPE = "classType";
    /**
     * 是否选中
     */
    public static final String IS_SELECTED = "isSelected";
    /**
     * 公告和计划标识自增ID
     */
    public static final String NOTICE_AND_PLAN_ID = "noticeAndPlanId";
    /**
     * 公告和计划type类型
     */
    public static final String NOTICE_PLAN_TYPE = "noticePlanType";
    /**
     * 所属资源类型 
     */
    public static final String RESCOURSETYPE = "rescourseType";

    /**
     * CONFINE_ENABLED
     */
    public static final String CONFINE_ENABLED = "confineEnabled";
    /** 
     * COURSE_ID
     */
    public static final String COURSE_ID = "courseId";

    /**
     * Named in lower camel case to match its value, unlike the upper-case names of the other
     * constants, so references must use this exact spelling.
     */
    public static final String categoryRemark = "categoryRemark";
}
