/*
 * Drives the learning tab: it fetches the user's clusters, settles which one is selected, checks
 * that cluster for a live course, and then fills a header plus a list of syllabus items for the
 * cluster's circle. initContent builds the views and starts a local-database loader. onVisible,
 * pull-to-refresh, the retry text and bus events all lead into loadClusters. loadClusters calls
 * selectCluster, which sets currentCluster and then either shows the live-course dialog or calls
 * refreshAll. refreshAll fans out independent requests whose callbacks write shared fields
 * (studyItems, the thesis counters, questionnaireFirst, needPerfectInfo, noticeType/noticeId).
 * Click handling and dialogs later read those fields. Methods that read currentCluster are only
 * safe after selectCluster has set it.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.android.material.appbar.AppBarLayout;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.model.AdvertisementEntry;
import com.nd.enaea.android.commune.data.model.AdvertisementMap;
import com.nd.enaea.android.commune.data.model.CheckClusterLiveInfoEntry;
import com.nd.enaea.android.commune.data.model.CheckClusterLiveInfoMap;
import com.nd.enaea.android.commune.data.model.CircleNoticeEntry;
import com.nd.enaea.android.commune.data.model.CircleNoticeFlagsEntry;
import com.nd.enaea.android.commune.data.model.CircleNoticeFlagsMap;
import com.nd.enaea.android.commune.data.model.CircleNoticeMap;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.EnterLiveCourseForMobileDTO;
import com.nd.enaea.android.commune.data.model.EnterLiveCourseForMobileEntry;
import com.nd.enaea.android.commune.data.model.InvestigationQuestionnaire;
import com.nd.enaea.android.commune.data.model.InvestigationQuestionnaireMobile;
import com.nd.enaea.android.commune.data.model.LastStudyMobile;
import com.nd.enaea.android.commune.data.model.MobileVerifyLoginEntry;
import com.nd.enaea.android.commune.data.model.MobileVerifyLoginMap;
import com.nd.enaea.android.commune.data.model.MyCircleStatistic;
import com.nd.enaea.android.commune.data.model.MyClusterInfo;
import com.nd.enaea.android.commune.data.model.MyLastStudyMap;
import com.nd.enaea.android.commune.data.model.MyQuestionnaireEntry;
import com.nd.enaea.android.commune.data.model.MyQuestionnaireMap;
import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.commune.data.model.StudyMainList;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.commune.data.model.UserInfoEntry;
import com.nd.enaea.android.commune.data.model.useCourseCardClusterDTO;
import com.nd.enaea.android.commune.data.model.useCourseCardEntry;
import com.nd.enaea.android.commune.data.protocol.ApiUrl;
import com.nd.enaea.android.util.common.StringUtils;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.StudyMainIntermediary;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.WhiteRedDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.AdvertisementContentActivity;
import com.nd.enaea.android.edu.study.commune.view.home.InvestigationQuestionnaireActivity;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.home.QuestionnaireActivity;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.login.LoginActivity;
import com.nd.enaea.android.edu.study.commune.view.study.CircleOutOfDateFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CourseStudyActivity;
import com.nd.enaea.android.edu.study.commune.view.study.DownloadHelper;
import com.nd.enaea.android.edu.study.commune.view.study.Html5CurrencyActivity;
import com.nd.enaea.android.edu.study.commune.view.study.LiveLessonEnterActivity;
import com.nd.enaea.android.edu.study.commune.view.util.AnalyticsTracker;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.JiguangLoginHelper;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.PinnedHeaderRecyclerView;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.loader.AbsLoader;
import com.nd.enaea.android.hermes.frame.loader.BasicListLoader;
import com.nd.enaea.android.hermes.frame.loader.DataCallback;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.tracking.page.util.PageTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Registered as the click listener for every header, banner and card view, so onClick dispatches
 * on view id. The RecyclerListener callback has an empty body.
 */
