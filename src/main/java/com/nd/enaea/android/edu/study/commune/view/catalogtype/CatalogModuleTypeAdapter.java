/*
 * Shows a list of catalog types as rows, each a title inside a selectable container, and lets one
 * tap choose the current type. Selection lives in each CatalogType's own selected flag: binding
 * reads the flag, and a tap clears every flag, sets the tapped one, redraws all rows, hands the
 * type to CatalogTypeProvider and posts the change and drawer-close events. The adapter refers to
 * the caller's list, so those flag changes are visible to whoever owns that list.
 */
package com.nd.enaea.android.edu.study.commune.view.catalogtype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.enaea.android.commune.data.model.CatalogType;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CatalogModuleTypeAdapter extends RecyclerView.Adapter<CatalogModuleTypeAdapter.ViewHolder2> {

    private Context context;
    /**
     * After setTypes replaces this list, the caller must call notifyDataSetChanged itself for the
     * rows to show the new contents.
     */
    private List<CatalogType> types;

    public CatalogModuleTypeAdapter(Context context, List<CatalogType> catalogTypes) {
        this.context = context;
        this.types = catalogTypes;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder2 holder, int position) {
        final CatalogType catalogType = types.get(position);
        String title = catalogType.getTitle();
        final boolean selected = catalogType.isSelected();
        // Both branches are needed because holders are recycled: a row that was selected at an
        // earlier position must be cleared when it is bound to an unselected type.
        if (selected) {
            holder.containerView.setSelected(true);
        } else {
            holder.containerView.setSelected(false);
        }
        // An empty title shows the fixed label "未分类" instead; a null title is not matched by the
        // check and is passed to setText as is.
        holder.titleView.setText("".equals(title) ? "未分类" : title);
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The click clears every other type's flag and selects the clicked type.
                for (CatalogType type : types) {
                    type.setSelected(false);
                }
                catalogType.setSelected(true);
                // Rebinds every row so the changed flags are redrawn.
                notifyDataSetChanged();
                // The provider is updated before the change event is posted, so a handler that
                // reads CatalogTypeProvider sees the tapped type.
                CatalogTypeProvider.INSTANCE.update(catalogType);
                EventTracker.post("catalog_type_changed");//切换分类
                EventTracker.post("close_catalog_type_drawer");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int position) {

        // Passing false for attachToRoot lets RecyclerView add the inflated row itself while the
        // row still takes layout params from viewGroup.
        return new ViewHolder2(LayoutInflater.from(context).inflate(R.layout.grid_view_item_catalog_type, viewGroup, false));
    }

    public void setTypes(List<CatalogType> catalogTypes) {
        this.types = catalogTypes;
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {
        LinearLayout containerView;
        TextView titleView;

        public ViewHolder2(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_type);
            containerView = itemView.findViewById(R.id.ll_type);
        }
    }
}
