/*
 * Implements the course-module API for the app on top of the repository base class. Most methods
 * build a request through getHttpsApi(), turn an error entry into an exception with
 * throwExceptionIfError inside a doOnNext step, and then unwrap or pass on the entry in a map
 * step; RxJava delivers anything thrown in those steps to the subscriber's onError. Several read
 * paths stamp the current user name, project, circle or syllabus onto the returned rows and write
 * them to local ActiveAndroid tables through BaseModelDao or Select, scoped by those same columns,
 * so later local queries find them. getCircleCourses, getCourseLength and saveStudyProgress call
 * the API synchronously and return plain values, and some Rx steps call the first two from inside
 * doOnNext, map or flatMap, which adds blocking requests on the thread that delivers the first
 * response. The course-entry methods that need response headers wrap a Retrofit callback in
 * Observable.create and save a video cookie taken from those headers.
 */
package com.nd.enaea.android.account.remote;

import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.enaea.android.app.data.DataCache;
import com.nd.enaea.android.api.ApiServices.CourseApi;
import com.nd.enaea.android.util.common.StringUtils;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.base.BaseModelDao;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.commune.data.exception.BizException;
import com.nd.enaea.android.commune.data.exception.EmptyDataException;
import com.nd.enaea.android.commune.data.model.AddReplyResult;
import com.nd.enaea.android.commune.data.model.AddReplyResultMap;
import com.nd.enaea.android.commune.data.model.AdvertisementEntry;
import com.nd.enaea.android.commune.data.model.AllHomeworkEntry;
import com.nd.enaea.android.commune.data.model.CategoryInfo;
import com.nd.enaea.android.commune.data.model.CategoryMap;
import com.nd.enaea.android.commune.data.model.CheckClusterLiveInfoEntry;
import com.nd.enaea.android.commune.data.model.CircleCourse;
import com.nd.enaea.android.commune.data.model.CircleCourseEntryMap;
import com.nd.enaea.android.commune.data.model.CircleCourseInfo;
import com.nd.enaea.android.commune.data.model.CircleExamEntry;
import com.nd.enaea.android.commune.data.model.CircleInfoEntry;
import com.nd.enaea.android.commune.data.model.CircleNoticeEntry;
import com.nd.enaea.android.commune.data.model.CircleNoticeFlagsEntry;
import com.nd.enaea.android.commune.data.model.CircleThreadDetailEntry;
import com.nd.enaea.android.commune.data.model.CircleThreadEntry;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.CommentTotalCountEntry;
import com.nd.enaea.android.commune.data.model.CourseComment;
import com.nd.enaea.android.commune.data.model.CourseCommentEntry;
import com.nd.enaea.android.commune.data.model.CourseContent;
import com.nd.enaea.android.commune.data.model.CourseContentList;
import com.nd.enaea.android.commune.data.model.CourseInfo;
import com.nd.enaea.android.commune.data.model.CourseInfoEntry;
import com.nd.enaea.android.commune.data.model.CourseInfoEntryMap;
import com.nd.enaea.android.commune.data.model.CourseLengthInfo;
import com.nd.enaea.android.commune.data.model.CourseLengthInfoMap;
import com.nd.enaea.android.commune.data.model.CourseModuleSelectionBean;
import com.nd.enaea.android.commune.data.model.CourseProgressListEnty;
import com.nd.enaea.android.commune.data.model.CourseTotalInfo;
import com.nd.enaea.android.commune.data.model.DelResSelectionResultMap;
import com.nd.enaea.android.commune.data.model.EExamPaperForAPPDTO;
import com.nd.enaea.android.commune.data.model.EHomeworkForAPPDTO;
import com.nd.enaea.android.commune.data.model.EnterLiveCourseForMobileEntry;
import com.nd.enaea.android.commune.data.model.EnterRecordCourseForMobileEntry;
import com.nd.enaea.android.commune.data.model.ExamDigestEntry;
import com.nd.enaea.android.commune.data.model.ExamEntry;
import com.nd.enaea.android.commune.data.model.ExpertMeEntry;
import com.nd.enaea.android.commune.data.model.ExpertMeMap;
import com.nd.enaea.android.commune.data.model.ExpertReplyDetailsEntry;
import com.nd.enaea.android.commune.data.model.ExpertReplyDetailsMap;
import com.nd.enaea.android.commune.data.model.ExpertReplyMap;
import com.nd.enaea.android.commune.data.model.ExpertTimeEntry;
import com.nd.enaea.android.commune.data.model.ExpertTimeMap;
import com.nd.enaea.android.commune.data.model.FileUploadEntry;
import com.nd.enaea.android.commune.data.model.InvestigationQuestionnaire;
import com.nd.enaea.android.commune.data.model.MyCircleStatistic;
import com.nd.enaea.android.commune.data.model.MyClusterInfo;
import com.nd.enaea.android.commune.data.model.MyClusterMap;
import com.nd.enaea.android.commune.data.model.MyCourseListEntry;
import com.nd.enaea.android.commune.data.model.MyCourseListMap;
import com.nd.enaea.android.commune.data.model.MyHomeworkDtoList;
import com.nd.enaea.android.commune.data.model.MyHomeworkEntry;
import com.nd.enaea.android.commune.data.model.MyHomeworkMap;
import com.nd.enaea.android.commune.data.model.MyLastStudyMap;
import com.nd.enaea.android.commune.data.model.NewMyClusterInfo;
import com.nd.enaea.android.commune.data.model.NoticeAndPlan;
import com.nd.enaea.android.commune.data.model.NoticeAndPlanEntryMap;
import com.nd.enaea.android.commune.data.model.NoticePlanDetail;
import com.nd.enaea.android.commune.data.model.NoticePlanDetailMap;
import com.nd.enaea.android.commune.data.model.QrCodeTokenEntry;
import com.nd.enaea.android.commune.data.model.ResourceContentEntry;
import com.nd.enaea.android.commune.data.model.SaveCourseCategory;
import com.nd.enaea.android.commune.data.model.StuICourseEntry;
import com.nd.enaea.android.commune.data.model.StuLiveCourseContent;
import com.nd.enaea.android.commune.data.model.StuLiveCourseEntry;
import com.nd.enaea.android.commune.data.model.StudyCenterEntryMap;
import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.commune.data.model.StudyCenterInfo;
import com.nd.enaea.android.commune.data.model.StudyCenterInfos;
import com.nd.enaea.android.commune.data.model.StudyCentersEntryMap;
import com.nd.enaea.android.commune.data.model.StudyProgress;
import com.nd.enaea.android.commune.data.model.ThesisTopicsEntry;
import com.nd.enaea.android.commune.data.model.ThesisTopicsMap;
import com.nd.enaea.android.commune.data.model.ThreeLevelLinkageBean;
import com.nd.enaea.android.commune.data.model.VrEntry;
import com.nd.enaea.android.commune.data.model.WideliveEntry;
import com.nd.enaea.android.commune.data.model.useCourseCardEntry;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 课程模块API接口的业务实现
 */
public class CourseRepositoryImpl extends BaseRepository implements CourseApi {


    /**
     * Fetches the notices of one circle. An error entry makes throwExceptionIfError throw inside
     * doOnNext, which RxJava turns into onError; otherwise the map step returns the same entry, so
     * subscribers receive the whole BaseEntry with its status as well as its data.
     */
    @Override
    public Observable<BaseEntry<CircleNoticeEntry>> getCircleNotices(final long circleId) {
        return getHttpsApi().getCircleNotice(Config.RAW_API, circleId)
                .doOnNext(new Action1<BaseEntry<CircleNoticeEntry>>() {

                    @Override
                    public void call(BaseEntry<CircleNoticeEntry> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<CircleNoticeEntry>, BaseEntry<CircleNoticeEntry>>() {
                    @Override
                    public BaseEntry<CircleNoticeEntry> call(BaseEntry<CircleNoticeEntry> response) {
                        return response;
                    }
                });
    }

    //课程信息
    @Override
    public Observable<BaseEntry<CourseInfoEntry>> getCourseInfo2(final long courseId, final String courseName, final long circleId) {
        // Loads the detail of one course for the current user and caches it locally before
        // emitting. Both the contents list and the CourseInfo row are written inside doOnNext, so
        // a failure while caching ends the stream through onError just like a failed request. Null
        // data ends the stream with EmptyDataException before any rows are touched. The map step
        // passes the entry on unchanged.
        return getHttpsApi()
                .getCourseInfo(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), courseId, circleId)
                .doOnNext(new Action1<BaseEntry<CourseInfoEntry>>() {
                    @Override
                    public void call(final BaseEntry<CourseInfoEntry> response) {
                        response.throwExceptionIfError();
                        if (response.getData() == null) {
                            throw new EmptyDataException();
                        }
                        CourseContentList courseContentList = response.getData().getCourseInfoEntryMap().getCourseContentList();
                        if (courseContentList != null) {
                            List<CourseContent> courseContents = courseContentList.getCourseContents();
                            // Contents are numbered from 1 in the order the server sent them, so a
                            // course with three contents gets position ids 1, 2 and 3. Each
                            // content also gets the current user name and the courseName argument,
                            // which the response itself does not fill in.
                            int sortId = 1;
                            for (CourseContent courseContent : courseContents) {
                                courseContent.setPositionId(sortId);
                                courseContent.setUserId(AuthProvider.INSTANCE.getUserName());
                                courseContent.setCourseName(courseName);
                                sortId++;
                            }
                            // The DAO is scoped to rows with the current user name and this
                            // courseId. The same condition is built twice by separate QueryBuilder
                            // chains, once for the selection string and once for its arguments, so
                            // a column added to one chain must be added to the other in the same
                            // order.
                            BaseModelDao<CourseContent> baseModelDao = new BaseModelDao<CourseContent>(CourseContent.class, new QueryBuilder()
                                    .eqString("userName", AuthProvider.INSTANCE.getUserName())
                                    .eqLong("courseId", courseId).getSelection(), new QueryBuilder()
                                    .eqString("userName", AuthProvider.INSTANCE.getUserName())
                                    .eqLong("courseId", courseId).getSelectionArgs());
                            // The whole list for this user and course is handed to updateList at
                            // once; contents are not paged on this path.
                            baseModelDao.updateList(courseContents);
                        }
                        CourseInfo courseInfo = response.getData().getCourseInfoEntryMap().getCourseInfo();
                        if (courseInfo != null) {
                            courseInfo.setUserId(AuthProvider.INSTANCE.getUserName());
                            // Finds any locally stored CourseInfo for this user and course before
                            // writing. The old row is deleted and the new one saved inside one
                            // ActiveAndroid transaction, so the row found is replaced rather than
                            // kept beside the new one.
                            CourseInfo oldCourseInfo = new Select().from(CourseInfo.class).where(new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName())
                                    .eqLong("courseId", courseId).getSelection(), new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName())
                                    .eqLong("courseId", courseId).getSelectionArgs()).executeSingle();
                            ActiveAndroid.beginTransaction();
                            if (oldCourseInfo != null) {
                                oldCourseInfo.delete();
                            }
                            courseInfo.save();
                            // The transaction is only marked successful after the save;
                            // endTransaction then commits the delete and save together.
                            ActiveAndroid.setTransactionSuccessful();
                            ActiveAndroid.endTransaction();
                        }
                    }
                })
                .map(new Func1<BaseEntry<CourseInfoEntry>, BaseEntry<CourseInfoEntry>>() {
                    @Override
                    public BaseEntry<CourseInfoEntry> call(BaseEntry<CourseInfoEntry> response) {
                        return response;
                    }
                });
    }

    /**
     * Requests one page of selectable courses for a syllabus and builds a CourseTotalInfo from it.
     * The boolean last parameter chooses the filter: when false, the categoryName argument is sent
     * as categoryRemark; when true, categoryId is sent unless it is "0", which means no category
     * filter. For example, with the flag true and categoryId "0" only circleId, syllabusId,
     * username, start and limit are sent; with the flag false and categoryName "X", categoryRemark
     * "X" is added instead.
     */
    @Override
    public Observable<CourseTotalInfo> getCourseTotalInfo(final long syllabusId, final long circleId, int start, int limit, String categoryId, String categoryName, boolean isUp20160122) {
        final String username = AuthProvider.INSTANCE.getUserName();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("circleId", circleId);
        paramsMap.put("syllabusId", syllabusId);
        paramsMap.put("username", username);
        paramsMap.put("start", start);
        paramsMap.put("limit", limit);
        if (!isUp20160122) {
            paramsMap.put("categoryRemark", categoryName);
        } else if (!categoryId.equals("0")) {
            paramsMap.put("categoryId", categoryId);
        }
        return getHttpsApi().getResSelectionCourseInPage(Config.RAW_API, paramsMap)
                .doOnNext(new Action1<BaseEntry<CircleCourseEntryMap>>() {
                    @Override
                    public void call(BaseEntry<CircleCourseEntryMap> entry) {
                        // Error entries and null data are rejected here with throwExceptionIfError
                        // and BizException, before the map runs; the map repeats the same two
                        // checks on the same entry.
                        entry.throwExceptionIfError();

                        if (entry.getData() == null) {
                            throw new BizException();
                        }
                    }
                })
                .map(new Func1<BaseEntry<CircleCourseEntryMap>, CourseTotalInfo>() {
                    @Override
                    public CourseTotalInfo call(BaseEntry<CircleCourseEntryMap> response) {
                        response.throwExceptionIfError();
                        if (response.getData() == null) {
                            throw new BizException();
                        }
                        // A fresh CourseTotalInfo is built for every response; nothing from
                        // earlier pages is carried over into it.
                        final CourseTotalInfo dataInfo = new CourseTotalInfo();

                        final CircleCourseInfo circleCourseInfo = response.getData().getCircleCourseInfo();
                        if (circleCourseInfo != null) {

                            if (circleCourseInfo.getCircleCourseList() != null) {
                                final List<CircleCourse> circleCourses = circleCourseInfo.getCircleCourseList().getCircleCourseList();
                                if (circleCourses != null && circleCourses.size() > 0) {
                                    // Each course is stamped with the request's user, project,
                                    // syllabus, circle and category id, and beforeSelected is
                                    // copied from the selected flag the server sent, so the two
                                    // flags start out equal for every course in the page.
                                    for (final CircleCourse circleCourse : circleCourses) {
                                        circleCourse.setUserName(username);
                                        circleCourse.setProjectId(Config.getProjectId());
                                        circleCourse.setSyllabusId(syllabusId);
                                        circleCourse.setCircleId(circleId);
                                        circleCourse.setCategoryId(categoryId);
                                        circleCourse.setBeforeSelected(circleCourse.isSelected());
                                    }
                                    // setDataList is skipped when the server sends no course list
                                    // or an empty one, so dataInfo keeps its default list in that
                                    // case.
                                    dataInfo.setDataList(circleCourses);
                                }
                            }
                        }
                        // The total count and the assessment requirement are read from the circle
                        // course info of the response and copied as they are.
                        dataInfo.setTotalCount(response.getData().getCircleCourseInfo().getTotalCount());
                        dataInfo.setAssessmentRequire(response.getData().getCircleCourseInfo().getAssessmentRequire());
                        // Syllabus resource ids are copied into a new ArrayList only when the id
                        // list exists and holds at least one id; otherwise the field on dataInfo
                        // is left unset.
                        if (response.getData().getCircleCourseInfo().getSyllabusIdList() != null && response.getData().getCircleCourseInfo().getSyllabusIdList().getSyllabusResIdList() != null && response.getData().getCircleCourseInfo().getSyllabusIdList().getSyllabusResIdList().size() > 0) {
                            final List<Long> SyllabusResIdList = new ArrayList<Long>();
                            SyllabusResIdList.addAll(response.getData().getCircleCourseInfo().getSyllabusIdList().getSyllabusResIdList());
                            dataInfo.setSyllabusResIdList(SyllabusResIdList);
                        }

                        return dataInfo;
                    }
                });
    }

    /**
     * Fetches the total number of comments of a given type for a course. After the error check the
     * entry is emitted unchanged, so the count is read from its data by the subscriber.
     */
    @Override
    public Observable<BaseEntry<CommentTotalCountEntry>> getCommentCount(long courseId, String commentType) {
        return getHttpsApi().getCommentTotalCount(Config.RAW_API, courseId, commentType)
                .doOnNext(new Action1<BaseEntry<CommentTotalCountEntry>>() {
                    @Override
                    public void call(BaseEntry<CommentTotalCountEntry> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<CommentTotalCountEntry>, BaseEntry<CommentTotalCountEntry>>() {
                    @Override
                    public BaseEntry<CommentTotalCountEntry> call(BaseEntry<CommentTotalCountEntry> response) {
                        return response;
                    }
                });
    }

    /**
     * Fetches the category tree as a raw JSON string and parses it by hand into flat
     * ThreeLevelLinkageBean rows, each keeping its own id, name and parentId so callers can
     * rebuild the levels from the parent links. A null or empty body gives an empty list. The
     * doOnNext step here does nothing, so the body reaches the parser without a prior status
     * check.
     */
    @Override
    public Observable<List<ThreeLevelLinkageBean>> getCategories4jwu(boolean selected, long syllabusId) {
        return getHttpsApi().getSelCourseCategory4jwuList(Config.RAW_API, selected, syllabusId)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String entry){
                    }
                })
                .map(new Func1<String, List<ThreeLevelLinkageBean>>() {
                    @Override
                    public List<ThreeLevelLinkageBean> call(String response) {
                        // The list is created before parsing and returned in every case, so the
                        // stream always emits a list, empty or partly filled, and parsing never
                        // ends it with an error.
                        List<ThreeLevelLinkageBean> list1 = new ArrayList<>();
                        if (response == null || "".equals(response)) {
                            return list1;
                        }
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);

                            // A body without a Code field makes getInt throw JSONException, which
                            // the catch below swallows, so the emitted list stays empty.
                            int code = jsonObject1.getInt("Code");
                            // 108：标记需要重新登录，不解析数据
                            if (code==108){
                                // For code 108 the only action is recording a mutual_login event
                                // with EventTracker; the list stays empty and the stream still
                                // completes normally.
                                EventTracker.track("mutual_login", Boolean.TRUE);
                            }else {
                            // The path Data, map, categoryList, list must exist in that order; a
                            // missing level throws and is caught, and whatever rows were already
                            // added are emitted.
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("Data");
                            JSONObject jsonObject3 = jsonObject2.getJSONObject("map");
                            JSONObject jsonObject4 = jsonObject3.getJSONObject("categoryList");
                            JSONArray jsonArray = jsonObject4.getJSONArray("list");

                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // The JSON id goes to setId and parentId to setParentId
                                    // unchanged; an element {id: 5, name: "A", parentId: 2}
                                    // becomes a bean with id 5, name A and parent 2. Any of the
                                    // three keys missing throws and stops the loop at that
                                    // element.
                                    int level = jsonObject.getInt("id");
                                    String dictValue = jsonObject.getString("name");
                                    int parentId = jsonObject.getInt("parentId");
                                    ThreeLevelLinkageBean threeLevelLinkageBean = new ThreeLevelLinkageBean();
                                    threeLevelLinkageBean.setId(level);
                                    threeLevelLinkageBean.setName(dictValue);
                                    threeLevelLinkageBean.setParentId(parentId);
                                    list1.add(threeLevelLinkageBean);
                                }
                            }

                            }
                        } catch (Exception e) {
                            // Parse failures are only printed; the rows added before the failure
                            // are still emitted.
                            e.printStackTrace();

                        }
                        return list1;
                    }
                });
    }

    /**
     * Sends the homework body string as given. After the error check the entry is emitted
     * unchanged, so the caller only learns success or failure.
     */
    @Override
    public Observable<BaseEntry<Void>> saveHomework(String body) {
        return getHttpsApi().saveHomework(Config.RAW_API, body)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                    @Override
                    public BaseEntry<Void> call(BaseEntry<Void> response) {
                        return response;
                    }
                });
    }
