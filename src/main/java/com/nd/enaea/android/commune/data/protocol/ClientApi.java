/*
 * Declares, for Retrofit 1, the HTTP requests the mobile client makes for accounts, courses,
 * circles, comments, exams and CMS content; Retrofit builds the implementation, so the interface
 * keeps no state. Most paths begin with a {BaseUrl} segment bound with encode=false, so callers
 * pass the server prefix on every call, while the /v1/{projectId} paths rely on the adapter's
 * endpoint alone. Observable methods send their request on subscription, void methods ending in a
 * Callback report through it, and methods with any other return type block the calling thread.
 * Several endpoints are declared more than once with different response types or calling styles.
 */
package com.nd.enaea.android.commune.data.protocol;

import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.AddReplyResultMap;
import com.nd.enaea.android.commune.data.model.AdvertisementEntry;
import com.nd.enaea.android.commune.data.model.AllHomeworkEntry;
import com.nd.enaea.android.commune.data.model.AllProvinceEntry;
import com.nd.enaea.android.commune.data.model.ArticleDetail;
import com.nd.enaea.android.commune.data.model.AuthorizationTccEntry;
import com.nd.enaea.android.commune.data.model.CatalogType;
import com.nd.enaea.android.commune.data.model.CheckAPPVersionEntry;
import com.nd.enaea.android.commune.data.model.CheckClusterLiveInfoEntry;
import com.nd.enaea.android.commune.data.model.CircleCourseEntryMap;
import com.nd.enaea.android.commune.data.model.CircleExamEntry;
import com.nd.enaea.android.commune.data.model.CircleInfoEntry;
import com.nd.enaea.android.commune.data.model.CircleNoticeEntry;
import com.nd.enaea.android.commune.data.model.CircleNoticeFlagsEntry;
import com.nd.enaea.android.commune.data.model.CircleThreadDetailEntry;
import com.nd.enaea.android.commune.data.model.CircleThreadEntry;
import com.nd.enaea.android.commune.data.model.CommentTotalCountEntry;
import com.nd.enaea.android.commune.data.model.CommonArticle;
import com.nd.enaea.android.commune.data.model.CommonArticleEntity;
import com.nd.enaea.android.commune.data.model.CommonQuestionEntry;
import com.nd.enaea.android.commune.data.model.CourseCommentEntry;
import com.nd.enaea.android.commune.data.model.CourseInfoEntry;
import com.nd.enaea.android.commune.data.model.CourseLengthInfoMap;
import com.nd.enaea.android.commune.data.model.CourseModuleSelectionBean;
import com.nd.enaea.android.commune.data.model.CourseProgressListEnty;
import com.nd.enaea.android.commune.data.model.DelResSelectionResultMap;
import com.nd.enaea.android.commune.data.model.EnterLiveCourseForMobileEntry;
import com.nd.enaea.android.commune.data.model.EnterRecordCourseForMobileEntry;
import com.nd.enaea.android.commune.data.model.ExamDigestEntry;
import com.nd.enaea.android.commune.data.model.ExamEntry;
import com.nd.enaea.android.commune.data.model.ExpertMeEntry;
import com.nd.enaea.android.commune.data.model.ExpertReplyDetailsEntry;
import com.nd.enaea.android.commune.data.model.ExpertReplyMap;
import com.nd.enaea.android.commune.data.model.ExpertTimeEntry;
import com.nd.enaea.android.commune.data.model.FileUploadEntry;
import com.nd.enaea.android.commune.data.model.GroupPersonList;
import com.nd.enaea.android.commune.data.model.InvestigationQuestionnaire;
import com.nd.enaea.android.commune.data.model.IsAccountEnabledEntry;
import com.nd.enaea.android.commune.data.model.IsMyFriendEntry;
import com.nd.enaea.android.commune.data.model.LoginResult;
import com.nd.enaea.android.commune.data.model.LoginResults;
import com.nd.enaea.android.commune.data.model.MobileDuplicatedEntry;
import com.nd.enaea.android.commune.data.model.MobileVerificationCodeEntry;
import com.nd.enaea.android.commune.data.model.MobileVerifyLoginEntry;
import com.nd.enaea.android.commune.data.model.MyBuddyInfoEntryMap;
import com.nd.enaea.android.commune.data.model.MyClusterInfo;
import com.nd.enaea.android.commune.data.model.MyClusterMap;
import com.nd.enaea.android.commune.data.model.MyCourseListEntry;
import com.nd.enaea.android.commune.data.model.MyHomeworkEntry;
import com.nd.enaea.android.commune.data.model.MyLastStudyMap;
import com.nd.enaea.android.commune.data.model.MyQuestionnaireEntry;
import com.nd.enaea.android.commune.data.model.MySystemMessageCountMap;
import com.nd.enaea.android.commune.data.model.NoticeAndPlanEntryMap;
import com.nd.enaea.android.commune.data.model.NoticePlanDetailMap;
import com.nd.enaea.android.commune.data.model.OrgInteriorCategoryEntryMap;
import com.nd.enaea.android.commune.data.model.ProjectInfo;
import com.nd.enaea.android.commune.data.model.ProofOfAcademicHoursEntry;
import com.nd.enaea.android.commune.data.model.QrCodeTokenEntry;
import com.nd.enaea.android.commune.data.model.QuestionEntry;
import com.nd.enaea.android.commune.data.model.RecommendArticle;
import com.nd.enaea.android.commune.data.model.ReplyTalkEntry;
import com.nd.enaea.android.commune.data.model.ResourceContentEntry;
import com.nd.enaea.android.commune.data.model.StuICourseEntry;
import com.nd.enaea.android.commune.data.model.StuLiveCourseEntry;
import com.nd.enaea.android.commune.data.model.StudyCenterEntryMap;
import com.nd.enaea.android.commune.data.model.StudyCentersEntryMap;
import com.nd.enaea.android.commune.data.model.StudyPortfolioEntry;
import com.nd.enaea.android.commune.data.model.SubjectAndSchoolEntry;
import com.nd.enaea.android.commune.data.model.SystemMessagesEntry;
import com.nd.enaea.android.commune.data.model.SystemMessagesInfoEntry;
import com.nd.enaea.android.commune.data.model.TalkCommentEntry;
import com.nd.enaea.android.commune.data.model.TalkListEntry;
import com.nd.enaea.android.commune.data.model.ThesisTopicsEntry;
import com.nd.enaea.android.commune.data.model.UpdateAvatarEntry;
import com.nd.enaea.android.commune.data.model.UserInfoEntry;
import com.nd.enaea.android.commune.data.model.UserTypeEntry;
import com.nd.enaea.android.commune.data.model.VrEntry;
import com.nd.enaea.android.commune.data.model.WeChatLogEntry;
import com.nd.enaea.android.commune.data.model.WideliveEntry;
import com.nd.enaea.android.commune.data.model.useCourseCardEntry;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface ClientApi {
	/**
	 * Repeats the path template of getIsAccountEnabled; the placeholder {BaseUrl} stays literal in
	 * this string, and that method's annotation uses its own string literal, so editing this
	 * constant does not change the request it sends.
	 */
	String GET_USER_INENABLED = "/{BaseUrl}/accountForMobileV2.do?action=isAccountEnabled";
	/**
	 * Same pattern as the constant above, mirroring the path of getUserInfo; a caller using it
	 * must replace {BaseUrl} itself, because no annotation in this interface reads the constant.
	 */
	String GET_USER_INFO = "/{BaseUrl}/accountForMobileV2.do?action=getAccountSimpleInfo";

	/**
	 * 增加评论
	 *
	 * @param type
	 * @param id
	 * @param content
	 * @return
	 */
	@GET("/{BaseUrl}/commentForMobile/postComment")
	public Observable<BaseEntry<Void>> addComment(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("type") String type, @Query("ID") long id, @Query("content") String content);

	/**
	 * 登陆修改密码
	 *
	 * @param username
	 * @param oldPwd
	 * @param newPwd
	 * @return
	 */
	@FormUrlEncoded
	@POST("/{BaseUrl}/accountForMobileV2.do?action=changePwd")
	public Observable<BaseEntry> changePwd(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Field("username") String username, @Field("oldPassword") String oldPwd, @Field("newPassword") String newPwd);

	/**
	 * 修改头像
	 *
	 * @param file
	 * @param username
	 * @return
	 */
	@Multipart
	@POST("/{BaseUrl}/accountForMobileV2.do?action=uploadAccountPhoto")
	public Observable<BaseEntry<UpdateAvatarEntry>> changeUserAvatar(
			@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("username") String username,
			@Part("photo") TypedFile file);

	/**
	 * Blocking variant of changeUserAvatar with the same multipart upload: the call runs on the
	 * caller's thread and returns only after the converter has produced a String from the
	 * response, so it must not run on Android's main thread, where network access is refused. The
	 * username goes in the query string while the file travels as the "photo" part.
	 */
	@Multipart
	@POST("/{BaseUrl}/accountForMobileV2.do?action=uploadAccountPhoto")
	public String changeUserAvatar1(
			@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("username") String username,
			@Part("photo") TypedFile file);

	/**
	 * 修改头像
	 *
	 * @param circleId
	 * @param files
	 * @return
	 */
	@Multipart
	@POST("/{BaseUrl}/certificateForMobile/uploadPhoto")
	public Observable<BaseEntry> changeUserPhoto(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Part("circleId") long circleId, @Part("files") TypedFile files);

	/**
	 * 上传作业、研修成果附件
	 *
	 * @param file
	 * @return
	 */
	@Multipart
	@POST("/{BaseUrl}/circleForMobileV2.do?action=uploadFile")
	public Observable<BaseEntry<FileUploadEntry>> uploadHomeworkFile(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Part("file") TypedFile file);

	/**
	 * 检查app版本
	 *
	 * @param appType
	 * @param versionNumber
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobile.do?action=checkAPPVersion")
	public Observable<BaseEntry<CheckAPPVersionEntry>> checkAPPVersion(
			@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("appType") int appType,
			@Query("versionNum") int versionNumber);

	/**
	 * 检查手机是否被占用
	 *
	 * @param mobile
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=checkIfMobileDuplicatedByOrgId")
	public Observable<BaseEntry<MobileDuplicatedEntry>> checkIfMobileDuplicatedByOrgId(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("mobile") String mobile);

	/**
	 * 比较手机验证码
	 *
	 * @param mobile
	 * @param verifycode
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=checkMobileVerificationCode")
	public Observable<BaseEntry<MobileVerificationCodeEntry>> checkMobileVerificationCode(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("mobile") String mobile, @Query("verifycode") String verifycode, @Query("source") String source);

	/**
	 * 验证教授问答提问时间
	 *
	 * @param circleId
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=checkProfessorQuestionTime")
	public Observable<BaseEntry<ExpertTimeEntry>> checkProfessorQuestionTime(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("circleId") long circleId);

	/**
	 * 检查必填资料，返回原始报文
	 *
	 * @param BaseUrl
	 * @param circleId
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=checkRequiredInfo")
	Observable<String> checkRequiredInfo(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("circleId") long circleId);

	/**
	 * 完善资料
	 *
	 * @param map
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=completeStuRequiredInfo")
	public Observable<BaseEntry<Void>> completeStuRequiredInfo(@Path(value = "BaseUrl", encode = false) String BaseUrl, @QueryMap Map map);

	/**
	 * 二维码登录确认
	 *
	 * @param baseUrl
	 * @param qrCodeId
	 * @param mobileId
	 * @param token
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=confirmLogin")
	public Observable<BaseEntry<Void>> confirmLogin(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("qrCodeId") String qrCodeId, @Query("mobileId") String mobileId, @Query("token") String token);

	/**
	 * 删除选课
	 *
	 * @param username
	 * @param circleId
	 * @param syllabusId
	 * @param delsyllabusResourceId
	 * @param delcourseId
	 * @return
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=deletResourceSelection")
	Observable<BaseEntry<Void>> courseCadelResourceSelection(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("username") String username, @Query("circleId") long circleId, @Query("syllabusId") long syllabusId, @Query("delsyllabusResourceId") long delsyllabusResourceId, @Query("delcourseId") long delcourseId);

	/**
	 * Returns immediately and Retrofit later delivers the outcome to callback; its raw BaseEntry
	 * type means no typed payload is read. The parameter named cluster fills the circleId query
	 * key, so callers pass the circle id in that position.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=courseStatics")
	public void courseStatics(
			@Path(value = "BaseUrl", encode = false) String BaseUrl,
			@Query("courseId") long courseId,
			@Query("courseContentId") long courseContentId,
			@Query("circleId") long cluster, Callback<BaseEntry> callback
	);


	/**
	 * 自定义注册
	 *
	 * @param mobile
	 * @param realName
	 * @param mobileVerifycode
	 * @param password
	 * @return
	 */
	@GET("/{BaseUrl}/customRegisterFromMobile.do")
	Observable<BaseEntry<Void>> customRegisterFromMobile(@Path(encode = false, value = "BaseUrl") String baseUrl, @Query("mobile") String mobile, @Query("realName") String realName, @Query("mobileVerifycode") String mobileVerifycode, @Query("password") String password);

	/**
	 * 二维码登录更新状态
	 *
	 * @param baseUrl
	 * @param qrCodeId
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=delQrCodeStatus")
	public Observable<BaseEntry<Void>> delQrCodeStatus(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("qrCodeId") String qrCodeId);

	/**
	 * Hits the same deletResourceSelection action as courseCadelResourceSelection but omits
	 * delcourseId, so the server receives only username, circleId, syllabusId and
	 * delsyllabusResourceId; callers choose between the two by whether the delcourseId key should
	 * be present.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=deletResourceSelection")
	Observable<BaseEntry<Void>> delResourceSelection(@Path(value = "BaseUrl", encode = false) String BaseUrl,
													 @Query("username") String username,
													 @Query("circleId") long circleId,
													 @Query("syllabusId") long syllabusId,
													 @Query("delsyllabusResourceId") long delsyllabusResourceId);

	/**
	 * Deletes a comment by commentId; type is sent as given, the same key that addComment and
	 * getCourseComment send alongside their ids.
	 */
	@GET("/{BaseUrl}/commentForMobile/deleteComment")
	public Observable<BaseEntry<Void>> deleteComment(@Path(value = "BaseUrl", encode = false) String BaseUrl,
													 @Query("type") String type, @Query("commentId") long commentId);


	/**
	 * Deletes one comment response by commentResponseId, scoped by the same type string as
	 * deleteComment; replyComment and replyToComment post to the matching postCommentResponse
	 * path.
	 */
	@GET("/{BaseUrl}/commentForMobile/deleteCommentResponse")
	public Observable<BaseEntry<Void>> deleteCommentResponse(@Path(value = "BaseUrl", encode = false) String BaseUrl,
															 @Query("type") String type, @Query("commentResponseId") long commentResponseId);


	/**
	 * 删除提问
	 *
	 * @param baseUrl
	 * @param questionId
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=deleteProfessorQuestion")
	public Observable<BaseEntry<Void>> deleteProfessorQuestion(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("questionId") long questionId);

	/**
	 * 删除讨论
	 *
	 * @param BaseUrl
	 * @param username
	 * @param coureseCommonId
	 * @return
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=deleteCourseDiscussResponse")
	public Observable<BaseEntry<Void>> deleteReply(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("username") String username, @Query("courseCommentResponseId") long coureseCommonId);

	/**
	 * 删除吐槽
	 *
	 * @param baseUrl
	 * @param talkId
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=deleteTalk")
	public Observable<BaseEntry<Void>> deleteTalk(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("talkId") long talkId);

	/**
	 * 删除吐槽评论
	 *
	 * @param baseUrl
	 * @param talkId
	 * @param replyTalkId
	 * @param replyType
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=delReplyTalk")
	public Observable<BaseEntry<Void>> deleteTalkComment(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("talkId") long talkId, @Query("replyTalkId") long replyTalkId, @Query("type") String replyType);

	/**
	 * Removes a thread under circleThread; only the thread id is sent, with no circle id.
	 */
	@GET("/{BaseUrl}/circleThread/deleteThread")
	Observable<BaseEntry<Void>> deleteThread(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("threadId") long threadId);


	/**
	 * Removes one comment of a thread; only threadCommentId is sent, neither the thread id nor the
	 * circle id.
	 */
	@GET("/{BaseUrl}/circleThread/deleteThreadComment")
	Observable<BaseEntry<Void>> deleteThreadComment(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("threadCommentId") long threadCommentId);

	/**
	 * Asynchronous: returns at once and hands the parsed EnterLiveCourseForMobileEntry envelope to
	 * the callback's success method, or a failure to its failure method. The parameter cluster
	 * supplies the circleId query key and liveCourseId names the live course.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=enterLiveCourseForMobile")
	public void enterLiveCourseForMobile(
			@Path(value = "BaseUrl", encode = false) String BaseUrl,
			@Query("circleId") long cluster,
			@Query("liveCourseId") long liveCourseId,
			Callback<BaseEntry<EnterLiveCourseForMobileEntry>> callback
	);

	/**
	 * Same asynchronous shape as enterLiveCourseForMobile, but identifies a recorded course by
	 * recordCourseId and delivers an EnterRecordCourseForMobileEntry payload.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=enterRecordCourseForMobile")
	public void enterRecordCourseForMobile(
			@Path(value = "BaseUrl", encode = false) String BaseUrl,
			@Query("circleId") long cluster,
			@Query("recordCourseId") long recordCourseId,
			Callback<BaseEntry<EnterRecordCourseForMobileEntry>> callback
	);


	/**
	 * 专业课程查看作业
	 *
	 * @param BaseUrl
	 * @param limit
	 * @param circleId
	 * @param syllabusId
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getAllHomeworkList")
	Observable<BaseEntry<AllHomeworkEntry>> getAllHomeworkList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("start") int start, @Query("limit") int limit, @Query("circleId") long circleId, @Query("syllabusId") long syllabusId);

	/**
	 * 获得所有省份地区
	 *
	 * @param BaseUrl
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getAllProvince")
	Observable<BaseEntry<AllProvinceEntry>> getAllProvince(@Path(encode = false, value = "BaseUrl") String BaseUrl);


	/**
	 * Reads one CMS article through a PHP script under the same {BaseUrl} prefix as the other
	 * calls; id is a String here, unlike the long ids used elsewhere, so no numeric conversion
	 * happens before it is URL-encoded into the query.
	 */
	@GET("/{BaseUrl}/e/admin/EditNews.php")
	Observable<BaseEntry<ArticleDetail>> getArticleDetail(
			@Path(value = "BaseUrl", encode = false) String BaseUrl,
			@Query("id") String id
	);

	/**
	 * 第三方统一登录入口
	 *
	 * @param baseUrl
	 * @param es_username
	 * @param es_password
	 * @return
	 */
	@FormUrlEncoded
	@POST("/{BaseUrl}/thirdPlatform/authorizationTcc")
	Observable<BaseEntry<AuthorizationTccEntry>> getAuthorizationTcc(@Path(encode = false, value = "BaseUrl") String baseUrl, @Field("j_username") String es_username, @Field("j_password") String es_password);

	/**
	 * Paths under /v1/{projectId} have no {BaseUrl} segment, so they resolve only against the
	 * endpoint the RestAdapter was built with; projectId uses the default encoding, so a slash in
	 * it is escaped rather than adding a path level. The payload is a list of CatalogType inside
	 * BaseEntry.
	 */
	@GET("/v1/{projectId}/cms/getcatalogtypelist")
	public Observable<BaseEntry<List<CatalogType>>> getCatalogTypeList(@Path("projectId") String projectId);


	/**
	 * 团队直播检测
	 *
	 * @param BaseUrl
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=checkClusterLiveInfo")
	Observable<BaseEntry<CheckClusterLiveInfoEntry>> getCheckClusterLiveInfo(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("circleId") long circleId);

	/**
	 * 获取考试摘要
	 *
	 * @param baseUrl
	 * @param examId
	 * @param syllabusId
	 * @return
	 */
	@GET("/{BaseUrl}/circleExam/getCircleExamDigest")
	public Observable<BaseEntry<ExamDigestEntry>> getCircleExamDigest(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("examId") long examId, @Query("syllabusId") long syllabusId);

	/**
	 * 获取团队考试列表
	 *
	 * @param BaseUrl
	 * @param circleId
	 * @param syllabusId
	 * @return
	 */
	@GET("/{BaseUrl}/circleExam/getCircleExamList")
	Observable<BaseEntry<CircleExamEntry>> getCircleExamList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("start") int start, @Query("limit") int limit, @Query("circleId") long circleId, @Query("syllabusId") long syllabusId);

	/**
	 * 获取团队信息
	 *
	 * @param baseUrl
	 * @param circleId
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getCircleInfo")
	public Observable<BaseEntry<CircleInfoEntry>> getCircleInfo(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("circleId") long circleId);

	/**
	 * 获取团队公告
	 *
	 * @param BaseUrl
	 * @param circleId
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getCircleNotice")
	Observable<BaseEntry<CircleNoticeEntry>> getCircleNotice(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("circleId") long circleId);

	/**
	 * 获取公告旗标
	 *
	 * @param BaseUrl
	 * @param circleId
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getCircleNoticeFlags")
	Observable<BaseEntry<CircleNoticeFlagsEntry>> getCircleNoticeFlags(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("circleId") long circleId);


	/**
	 * Fetches one thread's detail; threadId selects the thread while start and limit page the
	 * returned content, sent as plain integers in the query.
	 */
	@GET("/{BaseUrl}/circleThread/getCircleThreadInfo")
	Observable<BaseEntry<CircleThreadDetailEntry>> getCircleThreadInfo(@Path(encode = false, value = "BaseUrl") String BaseUrl,
																	   @Query("start") int start,
																	   @Query("limit") int limit,
																	   @Query("threadId") long threadId);

	/**
	 * Lists a circle's threads with paging; searchType is passed as a free string, and syllabusId
	 * is sent alongside circleId.
	 */
	@GET("/{BaseUrl}/circleThread/getCircleThreadList")
	Observable<BaseEntry<CircleThreadEntry>> getCircleThreadList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("start") int start, @Query("limit") int limit, @Query("circleId") long circleId, @Query("searchType") String searchType, @Query("syllabusId") long syllabusId);

	/**
	 * 根据省份id获取下级地区
	 *
	 * @param BaseUrl
	 * @param regionId
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getCityAndCountyByParentId")
	Observable<BaseEntry<AllProvinceEntry>> getCityAndCountyByParentId(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("parentId") long regionId);


	/**
	 * 获取评论总数
	 *
	 * @param baseUrl
	 * @param id
	 * @param type
	 * @return
	 */
	@GET("/{BaseUrl}/commentForMobile/getCommentTotalCount")
	public Observable<BaseEntry<CommentTotalCountEntry>> getCommentTotalCount(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("ID") long id, @Query("type") String type);

	/**
	 * 按类别读取文章列表
	 *
	 * @param BaseUrl
	 * @param category
	 * @param page
	 * @param line
	 * @return
	 */
	@GET("/{BaseUrl}/e/admin/ListsNews.php")
	Observable<BaseEntry<CommonArticleEntity>> getCommonArticleList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("classid") Integer category, @Query("start") int page, @Query("limit") int line);

	@GET("/{BaseUrl}/e/admin/ListsNews.php")
	Observable<BaseEntry<CommonArticle>> getCommonArticleListOld(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("start") int page, @Query("limit") int line);

	/**
	 * 常见问题
	 *
	 * @param BaseUrl
	 * @param start
	 * @param limit
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getCommonQuestionList")
	Observable<BaseEntry<CommonQuestionEntry>> getCommonQuestionList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("start") int start, @Query("limit") int limit);

	/**
	 * 获取评论
	 *
	 * @param baseUrl
	 * @param type
	 * @param id
	 * @param start
	 * @param limit
	 * @return
	 */
	@GET("/{BaseUrl}/commentForMobile/getCommentList")
	public Observable<BaseEntry<CourseCommentEntry>> getCourseComment(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("type") String type, @Query("ID") long id, @Query("start") int start, @Query("limit") int limit);


	/**
	 * 获取包读取大小
	 *
	 * @param BaseUrl
	 * @param videoids 课程id
	 * @return
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getCourseContentSizeInfo")
	Observable<String> getCourseContentSizeInfo(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("videoids") String videoids);

	/**
	 * Loads one course's info; username is sent explicitly, and the parameter named cluster fills
	 * the circleId key. Since courseId and cluster are both long, swapping them at a call site
	 * compiles and silently queries the wrong ids.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getCourseInfo")
	Observable<BaseEntry<CourseInfoEntry>> getCourseInfo(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("username") String username, @Query("courseId") long courseId, @Query("circleId") long cluster);


	/**
	 * dat压缩包
	 *
	 * @param BaseUrl
	 * @param selected
	 * @param syllabusId
	 * @return
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getCourseModuleList")
	Observable<String> getCourseModuleList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("selected") boolean selected, @Query("syllabusId") long syllabusId);

	/**
	 * Sends the whole progress request as one jsonObject query value; Retrofit URL-encodes it into
	 * the GET URL, so every brace and quote grows to three characters (for example "{" becomes
	 * "%7B") and a long JSON makes a long URL.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getCourseContentStudyProgress")
	public Observable<BaseEntry<CourseProgressListEnty>> getCourseProgress(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("jsonObject") String jsonObject);


	/**
	 * 获取考试试题
	 *
	 * @param baseUrl
	 * @param examId
	 * @return
	 */
	@GET("/{BaseUrl}/circleExam/getExamTopicsList")
	public Observable<BaseEntry<ExamEntry>> getExamTopicsList(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("examId") String examId);

	/**
	 * 获取问题解答全部
	 *
	 * @param baseUrl
	 * @param clusterId
	 * @param keyWord
	 * @param start
	 * @param limit
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getStudentAllQuestionList")
	public Observable<BaseEntry<ExpertMeEntry>> getExpertReplyAllList(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("clusterId") long clusterId, @Query("keyWord") String keyWord, @Query("start") int start, @Query("limit") int limit);

	/**
	 * 获取专家列表
	 *
	 * @param baseUrl
	 * @param circleId
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getProfessorList")
	public Observable<BaseEntry<ExpertReplyMap>> getExpertReplyList(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("circleId") long circleId);

	/**
	 * 获取问题解答相关我的
	 *
	 * @param baseUrl
	 * @param clusterId
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getStudentMyQuestionList")
	public Observable<BaseEntry<ExpertMeEntry>> getExpertReplyMeList(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("circleId") long clusterId);


	/**
	 * 好友信息
	 *
	 * @param BaseUrl
	 * @param username
	 * @param start
	 * @param limit
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobile.do?action=getMyBuddyList")
	Observable<BaseEntry<GroupPersonList>> getFriendList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("username") String username, @Query("start") int start, @Query("limit") int limit);

	/**
	 * 获取作业题目
	 *
	 * @param BaseUrl
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getHomeworkTopicsList")
	Observable<BaseEntry<ThesisTopicsEntry>> getHomeworkTopicsList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("circleId") long circleId, @Query("homeworkId") long homeworkId, @Query("paperId") long paperId);

	/**
	 * 调查问卷
	 *
	 * @param BaseUrl
	 * @return
	 */
	@GET("/{BaseUrl}/dev/rest/mongonews/list")
	Observable<BaseEntry<InvestigationQuestionnaire>> getInvestigationQuestionnaire(@Path(encode = false, value = "BaseUrl") String BaseUrl,
																					@Query("flag") String flag,
																					@Query("classid") String classid,
																					@Query("page_no") long page_no,
																					@Query("page_size") long page_size,
																					@Query("ispic") long ispic,
																					@Query("istop") long istop,
																					@Query("from") String from);

	/**
	 * 学员帐户是否有效
	 *
	 * @param BaseUrl
	 * @param username
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=isAccountEnabled")
	Observable<BaseEntry<IsAccountEnabledEntry>> getIsAccountEnabled(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("username") String username);

	/**
	 * 年报广告
	 *
	 * @param BaseUrl
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=judgeAccountYearReport")
	Observable<BaseEntry<AdvertisementEntry>> getIsAdvertisement(@Path(encode = false, value = "BaseUrl") String BaseUrl);

	/**
	 * Uses two unencoded path slots: BaseUrl before the fixed survey path and BaseUrlTwo as its
	 * final segment, so a value like "abc" gives ".../justPaperIsAnswer/abc". The Void payload
	 * means only the BaseEntry envelope carries the result.
	 */
	@GET("/{BaseUrl}/p/wj/pub/survey/justPaperIsAnswer/{BaseUrlTwo}")
	Observable<BaseEntry<Void>> getIsAnswer(@Path(value = "BaseUrl", encode = false) String baseUrl, @Path(value = "BaseUrlTwo", encode = false) String BaseUrlTwo, @Query("userId") long userId, @Query("version") String version);


	/**
	 * 获取最后一次学习信息（直播，点播）
	 *
	 * @param baseUrl
	 * @param circleId
	 * @return
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getLastStudyCourseInfo")
	public Observable<BaseEntry<MyLastStudyMap>> getLastStudyCourseInfo(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("clusterId") long circleId);

	/**
	 * One of two declarations of getCurCourseInfo; both send the caller's raw Map as query
	 * parameters, one per entry, but this one converts the body to StudyCentersEntryMap while
	 * getLiveItmes converts it to MyCourseListEntry, so the caller picks the model by picking the
	 * method.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getCurCourseInfo")
	Observable<BaseEntry<StudyCentersEntryMap>> getLiveItme(@Path(encode = false, value = "BaseUrl") String BaseUrl, @QueryMap Map map);

	/**
	 * Twin of getLiveItme for the same action and map; only the response class differs, so the
	 * server's response shape has to stay readable as both model classes.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getCurCourseInfo")
	public Observable<BaseEntry<MyCourseListEntry>> getLiveItmes(
			@Path(value = "BaseUrl", encode = false) String BaseUrl, @QueryMap Map map);

	/**
	 * 是否有未读推送消息
	 *
	 * @param BaseUrl
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getUnreadMySystemMessageCount")
	Observable<BaseEntry<MySystemMessageCountMap>> getMessagePushNotRead(@Path(encode = false, value = "BaseUrl") String BaseUrl);

	/**
	 * 学习聊天记录
	 *
	 * @param BaseUrl
	 * @param start
	 * @param limit
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobile.do?action=getMyBuddyList")
	Observable<BaseEntry<MyBuddyInfoEntryMap>> getMyBuddyList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("start") int start, @Query("limit") int limit);

	/**
	 * Pages a circle's thesis list; cluster fills circleId, and syllabusId and theisSyllabusId are
	 * sent as separate keys. The key strings in the annotations, not the Java parameter names, are
	 * what the server reads, so renaming parameters is harmless but editing those strings changes
	 * the request.
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getMyCircleThesisList")
	Observable<BaseEntry<AllHomeworkEntry>> getMyCircleThesisList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("start") int start, @Query("limit") int limit, @Query("circleId") long cluster, @Query("syllabusId") long syllabusId, @Query("theisSyllabusId") long theisSyllabusId);

	/**
	 * 我的圈子
	 *
	 * @param BaseUrl
	 * @param circleId
	 * @return
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getSyllabusDTOListByUsernameAndCircleId")
	Observable<BaseEntry<MyClusterMap>> getMyClusterDTOLList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("circleId") long circleId);

	/**
	 * 我所有圈子
	 *
	 * @param BaseUrl
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getMyClusterDtoList")
	Observable<BaseEntry<MyClusterInfo>> getMyClusterList(@Path(encode = false, value = "BaseUrl") String BaseUrl);

	/**
	 * Blocking String variant of getMyClusterList on the same action: it returns only after the
	 * response arrives, handing the body back as a String for the caller to handle.
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getMyClusterDtoList")
	public String getMyClusterListNoDB(
			@Path(value = "BaseUrl", encode = false) String BaseUrl);


	/**
	 * Same paging and key set as getMyCircleThesisList, but on the getMyCommentThesisList action
	 * and converted to MyHomeworkEntry.
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getMyCommentThesisList")
	Observable<BaseEntry<MyHomeworkEntry>> getMyCommentThesisList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("start") int start, @Query("limit") int limit, @Query("circleId") long cluster, @Query("syllabusId") long syllabusId, @Query("theisSyllabusId") long theisSyllabusId);

	/**
	 * 读取我的课程
	 *
	 * @param BaseUrl
	 * @param params
	 * @return
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getMyCourseList")
	Observable<BaseEntry<StudyCenterEntryMap>> getMyCourseList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @QueryMap Map params);

	/**
	 * Blocking variant of getMyCourseList: same action and query map, returning the body as a
	 * String on the calling thread.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getMyCourseList")
	public String getMyCourseList1(
			@Path(value = "BaseUrl", encode = false) String BaseUrl, @QueryMap Map params
	);

	/**
	 * Third declaration of the getMyCourseList action, asynchronous like the first but converted
	 * to MyCourseListEntry rather than StudyCenterEntryMap; all three take the caller's map
	 * unchanged, so which keys are sent is decided at the call sites.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getMyCourseList")
	public Observable<BaseEntry<MyCourseListEntry>> getMyCourseLists(
			@Path(value = "BaseUrl", encode = false) String BaseUrl, @QueryMap Map params);


	/**
	 * 获取专业课程作业列表
	 *
	 * @param BaseUrl
	 * @param start
	 * @param limit
	 * @param circleId
	 * @param syllabusId
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getMyHomeworkList")
	Observable<BaseEntry<MyHomeworkEntry>> getMyHomeworkList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("start") int start, @Query("limit") int limit, @Query("circleId") long circleId, @Query("syllabusId") long syllabusId);

	/**
	 * Fetches questionnaires for one circle; the parameter cluster fills the circleId key.
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getMyQuestionnaire")
	Observable<BaseEntry<MyQuestionnaireEntry>> getMyQuestionnaire(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("circleId") long cluster);

	/**
	 * Loads one system message; the parameter systemId fills the plain "id" key.
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getMySystemMessageInfo")
	Observable<BaseEntry<SystemMessagesInfoEntry>> getMySystemMessageInfo(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("id") long systemId);

	/**
	 * 获得我的论文
	 *
	 * @param BaseUrl
	 * @param start
	 * @param limit
	 * @param circleId
	 * @param syllabusId
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getMyThesisList")
	Observable<BaseEntry<MyHomeworkEntry>> getMyThesisList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("start") int start, @Query("limit") int limit, @Query("circleId") long comClusterId, @Query("syllabusId") long syllabusId, @Query("theisSyllabusId") long theisSyllabusId);


	/**
	 * 更新公告
	 *
	 * @param baseUrl
	 * @param circleId
	 * @param noticeid
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getNextLookCircleNotice")
	public Observable<BaseEntry<Void>> getNextLookCircleNotice(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("circleId") long circleId, @Query("circleNoticeId") long noticeid);

	/**
	 * 获得公告和计划列表
	 *
	 * @param BaseUrl
	 * @param circleId
	 * @param flag
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getCircleNoticeForMobile")
	Observable<BaseEntry<NoticeAndPlanEntryMap>> getNoticeAndPlan(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("circleId") long circleId, @Query("type") String flag, @Query("start") int start, @Query("limit") int limit);

	/**
	 * 获得公告和计划详情
	 *
	 * @param BaseUrl
	 * @param username
	 * @param circleId
	 * @param noticeId
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getCircleNoticeInfo")
	Observable<BaseEntry<NoticePlanDetailMap>> getNoticeAndPlanDetail(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("username") String username, @Query("circleId") long circleId, @Query("circleNoticeId") long noticeId);

	/**
	 * 获取包读取详细
	 *
	 * @param BaseUrl
	 * @param courseContentId 课程id
	 * @param circleId        圈子id
	 * @return
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getOneCourseContentInfo")
	Observable<BaseEntry<ResourceContentEntry>> getOneCourseContent(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("courseContentId") long courseContentId, @Query("circleId") long circleId);

	/**
	 * Loads one expert question's detail; the path parameter is named bashUrl but still fills
	 * {BaseUrl}, because Retrofit binds by the annotation value, not the Java name.
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getProfessorQuestionDetail")
	public Observable<BaseEntry<ExpertReplyDetailsEntry>> getProfessorQuestionDetail(@Path(value = "BaseUrl", encode = false) String bashUrl, @Query("questionId") long questionId);


	/**
	 * Project info under /v1/{projectId}; the payload type is String, so any structure inside it
	 * is left to the caller, unlike getProjectSetting, which converts to ProjectInfo.
	 */
	@GET("/v1/{projectId}/app/getprojectinfo")
	public Observable<BaseEntry<String>> getProjectInfo(@Path("projectId") String projectId);


	/**
	 * Reads the project's settings from /v1/{projectId}/project/setting into a ProjectInfo
	 * payload; like the other /v1 calls, it takes no BaseUrl.
	 */
	@GET("/v1/{projectId}/project/setting")
	public Observable<BaseEntry<ProjectInfo>> getProjectSetting(@Path("projectId") String projectId);

	/**
	 * 获取证书
	 *
	 * @param baseUrl
	 * @param circleId
	 * @return
	 */
	@GET("/{BaseUrl}/certificateForMobile/getCertificate")
	public Observable<BaseEntry<ProofOfAcademicHoursEntry>> getProofOfAcademicHours(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("circleId") long circleId);

	/**
	 * 二维码登录
	 *
	 * @param baseUrl
	 * @param qrCodeId
	 * @param mobileId
	 * @param username
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getQrCodeToken")
	public Observable<BaseEntry<QrCodeTokenEntry>> getQrCodeToken(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("qrCodeId") String qrCodeId, @Query("mobileId") String mobileId, @Query("username") String username);

	/**
	 * Returns the recommended articles as a list inside BaseEntry, from the same /v1/{projectId}
	 * service as getCatalogTypeList.
	 */
	@GET("/v1/{projectId}/cms/getrecommendarticlelist")
	public Observable<BaseEntry<List<RecommendArticle>>> getRecomendArticleList(@Path("projectId") String projectId);

	/**
	 * Blocking version of the resource-selection course query, sharing the
	 * getgResourceSelectionCourse action with the next two methods; it returns the converted
	 * BaseEntry directly on the calling thread instead of through an Observable.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getgResourceSelectionCourse")
	public BaseEntry<CircleCourseEntryMap> getResSelectionCourse(
			@Path(value = "BaseUrl", encode = false) String BaseUrl, @QueryMap Map params
	);


	/**
	 * Observable version of the same request and payload as getResSelectionCourse; the request
	 * goes out when subscribed, and each new subscription sends it again.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getgResourceSelectionCourse")
	Observable<BaseEntry<CircleCourseEntryMap>> getResSelectionCourseInPage(@Path(encode = false, value = "BaseUrl") String BaseUrl, @QueryMap Map params);

	/**
	 * Blocking variant of the same action that returns the body as a String rather than a
	 * CircleCourseEntryMap envelope.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getgResourceSelectionCourse")
	public String getResSelectionCourseInPage1(
			@Path(value = "BaseUrl", encode = false) String BaseUrl, @QueryMap Map params
	);

	/**
	 * Paged course list for one category, with circleId, syllabusId, categoryId, start and limit
	 * as fixed keys instead of a caller-built map.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getResourceSelectionCourse4jwu")
	Observable<BaseEntry<CircleCourseEntryMap>> getResourceSelectionCourse4jwu(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("circleId") long circleId, @Query("syllabusId") long syllabusId, @Query("categoryId") long categoryId, @Query("start") int start, @Query("limit") int limit);


	/**
	 * Returns the category list as a raw String, like getSelCourseCategoryList, with selected
	 * rendered as "true" or "false" in the query.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getSelCourseCategory4jwuList")
	Observable<String> getSelCourseCategory4jwuList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("selected") boolean selected, @Query("syllabusId") long syllabusId);

	/**
	 * 选修课列表
	 *
	 * @param BaseUrl
	 * @param selected
	 * @param syllabusId
	 * @return
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getSelCourseCategoryList")
	Observable<String> getSelCourseCategoryList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("selected") boolean selected, @Query("syllabusId") long syllabusId);

	/**
	 * Blocking call returning the converted CourseLengthInfoMap envelope; unlike
	 * getSelectedCourseLength1 it sends no username.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getSelectedCourseLength")
	public BaseEntry<CourseLengthInfoMap> getSelectedCourseLength(
			@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("circleId") long circleId, @Query("syllabusId") long syllabusId
	);

	/**
	 * Blocking String variant of the same action that adds username to circleId and syllabusId.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getSelectedCourseLength")
	public String getSelectedCourseLength1(
			@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("username") String username, @Query("circleId") long circleId, @Query("syllabusId") long syllabusId
	);

	/**
	 * Goes to courseForMobile.do rather than the courseForMobileV2.do servlet most course calls
	 * here use; the payload is OrgInteriorCategoryEntryMap.
	 */
	@GET("/{BaseUrl}/courseForMobile.do?action=getSelectionCourseCategoryList")
	Observable<BaseEntry<OrgInteriorCategoryEntryMap>> getSelectionCourseCategoryList(
			@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("username") String username, @Query("syllabusId") long syllabusId
	);

	/**
	 * Blocking String counterpart of getSelectionCourseCategoryList with the same three values.
	 */
	@GET("/{BaseUrl}/courseForMobile.do?action=getSelectionCourseCategoryList")
	public String getSelectionCourseCategoryList1(
			@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("username") String username, @Query("syllabusId") long syllabusId
	);

	/**
	 * 获取考核列表
	 *
	 * @param BaseUrl
	 * @param syllabusId
	 * @param clusterId
	 * @return
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getSelectionCourseModuleList")
	Observable<BaseEntry<CourseModuleSelectionBean>> getSelectionCourseModuleList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("syllabusId") long syllabusId, @Query("clusterId") long clusterId);

	/**
	 * 获取短信
	 *
	 * @param baseUrl
	 * @param mobile
	 * @param phoneNumber
	 * @param explain
	 * @param sex
	 * @param flag
	 * @param mobileVerifycode
	 * @param regionId
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getMobileVerificationCode")
	public Observable<BaseEntry<Void>> getSmsResult(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("mobile") String mobile, @Query("token") String phoneNumber, @Query("verification") String explain, @Query("ct") String sex, @Query("hasRegister") String flag, @Query("uvc") String mobileVerifycode, @Query("fresh") String regionId);

	/**
	 * getStuICourseInfoForMobile
	 *
	 * @param BaseUrl
	 * @param courseId
	 * @param circleId
	 * @param callback
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getStuICourseInfoForMobile")
	void getStuICourseInfoForMobile(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("courseId") long courseId, @Query("circleId") long circleId, Callback<BaseEntry<StuICourseEntry>> callback);

	/**
	 * Takes the same two ids as enterLiveCourseForMobile, circleId and liveCourseId, but returns
	 * an Observable of StuLiveCourseEntry instead of using a callback.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getStuLiveCourseInfoForMobile")
	Observable<BaseEntry<StuLiveCourseEntry>> getStuLiveCourseInfoForMobile(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("circleId") long circleId, @Query("liveCourseId") long liveCourseId);

	/**
	 * 所有学员
	 *
	 * @param BaseUrl
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobile.do?action=getStudentListBycircleId")
	Observable<BaseEntry<GroupPersonList>> getStudentListBycircleId(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("circleId") long circleId);

	/**
	 * The method name differs from the server action getMyAssessmentInfoForMobile; the result is
	 * converted to StudyPortfolioEntry, keyed by username and circleId.
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getMyAssessmentInfoForMobile")
	Observable<BaseEntry<StudyPortfolioEntry>> getStudyPortfolio(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("username") String username, @Query("circleId") long circleId);

	/**
	 * 获取学段 学科
	 *
	 * @param BaseUrl
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getSubjectAndSchoolLevelList")
	Observable<BaseEntry<SubjectAndSchoolEntry>> getSubjectAndSchoolLevelList(@Path(encode = false, value = "BaseUrl") String BaseUrl);

	/**
	 * 获得推送消息列表
	 *
	 * @param BaseUrl
	 * @param start
	 * @param limit
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getSystemMessagesList")
	Observable<BaseEntry<SystemMessagesEntry>> getSystemMessagesList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("start") int start, @Query("limit") int limit);

	/**
	 * 获取发表吐槽评论
	 *
	 * @param baseUrl
	 * @param talkId
	 * @param start
	 * @param limit
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getTalk")
	public Observable<BaseEntry<TalkCommentEntry>> getTalkDetail(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("talkId") long talkId, @Query("start") int start, @Query("limit") int limit);

	/**
	 * 获取吐槽信息
	 *
	 * @param baseUrl
	 * @param start
	 * @param limit
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getTalksList")
	public Observable<BaseEntry<TalkListEntry>> getTalkList(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("start") int start, @Query("limit") int limit);

	/**
	 * 论文题目
	 *
	 * @param BaseUrl
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=getThesisTopicsList")
	Observable<BaseEntry<ThesisTopicsEntry>> getThesisTopicsList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("circleId") long circleId, @Query("thesisId") long thesisId, @Query("paperId") long paperId);

	/**
	 * Callback-based; its path matches the GET_USER_INFO constant above, written out again here,
	 * and username is the only query key besides the fixed action.
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getAccountSimpleInfo")
	void getUserInfo(@Path(value = "BaseUrl", encode = false) String BaseUrl, @Query("username") String username, Callback<BaseEntry<UserInfoEntry>> callback);

	/**
	 * Fetches the user-type list; takes nothing beyond the prefix.
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=getUserTypeList")
	Observable<BaseEntry<UserTypeEntry>> getUserTypeList(@Path(encode = false, value = "BaseUrl") String BaseUrl);

	/**
	 * 获得VR地址
	 *
	 * @param BaseUrl
	 * @param cour
	 * @return
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getVrUrl")
	Observable<BaseEntry<VrEntry>> getVrUrl(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("courseId") long cour, @Query("circleId") long cluster);

	/**
	 * Pages live courses by start and limit; searchValue and orderTag are free strings sent as
	 * given.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=getLiveCourseByParams")
	Observable<BaseEntry<WideliveEntry>> getWideLive(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("start") int start, @Query("limit") int limit, @Query("searchValue") String searchValue, @Query("orderTag") String orderTag);


	/**
	 * Sends the caller's map to judgeDeletResourceSelectionResult on courseForMobile.do, not the
	 * V2 servlet that deletResourceSelection uses, and converts the answer to
	 * DelResSelectionResultMap.
	 */
	@GET("/{BaseUrl}/courseForMobile.do?action=judgeDeletResourceSelectionResult")
	Observable<BaseEntry<DelResSelectionResultMap>> judgeDelResSelectionResult(@Path(encode = false, value = "BaseUrl") String BaseUrl, @QueryMap Map params);

	/**
	 * 是否为我的好友
	 *
	 * @param BaseUrl
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobile.do?action=isFriend")
	Observable<BaseEntry<IsMyFriendEntry>> justIsMyFriend(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("searchKey") String searchKey);

	/**
	 * 手机登陆
	 *
	 * @param baseUrl
	 * @param mobile
	 * @param verifycode
	 * @return
	 */
	@GET("/{BaseUrl}/verifyCode.do?action=mobileVerifyLogin")
	public Observable<BaseEntry<MobileVerifyLoginEntry>> mobileVerifyLogin(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("mobile") String mobile, @Query("verifycode") String verifycode);

	/**
	 * Calls closeShowLastStudyCourse; the parameter circleId fills the clusterId key, the same key
	 * getLastStudyCourseInfo sends, and courseId names the course.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=closeShowLastStudyCourse")
	public Observable<BaseEntry<Void>> offLastStudy(
			@Path(value = "BaseUrl", encode = false) String baseUrl,
			@Query("clusterId") long circleId,
			@Query("courseId") long courseId
	);

	/**
	 * Blocking call on courseForMobile.do reporting offline study time; studyTimeResult goes out
	 * as the int studyMins, and the raw BaseEntry is returned once the response arrives.
	 */
	@GET("/{BaseUrl}/courseForMobile.do?action=offLineCourseStudyLogForMobile")
	BaseEntry offlineStudyProgress(
			@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("courseContentId") long courseContentId, @Query("circleId") long circleId, @Query("studyMins") int studyTimeResult
	);

	/**
	 * Overload differing only in parameter types: for arguments (String, long, long, int) Java
	 * picks the annotated method above as the more specific one, while a long fourth argument such
	 * as 30L can only select this declaration.
	 */
	BaseEntry offlineStudyProgress(String serverPort, long courseId, long circleId, long studyTime);

	/**
	 * Blocking timing report on liveCourseStudyLog.do, a path with no action query; courseId fills
	 * liveCourseId and recordId fills liveRecordCourseId.
	 */
	@GET("/{BaseUrl}/liveCourseStudyLog.do")
	BaseEntry ondemandTiming(@Path(value = "BaseUrl", encode = false) String baseUrl,
							 @Query("circleId") long circleId, @Query("liveCourseId") long courseId,
							 @Query("liveRecordCourseId") long recordId);

	/**
	 * 一键登陆
	 *
	 * @param baseUrl
	 * @param loginToken
	 * @return
	 */
	@GET("/{BaseUrl}/verifyCode.do?action=oneClickLogin")
	public Observable<BaseEntry<MobileVerifyLoginEntry>> oneClickLogin(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("loginToken") String loginToken);

	/**
	 * Blocking study report on the V2 servlet; compared with offlineStudyProgress it adds
	 * isFinish, sent as "true" or "false", and studyTimeResult goes out as studyMins.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=onLinecourseStudyLogForMobile")
	BaseEntry onlineStudyProgress(
			@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("courseContentId") long courseContentId, @Query("circleId") long circleId, @Query("isFinish") boolean isFinish, @Query("studyMins") int studyTimeResult
	);


	/**
	 * 赞吐槽
	 *
	 * @param baseUrl
	 * @param talkId
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=upTalk")
	public Observable<BaseEntry<Void>> praiseTalk(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("talkId") long talkId);

	@FormUrlEncoded
	@Headers({"Content-Type:application/x-www-form-urlencoded"})
	@POST("/{BaseUrl}/circleThread/publishThread")
	Observable<BaseEntry<Void>> publishThread(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Field("circleId") long circleId, @Field("title") String title, @Field("content") String jsonObject);

	/**
	 * Sends liveId, circleId, ts and tag; ts is a long sent as its decimal digits and tag a free
	 * string, and the outcome goes to a callback typed with the raw BaseEntry.
	 */
	@GET("/{BaseUrl}/courseForMobileV2.do?action=pushLiveCourseLeaveTime")
	public void pushLiveCourseLeaveTime(
			@Path(value = "BaseUrl", encode = false) String baseUrl,
			@Query("liveId") long liveId,
			@Query("circleId") long circleId,
			@Query("ts") long ts,
			@Query("tag") String tag,
			Callback<BaseEntry> callback
	);

	/**
	 * username, start and limit travel as form fields in the POST body rather than the query
	 * string, and the response is converted to QuestionEntry.
	 */
	@FormUrlEncoded
	@POST("/{BaseUrl}/circleForMobileV2.do?action=getMyMentoringQuestionForMobile")
	Observable<BaseEntry<QuestionEntry>> questionList(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Field("username") String username, @Field("start") int start, @Field("limit") int limit);

	/**
	 * Posts username, question and fromURL as form fields; the response is a raw BaseEntry with no
	 * typed payload.
	 */
	@FormUrlEncoded
	@POST("/{BaseUrl}/circleForMobileV2.do?action=submitMentoringQuestionForMobile")
	Observable<BaseEntry> questionSubmit(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Field("username") String username, @Field("question") String question, @Field("fromURL") String fromURL);

	/**
	 * 设置或取消优秀作业
	 *
	 * @param BaseUrl
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=recommendOrCancelHomework")
	Observable<BaseEntry<Void>> recommendOrCancelHomework(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("circleId") long circleId, @Query("homeworkId") long homeworkId);


	/**
	 * Sends only circleId and thesisId, with no flag for direction, so whether the call sets or
	 * clears the mark is left to the server; recommendOrCancelHomework has the same shape for
	 * homework.
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=recommendOrCancelThesis")
	public Observable<BaseEntry<Void>> recommendOrCancelThesis(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("circleId") long circleId, @Query("thesisId") long thesisId);

	/**
	 * Posts a response to a comment with type, commentId filled from id, and content;
	 * replyToComment uses the same path and adds commentAccountId.
	 */
	@GET("/{BaseUrl}/commentForMobile/postCommentResponse")
	public Observable<BaseEntry<AddReplyResultMap>> replyComment(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("type") String type, @Query("commentId") long id, @Query("content") String content);

	/**
	 * 回复吐槽
	 *
	 * @param baseUrl
	 * @param userName
	 * @param replyContent
	 * @param commentId
	 * @param replyCommentId
	 * @param type
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=replyTalk")
	public Observable<BaseEntry<ReplyTalkEntry>> replyTalk(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("userName") String userName, @Query("content") String replyContent, @Query("talkId") long commentId, @Query("replyTalkId") long replyCommentId, @Query("replyType") String type);

	/**
	 * Same postCommentResponse request as replyComment plus commentAccountId filled from userId;
	 * the parameter contetn fills the content key.
	 */
	@GET("/{BaseUrl}/commentForMobile/postCommentResponse")
	public Observable<BaseEntry<AddReplyResultMap>> replyToComment(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("type") String type, @Query("commentId") long id, @Query("commentAccountId") long userId, @Query("content") String contetn);

	/**
	 * 重置密码
	 *
	 * @param baseUrl
	 * @param pwd
	 * @param activeToken
	 * @param mobile
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=resetPwd")
	public Observable<BaseEntry> resetPwd(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("newPwd") String pwd, @Query("activeToken") String activeToken, @Query("mobile") String mobile);

	/**
	 * 撤回作业
	 *
	 * @param baseUrl
	 * @param circleId
	 * @param syllabusId
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=revokeHomework")
	public Observable<BaseEntry<Void>> revokeHomework(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("circleId") long circleId, @Query("homeworkId") long syllabusId);

	/**
	 * Same request shape as revokeHomework but keyed by thesisId for a thesis.
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=revokeThesis")
	public Observable<BaseEntry<Void>> revokeThesis(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("circleId") long circleId, @Query("thesisId") long thesisId);

	/**
	 * 保存选课（附带jsonObject）
	 *
	 * @param BaseUrl
	 * @param username
	 * @param circleId
	 * @param syllabusId
	 * @param syllabusResourceIds
	 * @param jsonObject
	 * @return
	 */
	@FormUrlEncoded
	@Headers({"Content-Type:application/x-www-form-urlencoded"})
	@POST("/{BaseUrl}/courseForMobileV2.do?action=saveResourceSelection")
	Observable<BaseEntry<Void>> saveCourseResourceSelection(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("username") String username, @Query("circleId") long circleId, @Query("syllabusId") long syllabusId, @Field("syllabusResourceIds") String syllabusResourceIds, @Field("jsonObject") String jsonObject);

	/**
	 * 保存作业
	 *
	 * @param BaseUrl
	 * @param field
	 * @return
	 */
	@FormUrlEncoded
	@Headers({"Content-Type:application/x-www-form-urlencoded"})
	@POST("/{BaseUrl}/circleForMobileV2.do?action=saveHomework")
	Observable<BaseEntry<Void>> saveHomework(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Field("jsonObject") String field);

	/**
	 * 保存选课
	 *
	 * @param BaseUrl
	 * @param username
	 * @param circleId
	 * @param syllabusId
	 * @param syllabusResourceIds
	 * @return
	 */
	@FormUrlEncoded
	@Headers({"Content-Type:application/x-www-form-urlencoded"})
	@POST("/{BaseUrl}/courseForMobileV2.do?action=saveResourceSelection")
	Observable<BaseEntry<Void>> saveResourceSelection(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("username") String username, @Query("circleId") long circleId, @Query("syllabusId") long syllabusId, @Field("syllabusResourceIds") String syllabusResourceIds);


	/**
	 * saveStudentQuestionclosely
	 *
	 * @param BaseUrl
	 * @param questionEvaluateId
	 * @param questionEvaluateComment
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=saveStudentQuestionclosely")
	Observable<BaseEntry<Void>> saveStudentQuestionclosely(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("questionId") long questionEvaluateId, @Query("content") String questionEvaluateComment);

	/**
	 * Saves the thesis as one jsonObject form field with no separate circleId, unlike
	 * submitThesis, which sends circleId as well.
	 */
	@FormUrlEncoded
	@Headers({"Content-Type:application/x-www-form-urlencoded"})
	@POST("/{BaseUrl}/circleForMobileV2.do?action=saveThesis")
	Observable<BaseEntry<Void>> saveThesis(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Field("jsonObject") String jsonObject);

	/**
	 * 查找好友
	 *
	 * @param BaseUrl
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobile.do?action=searchUserFromHuanxin")
	Observable<BaseEntry<UserInfoEntry>> searchUserFromHuanxin(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("searchName") String searchName);

	/**
	 * Sent as a GET, so the question text goes in the content query key and is URL-encoded into
	 * the URL; professorId fills professorAccountId, isPublic is sent as "true" or "false", and
	 * questionId is sent too.
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=saveProfessorQuestion")
	public Observable<BaseEntry<Void>> sendRuestion(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("circleId") long circleId, @Query("professorAccountId") long professorId, @Query("content") String question, @Query("isPublic") boolean isPublic, @Query("questionId") long questionId);

	/**
	 * Sends questionId and isPublic, the boolean rendered as "true" or "false".
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=setProfessorQuestionIsPublic")
	public Observable<BaseEntry<Void>> setProfessorQuestionIsPublic(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("questionId") long questionId, @Query("isPublic") boolean isPublic);

	/**
	 * Same shape as setProfessorQuestionIsPublic, carrying isUseful instead.
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=setProfessorQuestionIsUseful")
	public Observable<BaseEntry<Void>> setProfessorQuestionIsUseful(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("questionId") long questionId, @Query("isUseful") boolean isUseful);

	/**
	 * 提交考试结果
	 *
	 * @param baseUrl
	 * @param takeExamId
	 * @param circleId
	 * @param isTimeOver
	 * @param examQuestions
	 * @return
	 */
	@FormUrlEncoded
	@Headers({"Content-Type:application/x-www-form-urlencoded"})
	@POST("/{BaseUrl}/circleExam/submitExam")
	public Observable<BaseEntry<Void>> submitExam(@Path(value = "BaseUrl", encode = false) String baseUrl, @Field("uuid") String takeExamId, @Field("circleId") long circleId, @Field("autoSubmit") String isTimeOver, @Field("jsonObject") Object examQuestions);

	/**
	 * Submits homework as a jsonObject form field plus circleId, whereas saveHomework posts
	 * jsonObject alone.
	 */
	@FormUrlEncoded
	@Headers({"Content-Type:application/x-www-form-urlencoded"})
	@POST("/{BaseUrl}/circleForMobileV2.do?action=submitHomework")
	Observable<BaseEntry<Void>> submitHomework(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Field("circleId") long circleId, @Field("jsonObject") String jsonObject);


	/**
	 * Posts a thread comment as form fields circleId, threadId and content to
	 * publishCThreadComment under circleThread.
	 */
	@FormUrlEncoded
	@Headers({"Content-Type:application/x-www-form-urlencoded"})
	@POST("/{BaseUrl}/circleThread/publishCThreadComment")
	Observable<BaseEntry<Void>> classDiscussReplies(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Field("circleId") long circleId, @Field("threadId") long threadId, @Field("content") String content);


	/**
	 * Submit counterpart to saveThesis: the same jsonObject field plus circleId.
	 */
	@FormUrlEncoded
	@Headers({"Content-Type:application/x-www-form-urlencoded"})
	@POST("/{BaseUrl}/circleForMobileV2.do?action=submitThesis")
	Observable<BaseEntry<Void>> submitThesis(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Field("circleId") long circleId, @Field("jsonObject") String jsonObject);

	/**
	 * 点赞
	 *
	 * @param BaseUrl
	 * @param syllabusId
	 * @return
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=supportHomework")
	Observable<BaseEntry<Void>> supportHomework(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("homeworkId") long syllabusId);

	/**
	 * Sends only thesisId to supportThesis, mirroring supportHomework, which sends homeworkId.
	 */
	@GET("/{BaseUrl}/circleForMobileV2.do?action=supportThesis")
	public Observable<BaseEntry<Void>> supportThesis(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("thesisId") long thesisId);


	/**
	 * 用户信息更新
	 *
	 * @param BaseUrl
	 * @param params
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=updateUserInfo")
	Observable<BaseEntry<Void>> updateUserInfo(@Path(encode = false, value = "BaseUrl") String BaseUrl, @QueryMap Map params);

	/**
	 * 使用课程卡
	 *
	 * @param BaseUrl
	 * @param cardNo
	 * @return
	 */
	@GET("/{BaseUrl}/accountForMobileV2.do?action=useCourseCard")
	Observable<BaseEntry<useCourseCardEntry>> useCourseCard(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Query("cardNo") String cardNo);

	/**
	 * Form-posts j_username, j_password and src to login.do and reports through a Callback typed
	 * LoginResult, not BaseEntry, so the body is converted straight into LoginResult.
	 */
	@FormUrlEncoded
	@POST("/{BaseUrl}/login.do")
	void userLogin(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Field("j_username") String username, @Field("j_password") String password, @Field("src") String src, Callback<LoginResult> callback);

	/**
	 * Sends j_username, j_password and quickToken to loginForMobile/login/ as URL-encoded query
	 * parameters rather than form fields, delivering LoginResults through the callback.
	 */
	@GET("/{BaseUrl}/loginForMobile/login/")
	public void userLogins(
			@Path(value = "BaseUrl", encode = false) String baseUrl,
			@Query("j_username") String username,
			@Query("j_password") String password,
			@Query("quickToken") String token,
			Callback<LoginResults> callback
	);


	/**
	 * Returns an Observable of LoginResult, the type userLogin uses, rather than a BaseEntry;
	 * nothing is sent besides the prefix.
	 */
	@GET("/{BaseUrl}/logoutMobileV2/logout")
	Observable<LoginResult> userLogout(@Path(encode = false, value = "BaseUrl") String BaseUrl);


	/**
	 * Calls createRelation with pzt filling the ct key, accessToken the token key and openID the u
	 * key; the result is a raw BaseEntry.
	 */
	@GET("/{BaseUrl}/thirdPartyForMobile.do?action=createRelation")
	public Observable<BaseEntry> weChatBinding(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("ct") long pzt, @Query("token") String accessToken, @Query("u") String openID);

	/**
	 * Calls checkRelation with the same three keys as weChatBinding, ct, token and u, and converts
	 * the payload to WeChatLogEntry.
	 */
	@GET("/{BaseUrl}/thirdPartyForMobile.do?action=checkRelation")
	public Observable<BaseEntry<WeChatLogEntry>> weChatLogin(@Path(value = "BaseUrl", encode = false) String baseUrl, @Query("ct") long ct, @Query("token") String token, @Query("u") String openID);

	/**
	 * Posts the talk text as a single content form field; deleteTalk, praiseTalk and replyTalk
	 * address talks by id through GET.
	 */
	@FormUrlEncoded
	@POST("/{BaseUrl}/accountForMobileV2.do?action=publishTalk")
	Observable<BaseEntry<Void>> writeTalk(@Path(encode = false, value = "BaseUrl") String BaseUrl, @Field("content") String content);


}
