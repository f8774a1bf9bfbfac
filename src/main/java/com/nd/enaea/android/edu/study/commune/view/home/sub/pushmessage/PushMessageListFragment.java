/*
 * Shows a paged list of system push messages with pull-to-refresh, load-more and an empty/error
 * panel. onStart, a pull to refresh and the retry text all go through reloadFirstPage, which
 * clears the shared messages list and requests page 0. Load-more requests the next page only while
 * the server's reported total exceeds what is held. requestMessages appends each returned page to
 * messages, which the row mediary renders by reference, then notifies the adapter and hides the
 * panel after a short delay. This fragment is also the click listener for the back button, the
 * retry text and every message row.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.pushmessage;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.api.ApiServices;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.MessagePushListModel;
import com.nd.enaea.android.commune.data.model.SystemMessagesEntry;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PushMessageListFragment extends AbsSubFragment
        implements View.OnClickListener {
    /**
     * Page size used both for the request offset and by loadNextPage. Its value comes from
     * CommuneUtils, not from this class.
     */
    protected static final int pageSize = CommuneUtils.valueOrDefault(-1);
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;
    @BindView(R.id.frg_header)
    SimpleHeaders mFrgHeader;

    private RecyclerViewHeaderFooterAdapter adapter;
    private MessagePushInterMediary mediary;
    private View footerView;
    /**
     * Zero-based page number. requestMessages asks for items starting at pageIndex * pageSize.
     */
    protected int pageIndex = 0;
    protected boolean loading = false;
    /**
     * Single list holding every loaded message. After updateAdapterData the mediary renders this
     * same list object, so clearing or appending here changes what the adapter shows.
     */
    List<MessagePushListModel> messages = new ArrayList<>();
    /**
     * Total reported by the last successful non-empty response. Load-more compares it with the
     * number of messages held.
     */
    protected int totalCount = 0;

    public static PushMessageListFragment newInstance() {
        return new PushMessageListFragment();
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.push_message_listlayout;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        initRecyclerView();
        bindRetryClick();
        initRefreshLayout();
    }

    private void initHeader() {
        mFrgHeader.setCenterText(R.string.message_push_lists);
        mFrgHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    /**
     * Clearing and notifying before the request shows an empty list while page 0 loads, so rows
     * from an earlier load never appear beside the new first page.
     */
    private void reloadFirstPage() {
        pageIndex = 0;
        messages.clear();
        updateAdapterData();
        requestMessages();
    }

    private void initRefreshLayout() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetches only while the server reported more messages than are held. With
                // totalCount 45 and 45 messages held, nothing is requested.
                if (totalCount > messages.size()) {
                    loadNextPage();
                }
                // Ends the footer animation after 2000 ms whether or not a request was sent,
                // without waiting for any response.
                refreshLayout.finishLoadMore(2000);
            }
        });
        swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
        swipeRefresh.setHeaderHeight(60.0F);
        swipeRefresh.setEnableRefresh(true);
    }

    protected void bindRetryClick() {
        mTvRefresh.setOnClickListener(this);
    }

    protected void onLoadFinished() {
        finishRefreshDelayed();
    }

    private void finishRefreshDelayed() {
        // The delayed runnable may run after the fragment has lost its activity or its views,
        // which is what the checks inside cover.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mVgEmptyContainer != null) {
                    if (swipeRefresh != null) {
                        swipeRefresh.finishRefresh();
                    }
                    mVgEmptyContainer.setVisibility(View.GONE);
                    if(mTvRefresh != null){
                        mTvRefresh.setVisibility(View.GONE);
                    }
                }
            }
        }, 300);
    }

    public void initRecyclerView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_learning_footer, null);
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        mediary = new MessagePushInterMediary(getActivity(), this);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mediary);
        adapter.addFooterView(footerView);
        mRvList.setAdapter(adapter);
    }

    protected void loadNextPage() {
        // Derives the page from how many message rows the adapter holds, using integer division.
        // With 40 rows and a page size of 20 this gives page 2, which requests items from offset
        // 40.
        pageIndex = adapter.getInnerItemCount() / pageSize;
        requestMessages();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh:
                reloadFirstPage();
                break;
            case R.id.ll_root:
                // The row mediary stored the model as the row's tag when binding. The model is
                // passed to the detail screen as a Serializable under PUSH_MESSAGE.
                MessagePushListModel model = (MessagePushListModel) view.getTag();
                if (model != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PUSH_MESSAGE", model);
                    ContainerActivity.launch(getContext(), MenuFragmentTag.message_push_list_detail, bundle);
                }
                break;
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
        // Every click, whichever branch ran, is reported to the Sensors Data click tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is fetched again from page 0 each time the fragment starts, including when the
        // user returns from the detail screen.
        reloadFirstPage();
    }

    public void requestMessages() {
        showLoading();
        ApiServices.UserApi userApi = getAppComponent().getUserApi();
        // Requests pageSize messages starting at pageIndex * pageSize, for example offset 40 for
        // page 2 with a size of 20.
        bindLifecycle(userApi.getSystemMessages(pageIndex * pageSize, pageSize))
                .subscribe(new Action1<BaseEntry<SystemMessagesEntry>>() {
                    @Override
                    public void call(BaseEntry<SystemMessagesEntry> systemMessagesEntryBaseEntry) {
                        // The response can arrive after the fragment has been detached; in that
                        // case it is dropped instead of touching views.
                        if (!isAdded()) return;
                        int code = systemMessagesEntryBaseEntry.getCode();
                        systemMessagesEntryBaseEntry.getMessage();
                        // A code of 0 counts as success. Any other code skips the list handling
                        // and only runs the delayed finish, which hides the empty panel.
                        if (code == 0) {
                            List<MessagePushListModel> list = systemMessagesEntryBaseEntry
                                    .getData().getCircleThreadMap().getSystemMessagesList().getList();
                            // An empty page ends the refresh at once and shows the no-content
                            // panel. It returns before finishRefreshDelayed, which would otherwise
                            // hide that panel again.
                            if (list == null || list.size() == 0) {
                                if (swipeRefresh != null) {
                                    swipeRefresh.finishRefresh();
                                }
                                showEmptyContent();
                                return;
                            }
                            if (messages != null) {
                                messages.addAll(list);
                                totalCount = systemMessagesEntryBaseEntry
                                        .getData().getCircleThreadMap().getTotalCount();
                            }
                            updateAdapterData();
                        }
                        finishRefreshDelayed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isAdded()) return;
                        if (swipeRefresh != null) {
                            swipeRefresh.finishRefresh();
                        }
                        // The empty panel is shown first, then its text and icon are replaced by
                        // the error variant and the retry text is made visible. In the reverse
                        // order, showEmptyContent would overwrite the error message.
                        showEmptyAndHideLoader();
                        showErrorState();
                    }
                });
    }

    private void updateAdapterData() {
        if (messages != null) {
            if (mediary != null) {
                mediary.setModels(messages);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            showEmptyContent();
        }
    }

    private void showEmptyAndHideLoader() {
        showEmptyContent();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    protected void showEmptyContent() {
        // Skips the update when the fragment is detached or its views are null. The loader is made
        // INVISIBLE so it keeps its space in the panel layout.
        if (isAdded() && mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.VISIBLE);
            mTvEmpty.setText(getString(R.string.no_content));
            mPbEmptyLoader.setVisibility(View.INVISIBLE);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    private void showErrorState() {
        if (mTvEmpty != null) {
            // Chooses between the server-error and the no-network message by the device's
            // connectivity at the time of the failure.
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

    /**
     * Switches the panel to the waiting text and removes its icon. It does not change the panel's
     * own visibility.
     */
    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
