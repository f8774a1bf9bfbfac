/*
 * Gathers string constants that serve as key names, plus a few fixed values, which must match
 * exactly between the code that stores data and the code that reads it back. The class has no
 * state or methods. Each field is a compile-time String constant, so Java copies its text into
 * every class that uses it, and a changed value takes effect only where those classes are
 * recompiled. Matching is by content and case: constants with equal text are interchangeable, and
 * ones that differ only in case are not.
 */
package com.nd.enaea.android.app.data;

public class DataKeys {
    public static final String COURSE_CONTENT = "course_content";
    public static final String IS_ALL_SHOW = "isAllShow";
    public static final String LIVE_COURSE_SHOW_DTO = "LiveCourseShowDTO";
    public static final String ZUOYE_BAOCUN = "zuoyebaocun";
    /**
     * Same text as CIRCLE_ID_ALT, so the two name one key. It differs in case from
     * CIRCLE_ID_CAPITAL, which is a separate key.
     */
    public static final String CIRCLE_ID = "circleId";
    public static final String ZUOYE_TIJIAO = "zuoyetijiao";
    public static final String COURSE_COMMENT = "course_comment";
    public static final String YANXIU_BAOCUN = "yanxiubaocun";
    public static final String OPERATION_TYPE = "operation_type";
    public static final String YANXIU_TIJIAO = "yanxiutijiao";
    public static final String REPLY_TYPE = "reply_type";

    public static final String NOTICE_TYPE = "Notice_type";

