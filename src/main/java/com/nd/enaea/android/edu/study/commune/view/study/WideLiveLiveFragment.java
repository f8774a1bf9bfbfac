/*
 * Shows a paged, filterable list of live courses under a collapsing app bar, and shows a login
 * overlay when the user is signed out. initContent wires the listeners, the list and the
 * pull-to-refresh layout, then loads the first page. refreshData and loadMore both go through
 * requestLiveList, which replaces or extends the shared liveCourses list that the adapter's
 * intermediary draws. The filter popup sets filterType, which both the header labels and
 * getStatusParam read before a reload. Login runs as a chain: a bus event hands a token to
 * verifyMobileLogin, then loginWithToken, then checkUserLogin, which opens MainActivity when a
 * user name comes back.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.google.android.material.appbar.AppBarLayout;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.LiveCourseShowDTOS;
import com.nd.enaea.android.commune.data.model.MobileVerifyLoginEntry;
import com.nd.enaea.android.commune.data.model.MobileVerifyLoginMap;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.commune.data.model.UserInfoEntry;
import com.nd.enaea.android.commune.data.model.WideliveEntry;
import com.nd.enaea.android.util.common.StringUtils;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.WideLiveLessonIntermediary;
import com.nd.enaea.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.util.AnalyticsTracker;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.JiguangLoginHelper;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The fragment is its own click listener for the header labels, retry, login and popup items, and
 * the item-click listener for the list rows.
 */
public class WideLiveLiveFragment extends AbsSubFragment implements View.OnClickListener, RecyclerView.RecyclerListener, ItemClickListener2 {

