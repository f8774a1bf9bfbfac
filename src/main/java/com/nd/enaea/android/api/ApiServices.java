/*
 * Collects the app's remote calls into five interfaces and one holder object that carries an
 * implementation of each. ApiServices receives the five implementations in its constructor, keeps
 * them in package-private fields and hands each back through its getter, so callers reach a call
 * through getUserApi(), getCourseApi() and the rest. Most calls return an rx Observable, so
 * results and errors reach the caller through subscription. Three CourseApi calls instead return
 * their value directly: getCourseLength, saveStudyProgress and getCircleCourses. Nothing here
 * builds the implementations or checks them for null.
 */
package com.nd.enaea.android.api;

import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.AddReplyResult;
import com.nd.enaea.android.commune.data.model.AdvertisementEntry;
import com.nd.enaea.android.commune.data.model.AllHomeworkEntry;
import com.nd.enaea.android.commune.data.model.AllProvinceEntry;
import com.nd.enaea.android.commune.data.model.ArticleDetail;
import com.nd.enaea.android.commune.data.model.AuthorizationTccMap;
import com.nd.enaea.android.commune.data.model.CatalogType;
import com.nd.enaea.android.commune.data.model.CategoryMap;
import com.nd.enaea.android.commune.data.model.CheckAPPVersionEntry;
import com.nd.enaea.android.commune.data.model.CheckClusterLiveInfoEntry;
import com.nd.enaea.android.commune.data.model.CircleCourseInfo;
import com.nd.enaea.android.commune.data.model.CircleExamEntry;
import com.nd.enaea.android.commune.data.model.CircleInfoEntry;
import com.nd.enaea.android.commune.data.model.CircleNoticeEntry;
import com.nd.enaea.android.commune.data.model.CircleNoticeFlagsEntry;
import com.nd.enaea.android.commune.data.model.CircleThreadDetailEntry;
import com.nd.enaea.android.commune.data.model.CircleThreadEntry;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.CommentTotalCountEntry;
import com.nd.enaea.android.commune.data.model.CommonQuestionEntry;
import com.nd.enaea.android.commune.data.model.CourseComment;
import com.nd.enaea.android.commune.data.model.CourseInfoEntry;
import com.nd.enaea.android.commune.data.model.CourseInfoEntryMap;
import com.nd.enaea.android.commune.data.model.CourseLengthInfo;
import com.nd.enaea.android.commune.data.model.CourseModuleSelectionBean;
import com.nd.enaea.android.commune.data.model.CourseProgressListEnty;
import com.nd.enaea.android.commune.data.model.CourseTotalInfo;
import com.nd.enaea.android.commune.data.model.EnterLiveCourseForMobileEntry;
import com.nd.enaea.android.commune.data.model.EnterRecordCourseForMobileEntry;
import com.nd.enaea.android.commune.data.model.ExamDigestEntry;
import com.nd.enaea.android.commune.data.model.ExamEntry;
import com.nd.enaea.android.commune.data.model.ExpertMeMap;
import com.nd.enaea.android.commune.data.model.ExpertReplyDetailsMap;
import com.nd.enaea.android.commune.data.model.ExpertReplyMap;
import com.nd.enaea.android.commune.data.model.ExpertTimeMap;
import com.nd.enaea.android.commune.data.model.FileUploadEntry;
import com.nd.enaea.android.commune.data.model.InvestigationQuestionnaire;
import com.nd.enaea.android.commune.data.model.IsAccountEnabledEntryMap;
import com.nd.enaea.android.commune.data.model.LoginResult;
import com.nd.enaea.android.commune.data.model.LoginResults;
import com.nd.enaea.android.commune.data.model.MobileDuplicatedEntry;
import com.nd.enaea.android.commune.data.model.MobileVerificationCodeEntry;
import com.nd.enaea.android.commune.data.model.MobileVerifyLoginEntry;
import com.nd.enaea.android.commune.data.model.MyClusterInfo;
import com.nd.enaea.android.commune.data.model.MyCourseListMap;
import com.nd.enaea.android.commune.data.model.MyHomeworkEntry;
import com.nd.enaea.android.commune.data.model.MyLastStudyMap;
import com.nd.enaea.android.commune.data.model.MyQuestionnaireEntry;
import com.nd.enaea.android.commune.data.model.NoticeAndPlanEntryMap;
import com.nd.enaea.android.commune.data.model.NoticePlanDetailMap;
import com.nd.enaea.android.commune.data.model.ProofOfAcademicHoursMap;
import com.nd.enaea.android.commune.data.model.QrCodeTokenEntry;
import com.nd.enaea.android.commune.data.model.QuestionEntry;
import com.nd.enaea.android.commune.data.model.RecommendArticle;
import com.nd.enaea.android.commune.data.model.StuICourseEntry;
import com.nd.enaea.android.commune.data.model.StuLiveCourseEntry;
import com.nd.enaea.android.commune.data.model.StudyCenterInfo;
import com.nd.enaea.android.commune.data.model.StudyCenterInfos;
import com.nd.enaea.android.commune.data.model.StudyPortfolioEntryMap;
import com.nd.enaea.android.commune.data.model.StudyProgress;
import com.nd.enaea.android.commune.data.model.SubjectAndSchoolEntry;
import com.nd.enaea.android.commune.data.model.SystemMessagesEntry;
import com.nd.enaea.android.commune.data.model.SystemMessagesInfoEntry;
import com.nd.enaea.android.commune.data.model.ThesisTopicsEntry;
import com.nd.enaea.android.commune.data.model.ThreeLevelLinkageBean;
import com.nd.enaea.android.commune.data.model.UserInfoEntry;
import com.nd.enaea.android.commune.data.model.UserTypeEntry;
import com.nd.enaea.android.commune.data.model.VrEntry;
import com.nd.enaea.android.commune.data.model.WeChatLogEntry;
import com.nd.enaea.android.commune.data.model.WideliveEntry;
import com.nd.enaea.android.commune.data.model.useCourseCardEntry;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * There are no setters, but the fields are package-private and not final, so code in the same
 * package can still reassign them after construction.
 */
