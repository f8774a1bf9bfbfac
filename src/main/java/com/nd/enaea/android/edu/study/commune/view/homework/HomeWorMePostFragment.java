/*
 * Shows a paged, pull-to-refresh list of the user's posted homework or thesis entries for one
 * circle and syllabus, with an empty, loading or error panel laid over it. Pages come from
 * getMyCommentThesisList and are appended to homeworkList, which HomeWorkMePostIntermediary
 * renders through an adapter that adds a header view. reload() resets the page index and the list
 * before each first-page fetch. Item clicks arrive through onViewClick, which records the clicked
 * entry's id for a later withdraw and handles praising. A successful withdraw through
 * revokeHomework refreshes the published count from the cluster statistics and then reloads the
 * list.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.account.remote.CourseRepositoryImpl;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.EHomeworkForAPPDTO;
import com.nd.enaea.android.commune.data.model.MyCircleStatistic;
import com.nd.enaea.android.commune.data.model.MyClusterInfo;
import com.nd.enaea.android.commune.data.model.MyHomeworkDtoList;
import com.nd.enaea.android.commune.data.model.MyHomeworkEntry;
import com.nd.enaea.android.commune.data.model.MyHomeworkMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.CommonOneBtnDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CustomDialog;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.ToastHelper;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomeWorMePostFragment extends AbsSubFragment implements View.OnClickListener, RecyclerView.RecyclerListener, HomeWorkMePostIntermediary.ViewClickListener {
    public static final String TAG = "HomeWorMePostFragment";
    /**
     * Serves as the request limit and as the multiplier that turns pageIndex into an offset, and
     * loadMore divides by it, so paging depends on it being non-zero.
     */
    private static final int pageSize = CommuneUtils.valueOrDefault(-1);
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @Restore("totalCount")
    public static int totalCount;
    @Restore("theisSyllabusId")
    private long thesisSyllabusId; //研修列表是ID


    /**
     * The same instance is handed to the intermediary and appended to page by page; reload and the
     * praise callback clear it, so it holds only pages fetched since the last reset, in request
     * order.
     */
    private List<EHomeworkForAPPDTO> homeworkList = new ArrayList<EHomeworkForAPPDTO>();//保存的新数据
    private View headView;// 顶部的预览的View
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;
    /**
     * Zero-based page number. The request offset is pageIndex * pageSize, so page 2 with a page
     * size of 10 starts at item 20.
     */
    private int pageIndex = 0; // 用于刷新，表示当前查询的页数
    private RecyclerViewHeaderFooterAdapter adapter;
    @BindView(R.id.srl_content)
    SmartRefreshLayout swipeRefresh;// 最外面的刷新页面
    private HomeWorkMePostIntermediary intermediary; //中间的代理类，充分解耦
    /**
     * circleId scopes both the list request and revokeHomework, and is handed to the intermediary
     * when the recycler view is built.
     */
    @Restore("circleId")
    private long circleId;
    @Restore("syllabusId")
    private long syllabusId;//大纲Id
    @Restore("syllabusName")
    private String syllabusName; //显示题目或者研修成果
    @Restore("is_out_of_date")
    private boolean outOfDate;
    private CustomDialog dialog;
    private CustomDialog.Builder dialogBuilder;
    /**
     * Total reported by the server in the last successful page; load-more fetches only while this
     * exceeds homeworkList.size().
     */
    private int remoteTotal;
    /**
     * Id of the most recently clicked item, set by onViewClick and read when the withdraw
     * confirmation's positive button runs.
     */
    private long pendingId;
    /**
     * Index into homeworkList, taken from the clicked view's tag.
     */
    private int clickedPosition;


    public String pendingMessage;
    @Restore("zuoye_haishi_yanxiu")
    private String homeworkType;
    /**
     * Written by loadClusterInfo from the selected cluster's statistics: the "homework" entry's
     * count for "zuoye", the "thesis" entry's count for "yanxiu".
     */
    public static int usedCount; //已发布
    private ClusterForMobile cluster; //用于已发布数的一次请求


    @SuppressWarnings("unchecked")
    private void updateAdapter() {
        if (homeworkList != null) {
            if (intermediary != null)
                intermediary.setPosts(homeworkList);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        } else
            showEmptyContainer();
    }

    /**
     * Shows the fixed required_to_meet and study_new_carry_out1 strings in a one-button dialog;
     * onStart wires it to the intermediary's data-change callback.
     */
    private void showRequiredDialog(String message) {
        //直接弹dialog了
        showOneButtonDialog(getString(R.string.required_to_meet), getString(R.string.study_new_carry_out1));

    }


    /**
     * 获取其他统计信息
     */

    private void loadClusterInfo() {
        // Fetches the user's clusters to refresh usedCount. The success path that reaches the
        // statistics and the error path both end in reload(); an empty cluster list returns
        // without reloading.
        bindLifecycle(getAppComponent().getCourseApi().getMyClusters()).subscribe(new Action1<BaseEntry<MyClusterInfo>>() {
            @Override
            public void call(final BaseEntry<MyClusterInfo> entry) {
                List<ClusterForMobile> list = entry.getData().getClusterForMobileList();
                if (list == null || list.size() == 0)
                    return;
                CourseRepositoryImpl.filterStatisticsBySyllabusType("course", "liveCourse", "discuss", "courseCategory", "homework", "thesis", "exam","thesisEvaluate", list);
                if (list != null && list.size() > 0) {
                    // Takes the first selected cluster. The loop variable shadows the field, so
                    // the assignment needs the qualified this.
                    for (ClusterForMobile cluster : list) {
                        if (cluster.isSelected()) {
                            HomeWorMePostFragment.this.cluster = cluster;
                            break;
                        }
                    }
                    // Here cluster is the field again. It is null only if no call has ever found a
                    // selected cluster; a later call with none selected reuses the earlier one.
                    if (cluster == null) {
                        reload();
                        return;
                    }
                    cluster.isCircleIsOutOfDate();
                    List<MyCircleStatistic> lists = cluster.getMyCircleStatisticInfo().getStatisticList();
                    // Every statistic is scanned, so if several match, the last one's usedCount
                    // wins; any other homeworkType value leaves usedCount unchanged.
                    for (int i = 0; i < lists.size(); i++) {
                        String syllabusType = lists.get(i).getSyllabusType();
                        if ("zuoye".equals(homeworkType)) {
                            if ("homework".equals(syllabusType)) {
                                usedCount = lists.get(i).getUsedCount();
                            }
                        } else if ("yanxiu".equals(homeworkType)) {
                            if ("thesis".equals(syllabusType)) {
                                usedCount = lists.get(i).getUsedCount();
                            }
                        }
                    }
                    reload();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable value) {
                // On failure the list is still reloaded, and usedCount keeps its previous value.
                showNetError();
                reload();
            }
        });
    }


    private void hideEmptyContainer() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    /*完成加载数据代码*/
    private void finishLoading() {
        // Teardown runs 300 ms later on a Handler bound to the calling thread's looper. View
        // fields are checked again inside because they can be null by the time it fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                // Without the empty text view nothing below is reset, including the container's
                // visibility.
                if (mTvEmpty == null) {
                    return;
                }
                // The panel is reset to its no-content look before it is hidden, so if it is next
                // shown without a new state it reads as empty rather than loading.
                showNoContent();
                if (mPbEmptyLoader != null) {
                    mPbEmptyLoader.setVisibility(View.GONE);
                }
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
                hideEmptyContainer();
            }
        }, 300);
    }

    /**
     * Unlike finishLoading, this acts at once and leaves the container visible, so an empty result
     * shows the no-content message in place of the list.
     */
    private void showEmptyState() {

        showEmptyContainer();
        showNoContent();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        // 数据为空的情况
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
    }


    private void initHeadView() {
        // Inflated without a parent. initRecyclerView adds it as the adapter header, so it has to
        // exist before that runs.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.include_head_view, null);
    }

    @SuppressWarnings("unchecked")
    private void initRecyclerView() {
        LinearLayoutManager manager = new MyLinearLayoutManager(AppContext.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The intermediary gets homeworkList plus the restored circle, syllabus, type and
        // out-of-date values at construction. Calling this again builds a new intermediary and
        // adapter from the current values.
        this.intermediary = new HomeWorkMePostIntermediary(this, getActivity(), homeworkList, circleId, syllabusName, homeworkType, outOfDate);
        if (recyclerView != null)
            recyclerView.setLayoutManager(manager);
        adapter = new RecyclerViewHeaderFooterAdapter(manager, intermediary);
        adapter.addHeaderView(headView);
        if (recyclerView != null)
            recyclerView.setAdapter(adapter);
        // Item clicks are routed to onViewClick; this is redone on each rebuild because the
        // intermediary is new.
        intermediary.setViewClickListener(this);
    }

    private void initRefresh() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                reload();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // More is fetched only while the server total exceeds what is loaded, e.g. 30
                // total and 20 loaded. Either way the footer is told to finish after 2000 ms.
                if (remoteTotal > homeworkList.size()) {
                    loadMore();
                }
                refreshlayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60);
        swipeRefresh.setEnableRefresh(true);
    }

    private void loadMore() {
        // The next page comes from the count of items already in the adapter: 20 items with a page
        // size of 10 gives pageIndex 2, offset 20. A partial last page rounds down, so 25 items
        // would request page 2 from offset 20 again.
        pageIndex = adapter.getInnerItemCount() / pageSize;
        loadHomeworkPage();
    }

    private void showLoadError() {
        if (mTvEmpty != null) {
            // Server failure and lost connectivity are told apart only by the current network
            // state. The retry button shown below reloads through onClick.
            if (NetworkUtils.isNetworkConnected(getActivity())) {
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

    public static HomeWorMePostFragment newInstance() {
        return new HomeWorMePostFragment();
    }


    private void reload() {
        // Because the list is cleared before the request, it holds nothing until the first page
        // arrives; meanwhile the visible container serves as the loading panel.
        showEmptyContainer();
        pageIndex = 0;
        homeworkList.clear();
        loadHomeworkPage();
    }


    private void loadHomeworkPage() {
        showLoading();
        // Requests pageSize items from offset pageIndex * pageSize for the current circle,
        // syllabus and thesis syllabus.
        bindLifecycle(getAppComponent().getCourseApi().getMyCommentThesisList(pageIndex * pageSize, pageSize, circleId, syllabusId, thesisSyllabusId)).subscribe(new Action1<BaseEntry<MyHomeworkEntry>>() {
            @Override
            public void call(final BaseEntry<MyHomeworkEntry> entry) {
                int code = entry.getCode();
                String message = entry.getMessage();
                if (code == 0) {
                    MyHomeworkMap myHomeworkMap = entry.getData().getMyHomeworkMap();
                    if (myHomeworkMap != null) {
                        remoteTotal = myHomeworkMap.getTotalCount();
                        MyHomeworkDtoList list = myHomeworkMap.getMyHomeworkDtoList();
                        if (list == null) {
                            showEmptyState();
                            return;
                        }
                        List<EHomeworkForAPPDTO> myHomeworkLists = list.getMyHomeworkLists();
                        // By operator precedence this reads as null, or (empty page and nothing
                        // loaded yet). An empty later page falls through, adds nothing and still
                        // finishes loading normally.
                        if (myHomeworkLists == null || myHomeworkLists.size() == 0
                                && homeworkList != null && homeworkList.size() <= 0) {
                            showEmptyState();
                            return;
                        }
                        if (homeworkList != null) {
                            homeworkList.addAll(myHomeworkLists);
                            EventTracker.track("home_work_list_refresh");
                        }
                        updateAdapter();//集合添加成功就通知下
                    } else {
                        // A missing map or a non-zero code only toasts the server message;
                        // finishLoading below still hides the panel.
                        showToast(message);
                    }
                } else {
                    showToast(message);
                }
                // The two empty-state returns skip this, so the panel stays visible in those
                // cases.
                finishLoading();
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable value) {
                // UI work is skipped once the fragment is detached, since showLoadError reads the
                // activity.
                if (!isAdded())
                    return;
                if (swipeRefresh != null)
                    swipeRefresh.finishRefresh();
                showLoadError();
            }
        });
    }


    //最终的撤回操作
    private void withdrawHomework(long pendingId) {
        showLoading();
        // Sends the revoke for the given id in the current circle and type. Any non-zero code ends
        // the loading panel first; a code outside the listed ones shows no message.
        bindLifecycle(getAppComponent().getCourseApi().revokeHomework(circleId, pendingId, homeworkType)).subscribe(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(final BaseEntry<Void> entry) {
                int code1 = entry.getCode();
                entry.getMessage();
                if (code1 != 0) {
                    finishLoading();
                }
                if (code1 == 0) {
                    // Success refreshes usedCount through loadClusterInfo, which in turn reloads
                    // the list.
                    loadClusterInfo();
                } else if (code1 == 1) {
                    showMessageDialog(getActivity(), "参数错误!");
                } else if (code1 == 2) {
                    showMessageDialog(getActivity(), "用户未登录!");
                } else if (code1 == 3) {
                    showMessageDialog(getActivity(), "用户无效!");
                } else if (code1 == 4) {
                    showMessageDialog(getActivity(), "班级已过期,无法撤回!");
                    // Builds a new intermediary and adapter over the same homeworkList, redrawing
                    // the items without a new request.
                    initRecyclerView();
                } else if (code1 == 5) {
                    if ("zuoye".equals(homeworkType)) {
                        showMessageDialog(getActivity(), "作业已评阅,无法撤回!");
                    } else if ("yanxiu".equals(homeworkType)) {
                        showMessageDialog(getActivity(), "研修成果已评阅,无法撤回!");
                    }
                    // The list is fetched again so the item's current state is shown.
                    reload();
                } else if (code1 == 6) {
                    if ("zuoye".equals(homeworkType)) {
                        showMessageDialog(getActivity(), "作业已被管理员设为重新答题,无法撤回,请重新作答!");
                    } else if ("yanxiu".equals(homeworkType)) {
                        showMessageDialog(getActivity(), "研修成果已被管理员设为重新答题,无法撤回,请重新作答!");
                    }
                    reload();
                } else if (code1 == 100) {
                    showMessageDialog(getActivity(), "程序异常,验证码发送失败!");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable value) {
                // A failed request only ends loading and toasts; the list is not reloaded.
                finishLoading();
                showToast("撤回失败");
            }
        });

    }

    private void showNoContent() {
        // getString needs an attached fragment and throws otherwise, so a delayed finishLoading
        // that fires after detach stops here.
        if (!isAdded()) {
            return;//这里做下防护
        }

        if (mTvEmpty != null) {
            mTvEmpty.setText(getString(R.string.no_content));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    private void showEmptyContainer() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        if (mTvEmpty != null) {
            // Gives the panel its loading look without changing the container's visibility, so
            // callers that need it visible call showEmptyContainer first.
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }

        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
    }

    private void showOneButtonDialog(final String message, final String tip) {
        // Shown through UiUtil under the dialog class's CLASS_NAME tag.
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOneBtnDialogFragment>() {
            @Override
            public CommonOneBtnDialogFragment build() {
                return CommonOneBtnDialogFragment.newInstance(message, tip);
            }
        }, CommonOneBtnDialogFragment.CLASS_NAME);
    }


    //两个按钮dialog,避免用通用的dialog
    public void showTwoButtonDialog(final Activity activity, String message) {
        // Only one confirm dialog is kept; any previous one is dismissed before the builder is
        // replaced.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialogBuilder = new CustomDialog.Builder(activity);
        dialogBuilder.setTitle(message);
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Both buttons restore full window opacity, undoing the 0.5 dim applied when the
                // dialog is shown. Touching outside cannot close the dialog, so no dim is left
                // behind that way.
                dialogInterface.dismiss();
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.setAttributes(params);
                // Withdraws the item recorded in pendingId by the last onViewClick.
                HomeWorMePostFragment.this.withdrawHomework(pendingId);
            }
        });
        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.alpha = 1f;
                window.setAttributes(layoutParams);
            }
        });
        dialog = dialogBuilder.create(CustomDialog.TYPE_NORMAL); //属于title 和 一个信息
        dialog.setCanceledOnTouchOutside(false);
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims the host activity's whole window while the dialog is up.
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
        dialog.show();


    }


    /**
     * onRecycled方法的回调
     *
     * @param viewHolder 被回收的ViewHolder
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }


    //条目内部的回调
    @Override
    public void onViewClick(View view) {
        //需要做一个位置来点和数据的定位
        clickedPosition = (int) view.getTag(); //根据tag获取到点击的位置
        // pendingId is recorded for every clicked view, before the view id is checked, so a later
        // withdraw targets the last item clicked. The tag has to be an Integer index into
        // homeworkList.
        pendingId = homeworkList.get(clickedPosition).getId();
        if (view.getId() == R.id.rl_praise) {
            // Taps that ClickUtil reports as fast are ignored, as are items already praised.
            if (ClickUtil.isFastClick()) {
                return;
            }
            if (homeworkList.get(clickedPosition).isSupport()) {
                ToastHelper.showToastById(R.string.had_praise);
                return;
            }
            //然后做个点赞刷新的操作
            bindLifecycle(getAppComponent().getCourseApi().praiseHomework(homeworkList.get(clickedPosition).getId(), "thesis"))
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer value) {
                            //进行点赞刷新操作
                            pageIndex = 0;
                            homeworkList.clear();
                            loadHomeworkPage();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable value) {
                            showNetError();
                        }
                    });
        }
    }


    /**
     * Warning-style single-button dialog; it dims the window like showTwoButtonDialog and restores
     * full opacity on OK.
     */
    public void showMessageDialog(Context context, String message) {
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(context);
        dialogBuilder.setTitle(message);
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.setAttributes(params);
                dialogInterface.dismiss();
            }
        });
        Dialog deleteDialog = dialogBuilder.create(CustomDialog.TYPE_WARNING);
        deleteDialog.setCanceledOnTouchOutside(false);
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
        deleteDialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Colors the status bar with colorPrimary once the host activity exists.
        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil reports as fast are dropped, so rapid taps on retry do not start
        // repeated reloads.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.tv_refresh) {
            reload();
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (mTvRefresh != null) {
            mTvRefresh.setOnClickListener(this);
        }
        // Order matters: the head view has to exist before initRecyclerView adds it as the adapter
        // header.
        initHeadView();
        initRecyclerView();
        initRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_wor_all;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches the first page every time the fragment starts, discarding anything loaded
        // before.
        reload();
        if (intermediary != null) {
            // The data-change callback is registered on whichever intermediary exists at this
            // point and shows the fixed requirement dialog.
            intermediary.setDataChangeListener(new HomeWorkMePostIntermediary.DataChangeListener() {
                @Override
                public void onDataChanged() {
                    showRequiredDialog(null);
                }
            });
        }

    }


}
