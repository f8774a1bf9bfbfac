/*
 * Base for a catalog dialog that shows its items in a list. initContent sets a linear layout
 * manager and an empty list, lets the subclass attach its adapter through setupAdapter, and then
 * calls initData. The subclass later passes loaded items to showData, which fills the adapter and
 * makes the list visible after a short delay. The dialog closes on a touch of the second close
 * area or on the close_catalog_type_drawer event.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.ui.adapter.recycler.CommonRcvAdapter;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.hermes.frame.base.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录弹窗基类，子类通过setupAdapter()设置适配器，通过initData()加载数据
 */

public abstract class BaseCatalogTypeDialog<T> extends BaseDialogFragment {

    @BindView(R.id.ll_root) LinearLayout mLlRoot;
    @BindView(R.id.rcy_view) RecyclerView mRcyView;
    @BindView(R.id.view_close_1) View mViewClose1;
    @BindView(R.id.view_close_2) View mViewClose2;

    /**
     * The subclass must set this in setupAdapter before showData runs, since showData calls
     * setData on it.
     */
    protected CommonRcvAdapter<T> adapter;
    protected DialogInterface.OnDismissListener dismissListener;
    protected List<T> items;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initRecyclerView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_catalog_type;
    }

    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void initRecyclerView() {
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(AppContext.getContext());
        mRcyView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        setupAdapter(mRcyView, items);

        // Only the second close area gets a handler here; any touch on it is consumed and
        // dismisses the dialog.
        mViewClose2.setOnTouchListener((v, event) -> {
            dismiss();
            return true;
        });
    }

    /**
     * 监听事件
     */
    @ReceiveEvents(name = "close_catalog_type_drawer") private void closeDrawer() {
        dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = null;
        this.dismissListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.NoDim);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    protected abstract void setupAdapter(RecyclerView rcyView, List<T> items);
    protected abstract void initData();

    protected void showData(List<T> data) {
        // A null list is ignored, and the current items stay as they are.
        if(data == null){
            return;
        }
        // items now points to the passed list itself, not to the list that was given to
        // setupAdapter.
        this.items = data;
        adapter.setData(data);
        // The visibility change waits 200 ms on a Handler tied to the calling thread's looper, so
        // showData must be called from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views may be unbound by the time the delay ends if the view was destroyed,
                // so the null checks skip the update instead of failing.
                if (mRcyView == null || mLlRoot == null) {
                    return;
                }
                mRcyView.setVisibility(View.VISIBLE);
                mLlRoot.setVisibility(View.VISIBLE);
                mRcyView.invalidate();
                mLlRoot.invalidate();
            }
        }, 200);
    }
}
