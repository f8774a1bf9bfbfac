/*
 * Runs the course study page: a video player above a four-page pager (IntroduceFragment,
 * CourseStudyFragment, CourseCommentFragment, CourseArticleFragment), plus a two-page AI panel and
 * a comment reply bar. initContent loads the user, wires the player listeners, builds the pages
 * and then asks the course API for course info. A code-0 reply stores the content list, and
 * playFirstContent picks what to load. onPlayVideo, playNextContent and the player's next button
 * then move through that list by currentIndex. Player state changes become analytics events
 * through buildPlayEvent, while a HeartBeatUtil countdown sends heartbeats and progress uploads.
 * Positions are saved per content and user through MediaProgressUtil, and the static user, content
 * id and content are cleared in onDestroy.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.util.MediaProgressUtil;
import com.arialyy.aria.util.MediaUtil;
import com.example.test.video.ijk.VideoLocalServer;
import com.flyco.tablayout.SlidingTabLayout;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.CourseCatalogObject;
import com.nd.enaea.android.commune.data.model.CourseContent;
import com.nd.enaea.android.commune.data.model.CourseContentVideoList;
import com.nd.enaea.android.commune.data.model.CourseInfo;
import com.nd.enaea.android.commune.data.model.CourseInfoEntry;
import com.nd.enaea.android.commune.data.model.CourseInfoEntryMap;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.commune.data.model.ReplySketch;
import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.commune.data.model.StudyProgress;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.commune.data.model.VideoList;
import com.nd.enaea.android.commune.data.protocol.ApiUrl;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;
import com.nd.enaea.android.edu.study.commune.view.adapter.CourseStudyPageAdapter;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubActivity;
import com.nd.enaea.android.edu.study.commune.view.setting.PlatformSelectListener;
import com.nd.enaea.android.edu.study.commune.view.setting.SharePlatform;
import com.nd.enaea.android.edu.study.commune.view.setting.ShareDialog;
import com.nd.enaea.android.edu.study.commune.view.util.AnalyticsTracker;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.HeartBeatUtil;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkMonitor;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NoScrollViewPager;
import com.nd.enaea.android.edu.study.commune.view.util.ResourceMeta;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.util.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jzvd.JZDataSource;
import jzvd.Jzvd;
import jzvd.custom.AGVideo;
import jzvd.custom.JzVideoListener;
import jzvd.custom.JzVideoStateListener;
import jzvd.custom.OnTickDotListener;
import jzvd.custom.StudyTimeKeeperListener;
import jzvd.custom.seekbar.DotSeekBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Also serves as the listener for IntroduceFragment (share text), CourseStudyFragment (play
 * requests), NetworkMonitor (connectivity changes) and its own reply and AI views.
 */
public class CourseStudyActivity extends AbsSubActivity implements IntroduceFragment.IntroduceListener, CourseStudyFragment.PlayListener, NetworkMonitor.NetworkListener, View.OnClickListener {

    /**
     * Static, so the value outlives this instance until onDestroy resets it to an empty string.
     * loadUserInfo and onRestoreInstanceState fill it from the current user, and every saved video
     * position is keyed by it. If no user is found, it keeps whatever it held before.
     */
    private static String currentUserId;
    /**
     * Id of the content in the player, kept as a string. onPlayVideo sets it from the play object
     * and onRestoreInstanceState from the saved state. It must be empty or numeric, because
     * buildPlayEvent and onPlayVideo parse it as a long. onDestroy resets it to empty.
     */
    private static String currentContentId;
    /**
     * Public static, so other classes can read the content being played. playFirstContent only
     * chooses a content while this is null, and onDestroy nulls it.
     */
    public static CourseContent currentContent;
    private String tag = CourseStudyActivity.class.getSimpleName();
    /**
     * Video entries of the remote content now loaded; only the first entry's URL is played.
     */
    private List<VideoList> videoList;
    /**
     * URL handed to the player's setSource. A remote content with no video entries leaves the
     * previous URL in place.
     */
    private String videoUrl = "";
    /**
     * Content list from the last code-0 course info reply; currentIndex points into it, and
     * onPlayVideo compares against its last entry.
     */
    private List<CourseContent> courseContents;
    @BindView(R.id.jzVideo)
    AGVideo jzVideo;
    @BindView(R.id.tab_course_study)
    SlidingTabLayout mTabs;
    @BindView(R.id.vp_course_study)
    NoScrollViewPager mViewpager;
    @BindView(R.id.rl_reply)
    LinearLayout mRlReply;
    @BindView(R.id.et_reply)
    TextView mEtReply;
    @BindView(R.id.et_send)
    TextView etSend;
    @BindView(R.id.pb_sending)
    ProgressBar pbSending;
    @BindView(R.id.img_ai)
    ImageView mImgAi;
    @BindView(R.id.ll_ai)
    LinearLayout mLlAi;
    @BindView(R.id.vp_course_ai)
    NoScrollViewPager mVpCourseAi;
    @BindView(R.id.img_ai_close)
    ImageView mImgAiClose;
    @BindView(R.id.tv_yixue)
    TextView tv_yixue;
    @BindView(R.id.tv_yixueleban)
    TextView tv_yixueleban;
    /**
     * Course this page was opened for. Its course id, title and circle id feed every course API
     * call, the share URL and the download titles.
     */
    @Restore("course_info")
    StudyCenterForMobile courseInfo;
    private CourseStudyPageAdapter pageAdapter;
    /**
     * Circle id as a string, copied from the play object in onPlayVideo. uploadProgress converts
     * it to a long with 0 as the default.
     */
    private String circleId;
    /**
     * True from onPause until onResume; onNetworkChanged ignores connectivity changes while it is
     * set.
     */
    private boolean paused;
    /**
     * Read once from the intent extra circleIsOutOfDate. When true, uploadProgress sends nothing.
     */
    private boolean circleOutOfDate;
    private CourseStudyActivity self = this;
    private User currentUser;
    private ShareDialog shareDialog;
    /**
     * Share body text, set from the introduction through setIntroduction. The QQ branch writes its
     * truncated form back here, so later shares to any platform use the shortened text.
     */
    private String replyContent = "";
    private boolean loadingVideo;
    private boolean networkWarned;
    /**
     * Index in courseContents of the content in the player; playNextContent plays the entry after
     * it.
     */
    private int currentIndex = 0;
    private NetworkMonitor eventRegistrar;
    /**
     * Content id of the last content started with autoplay, published along with the
     * Continuous_play event. It is -1 when none, and onDestroy resets it to -1.
     */
    public static long continuousPlayId = -1;

    /**
     * Holds the duration reported with the latest player state change. The heartbeat passes it to
     * buildPlayEvent, which uses it as the position only in state 7.
     */
    private long lastPlayPosition = -1;

    /**
     * Latest player state seen by onVideoState. The heartbeat sends events only for 5, 6 and 7,
     * and onStart restarts the heartbeat for 5 or 6.
     */
    private int playState = 0;

    private int playProgress;
    private String lastContentId = "";
    /**
     * State from the previous change that passed onVideoState's guards. A move into states 1 to 4
     * sends a pause event only when this was 5.
     */
    private int lastPlayState = -1;

    /**
     * Set once the player is registered as a lifecycle observer in onPlayVideo. Back handling and
     * the release in onDestroy only run after that.
     */
    private boolean videoInitialized = false;

