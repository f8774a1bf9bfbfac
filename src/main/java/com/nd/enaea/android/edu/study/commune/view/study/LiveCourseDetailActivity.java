/*
 * Shows one live course's detail screen, reading the course record from the launching intent and
 * refetching the course from the server on every resume. loadRemoteData picks the layout from
 * hasVideo: a two-tab pager with an intro page and a playback list, or a single detail page, or
 * the matching error page with a refresh button. It inserts that layout into changeView after
 * onResume has cleared it. The watch button goes through onClick and enterLiveCourse to the live
 * screen, and a 111/222 result hides the button on every later rebuild. Playback rows go through
 * playCourse, which either fetches a record URL or plays the first video URL of the row.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.commune.data.model.CourseContentVideoList;
import com.nd.enaea.android.commune.data.model.EnterLiveCourseForMobileDTO;
import com.nd.enaea.android.commune.data.model.EnterLiveCourseForMobileEntry;
import com.nd.enaea.android.commune.data.model.EnterRecordCourseForMobileEntry;
import com.nd.enaea.android.commune.data.model.EnterRecordCourseForMobileMap;
import com.nd.enaea.android.commune.data.model.LiveCourseShowDTOS;
import com.nd.enaea.android.commune.data.model.StuLiveCourseContent;
import com.nd.enaea.android.commune.data.model.StuLiveCourseEntry;
import com.nd.enaea.android.commune.data.model.VideoList;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.LoadingNoCancleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubActivity;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.util.common.time.DurationFormatter;
import com.nd.enaea.android.util.common.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;

import rx.functions.Action1;

/**
 * 直播详情页
 */
public class LiveCourseDetailActivity extends AbsSubActivity implements View.OnClickListener {

    /**
     * Used as the log tag and also as the fragment tag under which the single loading dialog is
     * stored and later found again.
     */
    private static final String LOG_TAG = "LiveCourseDetailActivity";
    public static final String TAG = "LiveCourseDetailActivity";

    /**
     * Set to this activity in initContent before anything else, because screen-size lookups,
     * toasts and intents below use it.
     */
    private Context context;
    /**
     * Stays -1 when the intent has no circleId; -1 skips the access check in playCourse and hides
     * progress text in the playback list.
     */
    private long circleId = -1;

    @BindView(R.id.return_back)
    LinearLayout mReturnBack;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    /**
     * Created once by bindRightCourseView and reused on later reloads, so each newly inflated
     * ListView gets the same adapter over contentList.
     */
    private ContentListAdapter contentAdapter;

    /**
     * Holds the playback rows of the latest successful load; it is cleared and refilled in place,
     * and the adapter keeps a reference to this same list.
     */
    List<StuLiveCourseContent> contentList = new ArrayList<StuLiveCourseContent>();

    /**
     * True until a load returns a non-null course; only while it is true does loadRemoteData show
     * the loading state.
     */
    private boolean isFirstLoad = true;

    /**
     * Copied from the intent's course record in initData; it decides between the tabbed layouts
     * and the single-page layouts on success and on failure.
     */
    private boolean hasVideo;
    /**
     * Cleared in onSaveInstanceState and set again in onResume, so showLoadingDialog does not show
     * a fragment after the state has been saved.
     */
    private boolean isResumed = true;

    private LiveCourseShowDTOS liveCourseShowDTO;

    //隐藏布局界面
    @BindView(R.id.change_view_id)
    LinearLayout changeView;

    /**
     * The watch buttons of the single-page and tabbed layouts, kept so onActivityResult can hide
     * whichever one is current.
     */
    private TextView tvOne;
    private TextView tvTwo;
    private long liveId = -1;
    /**
     * Read from the intent; CoursePagerAdapter compares it with 回顾 to choose the tab title pair.
     */
    private String newCourseStatus;
    /**
     * Refreshed on every bind from the server's course record; onClick checks it before letting
     * the watch button enter the live course.
     */
    private String operationState;

    /**
     * Set only by a 111/222 activity result; the bind methods check it so the watch button stays
     * hidden after every later rebuild of the layout.
     */
    private boolean hasEnteredLive = false;

    private LoadingNoCancleDialogFragment loadingDialog;


