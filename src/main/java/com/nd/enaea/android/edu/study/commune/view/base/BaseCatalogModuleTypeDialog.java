/*
 * Base for a catalog dialog that lays its items out in a three-column grid. initContent builds the
 * grid and an empty item list, hands both to the subclass's setupAdapter and only then calls
 * initData, so the adapter exists before loading starts. The dialog closes on any touch of either
 * close area or on the close_catalog_type_drawer event. onDismiss then forwards to an optional
 * listener.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.catalogtype.CatalogModuleTypeAdapter;
import com.nd.enaea.android.edu.study.commune.view.study.WrappableGridLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 主模块目录弹窗基类，子类通过setupAdapter()设置适配器，通过initData()加载数据
 */

public abstract class BaseCatalogModuleTypeDialog<T> extends BaseDialogFragment {

    @BindView(R.id.ll_root) LinearLayout mLlRoot;
    @BindView(R.id.rcy_view) RecyclerView mRcyView;
    @BindView(R.id.view_close_1) View mViewClose1;
    @BindView(R.id.view_close_2) View mViewClose2;

    /**
     * The subclass is expected to assign this inside setupAdapter; this class never creates it.
     */
    protected CatalogModuleTypeAdapter adapter;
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
        // The decoration gets the same span count as the layout manager, so its spacing follows
        // the three columns.
        final int span =3;
        final WrappableGridLayoutManager layoutManager = new WrappableGridLayoutManager(getActivity(),span);
        layoutManager.setRecycleChildrenOnDetach(true);
        layoutManager.setAutoMeasureEnabled(false);
        mRcyView.addItemDecoration(new GridSpacingItemDecoration(span, 34, 30));
        mRcyView.setLayoutManager(layoutManager);
        // A new empty list is created each time the content is built and passed to the subclass
        // with the RecyclerView.
        items = new ArrayList<>();
        setupAdapter(mRcyView, items);

        // Returning true consumes the event, and any touch event, not only a full tap, dismisses
        // the dialog.
        mViewClose1.setOnTouchListener((v, event) -> {
            dismiss();
            return true;
        });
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

        // NoDim is applied after the parent's onCreate, so it replaces the transparent full-screen
        // style that BaseDialogFragment sets.
        setStyle(STYLE_NORMAL, R.style.NoDim);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The super call runs first, so BaseDialogFragment's DismissCallback fires before this
        // listener.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    protected abstract void setupAdapter(RecyclerView rcyView, List<T> items);
    protected abstract void initData();
}