//获取圈组信息
    @Override
    public Observable<BaseEntry<CircleInfoEntry>> getCircleInfo2(final long circleId) {
        // Fetches basic information about one circle; error entries end the stream, and the entry
        // is otherwise emitted as received.
        return getHttpsApi().getCircleInfo(Config.RAW_API, circleId)
                .doOnNext(new Action1<BaseEntry<CircleInfoEntry>>() {
                    @Override
                    public void call(BaseEntry<CircleInfoEntry> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<CircleInfoEntry>, BaseEntry<CircleInfoEntry>>() {
                    @Override
                    public BaseEntry<CircleInfoEntry> call(BaseEntry<CircleInfoEntry> response) {
                        return response;
                    }
                });
    }

    /**
     * Toggles the recommendation of a piece of work. type "homework" uses the homework endpoint
     * and any other value uses the thesis endpoint with the same circle and homework ids. type
     * must not be null, because equals is called on it. Both branches emit a single null after the
     * error check, so subscribers only see success or failure.
     */
    @Override
    public Observable<Void> recommendOrCancelHomework(long circleId, long homeworkId, String type) {
        if (type.equals("homework")) {
            return getHttpsApi().recommendOrCancelHomework(Config.RAW_API, circleId, homeworkId)
                    .doOnNext(new Action1<BaseEntry<Void>>() {
                        @Override
                        public void call(BaseEntry<Void> response) {
                            response.throwExceptionIfError();
                        }
                    })
                    .map(new Func1<BaseEntry<Void>, Void>() {
                        @Override
                        public Void call(BaseEntry<Void> response) {
                            return null;
                        }
                    });
        }
        return getHttpsApi().
                recommendOrCancelThesis(Config.RAW_API, circleId, homeworkId)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<Void>, Void>() {
                    @Override
                    public Void call(BaseEntry<Void> response) {
                        return null;
                    }
                });
    }

    /**
     * Loads one page of all expert questions in a cluster, optionally filtered by keyword.
     */
    @Override
    public Observable<ExpertMeMap> getAllExpertQuestions(long clusterId, String keyWord, int start, int limit) {
        // keyWord, start and limit are passed through unchanged. The inner map of the data is
        // emitted.
        return getHttpsApi().getExpertReplyAllList(Config.RAW_API, clusterId, keyWord, start, limit)
                .doOnNext(new Action1<BaseEntry<ExpertMeEntry>>() {
                    @Override
                    public void call(BaseEntry<ExpertMeEntry> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<ExpertMeEntry>, ExpertMeMap>() {
                    @Override
                    public ExpertMeMap call(BaseEntry<ExpertMeEntry> response) {
                        return response.getData().getExpertMeMap();
                    }
                });
    }

    @Override
    public Observable<BaseEntry<Void>> saveFollowUpQuestion(long questionId, final String content) {
        // The content string is sent as given. After the error check, the response is emitted
        // unchanged.
        return getHttpsApi().saveStudentQuestionclosely(Config.RAW_API, questionId, content)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                    @Override
                    public BaseEntry<Void> call(BaseEntry<Void> response) {
                        return response;
                    }
                });
    }

    @Override
    public Observable<BaseEntry<MyHomeworkEntry>> getMyCommentThesisList(int start, int limit, long circleId, long syllabusId, long thesisSyllabusId) {
        // circleId, syllabusId and thesisSyllabusId are passed through in that order.
        return getHttpsApi().getMyCommentThesisList(Config.RAW_API, start, limit, circleId, syllabusId,thesisSyllabusId)
                .doOnNext(new Action1<BaseEntry<MyHomeworkEntry>>() {
                    @Override
                    public void call(BaseEntry<MyHomeworkEntry> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<MyHomeworkEntry>, BaseEntry<MyHomeworkEntry>>() {
                    @Override
                    public BaseEntry<MyHomeworkEntry> call(BaseEntry<MyHomeworkEntry> response) {
                        return response;
                    }
                });
    }

    /**
     * Fetches one page of comments of the given type on a course, caches them locally, and emits
     * the comment list itself rather than the entry.
     */
    @Override
    public Observable<List<CourseComment>> getCourseComments2(final String type, final long courseId, final int start, final int limit) {
        return getHttpsApi().getCourseComment(Config.RAW_API, type, courseId, start, limit)
                .doOnNext(new Action1<BaseEntry<CourseCommentEntry>>() {
                    @Override
                    public void call(BaseEntry<CourseCommentEntry> response) {
                        // Null data ends the stream with EmptyDataException before any rows are
                        // stamped or written.
                        if (response.getData() == null) {
                            throw new EmptyDataException();
                        }
                        List<CourseComment> courseCommentList = response.getData().getCourseCommentEntryMap().getCourseCommentList().getCourseComments();
                        int totalCount = response.getData().getCourseCommentEntryMap().getTotalCount();
                        // Each comment gets the current user as uid, this courseId, and the
                        // totalCount of the response, so every cached row carries the total of the
                        // page it came from. For a response with totalCount 42, all comments in
                        // that page store 42.
                        for (CourseComment courseComment : courseCommentList) {
                            courseComment.setUid(AuthProvider.INSTANCE.getUserName());
                            courseComment.setCourseId(courseId);
                            courseComment.setTotalCount(totalCount);
                        }
                        // The DAO is scoped by the userId column and courseId, and, as elsewhere,
                        // the selection and its arguments come from two identical QueryBuilder
                        // chains that must stay in step.
                        BaseModelDao<CourseComment> baseModelDao = new BaseModelDao<CourseComment>(CourseComment.class, new QueryBuilder("userId", AuthProvider.INSTANCE.getUserName())
                                .eqLong("courseId", courseId).getSelection(), new QueryBuilder("userId", AuthProvider.INSTANCE.getUserName())
                                .eqLong("courseId", courseId).getSelectionArgs());
                        // The first page (start 0) goes to the one-argument updateList; later
                        // pages pass limit and start to the paged overload, for example limit 20
                        // and start 20 for the second page of twenty.
                        if (start == 0) {
                            baseModelDao.updateList(courseCommentList);
                        } else {
                            baseModelDao.updateList(courseCommentList, limit, start);
                        }

                    }
                })
                .map(new Func1<BaseEntry<CourseCommentEntry>, List<CourseComment>>() {
                    @Override
                    public List<CourseComment> call(BaseEntry<CourseCommentEntry> response) {
                        // The map reads the same list object the doOnNext step stamped, so
                        // subscribers receive the stamped comments.
                        return response.getData().getCourseCommentEntryMap().getCourseCommentList().getCourseComments();
                    }
                });
    }

    /**
     * Turns off the last-study record of one course in a cluster and emits a single null once the
     * error check passes.
     */
    @Override
    public Observable<Void> closeLastStudy(long clusterId, long courseId) {
        return getHttpsApi().offLastStudy(Config.RAW_API, clusterId, courseId)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<Void>, Void>() {
                    @Override
                    public Void call(BaseEntry<Void> response) {
                        return null;
                    }
                });
    }

    @Override
    public Observable<Void> deleteSelectedCourse(long circleId, long syllabusId, long syllabusResourceId, long courseId, String syllabusType) {

        // The two category kinds go to courseCadelResourceSelection, which also takes courseId.
        // Any other value, including null, goes to delResourceSelection without courseId. Putting
        // the constant first keeps a null value on the second path instead of throwing.
        if ("courseCategory".equals(syllabusType) || "courseCategory4jwu".equals(syllabusType)) {

            return getHttpsApi().courseCadelResourceSelection(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), circleId, syllabusId, syllabusResourceId, courseId)
                    .doOnNext(new Action1<BaseEntry<Void>>() {
                        @Override
                        public void call(BaseEntry<Void> response) {
                            response.throwExceptionIfError();
                        }
                    })
                    .map(new Func1<BaseEntry<Void>, Void>() {
                        @Override
                        public Void call(BaseEntry<Void> response) {

                            return null;
                        }
                    });

        }
        return getHttpsApi().delResourceSelection(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), circleId, syllabusId, syllabusResourceId)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<Void>, Void>() {
                    @Override
                    public Void call(BaseEntry<Void> response) {
                        return null;
                    }
                });
    }

    /**
     * Deletes an expert question by id; after the error check the entry is emitted unchanged.
     */
    @Override
    public Observable<BaseEntry<Void>> deleteExpertQuestion(final long questionId) {
        return getHttpsApi()
                .deleteProfessorQuestion(Config.RAW_API, questionId)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                    @Override
                    public BaseEntry<Void> call(BaseEntry<Void> response) {
                        return response;
                    }
                });
    }

    /**
     * Builds a form-urlencoded body by joining the entries as key=value pairs separated by &. Keys
     * and values are appended exactly as given, and their order follows the HashMap's iteration
     * order. For {a=1, b=2} the buffer becomes a=1&b=2& and the trailing & is cut, giving a=1&b=2.
     * A null or empty map gives an empty body, and a null value is appended as the text null.
     */
    public RequestBody buildFormBody(HashMap<String, String> params) {
        StringBuffer contentSb = new StringBuffer();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                contentSb.append(key).append("=").append(value).append("&");
            }
        }
        // 去掉末尾多余的 "&"
        String contentBody = contentSb.length() > 0 ? contentSb.substring(0, contentSb.length() - 1) : "";

        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), contentBody);
    }

    /**
     * Collects the course ids in list order, keeping duplicates; an empty list gives an empty
     * result, and a null list is not accepted.
     */
    private List<Long> getCourseIds(List<CircleCourse> courses) {
        List<Long> ids = new ArrayList<>();
        for (final CircleCourse course : courses) {
            ids.add(course.getCourseId());
        }
        return ids;
    }

    /**
     * Fetches the expert questions of the current user in a circle and emits only the inner
     * ExpertMeMap of the data.
     */
    @Override
    public Observable<ExpertMeMap> getMyExpertQuestions(final long circleId) {
        return getHttpsApi()
                .getExpertReplyMeList(Config.RAW_API, circleId)
                .doOnNext(new Action1<BaseEntry<ExpertMeEntry>>() {
                    @Override
                    public void call(BaseEntry<ExpertMeEntry> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<ExpertMeEntry>, ExpertMeMap>() {
                    @Override
                    public ExpertMeMap call(BaseEntry<ExpertMeEntry> response) {
                        return response.getData().getExpertMeMap();
                    }
                });
    }


    /**
     * Shapes a course page like getCourseTotalInfo, but for the endpoint filtered by a numeric
     * category id, and adds the total selected course time. The category id is stored on each
     * course as its decimal string, so 7 becomes "7". The username is read once when the method is
     * called, not when the response arrives.
     */
    @Override
    public Observable<CourseTotalInfo> getCourseTotalInfo4jwu(final long circleId, final long syllabusId, final long courseCategoryId, int start, int limit) {
        final String username = AuthProvider.INSTANCE.getUserName();
        return getHttpsApi()
                .getResourceSelectionCourse4jwu(Config.RAW_API, circleId, syllabusId, courseCategoryId, start, limit)
                .doOnNext(new Action1<BaseEntry<CircleCourseEntryMap>>() {
                    @Override
                    public void call(BaseEntry<CircleCourseEntryMap> entry) {
                        // As in getCourseTotalInfo, error entries and null data are rejected here
                        // with BizException and checked again in the map.
                        entry.throwExceptionIfError();

                        if (entry.getData() == null) {
                            throw new BizException();
                        }
                    }
                })
                .map(new Func1<BaseEntry<CircleCourseEntryMap>, CourseTotalInfo>() {
                    @Override
                    public CourseTotalInfo call(BaseEntry<CircleCourseEntryMap> response) {
                        response.throwExceptionIfError();
                        if (response.getData() == null) {
                            throw new BizException();
                        }
                        // 课程选课总课时数据
                        final CourseLengthInfo courseLengthInfo = getCourseLength(circleId, syllabusId);
                        // The length request above is a synchronous call made inside this map, on
                        // the thread delivering the first response, and it runs before the page is
                        // examined, so it is made even when the page has no courses. A
                        // BizException from it ends the stream.
                        final CourseTotalInfo dataInfo = new CourseTotalInfo();

                        final CircleCourseInfo circleCourseInfo = response.getData().getCircleCourseInfo();
                        if (circleCourseInfo != null) {
                            if (circleCourseInfo.getCircleCourseList() != null) {
                                final List<CircleCourse> circleCourses = circleCourseInfo.getCircleCourseList().getCircleCourseList();
                                if (circleCourses != null && circleCourses.size() > 0) {
                                    // Each course gets the same stamps as in getCourseTotalInfo,
                                    // with beforeSelected copied from the server's selected flag
                                    // so both start equal.
                                    for (final CircleCourse circleCourse : circleCourses) {
                                        circleCourse.setUserName(username);
                                        circleCourse.setProjectId(Config.getProjectId());
                                        circleCourse.setSyllabusId(syllabusId);
                                        circleCourse.setCircleId(circleId);
                                        circleCourse.setCategoryId(String.valueOf(courseCategoryId));
                                        circleCourse.setBeforeSelected(circleCourse.isSelected());
                                    }
                                    dataInfo.setDataList(circleCourses);
                                    // totalCourseTime is set only when the page holds at least one
                                    // course, so an empty page leaves it at its default even
                                    // though the length was fetched.
                                    dataInfo.setTotalCourseTime(courseLengthInfo.getTotalLength());
                                }
                            }
                        }
                        dataInfo.setTotalCount(response.getData().getCircleCourseInfo().getTotalCount());
                        dataInfo.setAssessmentRequire(response.getData().getCircleCourseInfo().getAssessmentRequire());
                        // Syllabus resource ids are copied into a new list only when present and
                        // non-empty.
                        if (response.getData().getCircleCourseInfo().getSyllabusIdList() != null && response.getData().getCircleCourseInfo().getSyllabusIdList().getSyllabusResIdList() != null && response.getData().getCircleCourseInfo().getSyllabusIdList().getSyllabusResIdList().size() > 0) {
                            final List<Long> SyllabusResIdList = new ArrayList<Long>();
                            SyllabusResIdList.addAll(response.getData().getCircleCourseInfo().getSyllabusIdList().getSyllabusResIdList());
                            dataInfo.setSyllabusResIdList(SyllabusResIdList);
                        }

                        return dataInfo;
                    }
                });
    }


    /**
     * Parses the raw category list JSON into a CategoryMap of name and id pairs. A null or empty
     * body, code 108, and any parse error each emit a CategoryMap with no category list set;
     * parsing never ends the stream with an error. flatMap is used with Observable.just, so
     * exactly one CategoryMap is emitted per response.
     */
    @Override
    public Observable<CategoryMap> getCategories(final boolean selected, final long syllabusId) {


        return getHttpsApi()
                .getSelCourseCategoryList(Config.RAW_API, selected, syllabusId)
                .flatMap(new Func1<String, Observable<CategoryMap>>() {
                    @Override
                    public Observable<CategoryMap> call(String response) {
                        CategoryMap categoryMap = new CategoryMap();
                        if (response == null || "".equals(response)) {
                            return Observable.just(categoryMap);
                        }
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            // A body without a Code field throws here and is caught, leaving the
                            // map without a category list.
                            int code = jsonObject1.getInt("Code");
                            // 108：标记需要重新登录，不解析数据
                            if (code==108){
                                EventTracker.track("mutual_login", Boolean.TRUE);
                            }else {
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("Data");
                            JSONObject jsonObject3 = jsonObject2.getJSONObject("map");
                            JSONObject jsonObject4 = jsonObject3.getJSONObject("categoryList");
                            JSONArray jsonArray = jsonObject4.getJSONArray("list");
                            // The list is collected locally and attached only after the loop, so a
                            // failure at any element loses the whole list.
                            List<CategoryInfo> list = new ArrayList<>();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Each element must hold both categoryName and categoryId; the
                                    // id is read as an int, so an element {categoryName: "A",
                                    // categoryId: 3} becomes a CategoryInfo named A with id 3.
                                    String categroyName = jsonObject.getString("categoryName");
                                    int categroyId = jsonObject.getInt("categoryId");
                                    CategoryInfo categoryInfo = new CategoryInfo();
                                    categoryInfo.setCategoryName(categroyName);
                                    categoryInfo.setCategoryId(categroyId);
                                    list.add(categoryInfo);
                                }
                            }
                            // The list is attached only after the whole array has been parsed. A
                            // failure partway through the array leaves the category list unset
                            // instead of partial. This differs from getCategories4jwu, which returns
                            // the rows read before the failure.
                            categoryMap.setCategoryInfoList(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        return Observable.just(categoryMap);
                    }
                });

    }

    /**
     * Checks whether a circle has live information; error entries end the stream and the entry is
     * otherwise emitted unchanged.
     */
    @Override
    public Observable<BaseEntry<CheckClusterLiveInfoEntry>> checkLiveStatus(long circleId) {

        return getHttpsApi().getCheckClusterLiveInfo(Config.RAW_API,
                circleId).doOnNext(new Action1<BaseEntry<CheckClusterLiveInfoEntry>>() {
            @Override
            public void call(BaseEntry<CheckClusterLiveInfoEntry> baseEntry) {
                baseEntry.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<CheckClusterLiveInfoEntry>, BaseEntry<CheckClusterLiveInfoEntry>>() {
            @Override
            public BaseEntry<CheckClusterLiveInfoEntry> call(BaseEntry<CheckClusterLiveInfoEntry> checkClusterLiveInfoEntryBaseEntry) {
                return checkClusterLiveInfoEntryBaseEntry;
            }
        });
    }

    /**
     * Fetches a student's course information through a Retrofit callback instead of an Observable,
     * because the response headers are needed to pick up a video cookie. The request is issued
     * inside OnSubscribe, so each subscription sends its own request.
     */
    @Override
    public Observable<BaseEntry<StuICourseEntry>> getStudentCourse(final long courseId, final long circleId) {
        return Observable.create(new Observable.OnSubscribe<BaseEntry<StuICourseEntry>>() {
            @Override
            public void call(final Subscriber<? super BaseEntry<StuICourseEntry>> subscriber) {
                Callback<BaseEntry<StuICourseEntry>> callback = new Callback<BaseEntry<StuICourseEntry>>() {


                    @Override
                    public void success(BaseEntry<StuICourseEntry> baseEntry, Response response) {
                        // If this throws, neither the cookie step nor onNext runs for this
                        // response.
                        baseEntry.throwExceptionIfError();
                        // 从响应头中取出以 SCFUCKP 开头的视频 Cookie 并保存
                        for (Header header : response.getHeaders()) {
                            // Every header's value is checked regardless of the header's name, and
                            // the loop stops at the first value with the prefix, so at most one
                            // cookie is saved per response. Empty or null values are skipped by
                            // TextUtils.isEmpty.
                            String sessionCookie = header.getValue();
                            if (!TextUtils.isEmpty(sessionCookie) && sessionCookie.startsWith("SCFUCKP")) {
                                AuthProvider.INSTANCE.saveVideoCookie(sessionCookie);
                                break;
                            }
                        }
                        // The entry is emitted and the stream completed only after the cookie has
                        // been saved, so a subscriber reacting to onNext sees the new cookie
                        // already stored.
                        subscriber.onNext(baseEntry);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Transport and HTTP failures are passed to onError as the RetrofitError
                        // itself, unwrapped.
                        subscriber.onError(error);
                    }
                };
                getHttpsApi().getStuICourseInfoForMobile(Config.RAW_API, courseId, circleId, callback);
            }
        });
    }

    //获取最后学习课程接口
    @Override
    public Observable<MyLastStudyMap> getLastStudy(long clusterId) {
        // Fetches the course last studied in a cluster and emits the data of the entry, without
        // the status wrapper.
        return getHttpsApi().getLastStudyCourseInfo(Config.RAW_API, clusterId)
                .doOnNext(new Action1<BaseEntry<MyLastStudyMap>>() {
                    @Override
                    public void call(BaseEntry<MyLastStudyMap> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<MyLastStudyMap>, MyLastStudyMap>() {
                    @Override
                    public MyLastStudyMap call(BaseEntry<MyLastStudyMap> response) {
                        return response.getData();
                    }
                });
    }

    /**
     * Posts a comment of the given type on the object with this id and emits a single null once
     * the error check passes.
     */
    @Override
    public Observable<Void> postComment(String type, long id, String commentContent) {
        return getHttpsApi().addComment(Config.RAW_API, type, id, commentContent)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<Void>, Void>() {
                    @Override
                    public Void call(BaseEntry<Void> entryBaseEntry) {

                        return null;
                    }
                });
    }

    /**
     * Requests one page of the user's courses for a syllabus, filtered by completion state and
     * category, caches the rows locally and emits the StudyCenterInfo. With the boolean last
     * parameter true, categoryId -1 means no category filter; with it false, categoryRemark is
     * sent unless it is empty or "all". For example, flag false with categoryRemark "all" sends
     * only start, limit, circleId, syllabusId and isCompleted.
     */
    @Override
    public Observable<StudyCenterInfo> getStudyCenterInfo2(final int start, final int limit, final long circleId, final long syllabusId, final String isCompleted, final String categoryRemark, final long categoryId, boolean isUp20160122) {
        final String username = AuthProvider.INSTANCE.getUserName();

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("start", start);
        paramsMap.put("limit", limit);
        paramsMap.put("circleId", circleId);
        paramsMap.put("syllabusId", syllabusId);
        paramsMap.put("isCompleted", isCompleted);
        if (isUp20160122) {
            if (categoryId != -1) {
                paramsMap.put("categoryId", categoryId);
            }
        } else if (!"".equals(categoryRemark) && !categoryRemark.equals("all")) {
            paramsMap.put("categoryRemark", categoryRemark);
        }
        return getHttpsApi()
                .getMyCourseList(Config.RAW_API, paramsMap)
                .doOnNext(new Action1<BaseEntry<StudyCenterEntryMap>>() {
                    @Override
                    public void call(BaseEntry<StudyCenterEntryMap> response) {
                        // Error entries and null data end the stream here, before anything is
                        // cached, with throwExceptionIfError and EmptyDataException.
                        response.throwExceptionIfError();
                        if (response.getData() == null) {
                            throw new EmptyDataException();
                        }
                        final StudyCenterInfo studyCenterInfo = response.getData().getStudyCenterInfo();
                        if (studyCenterInfo != null) {

                            if (studyCenterInfo.getStudyCenterList() != null) {
                                List<StudyCenterForMobile> studyCenterForMobiles = studyCenterInfo.getStudyCenterList().getStudyCenterForMobileList();
                                if (studyCenterForMobiles != null && studyCenterForMobiles.size() > 0) {
                                    // Rows are stamped with user, project, circle, syllabus and
                                    // the isCompleted value of the request, the same columns the
                                    // DAO below is scoped to, so cached pages for different
                                    // completion filters are kept apart.
                                    for (StudyCenterForMobile studyCenterForMobile : studyCenterForMobiles) {
                                        studyCenterForMobile.setUserName(username);
                                        studyCenterForMobile.setProjectId(Config.getProjectId());
                                        studyCenterForMobile.setCircleId(circleId);
                                        studyCenterForMobile.setSyllabusId(syllabusId);
                                        studyCenterForMobile.setIsCompleted(isCompleted);
                                    }
                                }
                                // The two QueryBuilder chains must list the same columns in the
                                // same order, since one gives the selection and the other its
                                // arguments.
                                BaseModelDao<StudyCenterForMobile> baseModelDao = new BaseModelDao<StudyCenterForMobile>(StudyCenterForMobile.class, new QueryBuilder("userName", username)
                                        .eqString("projectId", Config.getProjectId())
                                        .eqLong("circleId", circleId)
                                        .eqLong("syllabusId", syllabusId)
                                        .eqString("isCompleted", isCompleted).getSelection(), new QueryBuilder("userName", username)
                                        .eqString("projectId", Config.getProjectId())
                                        .eqLong("circleId", circleId)
                                        .eqLong("syllabusId", syllabusId)
                                        .eqString("isCompleted", isCompleted).getSelectionArgs());
                                // Logs the completion filter and the row count, counting a null
                                // list as 0.
                                Log.e("TAG", "call: ----------------------" + isCompleted + "-------------" + (studyCenterForMobiles == null ? 0 : studyCenterForMobiles.size()));
                                // The first page goes to the one-argument updateList and later
                                // pages pass limit and start. The DAO is called even when the list
                                // is null or empty, as long as the study center list wrapper
                                // exists.
                                if (start == 0) {
                                    baseModelDao.updateList(studyCenterForMobiles);
                                } else {
                                    baseModelDao.updateList(studyCenterForMobiles, limit, start);
                                }
                            }
                        }
                    }
                })
                .map(new Func1<BaseEntry<StudyCenterEntryMap>, StudyCenterInfo>() {
                    @Override
                    public StudyCenterInfo call(BaseEntry<StudyCenterEntryMap> response) {
                        // The map emits the StudyCenterInfo whose rows were stamped in doOnNext.
                        return response.getData().getStudyCenterInfo();
                    }
                });


    }

    /**
     * Deletes a reply to a comment and emits a single null once the error check passes.
     */
    @Override
    public Observable<Void> deleteCommentReply(String type, long commentResponseId) {
        return getHttpsApi()
                .deleteCommentResponse(Config.RAW_API, type, commentResponseId)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<Void>, Void>() {
                    @Override
                    public Void call(BaseEntry<Void> response) {
                        return null;
                    }
                });
    }

//学生提交提问
    @Override
    public Observable<BaseEntry<Void>> saveExpertQuestion(final long circleId, final long professorId, final String questionContent, final boolean isPublic, final long questionId) {
        // Submits a question to an expert; circleId, professorId, the question text, the public
        // flag and questionId are sent as given, and the checked entry is emitted unchanged.
        return getHttpsApi()
                .sendRuestion(Config.RAW_API, circleId, professorId, questionContent, isPublic, questionId)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                    @Override
                    public BaseEntry<Void> call(BaseEntry<Void> entryBaseEntry) {

                        return entryBaseEntry;
                    }
                });
    }

    /**
     * Saves the selected syllabus resources for the current user. The two category syllabus types
     * use the course-category endpoint, which also receives content; any other type, null
     * included, uses the plain endpoint, which does not send content. syllabusResourceIds is one
     * string sent as given.
     */
    @Override
    public Observable<BaseEntry<Void>> saveCourseSelection(long circleId, final long syllabusId, String syllabusResourceIds, String syllabusType, String content) {
        String account = AuthProvider.INSTANCE.getUserName();


        if ("courseCategory".equals(syllabusType) || "courseCategory4jwu".equals(syllabusType)) {
            return getHttpsApi().saveCourseResourceSelection(Config.RAW_API, account, circleId, syllabusId, syllabusResourceIds, content)
                    .doOnNext(new Action1<BaseEntry<Void>>() {
                        @Override
                        public void call(BaseEntry<Void> response) {
                            response.throwExceptionIfError();
                        }
                    }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                        @Override
                        public BaseEntry<Void> call(BaseEntry<Void> entryBaseEntry) {
                            return entryBaseEntry;
                        }
                    });
        }
        return getHttpsApi().saveResourceSelection(Config.RAW_API, account, circleId, syllabusId, syllabusResourceIds)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                    @Override
                    public BaseEntry<Void> call(BaseEntry<Void> entryBaseEntry) {
                        return entryBaseEntry;
                    }
                });
    }

    /**
     * Loads one page of the user's own homework (source "zuoye") or theses (source "yanxiu") and
     * copies settings held once on the response map onto every item before emitting the entry.
     */
    @Override
    public Observable<BaseEntry<MyHomeworkEntry>> getHomeworkList(int start, int limit, long circleId, long syllabusId, long thesisSyllabusId, String source) {

        if ("zuoye".equals(source)) {
            return getHttpsApi().getMyHomeworkList(Config.RAW_API, start, limit, circleId, syllabusId)
                    .doOnNext(new Action1<BaseEntry<MyHomeworkEntry>>() {
                        @Override
                        public void call(BaseEntry<MyHomeworkEntry> response) {
                            response.throwExceptionIfError();
                            //设置答题必须完成答题总数  要求字数
                            MyHomeworkMap myHomeworkMap = response.getData().getMyHomeworkMap();
                            // The counts, the auto-grade flag and the minimum word count live once
                            // on the map; each item in the list gets its own copy. For
                            // assessmentRequire 3 and assessmentComplete 1, every item in the page
                            // stores 3 and 1.
                            if (myHomeworkMap != null) {
                                int assessmentRequire = myHomeworkMap.getAssessmentRequire();
                                int assessmentComplete = myHomeworkMap.getAssessmentComplete();
                                int thesisAssessmentRequire = myHomeworkMap.getThesisAssessmentRequire();
                                int thesisAssessmentComplete = myHomeworkMap.getThesisAssessmentComplete();

                                MyHomeworkDtoList myHomeworkDtoList = myHomeworkMap.getMyHomeworkDtoList();
                                boolean isautoGrade = myHomeworkMap.isAutoGrade();
                                int minWordsCount = myHomeworkMap.getMinWordsCount();
                                if (myHomeworkDtoList != null) {
                                    List<EHomeworkForAPPDTO> homeworkInfoList = myHomeworkDtoList.getMyHomeworkLists();
                                    if (homeworkInfoList != null && homeworkInfoList.size() > 0) {
                                        for (int i = 0; i < homeworkInfoList.size(); i++) {
                                            EHomeworkForAPPDTO eExerciseForAppDTO = homeworkInfoList.get(i);
                                            // Each item records the source string it was loaded
                                            // with, "zuoye" on this path.
                                            eExerciseForAppDTO.setZuoye_haishi_yanxiu(source);
                                            eExerciseForAppDTO.setMinWordsCount(myHomeworkMap.getMinWordsCount());
                                           eExerciseForAppDTO.setAssessmentRequire(assessmentRequire);
                                            eExerciseForAppDTO.setAssessmentComplete(assessmentComplete);
                                            eExerciseForAppDTO.setThesisAssessmentRequire(thesisAssessmentRequire);
                                            eExerciseForAppDTO.setThesisAssessmentComplete(thesisAssessmentComplete);
                                            eExerciseForAppDTO.setAutoGrade(isautoGrade);
                                            eExerciseForAppDTO.setMinWordsCount(minWordsCount);
                                        }
                                    }
                                }
                            }
                        }
                    }).map(new Func1<BaseEntry<MyHomeworkEntry>, BaseEntry<MyHomeworkEntry>>() {
                        @Override
                        public BaseEntry<MyHomeworkEntry> call(BaseEntry<MyHomeworkEntry> response) {
                            return response;
                        }
                    });
        } else if ("yanxiu".equals(source)) {


            // The thesis path also sends thesisSyllabusId and otherwise applies the same copying.
            return getHttpsApi().getMyThesisList(Config.RAW_API, start, limit, circleId, syllabusId, thesisSyllabusId)
                    .doOnNext(new Action1<BaseEntry<MyHomeworkEntry>>() {
                        @Override
                        public void call(BaseEntry<MyHomeworkEntry> response) {
                            response.throwExceptionIfError();


                            //设置答题必须完成答题总数  要求字数
                            MyHomeworkMap myHomeworkMap = response.getData().getMyHomeworkMap();
                            if (myHomeworkMap != null) {
                                int assessmentRequire = myHomeworkMap.getAssessmentRequire();
                                int assessmentComplete = myHomeworkMap.getAssessmentComplete();
                                int thesisAssessmentRequire = myHomeworkMap.getThesisAssessmentRequire();
                                int thesisAssessmentComplete = myHomeworkMap.getThesisAssessmentComplete();

                                MyHomeworkDtoList myHomeworkDtoList = myHomeworkMap.getMyHomeworkDtoList();
                                boolean isautoGrade = myHomeworkMap.isAutoGrade();
                                int minWordsCount = myHomeworkMap.getMinWordsCount();
                                if (myHomeworkDtoList != null) {
                                    List<EHomeworkForAPPDTO> homeworkInfoList = myHomeworkDtoList.getMyHomeworkLists();
                                    if (homeworkInfoList != null && homeworkInfoList.size() > 0) {
                                        for (int i = 0; i < homeworkInfoList.size(); i++) {
                                            EHomeworkForAPPDTO eExerciseForAppDTO = homeworkInfoList.get(i);
                                            // Same per-item copying as the homework path, with
                                            // "yanxiu" recorded as the source.
                                            eExerciseForAppDTO.setZuoye_haishi_yanxiu(source);
                                            eExerciseForAppDTO.setAssessmentRequire(assessmentRequire);
                                            eExerciseForAppDTO.setAssessmentComplete(assessmentComplete);

                                            eExerciseForAppDTO.setThesisAssessmentRequire(thesisAssessmentRequire);
                                            eExerciseForAppDTO.setThesisAssessmentComplete(thesisAssessmentComplete);
                                            eExerciseForAppDTO.setAutoGrade(isautoGrade);
                                            eExerciseForAppDTO.setMinWordsCount(minWordsCount);

                                        }
                                    }
                                }
                            }
                        }
                    }).map(new Func1<BaseEntry<MyHomeworkEntry>, BaseEntry<MyHomeworkEntry>>() {
                        @Override
                        public BaseEntry<MyHomeworkEntry> call(BaseEntry<MyHomeworkEntry> response) {
                            return response;
                        }
                    });
        }
        // Any other source, null included, returns null instead of an Observable, so callers must
        // check the result before subscribing.
        return null;
    }

    /**
     * Fetches the live items of one course using a parameter map of circleId, syllabusId and
     * courseId, and emits only the inner MyCourseListMap.
     */
    @Override
    public Observable<MyCourseListMap> getMyCourses(long circleId, long syllabusId, long courseId) {
        final String username = AuthProvider.INSTANCE.getUserName();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("circleId", circleId);
        paramsMap.put("syllabusId", syllabusId);
        paramsMap.put("courseId", courseId);
        // Null data ends the stream with EmptyDataException.
        return getHttpsApi()
                .getLiveItmes(Config.RAW_API
                        , paramsMap).doOnNext(new Action1<BaseEntry<MyCourseListEntry>>() {
                    @Override
                    public void call(BaseEntry<MyCourseListEntry> myCourseListEntryBaseEntry) {
                        myCourseListEntryBaseEntry.throwExceptionIfError();

                        if (myCourseListEntryBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }
                    }
                }).map(new Func1<BaseEntry<MyCourseListEntry>, MyCourseListMap>() {
                    @Override
                    public MyCourseListMap call(BaseEntry<MyCourseListEntry> entryBaseEntry) {
                        return entryBaseEntry.getData().getMyCourseListMap();

                    }
                });


    }

    /**
     * 保存学习进度到远程服务器
     */
    @Override
    public BaseEntry saveStudyProgress(final StudyProgress studyProgress, int failureTime) {
        // Runs synchronously: the chosen API call returns its entry directly, so this method
        // blocks the calling thread until the request finishes. An error entry throws from
        // throwExceptionIfError; otherwise the entry is returned to the caller.
        BaseEntry baseEntry;
        // isOndemand is checked first. An on-demand progress always goes to ondemandTiming,
        // whatever isOffline says. failureTime is only logged on that path.
        if (studyProgress.isOndemand()) {
            Log.e("TAG", "展示互动与直播计时: ----------------"+failureTime);
            // The on-demand request sends the circle id, live course id and live record course id
            // of the progress; the resource id and study minutes are not used on this path.
            baseEntry = getHttpsApi()
                    .ondemandTiming(Config.RAW_API, studyProgress.getCircleId(), studyProgress.getLiveCourseId(), studyProgress.getLiveRecordCourseId());

        } else {
            Log.e("TAG", "CC视频与爱课程计时: ----------------"+failureTime);
            // Offline progress sends the stored study minutes. Online progress sends the finish
            // flag and failureTime instead.
            if (studyProgress.isOffline()) {
                baseEntry = getHttpsApi().offlineStudyProgress(Config.RAW_API, studyProgress.getResourceId(), studyProgress.getCircleId(), studyProgress.getStudyMins());

            } else {
                baseEntry = getHttpsApi().onlineStudyProgress(Config.RAW_API, studyProgress.getResourceId(), studyProgress.getCircleId(), studyProgress.isFinish(),failureTime);
            }
        }
        // Checked once after whichever of the three requests ran, so all of them share the same
        // error handling.
        baseEntry.throwExceptionIfError();
        return baseEntry;
    }

    /**
     * "zuoye" lists all homework and "yanxiu" lists circle theses, which also sends thesisSyllabusId.
     * Any other source returns null.
     */
    @Override
    public Observable<BaseEntry<AllHomeworkEntry>> getAllHomework(int start, int limit, long circleId, long syllabusId, long thesisSyllabusId, String source) {
        // Both branches check the entry for errors and emit it unchanged; they differ only in the
        // endpoint and in whether thesisSyllabusId is sent.
        if ("zuoye".equals(source)) {
        return getHttpsApi().getAllHomeworkList(Config.RAW_API,
                start, limit, circleId, syllabusId)
                .doOnNext(new Action1<BaseEntry<AllHomeworkEntry>>() {
                    @Override
                    public void call(BaseEntry<AllHomeworkEntry> allHomeworkEntryBaseEntry) {
                        allHomeworkEntryBaseEntry.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<AllHomeworkEntry>, BaseEntry<AllHomeworkEntry>>() {
                    @Override
                    public BaseEntry<AllHomeworkEntry> call(BaseEntry<AllHomeworkEntry> allHomeworkEntryBaseEntry) {
                        return allHomeworkEntryBaseEntry;
                    }
                });}
        else if("yanxiu".equals(source)){
            return getHttpsApi().getMyCircleThesisList(Config.RAW_API,start, limit, circleId, syllabusId,thesisSyllabusId)
                    .doOnNext(new Action1<BaseEntry<AllHomeworkEntry>>() {
                        @Override
                        public void call(BaseEntry<AllHomeworkEntry> allHomeworkEntryBaseEntry) {
                            allHomeworkEntryBaseEntry.throwExceptionIfError();
                        }
                    }).map(new Func1<BaseEntry<AllHomeworkEntry>, BaseEntry<AllHomeworkEntry>>() {
                        @Override
                        public BaseEntry<AllHomeworkEntry> call(BaseEntry<AllHomeworkEntry> allHomeworkEntryBaseEntry) {
                            return allHomeworkEntryBaseEntry;
                        }
                    });
        }
        return null;
    }

    /**
     * Sends the current user name with the circle, syllabus and course ids to
     * judgeDelResSelectionResult and emits the isReach flag of the result as a Boolean. Error
     * entries and null data end the stream, the latter with BizException.
     */
    @Override
    public Observable<Boolean> isCourseCompleted(long circleId, long syllabusId, long courseId) {
        final Map<String, Object> params = new HashMap<>();
        params.put("username", AuthProvider.INSTANCE.getUserName());
        params.put("circleId", circleId);
        params.put("syllabusId", syllabusId);
        params.put("courseId", courseId);

        return getHttpsApi().judgeDelResSelectionResult(Config.RAW_API, params)
                .doOnNext(new Action1<BaseEntry<DelResSelectionResultMap>>() {
                    @Override
                    public void call(BaseEntry<DelResSelectionResultMap> entry) {
                        entry.throwExceptionIfError();

                        if (entry.getData() == null) {
                            throw new BizException();
                        }
                    }
                })
                .map(new Func1<BaseEntry<DelResSelectionResultMap>, Boolean>() {
                    @Override
                    public Boolean call(BaseEntry<DelResSelectionResultMap> response) {
                        return response.getData().getDelResSelectionResult().isReach();
                    }
                });
    }


    /**
     * Submits a thesis answer for a circle; the answer content is sent as given and the checked
     * entry is emitted unchanged.
     */
    @Override
    public Observable<BaseEntry<Void>> submitThesis(final long circleId, final String answerContent) {
        return getHttpsApi().submitThesis(Config.RAW_API, circleId, answerContent)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                    @Override
                    public BaseEntry<Void> call(BaseEntry<Void> response) {
                        return response;
                    }
                });

    }

    @Override
    public Observable<BaseEntry<FileUploadEntry>> uploadHomeworkFile(String filePath) {
        // The file is sent as one multipart part, as the avatar upload sends its photo. After the
        // error check, the response is emitted unchanged.
        File file = new File(filePath);
        TypedFile typedFile = new TypedFile("multipart/form-data", file);
        return getHttpsApi().uploadHomeworkFile(Config.RAW_API, typedFile)
                .doOnNext(new Action1<BaseEntry<FileUploadEntry>>() {
                    @Override
                    public void call(BaseEntry<FileUploadEntry> response) {
                        response.throwExceptionIfError();
                    }
                });
    }

    @Override
    public Observable<CourseProgressListEnty> getCourseProgressList(String progressJson) {
        // progressJson is passed as a single string. The data itself is emitted.
        return getHttpsApi()
                .getCourseProgress(Config.RAW_API, progressJson)
                .doOnNext(new Action1<BaseEntry<CourseProgressListEnty>>() {
                    @Override
                    public void call(BaseEntry<CourseProgressListEnty> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<CourseProgressListEnty>, CourseProgressListEnty>() {
                    @Override
                    public CourseProgressListEnty call(BaseEntry<CourseProgressListEnty> response) {
                        return response.getData();
                    }
                });

    }

    /**
     * Fetches the VR entry of a course. The doOnNext step is empty, so the entry is emitted as
     * received without a status check, and the subscriber must read its status itself.
     */
    @Override
    public Observable<BaseEntry<VrEntry>> getVrCourse(long courseId, long circleId) {
        return getHttpsApi().getVrUrl(Config.RAW_API, courseId, circleId)
                .doOnNext(new Action1<BaseEntry<VrEntry>>() {
                    @Override
                    public void call(BaseEntry<VrEntry> vrEntryBaseEntry) {
                    }
                })
                .map(new Func1<BaseEntry<VrEntry>, BaseEntry<VrEntry>>() {
                    @Override
                    public BaseEntry<VrEntry> call(BaseEntry<VrEntry> vrItem) {
                        return vrItem;
                    }
                });
    }

    /**
     * Fetches one page of discussion threads in a circle.
     */
    @Override
    public Observable<BaseEntry<CircleThreadEntry>> getCircleThreads(int start, int limit, long circleId, String searchType, long syllabusId) {
        return getHttpsApi().getCircleThreadList(Config.RAW_API, start, limit, circleId, searchType, syllabusId)
                .doOnNext(new Action1<BaseEntry<CircleThreadEntry>>() {
                    // start, limit and searchType are passed through unchanged with circleId and
                    // syllabusId.
                    @Override
                    public void call(BaseEntry<CircleThreadEntry> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<CircleThreadEntry>, BaseEntry<CircleThreadEntry>>() {
                    @Override
                    public BaseEntry<CircleThreadEntry> call(BaseEntry<CircleThreadEntry> response) {
                        return response;
                    }
                });
    }

    /**
     * Builds the data for course category selection in one CategoryMap. After the category list
     * body arrives, it makes two more synchronous requests inside flatMap, one for the selected
     * course length and one for the first page of courses, then parses the category JSON. An
     * exception from either extra request ends the stream, while a JSON error only leaves the
     * category list unset.
     */
    @Override
    public Observable<CategoryMap> getCourseCategories(final long circleId, final long syllabusId) {
        return getHttpsApi().getSelCourseCategoryList(Config.RAW_API, false, syllabusId)
                .flatMap(new Func1<String, Observable<CategoryMap>>() {
                    @Override
                    public Observable<CategoryMap> call(String response) {
                        CategoryMap categoryMap = new CategoryMap();
                        //获取课程时长相关网络请求
                        CourseLengthInfo courseLengthInfo = getCourseLength(circleId, syllabusId);
                        // getCourseLength throws BizException rather than returning null when data
                        // is missing, so this check only covers a response whose data holds no
                        // length info.
                        if (courseLengthInfo != null) {
                            categoryMap.setTotalCourseLength(courseLengthInfo.getTotalLength());
                            categoryMap.setMinTotalLength(courseLengthInfo.getMinTotalLength());
                            // The selected course ids from the length response are set first; when
                            // the course page below also loads, its course id list replaces them
                            // on the same map.
                            categoryMap.setCourseIdList(courseLengthInfo.getSelectedCourseIdList().getCourseIdList());
                        }

                        //获取课程列表相关网络请求
                        CircleCourseInfo circleCourseInfo = getCircleCourses(circleId, syllabusId, 0, 20, "0", false);
                        // The course page is fixed at start 0 and limit 20 with categoryId "0", so
                        // no category filter is sent, and the false flag makes getCircleCourses
                        // also write those courses to the local table.
                        if (circleCourseInfo != null) {
                            categoryMap.setAssessmentRequire(circleCourseInfo.getAssessmentRequire());
                            categoryMap.setCourseIdList(circleCourseInfo.getCourseIdList().getCourseIdList());
                            categoryMap.setSyllabusResIdList(circleCourseInfo.getSyllabusIdList().getSyllabusResIdList());
                            // Pairs each course of the page whose id is in the page's course id
                            // list with its syllabus resource id.
                            List<SaveCourseCategory> saveCourseCategoryList = buildSaveCourseCategories(circleCourseInfo);
                            categoryMap.setSaveCourseCategoryList(saveCourseCategoryList);
                        }

                        // The empty-body check comes after both extra requests, so their values
                        // are still emitted when the category body is empty.
                        if (response == null || "".equals(response)) {
                            return Observable.just(categoryMap);
                        }
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            // The Code value is read but not compared here; parsing goes straight
                            // on to Data.map.categoryList.list.
                            int code = jsonObject1.getInt("Code");
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("Data");
                            JSONObject jsonObject3 = jsonObject2.getJSONObject("map");
                            JSONObject jsonObject4 = jsonObject3.getJSONObject("categoryList");
                            JSONArray jsonArray = jsonObject4.getJSONArray("list");
                            List<CategoryInfo> list = new ArrayList<>();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String categroyName = jsonObject.getString("categoryName");
                                    int categroyId = jsonObject.getInt("categoryId");
                                    CategoryInfo categoryInfo = new CategoryInfo();
                                    categoryInfo.setCategoryName(categroyName);
                                    categoryInfo.setCategoryId(categroyId);
                                    list.add(categoryInfo);
                                }
                            }
                            // The list is attached only after the loop finishes, so a failure at
                            // any element leaves the category list unset while the length and
                            // course values stay filled.
                            categoryMap.setCategoryInfoList(list);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        return Observable.just(categoryMap);
                    }
                });
    }

    /**
     * Works like getCourseCategories, but reads the course module list, whose categoryRemarkList
     * holds plain strings rather than objects. Each remark becomes a CategoryInfo named by the
     * string, with its array position as id: ["A", "B"] gives A with id 0 and B with id 1.
     */
    @Override
    public Observable<CategoryMap> getCourseCategoryRemarks(final long circleId, final long syllabusId) {
        return getHttpsApi().getCourseModuleList(Config.RAW_API, false, syllabusId)
                .flatMap(new Func1<String, Observable<CategoryMap>>() {
                    @Override
                    public Observable<CategoryMap> call(String response) {
                        CategoryMap categoryMap = new CategoryMap();
                        //获取课程时长相关网络请求
                        CourseLengthInfo courseLengthInfo = getCourseLength(circleId, syllabusId);
                        if (courseLengthInfo != null) {
                            categoryMap.setTotalCourseLength(courseLengthInfo.getTotalLength());
                            categoryMap.setMinTotalLength(courseLengthInfo.getMinTotalLength());
                            categoryMap.setCourseIdList(courseLengthInfo.getSelectedCourseIdList().getCourseIdList());
                        }
                        //获取课程列表相关网络请求
                        CircleCourseInfo circleCourseInfo = getCircleCourses(circleId, syllabusId, 0, 20, "0", false);
                        if (circleCourseInfo != null) {
                            categoryMap.setAssessmentRequire(circleCourseInfo.getAssessmentRequire());
                            categoryMap.setCourseIdList(circleCourseInfo.getCourseIdList().getCourseIdList());
                            categoryMap.setSyllabusResIdList(circleCourseInfo.getSyllabusIdList().getSyllabusResIdList());
                            List<SaveCourseCategory> saveCourseCategoryList = buildSaveCourseCategories(circleCourseInfo);
                            categoryMap.setSaveCourseCategoryList(saveCourseCategoryList);
                        }
                        if (response == null || "".equals(response)) {
                            return Observable.just(categoryMap);
                        }
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            int code = jsonObject1.getInt("Code");
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("Data");
                            JSONObject jsonObject3 = jsonObject2.getJSONObject("map");
                            JSONObject jsonObject4 = jsonObject3.getJSONObject("categoryRemarkList");
                            JSONArray jsonArray = jsonObject4.getJSONArray("list");
                            List<CategoryInfo> list = new ArrayList<>();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // The cast assumes every element is a string; any other
                                    // element throws ClassCastException, which the catch swallows,
                                    // leaving the list unset.
                                    String remark = (String) jsonArray.get(i);
                                    CategoryInfo categoryInfo = new CategoryInfo();
                                    categoryInfo.setCategoryName(remark);
                                    categoryInfo.setCategoryId(i);
                                    list.add(categoryInfo);
                                }
                            }
                            categoryMap.setCategoryInfoList(list);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        return Observable.just(categoryMap);
                    }
                });
    }

    //收集课程ID在已选列表中的课程及其大纲资源ID
    private List<SaveCourseCategory> buildSaveCourseCategories(final CircleCourseInfo circleCourseInfo) {
        // Keeps only the page's courses whose id appears in courseIdList and pairs each course's
        // syllabusResourceId (held in the local named syllabusId) with its courseId. For courses
        // 10 with resource 100 and 11 with resource 101, and courseIdList [11], the result is the
        // single pair (101, 11). The long id is autoboxed to Long, so contains compares by value.
        // Both the course list wrapper and the course id list must be non-null.
        List<SaveCourseCategory> lists = new ArrayList<SaveCourseCategory>();

        List<CircleCourse> circleCourseList = circleCourseInfo.getCircleCourseList().getCircleCourseList();
        List<Long> courseIdList = circleCourseInfo.getCourseIdList().getCourseIdList();
        if (circleCourseList != null && circleCourseList.size() > 0) {
            for (CircleCourse circleCourse : circleCourseList) {
                long courseId = circleCourse.getCourseId();
                long syllabusId = circleCourse.getSyllabusResourceId();
                if (courseIdList.contains(courseId)) {
                    lists.add(new SaveCourseCategory(syllabusId, courseId));
                }
            }
        }
        return lists;
    }

    /**
     * Sends the video id string as given and emits the raw response string; the doOnNext and map
     * steps leave it unchanged and perform no status check.
     */
    @Override
    public Observable<String> getCourseContentSizeInfo(String videoIds) {
        return getHttpsApi()
                .getCourseContentSizeInfo(Config.RAW_API, videoIds)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String responce) {
                    }

                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String response) {
                        return response;
                    }
                });
    }

    @Override
    public Observable<Void> deleteCourseDiscussReply(long replyId) {
        // The current user name is sent with the reply id. On success a single null value is
        // emitted.
        return getHttpsApi()
                .deleteReply(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), replyId)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, Void>() {
                    @Override
                    public Void call(BaseEntry<Void> entryBaseEntry) {
                        return null;
                    }
                });
    }