public class ApiServices {

    //用户模块
    UserApi userApi;
    //资讯模块
    ArticleApi articleApi;
    //课程模块
    CourseApi courseApi;
    //圈子模块
    CircleApi circleApi;
    //提交内容模块
    SubmitApi submitApi;

    /**
     * Account, login, profile, message and region calls. Some methods return a raw BaseEntry and
     * others BaseEntry<Void>; the raw form leaves the payload type unchecked, so any cast of its
     * content is up to the caller.
     */
    public interface UserApi{
        /**
         * Emits LoginResults, a different model from the LoginResult that logout emits, so one
         * subscriber type cannot serve both calls.
         */
        Observable<LoginResults> loginWithPassword(String username, String password, String ticket);

        /**
         * Emits a plain String rather than an envelope, unlike changeUserPhoto, which also takes a
         * file name but adds a circleId and returns BaseEntry.
         */
        Observable<String> changeUserAvatar(String fileName);

        Observable<BaseEntry<UserInfoEntry>> getUserInfo(String userName);

        Observable<LoginResult> logout();

        /**
         * Takes the mobile number together with activeToken and the new password; nothing in this
         * interface validates them, so empty or null values are not rejected here.
         */
        Observable<BaseEntry> resetPassword(String newPassword, String activeToken, String mobile);

        Observable<BaseEntry> changeUserPhoto(long circleId, String fileName);

        /**
         * Takes the account as a String and emits IsAccountEnabledEntryMap directly, not inside a
         * BaseEntry envelope like the neighbouring registration calls.
         */
        Observable<IsAccountEnabledEntryMap> checkAccountEnabled(String account);

        /**
         * BaseEntry<Void> carries no payload, so subscribers can only inspect the envelope and
         * react to completion or error.
         */
        Observable<BaseEntry<Void>> registerUser(String mobile, String realName,
                                                 String verifyCode, String password);