    public static final String TAG = "WideLiveLiveFragment";
    public final static int PAGE_SIZE_TYPE = AbsRxHermesFragment.getDelegateFlags();
    /**
     * pageSize is both the request limit and the divisor in loadMore that turns the loaded row
     * count into a page index, so it must be nonzero.
     */
    private static final int pageSize = CommuneUtils.valueOrDefault(-1);
    private static final int DELEGATE_FLAGS = AbsRxHermesFragment.getDelegateFlags();
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.tv_head)
    TextView tv_head;
    @BindView(R.id.tv_titles)
    TextView tv_titles;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.rl_mutual_refresh)
    RelativeLayout rl_mutual_refresh;
    /**
     * A new popup is built on every showFilterPopup call, and the popup cases in onClick dismiss
     * whichever one was built last.
     */
    PopupWindow popupWindow;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.rv_layout)
    RelativeLayout rvLaout;
    @BindView(R.id.srl_lesson)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.rv_lesson)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private MyConfirmDialog confirmDialog;
    private TextView popupOver;
    private TextView popupNot;
    private TextView popupGetOn;
    private TextView popupAll;

    /**
     * This is the total the server reports. The load-more listener compares it with
     * liveCourses.size() to decide whether another page exists.
     */
    private int totalCount;
    private RecyclerViewHeaderFooterAdapter adapter;
    private WideLiveLessonIntermediary lessonIntermediary;
    /**
     * The same list instance goes to the intermediary at construction and later to setLessons.
     * Requests only clear it or append to it and never reassign it, so the adapter keeps seeing
     * current rows.
     */
    private List<LiveCourseShowDTOS> liveCourses = new ArrayList<>();
    /**
     * This is a zero-based page index, and requestLiveList multiplies it by pageSize to get the
     * item offset.
     */
    private int pageOffset = 0;
    /**
     * setFilterType uses 1 for all, 2 for live now, 3 for not started and 4 for finished. The
     * initial 0 makes getStatusParam return the same empty status as 1.
     */
    private int filterType;
    /**
     * It is true from the moment a list request is sent until either callback runs.
     * checkLoginState reads it so a visible-tab check does not start a second request on top of
     * one in flight.
     */
    private boolean loading = false;
    private boolean flag = false;
    private String keyword = "";
    /**
     * Only the app-bar offset listener writes this, and it records the last of the three bar
     * positions.
     */
    private CollapsingToolbarLayoutState collapsingState;

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * showNoContent leaves the spinner alone, so it is hidden here to leave only the no-content
     * message.
     */
    private void showEmptyContent() {
        showNoContent();
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Trades the one-click token for a user name, a password value and a session token, then hands
     * them to loginWithToken. A nonzero code shows the server's message, and a transport failure
     * shows the network error.
     */
    private void verifyMobileLogin(String token) {

        bindLifecycle(getAppComponent().getUserApi().oneClickLogin(token)
        ).subscribe(new Action1<BaseEntry<MobileVerifyLoginEntry>>() {
            @Override
            public void call(BaseEntry<MobileVerifyLoginEntry> mobileEntry) {

                int code = mobileEntry.getCode();
                String mobileMessage = mobileEntry.getMessage();
                if (code == 0) {
                    MobileVerifyLoginMap mobileVerifyLoginMap = mobileEntry.getData().getMobileVerifyLoginMap();
                    String phone = mobileVerifyLoginMap.getUserName();
                    String pwd = mobileVerifyLoginMap.getMd5pwd();
                    String mobileToken = mobileVerifyLoginMap.getToken();
                    loginWithToken(phone, pwd, mobileToken);
                } else {
                    showToast(mobileMessage);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showNetError();
            }
        });
    }


    /**
     * The intermediary holds the liveCourses reference, and the header/footer adapter wraps it.
     * The adapter is created even when the recycler view is not bound, so later adapter calls
     * still have an object to use.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lessonIntermediary = new WideLiveLessonIntermediary(getActivity(), liveCourses, null);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, lessonIntermediary);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Going back to page 0 with isRefresh true makes the result clear the list before adding rows,
     * so rows from an earlier filter are dropped.
     */
    private void refreshData() {
        pageOffset = 0;
        requestLiveList(true);
    }


    private void initRefreshLayout() {


        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Another page is requested only while the server total exceeds the rows held. For
                // example, a total of 25 with 20 loaded loads more, but at 25 nothing is
                // requested.
                if (totalCount > liveCourses.size()) {
                    loadMore();
                }
                // The footer is told to finish after 2000 ms whether or not a request was made, so
                // its animation always stops.
                refreshlayout.finishLoadMore(2000);
            }
        });

        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));//下拉属性设置
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));//上拉属性设置
        swipeRefresh.setHeaderHeight(60f);
        swipeRefresh.setEnableRefresh(true);
    }

    /**
     * The next page index comes from the rows the adapter holds. If pageSize were 20 and 40 rows
     * were loaded, the index would be 2 and the request would start at item 40.
     */
    private void loadMore() {
        pageOffset = adapter.getInnerItemCount() / pageSize;
        requestLiveList(false);
    }

    /**
     * The message depends on connectivity at the moment: a server-exception text when the network
     * is up, and a network-anomaly text when it is down. The spinner is hidden and the retry label
     * is shown.
     */
    private void showNetworkError() {
        showEmptyContainer();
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
    }

    public static WideLiveLiveFragment newInstance() {
        return new WideLiveLiveFragment();
    }

    @ReceiveEvents(name = "mutual_refresh")
    private void onMutualRefresh(String str) {
        rl_mutual_refresh.setVisibility(View.VISIBLE);
    }

    /**
     * isRefresh decides whether incoming rows replace the list (pull-refresh, filter change,
     * retry, first load) or are appended to it (load more).
     */
    private void requestLiveList(final boolean isRefresh) {


        // Set before the call so checkLoginState cannot start an overlapping load, and cleared at
        // the start of both callbacks.
        loading = true;
        bindLifecycle(
                getAppComponent().getCourseApi().getWideliveList(pageOffset * pageSize, pageSize, keyword,getStatusParam())
        ).subscribe(new Action1<BaseEntry<WideliveEntry>>() {
            @Override
            public void call(BaseEntry<WideliveEntry> WideliveListMapBaseEntry) {
                loading = false;
                if (WideliveListMapBaseEntry.getCode() == 0) {
                    WideliveEntry.WideliveListMap wideliveListMap = WideliveListMapBaseEntry.getData().getWideliveListMap();
                    if (wideliveListMap != null) {
                        totalCount = wideliveListMap.getTotalCount();
                        List<LiveCourseShowDTOS> data = wideliveListMap.getDtoList().getLiveCourseShowDTOList();
                        // On an empty page during a refresh, the list is emptied so stale rows do
                        // not remain, and the empty view is shown. The early return skips
                        // finishRefreshDelayed, which would otherwise hide that empty view 300 ms
                        // later.
                        if (data == null || data.size() == 0) {
                            if (isRefresh && liveCourses != null) {
                                liveCourses.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (swipeRefresh != null)
                                swipeRefresh.finishRefresh();
                            showEmptyContent();
                            return;
                        } else {
                            if (liveCourses != null) {
                                // The app bar becomes visible once rows exist, because showLoading
                                // and the error path hide it.
                                app_bar.setVisibility(View.VISIBLE);
                                if (isRefresh) liveCourses.clear();
                                liveCourses.addAll(data);
                            }
                            updateList();
                        }
                    }
                }
                // This runs after updateList, and also for a nonzero code or a null map, hiding
                // the loading placeholder after a short delay.
                finishRefreshDelayed();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loading = false;
                if (swipeRefresh != null)
                    swipeRefresh.finishRefresh();
                // On failure, the pull-refresh animation stops, the app bar is hidden and the
                // error view with retry takes its place.
                app_bar.setVisibility(View.GONE);
                showNetworkError();
            }
        });
    }

    /**
     * Every outcome is handled only when flag is true; with false the request still runs but its
     * result is ignored. A user with a non-empty name leads to MainActivity, closes the one-click
     * auth screen and records the login. A missing name or a request failure logs the user out, so
     * a half-finished login does not remain.
     */
    private void checkUserLogin(Boolean flag) {
        bindLifecycle(getAppComponent().getUserApi().getUserInfo(
                AuthProvider.INSTANCE.getUserName()
        )).subscribe(new Action1<BaseEntry<UserInfoEntry>>() {
            @Override
            public void call(BaseEntry<UserInfoEntry> userBaseEntry) {
                if (flag) {
                    User user = userBaseEntry.getData().getUser();
                    if (user != null && !StringUtils.isNullOrEmpty(user.getUsername())) {

                        navigateToMain();
                        JVerificationInterface.dismissLoginAuthActivity();
                        AnalyticsTracker.getInstance().trackLogin(AnalyticsTracker.LOGIN_TYPE_SECONDARY, AnalyticsTracker.VERIFY_TYPE_5, AnalyticsTracker.ACTION_REGISTER);
                    } else {

                        showToast("登录失败");
                        AuthProvider.INSTANCE.logout();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (flag) {
                    showNetError();
                    AuthProvider.INSTANCE.logout();
                }
            }
        });
    }

    private void showNoContent() {
        showEmptyContainer();
        // getString needs the fragment attached to resolve resources, so the text update is
        // skipped when it is detached, though the container is still shown.
        if (!isAdded()) return;

        if (mTvEmpty != null) {
            mTvEmpty.setText(getString(R.string.no_content));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }


    private void initListeners() {
        mTvRefresh.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        tv_head.setOnClickListener(this);
        // An offset of 0 means fully expanded and shows the large header label. An absolute offset
        // at or beyond the total scroll range means collapsed and shows the toolbar title.
        // Anything between hides both labels. With a range of 300, an offset of -150 is
        // intermediate and -300 is collapsed.
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                        collapsingState = CollapsingToolbarLayoutState.EXPANDED;
                    }
                    tv_title.setVisibility(View.INVISIBLE);
                    tv_head.setVisibility(View.VISIBLE);

                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                        collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                    tv_title.setVisibility(View.VISIBLE);
                    tv_head.setVisibility(View.INVISIBLE);


                } else {
                    if (collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                    tv_title.setVisibility(View.INVISIBLE);
                    tv_head.setVisibility(View.INVISIBLE);

                }
            }
        });
    }

    private void showEmptyContainer() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is used before the first load, on retry and on the reload in checkLoginState, and it
     * hides the app bar until rows arrive.
     */
    private void showLoading() {
        showEmptyContainer();

        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }

        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
        app_bar.setVisibility(View.GONE);

    }

    /**
     * Each call inflates a fresh popup, anchored below whichever label was tapped with a fixed
     * offset. Its four items send their clicks back to onClick.
     */
    private void showFilterPopup(TextView view) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.live_public_popuwindow, null, false);
        popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupGetOn = layout.findViewById(R.id.live_public_popu_get_on);
        popupNot = layout.findViewById(R.id.live_public_popu_not);
        popupOver = layout.findViewById(R.id.live_public_popu_over);
        popupAll = layout.findViewById(R.id.live_public_popu_all);
        popupWindow.showAsDropDown(view, -94, 6, Gravity.BOTTOM);
        popupGetOn.setOnClickListener(this);
        popupNot.setOnClickListener(this);
        popupOver.setOnClickListener(this);
        popupAll.setOnClickListener(this);
    }

    /**
     * This needs lessonIntermediary, so it must run after initRecyclerView, which is the order
     * initContent keeps.
     */
    private void bindEvents() {
        recyclerView.setRecyclerListener(this);
        lessonIntermediary.setItemClickListener(this);
        tv_login.setOnClickListener(this);
    }

    private void updateList() {
        if (liveCourses != null) {
            // Hiding the empty container also finishes the pull-refresh animation. The
            // intermediary then gets the same list and the whole adapter is redrawn.
            hideEmptyContainer();
            lessonIntermediary.setLessons(liveCourses);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyContainer();
        }
    }

    /**
     * A zero result code passes to checkUserLogin(true) to confirm the account; any other code
     * shows the server message.
     */
    private void loginWithToken(String phone, String pwd, String token) {
        LogUtils.logError("TAG", "---password+++");
        bindLifecycle(
                getAppComponent().getUserApi().loginWithPassword(phone, pwd, token)
        ).subscribe(
                results -> {
                        if (results.getCode() == 0) {
                            checkUserLogin(true);
                        } else {
                            showToast(results.getMessage());
                        }
                }, e -> showNetError()
        );
    }

    @ReceiveEvents(name = "ji_guang_widelive")
    private void onJiGuangWidelive(String jiGuangWidelive,String loginToken) {
        verifyMobileLogin(loginToken);
    }

    /**
     * 登录成功之后
     */
    private void navigateToMain() {
        Intent mIntent = new Intent(getActivity(), MainActivity.class);
        mIntent.putExtra("checkedId", 0);
        startActivity(mIntent);
    }


    /**
     * The pull-refresh animation is finished here too, but only when the empty container is bound.
     */
    private void hideEmptyContainer() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
            if (swipeRefresh != null)
                swipeRefresh.finishRefresh();
        }
    }

    private void finishRefreshDelayed() {
        // After 300 ms, the placeholder, spinner and retry label are hidden. All of this is
        // skipped when mTvEmpty is no longer bound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty == null) return;
                hideEmptyContainer();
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
     * Logged out: only the login overlay shows. Logged in: the list reloads only when empty and no
     * request is on its way (the first show follows initContent's load), so returning to the tab
     * keeps loaded data.
     */
    public void checkLoginState() {
        if (!AuthProvider.INSTANCE.isLogin()) {
            rl_mutual_refresh.setVisibility(View.VISIBLE);
        } else {
            rl_mutual_refresh.setVisibility(View.GONE);

            if (liveCourses != null && liveCourses.size() == 0 && !loading) {
                showLoading();
                refreshData();
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The status bar is set to white and the login state is rechecked each time the tab
        // becomes visible.
        StatusBarUtils.setStatusBarColor(getActivity(), true, R.color.white);
        checkLoginState();
    }

    public void setFilterType(int filterType) {
        // All three labels get the same text. A value outside 1–4 is stored but leaves the labels
        // as they were.
        this.filterType = filterType;
        if (filterType == 1) {
            tv_head.setText("全部");
            tv_title.setText("全部");
            tv_titles.setText("全部");
        } else if (filterType == 2) {
            tv_head.setText("直播中");
            tv_title.setText("直播中");
            tv_titles.setText("直播中");
        } else if (filterType == 3) {
            tv_head.setText("未开始");
            tv_title.setText("未开始");
            tv_titles.setText("未开始");
        } else if (filterType == 4) {
            tv_head.setText("已结束");
            tv_title.setText("已结束");
            tv_titles.setText("已结束");
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        // Rapid repeat taps are ignored.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Subtracting the header count turns the adapter position into a list index; with one
        // header, position 3 reads liveCourses.get(2).
        int realPosition = i - adapter.getHeaderCount();
        LiveCourseShowDTOS item = liveCourses.get(realPosition);
        Intent intent = new Intent(getActivity(), LiveCourseDetailActivity.class);
        intent.putExtra("LiveCourseShowDTO", item);
        startActivity(intent);
        //设置切换动画
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A fast repeat click is still tracked for analytics but is otherwise ignored; all other
        // clicks are tracked at the end.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // Each popup item sets its filter type, reloads from page 0 and closes the popup.
            case R.id.live_public_popu_get_on:
                setFilterType(2);
                refreshData();
                popupWindow.dismiss();

                break;
            case R.id.live_public_popu_not:
                setFilterType(3);
                refreshData();
                popupWindow.dismiss();
                break;
            case R.id.live_public_popu_over:
                setFilterType(4);
                refreshData();
                popupWindow.dismiss();

                break;
            case R.id.live_public_popu_all:
                setFilterType(1);
                refreshData();
                popupWindow.dismiss();
                break;
            case R.id.tv_head:
                showFilterPopup(tv_head);
                break;
            case R.id.tv_title:
                showFilterPopup(tv_title);
                break;
            case R.id.tv_refresh:
                showLoading();
                refreshData();
                break;
            case R.id.tv_login:
                JiguangLoginHelper.startLoginAuth(getActivity(), false, JiguangLoginHelper.TYPE_WIDELIVE);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.firstpage_live_viewpagerinner;
    }

    @Override
    public CharSequence getPageTitle() {
        return "直播课堂";
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Listeners need the bound views, the list must exist before bindEvents, and the loading
        // state is shown before the first request. Because loading is then true, a checkLoginState
        // on the first onVisible does not load a second time.
        initListeners();
        initRecyclerView();
        bindEvents();
        initRefreshLayout();
        showLoading();
        refreshData();
    }

    public String getStatusParam() {
        // Types 2, 3 and 4 map to the three status strings, and any other value, including 1 and
        // the initial 0, sends an empty status.
        if (filterType == 2){
            return "underway";
        }else if (filterType ==3){
            return "unstarted";
        }else if (filterType ==4){
            return "finished";
        }
        return "";
    }
    public int getFilterType() {
        return filterType;
    }
}
