/*
 * Backs a filter popup list of catalog types, one row per CatalogType. Each row shows the type's
 * title, and "未分类" when the title is empty. The row at selectedPosition is drawn in red with its
 * right-hand marker visible, and every other row is drawn in grey with the marker gone. Callers
 * set the position and then refresh the list so the rows are drawn again.
 */
package com.nd.enaea.android.edu.study.commune.view.study.firstlive.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.enaea.android.commune.data.model.CatalogType;
import com.nd.enaea.android.edu.study.commune.R;

import java.util.List;

public class CatalogFilterAdapter extends BaseAdapter {
    private Context context;
    private List<CatalogType> catalogTypes;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public CatalogFilterAdapter(Context context, List<CatalogType> catalogTypes) {
        this.context = context;
        this.catalogTypes = catalogTypes;
    }
    /**
     * 设置点击参数,根据点击值显示特殊区分
     */
    public void  setSelectedPosition(int selectedPosition){
        // Only stores the index. Rows change colour only when getView runs again, so the caller
        // has to refresh the list afterwards, for example with notifyDataSetChanged.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return catalogTypes.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the CatalogType, so callers needing the data
        // read catalogTypes directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 viewHolder2;

        // Recycled rows keep their ViewHolder2 in the tag, which avoids repeating the inflate and
        // findViewById calls.
        if (view == null) {
            viewHolder2 = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.lesson_filter_popu_item_layout, null);
            viewHolder2.leftTextView = view.findViewById(R.id.tv_text_left);
            viewHolder2.rightTextView = view.findViewById(R.id.tv_text_right);
            view.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) view.getTag();
        }

        String categoryName = catalogTypes.get(i).getTitle();

        String marke = "";
        // Titles must be non-null, because equals is called on them. An empty title is shown as
        // "未分类".
        if (categoryName.equals("")) {
            marke = "未分类";
        } else {
            marke = categoryName;
        }
        viewHolder2.leftTextView.setText(marke);

        // With selectedPosition 2, row 2 gets red text and a visible marker, while rows 0, 1 and 3
        // are reset to grey with no marker. Both branches are needed because a recycled view may
        // still hold the other state.
        if (i == selectedPosition) {
            viewHolder2.rightTextView.setVisibility(View.VISIBLE);
            viewHolder2.leftTextView.setTextColor(context.getResources().getColor(R.color.red_ffe2241d));
        } else {
            viewHolder2.rightTextView.setVisibility(View.GONE);
            viewHolder2.leftTextView.setTextColor(context.getResources().getColor(R.color.black_67));
        }
        return view;
    }

    static class ViewHolder2 {
        TextView leftTextView;
        TextView rightTextView;
    }

}