        /**
         * Every argument is a String, including timestamp and the flags hasRegister, voice and
         * fresh, so the caller must format numbers and booleans as text; weChatLogin, by contrast,
         * takes its timestamp as a long.
         */
        Observable<BaseEntry<Void>> sendVerificationCode(String mobile, String token,
                                           String verification, String timestamp,
                                           String hasRegister, String voice, String fresh);

        /**
         * Fields travel as a Map<String, String>, so key names and values are not checked at
         * compile time; updateUserInfo takes a Map<String, Object> instead.
         */
        Observable<BaseEntry<Void>> completeRequiredInfo(Map<String, String> params);

        Observable<BaseEntry> changePassword(String userName, String oldPassword,
                                           String newPassword);

        /**
         * Takes source as a free String alongside the number and the code, and emits
         * MobileVerificationCodeEntry inside the envelope.
         */
        Observable<BaseEntry<MobileVerificationCodeEntry>> checkVerificationCode(String mobileNum, String smsCode,
                                           String source);

        Observable<BaseEntry<MobileVerifyLoginEntry>> oneClickLogin(String loginToken);

        /**
         * Emits AuthorizationTccMap directly, without a BaseEntry wrapper.
         */
        Observable<AuthorizationTccMap> getAuthorizationTcc2(String userName, String password);

        /**
         * Emits a bare String for the given circleId; there is no typed model to parse it into.
         */
        Observable<String> checkRequiredInfo(long circleId);

        Observable<BaseEntry<Void>> updateUserInfo(Map<String, Object> userSettingItems);

        /**
         * start is the offset and limit the page size; for example, start 20 with limit 10 asks
         * for the third page of ten.
         */
        Observable<QuestionEntry.QuestionMap> getQuestionMap2(int start, int limit);

        /**
         * qrCodeId is a String here, in confirmLogin and in CourseApi.getQrCodeToken2, so the same
         * value can be passed to each call without conversion.
         */
        Observable<BaseEntry<Void>> deleteQrCodeStatus(String qrCodeId);

        Observable<StudyPortfolioEntryMap> getStudyPortfolio2(long circleId);

        Observable<BaseEntry<AllProvinceEntry>> getAllProvinces();

        /**
         * Returns the same AllProvinceEntry envelope as getAllProvinces, so one model type serves
         * both the top level and the areas under parentId.
         */
        Observable<BaseEntry<AllProvinceEntry>> getChildAreas(long parentId);

        /**
         * Both the app type and the version are plain ints, so a dotted version string must be
         * turned into a number before the call.
         */
        Observable<BaseEntry<CheckAPPVersionEntry>> checkAppVersion(int appType, int versionNumber);

        Observable<BaseEntry<CommonQuestionEntry>> getCommonQuestions(int start, int limit);

        /**
         * Emits a bare Integer with no envelope around it.
         */
        Observable<Integer> getUnreadCount();

        Observable<BaseEntry<SystemMessagesEntry>> getSystemMessages(int start, int limit);

        Observable<BaseEntry<SystemMessagesInfoEntry>> getSystemMessageInfo(long id);

        Observable<BaseEntry<SubjectAndSchoolEntry>> getSubjectsAndSchools();

        /**
         * timestamp is a long here and in bindWeChat, unlike the String timestamp of
         * sendVerificationCode. Both WeChat calls take the same three arguments, but only
         * weChatLogin has a typed payload.
         */
        Observable<BaseEntry<WeChatLogEntry>> weChatLogin(long timestamp, String token, String unionId);

        Observable<BaseEntry> bindWeChat(long timestamp, String token, String unionId);

        Observable<BaseEntry<UserTypeEntry>> getUserType();

        /**
         * Emits a Boolean rather than an envelope.
         */
        Observable<Boolean> submitQuestion(String question);

        Observable<BaseEntry<MobileDuplicatedEntry>> checkMobileDuplicate(String mobile);

        Observable<BaseEntry<MobileVerifyLoginEntry>> loginByMobile(String mobileNum, String smsCode);