    /**
     * Fills the intro tab of the tabbed layout from the course record and sets up its watch
     * button, keeping the button in tvTwo.
     */
    private void bindLeftCourseView(LiveCourseShowDTOS liveCourseShowDTO, View lyout) {
        String courseName = liveCourseShowDTO.getTitle();
        liveCourseShowDTO.getEndTime();
        liveCourseShowDTO.getStartTime();
        long contentLength = liveCourseShowDTO.getContentLength();
        // contentLength is in seconds and becomes whole minutes by integer division, for example
        // 150 becomes 2 and 59 becomes 0.
        contentLength = contentLength / 60;
        // The description is unescaped twice so that text escaped twice shows as markup
        // characters, for example &amp;lt; goes to &lt; and then to <.
        String coureseDes = liveCourseShowDTO.getCourseDescription();
        //两次反转义
        coureseDes = StringEscapeUtils.unescapeHtml3(StringEscapeUtils.unescapeHtml3(coureseDes));
        String live_user = liveCourseShowDTO.getTeacherPhoto();
        String live_username = liveCourseShowDTO.getTeacherName();
        String live_userdes = liveCourseShowDTO.getLectureDescription();
        tvTwo = lyout.findViewById(R.id.learb_id_two);
        TextView live_timelength_tv = lyout.findViewById(R.id.left_course_time);

        liveCourseShowDTO.getNewCourseStatus();

        String courseStatus = liveCourseShowDTO.getCourseStatus();
        operationState = liveCourseShowDTO.getOperationState();

        String operationButtons = liveCourseShowDTO.getNewOperationStates();

        // The tag carries the course title; onClick passes it to enterLiveCourse, which forwards
        // it as the live screen's title.
        tvTwo.setTag(courseName);
        tvTwo.setText(operationButtons);
        // A played course, or one already entered from here, hides the button; unplay shows a
        // disabled grey label; any other status enables it as the watch button.
        if ("played".equals(courseStatus) || hasEnteredLive) {
            tvTwo.setVisibility(View.GONE);
        } else if ("unplay".equals(courseStatus)) {
            tvTwo.setBackgroundColor(getResources().getColor(R.color.gray_b2));
            tvTwo.setEnabled(false);
            tvTwo.setText("即将开始");
        } else {
            tvTwo.setBackgroundColor(getResources().getColor(R.color.header_primary));
            tvTwo.setEnabled(true);
            tvTwo.setText("观看直播");
        }
        TextView titleTextView = lyout.findViewById(R.id.titleTextViewId);
        TextView termofvalidityId = lyout.findViewById(R.id.termofvalidityId);
        TextView courseDesId = lyout.findViewById(R.id.course_des_id);
        SimpleDraweeView live_userId = lyout.findViewById(R.id.live_user);
        TextView live_usernameId = lyout.findViewById(R.id.live_username);
        TextView live_userdes_tv = lyout.findViewById(R.id.live_userdes);

        titleTextView.setText(courseName);
        termofvalidityId.setText("上课时间:\t" + liveCourseShowDTO.getCourseTime());
        live_timelength_tv.setText("课程时长:\t" + contentLength + "分钟");
        courseDesId.setText(coureseDes);
        live_userId.setImageURI(Uri.parse(live_user));
        live_usernameId.setText(live_username);
        live_userdes_tv.setText(live_userdes);
        tvTwo.setOnClickListener(this);

    }