    private Lifecycle.Event lifecycleEvent = Lifecycle.Event.ON_CREATE;

    /**
     * Cover image used for shares when the course has a photo; filled by a what == 1 message to
     * shareHandler.
     */
    private Bitmap shareCoverBitmap;
    /**
     * Whether the current content plays from a downloaded file; checkNetworkState uses it to pick
     * its prompt.
     */
    private boolean localPlay;
    /**
     * Local HTTP server for downloaded files. It is started on the first local play, reused for
     * later ones and finished in onDestroy.
     */
    private VideoLocalServer localServer;
    /**
     * Passed to setSource: 0 for video type 1, otherwise 1.
     */
    private int sourceType;

    /**
     * Builds ShareParams for the platform picked in the share dialog and hands them to
     * JShareInterface. The result comes back through platformListener. Each listed platform shares
     * the course web page at ApiUrl.live_info_share plus the course id. A name outside the five
     * handled here is shared with params that have nothing set.
     */
    private PlatformSelectListener shareListener = new PlatformSelectListener() {
        @Override
        public void onSelect(SharePlatform platform, String name) {
            ShareParams shareParams = new ShareParams();
            // The compared strings are the platform names that showShareMenu passes on from
            // JShareInterface.getPlatformList.
            if (name.equals("SinaWeibo")) { // 新浪微博
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                // This platform gets only the prefixed course title as its text, with no separate
                // title, image or introduction.
                shareParams.setText("好课推荐|" + courseInfo.getCourseTitle());
                shareParams.setUrl(ApiUrl.live_info_share + courseInfo.getCourseId());
            } else if (name.equals("Wechat") || name.equals("WechatMoments") || name.equals("QZone")) { // 微信 朋友圈
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle("好课推荐|" + courseInfo.getCourseTitle());
                // The introduction is preferred as body text, with the course title as the
                // fallback.
                if (!TextUtils.isEmpty(replyContent)) {
                    shareParams.setText(replyContent);
                } else {
                    shareParams.setText(courseInfo.getCourseTitle());
                }
                shareParams.setUrl(ApiUrl.live_info_share + courseInfo.getCourseId());
                String photo = courseInfo.getCoursePhoto();
                // With a course photo, the preloaded cover bitmap is sent; otherwise the app's
                // default image is decoded from resources.
                if (photo != null && !TextUtils.isEmpty(photo)) {
                    shareParams.setImageData(shareCoverBitmap);
                } else {
                    shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.bg_default_common));
                }
            } else if (name.equals("QQ")) {
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                String title = "好课推荐|" + courseInfo.getCourseTitle();
                // Caps the title at 30 characters. A 35-character title keeps its first 27 and
                // gains three dots, so 27 + 3 = 30.
                if (title.length() > 30) {
                    title = title.substring(0, 27) + "...";
                }
                shareParams.setTitle(title);
                if (!TextUtils.isEmpty(replyContent)) {
                    // Same scheme with a cap of 40: text longer than 40 becomes the first 37 plus
                    // three dots. When replyContent is empty, no text is set for this platform.
                    if (replyContent.length() > 40) {
                        replyContent = replyContent.substring(0, 37) + "...";
                    }
                    shareParams.setText(replyContent);
                }
                shareParams.setUrl(ApiUrl.live_info_share + courseInfo.getCourseId());
                String photo = courseInfo.getCoursePhoto();
                if (photo != null && !TextUtils.isEmpty(photo)) {
                    shareParams.setImageData(shareCoverBitmap);
                } else {
                    shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.bg_default_common));
                }
            }
            // The result arrives asynchronously in platformListener; nothing here waits for it.
            JShareInterface.share(name, shareParams, platformListener);
        }

    };
    /**
     * Bound to the thread that created the activity. A message with what == 1 carries the share
     * cover bitmap; any other message carries a toast text from platformListener.
     */
    private Handler shareHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                shareCoverBitmap = (Bitmap) msg.obj;
            } else {
                // Every platformListener message lands here, because obtainMessage leaves what at
                // 0.
                String message = (String) msg.obj;
                CommuneUtils.showToast(CourseStudyActivity.this, message);
            }
        }
    };

    /**
     * Turns each share result into a toast posted through shareHandler, so the toast is shown on
     * the handler's thread whatever thread the callback runs on. The null checks drop results that
     * arrive after onDestroy has cleared the handler.
     */
    private PlatActionListener platformListener = new PlatActionListener() {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            if (shareHandler != null) {
                Message msg = shareHandler.obtainMessage();
                msg.obj = "分享成功";
                shareHandler.sendMessage(msg);
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            if (shareHandler != null) {
                Message msg = shareHandler.obtainMessage();
                msg.obj = "分享失败";
                shareHandler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (shareHandler != null) {
                Message msg = shareHandler.obtainMessage();
                msg.obj = "分享取消";
                shareHandler.sendMessage(msg);
            }
        }
    };

    public CourseStudyActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_study;
    }

    /**
     * Undoes openDownloadPage. It lets the pager swipe again, restores the unselected tab colour
     * and makes every tab clickable.
     */
    @ReceiveEvents(name = "download_page_off_slide")
    private void onDownloadPageOffSlide(String text) {
        mViewpager.setSlide(true);
        mTabs.setTextUnselectColor(getResources().getColor(R.color.pltCourseTabText));
        LinearLayout linearLayout = (LinearLayout) mTabs.getChildAt(0);
        // The tab views are the children of the tab layout's first child, which is cast to
        // LinearLayout.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View tabView = linearLayout.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(true);
            }
        }
    }

    /**
     * 查询当前用户保存的回复草稿
     */
    private ReplySketch findReplySketch() {
        // The draft is keyed by user name and getQuestionId(). Because saveReplySketch finds
        // before it saves, each user keeps one row. For example, user u1 looks up uid u1 with
        // replyId u1-question.
        String uid = AuthProvider.INSTANCE.getUserName();
        QueryBuilder qb = new QueryBuilder("uid", uid).and("replyId", getQuestionId());

        return new Select().from(ReplySketch.class).where(qb.getSelection(), qb.getSelectionArgs()).executeSingle();
    }

    /**
     * Restarts the heartbeat countdown; stopping first keeps only one countdown running. The first
     * callback sends a heartbeat play event for player states 5, 6 and 7, built from the last
     * reported duration. The second callback does nothing. The third uploads progress marked as
     * not finished.
     */
    private void startHeartBeat() {
        HeartBeatUtil.INSTANCE.stopCountDown();
        HeartBeatUtil.INSTANCE.countDownlite(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Other states send no heartbeat. States 5/6 and state 7 build the same event,
                // with title heartbeat and an empty uri.
                switch (playState) {
                    case 5:
                    case 6:
                        //  视频播放
                        ResourceMeta resourceMeta = buildPlayEvent(playState, lastPlayPosition);
                        resourceMeta.setTitle("heartbeat");
                        resourceMeta.setUri("");
                        AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                        break;
                    case 7:
                        //  视频播放
                        ResourceMeta resourceMeta1 = buildPlayEvent(playState, lastPlayPosition);
                        resourceMeta1.setTitle("heartbeat");
                        resourceMeta1.setUri("");
                        AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta1);
                        break;
                }
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                uploadProgress(false);
                return null;
            }
        });
    }

    private void loadUserInfo() {
        currentUser = CommuneDb.getCurrentUser();
        if (currentUser != null) {
            currentUserId = String.valueOf(currentUser.getUserId());
        }

        // Read once here; uploadProgress checks it on every call.
        circleOutOfDate = getIntent().getBooleanExtra("circleIsOutOfDate", false);
    }


    /**
     * Shows a one-button dialog through ShareDialogBuilder. Its DialogCallback finishes the
     * activity on confirm in every branch.
     */
    private void showSingleDialog(String title, String buttonText) {
        UiUtil.showDialog(getSupportFragmentManager(),
                new ShareDialogBuilder(this, title, buttonText),
                CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * Two-button dialog whose answer goes to CourseStudyActivityListener with the title and the
     * canResume flag. Only showNonWifiDialog passes canResume as true.
     */
    private void showCommonDialog(String title, String positiveButtonText, boolean canResume) {
        UiUtil.showDialog(getSupportFragmentManager(), () -> {
            CommonDialogFragment dialog = CommonDialogFragment.newInstance(title, getString(R.string.btn_cancel), positiveButtonText);
            dialog.setListener(new CourseStudyActivityListener(this, title, canResume));
            return dialog;
        }, CommonDialogFragment.class.getSimpleName());
    }

    private void refreshDownloadState() {
        List<DownloadEntity> list = Aria.download(this)
                .getAllNotCompleteTask();
        if (list == null || list.size() == 0) {
            EventTracker.postValue("course_study_fragment_download ", false);
            //没有下载任务
        } else {
            jzVideo.downloadStopVideoImg();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getState() == 4) {
                    jzVideo.downloadVideoImg();
                }
                if (list.get(i).getState() == 0 || list.get(i).getState() == 2) {
                    EventTracker.postValue("course_study_fragment_download ", true);
                    break;
                } else {
                    EventTracker.postValue("course_study_fragment_download ", false);
                }
            }
        }
    }

    /**
     * Records the current content id as the autoplay one and posts the event. Only onPlayVideo
     * calls it, and only when playback starts right away.
     */
    private void updateContinuousPlay() {
        continuousPlayId = currentContent.getCourseContentId();
        EventTracker.post("Continuous_play");
    }

    /**
     * Wires all player callbacks; initContent calls it before any content is set. Speed options
     * come from the cached cluster, and without one setVideoSpeedPlay is not called.
     */
    private void setupVideoListeners() {
        ClusterForMobile cluster = ClusterCache.getCluster();
        if (cluster != null) {
            String speedStudy = cluster.getSpeedStudy();
            boolean isSpeedStudyEnabled = cluster.isSpeedStudyEnabled();
            jzVideo.setVideoSpeedPlay(isSpeedStudyEnabled, speedStudy);
        }

        jzVideo.setJzVideoListener(new JzVideoListener() {
            @Override
            public void downloadClick() {
                // Opens the download view on page 1 and locks the pager until
                // download_page_off_slide arrives.
                openDownloadPage();
                LogUtils.logError(tag, "downloadClick:---- ");
            }

            @Override
            public void speedClick(float selectedSpeed) {
                jzVideo.speedChange(selectedSpeed);
                // The chosen speed is also given to HeartBeatUtil as its multiplier. onDestroy
                // sets it back to 1.0, because HeartBeatUtil is a shared singleton.
                HeartBeatUtil.INSTANCE.setSpeedMultiplier(selectedSpeed);
                LogUtils.logError(tag, "selectedSpeed:---- " + selectedSpeed);
            }

            @Override
            public void defaultClick() {
            }

            @Override
            public void selectPartsClick() {
                LogUtils.logError(tag, "selectPartsClick:---- ");
            }

            @Override
            public void shareClick() {
                // Sharing needs the network; when offline, only a toast is shown.
                if (NetworkUtils.isNetworkAvailable(CourseStudyActivity.this)) {
                    showShareMenu();
                } else {
                    showToast(getString(R.string.net_err_hint));
                }
            }

            @Override
            public void startClick() {
                LogUtils.logError(tag, "startClick:---- ");
            }

            @Override
            public void backClick() {
                // Takes the same path as the system back key, so the position is saved and the
                // player released.
                self.onBackPressed();
            }

            @Override
            public void throwingScreenClick() {
                LogUtils.logError(tag, "throwingScreenClick: ----");
            }

            @Override
            public void experienceEnd() {
                LogUtils.logError(tag, "experienceEnd:---- ");
            }

            @Override
            public void nextClick() {
                LogUtils.logError(tag, "nextClick: ----");
                //上报当前视频的学习进度
                uploadProgress(true);
                // The next content loads 2000 ms after the finished-progress upload is started,
                // through a handler on the current thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        playNextContent();
                    }
                }, 2000);
            }

            @Override
            public void gotoFullscreen() {

            }

            @Override
            public void gotoNormalScreen() {

            }
        });
        // Turns player state changes into analytics events. playState and lastPlayPosition are
        // updated before the guards, so the heartbeat sees every state. lastPlayState and
        // lastContentId are updated only after the guards pass.
        jzVideo.setJzVideoStateListener(new JzVideoStateListener() {
            @Override
            public void onVideoState(JZDataSource jzDataSource, int lastState, int lastPipState, int newState, float speed, long currentPosition, long duration) {
                playState = newState;
                lastPlayPosition = duration;
                ResourceMeta resourceMeta = buildPlayEvent(newState, duration);

                long circleId = courseInfo.getClusterId();
                long startTime = courseInfo.getCourseId();
                // Nothing is tracked until a content id, a cluster id and a course id are all
                // known.
                if (currentContentId.isEmpty()) {
                    return;
                }
                if (circleId == 0) {
                    return;
                }
                if (startTime == 0) {
                    return;
                }

                // State 10 starts the heartbeat whatever the window mode.
                if (newState == 10) {
                    startHeartBeat();
                }

                // When lastPipState is 2, this branch sends only two events: pip/start when
                // lastState was not 2, and play/end on state 7.
                if (lastPipState == 2) {
                    if (lastState != 2) {
                        //   进入窗口式播放 发送数据
                        resourceMeta.setTitle("pip");
                        resourceMeta.setUri("start");
                        AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                    }
                    if (newState == 7) {
                        resourceMeta.setTitle("play");
                        resourceMeta.setUri("end");
                        AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                    }

                } else {
                    // Outside that branch, for example, a change from 5 to 6 sends play/pause and
                    // stops the heartbeat. A change from 5 to 3 sends play/pause because
                    // lastPlayState was 5.
                    switch (newState) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            if (lastPlayState == 5) {
                                resourceMeta.setTitle("play");
                                resourceMeta.setUri("pause");
                                AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                            }
                            break;
                        case 5:
                            // Coming from lastState 2, the pip event is closed first. Then
                            // play/start is sent on the same meta object, with its title and uri
                            // overwritten.
                            if (lastState == 2 && lastPipState != 2) {
                                //   退出窗口式播放 发送数据
                                resourceMeta.setTitle("pip");
                                resourceMeta.setUri("end");
                                AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                            }
                            resourceMeta.setTitle("play");
                            resourceMeta.setUri("start");
                            AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                            break;
                        case 6:
                            if (lastState == 2 && lastPipState != 2) {
                                resourceMeta.setTitle("pip");
                                resourceMeta.setUri("end");
                                AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                            }
                            resourceMeta.setTitle("play");
                            resourceMeta.setUri("pause");
                            AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                            // A pause stops the heartbeat; onStart or state 10 can start it again.
                            HeartBeatUtil.INSTANCE.stopCountDown();
                            break;
                        case 7:
                            resourceMeta.setTitle("play");
                            resourceMeta.setUri("end");
                            AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                            break;
                        case 8:
                            // State 8 only stops the heartbeat and sends no event.
                            HeartBeatUtil.INSTANCE.stopCountDown();
                            break;
                        default:
                            break;
                    }

                }
                lastPlayState = newState;
                lastContentId = currentContentId;

            }
        });
        jzVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.logError(tag, "setOnClickListener:---- ");
            }
        });
        //   设置视频打点
        jzVideo.setOnTickDotListener(new OnTickDotListener() {
            @Override
            public void onTickDot(DotSeekBar seekBar, long duration, JZDataSource jzDataSource) {

            }
        });
        //  设置学时记录
        jzVideo.setStudyTimeKeeperListener(new StudyTimeKeeperListener() {
            @Override
            public void onTimeKeep(JZDataSource jzDataSource, long duration, boolean isSeek) {

            }
        });
    }

    /**
     * Builds the main pager with IntroduceFragment, CourseStudyFragment, CourseCommentFragment and
     * CourseArticleFragment at indexes 0 to 3, each given courseInfo. Index 2 is the page where
     * the reply bar can show. The AI pager holds two fragments and restyles its tab labels on
     * every page change.
     */
    private void setupPages() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(IntroduceFragment.newInstance(courseInfo));
        fragments.add(CourseStudyFragment.newInstance(courseInfo));
        fragments.add(CourseCommentFragment.newInstance(courseInfo));
        fragments.add(CourseArticleFragment.newInstance(courseInfo));
        pageAdapter = new CourseStudyPageAdapter(getSupportFragmentManager(), getApplicationContext(), fragments);
        mViewpager.setAdapter(pageAdapter);
        // Keeps up to two pages on each side alive. With four pages and index 1 selected, indexes
        // -1 to 3 cover all four, so all four stay loaded.
        mViewpager.setOffscreenPageLimit(2);
        mTabs.setViewPager(mViewpager);
        // Opens on CourseStudyFragment; loadCourseInfo's dialog branch and openDownloadPage also
        // return to index 1.
        mViewpager.setCurrentItem(1);

        List<Fragment> tabFragmentsAi = new ArrayList<>();
        tabFragmentsAi.add(CourseAiEasyLearnFragment.newInstance());
        tabFragmentsAi.add(CourseAiCompanionFragment.newInstance());
        CourseAiPagerAdapter pageAdapterAi = new CourseAiPagerAdapter(getSupportFragmentManager(), tabFragmentsAi);
        mVpCourseAi.setAdapter(pageAdapterAi);
        mVpCourseAi.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                updateAiTabs(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Fixed-list adapter for the AI panel. It holds the list it was given and serves fragments by
     * position.
     */
    private class CourseAiPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public CourseAiPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Picks a prompt for the current network and pauses playback through showNonWifiDialog. On
     * mobile data it warns only for non-local play, and only when MobileNetDownloadCache does not
     * allow it. With no connection it always prompts, using a different message for local play. On
     * Wi-Fi nothing happens.
     */
    private void checkNetworkState() {
        // The new instance is discarded; the checks below are static calls.
        new NetStateManager();
        if (NetStateManager.isConnected() && !NetStateManager.isWifi()) {
            if (!localPlay && !MobileNetDownloadCache.isAllowDownloading()) {
                showNonWifiDialog(getString(R.string.non_wifi_video_tips), getString(R.string.carry_on));
            }
        } else if (!NetStateManager.isConnected()) {
            if (localPlay) {
                showNonWifiDialog(getString(R.string.Need_traffic), getString(R.string.string));
            } else {
                showNonWifiDialog(getString(R.string.please_check), getString(R.string.ok));
            }
        }
    }

    /**
     * Opens this page with params copied into the intent extras. parent must be an Activity,
     * because it is cast to set the slide transition.
     */
    public static void start(Context parent, Bundle params) {
        Intent intent = new Intent(parent, CourseStudyActivity.class);
        if (params != null) {
            intent.putExtras(params);
        }
        parent.startActivity(intent);
        ((Activity) parent).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Set by the course_comment_netWrong event. The reply bar shows only on page 2 while this is
     * true.
     */
    boolean replyVisible = true;

    @ReceiveEvents(name = "course_comment_netWrong")
    private void onMutualLogin(String name, boolean visible) {
        replyVisible = visible;
        int currentItem = mViewpager.getCurrentItem();
        // A true flag shows the bar only if page 2 is current; on other pages the visibility is
        // left as it is.
        if (visible && currentItem == 2) {
            mRlReply.setVisibility(View.VISIBLE);
        } else if (!visible) {
            mRlReply.setVisibility(View.GONE);
        }
    }

    @ReceiveEvents(name = "commentCatchSketch")
    private void onCommentCatchSketch(Object data) {
        if (data != null && !TextUtils.isEmpty(data.toString())) {
            replyText = "" + data.toString();
            mEtReply.setText(data.toString());
            etSend.setTextColor(getResources().getColor(R.color.red_ffe2241d));
            etSend.setEnabled(true);
        } else {
            replyText = "";
            mEtReply.setText(R.string.course_comment_hint);
            etSend.setTextColor(getResources().getColor(R.color.gray_9b));
            etSend.setEnabled(false);

        }
    }

    @ReceiveEvents(name = "action_downloading")
    private void onActionDownloading(String name, boolean isShowDownloadImage) {
        // Switches the player's download indicator on or off.
        if (isShowDownloadImage) {
            jzVideo.downloadVideoImg();
            LogUtils.logError(tag, "refreshDownload: ------开始----");
        } else {
            jzVideo.downloadStopVideoImg();
            LogUtils.logError(tag, "refreshDownload: ------停止----");
        }
    }

    /**
     * Errors from the request itself show a network error. Only a response code of 0 leads to
     * playback.
     */
    private void loadCourseInfo() {
        bindLifecycle(getPresenter().getCourseApi().getCourseInfo2(courseInfo.getCourseId(), courseInfo.getCourseTitle(), courseInfo.getCircleId())).subscribe(new rx.functions.Action1<BaseEntry<CourseInfoEntry>>() {
            @Override
            public void call(BaseEntry<CourseInfoEntry> entry) {
                int errorCode = entry.getCode();
                String message = entry.getMessage();
                if (errorCode == 0) {
                    CourseInfoEntry data = entry.getData();
                    CourseInfoEntryMap map = data.getCourseInfoEntryMap();
                    // This local CourseInfo shadows the courseInfo field. It is only posted to the
                    // pages; the field's ids stay in use everywhere else.
                    CourseInfo courseInfo = map.getCourseInfo();
                    if (courseInfo != null) {
                        // handed on once the pages exist (the pager makes them at its first layout)
                        mViewpager.post(() -> EventTracker.postValue("courseInfo", courseInfo));
                    }

                    List<CourseContent> courseContents = map.getCourseContentList().getCourseContents();
                    // Only the first content's code is checked. Code 0 (or an empty list) stores the
                    // list and plays; code 1 shows its message in a dialog that finishes the activity
                    // on confirm.
                    if (courseContents != null && (courseContents.isEmpty() || courseContents.get(0).getCode() == 0)) {
                        CourseStudyActivity.this.courseContents = courseContents;
                        playFirstContent();
                    } else if (courseContents != null && courseContents.get(0).getCode() == 1) {
                        showSingleDialog(courseContents.get(0).getMessage(), getString(R.string.know));
                        mViewpager.setCurrentItem(1);
                    }
                } else {
                    // A non-zero code shows the message. Alert type A1 uses the one-button dialog,
                    // which finishes the activity on confirm; any other type gets a toast.
                    String alertType = entry.getAlertType();
                    if (alertType != null && alertType.equals("A1")) {
                        showSingleDialog(message, getString(R.string.know));
                    } else {
                        showToast(message);
                    }
                }
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Transport errors only show the network error, and nothing is retried.
                showNetworkError();
            }
        });
    }

    /**
     * Posts a course comment. On success, the draft is deleted and the comment list is told to
     * refresh. On failure, the current text is kept as a draft. Both paths swap the progress bar
     * back to the send button that sendReply hid.
     */
    private void publishComment(String content) {
        bindLifecycle(getPresenter().getCourseApi().postComment("course", courseInfo.getCourseId(), content)).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                deleteReplySketch();
                showToast(getString(R.string.publish_success));
                EventTracker.post("refreshCommentData");

                etSend.setVisibility(View.VISIBLE);
                pbSending.setVisibility(View.GONE);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                saveReplySketch();

                showNetworkError();

                etSend.setVisibility(View.VISIBLE);
                pbSending.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Saves mEtReply's text as the user's draft, updating the row findReplySketch returns or
     * creating one. The save runs in an ActiveAndroid transaction. The text is then posted under
     * commentCatchSketch, the event onCommentCatchSketch listens to.
     */
    private void saveReplySketch() {
        String content = "";
        if (mEtReply != null) {
            content = mEtReply.getText().toString();
        }
        // Empty text deletes the draft instead of storing an empty row.
        if (TextUtils.isEmpty(content)) {
            deleteReplySketch();
            return;
        }

        ReplySketch dbReplySketch = findReplySketch();
        if (dbReplySketch == null) {
            dbReplySketch = new ReplySketch();
        }
        dbReplySketch.setUid(AuthProvider.INSTANCE.getUserName());
        dbReplySketch.setContent(content);
        dbReplySketch.setReplyId(getQuestionId());

        ActiveAndroid.beginTransaction();
        dbReplySketch.save();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();

        EventTracker.postValue("commentCatchSketch", content);
    }

    /**
     * Text to send, kept in step with the commentCatchSketch event.
     */
    private String replyText = "";

    /**
     * Checks the trimmed length but sends the text untrimmed. For example, "  hi " passes with
     * length 2 and is posted with its spaces. More than 200 trimmed characters is refused with a
     * toast.
     */
    private void sendReply() {
        if (replyText.trim().length() == 0) {
            showToast(getResources().getString(R.string.common_reply_length_empty));
            return;
        }
        if (replyText.trim().length() > 200) {
            showToast(getResources().getString(R.string.common_reply_length_too_long_s));
            return;
        }
        // The send button is hidden while the request runs, which blocks a second send until
        // publishComment restores it.
        etSend.setVisibility(View.GONE);
        pbSending.setVisibility(View.VISIBLE);
        publishComment(replyText);
    }

    /**
     * Pauses playback and shows a one-button notice whose confirm finishes the activity.
     */
    @ReceiveEvents(name = "same_a_course_no")
    private void onSameCourseNo(String unused) {
        LogUtils.logError("TAG", "setSameACourseNo: -----同时只支持一门课程学习且计时----");
        if (jzVideo != null) {
            jzVideo.pause();
        }
        showSingleDialog(getString(R.string.same_a_course_no), getString(R.string.know));
    }

    View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that ClickUtil.isFastClick flags are ignored.
            if (ClickUtil.isFastClick()) {
                return;
            }
            int i = mViewpager.getCurrentItem();
            if (v.getId() == R.id.et_send) {
                sendReply();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_reply:
                UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<CommonReplyDialogFragment>() {
                    @Override
                    public CommonReplyDialogFragment build() {
                        // The reply dialog is tied to this course through its id and the course
                        // type.
                        return CommonReplyDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.COURSE_COMMENT, courseInfo.getCourseId(), "course"));
                    }
                }, CommonReplyDialogFragment.TAG);
                break;
            case R.id.img_ai:
                EventTracker.post("course_study_ai");
                updateAiTabs(0);
                mVpCourseAi.setCurrentItem(0);
                mLlAi.setVisibility(View.VISIBLE);
                break;
            case R.id.img_ai_close:
                // INVISIBLE hides the panel but keeps its layout space.
                mLlAi.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_yixue:
                updateAiTabs(0);
                mVpCourseAi.setCurrentItem(0);
                break;
            case R.id.tv_yixueleban:
                updateAiTabs(1);
                mVpCourseAi.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the first AI tab for position 0 and the second tab for any other value.
     */
    private void updateAiTabs(int position) {
        if (position == 0) {
            tv_yixue.setTextColor(getResources().getColor(R.color.blue_3b70ff));
            tv_yixue.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rect_round_solid_ffffff_4));
            tv_yixueleban.setTextColor(getResources().getColor(R.color.black_33));
            tv_yixueleban.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rect_round_solid_ebeef6_2));
        } else {
            tv_yixueleban.setTextColor(getResources().getColor(R.color.blue_3b70ff));
            tv_yixueleban.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rect_round_solid_ffffff_4));
            tv_yixue.setTextColor(getResources().getColor(R.color.black_33));
            tv_yixue.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rect_round_solid_ebeef6_2));
        }
    }

    /**
     * Built once and then reused. Its platforms come from JShareInterface.getPlatformList on the
     * first call, minus WechatFavorite, SinaWeiboMessage and QZone. The select listener is also
     * attached only once.
     */
    private void showShareMenu() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            List<String> platformList = JShareInterface.getPlatformList();
            if (platformList != null) {
                for (String platFormName : platformList) {
                    SharePlatform platform = getSharePlatform(platFormName);
                    if ("WechatFavorite".equals(platFormName) || "SinaWeiboMessage".equals(platFormName) || "QZone".equals(platFormName)) {
                        // 收藏和分享 QQ空间不可用
                    } else {
                        shareDialog.addPlatform(platform);
                    }
                }
            }
            shareDialog.setOnPlatformSelectListener(shareListener);
        }
        shareDialog.show();
    }

    /**
     * Maps a platform name to its label resource key and icon name for the share dialog. In every
     * branch the selected icon is the same as the normal one. An unknown name becomes its own
     * label with an empty icon.
     */
    public static SharePlatform getSharePlatform(String platName) {
        String text = null;
        String icon = null;
        String selectIcon = null;
        if (platName.equals(Wechat.Name)) {// 微信好友
            text = "jiguang_socialize_text_weixin_key";
            icon = "jiguang_socialize_wechat";
            selectIcon = icon;
        } else if (platName.equals(WechatMoments.Name)) { // 微信朋友圈
            text = "jiguang_socialize_text_weixin_circle_key";
            icon = "jiguang_socialize_wxcircle";
            selectIcon = icon;
        } else if (platName.equals(WechatFavorite.Name)) { // 微信收藏
            text = "jiguang_socialize_text_weixin_favorite_key";
            icon = "jiguang_socialize_wxfavorite";
            selectIcon = icon;
        } else if (platName.equals(SinaWeibo.Name)) { // 新浪微博
            text = "jiguang_socialize_text_sina_key";
            icon = "jiguang_socialize_sina";
            selectIcon = icon;
        } else if (platName.equals(SinaWeiboMessage.Name)) { // 新浪消息
            text = "jiguang_socialize_text_sina_msg_key";
            icon = "jiguang_socialize_sina";
            selectIcon = icon;
        } else if (QQ.Name.equals(platName)) { // QQ
            text = "jiguang_socialize_text_qq_key";
            icon = "jiguang_socialize_qq";
            selectIcon = icon;
        } else if (QZone.Name.equals(platName)) { // QQ 空间
            text = "jiguang_socialize_text_qq_zone_key";
            icon = "jiguang_socialize_qzone";
            selectIcon = icon;
        } else {
            text = platName;
            icon = "";
            selectIcon = icon;
        }
        return ShareDialog.createPlatform(text, platName, icon, selectIcon, 0);
    }

    /**
     * Shows the download view on page 1 and locks the pager. Swiping and tab clicks stay off, with
     * greyed unselected tabs, until onDownloadPageOffSlide undoes it. The download_image_clicks
     * event is posted 300 ms later.
     */
    private void openDownloadPage() {
        mViewpager.setCurrentItem(1);
        mViewpager.setSlide(false);
        mTabs.setCurrentTab(1);
        mTabs.setTextUnselectColor(getResources().getColor(R.color.black_c5));
        LinearLayout linearLayout = (LinearLayout) mTabs.getChildAt(0);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View tabView = linearLayout.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(false);
            }
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                EventTracker.post("download_image_clicks");
            }
        }, 300);
    }

    /**
     * Picks and loads a content when none is set, then checks course expiry and the network. Among
     * contents flagged isLastStudy the last one wins: with flags at indexes 1 and 3, index 3 is
     * loaded. The content is loaded with pause true, so playback does not start by itself. A null
     * or empty list only shows a toast.
     */
    private void playFirstContent() {
        if (currentContent == null) {
            if (courseContents != null && courseContents.size() > 0) {
                CourseContent content = courseContents.get(0);
                int index = 0;
                for (int i = 0; i < courseContents.size(); i++) {
                    if (courseContents.get(i).isLastStudy()) {
                        content = courseContents.get(i);
                        index = i;
                    }
                }
                CourseCatalogObject playObject = new CourseCatalogObject();
                String titles = MediaUtil.getTitles(content.getCourseId(), content.getCourseContentId(), courseInfo.getCircleId());
                // A downloaded file counts as local only if a download task with the same titles
                // has state 1. When the file exists but no such task is found, the play object's
                // default is left in place.
                boolean fileExist = MediaUtil.isFileExist(titles, this);
                if (fileExist) {
                    List<AbsEntity> totalTaskList = Aria.download(self).getTotalTaskList();
                    for (int i = 0; i < totalTaskList.size(); i++) {
                        String taskTitles = totalTaskList.get(i).getTitles();
                        int state = totalTaskList.get(i).getState();
                        if (taskTitles.equals(titles)) {
                            // 状态是已完成
                            if (state == 1) {
                                playObject.setLocalPlay(true);
                            }
                        }
                    }
                } else {
                    playObject.setLocalPlay(false);
                }
                playObject.setTitle(content.getContentTitle());
                playObject.setCircleId("" + courseInfo.getCircleId());
                playObject.setCourseContentId("" + content.getCourseContentId());
                // Video type 1 gets a fixed poster drawable; other types get the course photo.
                if (content.getVideoType() == 1) {
                    jzVideo.setPoster(R.drawable.audio_default_content_live_not_start);
                } else {
                    jzVideo.setPoster(courseInfo.getCoursePhoto());
                }
                onPlayVideo(content, playObject, true, index, false);
            } else {
                showToast("该课程无视频课件");
            }
        }
        // Also reached when a content was already set, so the checks below run in either case.
        if (currentContent == null) {
            return;
        }
        String currentTitles = MediaUtil.getTitles(currentContent.getCourseId(), currentContent.getCourseContentId(), courseInfo.getCircleId());
        AbsEntity entity = null;
        // The last task whose titles match the current content decides whether it counts as
        // downloaded (state 1).
        List<AbsEntity> totalTaskList = Aria.download(self).getTotalTaskList();
        for (int i = 0; i < totalTaskList.size(); i++) {
            String taskTitles = totalTaskList.get(i).getTitles();
            if (taskTitles.equals(currentTitles)) {
                entity = totalTaskList.get(i);
            }
        }

        // An out-of-date course shows CircleOutOfDateFragment instead of any network prompt.
        if (courseInfo.isOutOfDate()) {
            UiUtil.showDialog(
                    getSupportFragmentManager(),
                    new UiUtil.DialogBuilder<CircleOutOfDateFragment>() {
                        @Override
                        public CircleOutOfDateFragment build() {
                            return CircleOutOfDateFragment.newInstance(2);
                        }
                    },
                    CircleOutOfDateFragment.TAG);
        } else {
            // Mirrors checkNetworkState, but it tests the download task's state instead of
            // localPlay and passes canResume as false. For example, on mobile data, without
            // MobileNetDownloadCache allowing it and with no finished task, the non-Wi-Fi prompt
            // is shown.
            if (NetStateManager.isConnected() && !NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading() && (entity == null || entity.getState() != 1)) {
                showCommonDialog(getString(R.string.non_wifi_video_tips), getString(R.string.carry_on), false);
            } else if (!NetStateManager.isConnected()) {
                if (entity != null && entity.getState() == 1) {
                    showCommonDialog(getString(R.string.Need_traffic), getString(R.string.string), false);
                } else {
                    showCommonDialog(getString(R.string.please_check), getString(R.string.ok), false);
                }
            }
        }
    }

    /**
     * Pauses playback and shows a notice whose confirm finishes the activity.
     */
    @ReceiveEvents(name = "Study_Progress_Upload_Task_Failure")
    private void onProgressUploadFailure(String unused) {
        LogUtils.logError("TAG", "tudyProgressUploadTaskFailure: -----异常补时----");
        if (jzVideo != null) {
            jzVideo.pause();
        }
        showSingleDialog(getString(R.string.tudy_progress_upload_task_failure), getString(R.string.know));
    }

    /**
     * Builds an online StudyProgress and starts a StudyProgressTask for it. nextClick passes true
     * and the heartbeat passes false. Nothing is sent without a content id, for an out-of-date
     * circle, or when the content id converts to 0. Both ids convert with 0 as the default.
     */
    private void uploadProgress(boolean isFinish) {
        LogUtils.logError(tag, "uploadProgress: --在线上报---");
        if (StringUtils.isEmpty(currentContentId)) {
            return;
        }

        if (circleOutOfDate) {
            return;
        }

        long resourceId = StringUtils.toLong(currentContentId, 0L);
        long circleIdInner = StringUtils.toLong(circleId, 0L);
        if (resourceId == 0) {
            return;
        }

        StudyProgress progress = new StudyProgress();
        progress.setFinish(isFinish);
        progress.setOffline(false);
        progress.setResourceId(resourceId);
        progress.setCircleId(circleIdInner);
        progress.setUserName(AuthProvider.INSTANCE.getUserName());
        StudyProgressTask task = new StudyProgressTask(this, progress);
        task.start();
    }

    /**
     * Hooks up the send button and the page listener that keeps the reply bar to page 2. This
     * activity becomes the click handler for the reply bar and the AI controls.
     */
    private void bindListeners() {
        etSend.setOnClickListener(sendClickListener);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewpager.setCurrentItem(position);
                // The reply bar shows only on page 2, and only while replyVisible is set.
                if (2 == position) {
                    if (replyVisible) {
                        mRlReply.setVisibility(View.VISIBLE);
                    } else {
                        mRlReply.setVisibility(View.GONE);
                    }
                } else {
                    mRlReply.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRlReply.setOnClickListener(this);
        mImgAi.setOnClickListener(this);
        mImgAiClose.setOnClickListener(this);
        tv_yixue.setOnClickListener(this);
        tv_yixueleban.setOnClickListener(this);
    }

    /**
     * Draft key built from the user name; for example, u1 gives u1-question.
     */
    private String getQuestionId() {
        return AuthProvider.INSTANCE.getUserName() + "-question";
    }

    /**
     * Builds a play event with title play, uri start and mime type video. The circle id, course id
     * and content id go into the fileSize, startTime and endTime fields. Callers overwrite the
     * title and uri as needed.
     */
    private ResourceMeta buildPlayEvent(int newState, long duration) {
        ResourceMeta resourceMeta = new ResourceMeta();

        long currentPositionWhenPlaying = jzVideo.getCurrentPositionWhenPlaying();

        // The position comes from the player, except in state 7, where the given duration is used.
        if (newState == 7) {
            currentPositionWhenPlaying = duration;
        }
        long circleId = courseInfo.getCircleId();
        long startTime = courseInfo.getCourseId();
        long endTime = -1L;
        // currentContentId must be empty or numeric, because Long.valueOf throws on other text. An
        // empty id gives -1.
        if (!currentContentId.isEmpty()) {
            endTime = Long.valueOf(currentContentId);
        }

        resourceMeta.setTitle("play");
        resourceMeta.setUri("start");
        resourceMeta.setMimeType("video");
        resourceMeta.setFileSize(circleId);
        resourceMeta.setStartTime(startTime);
        resourceMeta.setEndTime(endTime);


        // Dividing by 1000 turns 125400 into 125; the remainder is dropped.
        resourceMeta.setDuration(currentPositionWhenPlaying / 1000);

        return resourceMeta;
    }

    /**
     * Clears the shown draft first, so the reply bar resets even when no row is stored. Then it
     * deletes the row in a transaction.
     */
    public void deleteReplySketch() {
        EventTracker.postValue("commentCatchSketch", "");

        ReplySketch dbReplySketch = findReplySketch();
        if (dbReplySketch == null) {
            return;
        }

        ActiveAndroid.beginTransaction();
        dbReplySketch.delete();
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }

    /**
     * Moves to the entry after currentIndex, saving the current content's progress as 1 first. At
     * the end of the list nothing else happens: with 5 contents and currentIndex 4, nextIndex 5 is
     * not below size 5.
     */
    public void playNextContent() {
        LogUtils.logError(tag, "PlayProcess: -保存222--" + currentContentId + "--" + currentUserId + "--" + 1);

        MediaProgressUtil.saveVideoProgress(currentContentId, currentUserId, 1, this);

        int nextIndex = currentIndex + 1;
        if (courseContents != null && courseContents.size() > nextIndex) {
            // currentIndex advances before checkCourseContent answers. If that request fails,
            // it is moved back and nothing new plays.
            currentIndex = nextIndex;

            CourseContent content = courseContents.get(nextIndex);
            // Playback waits for the access check. Only a successful reply builds the play object,
            // with the content's cc fields, and starts it with isNext true, so onPlayVideo skips
            // saving the old position.
            bindLifecycle(getPresenter().getCourseApi().checkCourseAccess(content.getCourseId(), content.getCourseContentId(), courseInfo.getCircleId()))
                    .subscribe(new rx.functions.Action1<BaseEntry>() {
                        @Override
                        public void call(BaseEntry baseEntry) {

                            CourseCatalogObject playObject = new CourseCatalogObject();
                            playObject.setTitle(content.getContentTitle());
                            playObject.setCcvid(content.getCcvid());
                            playObject.setCcSiteId(content.getCcSiteId());
                            playObject.setCcKey(content.getCcKey());
                            playObject.setCircleId("" + courseInfo.getCircleId());
                            playObject.setCourseContentId("" + content.getCourseContentId());
                            onPlayVideo(content, playObject, false, nextIndex, true);
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            currentIndex = nextIndex - 1;
                        }
                    });

        }
    }

    @Override
    public void setIntroduction(String introduction) {
        // The introduction becomes the share body text.
        replyContent = introduction;
    }

    @Override
    public void onNetworkChanged(int networkType) {
        // Changes while paused are ignored; onResume runs the same check anyway.
        if (paused) {
            return;
        }
        checkNetworkState();
    }

    @Override
    public void finish() {
        super.finish();
        // Reverse slide transition on every finish.
        overridePendingTransition(R.anim.slide_in_1, R.anim.slide_out_1);
    }

    /**
     * Switches the player to a content; it is called by playFirstContent, playNextContent and
     * through the PlayListener interface. Re-selecting the content that is already in state 5 or 6
     * does nothing. The access check runs alongside the load and only shows a network error on
     * failure; it does not hold the load back.
     */
    @Override
    public void onPlayVideo(CourseContent courseContent, CourseCatalogObject object, boolean pause, int index, boolean isNext) {
        if (currentContentId != null && currentContentId.equals(object.getCourseContentId())) {
            int state = jzVideo.state;
            if (state == 5 || state == 6) {
                return;
            }
        }

        // Ai 优课伴学
        int aiOpenState = courseContent.getAiOpenState();
        // The AI button is hidden when aiOpenState is 0.
        if (aiOpenState == 0) {
            mImgAi.setVisibility(View.GONE);
        } else {
            mImgAi.setVisibility(View.VISIBLE);
        }


        bindLifecycle(
                getPresenter().getCourseApi().checkCourseAccess(courseContent.getCourseId(), courseContent.getCourseContentId(), courseInfo.getCircleId())).subscribe(
                new rx.functions.Action1<BaseEntry>() {
                    @Override
                    public void call(BaseEntry baseEntry) {
                        LogUtils.logError("TAG", "avoid:-----111---- ");
                    }
                },
                new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showNetworkError();
                    }
                });
        // The player is registered as a lifecycle observer only once per activity.
        if (!videoInitialized) {
            getLifecycle().addObserver(jzVideo);
            videoInitialized = true;
        }

        currentIndex = index;

        // The position still belongs to the outgoing content, because the new source is set
        // further down.
        int position = (int) jzVideo.getCurrentPositionWhenPlaying();

        // Saves the outgoing content's position before currentContentId is replaced below, which
        // needs the old id. The save is skipped for autoplay (isNext), for position 0 and when
        // there is no user id.
        if (currentContentId != null && !currentContentId.isEmpty() && currentUserId != null && !isNext && position != 0) {
            LogUtils.logError(tag, "PlayProcess: -保存111--" + currentContentId + "--" + currentUserId + "--" + position);
            MediaProgressUtil.saveVideoProgress(currentContentId, currentUserId, position, this);

            LogUtils.logError(tag, "PlayProcess: jzVideo.state=====" + jzVideo.state);
            // If the outgoing content is the last one in courseContents and the player is in state
            // 7, the saved value is overwritten with 1. This needs courseContents to be non-empty.
            if ((Long.parseLong(currentContentId) == courseContents.get(courseContents.size() - 1).getCourseContentId()) && (jzVideo.state == 7)) {
                LogUtils.logError(tag, "PlayProcess: -保存333--" + currentContentId + "--" + currentUserId + "--" + position);
                MediaProgressUtil.saveVideoProgress(currentContentId, currentUserId, 1, this);
            }
        }

        currentContent = courseContent;

        // Switching content closes the AI panel.
        mLlAi.setVisibility(View.INVISIBLE);
        // Without a play object, only currentContent, the AI button and the AI panel change.
        if (object != null) {
            localPlay = object.isLocalPlay();
            circleId = object.getCircleId();
            currentContentId = object.getCourseContentId();
            LogUtils.logError(tag, "PlayProcess: isLocalPlay====" + localPlay);
            // Remote play uses the first video URL. A content with no videos keeps the previous
            // videoUrl.
            if (!localPlay) {
                CourseContentVideoList courseContentVideoList = courseContent.getVideoList();
                if (courseContentVideoList != null) {
                    videoList = courseContentVideoList.getCourseContents();
                    if (videoList != null && videoList.size() > 0) {
                        videoUrl = videoList.get(0).getVideoUrl();
                    }
                }
            } else {
                // Local play serves the downloaded .m3u8 file through the local server, which is
                // started on first use.
                String filePath = MediaUtil.getFilePath(MediaUtil.getTitles(courseContent.getCourseId(), Long.parseLong(currentContentId), Long.parseLong(circleId)), ".m3u8", this);
                if (localServer == null) {
                    localServer = new VideoLocalServer();
                    localServer.execute();
                }
                videoUrl = localServer.createLocalHttpUrl(filePath);
            }

            // Playback resumes from the position saved for this content and user.
            long videoProgress = MediaProgressUtil.getVideoProgress(currentContentId, currentUserId, this);
            LogUtils.logError(tag, "PlayProcess: -3333--" + currentContentId + "--" + currentUserId + "--" + videoProgress);
            if (courseContent.getVideoType() == 1) {
                sourceType = 0;
            } else {
                sourceType = 1;
            }

            jzVideo.setSource(videoUrl, "", videoProgress, sourceType);
            // Only a non-paused load starts playback and records continuousPlayId; a paused load
            // only sets the source.
            if (!pause) {
                updateContinuousPlay();
                jzVideo.startVideo();
            }
            jzVideo.changeNextBottonUi(true);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        loadUserInfo();
        setupVideoListeners();
        setupPages();
        bindListeners();
        loadCourseInfo();

        eventRegistrar = new NetworkMonitor(this);
        eventRegistrar.register(this);
    }

    @Override
    public void onBackPressed() {
        // Before any content has loaded, there is no position to save and no player to release.
        if (videoInitialized) {

            // If the player handles the back press itself, the activity stays open.
            if (Jzvd.backPress()) {
                return;
            }

            //  退出时若正在播放，发送播放结束事件
            if (jzVideo.state == 5) {
                ResourceMeta resourceMeta = buildPlayEvent(6, jzVideo.getDuration());
                resourceMeta.setTitle("play");
                resourceMeta.setUri("end");
                AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
            }

            playProgress = (int) jzVideo.getCurrentPositionWhenPlaying();

            // Saved even when the position is 0, unlike in onPause.
            MediaProgressUtil.saveVideoProgress(currentContentId, currentUserId, playProgress, this);
            LogUtils.logError(tag, "onPause: PlayProcess=== " + playProgress);

            // Releases the player before leaving, so it cannot keep playing behind the finishing
            // activity.
            Jzvd.releaseAllVideos();

        }
        // On Android 10 (API 29) the activity finishes with finishAfterTransition instead of the
        // default back handling.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            finishAfterTransition();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        lifecycleEvent = Lifecycle.Event.ON_CREATE;
    }

    @Override
    protected void onDestroy() {
        // The statics are cleared so a later instance starts without this one's user and content.
        currentUserId = "";
        currentContentId = "";

        if (eventRegistrar != null) {
            eventRegistrar.unregister(this);
            eventRegistrar = null;
        }
        localPlay = false;
        // With the handler gone, share results that arrive late are dropped by platformListener's
        // null checks.
        shareHandler = null;
        continuousPlayId = -1;
        lifecycleEvent = Lifecycle.Event.ON_DESTROY;
        // Only released if onPlayVideo registered it.
        if (videoInitialized) {
            jzVideo.release();
        }
        currentContent = null;
        // HeartBeatUtil is shared, so the speed chosen here must not carry over.
        HeartBeatUtil.INSTANCE.setSpeedMultiplier(1.0f);
        if (localServer != null) {
            localServer.finish();
            localServer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Marks the page as paused so onNetworkChanged ignores changes.
        paused = true;
        super.onPause();
        lifecycleEvent = Lifecycle.Event.ON_PAUSE;

        if (jzVideo != null) {
            playProgress = (int) jzVideo.getCurrentPositionWhenPlaying();
            // A position of 0 is not saved here, so an earlier saved position survives a pause
            // before playback.
            if (playProgress != 0) {
                MediaProgressUtil.saveVideoProgress(currentContentId, currentUserId, playProgress, this);
                LogUtils.logError(tag, "onPause: PlayProcess=== " + playProgress);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the id written by onSaveInstanceState. The user id comes from currentUser if
        // one was loaded.
        currentContentId = savedInstanceState.getString("saveVideoID");

        if (currentUser != null) {
            currentUserId = String.valueOf(currentUser.getUserId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Network prompts skipped while paused are caught up here.
        checkNetworkState();
        lifecycleEvent = Lifecycle.Event.ON_RESUME;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by onRestoreInstanceState under the same key.
        outState.putString("saveVideoID", currentContentId);
    }

    //lifecycle
    @Override
    protected void onStart() {
        super.onStart();
        lifecycleEvent = Lifecycle.Event.ON_START;
        // The heartbeat, which onStop stops, is restarted only for player states 5 and 6.
        if (playState == 5 || playState == 6) {
            HeartBeatUtil.INSTANCE.stopCountDown();

            startHeartBeat();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleEvent = Lifecycle.Event.ON_STOP;
        // No heartbeat runs while the activity is not visible.
        HeartBeatUtil.INSTANCE.stopCountDown();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return false;
    }

    /**
     * Pauses playback, saves the position (even 0) and shows the prompt with canResume true.
     * checkNetworkState is its caller.
     */
    public void showNonWifiDialog(String msg, String btnName) {
        if (jzVideo != null) {
            jzVideo.pause();
            playProgress = (int) jzVideo.getCurrentPositionWhenPlaying();
            MediaProgressUtil.saveVideoProgress(currentContentId, currentUserId, playProgress, this);
            LogUtils.logError(tag, "PlayProcess: ---" + currentContentId + "--" + currentUserId + "--" + playProgress);
        }
        showCommonDialog(msg, btnName, true);
    }
}