        Observable<BaseEntry<MyQuestionnaireEntry>> getMyQuestionnaires(long circleId);

        Observable<ProofOfAcademicHoursMap> getAcademicHours(long circleId);

        Observable<BaseEntry<Void>> confirmLogin(String qrCodeId, String deviceId, String token);

    }

    /**
     * getArticleDetail2 and fetchArticles take a baseUrl String on every call, while
     * getCatalogTypes and getRecommendArticles take no arguments at all.
     */
    public interface ArticleApi{
        //资讯接口
        Observable<List<CatalogType>> getCatalogTypes();

        Observable<ArticleDetail> getArticleDetail2(String baseUrl, String articleId);

        /**
         * classType is a boxed Integer, unlike the primitive page and pageSize, so it may be
         * null. Unboxing it into an int anywhere would throw NullPointerException.
         */
        Observable<Integer> fetchArticles(String baseUrl, Integer classType, int page, int pageSize);
        //推荐接口
        Observable<List<RecommendArticle>> getRecommendArticles();
    }

    /**
     * Course, homework, live course, expert and study-centre calls. Paged calls take start/limit:
     * an offset and a page size.
     */
    public interface CourseApi{
        /**
         * circleId is a long in every call of this interface that takes it.
         */
        Observable<BaseEntry<CircleNoticeEntry>> getCircleNotices(long circleId);

        Observable<BaseEntry<CourseInfoEntry>> getCourseInfo2(long courseId, String courseName, long circleId);

        /**
         * categoryId is a String here but a long in getCourseTotalInfo4jwu and
         * getStudyCenterInfo2, so a caller holding a numeric id must convert it for this call.
         */
        Observable<CourseTotalInfo> getCourseTotalInfo(long syllabusId, long circleId, int start, int limit, String categoryId, String categoryName, boolean isUp20160122);

        /**
         * type is a free String, not an enum, so any value compiles and only the implementation
         * decides what it means; the same holds for postComment, addReply, deleteComment and the
         * other calls that take a type.
         */
        Observable<BaseEntry<CommentTotalCountEntry>> getCommentCount(long id, String type);

        /**
         * Takes the same arguments as getCategories but emits a List<ThreeLevelLinkageBean>
         * instead of a CategoryMap.
         */
        Observable<List<ThreeLevelLinkageBean>> getCategories4jwu(boolean selected, long syllabusId);

        /**
         * The homework travels as one pre-built String, so its structure is not checked at compile
         * time; unlike submitHomework, no circleId is sent with it.
         */
        Observable<BaseEntry<Void>> saveHomework(String homeworkJson);

        Observable<BaseEntry<Void>> deleteThreadComment(long threadCommentId);

        Observable<BaseEntry<CircleInfoEntry>> getCircleInfo2(long circleId);

        Observable<MyCourseListMap> getCourseListPage(int start, int limit, long circleId, long syllabusId);

        /**
         * An Observable<Void> can emit only null, so subscribers act on completion or error, not
         * on a value.
         */
        Observable<Void> recommendOrCancelHomework(long circleId, long homeworkId, String type);

        Observable<Void> postComment(String type, long id, String content);

        Observable<BaseEntry<StuICourseEntry>> getStudentCourse(long courseId, long circleId);

        /**
         * Like saveHomework, this takes only the serialised String; submitThesis adds a circleId.
         */
        Observable<BaseEntry<Void>> saveThesis(String thesisJson);

        Observable<Integer> praiseHomework(long homeworkId, String type);

        /**
         * Besides the circle, the professor and the text, it carries isPublic and a questionId;
         * setExpertQuestionPublic changes the same flag for an existing question.
         */
        Observable<BaseEntry<Void>> saveExpertQuestion(long circleId, long professorId, String content, boolean isPublic, long questionId);

        Observable<BaseEntry<Void>> setExpertQuestionPublic(long questionId, boolean isPublic);

        Observable<Void> refreshContentProgress(long courseContentId, long circleId);