    /**
     * Shows the playback list, or the no-content message when the course has no video; the rows
     * come from the contentList field, not from the gstudent argument.
     */
    private void bindRightCourseView(List<StuLiveCourseContent> gstudent, View lyout) {
        ListView video_listId_tv = lyout.findViewById(R.id.live_list_id);
        RelativeLayout mRlEmpty = lyout.findViewById(R.id.vg_empty_container);
        TextView mTvEmpty = lyout.findViewById(R.id.tv_empty);

        // The early return leaves the list without an adapter, so only the empty message is
        // visible.
        if (!hasVideo) {
            if (mRlEmpty != null) {
                mRlEmpty.setVisibility(View.VISIBLE);
                if (mTvEmpty != null) {
                    mTvEmpty.setText(getString(R.string.no_content));
                    mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
                }
            }
            return;
        } else {
            if (mRlEmpty != null) {
                mRlEmpty.setVisibility(View.GONE);
            }
        }
        video_listId_tv.setDivider(null);
        if (contentAdapter == null) {
            contentAdapter = new ContentListAdapter(contentList);
        }
        // setContents points the adapter at contentList again, and notifyDataSetChanged redraws
        // the rows after the list was refilled.
        video_listId_tv.setAdapter(contentAdapter);
        contentAdapter.setContents(contentList);
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * 无直播回放加载页面，无详情加载失败的页面
     */
    private void showEmptyViewOne() {

        // Builds the single-page error layout: the watch button is hidden and the message depends
        // on whether a network is connected.
        View view = getLayoutInflater().inflate(R.layout.live_detail_one, null, false);
        tvOne = view.findViewById(R.id.learb_id);

        tvOne.setVisibility(View.GONE);

        ImageView coverImg = view.findViewById(R.id.iv_image);
        RelativeLayout mRlEmpty = view.findViewById(R.id.vg_empty_container);
        TextView mTvRefresh = view.findViewById(R.id.tv_refresh);
        mRlEmpty.setVisibility(View.VISIBLE);
        mTvRefresh.setVisibility(View.VISIBLE);

        //为刷新按钮添加监听事件
        mTvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A fast repeat click is only tracked; otherwise the container is emptied first so
                // the reload result does not stack under this error page.
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (null != changeView)
                    changeView.removeAllViews();
                loadRemoteData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        TextView mTvEmpty = view.findViewById(R.id.tv_empty);

        // A connected device gets the server-error text and icon; a disconnected one gets the
        // check-network text and icon.
        if (NetworkUtils.isNetworkConnected(this)) {
            mTvEmpty.setText(R.string.server_exception_and_retry);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
        } else {
            mTvEmpty.setText(R.string.network_anomaly_please_check);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
        }


        // The cover is stretched to the full screen width and a third of its height, for example
        // 1080x1920 gives 1080x640, and FIT_XY fills that box.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImg.getLayoutParams();
        int width = CommuneUtils.getScreenWidth(context);
        int height = CommuneUtils.getScreenHeight(context);
        layoutParams.width = width;
        layoutParams.height = height / 3;

        coverImg.setLayoutParams(layoutParams);
        coverImg.setAdjustViewBounds(true);
        coverImg.setScaleType(ImageView.ScaleType.FIT_XY);
        if (null != changeView)
            changeView.addView(view);
    }


    /**
     * Builds the single-page detail for a course without video: cover image, texts and watch
     * button, with the same button rules and conversions as bindLeftCourseView.
     */
    private void addCourseDetailView(LiveCourseShowDTOS liveCourseShowDTO) {
        String courseImg = liveCourseShowDTO.getCoursePhotoPath();
        String courseName = liveCourseShowDTO.getTitle();
        liveCourseShowDTO.getEndTime();
        liveCourseShowDTO.getStartTime();
        long contentLength = liveCourseShowDTO.getContentLength();
        contentLength = contentLength / 60;
        String coureseDes = liveCourseShowDTO.getCourseDescription();
        //两次反转义
        coureseDes = StringEscapeUtils.unescapeHtml3(StringEscapeUtils.unescapeHtml3(coureseDes));
        String live_user = liveCourseShowDTO.getTeacherPhoto();
        String live_username = liveCourseShowDTO.getTeacherName();
        String live_userdes = liveCourseShowDTO.getLectureDescription();

        View view = getLayoutInflater().inflate(R.layout.live_detail_one, null, false);
        tvOne = view.findViewById(R.id.learb_id);
        // The tag holds the title that onClick passes on to enterLiveCourse.
        tvOne.setTag(courseName);

        liveCourseShowDTO.getNewCourseStatus();

        String courseStatus = liveCourseShowDTO.getCourseStatus();
        operationState = liveCourseShowDTO.getOperationState();
        String operationButtons = liveCourseShowDTO.getNewOperationStates();

        tvOne.setText(operationButtons);
        if ("played".equals(courseStatus) || hasEnteredLive) {
            tvOne.setVisibility(View.GONE);
        } else if ("unplay".equals(courseStatus)) {
            tvOne.setBackgroundColor(getResources().getColor(R.color.gray_b2));
            tvOne.setEnabled(false);
            tvOne.setText("即将开始");
        } else {
            tvOne.setBackgroundColor(getResources().getColor(R.color.header_primary));
            tvOne.setEnabled(true);
            tvOne.setText("观看直播");
        }

        ImageView coverImg = view.findViewById(R.id.iv_image);
        TextView titleTextView = view.findViewById(R.id.titleTextViewId);
        TextView termofvalidityId = view.findViewById(R.id.termofvalidityId);
        TextView live_timelength_tv = view.findViewById(R.id.course_time);
        TextView courseDesId = view.findViewById(R.id.course_des_id);
        SimpleDraweeView live_userId = view.findViewById(R.id.live_user);
        TextView live_usernameId = view.findViewById(R.id.live_username);
        TextView live_userdes_tv = view.findViewById(R.id.live_userdes);

        titleTextView.setText(courseName);
        termofvalidityId.setText("上课时间:\t" + liveCourseShowDTO.getCourseTime());
        live_timelength_tv.setText("课程时长:\t" + contentLength + "分钟");
        courseDesId.setText(coureseDes);
        live_userId.setImageURI(Uri.parse(live_user));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImg.getLayoutParams();
        int width = CommuneUtils.getScreenWidth(context);
        int height = CommuneUtils.getScreenHeight(context);
        layoutParams.width = width;
        layoutParams.height = height / 3;
        coverImg.setLayoutParams(layoutParams);

        coverImg.setAdjustViewBounds(true);
        coverImg.setScaleType(ImageView.ScaleType.FIT_XY);

        // Loads the cover through imageLoader with the placeholder and cache options from
        // buildImageOptions.
        imageLoader.displayImage(courseImg, coverImg, buildImageOptions());

        live_usernameId.setText(live_username);
        live_userdes_tv.setText(live_userdes);
        tvOne.setOnClickListener(this);
        if (null != changeView)
            changeView.addView(view);

    }


    /**
     * 有直播回放加载页面， 有直播回放加载失败的页面
     */
    private void addEmptyTabView() {

        // Builds the tabbed error layout for a course with video: both tabs hold the same empty
        // view with a refresh button and a network-dependent message.
        View view = getLayoutInflater().inflate(R.layout.live_detail_two, null, false);
        ImageView coverImg = view.findViewById(R.id.ivtwo_image);   //头部的图片加载

        //头部图片宽高
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) coverImg.getLayoutParams();
        // Same sizing as the other covers: full screen width and a third of the screen height.
        int width = CommuneUtils.getScreenWidth(context);
        int height = CommuneUtils.getScreenHeight(context);
        layoutParams.width = width;
        layoutParams.height = height / 3;
        coverImg.setLayoutParams(layoutParams);
        coverImg.setAdjustViewBounds(true);
        coverImg.setScaleType(ImageView.ScaleType.FIT_XY);


        //为课程简介和课程回放添加listview
        SlidingTabLayout tab_course_study = view.findViewById(R.id.tab_course_study);
        ViewPager live_main_vp = view.findViewById(R.id.live_main_vp);
        view.findViewById(R.id.split);

        // The list order fixes the tab order: index 0 is the intro tab and index 1 the playback
        // tab, matching the title arrays in CoursePagerAdapter.
        List<View> listViews = new ArrayList<>();
        //课程简介
        View leftView = getLayoutInflater().inflate(R.layout.include_empty_lesson_view, null, false);
        // Each tab inflates its own copy of the empty layout, because one View can have only one
        // parent in the pager.
        RelativeLayout mRlEmpty = leftView.findViewById(R.id.vg_empty_container);
        mRlEmpty.setVisibility(View.VISIBLE);
        TextView mTvRefresh = leftView.findViewById(R.id.tv_refresh);
        //刷新按钮添加监听事件
        mTvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (null != changeView)
                    changeView.removeAllViews();
                loadRemoteData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mTvRefresh.setVisibility(View.VISIBLE);
        TextView mTvEmpty = leftView.findViewById(R.id.tv_empty);

        if (NetworkUtils.isNetworkConnected(this)) {
            mTvEmpty.setText(R.string.server_exception_and_retry);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
        } else {
            mTvEmpty.setText(R.string.network_anomaly_please_check);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
        }


        //课程回放
        View rightView = getLayoutInflater().inflate(R.layout.include_empty_lesson_view, null, false);
        RelativeLayout mRlEmpty1 = rightView.findViewById(R.id.vg_empty_container);
        mRlEmpty1.setVisibility(View.VISIBLE);
        TextView mTvRefresh1 = rightView.findViewById(R.id.tv_refresh);
        //刷新按钮添加监听事件
        mTvRefresh1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (null != changeView)
                    changeView.removeAllViews();
                loadRemoteData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mTvRefresh1.setVisibility(View.VISIBLE);
        TextView mTvEmpty1 = rightView.findViewById(R.id.tv_empty);

        if (NetworkUtils.isNetworkConnected(this)) {
            mTvEmpty1.setText(R.string.server_exception_and_retry);
            mTvEmpty1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
        } else {
            mTvEmpty1.setText(R.string.network_anomaly_please_check);
            mTvEmpty1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
        }

        listViews.add(leftView);
        listViews.add(rightView);
        // An offscreen limit of 2 keeps both pages attached, so switching tabs does not destroy
        // and rebuild them.
        CoursePagerAdapter recordAdapter = new CoursePagerAdapter(listViews);
        live_main_vp.setAdapter(recordAdapter);
        live_main_vp.setOffscreenPageLimit(2);
        tab_course_study.setViewPager(live_main_vp);
        if (null != changeView)
            changeView.addView(view);
    }