    /**
     * Same text as ExtraKeys.COURSE_ID, so a value written under either constant is found under
     * the other.
     */
    public static final String COURSE_ID_KEY = "course_id";
    public static final String NOTICE_CIRCLE_NOTICE_ID = "Notice_circleNoticeId";
    public static final String REPLY_ID = "reply_id";
    public static final String MARK = "mark";
    /**
     * The key text differs in spelling from the constant name. Code that uses a literal instead of
     * this constant must copy the text exactly.
     */
    public static final String DELETE_REPLY_BUNDLE = "delete_repley_bundle";
    public static final String WECHAT = "WeChat";
    public static final String ARTICLE_FILE_INFO = "article_fileinfo";
    public static final String QQ = "QQ";
    public static final String IS_REQUIRED = "is_required";
    public static final String UNION_ID = "unionid";
    public static final String SYLLABUS_NAME = "syllabusName";
    public static final String PACKAGE_NAME = "packageName";
    public static final String PROJECT_TYPE = "PROJECT_TYPE";
    public static final String APP_NAME = "appName";
    public static final String USER_NAME = "user_name";
    /**
     * Unlike PACKAGE_NAME, whose text is the short word packageName, this constant's text is a
     * dotted package-style identifier.
     */
    public static final String APP_PACKAGE_ID = "com.zalvodex.guorentong.myapplication";
    public static final String CLUSTER_NAME = "cluster_name";
    /**
     * Equal in text to EventActions.GO_MAIN_ACTIVITY, so the same string serves both as this key
     * and as that event name.
     */
    public static final String GO_MAIN_ACTIVITY = "GO_MainActivity";
    public static final String IS_SHOW_ASSESS_REQUIREMENT = "isShowAssessRequirement";
    public static final String PARAM_P = "p";
    public static final String AVATAR = "Avatar";
    public static final String PARAM_AK = "ak";
    public static final String QUESTION_ID = "questionId";
    public static final String PARAM_CT = "ct";
    public static final String NOTICE_OR_PLAN_TYPE = "notice_or_plan_tpye";
    public static final String PARAM_R = "r";
    public static final String NOTICE_PLAN = "notice_plan";
    public static final String ACCESS_TOKEN = "accessToken";
    /**
     * Differs from TYPE_KEY only in the capital T, and lookups compare case, so Type and type are
     * two separate keys.
     */
    public static final String TYPE_CAPITAL = "Type";
    public static final String TYPE_KEY = "type";
    public static final String CIRCLE_ID_CAPITAL = "CircleId";
    public static final String THIRD_LOGIN_FLAG = "thirdLoginFlag";
    public static final String NOTICE_AND_PLAN_ID = "NoticeAndPlanId";
    public static final String IS_OUT_OF_DATE = "is_out_of_date";
    public static final String HOMEWORK_STATUS = "homeworkStatus";
    public static final String PUSH_MESSAGE = "PUSH_MESSAGE";
    public static final String ID_KEY = "id";
    public static final String STUDY_PORTFOLIO = "STUDY_PORTFOLIO";
    public static final String HOME_WORK_INTRO_DIALOG = "home_workIntroDialog";
    public static final String STUDY_PORTFOLIO_TYPE = "STUDY_PORTFOLIO_TYPE";
    public static final String BROUGHT_TO_FRONT = "broughtToFront";
    public static final String ENTRANCE_TYPE = "ENTRANCE_TYPE";
    public static final String NEW_TASK = "newTask";
    public static final String TOTAL_COUNT = "totalCount";
    public static final String ARTICLE_TYPE = "article_type";
    public static final String USED_COUNT = "usedCount";
    public static final String HOME_WORK_TYPE = "home_work_type";
    /**
     * Same text as EventActions.THESIS, so the two are interchangeable wherever only the string is
     * compared.
     */
    public static final String THESIS = "thesis";
    public static final String SYLLABUS_TYPE = "SyllabusType";
    public static final String IS_THESIS = "isThesis";
    public static final String COMMON_ARTICLE = "common_article";
    public static final String IS_THESIS_EVALUATE = "isThesisEvaluate";
    /**
     * Same text as CIRCLE_ID, so either constant reaches the same entry.
     */
    public static final String CIRCLE_ID_ALT = "circleId";
    public static final String GROUP_ID = "group_id";
    public static final String QUESTIONNAIRE_URL = "questionnaireUrl";
    public static final String IS_SELECT_BY_COURSE_MODULE = "isSelectByCourseModule";
    public static final String CLUSTER_ID = "clusterId";
    public static final String IS_CLOSED_COURSE_TAG = "isClosedCourseTag";
    public static final String NO_LOOK_REPLY_COUNT = "noLookReplyCount";
    public static final String IS_COURSE_CATEGORY = "isCourseCategory";
    public static final String CIRCLE_COURSE_LIST = "circleCourseList";
    public static final String IS_COURSE_CATEGORY_4JWU = "isCourseCategory4jwu";
    public static final String SELECTED_COURSE_ID_LIST = "selectedcourseIDList";
    public static final String GROUP_PERSON_LIST = "group_person_list";
    public static final String SELECT_COURSE_TIME = "selectCourseTime";
    public static final String IS_FROM_CHAT = "is_from_chat";
    public static final String COURSE_REQUIRE_TIME = "courseRequireTime";
    /**
     * The key texts of TALK_ITEM, HOME_WORK_ITEM and COMMENT_ITEM all end in itme, so a literal
     * written with item would be a different key.
     */
    public static final String TALK_ITEM = "talk_itme";
    public static final String SYLLABUS_ID = "syllabusId";
    public static final String HOME_WORK_ITEM = "home_work_itme";
    public static final String THESIS_SYLLABUS_ID = "theisSyllabusId";
    public static final String COMMENT_ITEM = "comment_itme";
    public static final String THESIS_TOTAL_COUNT = "thesisTotalCount";
    public static final String COMMENT_TYPE = "comment_type";
    public static final String THESIS_USED_COUNT = "thesisUsedCount";
    public static final String CLASS_DISCUSS = "classDiscuss";
    /**
     * ZERO_VALUE and FIVE_VALUE are the strings 0 and 5. A String never equals an Integer, so
     * compare them against text, or parse them first.
     */
    public static final String ZERO_VALUE = "0";
    public static final String COURSE_MODULE_DETAILS = "course_module_details";
    public static final String FIVE_VALUE = "5";
    public static final String ZUOYE_HAISHI_YANXIU = "zuoye_haishi_yanxiu";
    public static final String REPLY_EXTRA_DATA = "reply_extra_data";
    public static final String ZUOYE = "zuoye";
    public static final String REPLY_EXTRA_TYPE = "reply_extra_type";
    public static final String YANXIU = "yanxiu";
    public static final String OPERATION_EXTRA_DATA = "operation_extra_data";
    public static final String YANXIUCHENGUO = "yanxiuchenguo";
    /**
     * Differs from EventActions.COURSE_INFO_KEY, whose text is courseInfo without the underscore,
     * so the two are not interchangeable.
     */
    public static final String COURSE_INFO = "course_info";
    public static final String END_TIME = "endTime";

}