        /**
         * thesisSyllabusId is passed in addition to syllabusId, as in getHomeworkList and
         * getAllHomework.
         */
        Observable<BaseEntry<MyHomeworkEntry>> getMyCommentThesisList(int start, int limit, long circleId, long syllabusId, long thesisSyllabusId);

        Observable<BaseEntry<useCourseCardEntry>> useCourseCard(String cardNo);

        /**
         * syllabusResourceIds is a single String that holds the ids, and categoryJson is another
         * pre-built String; neither is checked here.
         */
        Observable<BaseEntry<Void>> saveCourseSelection(long circleId, long syllabusId, String syllabusResourceIds, String syllabusType, String categoryJson);

        Observable<BaseEntry<MyHomeworkEntry>> getHomeworkList(int start, int limit, long circleId, long syllabusId, long thesisSyllabusId, String source);

        Observable<BaseEntry<AllHomeworkEntry>> getAllHomework(int start, int limit, long circleId, long syllabusId, long thesisSyllabusId, String source);

        Observable<BaseEntry<ThesisTopicsEntry>> getThesisTopics(long circleId, long homeworkId, long paperId, String source);

        Observable<BaseEntry<VrEntry>> getVrCourse(long courseId, long circleId);

        Observable<BaseEntry<StuLiveCourseEntry>> getLiveCourse(long circleId, long liveCourseId);

        /**
         * Unlike most paged calls, this one is not scoped to a circle; searchValue and orderTag
         * are free Strings.
         */
        Observable<BaseEntry<WideliveEntry>> getWideliveList(int start, int limit, String searchValue, String orderTag);

        /**
         * examId is a String here but a long in getExamDigest, so the same exam id has to be
         * converted between the two calls.
         */
        Observable<BaseEntry<ExamEntry>> getExamInfo(String examId);

        /**
         * Takes commentAccountId in addition to commentId, which addReply does not; both calls
         * emit AddReplyResult.
         */
        Observable<AddReplyResult> addCourseReply(String type, long commentId, long commentAccountId, String content);

        Observable<ExpertReplyMap> getExpertReplies(long circleId);

        Observable<Void> deleteCommentReply(String type, long commentResponseId);

        /**
         * Returns CourseLengthInfo directly rather than an Observable, so the calling thread waits
         * for the result; call it from a thread that is allowed to block.
         */
        CourseLengthInfo getCourseLength(long circleId, long syllabusId);

        /**
         * This is synchronous like getCourseLength and also returns a raw BaseEntry.
         */
        BaseEntry saveStudyProgress(StudyProgress studyProgress, int failureTime);

        Observable<BaseEntry<CheckClusterLiveInfoEntry>> checkLiveStatus(long circleId);

        Observable<BaseEntry<EnterLiveCourseForMobileEntry>> enterLiveCourse(long circleId, long liveCourseId);

        Observable<BaseEntry<EnterRecordCourseForMobileEntry>> enterRecordCourse(long circleId, long recordCourseId);

        Observable<BaseEntry<AdvertisementEntry>> getAdvertisements();

        Observable<BaseEntry<Void>> markNoticeRead(long circleId, long noticeId);

        /**
         * Emits a bare Boolean with no envelope.
         */
        Observable<Boolean> isCourseCompleted(long circleId, long syllabusId, long courseId);

        Observable<CourseInfoEntryMap> getCourseInfoMap(long courseId, long circleId);

        Observable<Void> deleteCourseDiscussReply(long replyId);

        Observable<CategoryMap> getCategories(boolean selected, long syllabusId);

        Observable<CategoryMap> getCategoryRemarks(boolean selected, long syllabusId);

        Observable<CategoryMap> getCourseCategories(long circleId, long syllabusId);

        Observable<Void> deleteComment(String type, long commentId);

        /**
         * Returns a raw BaseEntry; timestamp is a long and status a free String.
         */
        Observable<BaseEntry> reportLiveStatus(long liveId, long circleId, long timestamp, String status);

        Observable<CategoryMap> getCourseCategoryRemarks(long circleId, long syllabusId);

