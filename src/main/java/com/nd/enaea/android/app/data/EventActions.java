/*
 * Collects the event names that senders post and listeners compare, so both sides use one shared
 * string for each event. The class has no state or methods. Every field is a compile-time constant
 * String, so Java inlines its text into each class that uses it, and it can serve as a switch case
 * label. A listener that matches by equals or switch sees only the text, so constants with
 * identical text are one event to it. Case matters, and spaces inside the quotes, trailing ones
 * included, are part of the name.
 */
package com.nd.enaea.android.app.data;

/**
 * 事件通信使用的事件名
 */

public class EventActions {

    public static final String CLICK_LESSON = "clickLesson";
    public static final String UPDATE_SELECT_COURSE_INFO = "UPDATE_SELECT_COURSE_INFO";
    /**
     * The text ends with a space, so a listener comparing against the bare words without that
     * space will not match; use this constant on both sides.
     */
    public static final String COURSE_COMMENT_EMPTY = "course_comment_empty ";
    /**
     * The text is CourseStudyVideFirst in camel case, so any literal copy must reproduce that text
     * exactly rather than follow the constant name.
     */
    public static final String COURSE_STUDY_VIDEO_FIRST = "CourseStudyVideFirst";
    public static final String UPDATE_SELECT_TIME_AND_SIZE = "UPDATE_SELECT_TIME_AND_SIZE";
    public static final String PRAISE_TALK = "praise_talk";
    public static final String UPDATE_STUDY_PROGRESS ="updateStudyProgress";
    /**
     * A different string from UPDATE_SELECT_TIME_AND_SIZE, so a listener for one is not triggered
     * by the other.
     */
    public static final String UPDATE_SELECT_TIME_AND_SIZE_NEW = "UPDATE_SELECT_TIME_AND_SIZE_NEW";
    /**
     * Its text, CLASS_DISCUSS_COMONT, is not the constant name, and it is distinct from
     * CLASS_DISCUSS_COMM further down.
     */
    public static final String CLASS_DISCUSS_COMMENT = "CLASS_DISCUSS_COMONT";
    public static final String UPDATE_STUDY_FLAG = "updateStudyFlag";
    public static final String UPDATE_CATEGORY_COURSE = "UPDATE_CATEGORY_COURSE";
    public static final String CLASS_DISCUSS_REFRESH = "CLASS_DISCUSS_REFRESH";
    public static final String UPDATE_TIME_FLAG = "updateTimeFlag";
    public static final String LESSON_ME_DATA = "LESSON_ME_DATA";
    public static final String DELETE_TALK_FROM_MAIN = "delete_talk_from_main";
    public static final String DOWNLOAD_OUT_OF_DATE = "download_out_of_date";
    public static final String UPDATE_COURSE_LIST = "UPDATE_COURSE_LIST";
    public static final String DELETE_TALK = "delete_talk";
    /**
     * Distinct from EXAM_SUBMITS_TWO, so posting one never triggers a listener that checks only
     * for the other.
     */
    public static final String EXAM_SUBMIT = "exam_submit";
    public static final String UPDATE_MULTISTAGE_COURSE_LIST = "UPDATE_MULTISTAGE_COURSE_LIST";
    public static final String NOTIFY_MAIN_COMMENT_CHANGE = "notify_main_comment_change";
    public static final String EXAM_SUBMITS_TWO = "exam_submits_two";
    public static final String VIDEO_TIMING_FAILURE = "VIDEO_TIMING_FAILURE";
    public static final String NOTIFY_COURSE_COMMENT_CHANGE= "notify_course_comment_change";
    public static final String START_DOWNLOAD = "start_download";
    public static final String ANSWER_CARD_CLOSED = "Answer_card_closed";
    public static final String NEED_LOGIN = "need_login";
    public static final String APP_PROMPT_LEARNING_SP = "app_promp_learning_sp";
    /**
     * Same text as DataKeys.GO_MAIN_ACTIVITY, so this event name also equals that key.
     */
    public static final String GO_MAIN_ACTIVITY= "GO_MainActivity";
    public static final String REFRESH_TALK_COMMENT= "refresh_talk_comment";
    /**
     * Its text is APP_PROMPT_LEARNING_SP's text followed by _stop. An equals check keeps the two
     * apart, but a startsWith check on the shorter name would match both.
     */
    public static final String APP_PROMPT_LEARNING_SP_STOP= "app_promp_learning_sp_stop";
    /**
     * LIST_IS_EMPTY_LEARNING and LIST_IS_EMPTY_FINISHED are separate names, so posting either one
     * does not reach a listener waiting for this plain event.
     */
    public static final String LIST_IS_EMPTY = "list_is_empty";
    public static final String TALK_DETAIL_FINISH = "Talk_Detail_finish";
    public static final String COURSE_SELECTION_GUIDE_PAGE_HEADER = "CourseSelectionGuidePageHeader";
    public static final String LIST_IS_EMPTY_LEARNING = "list_is_empty_learning";
    public static final String TALK_DETAIL_REFRESH = "Talk_Detail_refresh";
    public static final String DOWNLOAD_PAGE_OFF_SLIDE = "download_page_off_slide";
    public static final String LIST_IS_EMPTY_FINISHED = "list_is_empty_finished";
    public static final String REFRESH_COMMENT = "refresh_comment";
    public static final String DOWNLOAD_NON_WIFI = "download_non_wifi";
    public static final String DOWNLOAD_DELETE = "download_delete";
    /**
     * DELETE_TALK_COMMENTS differs from this only by a final s, so each needs its own listener
     * branch.
     */
    public static final String DELETE_TALK_COMMENT = "delete_talk_comment";
    public static final String DOWNLOAD_IMAGE_CLICK = "download_image_click";
    public static final String DOWNLOAD_DELETE_OK = "download_delete_ok";
    public static final String REPLY_CLASS_DISCUSS_COMMENT = "reply_class_discuss_comment";
    /**
     * Differs from DOWNLOAD_IMAGE_CLICK only by the trailing s, so the two are separate events.
     */
    public static final String DOWNLOAD_IMAGE_CLICKS = "download_image_clicks";
    /**
     * DOWNLOAD_MANAGER_EDIT_SECOND and DOWNLOAD_MANAGER_EDIT_THIRD carry this exact text, so
     * posting any of the three reaches every listener for download_manager_edit. The _0 and _1
     * variants are separate events.
     */
    public static final String DOWNLOAD_MANAGER_EDIT = "download_manager_edit";
    public static final String DELETE_TALK_COMMENTS = "delete_talk_comments";
    public static final String CONTINUOUS_PLAY = "Continuous_play";
    public static final String DOWNLOAD_MANAGER_EDIT_0 = "download_manager_edit_0";
    public static final String DELETE_CLASSDISCUSS = "delete_classdiscuss";
    public static final String USER_CARD_LEARNING = "UserCard_Learning";
    public static final String DOWNLOAD_MANAGER_EDIT_1 = "download_manager_edit_1";
    /**
     * The text Lesson_Me_null mixes capitals and lower case, unlike LESSON_ME_DATA's all-capital
     * text, so each must be copied with its own case.
     */
    public static final String LESSON_ME_NULL = "Lesson_Me_null";
    public static final String STUDY_PROGRESS_UPLOAD_TASK_FAILURE = "Study_Progress_Upload_Task_Failure";
    public static final String DOWNLOAD_MANAGER_BUTTON_0 = "download_manager_button_0";
    public static final String HOME_WORK_LIST_REFRESH= "home_work_list_refresh";
    public static final String SAME_A_COURSE_NO= "same_a_course_no";
    public static final String DOWNLOAD_MANAGER_BUTTON_1= "download_manager_button_1";
    public static final String HOME_WORK_LIST_REFRESH_ME= "home_work_list_refresh_me";
    public static final String ACTION_DOWNLOADING= "action_downloading";
    /**
     * Same text as DOWNLOAD_MANAGER_EDIT, so a switch on the string that used both constants as
     * case labels would fail to compile with a duplicate label.
     */
    public static final String DOWNLOAD_MANAGER_EDIT_SECOND= "download_manager_edit";
    public static final String HOME_WORK_LIST_REFRESH_ALL= "home_work_list_refresh_all";
    public static final String REQUEST_UPDATE= "request_update";
    /**
     * Also download_manager_edit, so, like DOWNLOAD_MANAGER_EDIT_SECOND, it cannot stand beside
     * DOWNLOAD_MANAGER_EDIT as a separate switch case.
     */
    public static final String DOWNLOAD_MANAGER_EDIT_THIRD= "download_manager_edit";
    public static final String ITME_EXPERT_ME_EDIT= "itme_expert_me_edit";
    public static final String MAIN_IQ= "main_iq";
    public static final String JI_GUANG_LOGIN= "ji_guang_login";
    public static final String ITME_EXPERT_ME_DELETE= "itme_expert_me_delete";
    public static final String MAIN_AC= "main_ac";
    public static final String JI_GUANG_PHONE_LOGIN= "ji_guang_phone_login";
    public static final String ITME_EXPERT_ME_DELETE_YES= "itme_expert_me_delete_yes";
    public static final String COURSE_STUDY_AI = "course_study_ai";
    public static final String JI_GUANG_MAIN= "ji_guang_main";
    public static final String ITME_EXPERT_ME_ASK= "itme_expert_me_ask";
    public static final String CATEGORY = "category";
    public static final String JI_GUANG_LEARNING= "ji_guang_learning";
    public static final String ITME_EXPERT_ME_IS_PUBLIC= "itme_expert_me_is_public";
    public static final String HOME_WORK_WRITE= "home_work_write";
    public static final String COURSE= "course";
    public static final String JI_GUANG_WIDELIVE= "ji_guang_widelive";
    public static final String CHAT_TAP_REMAIN= "chat_tap_remain";
    public static final String HOME_WORK_INTRO= "home_work_intro";
    /**
     * The text is the camel-case liveCourse, unlike the underscore style of most names here, so a
     * literal must keep the capital C.
     */
    public static final String LIVE_COURSE= "liveCourse";
    public static final String JI_GUANG_MINE= "ji_guang_mine";
    public static final String NO_CONVERSATION_FIND= "no_conversation_find";
    public static final String HOME_EXAM_NOW= "home_exam_now";
    public static final String EXAM= "exam";
    public static final String PLAN_OR_NOTICE_TIPS= "plan_or_notice_tips";
    public static final String LOGOUT_CLEAT_HIDEMSG= "logout_cleat_hidemsg";
    public static final String TEST_PAPER_RETURN_REASON= "test_paper_return_reason";
    public static final String HOMEWORK= "homework";
    public static final String COMMUNICATION_TIPS= "communication_tips";
    public static final String REFRESH_TAB_MSG= "refresh_tab_msg";
    public static final String TEST_PAPER_CLAIM= "test_paper_claim";
    /**
     * Shares its text with DataKeys.THESIS, but differs from THESIS_EVALUATE and
     * THESIS_EVALUATE_CAMEL, which are longer strings.
     */
    public static final String THESIS= "thesis";
    public static final String CHAT_LIST_REFRESH= "chat_list_refresh";
    public static final String DEL_CONTACT_SUCESS= "del_contact_sucess";
    public static final String LOGIN_FINISH = "login_finish";
    public static final String DISCUSS= "discuss";
    public static final String OPERATION_ON_MY_TALK= "operation_on_my_talk";
    public static final String REFRESH_CONTACT= "refresh_contact";
    public static final String LOGIN_BASE_STUDY_COMMUNE = "login_base_study_commune";
    public static final String ACTIVITY= "activity";
    /**
     * CLASS_DISCUSS_DELETE_MAIN_BBS_TYPE, _RETURN and _RETURN1 extend this text. The last two end
     * in lower-case return and return1, so their text differs in case from their constant names.
     */
    public static final String CLASS_DISCUSS_DELETE_MAIN_BBS= "CLASS_DISCUSS_DELETE_MAIN_BBS";
    public static final String REFRESH_CONTACT_BY_NICK= "refresh_contact_by_nick";
    public static final String LESSON_STATUS_ITEM_CLICK = "lesson_status_item_click";
    public static final String CASE_DISCUSS= "caseDiscuss";
    public static final String CLASS_DISCUSS_DELETE_MAIN_BBS_TYPE= "CLASS_DISCUSS_DELETE_MAIN_BBS_TYPE";
    public static final String TALK_LIST_REFRESH = "talk_list_refresh";
    public static final String COURSE_ON_CLICK_COMMENT= "course_on_click_comment";
    public static final String JOURNAL= "journal";
    public static final String CLASS_DISCUSS_DELETE_MAIN_BBS_RETURN= "CLASS_DISCUSS_DELETE_MAIN_BBS_return";
    public static final String LESSON_LIST_REFRESH = "Lesson_list_refresh";
    public static final String COURSE_ON_CLICK_DELETE= "course_on_click_delete";
    public static final String RESOURCE= "resource";
    public static final String CLASS_DISCUSS_DELETE_MAIN_BBS_RETURN1= "CLASS_DISCUSS_DELETE_MAIN_BBS_return1";
    /**
     * The text LoginClick starts with a capital letter, so loginClick would be a different event.
     */
    public static final String LOGIN_CLICK= "LoginClick";
    public static final String COURSE_ON_CLICK_REPLY= "course_on_click_reply";
    public static final String ARTICLE= "article";
    public static final String OPERATION_ON_TALK_COMMENT = "operation_on_talk_comment";
    public static final String INVALID_PATH = "invalid_path";
    /**
     * The COMMENT, QUESTION, TALK and CLASS variants of CatchReplySketch are four separate
     * camel-case names. COMMENT_CATCH_SKETCH lacks Reply, so it is a fifth.
     */
    public static final String COMMENT_CATCH_REPLY_SKETCH  = "commentCatchReplySketch";
    public static final String TOPIC_DISCUSS  = "topicDiscuss";
    public static final String SUBMIT_TALK_COMMENT_FROM_MAIN  = "submit_talk_comment_from_main";
    public static final String THESIS_EVALUATE  = "thesis_evaluate";
    public static final String COMMENT_CATCH_SKETCH  = "commentCatchSketch";
    /**
     * Same words as THESIS_EVALUATE but in camel case. The strings differ, so a listener for
     * thesis_evaluate does not receive thesisEvaluate.
     */
    public static final String THESIS_EVALUATE_CAMEL  = "thesisEvaluate";
    public static final String SUBMIT_TALK_COMMENT_FROM_DETAILS  = "submit_talk_comment_from_details";
    public static final String THESIS_EVALUATE_COMMENT_DESC  = "thesis_evaluate_comment_desc";
    public static final String QUESTION_CATCH_REPLY_SKETCH  = "questionCatchReplySketch";
    /**
     * The text courseCategory differs from DataKeys.IS_COURSE_CATEGORY, which is isCourseCategory,
     * so this event name cannot stand in for that key.
     */
    public static final String COURSE_CATEGORY  = "courseCategory";
    public static final String SUBMIT_HOME_WORK_COMMENT_FROM_DETAILS  = "submit_home_work_comment_from_details";
    public static final String THESIS_EVALUATE_PUBLISH_COMMENT  = "thesis_evaluate_publish_comment";
    public static final String TALK_CATCH_REPLY_SKETCH  = "talkCatchReplySketch";
    public static final String COURSE_CATEGORY_4JWU  = "courseCategory4jwu";
    public static final String CLASS_DISCUSS_COMM  = "CLASS_DISCUSS_COMM";
    /**
     * The PROVINCE, CITY and COUNTY variants share a prefix but are three distinct events, each
     * needing its own check.
     */
    public static final String PERSONAL_INFO_PERFECT_PROVINCE  = "personal_info_perfect_province";
    public static final String CLASS_CATCH_REPLY_SKETCH  = "classCatchReplySketch";
    public static final String GET_INFO_CACHE_INFO  = "getInfoCacheInfo";
    public static final String MUTUAL_REFRESH = "mutual_refresh";
    public static final String PERSONAL_INFO_PERFECT_CITY  = "personal_info_perfect_city";
    /**
     * The text courseInfo does not equal DataKeys.COURSE_INFO, which is course_info, so take the
     * constant from the class the receiving side reads.
     */
    public static final String COURSE_INFO_KEY  = "courseInfo";
    public static final String COMMON_STATUS_ITEM_CLICK  = "common_status_item_click";
    public static final String MUTUAL_LOGIN  = "mutual_login";
    public static final String PERSONAL_INFO_PERFECT_COUNTY  = "personal_info_perfect_county";
    /**
     * The text refreshCommentData is camel case and does not equal REFRESH_COMMENT, whose text is
     * refresh_comment.
     */
    public static final String REFRESH_COMMENT_DATA="refreshCommentData";
    public static final String PROJECT_CHANGED="project_changed";
    public static final String DIALOG_A1="dialog_a1";
    public static final String REFRESH_QUESTION="refreshQuestion";
    public static final String CHANGE_PHOTO="changePhoto";
    public static final String TOAST_A1="toast_a1";
    public static final String DELETE_COMMENT_ASK="deleteCommentAsk";
    public  static final String IMPROVE_INFORMATION="improve_information";
    public static final String TALK_REFRESH ="talk_refresh";
    public static final String DELETE_COMMENT = "deleteComment";
    public static final String SAVE_USER_INFO_SUCCESS ="save_user_info_success";
    public static final String EXPERT_REFRESH = "expert_refresh";
    public static final String DELETE_COMMENT_OPERATION = "deleteCommentOperation";
    public static final String CLOSE_CATALOG_TYPE_DRAWER = "close_catalog_type_drawer";
    /**
     * Mixes underscores and camel case in course_comment_netWrong, and the capital W is part of
     * the name.
     */
    public static final String COURSE_COMMENT_NET_WRONG ="course_comment_netWrong";
    public static final String DELETE_COMMENT_DETAIL = "deleteCommentDetail";
    public static final String DISCUSS_TYPE_CHANGED = "discuss_type_changed";
    public static final String LIVE_LESSON_SHUT = "live_lesson_shut";
    public static final String DELETE_REPLY = "deleteReply";
    public static final String CATALOG_TYPE_CHANGED = "catalog_type_changed";
    /**
     * Ends in a space like COURSE_COMMENT_EMPTY, and the space belongs to the event name.
     */
    public static final String LESSON_FRAGMENT_LEARNING = "lesson_fragment_learning ";
    public static final String REPLY_COMMENT = "ReplyComment";
    public static final String DIALOG_LEFT_CLICK = "dialog_left_click";
    /**
     * Also ends in a space, as does COURSE_STUDY_FRAGMENT_NOTIFY_DATA_SET_CHANGED below, so a
     * sender or listener that trims its strings would no longer equal these constants.
     */
    public static final String COURSE_STUDY_FRAGMENT_DOWNLOAD="course_study_fragment_download ";
    public static final String CLICK_RECENTLY_STUDY="clickRecentlyStudy";
    public static final String DIALOG_RIGHT_CLICK="dialog_right_click";
    public static final String COURSE_STUDY_FRAGMENT_NOTIFY_DATA_SET_CHANGED= "CourseStudyFragment_notifyDataSetChanged ";

}
