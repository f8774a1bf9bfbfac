/*
 * Maps a resource type string to display text and category flags: a counting unit, membership
 * tests for course, live-course, activity and discussion types, and a question title for scoring.
 * Each method compares the type by exact, case-sensitive equality, so a null type throws
 * NullPointerException. The groups overlap: "journal" and "article" are discussion types counted
 * in 篇, and "liveCourse" counts in 分钟 even though isCourseType rejects it.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import androidx.annotation.NonNull;

public class ResourceTypeUtils {

    /**
     * 条目单位
     */
    public static String unitOf(@NonNull String type) {
        // Timed content, including "liveCourse", is counted in minutes.
        if (type.equals("course") || type.equals("liveCourse") || type.equals("courseCategory") || type.equals("courseCategory4jwu")) {
            return "分钟";
        } else if (type.equals("journal") || type.equals("article")) {
            return "篇";
        } else {
            // Every type not listed above, such as "exam", falls back to the generic unit.
            return "个";
        }
    }

    /**
     * 是否为课程条目
     */
    public static boolean isCourseType(@NonNull String type) {
        // Excludes "liveCourse", which isLiveCourseType tests on its own.
        return type.equals("course") || type.equals("courseCategory") || type.equals("courseCategory4jwu");
    }

    /**
     * 是直播课程
     */
    public static boolean isLiveCourseType(@NonNull String type) {
        if (type.equals("liveCourse")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 是活动条目
     */

    public static boolean isActivityType(@NonNull String type) {
        if (type.equals("activity")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为讨论条目
     */
    public static boolean isDiscussType(@NonNull String type) {
        return type.equals("caseDiscuss") || type.equals("discuss") || type.equals("journal") || type.equals("resource")
                || type.equals("article") || type.equals("thesisEvaluate") || type.equals("topicDiscuss");
    }


    /**
     * 获取考核评分对应题目标题
     */
    public static String getQuestionTitle(@NonNull String type) {
        switch (type) {
            case "exam":
                return "试卷题目";
            case "homework":
                return "作业题目";
            case "thesis":
                return "研修成果题目";
            case "discuss":
                return "班级研讨题目";
            case "activity":
                return "线下活动标题";
            case "liveCourse":
                return "直播课程题目";
            default:
                return "考核题目";
        }
    }
}
