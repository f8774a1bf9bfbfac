/*
 * Shows one push message in full. The message in pushMessage supplies the id, and the title, time
 * and content are fetched from the user API. initContent sets up the header and the refresh click,
 * then calls loadDetail. A reply with code 0 and a model fills the text views and shows the
 * content; any other reply shows the empty state, and an error shows the load-error message. The
 * refresh button shows the loading text and loads again, while the header's left click finishes
 * the activity.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.pushmessage;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.MessagePushListModel;
import com.nd.enaea.android.commune.data.model.SystemMessagesInfoEntry;
import com.nd.enaea.android.commune.data.model.SystemMessagesInfoMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.functions.Action1;

public class MessagePushDetailFragment extends AbsSubFragment implements View.OnClickListener{


    @BindView(R.id.simple_header)
    SimpleHeaders mSimpleHeader;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    TextView mContent;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.sl_reply)
    ScrollView mSlReply;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mVgEmptyContainer;

    /**
     * loadDetail reads the message id from this, so it must be set before initContent runs.
     */
    @Restore("PUSH_MESSAGE")
    MessagePushListModel pushMessage;

    /**
     * After 500 ms this hides the empty container and shows the content. The null check skips it
     * if the views were cleared before then.
     */
    private void showContentDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == mVgEmptyContainer){
                    return;
                }
                mVgEmptyContainer.setVisibility(View.GONE);
                mRlContent.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    private void initHeader() {
        mSimpleHeader.setCenterText("详情");
        // Clicks on the left button come to this fragment's onClick.
        mSimpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    public static MessagePushDetailFragment newInstance() {
        return new MessagePushDetailFragment();
    }

    private void loadDetail() {

        bindLifecycle(getAppComponent().getUserApi()
                .getSystemMessageInfo(pushMessage.getId())).subscribe(new Action1<BaseEntry<SystemMessagesInfoEntry>>() {
            @Override
            public void call(BaseEntry<SystemMessagesInfoEntry> result) {

                // The reply can arrive after the fragment is removed; returning here keeps it from
                // touching views then.
                if (!isAdded()){
                    return;
                }
                // Only code 0 counts as success. Any other code, a null map or a null model ends
                // in showEmptyState.
                if (result.getCode() == 0){
                    SystemMessagesInfoMap messagesInfoMap = result.getData().getMessagesInfoMap();
                    if (messagesInfoMap != null){
                        MessagePushListModel modle = messagesInfoMap.getMessagePushListModel();
                        if (modle != null){
                            String title = modle.getTitle();
                            mTvTitle.setText(title);
                            mTvTime.setText("时间: "+modle.getPublishDate());
                            mContent.setText(modle.getContent());
                            showContent();
                        }else{
                            showEmptyState();
                        }
                    }else{
                        showEmptyState();
                    }
                }else{
                    showEmptyState();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                showLoadError();
            }
        });
    }

    /**
     * 显示加载失败错误提示
     */
    private void showLoadError() {

        // The fields are checked for null because unbind clears them. The message depends on
        // connectivity: with a network it shows the server-error text and icon, and without one
        // the network text and no-wifi icon.
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);

            } else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }
        }

        // Hiding the spinner and showing the refresh button leaves the user a way to retry.
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }

        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Like showLoadError, this shows the refresh button, so an empty reply offers a retry.
     */
    private void showEmptyState() {
        mVgEmptyContainer.setVisibility(View.VISIBLE);
        mRlContent.setVisibility(View.GONE);
        showLoadError();
    }

    /**
     * Clears the icon that showLoadError set and shows the waiting text; the refresh button's
     * visibility is left as it was.
     */
    private void showLoading() {
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Hides both the empty container and the spinner, so only the message body shows.
     */
    private void showContent() {
        mVgEmptyContainer.setVisibility(View.GONE);
        mPbEmptyLoader.setVisibility(View.GONE);
        mRlContent.setVisibility(View.VISIBLE);
    }



    /**
     * Only the refresh button is wired here; the header button gets this listener in initHeader.
     */
    protected void initListeners() {
        mTvRefresh.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_push_detail_layout;
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_header_left) {
            if (getActivity() != null) {
                getActivity().finish();
            }

        } else if(id == R.id.tv_refresh){
            showLoading();
            loadDetail();
        }
        // Every click is reported to the Sensors Data tracker after the fragment's own handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        initListeners();
        loadDetail();
    }
}
