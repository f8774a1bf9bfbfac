/*
 * Central table of request parameter names, header-like names and a few fixed values, plus a
 * helper that builds a client agent string from the installed package version. Every member is
 * static, so callers read them directly without creating an instance. Several fields hold the same
 * text under different names (for example state, type, mobile, classId, orgId, name, cardNo,
 * projectId, categoryId and types). Each of these is a separate constant, so editing one leaves
 * its twins unchanged.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class ApiConstants {

    //各种Key
    public static final String srcKey = "src";
    public static final String categoryLevelKey = "categoryLevel";
    public static final String emailKey = "email";
    public static final String classifiyLevelKey = "classifiyLevel";
    public static final String cardNoKey = "cardNo";
    public static final String invoiceTitleKey = "invoiceTitle";
    public static final String orderByKey = "orderBy";
    public static final String enrollTypeKey = "enrollType";
    public static final String orgCodeKey = "orgCode";
    public static final String categoryIdKey = "categoryId";
    public static final String classIdKey = "classId";
    public static final String freeConfigKey = "freeConfig";
    public static final String stateKey = "state";
    /**
     * Holds the same text as stateKey. A caller that compares against one of them will not follow
     * a change made only to the other.
     */
    public static final String stateAltKey = "state";
    public static final String studyProgressKey = "studyProgress";
    public static final String enrollStateKey = "enrollState";
    public static final String projectIdKey = "projectId";
    public static final String invoiceTypeKey = "invoiceType";
    public static final String orgIdKey = "orgId";
    public static final String segmentIdKey = "segmentId";
    public static final String nameKey = "name";
    public static final String auditionKey = "audition";
    public static final String genderKey = "gender";
    public static final String typeKey = "type";
    public static final String moduleIdKey = "moduleId";
    public static final String periodIdKey = "periodId";
    public static final String videoIdKey = "videoId";
    public static final String platformIdKey = "platformId";
    public static final String platformIdHeader = "u-platformid";
    public static final String idCardKey = "idCard";
    public static final String mobileKey = "mobile";
    public static final String typeParamKey = "type";
    public static final String classifiyIdsKey = "classifiyIds";
    public static final String tradeStatusKey = "tradeStatus";
    public static final String postalAddressKey = "postalAddress";
    public static final String addressKey = "address";
    public static final String payforTypeKey = "payforType";
    public static final String workDuties = "workDuties";
    public static final String categoryKey = "category";
    public static final String itemIdKey = "itemId";
    public static final String tagIdKey = "tagId";
    public static final String workRankKey = "workRank";
    public static final String typesKey = "types";
    public static final String industryKey = "industry";
    public static final String courseIdsKey = "courseIds";
    public static final String mobileFieldKey = "mobile";
    public static final String classIdAltKey = "classId";
    public static final String usernameKey = "username";
    public static final String orgIdAltKey = "orgId";
    public static final String nameAltKey = "name";
    public static final String userAgentHeader = "User-Agent";
    /**
     * Fixed agent text with a hard-coded version. getAgentString builds the same shape from the
     * installed versionName, so the two differ whenever the app version is not 1.0.0.
     */
    public static final String appAgentValue = "grtapp,android-V1.0.0";
    public static final String typeFieldKey = "type";
    public static final String smsCodeKey = "smsCode";
    public static final String typeValueKey = "type";
    public static final String cardNoAltKey = "cardNo";
    public static final String orderIdKey = "orderId";
    public static final String realNameKey = "realName";
    public static final String playProgressKey = "playProgress";
    public static final String studyStateKey = "studyState";
    public static final String coursedKey = "coursed";
    public static final String rangeKey = "range";
    /**
     * Holds the same digit string as defaultOrgId, but the two are independent constants.
     */
    public static final String defaultPlatformId = "13145854983311";
    public static final String ufoIdHeader = "ufo-id";
    public static final String progressStateKey = "progressState";
    public static final String tokenHeader = "u-token";
    public static final String teacherKey = "teacher";
    public static final String typesAltKey = "types";

    public static final String base64StringKey = "base64String";
    public static final String dataIdKey = "dataId";
    public static final String ufoUnHeader = "ufo-un";
    public static final String quartersKey = "quarters";
    public static final String defaultOrgId = "13145854983311";
    public static final String idKey = "id";
    public static final String verificationCodeKey = "verificationCode";
    public static final String temAssessLogIdKey = "temAssessLogId";
    public static final String timestampKey = "_t";
    public static final String birthdayKey = "birthday";
    public static final String categoryIdAltKey = "categoryId";
    /**
     * Unlike its neighbours this field is not final. Any code can reassign it, and every later
     * reader sees the new value.
     */
    public static String typeDefaultKey = "type";
    public static final String ufoTagHeader = "ufo-tag";
    public static final String tenantIdKey = "tenantId";
    public static final String replyIdKey = "replyId";
    public static final String contentKey = "content";
    public static final String segIdKey = "segId";
    public static final String isFinishKey = "isFinish";
    public static final String passwordKey = "password";
    public static final String progressIdKey = "progressId";
    public static final String ufoAgentHeader = "ufo-agent";
    public static final String workDepartmentKey = "workDepartment";
    /**
     * Identical text to appAgentValue.
     */
    public static final String appAgentValue2 = "grtapp,android-V1.0.0";
    public static final String limitKey = "limit";
    public static final String projectIdAltKey = "projectId";
    public static final String ufoSrcHeader = "ufo-src";
    public static final String versionNumKey = "versionNum";
    public static final String mobileAltKey = "mobile";
    public static final String courseIdKey = "courseId";

    //各种Value
    public static final int constantZero = 0;
    public static final int constantOne = 1;
    public static final String appNameValue = "grtapp";
    public static final int constantOneAlt = 1;
    public static final String defaultTenantId = "1630819861994663937";
    public static final int constantTwo = 2;
    /**
     * Declared among the values, but like the keys above it holds a parameter name.
     */
    public static final String subjectsIdKey = "subjectsId";
    public static final String pageSizeKey = "pageSize";

    public static final String noticeTypeKey = "noticeType";
    public static final String pageNumKey = "pageNum";

    public static final String categoryIdsKey = "categoryIds";




    /**
     * Looks up this app's own package and concatenates grtapp, ,android- and V plus its
     * versionName. For example, versionName 2.3.1 yields grtapp,android-V2.3.1. Any exception,
     * such as a failed package lookup, is printed and the method returns null, so callers must
     * handle a null agent.
     */
    public static String getAgentString(Context context) {
        try {
            // Flag 0 requests the basic PackageInfo, which already carries versionName.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            StringBuffer sb = new StringBuffer();
            sb.append("grtapp");
            sb.append(",android-");
            // A null versionName becomes the text Vnull through string concatenation instead of
            // throwing.
            sb.append("V" + packageInfo.versionName);
            return sb.toString();
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after the catch block has printed the exception.
        return null;
    }

}
