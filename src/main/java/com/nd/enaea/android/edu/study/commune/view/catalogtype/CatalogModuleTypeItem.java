/*
 * One catalog-type cell for a CommonRcvAdapter. ButterKnife binds its container and title, and
 * handleData marks the cell selected when its type id equals the id held by CatalogTypeProvider. A
 * tap makes this cell's type the current one and posts the change and drawer-close events. Because
 * selection is kept in the provider rather than on the item, the adapter refresh after a tap
 * rebinds every cell against the new id. bindViews must run before setViews and handleData, since
 * both use the bound fields.
 */
package com.nd.enaea.android.edu.study.commune.view.catalogtype;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commons.ui.adapter.recycler.CommonRcvAdapter;
import com.nd.enaea.android.commons.ui.item.AdapterItem;
import com.nd.enaea.android.commune.data.model.CatalogType;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class CatalogModuleTypeItem implements AdapterItem<CatalogType>, View.OnClickListener {

    @BindView(R.id.ll_type)
    LinearLayout mLlType;
    @BindView(R.id.tv_type)
    TextView mTvType;


    private Context context;
    private CatalogType catalogType;
    private Map<Integer, View> viewCache = new HashMap<>();
    /**
     * May be null; a click then still updates the provider and posts the events, but no cell is
     * redrawn.
     */
    private CommonRcvAdapter<CatalogType> adapter;

    public CatalogModuleTypeItem(CommonRcvAdapter<CatalogType> adapter){
        this.adapter = adapter;
    }

    @Override
    public void bindViews(View contentView) {
        context = contentView.getContext();
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void setViews() {
        mLlType.setOnClickListener(this);
    }

    @Override
    public void handleData(CatalogType catalogType, int position) {
        this.catalogType = catalogType;
        // Compares by classify id, so two different objects with the same id both show as
        // selected. The provider must already hold a type, or getCurrCatalogId fails.
        if (catalogType.getClassifyId() == CatalogTypeProvider.INSTANCE.getCurrCatalogId()) {
            mLlType.setSelected(true);
        } else {
            mLlType.setSelected(false);
        }
        mTvType.setText(catalogType.getTitle());
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_type:
                CatalogTypeProvider.INSTANCE.update(catalogType);
                EventTracker.post("catalog_type_changed");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                EventTracker.post("close_catalog_type_drawer");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.grid_view_item_catalog_type;
    }
}