//获取通知列表
    @Override
    public Observable<NoticeAndPlanEntryMap.NoticeAndPlanEntryList> getNoticeList(final String userName,final long circleId, int start, int limit, final String type) {
        // Fetches one page of notices or plans of the given type for a circle, caches the rows per
        // user, circle and type, and emits the list wrapper of the data.
        return getHttpsApi()
                .getNoticeAndPlan(Config.RAW_API, circleId, type, start, limit)
                .doOnNext(new Action1<BaseEntry<NoticeAndPlanEntryMap>>() {

                    @Override
                    public void call(BaseEntry<NoticeAndPlanEntryMap> response) {
                        // An error entry ends the stream here, before anything is cached.
                        response.throwExceptionIfError();
                        NoticeAndPlanEntryMap noticeAndPlanEntryMap=response.getData();
                        // Missing data at any of these levels stops the caching step quietly,
                        // without an error, so the stream still emits.
                        if (noticeAndPlanEntryMap==null || noticeAndPlanEntryMap.getNoticeAndPlanEntryList()==null
                                || noticeAndPlanEntryMap.getNoticeAndPlanEntryList().getNoticeAndPlanEntry()==null){
                            return;
                        }
                        List<NoticeAndPlan> noticeAndPlanList=noticeAndPlanEntryMap.getNoticeAndPlanEntryList().getNoticeAndPlanEntry().getNoticeAndPlanList();

                        if (noticeAndPlanList==null){
                            return;
                        }
                        // Each row is stamped with the userName argument rather than the logged-in
                        // user, with circleId and the type, the same columns the DAO below is
                        // scoped to, so pages of different types are cached apart.
                        for (NoticeAndPlan noticeAndPlan1:noticeAndPlanList){
                            noticeAndPlan1.setUserName(userName);
                            noticeAndPlan1.setCircleId(circleId);
                            noticeAndPlan1.setType(type);
                        }
                        QueryBuilder queryBuilder = new QueryBuilder().eqString("userName", userName);
                        queryBuilder.eqLong("circleId", circleId);
                        queryBuilder.eqString("noticePlanType", type);
                        BaseModelDao<NoticeAndPlan> baseModelDao = new BaseModelDao<NoticeAndPlan>(NoticeAndPlan.class, queryBuilder.getSelection(), queryBuilder.getSelectionArgs());
                        // The first page uses the one-argument updateList and later pages pass
                        // limit and start to the paged overload.
                        if (start == 0) {
                            baseModelDao.updateList(noticeAndPlanList);
                        } else {
                            baseModelDao.updateList(noticeAndPlanList, limit, start);

                        }
                    }
                }).map(new Func1<BaseEntry<NoticeAndPlanEntryMap>, NoticeAndPlanEntryMap.NoticeAndPlanEntryList>() {
                    @Override
                    public NoticeAndPlanEntryMap.NoticeAndPlanEntryList call(BaseEntry<NoticeAndPlanEntryMap> entyList) {
                        // The map emits null when the data or the entry list wrapper is missing;
                        // RxJava 1 passes that null to onNext, so subscribers must handle it. A
                        // wrapper whose inner entry is missing is still emitted as is.
                        if (entyList.getData() == null) {
                            return null;
                        } else if (entyList.getData().getNoticeAndPlanEntryList() == null) {
                            return null;
                        }
                        return entyList.getData().getNoticeAndPlanEntryList();
                    }
                });
    }