        /**
         * Takes clusterId as well as circleId, while getAllExpertQuestions, getLastStudy and
         * closeLastStudy take only clusterId.
         */
        Observable<CourseModuleSelectionBean> getModuleSelection(long clusterId, long circleId, long syllabusId);

        Observable<ExpertMeMap> getMyExpertQuestions(long circleId);

        /**
         * keyWord is a free String; paging follows start and limit, so start 0 with limit 20 asks
         * for the first twenty.
         */
        Observable<ExpertMeMap> getAllExpertQuestions(long clusterId, String keyWord, int start, int limit);

        Observable<ExpertTimeMap> getExpertTimes(long circleId);

        Observable<ExpertReplyDetailsMap> getExpertReplyDetails(long questionId);

        Observable<ClusterForMobile> getClusterInfo(long circleId);

        Observable<BaseEntry<MyClusterInfo>> getMyClusters();

        Observable<MyLastStudyMap> getLastStudy(long clusterId);

        /**
         * Paging uses start/limit.
         */
        Observable<List<CourseComment>> getCourseComments2(String type, long id, int start, int limit);

        Observable<AddReplyResult> addReply(String type, long commentId, String content);

        /**
         * isCompleted and categoryRemark are Strings, while categoryId is a long. It shares the
         * boolean flag name used by getCourseTotalInfo, whereas getCircleCourses spells its flag
         * isUse20160122.
         */
        Observable<StudyCenterInfo> getStudyCenterInfo2(int start, int limit, long circleId, long syllabusId, String isCompleted, String categoryRemark, long categoryId, boolean isUp20160122);

        Observable<StudyCenterInfos> getStudyCenterInfos2(long circleId, long syllabusId, long courseId);

        Observable<MyCourseListMap> getMyCourses(long circleId, long syllabusId, long courseId);

        /**
         * All progress data is sent as one String and comes back as a CourseProgressListEnty.
         */
        Observable<CourseProgressListEnty> getCourseProgressList(String progressJson);

        Observable<BaseEntry<ExamDigestEntry>> getExamDigest(long examId, long syllabusId);

        /**
         * Emits the nested NoticeAndPlanEntryMap.NoticeAndPlanEntryList type; getNoticePlanDetail
         * takes the same userName and circleId to fetch one noticeId.
         */
        Observable<NoticeAndPlanEntryMap.NoticeAndPlanEntryList> getNoticeList(String userName, long circleId, int start, int limit, String type);

        Observable<BaseEntry<Void>> setExpertQuestionUseful(long questionId, boolean isUseful);

        Observable<NoticePlanDetailMap> getNoticePlanDetail(String userName, long circleId, long noticeId);

        Observable<BaseEntry<Void>> submitHomework(long circleId, String homeworkJson);

        /**
         * Returns CircleCourseInfo directly, so like getCourseLength it blocks its caller;
         * categoryId is a String here.
         */
        CircleCourseInfo getCircleCourses(long circleId, long syllabusId, int start, int limit, String categoryId, boolean isUse20160122);

        /**
         * Returns a raw BaseEntry for the combination of course, content and circle.
         */
        Observable<BaseEntry> checkCourseAccess(long courseId, long courseContentId, long circleId);

        Observable<BaseEntry<Void>> deleteThread(long threadId);

        /**
         * surveyId and version are Strings, while userId is a long.
         */
        Observable<BaseEntry<Void>> checkQuestionnaireAnswered(String surveyId, long userId, String version);

        Observable<BaseEntry<Void>> revokeHomework(long circleId, long homeworkId, String source);

        Observable<BaseEntry<Void>> saveFollowUpQuestion(long questionId, String content);

        Observable<CourseTotalInfo> getCourseTotalInfo4jwu(long circleId, long syllabusId, long categoryId, int start, int limit);

        Observable<BaseEntry<CircleThreadDetailEntry>> getThreadDetail(int start, int limit, long threadId);

        Observable<BaseEntry<CircleThreadEntry>> getCircleThreads(int start, int limit, long circleId, String searchType, long syllabusId);