    /**
     * 有直播回放加载页面， 有直播页面的布局
     */
    private void addTabbedCourseView(LiveCourseShowDTOS liveCourseShowDTO, List<StuLiveCourseContent> gstudent) {
        // Builds the tabbed layout for a course with video: cover, an intro tab bound by
        // bindLeftCourseView and a playback tab bound by bindRightCourseView.
        String courseImg = liveCourseShowDTO.getCoursePhotoPath();

        View view = getLayoutInflater().inflate(R.layout.live_detail_two, null, false);
        ImageView coverImg = view.findViewById(R.id.ivtwo_image);   //头部的图片加载


        //头部图片的宽高
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) coverImg.getLayoutParams();
        int width = CommuneUtils.getScreenWidth(context);
        int height = CommuneUtils.getScreenHeight(context);
        layoutParams.width = width;
        layoutParams.height = height / 3;
        coverImg.setLayoutParams(layoutParams);

        coverImg.setAdjustViewBounds(true);
        coverImg.setScaleType(ImageView.ScaleType.FIT_XY);

        imageLoader.displayImage(courseImg, coverImg, buildImageOptions());

        //为课程简介和课程回放添加listview
        SlidingTabLayout tab_course_study = view.findViewById(R.id.tab_course_study);
        ViewPager live_main_vp = view.findViewById(R.id.live_main_vp);
        view.findViewById(R.id.split);

        List<View> listViews = new ArrayList<>();
        // The intro tab must be bound before it is added, because binding also sets tvTwo and
        // operationState, which the watch button click reads.
        View leftView = getLayoutInflater().inflate(R.layout.live_course_left, null, false);
        //课程简介
        bindLeftCourseView(liveCourseShowDTO, leftView);
        //课程回放
        View rightView = getLayoutInflater().inflate(R.layout.live_course_right, null, false);
        // The rows come from contentList, which loadRemoteData has just refilled before calling
        // this method.
        bindRightCourseView(gstudent, rightView);


        listViews.add(leftView);
        listViews.add(rightView);
        CoursePagerAdapter recordAdapter = new CoursePagerAdapter(listViews);
        live_main_vp.setAdapter(recordAdapter);
        live_main_vp.setOffscreenPageLimit(2);
        tab_course_study.setViewPager(live_main_vp);

