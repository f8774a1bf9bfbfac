/*
 * A catalog-type cell with a title, an indicator image and a container, created by
 * CatalogTypeDialogFrag's adapter. handleData compares the cell's type id with the id held by
 * CatalogTypeProvider and sets the selected state, indicator visibility and title colour to match.
 * A tap makes this cell's type current, posts the change and drawer-close events and refreshes the
 * adapter, so every cell is restyled against the new id. bindViews must run first, because it sets
 * both the bound views and the context used to look up colours.
 */
package com.nd.enaea.android.edu.study.commune.view.catalogtype;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class CatalogTypeItem implements AdapterItem<CatalogType>,View.OnClickListener {

    @BindView(R.id.ll_type)
    RelativeLayout mLlType;
    @BindView(R.id.tv_type)
    TextView mTvType;

    @BindView(R.id.img_type)
    ImageView mImgType;

    private Context context;
    private CatalogType catalogType;
    private CommonRcvAdapter<CatalogType> adapter;

    public CatalogTypeItem(CommonRcvAdapter<CatalogType> adapter){
        this.adapter = adapter;
    }

    @Override
    public void bindViews(View contentView) {
        context = contentView.getContext();
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void setViews() {
        this.mLlType.setOnClickListener(this);
    }

    @Override
    public void handleData(CatalogType catalogType, int position) {
        this.catalogType = catalogType;
        if (catalogType.getClassifyId() == CatalogTypeProvider.INSTANCE.getCurrCatalogId()) {
            mLlType.setSelected(true);
            mImgType.setVisibility(View.VISIBLE);
            mTvType.setTextColor(context.getColor(R.color.red_ffe2241d));
        } else {
            mLlType.setSelected(false);
            // INVISIBLE rather than GONE keeps the image's space in the layout, so the cell has
            // the same size whether it is selected or not.
            mImgType.setVisibility(View.INVISIBLE);
            mTvType.setTextColor(context.getColor(R.color.black_67));
        }
        mTvType.setText(catalogType.getTitle());
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_type:
                // The tapped cell is styled immediately; the adapter refresh below then restyles
                // every cell from the provider, which by then holds this cell's type.
                mImgType.setVisibility(View.VISIBLE);
                mTvType.setTextColor(context.getColor(R.color.red_ffe2241d));
                CatalogTypeProvider.INSTANCE.update(catalogType);
                EventTracker.post("catalog_type_changed");
                // With a null adapter, only the tapped cell changes, and a cell that was selected
                // before keeps its selected style.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                EventTracker.post("close_catalog_type_drawer");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.grid_view_item_catalog_types;
    }
}
