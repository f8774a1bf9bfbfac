/*
 * Shows a course's introduction page: the title and length come from the StudyCenterForMobile that
 * newInstance stores under "course_info", while teacher, introduction text and attachment rows
 * come from a CourseInfo passed to bindCourseInfo. That CourseInfo arrives either through a
 * "courseInfo" event or through the API request started by the refresh button. initContent binds
 * the header and the refresh click, runs LazyLoadFragment's bookkeeping, then restarts a list
 * loader filtered by user name and course id. The empty container (mRlEmpty) and the content block
 * (llTop) are always toggled as a pair, so each loading, error or content state shows one of them
 * and hides the other.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.CourseAttachmentdto;
import com.nd.enaea.android.commune.data.model.CourseInfo;
import com.nd.enaea.android.commune.data.model.CourseInfoEntryMap;
import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ViewUtils;
import com.nd.enaea.android.hermes.frame.loader.AbsLoader;
import com.nd.enaea.android.hermes.frame.loader.BasicListLoader;
import com.nd.enaea.android.hermes.frame.loader.DataCallback;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import rx.functions.Action1;

public class IntroduceFragment extends LazyLoadFragment implements DataCallback<List<CourseInfo>>, View.OnClickListener {

    /*注解框架*/
    @BindView(R.id.uploader_content_view_detail)
    LinearLayout uploader_content_layout;
    @BindView(R.id.ll_annex)
    LinearLayout ll_annex;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView mTvTime;

    @BindView(R.id.tvTeacher)
    TextView tvTeacher;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.ll_top)
    LinearLayout llTop;


    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;


    /*本地变量*/
    private final static int loaderId = AbsRxHermesFragment.getDelegateFlags();
    /**
     * Uses the same "course_info" key that newInstance puts in the arguments; bindCourseHeader,
     * loadCourseInfo and requestCourseInfo read it without a null check, so the fragment must be
     * created with it.
     */
    @Restore("course_info")
    StudyCenterForMobile studyCenter;
    private IntroduceListener listener;

    /**
     * Only a host activity that implements IntroduceListener gets the introduction text; otherwise
     * listener stays null and bindCourseInfo skips the callback.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof IntroduceListener) {
            listener = (IntroduceListener) context;
        }
    }

    private void bindListeners() {
        mTvRefresh.setOnClickListener(this);
    }

    /**
     * The header is bound first from studyCenter alone, so title and length show before any
     * network data; super.initContent marks the fragment prepared and may call the empty
     * onLazyLoad, and the loader then starts on every initContent.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        bindCourseHeader();
        bindListeners();
        super.initContent(savedInstanceState);
        loadCourseInfo();

    }

    private void showContent() {

        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
        if (llTop != null) {
            llTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * 延迟隐藏加载进度
     */
    private void hideLoadingDelayed() {
        // Runs 300 ms after a successful request. If bindCourseInfo received a non-null course,
        // showContent has already hidden the container and this only changes hidden text; with a
        // null course the container stays visible showing the no-content message. The mTvEmpty
        // check stops it from touching views that unbind cleared during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty == null) {
                    return;
                }
                showNoContent();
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
     * 加载课程信息
     */
    private void loadCourseInfo() {
        // Two conditions joined with "and": the signed-in user's name and the course id from
        // studyCenter.
        QueryBuilder builder = new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName())
                .and("courseId", studyCenter.getCourseId());
        AbsLoader loader = new BasicListLoader<>(CourseInfo.class, this);
        loader.setSelectionAndArgs(builder.getSelection(), builder.getSelectionArgs());
        // restartLoader drops any earlier loader with loaderId and starts this one, with this
        // fragment passed as the loader's callback.
        getLoaderManager().restartLoader(loaderId, null, loader);
    }

    /**
     * @param annexPath 附件路径
     * @param attachment 附件对象
     */
    private void addAttachmentView(String annexPath, CourseAttachmentdto attachment) {
        // Takes the last path segment when annexPath is non-empty, e.g. "docs/2/notes.pdf" gives
        // "notes.pdf"; otherwise the attachment's own filename. bindCourseInfo passes null, so it
        // always takes the filename.
        String attachmentName = annexPath != null && !"".equals(annexPath) ? annexPath.substring(annexPath.lastIndexOf('/') + 1, annexPath.length()) : attachment.getFilename();
        attachmentName = ViewUtils.ellipsizeName(attachmentName);
        // The click target is this URL captured in the listener, not the attachment stored as the
        // row's tag.
        String fileurl = Config.PROTOCOL_API + Config.RAW_API + "/" + attachment.getCourseAttachmentContentUrl();
        // With a null parent, layout_* attributes on the row's root are not applied when
        // inflating.
        View attachmentRow = getActivity().getLayoutInflater().inflate(R.layout.introduce_adapter_layout, null, false);
        TextView nameView = attachmentRow.findViewById(R.id.home_work_uploader_file_textview);
        nameView.setText(attachmentName);
        attachmentRow.setTag(attachment);
        // Rows are appended; bindCourseInfo clears uploader_content_layout before adding them.
        uploader_content_layout.addView(attachmentRow);
        attachmentRow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                openInBrowser(getActivity(), fileurl);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * 绑定课程标题和时长
     */
    private void bindCourseHeader() {
        // The length is shown as minutes, e.g. a length of 45 gives "课程时长：45分钟".
        tvTitle.setText((studyCenter.getCourseTitle()));
        mTvTime.setText("课程时长：" + studyCenter.getCourseLength() + "分钟");
    }

    /**
     * 显示加载失败视图
     */
    private void showLoadError() {
        if (mTvEmpty != null) {
            // The message depends on connectivity: a server error with its icon when a network is
            // available, a network warning with the no-wifi icon otherwise; the refresh button is
            // then shown so the user can retry.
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
        showEmptyView();
    }

    @Override
    public void deliver(List<CourseInfo> dtoList) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introduce;
    }

    public static IntroduceFragment newInstance(StudyCenterForMobile studyCenter) {
        Bundle args = new Bundle();
        args.putSerializable("course_info", studyCenter);
        IntroduceFragment fragment = new IntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A CourseInfo from the "courseInfo" event takes the same binding path as the refresh request,
     * without touching the loading views.
     */
    @ReceiveEvents(name = "courseInfo")
    private void onCourseInfoReceived(CourseInfo courseInfo) {
        bindCourseInfo(courseInfo);
    }

    /**
     * http 打开文件
     *
     * @param context 上下文
     * @param uri_str 请求地址
     */
    public static void openInBrowser(final Context context, String uri_str) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(uri_str);
        intent.setData(content_url);
        // Starts the chooser only when some app can handle ACTION_VIEW for the URI; otherwise a
        // toast asks for a browser, so startActivity is never called without a target.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            CommuneUtils.showToast(context, "请下载浏览器");
        }
    }

    /**
     * 请求课程信息
     */
    private void requestCourseInfo() {
        // showLoading first puts the spinner in the visible empty container; success binds the
        // course and schedules the no-content cleanup, while failure shows the error text and the
        // refresh button again.
        showLoading();
        bindLifecycle(getAppComponent().getCourseApi().getCourseInfoMap(studyCenter.getCourseId(), studyCenter.getCircleId())).subscribe(new Action1<CourseInfoEntryMap>() {
            @Override
            public void call(CourseInfoEntryMap courseInfoEntryMap) {
                CourseInfo course_detil = courseInfoEntryMap.getCourseInfo();
                bindCourseInfo(course_detil);
                hideLoadingDelayed();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showLoadError();
            }
        });
    }

    private void showNoContent() {
        // Also called from the delayed runnable, so it changes the text only while the fragment is
        // attached and its views are still bound.
        if (isAdded() && mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_content);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    /**
     * A null course leaves every view unchanged. A teacher name that is null or empty shows "--".
     * The introduction block runs when the text is non-empty or the attachment wrapper exists;
     * rows are cleared only when the wrapper exists, and ll_annex is only ever made visible, never
     * hidden, so a wrapper with an empty list clears the rows but leaves ll_annex as it was.
     */
    private void bindCourseInfo(CourseInfo courseInfo) {
        if (courseInfo != null) {
            showContent();
            if (listener != null) {
                listener.setIntroduction(courseInfo.getIntroduce());
            }
            //------teacher
            if (courseInfo.getTeacherName() != null && !courseInfo.getTeacherName().isEmpty()) {
                tvTeacher.setText("主讲人：" + courseInfo.getTeacherName());
            } else {
                tvTeacher.setText("主讲人：--");
            }
            if (!TextUtils.isEmpty(courseInfo.getIntroduce()) || courseInfo.getCourseAttachmentdtoList() != null) {
                tvIntroduction.setText(courseInfo.getIntroduce());
                //附件
                if (courseInfo.getCourseAttachmentdtoList() != null) {
                    List<CourseAttachmentdto> courseAttachmentdto = courseInfo.getCourseAttachmentdtoList().getCourseAttachmentdto();
                    uploader_content_layout.removeAllViews();
                    if (courseAttachmentdto != null && courseAttachmentdto.size() > 0) {
                        for (CourseAttachmentdto a : courseAttachmentdto) {
                            addAttachmentView(null, a);
                        }
                        if (ll_annex != null) {
                            ll_annex.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Counterpart of showContent: shows the status container and hides the content block.
     */
    private void showEmptyView() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
        if (llTop != null) {
            llTop.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载进度
     */
    private void showLoading() {
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
        // Drawables are cleared so an error icon from an earlier failure does not remain next to
        // the loading text.
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        showEmptyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // When ClickUtil reports a fast click, no request is started but the click is still
        // tracked; every exit path tracks the view once.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_refresh:
                requestCourseInfo();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on each resume, so the status bar style is restored after returning from another
        // screen.
        StatusBarUtils.setLightStatusBar(getActivity());
    }

    /**
     * The host activity receives the introduction text every time a non-null CourseInfo is bound,
     * including null text.
     */
    public interface IntroduceListener {
        void setIntroduction(String introduction);
    }
}