        Observable<BaseEntry<CircleExamEntry>> getCircleExams(int start, int limit, long circleId, long syllabusId);

        /**
         * All video ids go in one String, and the reply comes back as an unparsed String.
         */
        Observable<String> getCourseContentSizeInfo(String videoIds);

        Observable<BaseEntry<Void>> deleteExpertQuestion(long questionId);

        /**
         * flag and classId are both Strings.
         */
        Observable<BaseEntry<InvestigationQuestionnaire>> getQuestionnaire(String flag, String classId);

        Observable<BaseEntry<Void>> submitThesis(long circleId, String thesisJson);

        /**
         * Uploads a homework or thesis attachment from a local path as multipart.
         */
        Observable<BaseEntry<FileUploadEntry>> uploadHomeworkFile(String filePath);

        Observable<BaseEntry<CircleNoticeFlagsEntry>> getNoticeFlags(long circleId);

        /**
         * mobileId and username accompany the qrCodeId, and the payload type is QrCodeTokenEntry.
         */
        Observable<BaseEntry<QrCodeTokenEntry>> getQrCodeToken2(String qrCodeId, String mobileId, String username);

        /**
         * Needs syllabusResourceId and syllabusType as well as the course; syllabusType is a
         * String, as in saveCourseSelection.
         */
        Observable<Void> deleteSelectedCourse(long circleId, long syllabusId, long syllabusResourceId, long courseId, String syllabusType);

        Observable<Void> closeLastStudy(long clusterId, long courseId);

    }

    /**
     * The talk calls take a talkId and no circleId, while replyThread and publishThread are scoped
     * to a circle.
     */
    public interface CircleApi{
        /**
         * Talk and class discussion calls.
         */
        Observable<Long> replyTalk(String content, String userName, long talkId, long replyTalkId, String replyType);

        Observable<Void> praiseTalk(long talkId);

        Observable<Void> deleteTalk(long talkId);

        /**
         * Emits an Integer rather than the comments themselves; start and limit page through the
         * comments of the talk.
         */
        Observable<Integer> loadTalkComments(long talkId, int start, int limit);

        /**
         * Likewise emits an Integer, paged by start and limit over all talks.
         */
        Observable<Integer> loadTalks(int start, int limit);

        /**
         * Needs both the talk id and the comment id.
         */
        Observable<Void> deleteTalkComment(long talkId, long commentId);

        Observable<BaseEntry<Void>> replyThread(long circleId, long threadId, String content);

        Observable<BaseEntry<Void>> publishTalk(String content);

        Observable<BaseEntry<Void>> publishThread(long circleId, String title, String content);
    }

    /**
     * Holds the single exam submission call; autoSubmit is a String, not a boolean, so the caller
     * chooses its text form.
     */
    public interface SubmitApi{
        /**
         * examQuestions is typed Object, so any value compiles. How it is sent depends on the
         * implementation behind this interface.
         */
        Observable<BaseEntry<Void>> submitExam(String takeExamId, long circleId, String autoSubmit, Object examQuestions);
    }


    /**
     * Stores each implementation as given, with no null check; a null argument only shows up
     * later, as a NullPointerException when code calls a method on what the matching getter
     * returns.
     */
    public ApiServices(UserApi userApi, ArticleApi articleApi, CourseApi courseApi, CircleApi circleApi, SubmitApi submitApi){
        this.userApi = userApi;
        this.articleApi = articleApi;
        this.courseApi = courseApi;
        this.circleApi = circleApi;
        this.submitApi = submitApi;
    }
    /**
     * Each getter returns the field as stored, creating and caching nothing, so repeated calls
     * yield the same instance unless same-package code has reassigned the field.
     */
    public ArticleApi getArticleApi(){
        return articleApi;
    }

    public CourseApi getCourseApi(){
        return courseApi;
    }
    public CircleApi getCircleApi(){
        return circleApi;
    }
    public SubmitApi getSubmitApi(){
        return submitApi;
    }
    public UserApi getUserApi(){
        return userApi;
    }

}
