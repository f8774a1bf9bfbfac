/*
 * Lets the user pick course modules for one syllabus and save the chosen resource ids. initContent
 * builds the header and list, wires clicks, requests the module list and may show a one-time guide
 * overlay. The response fills moduleList, seeds selectedResourceIds from modules already flagged
 * selected, and sets the shown count and length. Each allowed item click flips a module's flag and
 * adds or removes its ids and length through onSelectTimeAndSizeUpdated. Confirm joins the ids and
 * posts them, and a zero result code broadcasts UPDATE_COURSE_LIST and finishes the activity.
 * Loading, empty and error states share one container view.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commons.ui.CircularProgressBar;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.CourseModuleSelectionBean;
import com.nd.enaea.android.commune.data.model.SaveCourseCategory;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.CourseSelectionModuleIntermediary;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 模块选课
 */

public class CourseModuleSelectionFragment extends AbsSubFragment implements View.OnClickListener, ItemClickListener2 {
    /**
     * Set to true when the header's back button is pressed and whenever the fragment's view is
     * destroyed.
     */
    public static boolean sNeedRefresh = true;
    @BindView(R.id.rv_course_selection)
    RecyclerView recyclerView;

    @Restore("syllabusId")
    private long syllabusId;

    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.frg_header)
    SimpleHeaders mFrgHeader;
    @BindView(R.id.rl_course_selection_info)
    LinearLayout mRlCourseSelectInfo;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_course_time)
    TextView mTvCourseTime;
    @BindView(R.id.pb_loading)
    CircularProgressBar mPbLoading;
    //引导页
    @BindView(R.id.rl_guide_page)
    RelativeLayout rl_guide_page;   //父布局
    @BindView(R.id.guide_page_img)
    ImageView guide_page_img;       //背景图

    /**
     * Wraps intermediary and adds one header row above the module rows. It is created in
     * initRecyclerView.
     */
    private RecyclerViewHeaderFooterAdapter adapter;
    /**
     * Renders the module rows and reports taps back to onItemClick. It must exist before
     * bindListeners runs, because bindListeners registers this fragment on it.
     */
    private CourseSelectionModuleIntermediary intermediary;

    /**
     * Copied into selectedCount on every successful load. The label shows selectedCount, not this
     * field.
     */
    @Restore("totalCount")
    private int totalCount;

    @Restore("circleId")
    private long circleId;

    @Restore("clusterId")
    private long clusterId;

    /**
     * Holds the server modules for this syllabus. onItemClick flips their isSelected flag in
     * place, and the field can become null when a response carries no list.
     */
    private List<CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX> moduleList = new ArrayList<>();
    //已选择的所有课程的资源id
    private List<Long> selectedResourceIds = new ArrayList<>();
    //已选课程数
    private int selectedCount = 0;
    /**
     * Total course length shown next to the count. Each load resets it to the server's minimum
     * total, and every toggle raises or lowers it by that module's total.
     */
    private int totalLength = 0;

    /**
     * 刷新总数和课时文本
     */
    private void refreshCourseTimeText() {
        String strCount = String.valueOf(selectedCount);
        String courseText = String.format(getString(R.string.lesson_learned_time_12),
                strCount, totalLength + "");
        // Only the count is colored. The span starts at index 3 and runs for as many characters as
        // the count has, so a count of 12 colors indexes 3 and 4. The count must therefore sit at
        // index 3 of the formatted resource string.
        int indexTitle = 3;
        SpannableStringBuilder spannable = new SpannableStringBuilder(courseText);
        ForegroundColorSpan span =
                new ForegroundColorSpan(AppContext.getColor(R.color.color_primary));
        spannable.setSpan(span, indexTitle, indexTitle + strCount.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCourseTime.setText(spannable);
    }

    /**
     * 每改变一次模块选择状态,进行时间和总数的运算,
     *
     * @param module 要改变的模块
     */
    @ReceiveEvents(name = "UPDATE_SELECT_TIME_AND_SIZE")
    private void onSelectTimeAndSizeUpdated(CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX module) {

        // Every course in the module's list contributes its syllabus resource id, while the
        // module's total length moves totalLength as a single amount.
        List<CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX.CourseSimpleForMobileDTOsBean.ListBean> s =
                module.getCourseSimpleForMobileDTOs().getList();

        // onItemClick flips isSelected before calling this, so the flag already holds the new
        // state. Adding skips ids already present. Removing uses Long.valueOf so
        // List.remove(Object) runs by value, not remove(int) by index.
        if (module.isIsSelected()) {
            // Example: with totalLength 40 and a module whose total length is 10, selecting it
            // gives 50 and clearing it again gives 40.
            totalLength += module.getTotalCourseLg();
            for (CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX.CourseSimpleForMobileDTOsBean.ListBean aS : s) {
                SaveCourseCategory category = new SaveCourseCategory(aS.getSyllabusResourceId(), aS.getCourseId());
                if (!selectedResourceIds.contains(aS.getSyllabusResourceId())){
                    selectedResourceIds.add(aS.getSyllabusResourceId());
                }
            }

        } else {
            totalLength -= module.getTotalCourseLg();
            for (CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX.CourseSimpleForMobileDTOsBean.ListBean aS : s) {
                SaveCourseCategory category = new SaveCourseCategory(aS.getSyllabusResourceId(), aS.getCourseId());
                if (selectedResourceIds.contains(aS.getSyllabusResourceId())) {
                    selectedResourceIds.remove(Long.valueOf(aS.getSyllabusResourceId()));
                }
            }
        }
        // Only the length changes here. selectedCount keeps the value set at load, so the count
        // part of the label stays the same.
        refreshCourseTimeText();
    }

    /**
     * 绑定模块列表信息,初始化时会触发
     */
    private void bindModuleList() {

        // A null list, from a response without one, shows the empty container and leaves the
        // adapter untouched.
        if (moduleList != null) {

            for (int i = 0; i < moduleList.size(); i++) {
                // Seeds the selection from modules the server already marks as selected, so their
                // ids are submitted even if never tapped. Ids are appended to whatever the list
                // already holds.
                if (moduleList.get(i).isIsSelected()) {
                    List<CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX.CourseSimpleForMobileDTOsBean.ListBean> list =
                            moduleList.get(i).getCourseSimpleForMobileDTOs().getList();
                    for (int j = 0; j < list.size(); j++) {
                        long syllabusResourceId = list.get(j).getSyllabusResourceId();
                        selectedResourceIds.add(syllabusResourceId);
                    }
                }
            }

            // Hands the loaded list to the intermediary, which was built with the earlier list
            // object, then redraws every row.
            intermediary.setCourseList(moduleList);
            adapter.notifyDataSetChanged();

        } else {
            showEmptyContainer();
        }
    }

    /**
     * 隐藏空视图
     */
    private void hideEmptyView() {
        mRlEmpty.setVisibility(View.GONE);
    }

    /**
     * 没有课程和网络错误,显示的文本设置
     */
    private void showNoContentState() {
        // Sets the no-content text and icon and hides the spinner and retry button. After a
        // successful load it mainly clears the spinner, since the container is hidden next when
        // the list has items.
        showEmptyText(R.string.no_content);
        mPbEmptyLoader.setVisibility(View.GONE);
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * 显示引导页
     */
    private void showGuidePageOnce() {
        PromptPreferences promptAddPref = new PromptPreferences();
        // Runs only while the preference key is absent. The key is stored inside the delayed task,
        // so later calls skip the overlay once it has been shown.
        if (!PromptPreferences.hasKey("APP_PROMPT_ADD_SP")) {
            // Posted 100 ms later through a Handler on the calling thread's looper. The overlay is
            // closed by tapping guide_page_img, which also restores a white status bar.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl_guide_page.setVisibility(View.VISIBLE);
                    PromptPreferences.putString("APP_PROMPT_ADD_SP", "1");
                    //设置状态栏
                    StatusBarUtils.setStatusBarColor(getActivity(), true, R.color.black_75);
                }
            }, 100);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_module_selection;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Order matters: initRecyclerView creates intermediary, which bindListeners needs, and
        // both must run before loadCourseModules fills the views.
        initHeader();
        initRecyclerView();
        bindListeners();
        loadCourseModules();

        showGuidePageOnce();
    }

    protected void bindListeners() {
        mTvConfirm.setOnClickListener(this);
        mTvRefresh.setOnClickListener(this);
        intermediary.setItemClickListener(this);
        guide_page_img.setOnClickListener(this);
    }


    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {

            // Registered as the header's left button in initHeader. sNeedRefresh is set after
            // going back.
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                sNeedRefresh = true;
                break;

            case R.id.tv_confirm:
                submitSelection();
                break;

            case R.id.tv_refresh:
                loadCourseModules();
                break;

            case R.id.guide_page_img:   //关闭引导页
                rl_guide_page.setVisibility(View.GONE);
                //设置状态栏
                StatusBarUtils.setStatusBarColor(getActivity(), true, R.color.white);
                break;

            default:
                break;
        }
        // Reports every click to the Sensors analytics tracker after the branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static CourseModuleSelectionFragment newInstance() {
        return new CourseModuleSelectionFragment();
    }

    private void loadCourseModules() {
        // Puts the empty container into its loading look before the request, so a retry from
        // tv_refresh also shows the spinner.
        showLoadingState();

        // Queries modules with the restored cluster, circle and syllabus ids. The first callback
        // handles the parsed result and the second any failure.
        bindLifecycle(getAppComponent().getCourseApi().getModuleSelection(clusterId, circleId, syllabusId)).subscribe(new Action1<CourseModuleSelectionBean>() {
            @Override
            public void call(CourseModuleSelectionBean courseModuleSelectionBean) {
                showNoContentState(); //隐藏进度条

                List<CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX> list =
                        courseModuleSelectionBean.getMap().getRemarkList().getList();

                // A non-empty list hides the container and enables confirm. A null or empty list
                // keeps the no-content message visible and disables confirm.
                if (list != null && !list.isEmpty()) {
                    hideEmptyView();
                    mTvConfirm.setEnabled(true);
                } else {
                    showEmptyContainer();
                    mTvConfirm.setEnabled(false);
                }
                mRlCourseSelectInfo.setVisibility(View.VISIBLE);
                moduleList = list;
                // Every load resets the totals before bindModuleList seeds the ids: length comes
                // from the server's minimum total, and the count comes from totalCount.
                totalLength = courseModuleSelectionBean.getMap().getMinTotalLength();
                selectedCount = totalCount;
                bindModuleList();
                refreshCourseTimeText();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the empty container stays visible with a server or network message
                // and a retry button, and the selection info bar is hidden.
                showNoContentState();
                showLoadError();

            }
        });
    }

    private void submitSelection() {
        // Joins the ids with commas, so 101, 205 and 317 give 101,205,317. An empty list sends the
        // literal text null instead.
        StringBuffer syllabusResourceIds = new StringBuffer();
        if (selectedResourceIds != null && selectedResourceIds.size() > 0) {
            for (int i = 0; i < selectedResourceIds.size(); i++) {
                syllabusResourceIds.append(selectedResourceIds.get(i));
                if (i != selectedResourceIds.size() - 1) {
                    syllabusResourceIds.append(",");
                }
            }
        } else {
            syllabusResourceIds.append("null");
        }

        //显示进度条
        mPbLoading.setVisibility(View.VISIBLE);

        // Saves the joined ids for this circle and syllabus, passing two empty strings as the last
        // arguments. The spinner shown above is hidden on every outcome.
        bindLifecycle(getAppComponent().getCourseApi().saveCourseSelection(circleId, syllabusId, syllabusResourceIds.toString(), "", "")).subscribe(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> entry) {

                // Code 0 means saved. The progress bar is hidden, UPDATE_COURSE_LIST is posted so
                // listeners reload, and the host activity closes. Any other code hides the
                // progress bar and shows the server message.
                if (entry.getCode() == 0) {

                    mPbLoading.setVisibility(View.GONE);
                    EventTracker.post("UPDATE_COURSE_LIST");
                    getActivity().finish();
                } else {
                    mPbLoading.setVisibility(View.GONE);
                    showToast(entry.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //隐藏进度条
                mPbLoading.setVisibility(View.GONE);
                // A transport failure shows the generic network error rather than a server
                // message.
                showNetError();
            }
        });
    }

    private void initHeader() {
        // Hides the empty container so the header can be seen. The left button routes to onClick
        // as tv_header_left.
        hideEmptyView(); //隐藏空视图,显示header
        mFrgHeader.setCenterText(getString(R.string.elective));
        mFrgHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sNeedRefresh = true;
    }

    private void initRecyclerView() {
        // Inflated with no parent and added as the adapter's header row above the modules.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.include_head_view, null);
        MyLinearLayoutManager layoutMgr = new MyLinearLayoutManager(AppContext.getContext());
        layoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
        // Built with the current moduleList, which is still the initial empty list here.
        // bindModuleList passes the loaded list later.
        intermediary = new CourseSelectionModuleIntermediary(getActivity(), moduleList);
        recyclerView.setLayoutManager(layoutMgr);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutMgr, intermediary);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
    }

    private void showLoadError() {
        if (mTvEmpty != null) {
            // Picks the message and icon by connectivity: with a network available the failure is
            // shown as a server error, otherwise as a network problem.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.mipmap.ic_no_server_exception, 0, 0);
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
        mRlCourseSelectInfo.setVisibility(View.GONE);
    }

    private void showEmptyText(int resId) {
        // Does nothing when the fragment is not attached to an activity.
        if (!isAdded()) {
            return;
        }
        if (mTvEmpty != null) {
            mTvEmpty.setText(resId);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.mipmap.ic_no_content, 0, 0);
        }

    }

    private void showEmptyContainer() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }


    private void showLoadingState() {
        // Clears any icon left by an earlier empty or error state and shows the spinner. Retry
        // stays hidden while loading.
        showEmptyContainer();
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,
                0, 0, 0);

        mPbEmptyLoader.setVisibility(View.VISIBLE);

        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes moduleList directly. A module that cannot be removed only shows a
        // toast and keeps its state. Any other module flips its flag, updates ids and length, then
        // the whole list is redrawn.
        if (!moduleList.get(position).isCanRemoved()) {
            showToast(getResources().getString(R.string.empty_object_reference));
        } else {
            CourseModuleSelectionBean.MapBean.RemarkListBean.ListBeanX listBeanX = moduleList.get(position);
            listBeanX.setIsSelected(!listBeanX.isIsSelected());
            onSelectTimeAndSizeUpdated(listBeanX);

            adapter.notifyDataSetChanged();
        }
    }
}