//获取题目和试卷
    @Override
    public Observable<BaseEntry<ThesisTopicsEntry>> getThesisTopics(final long circleId, long homeworkId, long paperId, String source) {
        // Loads the questions and paper of a homework ("zuoye") or thesis ("yanxiu"). The
        // circle-leader flag held once on the response map is copied onto the paper DTO, so the
        // paper carries it when passed on without the map. Any other source returns null instead
        // of an Observable.
        if ("zuoye".equals(source)) {
        return getHttpsApi().getHomeworkTopicsList(Config.RAW_API, circleId, homeworkId, paperId)
                .doOnNext(new Action1<BaseEntry<ThesisTopicsEntry>>() {
                    @Override
                    public void call(BaseEntry<ThesisTopicsEntry> response) {
                        response.throwExceptionIfError();
                        ThesisTopicsMap thesisTopicsMap=response.getData().getThesisTopicsMap();
                        if (thesisTopicsMap!=null) {
                            // When the map or the paper is missing, the flag is simply not copied
                            // and the entry is still emitted.
                            boolean isAdministrator = thesisTopicsMap.isCircleLeader();
                            EExamPaperForAPPDTO eExamPaperForAPPDTO = thesisTopicsMap.geteExamPaperForAPPDTO();
                            if (eExamPaperForAPPDTO != null) {
                                eExamPaperForAPPDTO.setCircleLeader(isAdministrator);
                            }
                        }
                    }
                }).map(new Func1<BaseEntry<ThesisTopicsEntry>, BaseEntry<ThesisTopicsEntry>>() {
                    @Override
                    public BaseEntry<ThesisTopicsEntry> call(BaseEntry<ThesisTopicsEntry> response) {
                        return response;
                    }
                });}
        else if("yanxiu".equals(source)){
            return getHttpsApi().getThesisTopicsList(Config.RAW_API, circleId, homeworkId, paperId)
                    .doOnNext(new Action1<BaseEntry<ThesisTopicsEntry>>() {
                        @Override
                        public void call(BaseEntry<ThesisTopicsEntry> response) {
                            response.throwExceptionIfError();
                            ThesisTopicsMap thesisTopicsMap=response.getData().getThesisTopicsMap();
                            if (thesisTopicsMap!=null) {
                                boolean isAdministrator = thesisTopicsMap.isCircleLeader();
                                EExamPaperForAPPDTO eExamPaperForAPPDTO = thesisTopicsMap.geteExamPaperForAPPDTO();
                                if (eExamPaperForAPPDTO != null) {
                                    eExamPaperForAPPDTO.setCircleLeader(isAdministrator);
                                }
                            }
                        }
                    }).map(new Func1<BaseEntry<ThesisTopicsEntry>, BaseEntry<ThesisTopicsEntry>>() {
                        @Override
                        public BaseEntry<ThesisTopicsEntry> call(BaseEntry<ThesisTopicsEntry> response) {
                            return response;
                        }
                    });
        }
        // Callers must check for null before subscribing when the source may be something other
        // than "zuoye" or "yanxiu".
        return null;
    }


    /**
     * Fetches the digest of one exam in a syllabus; error entries end the stream and the entry is
     * otherwise emitted unchanged.
     */
    @Override
    public Observable<BaseEntry<ExamDigestEntry>> getExamDigest(long examId, long syllabusId) {
        return getHttpsApi().getCircleExamDigest(Config.RAW_API, examId, syllabusId)
                .doOnNext(new Action1<BaseEntry<ExamDigestEntry>>() {
                    @Override
                    public void call(BaseEntry<ExamDigestEntry> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<ExamDigestEntry>, BaseEntry<ExamDigestEntry>>() {
                    @Override
                    public BaseEntry<ExamDigestEntry> call(BaseEntry<ExamDigestEntry> response) {
                        return response;
                    }
                });
    }

    @Override
    public Observable<BaseEntry<Void>> submitHomework(long circleId, String homeworkJson) {
        // homeworkJson is sent as given with circleId. After the error check, the response is emitted
        // unchanged.
        return getHttpsApi().submitHomework(Config.RAW_API, circleId, homeworkJson)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                    @Override
                    public BaseEntry<Void> call(BaseEntry<Void> response) {
                        return response;
                    }
                });
    }

    /**
     * Fetches one page of exams in a circle and syllabus; start and limit are passed through
     * unchanged.
     */
    @Override
    public Observable<BaseEntry<CircleExamEntry>> getCircleExams(int start, int limit, long circleId, long syllabusId) {
        return getHttpsApi().getCircleExamList(Config.RAW_API, start, limit, circleId, syllabusId)
                .doOnNext(new Action1<BaseEntry<CircleExamEntry>>() {
                    @Override
                    public void call(BaseEntry<CircleExamEntry> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<CircleExamEntry>, BaseEntry<CircleExamEntry>>() {
                    @Override
                    public BaseEntry<CircleExamEntry> call(BaseEntry<CircleExamEntry> response) {
                        return response;
                    }
                });
    }

    @Override
    public Observable<StudyCenterInfos> getStudyCenterInfos2(long circleId, long syllabusId, long courseId) {
        // The single study center row is
        // stamped with user, project, circle and syllabus, but it is not written to the local
        // table here.
        final String username = AuthProvider.INSTANCE.getUserName();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("circleId", circleId);
        paramsMap.put("syllabusId", syllabusId);
        paramsMap.put("courseId", courseId);
        return getHttpsApi()
                .getLiveItme
                        (Config.RAW_API, paramsMap)
                .doOnNext(new Action1<BaseEntry<StudyCentersEntryMap>>() {
                    @Override
                    public void call(BaseEntry<StudyCentersEntryMap> response) {
                        response.throwExceptionIfError();
                        if (response.getData() == null) {
                            throw new EmptyDataException();
                        }
                        final StudyCenterInfos studyCenterInfos = response.getData().getStudyCenterInfos();
                        if (studyCenterInfos != null) {
                            if (studyCenterInfos.getStudyCenterList() != null) {
                                StudyCenterForMobile studyCenterForMobiles = studyCenterInfos.getStudyCenterList();
                                studyCenterForMobiles.setUserName(username);
                                studyCenterForMobiles.setProjectId(Config.getProjectId());
                                studyCenterForMobiles.setCircleId(circleId);
                                studyCenterForMobiles.setSyllabusId(syllabusId);
                            }

                        }
                    }
                })
                .map(new Func1<BaseEntry<StudyCentersEntryMap>, StudyCenterInfos>() {
                    @Override
                    public StudyCenterInfos call(BaseEntry<StudyCentersEntryMap> entryBaseEntry) {
                        return entryBaseEntry.getData().getStudyCenterInfos();
                    }

                });
    }
    //获取详情
    @Override
    public Observable<BaseEntry<CircleThreadDetailEntry>> getThreadDetail(int start,int limit,final long id) {
        // Fetches one thread with a page of its replies; start and limit are passed through with
        // the thread id, and the checked entry is emitted unchanged.
        return getHttpsApi().getCircleThreadInfo(Config.RAW_API,start,limit,id)
                .doOnNext(new Action1<BaseEntry<CircleThreadDetailEntry>>() {
                    @Override
                    public void call(BaseEntry<CircleThreadDetailEntry> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<CircleThreadDetailEntry>, BaseEntry<CircleThreadDetailEntry>>() {
                    @Override
                    public BaseEntry<CircleThreadDetailEntry> call(BaseEntry<CircleThreadDetailEntry> response) {
                        return response;
                    }
                });
    }
//获取广告
    @Override
    public Observable<BaseEntry<AdvertisementEntry>> getAdvertisements() {
        // The doOnNext step is empty, so the advertisement entry is emitted as received without a
        // status check.
        return getHttpsApi().getIsAdvertisement(Config.RAW_API)
                .doOnNext(new Action1<BaseEntry<AdvertisementEntry>>() {
                    @Override
                    public void call(BaseEntry<AdvertisementEntry> response) {
                    }
                }).map(new Func1<BaseEntry<AdvertisementEntry>, BaseEntry<AdvertisementEntry>>() {
                    @Override
                    public BaseEntry<AdvertisementEntry> call(BaseEntry<AdvertisementEntry> response) {
                        return response;
                    }
                });
    }

    /**
     * Enters a recorded course through a Retrofit callback so the response headers can be read;
     * each subscription sends a new request. On a success entry, the first header value with the
     * video-cookie prefix is saved, then the entry is emitted and the stream completed. If isError
     * still reports an error after throwExceptionIfError, the server message is wrapped in a
     * BizException and sent to onError.
     */
    @Override
    public Observable<BaseEntry<EnterRecordCourseForMobileEntry>> enterRecordCourse(final long circleId, final long recordCourseId) {
        return Observable.create(new Observable.OnSubscribe<BaseEntry<EnterRecordCourseForMobileEntry>>() {
            @Override
            public void call(final Subscriber<? super BaseEntry<EnterRecordCourseForMobileEntry>> subscriber) {
                Callback<BaseEntry<EnterRecordCourseForMobileEntry>> callback = new Callback<BaseEntry<EnterRecordCourseForMobileEntry>>() {
                    @Override
                    public void success(BaseEntry<EnterRecordCourseForMobileEntry> baesEntry, Response response) {
                        baesEntry.throwExceptionIfError();
                        if (!baesEntry.isError()) {
                            // As in getStudentCourse, every header value is checked regardless of
                            // the header name, and only the first match is saved.
                            for (Header header : response.getHeaders()) {
                                String sessionCookie = header.getValue();
                                if (!TextUtils.isEmpty(sessionCookie) && sessionCookie.startsWith("SCFUCKP")) {
                                    AuthProvider.INSTANCE.saveVideoCookie(sessionCookie);
                                    break;
                                }
                            }
                            subscriber.onNext(baesEntry);
                            subscriber.onCompleted();
                        } else {
                            BizException bizException = new BizException(baesEntry.getMessage());
                            subscriber.onError(bizException);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network and HTTP failures reach the subscriber as the RetrofitError
                        // itself.
                        subscriber.onError(error);
                    }
                };
                getHttpsApi().enterRecordCourseForMobile(Config.RAW_API, circleId, recordCourseId, callback);
            }
        });
    }

    /**
     * Deletes a thread by id; after the error check the entry is emitted unchanged.
     */
    @Override
    public Observable<BaseEntry<Void>> deleteThread(long id) {
        return getHttpsApi().deleteThread(Config.RAW_API, id)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                    @Override
                    public BaseEntry<Void> call(BaseEntry<Void> response) {
                        return response;
                    }
                });
    }

    @Override
    public Observable<BaseEntry<Void>> setExpertQuestionUseful(long questionId, boolean isUseful) {
        // The flag is sent as given for this question id.
        return getHttpsApi().setProfessorQuestionIsUseful(Config.RAW_API, questionId, isUseful)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                    @Override
                    public BaseEntry<Void> call(BaseEntry<Void> response) {
                        return response;
                    }
                });
    }

    /**
     * Deletes a comment of the given type and emits a single null once the error check passes.
     */
    @Override
    public Observable<Void> deleteComment(String type, long commentId) {
        return getHttpsApi().deleteComment(Config.RAW_API, type, commentId)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<Void>, Void>() {
                    @Override
                    public Void call(BaseEntry<Void> response) {
                        return null;
                    }
                });
    }