public class LearningFragment extends AbsSubFragment implements RecyclerView.RecyclerListener, View.OnClickListener {
    public static final String TAG = "LearningFragment";
    public static boolean firstLaunch = true;
    public static boolean promptShown;
    /**
     * Static, so all instances share whatever initHeader last wrote. initHeader reads the value
     * right after inflation, before the header is attached to the list.
     */
    public static int headerTop;
    /**
     * Computed once per class load and used as the LoaderManager id in initLoader. Each
     * restartLoader call therefore replaces the same loader slot instead of adding a new one.
     */
    private static final int loaderId = AbsRxHermesFragment.getDelegateFlags();
    /**
     * The last list returned by getMyClusters; it may be null. The study-portfolio click returns
     * early while it is null or empty.
     */
    private List<ClusterForMobile> clusterList;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.srl_lesson)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    /**
     * Panel shown when nobody is logged in or when a mutual_refresh event arrives. It is hidden
     * again by the empty-cluster branch of loadClusters and by hideEmptyState.
     */
    @BindView(R.id.rl_mutual_refresh)
    RelativeLayout rl_mutual_refresh;
    /**
     * Container for the loading, empty and error states. It is shown by showLoading and the
     * failure paths, and hidden by the delayed runnable in hideEmptyState.
     */
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    /**
     * 课程内容列表
     */
    @BindView(R.id.rv_study)
    PinnedHeaderRecyclerView recyclerView;
    @BindView(R.id.rv_layout)
    RelativeLayout rvLaout;
    @BindView(R.id.rl_recent_view)
    RelativeLayout mRlRecentView;
    @BindView(R.id.learning_recent_view)
    View mLearningRecentView;
    @BindView(R.id.img_header_expert)
    ImageView img_header_expert;
    @BindView(R.id.img_header_rights)
    ImageView img_header_rights;
    /**
     * Learning-card number input. initCardPattern sets its grouping, and initAccountInput ties the
     * bind button's enabled state to its text.
     */
    @BindView(R.id.cet_login_bindcard)
    XEditText mAccount;
    @BindView(R.id.bind_Card_header)
    SimpleHeaders mBindCardHeader;
    @BindView(R.id.btn_login_useCard)
    Button mBtnLogin;
    @BindView(R.id.live_info)
    LinearLayout mLiveInfo;
    @BindView(R.id.tv_header_right)
    TextView mTvHeaderRight;
    @BindView(R.id.tv_header_rights)
    TextView mTvHeaderRights;
    @BindView(R.id.relative_header_expert)
    RelativeLayout relative_header_expert;
    @BindView(R.id.tv_header_expert)
    TextView tv_header_expert;
    @BindView(R.id.tv_login)
    TextView tv_login;
    /**
     * Card-binding area. initListeners hides it at start, and it is hidden again after a
     * successful bind and whenever loadClusters gets a non-empty list.
     */
    @BindView(R.id.user_card)
    LinearLayout userCard;
    /**
     * Inflated by initHeader and handed to the adapter as its header in initRecycler.
     * loadCircleInfo later writes the cluster name and date into its text views.
     */
    private View headerView;
    private TextView headerNameView;
    private TextView headerTimeView;
    private TextView headerDetailsView;
    private TextView headerProjectView;
    /**
     * Set only by selectCluster, from the first cluster flagged as selected. Methods such as
     * refreshAll, enterLiveCourse, onClickLesson and postNoticeRead dereference it, so they must
     * run after a selection has happened.
     */
    private ClusterForMobile currentCluster;
    private RecyclerViewHeaderFooterAdapter adapter;
    private String clusterName;
    private String circleName;
    /**
     * loadCircleInfo fills these six thesis fields from the statistics whose type is thesis or
     * thesisEvaluate; onClickLesson reads them when a thesis item is tapped. Fields not matched on
     * a later load keep their earlier values.
     */
    private long thesisEvaluateSyllabusId;
    private long thesisSyllabusId;
    private int thesisTotalCount;
    private int thesisUsedCount;
    private int thesisEvaluateTotalCount;
    private int thesisEvaluateUsedCount;
    /**
     * Copied from the notice response in loadCircleNotice. When true, the notice dialog gets an
     * empty cancel text.
     */
    private boolean forceReadNotice;
    /**
     * Looked up in the local database by loadLastStudy and may be null. onClickRecentStudy,
     * openCourseStudy and dismissRecentStudy read it.
     */
    private StudyCenterForMobile recentStudy;
    /**
     * The same list instance is given to StudyMainIntermediary in initRecycler, and loadCircleInfo
     * clears and refills it in place before notifying the adapter. Assigning a new list here would
     * disconnect the adapter from later updates.
     */
    private List<StudyMainList> studyItems = new ArrayList<>();
    private StudyMainIntermediary intermediary;
    private boolean loading = false;
    private boolean refreshing = false;
    /**
     * Taken from the circle info and passed to the lesson screens as isClosedCourseTag.
     */
    private boolean closedCourseTag;
    /**
     * noticeType and noticeId describe the latest unread notice from loadCircleNotice. The notice
     * dialog uses them to pick its subtitle, open the detail screen and mark the notice read;
     * noticeId stays -1 until a notice arrives.
     */
    String noticeType = "";
    long noticeId = -1;
    private String recentTag = "LearningRecent";
    /**
     * Filled by loadQuestionnaire only when the questionnaire must be answered first. The
     * questionnaire dialog's confirm action opens it.
     */
    String questionnaireUrl = "";
    /**
     * When true, onClickLesson shows the questionnaire prompt instead of opening the tapped
     * syllabus item. This check runs before the needPerfectInfo check.
     */
    private boolean questionnaireFirst = false;
    /**
     * Set by loadRecentFlag when the server reports required profile fields. onClickLesson then
     * shows the information prompt instead of navigating.
     */
    private boolean needPerfectInfo = false;
    private int noLookReplyCount = 0;//问题点击进入回复列表数量

    /**
     * Defaults to true until loadCircleInfo reads the server value. It controls the progress
     * display in the intermediary and is forwarded to syllabus screens.
     */
    private boolean showAssessRequirement = true;
    /**
     * firstSync and lastUserName together make onVisible load the investigation questionnaire on
     * the first visible pass and again whenever the logged-in user name differs from the last one
     * used.
     */
    private boolean firstSync = true;
    private String lastUserName = "";
    @BindView(R.id.rl_advertisement_content)   //考核广告
            RelativeLayout rlAdvertisementContent;
    @BindView(R.id.rl_learning_shut_ac)   //关闭考核广告
            RelativeLayout rlLearningShutAc;
    @BindView(R.id.rl_learning_shut_iq)   //问卷调查
            RelativeLayout rl_learning_shut_iq;
    @BindView(R.id.bu_advertisement_content)  //考核广告
            ImageView buAdvertisementContent;
    @BindView(R.id.bu_investigation_questionnaire) //问卷调查
            ImageView mBuInvestigation1uestionnaire;
    @BindView(R.id.rl_investigation_questionnaire)   //问卷调查
            RelativeLayout mRlInvestigation1uestionnaire;
    @BindView(R.id.learning_recent)
    LinearLayout mLearningRecent;
    @BindView(R.id.learning_shut_img)
    ImageView learningShutImg;
    @BindView(R.id.learning_recent_name)
    TextView learningRecentName;
    @BindView(R.id.learning_arrow_img)
    ImageView learningArrowImg;
    /**
     * Inflated by initFooter and added as the adapter footer in initRecycler, so initFooter must
     * run first.
     */
    private View footerView;
    /**
     * Both fields are empty until onInvestigationEvent copies the questionnaire URL and its
     * subtext. openInvestigationQuestionnaire sends the subtext to the answered check and builds
     * the page address from the URL.
     */
    String investigationUrl = "";
    String investigationSubtext = "";
    /**
     * Set when a bound card reports plan status 2 or -1. The next loadClusters that gets clusters
     * then forces the first cluster to be selected, and clears it.
     */
    boolean planClosed = false;

    /**
     * Chooses the message by network state: a server-error text and icon when the network is up, a
     * network text and icon when it is down. It then hides the spinner, shows the retry text and
     * ends any pull-to-refresh. The null checks let a late network callback run after the views
     * are unbound.
     */
    private void showEmptyState() {
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
            } else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
    }

    /**
     * Bus event that reloads the data through refreshData. It lands in the not-logged-in panel
     * when nobody is logged in.
     */
    @ReceiveEvents(name = "app_promp_learning_sp_stop")
    private void onLearningPromptStop(String event) {
        refreshData();
    }

    /**
     * 监听主界面自动弹出广播事件
     */
    @ReceiveEvents(name = "main_ac")
    private void onMainAdvertisementEvent(String event) {
        // Shows the assessment banner directly, without the isShow check that loadAdvertisement
        // applies.
        rlAdvertisementContent.setVisibility(View.VISIBLE);
    }

    @ReceiveEvents(name = "mutual_refresh")
    private void onMutualRefreshEvent(String event) {
        // Shows the not-logged-in panel whenever the mutual_refresh event is posted; nothing here
        // checks the login state.
        rl_mutual_refresh.setVisibility(View.VISIBLE);
    }

    private void loadCircleNoticeFlags() {
        // Only a zero code changes the red dot. A non-zero code or a failed request leaves it as
        // it was.
        bindLifecycle(getAppComponent().getCourseApi().getNoticeFlags(currentCluster.getCircleId())).subscribe(new Action1<BaseEntry<CircleNoticeFlagsEntry>>() {
            @Override
            public void call(BaseEntry<CircleNoticeFlagsEntry> circleNoticeFlagsEntryBaseEntry) {
                int code = circleNoticeFlagsEntryBaseEntry.getCode();
                String message = circleNoticeFlagsEntryBaseEntry.getMessage();
                if (code == 0) {
                    CircleNoticeFlagsMap circleNoticeFlagsMap = circleNoticeFlagsEntryBaseEntry.getData().getCircleNoticeFlagsMap();
                    boolean brief = circleNoticeFlagsMap.isBriefUnRead();
                    boolean notice = circleNoticeFlagsMap.isNoticeUnRead();
                    boolean plan = circleNoticeFlagsMap.isPlanUnRead();
                    // The dot is visible when any of plan, notice or brief is unread. The
                    // non-short-circuit or gives the same result as || here because all three are
                    // plain locals. INVISIBLE rather than GONE keeps the dot's space in the header
                    // layout.
                    if (plan | notice | brief) {
                        img_header_rights.setVisibility(View.VISIBLE);
                    } else {
                        img_header_rights.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    private void initListeners() {
        // The fragment itself is the listener for all these views, so each id needs a case in
        // onClick.
        recyclerView.setRecyclerListener(this);
        mTvHeaderRight.setOnClickListener(this);
        mTvHeaderRights.setOnClickListener(this);
        mTvRefresh.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_header_expert.setOnClickListener(this);
        userCard.setVisibility(View.GONE);
    }

    private void loadClusters() {
        // Refreshes the cluster list from the server. The success path either forces the first
        // cluster to be selected or keeps the server's selection, and an empty list shows the
        // no-content state. Every non-empty branch ends in selectCluster.
        bindLifecycle(getAppComponent().getCourseApi().getMyClusters()).subscribe(new Action1<BaseEntry<MyClusterInfo>>() {
            @Override
            public void call(BaseEntry<MyClusterInfo> myClusterInfoBaseEntry) {
                String message = myClusterInfoBaseEntry.getMessage();
                // A response whose message contains the "未登录" (not logged in) text returns here
                // without touching any view or state.
                if (!StringUtils.isEmpty(message) && (message.contains("未登录")))
                    return;
                MyClusterInfo data = myClusterInfoBaseEntry.getData();
                // Assumes getData is non-null once the not-logged-in message check has passed.
                clusterList = data.getClusterForMobileList();
                LogUtils.logError(TAG, "clusterForMobiles: -----------" + String.valueOf(clusterList));

                LogUtils.logError(TAG, "MainActivity.isUseLearningCard: -----------" + MainActivity.useLearningCard);
                // Static flag read from MainActivity. Like planClosed, it switches this load into
                // the pick-the-first-cluster branch below.
                boolean isUseLearningCard = MainActivity.useLearningCard;
                // 使用学习卡后选中第一个项目
                if ((isUseLearningCard || planClosed) && clusterList != null && clusterList.size() != 0) {
                    // A closed plan picks the first cluster on this load only.
                    planClosed = false;
                    // Marking the first cluster selected in memory makes selectCluster pick it,
                    // because selectCluster's loop stops at the first selected entry and this one
                    // is at index 0.
                    ClusterForMobile clusterForMobileFirst = clusterList.get(0);
                    clusterForMobileFirst.setSelected(true);
                    ClusterForMobile clusterForMobileSave = ClusterCache.getCluster();

                    // Compares the cached cluster with the new first one by circle id. For
                    // example, a cache on circle 7 and a first item on circle 9 call
                    // switchCluster, which stores 9 and moves the selected flag in the database. A
                    // match on 7 just refreshes the cached copy.
                    if (clusterForMobileSave != null && clusterForMobileFirst != null) {
                        if (clusterForMobileSave.getCircleId() == clusterForMobileFirst.getCircleId()) {
                            ClusterCache.saveCluster(clusterForMobileFirst);
                        } else {
                            switchCluster(clusterForMobileFirst, clusterForMobileSave);
                        }
                    } else if (clusterForMobileSave == null && clusterForMobileFirst != null) {
                        switchCluster(clusterForMobileFirst, clusterForMobileSave);
                    }
                    selectCluster(clusterList);
                } else {
                    // isAdded guards the view updates, because the response can arrive after the
                    // fragment has been detached.
                    if (isAdded()) {
                        if (clusterList != null && clusterList.size() != 0) {
                            userCard.setVisibility(View.GONE);
                            // 缓存中的项目与列表中的项目一致时更新缓存
                            for (int i = 0; i < clusterList.size(); i++) {
                                ClusterForMobile clusterItem = clusterList.get(i);
                                ClusterForMobile clusterFromCache = ClusterCache.getCluster();
                                if (clusterFromCache != null && clusterItem != null) {
                                    if (clusterFromCache.getCircleId() == (clusterItem.getCircleId())) {
                                        ClusterCache.saveCluster(clusterItem);
                                    }
                                }
                            }
                            selectCluster(clusterList);
                        } else {
                            // 没有项目
                            hideLoader();
                            mRlEmpty.setVisibility(View.VISIBLE);
                            rl_mutual_refresh.setVisibility(View.GONE);
                            mTvEmpty.setText(R.string.study_empty_tip_two);
                            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request shows the empty container with a network- or server-specific
                // message from showEmptyState.
                if (isAdded()) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                    hideLoader();
                    /**
                     * 显示的提示语
                     */
                    showEmptyState();
                }
            }
        });
    }

    private void initAccountInput() {
        mBtnLogin.setOnClickListener(this);
        // The initial state is based on the trimmed text. The watcher below checks the raw length,
        // so a field holding only spaces counts as non-empty.
        if (!TextUtils.isEmpty(mAccount.getTextTrimmed())) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }
        mAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    mBtnLogin.setEnabled(true);
                } else if (s.length() == 0) {
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Re-reads the profile of the user that AuthProvider now holds. With notifyResult false the
     * response and any error are ignored. With true, a missing user or empty user name shows a
     * toast and logs out, and a valid user opens MainActivity, closes the one-click login page and
     * records the login.
     */
    private void verifyUser(Boolean notifyResult) {
        String userName = AuthProvider.INSTANCE.getUserName();
        bindLifecycle(getAppComponent().getUserApi().getUserInfo(userName)).subscribe(new Action1<BaseEntry<UserInfoEntry>>() {
            public void call(BaseEntry<UserInfoEntry> rs) {
                if (notifyResult) {
                    User data = rs.getData().getUser();
                    if (data == null || StringUtils.isEmpty(data.getUsername())) {
                        // user error
                        showToast("登录失败");
                        AuthProvider.INSTANCE.logout();
                        return;
                    }
                    jumpToMain();
                    JVerificationInterface.dismissLoginAuthActivity();
                    AnalyticsTracker.getInstance().trackLogin(AnalyticsTracker.LOGIN_TYPE_SECONDARY,
                            AnalyticsTracker.VERIFY_TYPE_5, AnalyticsTracker.ACTION_REGISTER);
                }

            }
        }, new Action1<Throwable>() {
            // A network failure during verification also logs the user out, so a half-finished
            // login does not stay in place.
            public void call(Throwable throwable) {
                if (notifyResult) {
                    showNetError();
                    AuthProvider.INSTANCE.logout();
                }
            }
        });
    }

    private void initCardPattern() {
        // Nineteen groups of four characters with a space separator. The card number is therefore
        // shown as space-separated blocks; onLoginCard reads it back with getTextTrimmed.
        mAccount.setSeparator(" ");
        mAccount.setPattern(new int[]{4, 4, 4, 4,
                4, 4, 4, 4,
                4, 4, 4, 4,
                4, 4, 4, 4,
                4, 4, 4});
    }

    /**
     * 使用学习卡网络请求方法
     */
    private void bindCard(final String cardNumber) {
        // Submits a learning card. On code 0, a plan status of 2 or -1 sets planClosed, and
        // loadClusters is called so the next cluster list forces the first cluster to be selected.
        // Any other code shows the message either as a one-button dialog (alert type A1) or as a
        // toast. Every outcome re-enables the button that onLoginCard disabled; the failure path
        // does so only while the fragment is attached and the button is bound.
        bindLifecycle(getAppComponent().getCourseApi().useCourseCard(cardNumber)).subscribe(new Action1<BaseEntry<useCourseCardEntry>>() {
            @Override
            public void call(BaseEntry<useCourseCardEntry> entry) {
                int code = entry.getCode();
                String message = entry.getMessage();
                if (0 == code) {
                    useCourseCardClusterDTO clusterDTO = entry.getData().getUseCourseCardMap().getClusterDTO();
                    if (clusterDTO != null) {
                        boolean assessRequirementType = clusterDTO.isConfineEnabled();
                        long circleStatus = clusterDTO.getCirclePlanStatus();
                        if (circleStatus == 2 || circleStatus == -1) {
                            planClosed = true;
                        }
                    }
                    mBtnLogin.setEnabled(true);
                    CommuneUtils.showToast(getActivity(), getString(R.string.binding_user_card));
                    userCard.setVisibility(View.GONE);
                    /**
                     * 重新加载项目列表
                     */
                    loadClusters();
                } else {
                    // 绑卡返回code不为0
                    mBtnLogin.setEnabled(true);
                    String alertType = entry.getAlertType();
                    if (alertType != null && alertType.equals("A1")) {
                        showSingleDialog(message, getString(R.string.know));
                    } else {
                        showToast(message);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (isAdded()) {
                    if (mBtnLogin != null) {
                        mBtnLogin.setEnabled(true);
                    }
                }
            }
        });
    }

    @ReceiveEvents(name = "clickLesson")
    private void onClickLesson(String event, MyCircleStatistic statistic) {
        // Gate order matters: a pending questionnaire is prompted before missing profile
        // information. Neither gate opens the tapped item; the dialogs' confirm actions do.
        if (questionnaireFirst) {
            showPromptDialog("Questionnaire", null);
        } else if (needPerfectInfo) {
            showPromptDialog("Information", null);
        } else {
            // The shared bundle carries cluster, circle and syllabus ids, counts, end time and the
            // display flags. Each syllabus type below adds its own keys and picks the target
            // screen; a type outside those branches opens nothing.
            Bundle bundle = new Bundle();
            bundle.putLong("clusterId", currentCluster.getClusterId());
            bundle.putLong("circleId", currentCluster.getCircleId());
            bundle.putLong("syllabusId", statistic.getSyllabusId());
            bundle.putBoolean("is_required", statistic.isRequired());
            bundle.putString("syllabusName", statistic.getSyllabusName());
            bundle.putBoolean("is_out_of_date", currentCluster.isCircleIsOutOfDate());
            bundle.putString("SyllabusType", statistic.getSyllabusType());
            bundle.putInt("totalCount", statistic.getTotalCount());
            bundle.putInt("usedCount", statistic.getUsedCount());
            bundle.putString("endTime", currentCluster.getEnd());
            bundle.putString("cluster_name", clusterName);
            bundle.putBoolean("isShowAssessRequirement", showAssessRequirement);
            String type = statistic.getSyllabusType();
            // A missing or empty syllabus type returns after building the bundle, so nothing is
            // opened.
            if (type == null || "".equals(type)) {
                return;
            }
            if ("liveCourse".equals(type)) {
                //跳转直播
                ContainerActivity.start(getActivity(), MenuFragmentTag.LiveFragment, bundle);
            } else if ("discuss".equals(type)) {
                //跳转课程讨论
                ContainerActivity.start(getActivity(), MenuFragmentTag.Class_Discuss, bundle);
            } else if ("exam".equals(type)) {
                //考试
                ContainerActivity.start(getActivity(), MenuFragmentTag.test_paper, bundle);
            } else if ("homework".equals(type)) {
                bundle.putBoolean("isAllShow", statistic.isAllShow());
                bundle.putString("zuoye_haishi_yanxiu", "zuoye");
                //作业
                ContainerActivity.start(getActivity(), MenuFragmentTag.home_work, bundle);
            } else if ("thesis".equals(type) || "thesisEvaluate".equals(type)) {
                /**
                 * 获取论文和论文评价的标记。
                 */
                boolean isThesis = false;
                // Scans every list item to record whether the circle has a thesis item and a
                // thesis evaluation item. The cast holds because loadCircleInfo wraps only
                // MyCircleStatistic values in studyItems.
                boolean isThesisEvaluate = false;
                for (int i = 0; i < studyItems.size(); i++) {
                    MyCircleStatistic data = (MyCircleStatistic) studyItems.get(i).getData();
                    String type2 = data.getSyllabusType();
                    if ("thesis".equals(type2)) {
                        isThesis = true;
                    }
                    if ("thesisEvaluate".equals(type2)) {
                        isThesisEvaluate = true;
                    }
                }
                bundle.putBoolean("isAllShow", statistic.isAllShow());
                // syllabusId is overwritten with the evaluation syllabus even when the tapped item
                // is the thesis itself; the thesis id goes under theisSyllabusId. The evaluation
                // counts travel as thesisTotalCount and thesisUsedCount, while the thesis counts
                // replace totalCount and usedCount.
                bundle.putLong("syllabusId", thesisEvaluateSyllabusId);
                bundle.putLong("theisSyllabusId", thesisSyllabusId);
                bundle.putInt("thesisTotalCount", thesisEvaluateTotalCount);
                bundle.putInt("thesisUsedCount", thesisEvaluateUsedCount);
                bundle.putInt("totalCount", thesisTotalCount);
                bundle.putInt("usedCount", thesisUsedCount);
                bundle.putBoolean("isThesis", isThesis);
                bundle.putBoolean("isThesisEvaluate", isThesisEvaluate);
                bundle.putString("zuoye_haishi_yanxiu", "yanxiu");
                //论文
                ContainerActivity.start(getActivity(), MenuFragmentTag.home_work, bundle);
            } else if ("course".equals(type)) {
                // Plain courses and course categories open the same lesson screen and differ only
                // in isCourseCategory. The 4jwu variant sets both category flags and opens the
                // multiple-selection screen instead.
                bundle.putBoolean("isCourseCategory", false);
                bundle.putBoolean("isSelectByCourseModule", statistic.isSelectByCourseModule());
                bundle.putBoolean("isClosedCourseTag", closedCourseTag);
                ContainerActivity.start(getActivity(), MenuFragmentTag.LessonFragment, bundle);
            } else if ("courseCategory".equals(type)) {
                bundle.putBoolean("isCourseCategory", true);
                bundle.putBoolean("isSelectByCourseModule", statistic.isSelectByCourseModule());
                bundle.putBoolean("isClosedCourseTag", closedCourseTag);
                ContainerActivity.start(getActivity(), MenuFragmentTag.LessonFragment, bundle);
            }else if ("courseCategory4jwu".equals(type)){
                bundle.putBoolean("isCourseCategory4jwu", true);
                bundle.putBoolean("isCourseCategory", true);
                bundle.putBoolean("isSelectByCourseModule", statistic.isSelectByCourseModule());
                bundle.putBoolean("isClosedCourseTag", closedCourseTag);
                ContainerActivity.start(getActivity(), MenuFragmentTag.LessonMultipleSelectionFragment, bundle);
            }
        }
    }

    @ReceiveEvents(name = "main_iq")
    private void onInvestigationEvent(String event, InvestigationQuestionnaireMobile investigationQuestionnaireEntry) {
        // Called both from the bus and directly by loadInvestigationQuestionnaire, which passes
        // null for event. It only stores the URL and subtext for openInvestigationQuestionnaire.
        investigationUrl = investigationQuestionnaireEntry.getTitleurl();
        investigationSubtext = investigationQuestionnaireEntry.getSmalltext();
    }

    @ReceiveEvents(name = "clickRecentlyStudy")
    private void onClickRecentStudy(String event) {
        // recentStudy is dereferenced here, so this assumes loadLastStudy found a row. The
        // recent-study view is shown only in that case.
        if (recentStudy.isIcourseTag()) {
            // An out-of-date circle shows the expired dialog (argument 2) instead of opening the
            // course.
            if (currentCluster.isCircleIsOutOfDate()) {
                UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CircleOutOfDateFragment>() {
                    @Override
                    public CircleOutOfDateFragment build() {
                        return CircleOutOfDateFragment.newInstance(2);
                    }
                }, CircleOutOfDateFragment.TAG);
                return;
            }
            LogUtils.logError("TAG","studyProgress444:----------- "+recentStudy.getCourseId()+"+++++"+recentStudy.getCircleId());
            // The course-info request only gates navigation: its result is not read, and a failure
            // shows a network error. The inner null check reads the field again when the response
            // arrives, because loadLastStudy may have replaced it with null in the meantime.
            bindLifecycle(getAppComponent().getCourseApi().getCourseInfo2(recentStudy.getCourseId(), recentStudy.getCourseTitle(), recentStudy.getCircleId())).
                    subscribe(integerBaseEntry -> {
                        if (recentStudy != null) {
                            Intent intent = new Intent(getActivity(), Html5CurrencyActivity.class);
                            intent.putExtra("recentStudyCenter", recentStudy);
                            startActivity(intent);
                        } else {
                            CommuneUtils.showToast(getActivity(), "当前没有最近学习");
                        }
                    }, throwable ->
                            showNetError());
        } else {
            LogUtils.logError("TAG","studyProgress444:----------- "+recentStudy.getCourseId()+"+++++"+recentStudy.getCircleId());
            // For a regular course the same request leads to openCourseStudy rather than the
            // web-page activity.
            bindLifecycle(getAppComponent().getCourseApi().getCourseInfo2(recentStudy.getCourseId(), recentStudy.getCourseTitle(), recentStudy.getCircleId())).
                    subscribe(integerBaseEntry -> openCourseStudy(), throwable ->
                            showNetError());
        }
    }

    private void showLoading() {
        // The empty container is shown without a null check, so this must run only while the views
        // are bound. The text and spinner are changed only after the view has been created and the
        // fragment is attached.
        mRlEmpty.setVisibility(View.VISIBLE);
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
        if (viewCreated && isAdded()) {
            if (mTvEmpty != null) {
                mTvEmpty.setText(R.string.wait_for_loading);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts five independent requests for the current cluster's circle id; the local named
     * clusterId holds that circle id. Their callbacks update the header, notices, questionnaire
     * and profile flags, and the unread dot in whatever order they complete.
     */
    final void refreshAll() {
        PromptPreferences.hasKey("APP_PROMPT_LEARNING_SP");
        long clusterId = currentCluster.getCircleId();
        loadCircleInfo(clusterId);
        loadCircleNotice(clusterId);
        loadQuestionnaire(clusterId);
        loadRecentFlag(clusterId);
        loadCircleNoticeFlags();
    }

    /**
     * Second step of one-click login: a password login with the values returned by loginByMobile.
     * Code 0 continues to verifyUser(true), which finishes the login; any other code shows the
     * server message.
     */
    private void loginWithToken(String userName, String md5pwd, String password) {
        bindLifecycle(getAppComponent().getUserApi().loginWithPassword(userName, md5pwd, password)).subscribe(results -> {
            String message = results.getMessage();
            int code = results.getCode();
            if (code == 0) {
                verifyUser(true);
            } else {
                showToast(message);
            }
        }, throwable -> showNetError());
    }

    @ReceiveEvents(name = "ji_guang_learning")
    private void onJiGuangLearningEvent(String about, String loginToken) {
        // Bus entry for the one-click login result: the token carried by the event starts
        // loginByMobile.
        loginByMobile(loginToken);
    }

    /**
     * liveCourseId and liveCourseStarted are written by selectCluster's live-status check.
     * enterLiveCourse reads the id, and its failure dialog uses the started flag to choose the
     * text.
     */
    long liveCourseId;
    boolean liveCourseStarted;

    final void enterLiveCourse() {
        // Checks run in order: an ended training shows a toast. Then a connection on mobile data
        // without permission to download on mobile shows a warning with a continue button. Only
        // after that, having no connection at all shows the check-network prompt. Each check
        // returns before the request.
        if (currentCluster.isCircleIsOutOfDate()) {
            showToast(getString(R.string.training_has_ended));
            return;
        }
        if (NetStateManager.isConnected() && !NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading()) {
            // show warn
            showCommonDialog(getString(R.string.non_wifi_video_tips), getString(R.string.carry_on));
            return;
        }
        if (!NetStateManager.isConnected()) {
            showCommonDialog(getString(R.string.please_check), getString(R.string.ok));
            return;
        }

        // A missing live token or live number shows a toast and falls back to refreshAll, so the
        // page still loads. A valid response opens the live screen with the DTO, its id, its title
        // and the circle id.
        bindLifecycle(getAppComponent().getCourseApi().enterLiveCourse(currentCluster.getCircleId(), liveCourseId)).subscribe(new Action1<BaseEntry<EnterLiveCourseForMobileEntry>>() {
            @Override
            public void call(BaseEntry<EnterLiveCourseForMobileEntry> entry) {
                int code = entry.getCode();
                String message = entry.getMessage();
                if (0 == code) {
                    EnterLiveCourseForMobileDTO dto = entry.getData().getEnterLiveCourseForMobileMap().getEnterLiveCourseForMobileDTO();
                    String attToken = dto.getAttToken();
                    String gsNumber = dto.getGsNumber();
                    if (attToken == null || "".equals(attToken)) {
                        CommuneUtils.showToast(getActivity(), "没有直播口令");
                        refreshAll();
                        return;
                    }
                    if (gsNumber == null || "".equals(gsNumber)) {
                        CommuneUtils.showToast(getActivity(), "没有直播编号");
                        refreshAll();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), LiveLessonEnterActivity.class);
                    intent.putExtra("liveCourseId", dto.getID());
                    intent.putExtra("dto", dto);
                    intent.putExtra("title", dto.getTitle());
                    intent.putExtra("circleId", currentCluster.getCircleId());
                    startActivity(intent);
                } else {
                    showToast(message);
                    refreshAll();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // When entering fails, the live prompt is shown again with the started or
                // about-to-start text, so the user can retry or choose project study.
                String content =liveCourseStarted ?getString(R.string.live_start) :getString(R.string.live_about_to_start);
                showPromptDialog("IsLiveInfo", content);
                showToast("进入直播失败点击重新进入");
            }
        });
    }

    /**
     * The parameter named currentCluster shadows the field; the field is not changed here. The new
     * cluster is cached, then the former cluster's stored selected flag is cleared and the new
     * one's set. saveClusterSelected passes a null former cluster through without touching the
     * database.
     */
    private void switchCluster(ClusterForMobile currentCluster, ClusterForMobile formerCluster) {
        DownloadHelper.initDownloader(getActivity().getApplicationContext());
        ClusterCache.saveCluster(currentCluster);

        saveClusterSelected(formerCluster, false);
        saveClusterSelected(currentCluster, true);
    }

    private void loadCircleInfo(long circleId) {
        // Main fill of the header and list from the circle info. studyItems is cleared first, so a
        // response without statistics leaves only the header and footer. Each statistic is wrapped
        // as a list item of kind 2, and loadLastStudy runs only when at least one statistic
        // exists.
        bindLifecycle(getAppComponent().getCourseApi().getClusterInfo(circleId)).subscribe(circleInfoItem -> {
            //获取课程计划项目名称
            String clusterName = circleInfoItem.getClusterName();
            this.clusterName = clusterName;
            closedCourseTag = circleInfoItem.isClosedCourseTag();
            headerNameView.setText(clusterName);
            headerTimeView.setText(circleInfoItem.getDateInfo());
            studyItems.clear();
            showAssessRequirement = circleInfoItem.isShowAssessRequirement();
            int questionConfigId = circleInfoItem.getQuestionConfigId();
            // A question configuration id of 0 hides the expert entry. Any other id shows it, with
            // a red dot when there are unread replies; for example, three unread replies show the
            // dot and zero hide it.
            if (questionConfigId != 0) {
                relative_header_expert.setVisibility(View.VISIBLE);
                noLookReplyCount = circleInfoItem.getNoLookReplyCount();
                if (noLookReplyCount > 0) {
                    img_header_expert.setVisibility(View.VISIBLE);
                } else {
                    img_header_expert.setVisibility(View.GONE);
                }
            } else {
                relative_header_expert.setVisibility(View.GONE);
            }
            if (circleInfoItem.getMyCircleStatisticInfo() != null) {
                List<MyCircleStatistic> statisticList = circleInfoItem.getMyCircleStatisticInfo().getStatisticList();
                if (statisticList != null && statisticList.size() > 0) {
                    for (MyCircleStatistic myCircleStatistic : statisticList) {
                        StudyMainList<MyCircleStatistic> studyMainList = new StudyMainList<>(2, myCircleStatistic);
                        studyItems.add(studyMainList);
                    }
                    // The last-study lookup uses the cluster id, while the rest of this method
                    // works with the circle id.
                    long clusterId = currentCluster.getClusterId();
                    loadLastStudy(clusterId);
                }
                // Records ids and counts for the thesis and thesis-evaluation items so that
                // onClickLesson can send both to the homework screen.
                for (int i = 0; i < studyItems.size(); i++) {
                    MyCircleStatistic myCircleStatistic = (MyCircleStatistic) studyItems.get(i).getData();
                    String syllabusType = myCircleStatistic.getSyllabusType();
                    if ("thesis".equals(syllabusType)) {
                        thesisSyllabusId = myCircleStatistic.getSyllabusId();
                        thesisTotalCount = myCircleStatistic.getTotalCount();
                        thesisUsedCount = myCircleStatistic.getUsedCount();
                    }
                    if ("thesisEvaluate".equals(syllabusType)) {
                        thesisEvaluateSyllabusId = myCircleStatistic.getSyllabusId();
                        thesisEvaluateTotalCount = myCircleStatistic.getTotalCount();
                        thesisEvaluateUsedCount = myCircleStatistic.getUsedCount();
                    }
                }
            }
            // Ends with the first-use check, the progress setting for the list, a full adapter
            // refresh and a delayed hide of the empty state.
            showPromptIfNeeded();
            intermediary.setShowProgress(showAssessRequirement);
            adapter.notifyDataSetChanged();
            hideEmptyState();
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed circle-info request shows the empty container with the network- or
                // server-specific message from showEmptyState.
                if (isAdded()) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                    hideLoader();
                    /**
                     * 显示的提示语
                     */
                    showEmptyState();
                }
            }
        });
    }

    private void loadInvestigationQuestionnaire() {
        // Queries a questionnaire list with a fixed key string and the configured class id; this
        // response is read through getDatas, not getData. Only the first entry counts. When it is
        // marked as a link (isurl 1) and has a non-empty URL, it is broadcast as main_iq and also
        // stored here. An empty or missing list hides the questionnaire entry.
        bindLifecycle(getAppComponent().getCourseApi().getQuestionnaire("d2ViX2FwcF9jbXNfbmV3cw==", Config.INVESTIGATION_QUESTIONNAIRE_CLASS_ID)).subscribe(new Action1<BaseEntry<InvestigationQuestionnaire>>() {
            @Override
            public void call(BaseEntry<InvestigationQuestionnaire> baseEntry) {
                InvestigationQuestionnaire datas = baseEntry.getDatas();
                if (datas != null) {
                    List<InvestigationQuestionnaireMobile> investigationQuestionnaireMobileList = datas.getInvestigationQuestionnaireMobileList();
                    if (investigationQuestionnaireMobileList != null && investigationQuestionnaireMobileList.size() > 0) {
                        InvestigationQuestionnaireMobile investigationQuestionnaireMobile = investigationQuestionnaireMobileList.get(0);
                        int isurl = investigationQuestionnaireMobile.getIsurl();
                        if (isurl == 1) {
                            String titleurl = investigationQuestionnaireMobile.getTitleurl();
                            if (titleurl == null || titleurl.isEmpty()) {
                                return;
                            }
                            EventTracker.sendWithData("main_iq", investigationQuestionnaireMobile);
                            onInvestigationEvent(null, investigationQuestionnaireMobile);
                        }
                    } else {
                        mRlInvestigation1uestionnaire.setVisibility(View.GONE);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError("LearningFragment", "call: ----" + throwable.getMessage());
            }
        });

    }

    private void loadAdvertisement() {
        bindLifecycle(getAppComponent().getCourseApi().getAdvertisements()).subscribe(new Action1<BaseEntry<AdvertisementEntry>>() {
            @Override
            public void call(BaseEntry<AdvertisementEntry> baseEntry) {
                AdvertisementEntry data = baseEntry.getData();
                // Null data or map returns quietly. The banner is shown when isShow is "1" and is
                // never hidden here; the close button in onClick hides it.
                if (data == null) return;
                AdvertisementMap advertisementMap = data.getAdvertisementMap();
                if (advertisementMap == null) return;
                String isShow = advertisementMap.getIsShow();
                if (isShow != null && isShow.equals("1")) {
                    rlAdvertisementContent.setVisibility(View.VISIBLE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError(TAG, throwable.getMessage());
            }
        });
    }

    private void openInvestigationQuestionnaire() {
        // The button is made unclickable while the answered check is pending and clickable again
        // on success or failure, which prevents duplicate requests.
        mBuInvestigation1uestionnaire.setClickable(false);
        // Uses the current user from the local database; the user id goes into the answered check
        // and, with the user name, into the questionnaire address.
        User user = CommuneDb.getCurrentUser();
        long userId = user.getUserId();
        bindLifecycle(getAppComponent().getCourseApi().checkQuestionnaireAnswered(investigationSubtext, userId, "latest"))
                .subscribe(new Action1<BaseEntry<Void>>() {
                    @Override
                    public void call(BaseEntry<Void> stringBaseEntry) {
                        LogUtils.logError(TAG, "call: " + stringBaseEntry);
                        // A success value of "true" opens the questionnaire page. Any other value
                        // shows the server's message as a toast.
                        if (stringBaseEntry.getSuccess().equals("true")) {
                            String username = user.getUsername();
                            // Appends the user id, the user name and a fixed department label as
                            // query parameters to investigationUrl. For example, a URL ending in
                            // ?id=5 and user id 42 become
                            // ...?id=5&userId=42&realName=<name>&dept=....
                            String url = investigationUrl + "&userId=" + userId + "&realName=" + username + "&dept=" + "网院_App_Android";
                            Intent intent = new Intent(getActivity(), InvestigationQuestionnaireActivity.class);
                            intent.putExtra("questionnaireUrl", url);
                            getActivity().startActivity(intent);
                        } else {
                            CommuneUtils.showToast(getActivity(), stringBaseEntry.getMes());
                        }
                        mBuInvestigation1uestionnaire.setClickable(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mBuInvestigation1uestionnaire.setClickable(true);
                    }
                });
    }

    /**
     * 删除最近学习
     */
    private void dismissRecentStudy() {
        // Fire-and-forget request to close the recent-study card on the server; the click handler
        // has already hidden the card, and errors are ignored.
        bindLifecycle(getAppComponent().getCourseApi().closeLastStudy(currentCluster.getClusterId(), recentStudy.getCourseId())).subscribe(new Action1<Void>() {
            @Override
            public void call(Void voidBaseEntry) {
                LogUtils.logError(TAG, "call: " + voidBaseEntry);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }


    private void loadLastStudy(long clusterId) {
        // The server returns the last course studied in the cluster. The course row itself is read
        // from the local table for the current user and that course id, taking the row with the
        // highest studyProgress. The card is shown only if a row exists, the server has not closed
        // it and the circle is not out of date.
        bindLifecycle(getAppComponent().getCourseApi().getLastStudy(clusterId)).subscribe(new Action1<MyLastStudyMap>() {
            @Override
            public void call(MyLastStudyMap myLastStudyMapMyLastStudyMap) {
                LastStudyMobile lastStudyMobile = myLastStudyMapMyLastStudyMap.getLastStudyMobile();
                QueryBuilder builder = new QueryBuilder().equal("userName", AuthProvider.INSTANCE.getUserName()).and("courseId", lastStudyMobile.getCourseId());

                // recentStudy is replaced on every response, so it becomes null when no local row
                // matches.
                recentStudy = new Select().from(StudyCenterForMobile.class).where(builder.getSelection(), builder.getSelectionArgs()).orderBy("studyProgress desc").executeSingle();
                if (recentStudy != null && !lastStudyMobile.isClosed()) {
                    if (!currentCluster.isCircleIsOutOfDate()) {
                        learningRecentName.setText(recentStudy.getCourseTitle());
                        mRlRecentView.setVisibility(View.VISIBLE);
                    } else {
                        mRlRecentView.setVisibility(View.GONE);
                    }
                } else {
                    /**
                     * 隐藏最近学习
                     */
                    mRlRecentView.setVisibility(View.GONE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.logError(TAG, throwable.getMessage());
            }
        });
    }


    private void jumpToMain() {
        // Opens MainActivity on its theory tab; the launching intent has no extra flags.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("checkedId", MainActivity.TAB_THEORY);
        startActivity(intent);
    }



    final void hideEmptyState() {
        // The hide runs 100 ms later. Because the fragment may have been detached or its views
        // unbound by then, the runnable rechecks both before hiding the empty container, the
        // not-logged-in panel, the spinner and the retry text, and before ending pull-to-refresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                if (mTvEmpty == null || mRlEmpty == null || mPbEmptyLoader == null) {
                    return;
                }
                mRlEmpty.setVisibility(View.GONE);
                rl_mutual_refresh.setVisibility(View.GONE);
                mPbEmptyLoader.setVisibility(View.GONE);
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
            }
        }, 100);
    }

    private void hideLoader() {
        // Exits when the fragment is detached, so a late network callback cannot touch views.
        if (!isAdded()) {
            return;
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    private void showPromptDialog(String learningQuestionnaire, String content) {
        // While the first-use key is absent, no dialog is shown; the circle info is reloaded
        // instead, and its showPromptIfNeeded call writes the key after 500 ms. A prompt that
        // arrives before that, a live prompt included, is dropped.
        boolean hasKey = PromptPreferences.hasKey("APP_PROMPT_LEARNING_SP");
        if (!hasKey) {  //第一次进入
            long clusterId = currentCluster.getCircleId();
            loadCircleInfo(clusterId);
            return;
        }
        String subtitle = "";
        String message = "";
        String confirmTips = "";
        String cancelTips = "";
        // Picks the title, message and button texts for the dialog type. An unknown type leaves
        // all four empty, and an unknown notice type leaves the notice subtitle empty.
        switch (learningQuestionnaire) {
            case "Questionnaire":
                subtitle = getString(R.string.learning_questionnaire);
                message = getString(R.string.learning_questionnaire_content);
                cancelTips = "下次再填";
                confirmTips = "立即填写";
                break;
            case "Information":
                subtitle = "完善信息";
                message = getString(R.string.perfect_information);
                cancelTips = "";
                confirmTips = "立即填写";
                break;
            case "notice":
                // 强制阅读的通知不显示取消按钮
                cancelTips = forceReadNotice ? "" : "下次再看";
                if (noticeType.equals("notice")) {
                    subtitle = getString(R.string.mine_notice);
                } else if (noticeType.equals("brief")) {
                    subtitle = getString(R.string.mine_briefing);
                } else if (noticeType.equals("plan")) {
                    subtitle = getString(R.string.mine_plan);
                } else if (noticeType.equals("manual")) {
                    subtitle = getString(R.string.mine_manual);
                }
                message = content;
                confirmTips = "查看详情";
                break;
            case "IsLiveInfo":
                subtitle = "直播通知";
                message = content;
                confirmTips = "进入直播";
                cancelTips = "项目学习";
                break;
        }
        String dialogTitle = subtitle;
        final String dialogContent = message;
        String dialogConfirm = confirmTips;
        String dialogCancel = cancelTips;
        final String type = learningQuestionnaire;
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                final WhiteRedDialogFragment dialogFragment = WhiteRedDialogFragment.newInstanceWithContent(dialogTitle, dialogContent, dialogConfirm, dialogCancel);
                dialogFragment.setClickListener(new DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        // Each confirm action requires a login; without one the login screen opens
                        // instead. The dialog is dismissed after either path.
                        if (AuthProvider.INSTANCE.isLogin()) {
                            if (type.equals("Questionnaire")) {
                                Intent intent = new Intent(getActivity(), QuestionnaireActivity.class);
                                intent.putExtra("questionnaireUrl", questionnaireUrl);
                                getActivity().startActivity(intent);
                            } else if (type.equals("Information")) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("circleId", currentCluster.getCircleId());
                                ContainerActivity.start(getContext(), MenuFragmentTag.PersonalInfoPerfectFragment, bundle);
                            } else if (type.equals("notice")) {
                                // The notice detail opens only when a cluster is cached. Otherwise
                                // the user is told to pick a project and the project list opens.
                                // Confirming does not call postNoticeRead.
                                if (ClusterCache.getCluster() != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Type", noticeType);
                                    bundle.putLong("CircleId", currentCluster.getCircleId());
                                    bundle.putLong("NoticeAndPlanId", noticeId);
                                    ContainerActivity.start(getContext(), MenuFragmentTag.NoticePlanDetailFragment, bundle);
                                } else {
                                    // 没有选择项目
                                    showToast("请先选择项目");
                                    ContainerActivity.start(getContext(), MenuFragmentTag.MineProjectFragment, null);
                                }
                            } else if (type.equals("IsLiveInfo")) {
                                // Confirming the live prompt enters the live course; refreshAll
                                // runs only on that method's fallback paths.
                                enterLiveCourse();
                            }
                        } else {//未登录
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                        dialogFragment.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        // Skipping a notice marks it read on the server. Skipping the live prompt
                        // calls refreshAll, which loads the rest of the page deferred by
                        // selectCluster. Skipping other types does nothing.
                        if (type.equals("notice")) {
                            postNoticeRead();
                        } else if (type.equals("IsLiveInfo")) {
                            refreshAll();
                        }
                    }
                });
                return dialogFragment;
            }
        }, WhiteRedDialogFragment.class.getSimpleName());
    }

    /**
     * One-button dialog whose listener does nothing for either action. bindCard uses it for A1
     * alert messages.
     */
    private void showSingleDialog(String content, String tips) {
        final String dialogTipsSuccess = content;
        final String dialogTipsCall = tips;
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                final CommonSingleDialogFragment dialogFragment = CommonSingleDialogFragment.newInstance(dialogTipsSuccess, dialogTipsCall);
                dialogFragment.setListener(new DialogActionListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return dialogFragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * Two-button dialog with a fixed cancel label and the caller's confirm label. Its actions go
     * to a NonWifiTipHandler built with this fragment and the message text.
     */
    private void showCommonDialog(String content, String tips) {
        final String dialogTipsSuccess = content;
        final String dialogTipsCancel = getString(R.string.btn_cancel);
        final String dialogTipsCall = tips;
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                final CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(dialogTipsSuccess, dialogTipsCancel, dialogTipsCall);
                dialogFragment.setListener(new NonWifiTipHandler(LearningFragment.this, content));
                return dialogFragment;
            }
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * Only inflates the footer; it must run before initRecycler, which adds it to the adapter.
     */
    private void initFooter() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_learning_footer, null);
    }


    /**
     * On first use, the tracker event is sent and the key is written after 500 ms, so later calls
     * skip this. showPromptDialog checks the same key to decide whether dialogs may appear.
     */
    private void showPromptIfNeeded() {
        PromptPreferences preferences = new PromptPreferences();
        boolean notFirstUse = PromptPreferences.hasKey("APP_PROMPT_LEARNING_SP");
        if (!notFirstUse) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventTracker.send("app_promp_learning_sp");
                    PromptPreferences.putString("APP_PROMPT_LEARNING_SP", "1");
                }
            }, 500);
        }
    }

    private void initHeader() {
        // Inflates the header from the application context and wires the details and project
        // labels to onClick. headerTop is read straight after inflation, before the header is
        // attached to the list.
        LayoutInflater layoutInflater = LayoutInflater.from(AppContext.get());
        headerView = layoutInflater.inflate(R.layout.list_item_header_circles, null);
        headerNameView = headerView.findViewById(R.id.learning_head_name);
        headerTimeView = headerView.findViewById(R.id.learning_head_time);
        headerDetailsView = headerView.findViewById(R.id.learning_head_details);
        headerProjectView = headerView.findViewById(R.id.learning_head_project_tv);
        headerDetailsView.setOnClickListener(this);
        headerProjectView.setOnClickListener(this);
        headerTop = headerProjectView.getTop();
    }

    private void loginByMobile(String loginToken) {
        // First step of one-click login: exchanges the one-click token for a user name, an MD5
        // password and a server token. Code 0 passes them to loginWithToken; other codes show the
        // message, and failures a network error.
        bindLifecycle(getAppComponent().getUserApi().oneClickLogin(loginToken)).subscribe(new Action1<BaseEntry<MobileVerifyLoginEntry>>() {
            @Override
            public void call(BaseEntry<MobileVerifyLoginEntry> mobileVerifyLoginEntryBaseEntry) {

                int code = mobileVerifyLoginEntryBaseEntry.getCode();
                String message = mobileVerifyLoginEntryBaseEntry.getMessage();
                if (code == 0) {
                    MobileVerifyLoginEntry mobileVerifyLoginEntry = mobileVerifyLoginEntryBaseEntry.getData();
                    MobileVerifyLoginMap mobileVerifyLoginMap = mobileVerifyLoginEntry.getMobileVerifyLoginMap();
                    String userName = mobileVerifyLoginMap.getUserName();
                    String md5pwd = mobileVerifyLoginMap.getMd5pwd();
                    // This local shadows the method's loginToken parameter, so the server-issued
                    // token, not the one-click token, is the third argument to loginWithToken.
                    String loginToken = mobileVerifyLoginMap.getToken();
                    loginWithToken(userName, md5pwd, loginToken);
                } else {
                    showToast(message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showNetError();
            }
        });
    }

    private void initRecycler() {
        // Needs headerView and footerView already inflated. The intermediary holds the studyItems
        // list itself, which loadCircleInfo mutates in place. Over-scroll glow is turned off.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(AppContext.get());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        intermediary = new StudyMainIntermediary(getActivity(), studyItems);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * 初始化下拉控件
     */
    private void initRefresh() {
        // Pulling down calls loadClusters directly. The refresh indicator is ended later by
        // showEmptyState or hideEmptyState, not here.
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadClusters();
            }
        });
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        swipeRefresh.setRefreshHeader(classicsHeader);
        // setHeaderHeight takes density-independent pixels, so the pull header is 60 dp tall.
        swipeRefresh.setHeaderHeight(60f);
        swipeRefresh.setEnableRefresh(true);
    }

    private void initLoader() {
        // Reads the clusters stored locally for the current user name and hands each delivered
        // list to selectCluster, so the stored selection can drive the page before the network
        // list arrives. restartLoader with the fixed id replaces any earlier loader.
        QueryBuilder builder = new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName());
        AbsLoader listLoader = new BasicListLoader<>(ClusterForMobile.class, new DataCallback<List<ClusterForMobile>>() {
            @Override
            public void deliver(List<ClusterForMobile> clusterForMobiles) {
                selectCluster(clusterForMobiles);
            }
        });
        listLoader.setSelectionAndArgs(builder.getSelection(), builder.getSelectionArgs());
        getLoaderManager().restartLoader(loaderId, null, listLoader);
    }

    /**
     * 查找选中的项目，并检查其直播信息
     */
    private void selectCluster(List<ClusterForMobile> clusterForMobiles) {
        // Does nothing when detached or when the list is null or empty.
        if (!isAdded() || clusterForMobiles == null || clusterForMobiles.size() <= 0) {
            return;
        }

        boolean hasSelected = false;
        // The first cluster flagged as selected wins. For example, with [A, B selected, C
        // selected] the current cluster becomes B.
        for (ClusterForMobile cluster : clusterForMobiles) {
            if (cluster.isSelected()) {
                currentCluster = cluster;
                hasSelected = true;
                break;
            }
        }

        // With no flagged cluster the project list opens, even if currentCluster still holds an
        // earlier selection.
        if (currentCluster == null || !hasSelected) {
            // 没有选择项目
            ContainerActivity.start(getContext(), MenuFragmentTag.MineProjectFragment, null);
        } else {
            long clusterId0 = currentCluster.getClusterId();
            long clusterId = currentCluster.getCircleId();

            // Checks the selected circle for a live course. When one exists, the live prompt is
            // shown and refreshAll waits for the user's choice. Otherwise, and on any error or
            // non-zero code, refreshAll runs at once.
            bindLifecycle(getAppComponent().getCourseApi().checkLiveStatus(clusterId)).subscribe(new Action1<BaseEntry<CheckClusterLiveInfoEntry>>() {
                @Override
                public void call(BaseEntry<CheckClusterLiveInfoEntry> checkClusterLiveInfoEntryBaseEntry) {
                    int code = checkClusterLiveInfoEntryBaseEntry.getCode();
                    String message = checkClusterLiveInfoEntryBaseEntry.getMessage();
                    if (0 == code) {
                        CheckClusterLiveInfoEntry data = checkClusterLiveInfoEntryBaseEntry.getData();
                        CheckClusterLiveInfoMap checkClusterLiveInfoMap = data.getCheckClusterLiveInfoMap();
                        boolean haveLiveCouse = checkClusterLiveInfoMap.isHaveLiveCouse();
                        liveCourseStarted = checkClusterLiveInfoMap.isStartCouse();
                        liveCourseId = checkClusterLiveInfoMap.getLiveCourseId();
                        if (haveLiveCouse) {
                            String content = liveCourseStarted ?getString(R.string.live_start) :getString(R.string.live_about_to_start);

                            showPromptDialog("IsLiveInfo", content);
                        } else {
                            refreshAll();
                        }
                    } else {
                        refreshAll();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    refreshAll();
                }
            });
        }

    }

    private void onLoginCard() {
        // The page view is recorded before the debounce check, so rapid taps are still counted as
        // page views.
        PageTracker.trackPage(LearningFragment.class, getActivity(), getActivity());
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Disabled until the bind request finishes; bindCard re-enables it on every outcome, and
        // an empty number re-enables it here.
        mBtnLogin.setEnabled(false);
        //获取学习卡号
        String cardNumber = mAccount.getTextTrimmed();
        if (cardNumber != null && !"".equals(cardNumber)) {
            bindCard(cardNumber);
        } else {
            mBtnLogin.setEnabled(true);
            CommuneUtils.showToast(getActivity(), "请输入学习卡信息");
        }
    }

    private void openCourseStudy() {
        Bundle bundle = new Bundle();
        // Stamps the current cluster id and out-of-date flag onto recentStudy before passing it as
        // a serializable extra.
        recentStudy.setClusterId(currentCluster.getClusterId());
        recentStudy.setOutOfDate(currentCluster.isCircleIsOutOfDate());
        bundle.putSerializable("course_info", recentStudy);
        CourseStudyActivity.start(getActivity(), bundle);
    }

    @Override
    public CharSequence getPageTitle() {
        return getString(R.string.main_menu_learning);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learning;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // The order matters: the header and footer must exist before initRecycler adds them, and
        // the loading state is shown first so the empty container covers the list until data
        // arrives. The advertisement request runs only for a logged-in user.
        showLoading();
        initHeader();
        initFooter();
        initClickListeners();
        initRecycler();
        initListeners();
        initCardPattern();
        initAccountInput();
        initRefresh();
        initLoader();
        if (AuthProvider.INSTANCE.isLogin()) {
            loadAdvertisement();
        }
    }

    private void initClickListeners() {
        mLearningRecent.setOnClickListener(this);
        learningShutImg.setOnClickListener(this);
        rl_learning_shut_iq.setOnClickListener(this);
        mBuInvestigation1uestionnaire.setOnClickListener(this);
        rlLearningShutAc.setOnClickListener(this);
        buAdvertisementContent.setOnClickListener(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Every time the tab becomes visible, the status bar is set to white and the data are
        // reloaded.
        StatusBarUtils.setStatusBarColor(getActivity(), true, R.color.white);
        refreshData();
        if (AuthProvider.INSTANCE.isLogin()) {
            // After 200 ms, the investigation questionnaire is loaded on the first visible pass or
            // when the logged-in user name has changed since the last load.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AuthProvider.INSTANCE.getUserName().equals(lastUserName) || firstSync) {
                        loadInvestigationQuestionnaire();
                        lastUserName = AuthProvider.INSTANCE.getUserName();
                        firstSync = false;
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取项目通知，有新通知时弹窗
     *
     * @param circleId
     */
    public void loadCircleNotice(long circleId) {
        // Only a zero code with the new-notice flag set stores the notice type, id and force-read
        // flag and opens the notice dialog with the title as its message. Failures are ignored.
        bindLifecycle(getAppComponent().getCourseApi().getCircleNotices(circleId)).subscribe(new Action1<BaseEntry<CircleNoticeEntry>>() {
            @Override
            public void call(BaseEntry<CircleNoticeEntry> circleNoticeEntryBaseEntry) {
                int code = circleNoticeEntryBaseEntry.getCode();
                String message = circleNoticeEntryBaseEntry.getMessage();
                if (code == 0) {
                    CircleNoticeEntry data = circleNoticeEntryBaseEntry.getData();
                    CircleNoticeMap circleNoticeMap = data.getCircleNoticeMap();
                    boolean flag = circleNoticeMap.isFlag();
                    if (flag) {     //有新通知显示
                        String title = circleNoticeMap.getTitle();
                        noticeType = circleNoticeMap.getType();
                        noticeId = circleNoticeMap.getCircleNoticeId();
                        forceReadNotice = circleNoticeMap.isCircleNoticeForceRead();
                        showPromptDialog("notice", title);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }


    public void loadRecentFlag(long circleId) {
        // The response is parsed as raw JSON. With Code 0, a Data.map object holding at least one
        // entry sets needPerfectInfo, and an empty map clears it. A parse error or non-zero code
        // leaves the flag unchanged.
        bindLifecycle(getAppComponent().getUserApi().checkRequiredInfo(circleId)).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.getString("Message");
                    int code = jsonObject.getInt("Code");
                    if (code == 0) {
                        JSONObject Data = jsonObject.getJSONObject("Data");
                        JSONObject map = Data.getJSONObject("map");
                        if (CommuneUtils.jsonToMap(map.toString()).size() > 0) {
                            needPerfectInfo = true;
                        } else {
                            needPerfectInfo = false;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }


    public void loadQuestionnaire(long circleId) {
        // questionnaireFirst follows the server's answer-first flag. The URL is overwritten only
        // when that flag is true, so an older URL can remain when it is false.
        bindLifecycle(getAppComponent().getUserApi().getMyQuestionnaires(circleId)).subscribe(new Action1<BaseEntry<MyQuestionnaireEntry>>() {
            @Override
            public void call(BaseEntry<MyQuestionnaireEntry> myQuestionnaireEntryBaseEntry) {
                int code = myQuestionnaireEntryBaseEntry.getCode();
                String message = myQuestionnaireEntryBaseEntry.getMessage();
                if (code == 0) {
                    MyQuestionnaireEntry myQuestionnaireEntry = myQuestionnaireEntryBaseEntry.getData();
                    MyQuestionnaireMap myQuestionnaireMap = myQuestionnaireEntry.getMyQuestionnaireMap();
                    if (myQuestionnaireMap != null) {
                        questionnaireFirst = myQuestionnaireMap.isAnswerFirst();
                        if (questionnaireFirst) {
                            questionnaireUrl = myQuestionnaireMap.getUrl();
                            LogUtils.logError(TAG, "问卷弹窗: -------------");
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    public void refreshData() {    //刷新数据
        // Shows the not-logged-in panel when nobody is logged in; otherwise reloads the cluster
        // list, which drives the rest of the page.
        if (!AuthProvider.INSTANCE.isLogin()) {
            /**
             * 显示没有登录
             */
            rl_mutual_refresh.setVisibility(View.VISIBLE);
        } else {
            /**
             * 请求项目列表
             */
            loadClusters();
        }
    }

    private void postNoticeRead() {
        // Marks the current notice read for the current circle. The result is not acted on, and
        // errors are ignored.
        bindLifecycle(getAppComponent().getCourseApi().markNoticeRead(currentCluster.getCircleId(), noticeId)).subscribe(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> voidBaseEntry) {
                int code = voidBaseEntry.getCode();
                String message = voidBaseEntry.getMessage();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    public void saveClusterSelected(final ClusterForMobile cluster, final boolean selected) {
        // defer delays the database lookup and write until subscription. A null cluster is emitted
        // unchanged. Otherwise the stored row for the current user and cluster id has its selected
        // flag written inside a transaction. A missing row is skipped, and errors are only logged.
        bindLifecycle(Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                if (cluster == null) {
                    return Observable.just(cluster);
                }
                // query cluster by clusterId
                QueryBuilder builder = new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName())
                        .and("clusterId", cluster.getClusterId());
                ClusterForMobile clusterForMobile = new Select().from(ClusterForMobile.class)
                        .where(builder.getSelection(), builder.getSelectionArgs()).executeSingle();
                if (clusterForMobile != null) {
                    ActiveAndroid.beginTransaction();
                    clusterForMobile.setSelected(selected);
                    clusterForMobile.save();
                    ActiveAndroid.setTransactionSuccessful();
                    ActiveAndroid.endTransaction();
                }
                return Observable.just(cluster);
            }
        })).subscribe(new Action1<Object>() {
            @Override
            public void call(Object cluster) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                Logger.log(error.toString());
            }
        });
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void onClick(View v) {
        // Most header actions require a login and show the visitor login dialog otherwise. The
        // expert and notice entries also need a cached cluster and open the project list when none
        // is cached.
        switch (v.getId()) {
            case R.id.tv_header_right:
                // The study portfolio opens only after a non-empty cluster list has been loaded.
                if (clusterList == null || clusterList.size() == 0) return;
                if (!AuthProvider.INSTANCE.isLogin()) {
                    showVisitorLoginDialog();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putLong("circleId", currentCluster.getCircleId());
                ContainerActivity.start(getContext(), MenuFragmentTag.StudyPortfolioFragment, bundle);
                break;
            case R.id.tv_header_expert:
                if (!AuthProvider.INSTANCE.isLogin()) {
                    showVisitorLoginDialog();
                    return;
                }
                if (ClusterCache.getCluster() != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putLong("circleId", currentCluster.getCircleId());
                    bundle1.putLong("clusterId", currentCluster.getClusterId());
                    bundle1.putLong("noLookReplyCount", noLookReplyCount);
                    ContainerActivity.start(getContext(), MenuFragmentTag.Expert_ReplyFragment, bundle1);
                } else {
                    // 没有选择项目
                    showToast("请先选择项目");
                    ContainerActivity.start(getContext(), MenuFragmentTag.MineProjectFragment, null);
                }
                break;
            case R.id.tv_header_rights:
                if (!AuthProvider.INSTANCE.isLogin()) {
                    showVisitorLoginDialog();
                    return;
                }
                if (ClusterCache.getCluster() != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putLong("circleId", currentCluster.getCircleId());
                    ContainerActivity.start(getContext(), MenuFragmentTag.ProjectNoticeFragment, bundle1);
                } else {
                    // 没有选择项目
                    showToast("请先选择项目");
                    ContainerActivity.start(getContext(), MenuFragmentTag.MineProjectFragment, null);
                }
                break;
            case R.id.tv_refresh:
                // Retry shows the loading state again before reloading the clusters.
                showLoading();
                loadClusters();
                break;
            case R.id.tv_login:
                // Starts the one-click login flow with the learning-tab type.
                JiguangLoginHelper.startLoginAuth(getActivity(), false, JiguangLoginHelper.TYPE_LEARNING);
                break;
            case R.id.learning_head_project_tv:
                if (!AuthProvider.INSTANCE.isLogin()) {
                    showVisitorLoginDialog();
                    return;
                }
                ContainerActivity.start(getContext(), MenuFragmentTag.MineProjectFragment, null);
                break;
            // Project details open without a login check and read currentCluster directly.
            case R.id.learning_head_details:
                Bundle bundle2 = new Bundle();
                bundle2.putLong("circleId", currentCluster.getCircleId());
                ContainerActivity.start(getContext(), MenuFragmentTag.ProjectInformationFragment, bundle2);
                break;
            case R.id.btn_login_useCard:
                onLoginCard();
                break;
            case R.id.learning_recent:
                onClickRecentStudy(null);
                break;
            case R.id.learning_shut_img:
                // The recent-study card is hidden right away, before the server request to close
                // it.
                mRlRecentView.setVisibility(View.GONE);
                dismissRecentStudy();
                break;
            case R.id.rl_learning_shut_ac:
                rlAdvertisementContent.setVisibility(View.GONE);
                break;
            case R.id.bu_advertisement_content:
                // Fast repeat taps are ignored. The report address is the configured base URL
                // followed by the current user name.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), AdvertisementContentActivity.class);
                String advertisementUrl = ApiUrl.ANNUAL_REPORT + AuthProvider.INSTANCE.getUserName();
                intent.putExtra("advertisementUrl", advertisementUrl);
                startActivity(intent);
                break;
            case R.id.bu_investigation_questionnaire:
                openInvestigationQuestionnaire();
                break;
            case R.id.rl_learning_shut_iq:
                mRlInvestigation1uestionnaire.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }
}