        if (null != changeView)
            changeView.addView(view);


    }

    /**
     * 配置显示错误状态文本提示
     */
    private void showEmptyErrorState() {
        // Sets the activity-level empty view to its error form: network or server text, spinner
        // hidden and refresh shown; each view is null-checked.
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkConnected(this)) {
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
    }

    /**
     * 加载远程数据
     */
    @SuppressLint("LongLogTag")
    private void loadRemoteData() {
        // Fetches the course for circleId and liveId and inserts one layout into changeView;
        // callers empty changeView first so layouts do not pile up.
        LogUtils.logError(LOG_TAG, "remoteData: -isFirst----" + isFirstLoad);
        // 第一次加载时显示加载状态
        if (isFirstLoad) {
            showLoadingState();
        }


        // bindLifecycle wraps the request before subscribe, and both callbacks below touch the
        // layouts and fields of this activity.
        bindLifecycle(getPresenter().getCourseApi().getLiveCourse(circleId, liveId)).subscribe(new Action1<BaseEntry<StuLiveCourseEntry>>() {
            @Override
            public void call(BaseEntry<StuLiveCourseEntry> loadNet) {
                int code = loadNet.getCode();
                String message = loadNet.getMessage();
                // A code of 0 with a null course record adds no layout and keeps isFirstLoad true,
                // so the next load shows the loading state again.
                if (code == 0) {
                    LiveCourseShowDTOS liveCourseShowDTO = loadNet.getData().getStuLiveCourseMap().getLiveCourseShowDTO();

                    if (liveCourseShowDTO != null) {

                        //已有数据
                        contentList.clear();
                        // The list is cleared just before this so a reload replaces the rows
                        // instead of appending to them; the rows are read only for courses with
                        // video.
                        if (hasVideo) {
                            List<StuLiveCourseContent> gstudent = loadNet.getData().getStuLiveCourseMap().getContentList().getContentList();
                            contentList.addAll(gstudent);
                            addTabbedCourseView(liveCourseShowDTO, contentList);
                        } else {
                            addCourseDetailView(liveCourseShowDTO);
                        }
                        // Only reached after a layout was added, so the loading state is skipped
                        // on later resumes while the old content is replaced.
                        isFirstLoad = false;
                    }


                } else {
                    // A non-zero code builds the error layout that matches hasVideo, then the
                    // message text picks a toast, a single-button dialog or a two-button dialog.
                    if (hasVideo) {
                        addEmptyTabView();
                    } else {
                        showEmptyViewOne();
                    }
                    if (message.equals("Toast")) {
                        showToast(message);
                    } else if (message.equals("A1")) {
                        showSingleDialog(message, getString(R.string.know));
                    } else if (message.equals("A2")) {
                        showCommonDialog(message);

                    }
                }
                // Runs on both code paths of a successful response; the activity's loading overlay
                // is hidden 300 ms later.
                hideLoadingDelayed();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On a failed request the loading overlay is hidden at once, because
                // hideLoadingDelayed is only called from the success callback.
                hideEmptyLayout();

                if (hasVideo) {
                    addEmptyTabView();
                } else {
                    showEmptyViewOne();
                }
            }
        });
    }

    /**
     * 展示空视图
     */
    private void showEmptyLayout() {
        // Shows the activity-level empty container that showLoadingState, showNoDataState and
        // hideEmptyLayout share.
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载状态
     */
    private void showLoadingState() {
        // The compound drawables are cleared so no error icon from a previous state stays beside
        // the loading text.
        showEmptyLayout();
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
        mTvRefresh.setVisibility(View.GONE);
    }


    /**
     * Shows one non-cancelable loading dialog, looking it up by LOG_TAG first so repeated calls
     * reuse an attached dialog instead of adding a second one.
     */
    private void showLoadingDialog() {
        FragmentManager fm = getSupportFragmentManager();

        loadingDialog = (LoadingNoCancleDialogFragment) fm.findFragmentByTag(LOG_TAG);
        if (loadingDialog == null) {
            loadingDialog = LoadingNoCancleDialogFragment.newInstance();
        }

        // The dialog is shown only if not already added and the activity is resumed, since a
        // fragment transaction after onSaveInstanceState throws.
        if (loadingDialog != null && !loadingDialog.isAdded() && isResumed) {
            loadingDialog.show(fm, LOG_TAG);
        }

        // setCancelable runs even when show was skipped; any exception from it is logged and
        // ignored.
        try {
            loadingDialog.setCancelable(false);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    /**
     * 显示无数据状态
     */
    private void showNoDataState() {
        // Like the loading state but with the spinner hidden and the no-data text; the refresh
        // button is left unchanged.
        showEmptyLayout();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_data);
        }
    }

    //课程回放播放视频
    @SuppressLint("LongLogTag")
    private void playRecordCourse(StuLiveCourseContent gstudent) {
        //显示加载状态
        showLoadingDialog();

        // The login value is wrapped as {"data": value} in JSON, Base64-encoded as UTF-8 without
        // line breaks and then URL-encoded; only the lengths are logged.
        String loginMasuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();

        Map<String, String> courseContents = new HashMap<>();
        courseContents.put("data", loginMasuss);

        String jsonImgList = new Gson().toJson(courseContents);  //Map集合转换成json字符串

        LogUtils.logError(LOG_TAG, "jsonImgList: --------------" + jsonImgList.length());

        try {
            //使用base64编码
            //先使用base64对字符串进行编码（utf-8编码）
            String encodeWord = Base64.encodeToString(jsonImgList.getBytes("utf-8"), Base64.NO_WRAP);
            //在使用URLEncoder.encode对参数进行编码
            String encode = URLEncoder.encode(encodeWord);
            LogUtils.logError(LOG_TAG, "encodeWord: --------------" + encodeWord.length());
            LogUtils.logError(LOG_TAG, "encode: --------------" + encode.length());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Requests the record-course URL for this row; each callback dismisses the loading dialog
        // before handling the result.
        bindLifecycle(getPresenter().getCourseApi().enterRecordCourse(circleId, gstudent.getCourseContentId())).subscribe(new Action1<BaseEntry<EnterRecordCourseForMobileEntry>>() {
            @Override
            public void call(BaseEntry<EnterRecordCourseForMobileEntry> entry) {
                dismissLoadingDialog();
                int code = entry.getCode();
                String message = entry.getMessage();

                if (code == 0) {
                    EnterRecordCourseForMobileMap enterRecordCourseForMobileMap = entry.getData().getEnterRecordCourseForMobileMap();

                    // With a code of 0 the row opens in VideoWebViewActivity with URL, title and
                    // ids; a null map ends the flow silently after the dialog has closed.
                    if (enterRecordCourseForMobileMap != null) {
                        String videoUrl = enterRecordCourseForMobileMap.getVideoUrl();
                        Intent recourseIntent = new Intent(LiveCourseDetailActivity.this, VideoWebViewActivity.class);
                        LogUtils.logError(LOG_TAG, "call: url----------" + videoUrl);
                        recourseIntent.putExtra("url", videoUrl);
                        recourseIntent.putExtra("title", gstudent.getContentTitle());
                        recourseIntent.putExtra("circleId", circleId);
                        recourseIntent.putExtra("liveCourseId", liveId);
                        recourseIntent.putExtra("recordCourseId", gstudent.getCourseContentId());
                        startActivity(recourseIntent);
                    }

                } else {
                    showToast(message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                showNetworkError();
            }
        });
    }

    /**
     * 视频播放
     */
    @SuppressLint("LongLogTag")
    final void playCourse(final StuLiveCourseContent gstudent) {

        // The checks run in order: repeat click, ended training, null row, mobile data without
        // permission, then no connection; each one stops the playback.
        if (ClickUtil.isFastClick()) {
            return;
        }

        if (isOutOfDate) {
            showToast(getString(R.string.training_has_ended));
            return;
        }

        if (gstudent == null) {
            showToast("没有点播数据");
            return;
        }

        // On mobile data with downloads not allowed, the dialog gets the row so its listener has
        // the content to act on.
        if (NetStateManager.isConnected() && !NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading()) {
            String tip = getString(R.string.non_wifi_video_tips);
            showNetworkDialog(tip, getString(R.string.carry_on), gstudent, null);
            return;
        }

        if (!NetStateManager.isConnected()) {
            String tip = getString(R.string.please_check);
            showNetworkDialog(tip, getString(R.string.ok), gstudent, null);
            return;
        }


        // isUseGsRecordCourse decides the path: true fetches a record URL from the server, false
        // plays a URL already contained in the row.
        Boolean useGSRecordCourse = gstudent.isUseGsRecordCourse();
        LogUtils.logError(LOG_TAG, "ToplayVideo: ----------" + useGSRecordCourse);
        if (useGSRecordCourse) {
            playRecordCourse(gstudent);
        } else {
            // A missing video list, an empty content list or a blank first URL each end with the
            // same toast.
            CourseContentVideoList contentVideoList = gstudent.getVideoList();
            if (contentVideoList == null) {
                showToast("视频获取失败");
                return;
            }
            if (contentVideoList.getCourseContents() == null || contentVideoList.getCourseContents().size() == 0) {
                showToast("视频获取失败");
                return;
            }
            // Only the first video entry is played; any later entries in the list are not used.
            VideoList videoList = contentVideoList.getCourseContents().get(0);
            String videoUrl = videoList.getVideoUrl();
            if (StringUtils.isNullOrEmpty(videoUrl)) {
                showToast("视频获取失败");
                return;
            }

            // The ids are passed as strings, unlike in the record path, which puts longs.
            final Intent intent = new Intent(context, AGVideoPlayActivity.class);
            intent.putExtra("videoUrl", videoUrl);
            intent.putExtra("title", gstudent.getContentTitle());
            intent.putExtra("isLocalPlay", false);
            intent.putExtra("courseContentId", String.valueOf(gstudent.getCourseContentId()));
            intent.putExtra("circleId", String.valueOf(circleId));

            // With a circle, the player starts after the access check emits a response, whatever
            // its code; a failed check starts nothing and shows nothing.
            if (circleId != -1) {
                bindLifecycle(getPresenter().getCourseApi().checkCourseAccess(gstudent.getCourseId(), gstudent.getCourseContentId(), circleId)).subscribe(new Action1<BaseEntry>() {
                    @Override
                    public void call(BaseEntry baseEntry) {
                        startActivity(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
            } else {
                startActivity(intent);
            }

        }
    }


    /**
     * Enters the live session named by title; unlike playCourse, it checks the network before the
     * ended-training flag.
     */
    final void enterLiveCourse(String title) {

        if (ClickUtil.isFastClick())
            return;

        // The mobile-data dialog gets the title and no row; the no-connection dialog gets neither.
        if (NetStateManager.isConnected() && !NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading()) {
            String tip = getString(R.string.non_wifi_video_tips);
            showNetworkDialog(tip, getString(R.string.carry_on), null, title);
            return;
        }
        if (!NetStateManager.isConnected()) {
            String tip = getString(R.string.please_check);
            showNetworkDialog(tip, getString(R.string.ok), null, null);
            return;
        }


        if (isOutOfDate) {
            showToast(getString(R.string.training_has_ended));
            return;
        }

        // Requests the entry data for liveId in circleId; a code of 0 must also carry a non-empty
        // token and number before the live screen opens.
        bindLifecycle(getPresenter().getCourseApi().enterLiveCourse(circleId, liveId)).subscribe(new Action1<BaseEntry<EnterLiveCourseForMobileEntry>>() {
            @Override
            public void call(BaseEntry<EnterLiveCourseForMobileEntry> entry) {
                int code = entry.getCode();
                String message = entry.getMessage();

                if (code == 0) {
                    EnterLiveCourseForMobileDTO enterLiveCourseForMobileDTO = entry.getData().getEnterLiveCourseForMobileMap().getEnterLiveCourseForMobileDTO();
                    String attToken = enterLiveCourseForMobileDTO.getAttToken();
                    String gsNumber = enterLiveCourseForMobileDTO.getGsNumber();

                    // A null or empty token or number shows a toast and stops before any intent is
                    // built.
                    if (attToken == null || "".equals(attToken)) {
                        CommuneUtils.showToast(context, "没有直播口令");
                        return;
                    }

                    if (gsNumber == null || "".equals(gsNumber)) {
                        CommuneUtils.showToast(context, "没有直播编号");
                        return;
                    }

                    Intent mainIntent = new Intent(context, LiveLessonEnterActivity.class);
                    mainIntent.putExtra("liveCourseId", liveId);
                    mainIntent.putExtra("dto", enterLiveCourseForMobileDTO);
                    mainIntent.putExtra("title", title);
                    mainIntent.putExtra("circleId", circleId);
                    // Request code 111 is the one onActivityResult checks, together with result
                    // code 222, to hide the watch button.
                    startActivityForResult(mainIntent, 111);
                } else {
                    showToast(message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast("进入直播失败点击重新进入");
            }
        });
    }

    /**
     * 配置加载图片,Options类是设置完成后传入网络请求的options的参数
     */
    private DisplayImageOptions buildImageOptions() {
        // RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory, and the placeholder
        // shows both while loading and for an empty URI.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.itme_placeholder_img)
                .showImageForEmptyUri(R.mipmap.itme_placeholder_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return options;
    }


    private void initData() {
        // Reads the launch extras; the LiveCourseShowDTO extra must be present, because its fields
        // are read at once without a null check.
        circleId = getIntent().getLongExtra("circleId", -1);

        isOutOfDate = getIntent().getBooleanExtra("is_out_of_date", false);
        liveCourseShowDTO = (LiveCourseShowDTOS) getIntent().getSerializableExtra("LiveCourseShowDTO");
        hasVideo = liveCourseShowDTO.isHasVideo();
        liveId = liveCourseShowDTO.getLiveID();
        newCourseStatus = liveCourseShowDTO.getNewCourseStatus();
    }


    /**
     * Hides the activity-level empty container that loading and error states show.
     */
    private void hideEmptyLayout() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Waits 300 ms on the handler of the calling thread before hiding the overlay, spinner and
     * refresh button.
     */
    private void hideLoadingDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null mTvEmpty means the bound views are missing, so the whole hide step is
                // skipped.
                if (mTvEmpty == null) {
                    return;
                }

                hideEmptyLayout();

                if (mPbEmptyLoader != null) {
                    mPbEmptyLoader.setVisibility(View.GONE);
                }

                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * Finds the dialog by LOG_TAG and dismisses it only if added; a newly created instance is
     * never added, so nothing happens when none is shown.
     */
    private void dismissLoadingDialog() {

        try {
            FragmentManager fm = getSupportFragmentManager();
            loadingDialog = (LoadingNoCancleDialogFragment) fm.findFragmentByTag(LOG_TAG);
            if (loadingDialog == null) {
                loadingDialog = LoadingNoCancleDialogFragment.newInstance();
            }

            if (loadingDialog != null && loadingDialog.isAdded()) {
                loadingDialog.dismiss();

            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Read from the intent extra is_out_of_date; when true, playCourse, enterLiveCourse and row
     * clicks only show the training-ended toast.
     */
    boolean isOutOfDate;

    /**
     * Shows a one-button dialog whose confirm closes this activity; cancel does nothing.
     */
    private void showSingleDialog(final String title, final String content) {
        UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment dialog = CommonSingleDialogFragment.newInstance(title, content);
                dialog.setListener(new DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return dialog;
            }

        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * Shows a cancel/OK dialog with the given title, with choices handled by
     * LiveCourseEmptyListener.
     */
    private void showCommonDialog(final String title) {
        UiUtil.showDialog(getSupportFragmentManager(), () -> {
            CommonDialogFragment dialog = CommonDialogFragment.newInstance(title, getString(R.string.btn_cancel), getString(R.string.ok));
            dialog.setListener(new LiveCourseEmptyListener(LiveCourseDetailActivity.this));
            return dialog;
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * Shows a cancel/continue dialog and passes the row and live title on to
     * LiveCourseVideoTipListener; playCourse fills only the row and enterLiveCourse only the
     * title.
     */
    private void showNetworkDialog(final String title, final String positiveText, final StuLiveCourseContent gstudent, final String liveName) {
        UiUtil.showDialog(getSupportFragmentManager(), () -> {
            CommonDialogFragment dialog = CommonDialogFragment.newInstance(title, getString(R.string.btn_cancel), positiveText);
            dialog.setListener(new LiveCourseVideoTipListener(LiveCourseDetailActivity.this, title, gstudent, liveName));
            return dialog;

        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * Routes the refresh and back views of the activity layout to onClick, skipping any view that
     * was not bound.
     */
    private void bindListeners() {
        if (mTvRefresh != null)
            mTvRefresh.setOnClickListener(this);

        if (mReturnBack != null)
            mReturnBack.setOnClickListener(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // context must be set before initData and the later layout code use it, and initData must
        // run before any load reads hasVideo or liveId.
        context = this;
        initData();
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pair 111/222 counts as having entered; the flag also hides the button in
        // layouts rebuilt by the onResume that follows.
        if (requestCode == 111 && resultCode == 222) {
            hasEnteredLive = true;
            if (tvOne != null)
                tvOne.setVisibility(View.GONE);
            if (tvTwo != null)
                tvTwo.setVisibility(View.GONE);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both watch button ids behave the same: a signUpDisabled or noAccess state shows the
        // not-allowed dialog, and anything else enters with the title stored in the tag.
        switch (v.getId()) {
            case R.id.return_back:
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                finish();
                break;
            case R.id.learb_id:
                if ("signUpDisabled".equals(operationState) || "noAccess".equals(operationState)) {
                    showCommonDialog(getString(R.string.not_allowed_to_watch));
                } else {
                    enterLiveCourse((String) v.getTag());
                }
                break;
            case R.id.learb_id_two:
                if ("signUpDisabled".equals(operationState) || "noAccess".equals(operationState)) {
                    showCommonDialog(getString(R.string.not_allowed_to_watch));
                } else {
                    enterLiveCourse((String) v.getTag());
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Binds playback rows from a list it shares by reference with contentList, so changing that
     * list and notifying redraws the rows.
     */
    class ContentListAdapter extends BaseAdapter {

        List<StuLiveCourseContent> contents;
        /**
         * Reused for each row; it is only read when the status is non-empty, so a value left from
         * an earlier row never decides a row without status.
         */
        boolean convertDone = false;

        ContentListAdapter(List<StuLiveCourseContent> gstudent) {
            contents = gstudent;
        }

        /**
         * Replaces the list reference; callers notify afterwards to redraw.
         */
        public void setContents(List<StuLiveCourseContent> contents) {
            this.contents = contents;
        }

        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public Object getItem(int position) {
            return contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old views, and every field below is set again so nothing is
            // left from an earlier row.
            if (convertView == null) {
                convertView = LiveCourseDetailActivity.this.getLayoutInflater().inflate(R.layout.live_right_item_view, null, false);
            }
            StuLiveCourseContent gstudent = contents.get(position);
            String contentTitle = gstudent.getContentTitle();
            gstudent.getStudyLength();
            String percent = gstudent.getStudyProgress();
            boolean useGsRecordCourse = gstudent.isUseGsRecordCourse();

            TextView titletext = convertView.findViewById(R.id.title_textviewid);
            TextView loadingTx = convertView.findViewById(R.id.tv_loding);  //序号
            TextView studyLengthTx = convertView.findViewById(R.id.tv_studyLength); //时长
            TextView tvPercent = convertView.findViewById(R.id.tv_catalog_schedule);
            TextView tvTranscode = convertView.findViewById(R.id.tv_transcoding);

            // Rows are numbered from 1, so position 0 shows 1.
            String loadingText = "" + (position + 1);
            titletext.setText(contentTitle);
            loadingTx.setText(loadingText);
            //存在一个秒转分秒
            studyLengthTx.setText(DurationFormatter.format(gstudent.getLength()));

            // Progress shows only inside a circle and for non-GS rows, for example 35 gives 已学35%
            // and a null or empty value gives 已学0%.
            if (circleId != -1) {
                if (!useGsRecordCourse) {
                    if (percent != null && !percent.equals("")) {
                        tvPercent.setText("已学" + percent + "%");
                    } else {
                        tvPercent.setText("已学" + 0 + "%");
                    }
                    tvPercent.setVisibility(View.VISIBLE);
                } else {
                    //useGSRecordCourse为true的时候是直播回放
                    tvPercent.setVisibility(View.GONE);
                }
            } else {
                tvPercent.setVisibility(View.GONE);
            }

            // A non-empty status other than done shows the transcoding badge and a dash
            // placeholder instead of the duration.
            String convertStatus = gstudent.getConvertStatus();
            if (convertStatus != null) {
                convertDone = convertStatus.equals("done");
            }

            if (convertStatus != null && !convertStatus.equals("")) {
                if (convertDone) {
                    tvTranscode.setVisibility(View.GONE);
                } else {
                    tvTranscode.setVisibility(View.VISIBLE);
                    studyLengthTx.setText("-分-秒");
                }
            } else {
                tvTranscode.setVisibility(View.GONE);
            }
            // The row's item is stored in the tag, and the click handler reads it back from there.
            convertView.setTag(gstudent);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // An ended training blocks playback first; a null, empty or done status plays,
                    // and any other status shows the still-transcoding toast.
                    StuLiveCourseContent gstudent = (StuLiveCourseContent) v.getTag();

                    String convertStatus = gstudent.getConvertStatus();
                    if (isOutOfDate) {
                        showToast(getString(R.string.training_has_ended));
                    } else if (convertStatus == null || convertStatus.equals("")) {
                        playCourse(gstudent);
                    } else if (convertStatus.equals("done")) {
                        playCourse(gstudent);
                    } else {
                        showToast("转码中，请稍后查看");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return convertView;
        }
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so dialogs may show again, then the old layout is removed and
        // the course is reloaded on every resume.
        isResumed = true;
        super.onResume();
        if (null != changeView)
            changeView.removeAllViews();
        loadRemoteData();
        StatusBarUtils.applyStatusBar(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cleared before the state is saved so showLoadingDialog stops showing fragments from this
        // point.
        isResumed = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_course_detail_layout;
    }


    /**
     * Serves the given page views directly as pager items; the title arrays hold two entries,
     * matching the two pages that both callers pass.
     */
    class CoursePagerAdapter extends PagerAdapter {

        private List<View> pages;

        String[] playbackTitles = {"课程简介", "课程回放"};
        String[] introTitles = {"课程简介", "课程课件"};

        public CoursePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null or empty page list gives zero pages, so no title or page is ever requested.
            if (pages != null && pages.size() > 0) {
                return pages.size();
            }
            return 0;
        }

        /**
         * 此方法用来显示tab上的名字
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // A newCourseStatus of 回顾 selects the playback title pair; any other status, null
            // included, selects the courseware pair.
            if ("回顾".equals(newCourseStatus)) {
                return playbackTitles[position];
            } else {
                return introTitles[position];
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The View itself is returned as the key, which is why isViewFromObject compares by
            // identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate every page when the adapter is notified.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