//获取圈组基本信息
    @Override
    public Observable<ClusterForMobile> getClusterInfo(long circleId) {
        // Fetches a circle's information, caches its statistics list locally and emits the
        // ClusterForMobile itself. Null data ends the stream with EmptyDataException before the
        // statistics are read.
        final String username = AuthProvider.INSTANCE.getUserName();

        return getHttpsApi()
                .getMyClusterDTOLList(Config.RAW_API, circleId)
                .doOnNext(new Action1<BaseEntry<MyClusterMap>>() {
                    @Override
                    public void call(BaseEntry<MyClusterMap> response) {
                        response.throwExceptionIfError();
                        if (response.getData() == null) {
                            throw new EmptyDataException();
                        }
                        List<MyCircleStatistic> myCircleStatisticList = response.getData().getClusterForMobile().getMyCircleStatisticInfo().getStatisticList();
                        // The DAO is scoped only by the current user name, not by circle, so the
                        // statistics stored for one circle share their scope with those of any
                        // other circle fetched through this method.
                        BaseModelDao<MyCircleStatistic> baseModelDao = new BaseModelDao<MyCircleStatistic>(MyCircleStatistic.class, new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName())
                                .getSelection(), new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName())
                                .getSelectionArgs());
                        baseModelDao.updateList(myCircleStatisticList);

                    }
                })
                .map(new Func1<BaseEntry<MyClusterMap>, ClusterForMobile>() {
                    @Override
                    public ClusterForMobile call(BaseEntry<MyClusterMap> response) {
                        return response.getData().getClusterForMobile();
                    }
                });
    }

    /**
     * Sends the thesis body string as given; after the error check the entry is emitted unchanged.
     */
    @Override
    public Observable<BaseEntry<Void>> saveThesis(String body) {
        return getHttpsApi().saveThesis(Config.RAW_API, body)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                    @Override
                    public BaseEntry<Void> call(BaseEntry<Void> entryBaseEntry) {
                        return entryBaseEntry;
                    }
                });
    }

    @Override
    public Observable<BaseEntry<useCourseCardEntry>> useCourseCard(String cardNo) {
        // cardNo is sent as given. After the error check, the response is emitted unchanged.
        return getHttpsApi().useCourseCard(Config.RAW_API, cardNo)
                .doOnNext(new Action1<BaseEntry<useCourseCardEntry>>() {
                    @Override
                    public void call(BaseEntry<useCourseCardEntry> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<useCourseCardEntry>, BaseEntry<useCourseCardEntry>>() {
                    @Override
                    public BaseEntry<useCourseCardEntry> call(BaseEntry<useCourseCardEntry> response) {
                        return response;
                    }
                });
    }

    /**
     * Fetches the notice flags of a circle; error entries end the stream and the entry is
     * otherwise emitted unchanged.
     */
    @Override
    public Observable<BaseEntry<CircleNoticeFlagsEntry>> getNoticeFlags(long circleId) {
        return getHttpsApi().getCircleNoticeFlags(Config.RAW_API, circleId)
                .doOnNext(new Action1<BaseEntry<CircleNoticeFlagsEntry>>() {
                    @Override
                    public void call(BaseEntry<CircleNoticeFlagsEntry> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<CircleNoticeFlagsEntry>, BaseEntry<CircleNoticeFlagsEntry>>() {
                    @Override
                    public BaseEntry<CircleNoticeFlagsEntry> call(BaseEntry<CircleNoticeFlagsEntry> response) {
                        return response;
                    }
                });
    }

    /**
     * Posts a reply to a comment of the given type and emits only the reply result. Error entries
     * end the stream, and null data ends it with EmptyDataException, so the map always has data to
     * read.
     */
    @Override
    public Observable<AddReplyResult> addReply(String type, long commentId, String replyMessage) {
        return getHttpsApi()
                .replyComment(Config.RAW_API, type, commentId, replyMessage)
                .doOnNext(new Action1<BaseEntry<AddReplyResultMap>>() {
                    @Override
                    public void call(BaseEntry<AddReplyResultMap> response) {
                        response.throwExceptionIfError();
                        if (response.getData() == null) {
                            throw new EmptyDataException();
                        }
                    }
                })
                .map(new Func1<BaseEntry<AddReplyResultMap>, AddReplyResult>() {
                    @Override
                    public AddReplyResult call(BaseEntry<AddReplyResultMap> response) {
                        return response.getData().getReplyResult();
                    }
                });
    }
//问卷调查
    @Override
    public Observable<BaseEntry<InvestigationQuestionnaire>> getQuestionnaire(final String flag,final String classId) {

        // Uses the questionnaire base config instead of RAW_API and sends flag and classId
        // together with four fixed 1L values and a fixed client string, all as given. The check
        // reads getDatas(), not getData(), so a null datas field ends the stream with
        // EmptyDataException.
        return getHttpsApi()
                .getInvestigationQuestionnaire(Config.INVESTIGATION_QUESTIONNAIRE_API, flag,classId, 1L, 1L, 1L, 1L, "enaea_App_Android")
                .doOnNext(new Action1<BaseEntry<InvestigationQuestionnaire>>() {
                    @Override
                    public void call(BaseEntry<InvestigationQuestionnaire> investigationQuestionnaireBaseEntry) {
                        investigationQuestionnaireBaseEntry.throwExceptionIfError();
                        if (investigationQuestionnaireBaseEntry.getDatas() == null) {
                            throw new EmptyDataException();
                        }
                    }
                })
                .map(new Func1<BaseEntry<InvestigationQuestionnaire>, BaseEntry<InvestigationQuestionnaire>>() {
                    @Override
                    public BaseEntry<InvestigationQuestionnaire> call(BaseEntry<InvestigationQuestionnaire> baseEntry) {
                        return baseEntry;
                    }
                });
    }

    /**
     * Likes a homework when source is "homework" and a thesis for any other value, then emits the
     * response code as an Integer. source must not be null, because equals is called on it.
     */
    @Override
    public Observable<Integer> praiseHomework(long homeworkId, String source) {
        if (source.equals("homework")) {
            return getHttpsApi().supportHomework(Config.RAW_API, homeworkId)
                    .doOnNext(new Action1<BaseEntry<Void>>() {
                        @Override
                        public void call(BaseEntry<Void> response) {
                            response.throwExceptionIfError();
                        }
                    }).map(new Func1<BaseEntry<Void>, Integer>() {
                        @Override
                        public Integer call(BaseEntry<Void> response) {
                            return response.getCode();
                        }
                    });
        }
        return getHttpsApi().supportThesis(Config.RAW_API, homeworkId)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, Integer>() {
                    @Override
                    public Integer call(BaseEntry<Void> response) {
                        return response.getCode();
                    }
                });

    }

    @Override
    public Observable<BaseEntry<Void>> markNoticeRead(long circleId, long noticeId) {
        // circleId and noticeId are passed through. After the error check, the response is emitted
        // unchanged.
        return getHttpsApi().getNextLookCircleNotice(Config.RAW_API, circleId, noticeId)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                    @Override
                    public BaseEntry<Void> call(BaseEntry<Void> response) {
                        return response;
                    }
                });
    }

    @Override
    public Observable<CategoryMap> getCategoryRemarks(final boolean selected, final long syllabusId) {
        // This parses the same remark list as getCourseCategoryRemarks, without the extra length and
        // course requests. Ids are array positions, and a parse error leaves the list unset.
        return getHttpsApi().getCourseModuleList(Config.RAW_API, selected, syllabusId)
                .flatMap(new Func1<String, Observable<CategoryMap>>() {
                    @Override
                    public Observable<CategoryMap> call(String response) {

                        CategoryMap categoryMap = new CategoryMap();
                        if (response == null || "".equals(response)) {
                            return Observable.just(categoryMap);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("map");
                            JSONObject jsonObject3 = jsonObject2.getJSONObject("categoryRemarkList");
                            JSONArray jsonArray = jsonObject3.getJSONArray("list");
                            List<CategoryInfo> list = new ArrayList<>();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String remark = (String) jsonArray.get(i);
                                    CategoryInfo categoryInfo = new CategoryInfo();
                                    categoryInfo.setCategoryName(remark);
                                    categoryInfo.setCategoryId(i);
                                    list.add(categoryInfo);
                                }
                            }
                            categoryMap.setCategoryInfoList(list);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }


                        return Observable.just(categoryMap);
                    }
                });
    }

    /**
     * Fetches the expert replies of a circle and emits the data of the entry directly.
     */
    @Override
    public Observable<ExpertReplyMap> getExpertReplies(long circleId) {
        return getHttpsApi()
                .getExpertReplyList(Config.RAW_API, circleId)
                .doOnNext(new Action1<BaseEntry<ExpertReplyMap>>() {
                    @Override
                    public void call(BaseEntry<ExpertReplyMap> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<ExpertReplyMap>, ExpertReplyMap>() {
                    @Override
                    public ExpertReplyMap call(BaseEntry<ExpertReplyMap> response) {
                        return response.getData();
                    }
                });
    }

    /**
     * Fetches the detail of one expert question and emits the inner map of its data.
     */
    @Override
    public Observable<ExpertReplyDetailsMap> getExpertReplyDetails(long questionId) {
        return getHttpsApi().getProfessorQuestionDetail(Config.RAW_API, questionId)
                .doOnNext(new Action1<BaseEntry<ExpertReplyDetailsEntry>>() {
                    @Override
                    public void call(BaseEntry<ExpertReplyDetailsEntry> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<ExpertReplyDetailsEntry>, ExpertReplyDetailsMap>() {
                    @Override
                    public ExpertReplyDetailsMap call(BaseEntry<ExpertReplyDetailsEntry> response) {
                        return response.getData().getMap();
                    }
                });
    }

    /**
     * Fetches one course content from the server and copies only its study progress onto the
     * matching local row, then emits a single null. Null data ends the stream with
     * EmptyDataException.
     */
    @Override
    public Observable<Void> refreshContentProgress(long courseContentId, long circleId) {
        return getHttpsApi()
                .getOneCourseContent(Config.RAW_API, courseContentId, circleId)
                .doOnNext(new Action1<BaseEntry<ResourceContentEntry>>() {
                    @Override
                    public void call(final BaseEntry<ResourceContentEntry> contentBaseEntry) {
                        contentBaseEntry.throwExceptionIfError();

                        if (contentBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }

                        CourseContent courseContent = contentBaseEntry.getData().getResourceContentMap().getCourseContent();

                        // The local row is looked up by courseContentId and user name, not by
                        // circleId.
                        QueryBuilder queryBuilder = new QueryBuilder("courseContentId", courseContentId)
                                .eqString("userName", AuthProvider.INSTANCE.getUserName());
                        CourseContent courseContentOld = new Select()
                                .from(CourseContent.class)
                                .where(queryBuilder.getSelection(), queryBuilder.getSelectionArgs())
                                .executeSingle();
                        // If no local row exists for this content and user, nothing is saved, so
                        // this method only refreshes rows already cached, for example by
                        // getCourseInfo2; other fields of the local row are left as they were.
                        if (courseContentOld != null) {
                            courseContentOld.setStudyProgress(courseContent.getStudyProgress());
                            courseContentOld.save();
                        }
                    }
                })
                .map(new Func1<BaseEntry<ResourceContentEntry>, Void>() {
                    @Override
                    public Void call(BaseEntry<ResourceContentEntry> response) {
                        return null;
                    }
                });
    }

    /**
     * Logs the call, sends the QR code id, device id and user name as given, and emits the checked
     * entry unchanged.
     */
    @Override
    public Observable<BaseEntry<QrCodeTokenEntry>> getQrCodeToken2(String qrCodeId, String mobileId, String username) {
        Log.e("TAG", "getQrCodeToken: ------------");
        return getHttpsApi().getQrCodeToken(Config.RAW_API, qrCodeId, mobileId, username)
                .doOnNext(new Action1<BaseEntry<QrCodeTokenEntry>>() {
                    @Override
                    public void call(BaseEntry<QrCodeTokenEntry> qrCodeTokenEntryBaseEntry) {
                        qrCodeTokenEntryBaseEntry.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<QrCodeTokenEntry>, BaseEntry<QrCodeTokenEntry>>() {
                    @Override
                    public BaseEntry<QrCodeTokenEntry> call(BaseEntry<QrCodeTokenEntry> qrCodeTokenEntryBaseEntry) {
                        return qrCodeTokenEntryBaseEntry;
                    }
                });
    }

//试卷信息
    @Override
    public Observable<BaseEntry<ExamEntry>> getExamInfo(String examId) {
        // examId is sent as given. After the error check, the response is emitted unchanged.
        return getHttpsApi().getExamTopicsList(Config.RAW_API, examId)
                .doOnNext(new Action1<BaseEntry<ExamEntry>>() {
                    @Override
                    public void call(BaseEntry<ExamEntry> examBaseEntry) {
                        examBaseEntry.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<ExamEntry>, BaseEntry<ExamEntry>>() {
                    @Override
                    public BaseEntry<ExamEntry> call(BaseEntry<ExamEntry> response) {
                        return response;
                    }
                });
    }

//获取直播课程信息
    @Override
    public Observable<BaseEntry<StuLiveCourseEntry>> getLiveCourse(final long circleId, final long liveCourseId) {
        // Fetches a live course and copies the map-level isUseGsRecordCourse flag onto every
        // content item before emitting the entry. With the flag true and three contents, all three
        // store true. Error entries and null data end the stream, the latter with
        // EmptyDataException.
        return getHttpsApi().getStuLiveCourseInfoForMobile(Config.RAW_API, circleId, liveCourseId)
                .doOnNext(new Action1<BaseEntry<StuLiveCourseEntry>>() {
                    @Override
                    public void call(BaseEntry<StuLiveCourseEntry> entry) {
                        entry.throwExceptionIfError();
                        if (entry.getData() == null) {
                            throw new EmptyDataException();
                        }
                        boolean isRecord = entry.getData().getStuLiveCourseMap().isUseGsRecordCourse();
                        List<StuLiveCourseContent> liveCourseContentList = entry.getData().getStuLiveCourseMap().getContentList().getContentList();
                        for (int i = 0; i < liveCourseContentList.size(); i++) {
                            liveCourseContentList.get(i).setUseGsRecordCourse(isRecord);
                        }
                    }

                })
                .map(new Func1<BaseEntry<StuLiveCourseEntry>, BaseEntry<StuLiveCourseEntry>>() {
                    @Override
                    public BaseEntry<StuLiveCourseEntry> call(BaseEntry<StuLiveCourseEntry> entry) {
                        return entry;
                    }
                });

    }

    /**
     * Synchronous version of the course page request, called from the category flatMaps above. It
     * blocks until the response arrives, throws from throwExceptionIfError on an error entry and
     * BizException on null data, stamps each course like getCourseTotalInfo does, without the
     * beforeSelected step, and returns the CircleCourseInfo, which may be null.
     */
    @Override
    public CircleCourseInfo getCircleCourses(final long circleId, final long syllabusId, int start, int limit, final String categoryId, final boolean isUse20160122) {
        final String username = AuthProvider.INSTANCE.getUserName();

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("start", start);
        paramsMap.put("limit", limit);
        paramsMap.put("circleId", circleId);
        paramsMap.put("syllabusId", syllabusId);
        paramsMap.put("username", username);


        // categoryId "0" means all categories and is left out of the request; categoryId must not
        // be null, since equals is called on it.
        if (!categoryId.equals("0")) {
            paramsMap.put("categoryId", categoryId);
        }

        BaseEntry<CircleCourseEntryMap> baseEntry = getHttpsApi()
                .getResSelectionCourse(Config.RAW_API, paramsMap);
        baseEntry.throwExceptionIfError();

        if (baseEntry.getData() == null) {
            throw new BizException();
        }
        final CircleCourseInfo circleCourseInfo = baseEntry.getData().getCircleCourseInfo();
        if (circleCourseInfo != null) {

            if (circleCourseInfo.getCircleCourseList() != null) {
                final List<CircleCourse> circleCourses = circleCourseInfo.getCircleCourseList().getCircleCourseList();
                if (circleCourses != null && circleCourses.size() > 0) {
                    for (final CircleCourse circleCourse : circleCourses) {
                        circleCourse.setUserName(username);
                        circleCourse.setProjectId(Config.getProjectId());
                        circleCourse.setSyllabusId(syllabusId);
                        circleCourse.setCircleId(circleId);
                        circleCourse.setCategoryId(categoryId);
                    }


                    // Courses are written to the local table only when the boolean last parameter
                    // is false, and only when the page holds at least one course.
                    if (!isUse20160122) {
                        QueryBuilder queryBuilder = new QueryBuilder("userName", username)
                                .eqString("projectId", Config.getProjectId())
                                .eqLong("circleId", circleId)
                                .eqLong("syllabusId", syllabusId);
                        // The local scope adds categoryId whenever it is non-empty, so "0" is part
                        // of the scope although it was not sent: a page fetched with "0" is stored
                        // under category "0", apart from pages of a specific category.
                        if (!TextUtils.isEmpty(categoryId)) {
                            queryBuilder.eqString("categoryId", categoryId);
                        }
                        BaseModelDao<CircleCourse> baseModelDao = new BaseModelDao<CircleCourse>(CircleCourse.class, queryBuilder.getSelection(), queryBuilder.getSelectionArgs());
                        baseModelDao.updateList(circleCourses);
                    }

                }
            }
        }
        return circleCourseInfo;
    }


    /**
     * Sends courseId, courseContentId and circleId to courseStatics through a Retrofit callback,
     * saving the prefixed video cookie from the headers as enterRecordCourse does, then emits the
     * raw BaseEntry and completes. Each subscription sends a new request.
     */
    @Override
    public Observable<BaseEntry> checkCourseAccess(final long courseId, final long courseContentId, final long circleId) {
        return Observable.create(new Observable.OnSubscribe<BaseEntry>() {
            @Override
            public void call(final Subscriber<? super BaseEntry> subscriber) {
                Callback<BaseEntry> callback = new Callback<BaseEntry>() {
                    @Override
                    public void success(BaseEntry baseEntry, Response response) {
                        // Only when this does not throw and isError reports no error are the
                        // headers read and the entry emitted; an error entry that gets past it
                        // becomes a BizException with the server message.
                        baseEntry.throwExceptionIfError();
                        if (!baseEntry.isError()) {
                            for (Header header : response.getHeaders()) {
                                String sessionCookie = header.getValue();
                                if (!TextUtils.isEmpty(sessionCookie) && sessionCookie.startsWith("SCFUCKP")) {
                                    AuthProvider.INSTANCE.saveVideoCookie(sessionCookie);
                                    break;
                                }
                            }
                            subscriber.onNext(baseEntry);
                            subscriber.onCompleted();
                        } else {
                            BizException bizException = new BizException(baseEntry.getMessage());
                            subscriber.onError(bizException);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        subscriber.onError(error);
                    }
                };
                getHttpsApi().courseStatics(Config.RAW_API, courseId, courseContentId, circleId, callback);
            }
        });
    }

    /**
     * Pushes the leave time and status of a live course through a Retrofit callback; no headers
     * are read. A success entry is emitted and the stream completed, while an error entry goes
     * through throwExceptionIfError and then to onError as a BizException with the server message.
     */
    @Override
    public Observable<BaseEntry> reportLiveStatus(final long liveId, final long circleId, final long timestamp, final String status) {
        return Observable.create(new Observable.OnSubscribe<BaseEntry>() {
            @Override
            public void call(final Subscriber<? super BaseEntry> subscriber) {
                Callback<BaseEntry> callback = new Callback<BaseEntry>() {
                    @Override
                    public void success(BaseEntry baseEntry, Response response) {
                        if (baseEntry.isError()) {
                            baseEntry.throwExceptionIfError();
                            subscriber.onError(new BizException(baseEntry.getMessage()));
                        } else {
                            subscriber.onNext(baseEntry);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        subscriber.onError(error);
                    }
                };

                getHttpsApi().pushLiveCourseLeaveTime(Config.RAW_API, liveId, circleId, timestamp, status, callback);
            }
        });
    }


    /**
     * Fetches one notice or plan detail, stamps it with the userName argument, circleId and
     * noticeId, stores it with the single-object update scoped to those three values, and emits
     * the data. Missing data or a missing detail skips the caching quietly, and the map then emits
     * whatever data was received, null included.
     */
    @Override
    public Observable<NoticePlanDetailMap> getNoticePlanDetail(final String userName, final long circleId, final long noticeId) {
        return getHttpsApi().getNoticeAndPlanDetail(Config.RAW_API,userName, circleId, noticeId)
                .doOnNext(new Action1<BaseEntry<NoticePlanDetailMap>>() {
                    @Override
                    public void call(BaseEntry<NoticePlanDetailMap> response) {
                        response.throwExceptionIfError();

                        NoticePlanDetailMap  noticePlanDetailMap = response.getData();
                        if (noticePlanDetailMap==null){
                            return;
                        }
                        NoticePlanDetail noticePlanDetail = noticePlanDetailMap.getNoticePlanDetail();

                        if (noticePlanDetail==null){
                            return;
                        }
                        noticePlanDetail.setUserName(userName);
                        noticePlanDetail.setCircleId(circleId);
                        noticePlanDetail.setNoticeAndPlanId(noticeId);

                        // The scope uses the same three values that were just stamped on the
                        // detail, so the stored row matches its own scope.
                        QueryBuilder queryBuilder = new QueryBuilder().eqString("userName", userName);
                        queryBuilder.eqLong("circleId", circleId);
                        queryBuilder.eqLong("noticeAndPlanId", noticeId);
                        BaseModelDao<NoticePlanDetail> baseModelDao = new BaseModelDao<NoticePlanDetail>(NoticePlanDetail.class, queryBuilder.getSelection(), queryBuilder.getSelectionArgs());
                        baseModelDao.update(noticePlanDetail);
                    }
                }).map(new Func1<BaseEntry<NoticePlanDetailMap>, NoticePlanDetailMap>() {
                    @Override
                    public NoticePlanDetailMap call(BaseEntry<NoticePlanDetailMap> entyList) {
                        return entyList.getData();
                    }
                });
    }


    /**
     * Uses the questionnaire-answer base config instead of RAW_API; survey id, user id and version
     * are sent as given, and the checked entry is emitted unchanged.
     */
    @Override
    public Observable<BaseEntry<Void>> checkQuestionnaireAnswered( String surveyId,long userId, String version) {
        return getHttpsApi().getIsAnswer(Config.IS_INVESTIGATION_QUESTIONNAIRE_API,  surveyId,userId,version).doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                    @Override
                    public BaseEntry<Void> call(BaseEntry<Void> response) {
                        return response;
                    }
                });

    }

    /**
     * Revokes a submitted homework ("zuoye") or thesis ("yanxiu"); both branches emit the checked
     * entry unchanged. Any other source returns null instead of an Observable.
     */
    @Override
    public Observable<BaseEntry<Void>> revokeHomework(long circleId, long homeworkId, String source) {
        if ("zuoye".equals(source)) {


            return getHttpsApi().revokeHomework(Config.RAW_API, circleId, homeworkId).doOnNext(new Action1<BaseEntry<Void>>() {
                @Override
                public void call(BaseEntry<Void> response) {
                    response.throwExceptionIfError();
                }
            })
                    .map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                        @Override
                        public BaseEntry<Void> call(BaseEntry<Void> response) {
                            return response;
                        }
                    });
        }
        else if("yanxiu".equals(source)){
            return getHttpsApi().revokeThesis(Config.RAW_API, circleId, homeworkId).doOnNext(new Action1<BaseEntry<Void>>() {
                @Override
                public void call(BaseEntry<Void> response) {
                    response.throwExceptionIfError();
                }
            })
                    .map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                        @Override
                        public BaseEntry<Void> call(BaseEntry<Void> response) {
                            return response;
                        }
                    });
        }
        return null;
    }

    /**
     * Synchronous length request used by several Rx steps in this class. It blocks until the
     * response arrives, throws from throwExceptionIfError on an error entry and BizException on
     * null data, and returns the CourseLengthInfo of the data, which may itself be null.
     */
    @Override
    public CourseLengthInfo getCourseLength(long circleId, long syllabusId) {
        BaseEntry<CourseLengthInfoMap> baseEntry = getHttpsApi()
                .getSelectedCourseLength(Config.RAW_API, circleId, syllabusId);
        baseEntry.throwExceptionIfError();

        if (baseEntry.getData() == null) {
            throw new BizException();
        }
        return baseEntry.getData().getCourseLengthInfo();
    }

    @Override
    public Observable<BaseEntry<Void>> setExpertQuestionPublic(long questionId, boolean isPublic) {
        // The isPublic flag is sent as given for this question id.
        return getHttpsApi().setProfessorQuestionIsPublic(Config.RAW_API, questionId, isPublic)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                    @Override
                    public BaseEntry<Void> call(BaseEntry<Void> response) {
                        return response;
                    }
                });
    }


    /**
     * Loads the user's clusters, marks the one matching the cached current cluster as selected,
     * puts clusters that have a chat group id into DataCache, stores the list locally and emits
     * the entry. Null data ends the stream with EmptyDataException.
     */
    @Override
    public Observable<BaseEntry<MyClusterInfo>> getMyClusters() {
        final String username = AuthProvider.INSTANCE.getUserName();

        return getHttpsApi()
                .getMyClusterList(Config.RAW_API)
                .doOnNext(new Action1<BaseEntry<MyClusterInfo>>() {
                    @Override
                    public void call(BaseEntry<MyClusterInfo> response) {
                        response.throwExceptionIfError();
                        if (response.getData() == null) {
                            throw new EmptyDataException();
                        }
                        List<ClusterForMobile> myClusterList = response.getData().getClusterForMobileList();
                        if ((myClusterList != null) && (myClusterList.size() > 0)) {
                            // The current cluster comes from ClusterCache; a cluster whose
                            // circleId equals its circleId gets setSelected(true), and all others
                            // keep the flag from the response.
                            final ClusterForMobile setCluster = ClusterCache.getCluster();
                            // A second, synchronous request fetches the cluster list again as a
                            // raw string, and parseClusterInfoMap turns it into a map keyed by
                            // cluster id; this runs on the thread delivering the first response,
                            // before the loop below.
                            Map<Long, NewMyClusterInfo> map = parseClusterInfoMap(getHttpsApi().getMyClusterListNoDB(Config.RAW_API));


                            for (ClusterForMobile cluster : myClusterList) {
                                cluster.setUserName(username);
                                if ((setCluster != null) && (setCluster.getCircleId() == cluster.getCircleId())) {
                                    cluster.setSelected(true);
                                }
                                // Clusters are keyed by chat group id in the shared DataCache
                                // cluster cache; a later cluster with the same chat group id
                                // replaces the earlier entry.
                                if (!StringUtils.isEmpty(cluster.getChatGroupId())) {
                                    DataCache.getClusterCache().put(cluster.getChatGroupId(), cluster);
                                }

                            }
                        }
                        // The DAO is scoped by user name only, and updateList is called even when
                        // the list is null or empty.
                        BaseModelDao<ClusterForMobile> baseModelDao = new BaseModelDao<ClusterForMobile>(ClusterForMobile.class, new QueryBuilder("userName", username)
                                .getSelection(), new QueryBuilder("userName", username)
                                .getSelectionArgs());
                        baseModelDao.updateList(myClusterList);
                    }
                })
                .map(new Func1<BaseEntry<MyClusterInfo>, BaseEntry<MyClusterInfo>>() {
                    @Override
                    public BaseEntry<MyClusterInfo> call(BaseEntry<MyClusterInfo> response) {
                        return response;
                    }
                });
    }

    /**
     * 只保留大纲类型为给定八种之一的统计项
     */
    public static void filterStatisticsBySyllabusType(String type1, String type2, String type3, String type4, String type5, String type6, String type7, String type8, List<ClusterForMobile> clusters) {
        // Walks clusters and statistics from the end so that removing index j never shifts an
        // element not yet visited: for statistics [A, X, B] with only X unmatched, j=2 keeps B,
        // j=1 removes X and j=0 keeps A. A statistic with a null syllabusType matches none of the
        // types and is removed. Each type argument and each cluster's statistic info must be
        // non-null; clusters themselves are never removed, only their statistics.
        for (int i = clusters.size() - 1; i >= 0; i--) {
            List<MyCircleStatistic> statisticList = clusters.get(i).getMyCircleStatisticInfo().getStatisticList();
            if (statisticList != null && !statisticList.isEmpty()) {
                for (int j = statisticList.size() - 1; j >= 0; j--) {
                    String syllabusType = statisticList.get(j).getSyllabusType();
                    if (!type1.equals(syllabusType) && !type2.equals(syllabusType) && !type3.equals(syllabusType)
                            && !type4.equals(syllabusType) && !type5.equals(syllabusType) && !type6.equals(syllabusType)
                            && !type7.equals(syllabusType) && !type8.equals(syllabusType)) {
                        statisticList.remove(j);
                    }
                }
            }
        }
    }


    /**
     * Parses Data.list from a JSON string into NewMyClusterInfo objects keyed by clusterId. A
     * missing or null confineEnabled defaults to false and a missing or null clusterId to -1.
     * Later entries with the same key replace earlier ones, so two entries without a clusterId
     * leave one object under -1. An empty list or any parse failure returns null rather than an
     * empty map.
     */
    public static Map<Long, NewMyClusterInfo> parseClusterInfoMap(String json) {
        try {
            Map<Long, NewMyClusterInfo> map = new HashMap<>();

            JSONObject jsonObject = new JSONObject(json);

            JSONObject data = jsonObject.getJSONObject("Data");

            JSONArray list = data.getJSONArray("list");

            for (int i = 0; i < list.length(); i++) {
                JSONObject jo = list.getJSONObject(i);
                boolean newOpen = false;
                long clusterId = -1;
                if (!jo.isNull("confineEnabled")) {
                    newOpen = jo.getBoolean("confineEnabled");
                }
                if (!jo.isNull("clusterId")) {
                    clusterId = jo.getLong("clusterId");
                }

                NewMyClusterInfo cluster = new NewMyClusterInfo(newOpen, clusterId);
                map.put(clusterId, cluster);
            }

            // For entries with clusterIds 5 and 9 the map holds two keys; for an empty list the
            // result is null, so callers must check for null before reading from it.
            return map.size() > 0 ? map : null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Observable<AddReplyResult> addCourseReply(String type, long commentId, long commentAccountId, String replyMessage) {
        // This works like addReply but also sends commentAccountId. Null data ends the stream with
        // EmptyDataException.
        return getHttpsApi()
                .replyToComment(Config.RAW_API, type, commentId, commentAccountId, replyMessage)
                .doOnNext(new Action1<BaseEntry<AddReplyResultMap>>() {
                    @Override
                    public void call(BaseEntry<AddReplyResultMap> response) {
                        response.throwExceptionIfError();
                        if (response.getData() == null) {
                            throw new EmptyDataException();
                        }
                    }
                })
                .map(new Func1<BaseEntry<AddReplyResultMap>, AddReplyResult>() {
                    @Override
                    public AddReplyResult call(BaseEntry<AddReplyResultMap> response) {
                        return response.getData().getReplyResult();
                    }
                });
    }

    /**
     * Fetches one page of the user's courses in a circle and syllabus using a parameter map of
     * start, limit, circleId and syllabusId. Null data ends the stream with EmptyDataException,
     * and only the inner MyCourseListMap is emitted.
     */
    @Override
    public Observable<MyCourseListMap> getCourseListPage(int start, int limit, long circleId, long syllabusId) {
        final String username = AuthProvider.INSTANCE.getUserName();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("start", start);
        paramsMap.put("limit", limit);
        paramsMap.put("circleId", circleId);
        paramsMap.put("syllabusId", syllabusId);
        return getHttpsApi()
                .getMyCourseLists(Config.RAW_API
                        , paramsMap).doOnNext(new Action1<BaseEntry<MyCourseListEntry>>() {
                    @Override
                    public void call(BaseEntry<MyCourseListEntry> myCourseListEntryBaseEntry) {
                        myCourseListEntryBaseEntry.throwExceptionIfError();
                        if (myCourseListEntryBaseEntry.getData() == null) {
                            throw new EmptyDataException();
                        }
                    }
                }).map(new Func1<BaseEntry<MyCourseListEntry>, MyCourseListMap>() {
                    @Override
                    public MyCourseListMap call(BaseEntry<MyCourseListEntry> entryBaseEntry) {
                        return entryBaseEntry.getData().getMyCourseListMap();
                    }
                });
    }

//获取课程模块 选择课程树的课程时长数据
    @Override
    public Observable<CourseModuleSelectionBean> getModuleSelection(final long clusterId, final long circleId, final long syllabusId) {
        // Fetches the course module tree for a syllabus and cluster, then adds the total and
        // minimum course length and the selected course ids from a synchronous getCourseLength
        // call made inside doOnNext, on the thread delivering the first response. The values are
        // written onto the response's map object, which the map step then emits as part of the
        // data. A BizException from the length request ends the stream.
        return getHttpsApi().getSelectionCourseModuleList(Config.RAW_API, syllabusId, clusterId)
                .doOnNext(new Action1<BaseEntry<CourseModuleSelectionBean>>() {


                    @Override
                    public void call(BaseEntry<CourseModuleSelectionBean> entry) {
                        entry.throwExceptionIfError();
                        // 课程总课时 课程必选课时
                        final CourseLengthInfo courseLengthInfo = getCourseLength(circleId, syllabusId);
                        if (courseLengthInfo != null) {
                            // The module data and its map must be present here; the length values
                            // are written onto that map only when the length info exists.
                            entry.getData().getMap().setTotalCourseLength(courseLengthInfo.getTotalLength());
                            entry.getData().getMap().setMinTotalLength(courseLengthInfo.getMinTotalLength());
                            entry.getData().getMap().setCourseIdList(courseLengthInfo.getSelectedCourseIdList().getCourseIdList());
                        }
                    }
                })
                .map(new Func1<BaseEntry<CourseModuleSelectionBean>, CourseModuleSelectionBean>() {
                    @Override
                    public CourseModuleSelectionBean call(BaseEntry<CourseModuleSelectionBean> entry) {
                        return entry.getData();
                    }
                });
    }

//课程详情
    @Override
    public Observable<CourseInfoEntryMap> getCourseInfoMap(final long courseId, final long circleId) {
        // Loads course detail like getCourseInfo2, but caches only the CourseInfo row, not the
        // contents, and emits the inner map instead of the entry. Null data ends the stream with
        // EmptyDataException.
        return getHttpsApi()
                .getCourseInfo(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), courseId, circleId)
                .doOnNext(new Action1<BaseEntry<CourseInfoEntry>>() {
                    @Override
                    public void call(BaseEntry<CourseInfoEntry> response) {
                        if (response.getData() == null) {
                            throw new EmptyDataException();
                        }
                        CourseInfo courseInfo = response.getData().getCourseInfoEntryMap().getCourseInfo();
                        if (courseInfo != null) {
                            courseInfo.setUserId(AuthProvider.INSTANCE.getUserName());
                            CourseInfo oldCourseInfo = new Select().from(CourseInfo.class).where(new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName())
                                    .eqLong("courseId", courseId).getSelection(), new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName())
                                    .eqLong("courseId", courseId).getSelectionArgs()).executeSingle();
                            // The old row for this user and course is deleted and the new one
                            // saved inside one transaction, as in getCourseInfo2.
                            ActiveAndroid.beginTransaction();
                            if (oldCourseInfo != null) {
                                oldCourseInfo.delete();
                            }
                            courseInfo.save();
                            ActiveAndroid.setTransactionSuccessful();
                            ActiveAndroid.endTransaction();
                        }

                    }
                })
                .map(new Func1<BaseEntry<CourseInfoEntry>, CourseInfoEntryMap>() {
                    @Override
                    public CourseInfoEntryMap call(BaseEntry<CourseInfoEntry> response) {
                        // When the course info is missing the map returns null, which RxJava 1
                        // passes to onNext, so subscribers must handle a null map.
                        if (response.getData().getCourseInfoEntryMap().getCourseInfo() != null) {
                            return response.getData().getCourseInfoEntryMap();
                        } else {
                            return null;
                        }


                    }
                });
    }

    @Override
    public Observable<BaseEntry<WideliveEntry>> getWideliveList(int start, int limit, String searchValue, String orderTag) {
        // start and limit are passed through unchanged with searchValue and orderTag.
        return getHttpsApi().getWideLive(Config.RAW_API, start, limit, searchValue, orderTag)
                .doOnNext(new Action1<BaseEntry<WideliveEntry>>() {
                    @Override
                    public void call(BaseEntry<WideliveEntry> wideliveEntryBaseEntry) {
                        wideliveEntryBaseEntry.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<WideliveEntry>, BaseEntry<WideliveEntry>>() {
                    @Override
                    public BaseEntry<WideliveEntry> call(BaseEntry<WideliveEntry> response) {
                        return response;
                    }
                });
    }

    /**
     * Deletes a comment in a thread; after the error check the entry is emitted unchanged.
     */
    @Override
    public Observable<BaseEntry<Void>> deleteThreadComment(long commentId) {
        return getHttpsApi().deleteThreadComment(Config.RAW_API, commentId)
                .doOnNext(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> response) {
                        response.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
                    @Override
                    public BaseEntry<Void> call(BaseEntry<Void> response) {
                        return response;
                    }
                });
    }

    /**
     * Fetches the question time settings of a circle and emits the inner ExpertTimeMap of the
     * data.
     */
    @Override
    public Observable<ExpertTimeMap> getExpertTimes(long circleId) {
        return getHttpsApi()
                .checkProfessorQuestionTime(Config.RAW_API, circleId)
                .doOnNext(new Action1<BaseEntry<ExpertTimeEntry>>() {
                    @Override
                    public void call(BaseEntry<ExpertTimeEntry> response) {
                        response.throwExceptionIfError();
                    }
                })
                .map(new Func1<BaseEntry<ExpertTimeEntry>, ExpertTimeMap>() {
                    @Override
                    public ExpertTimeMap call(BaseEntry<ExpertTimeEntry> response) {
                        return response.getData().getExpertTimeMap();
                    }
                });
    }

    /**
     * Enters a live course through a Retrofit callback so the video cookie can be taken from the
     * response headers, the same way as enterRecordCourse; each subscription sends a new request.
     */
    @Override
    public Observable<BaseEntry<EnterLiveCourseForMobileEntry>> enterLiveCourse(final long circleId, final long liveCourseId) {
        return Observable.create(new Observable.OnSubscribe<BaseEntry<EnterLiveCourseForMobileEntry>>() {

            @Override
            public void call(final Subscriber<? super BaseEntry<EnterLiveCourseForMobileEntry>> subscriber) {
                Callback<BaseEntry<EnterLiveCourseForMobileEntry>> callback = new Callback<BaseEntry<EnterLiveCourseForMobileEntry>>() {
                    @Override
                    public void success(final BaseEntry<EnterLiveCourseForMobileEntry> baesEntry, Response response) {
                        baesEntry.throwExceptionIfError();
                        if (!baesEntry.isError()) {
                            // Every header value is checked regardless of the header name, and
                            // only the first value with the prefix is saved before the entry is
                            // passed to onNext.
                            for (Header header : response.getHeaders()) {
                                String sessionCookie = header.getValue();
                                if (!TextUtils.isEmpty(sessionCookie) && sessionCookie.startsWith("SCFUCKP")) {
                                    AuthProvider.INSTANCE.saveVideoCookie(sessionCookie);
                                    break;
                                }
                            }
                            subscriber.onNext(baesEntry);
                        } else {
                            // An error entry that gets past throwExceptionIfError reaches the
                            // subscriber as a BizException carrying the server message.
                            BizException bizException = new BizException(baesEntry.getMessage());
                            subscriber.onError(bizException);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        subscriber.onError(error);
                    }
                };
                getHttpsApi().enterLiveCourseForMobile(Config.RAW_API, circleId, liveCourseId, callback);
            }
        });

    }


}
