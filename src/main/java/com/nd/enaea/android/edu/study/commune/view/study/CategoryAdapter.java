/*
 * Feeds a list view with one row per ThreeLevelLinkageBean, showing its name and highlighting at
 * most one selected row. displayMode sets the background of unselected rows, and selectedPosition
 * sets which row gets the highlight text color. Both are given at construction.
 * setSelectedPosition redraws at once, while setItems only swaps the list.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.enaea.android.commune.data.model.ThreeLevelLinkageBean;
import com.nd.enaea.android.edu.study.commune.R;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    Context context;
    List<ThreeLevelLinkageBean> items;
    /**
     * -1 matches no row, so nothing is highlighted; any other position outside the list behaves
     * the same way.
     */
    private int selectedPosition = -1;
    /**
     * Modes 0, 1 and 2 each pick an unselected background; any other value falls back to the mode
     * 0 color.
     */
    private int displayMode = 0;

    public CategoryAdapter(Context context, List<ThreeLevelLinkageBean> items, int displayMode, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.displayMode = displayMode;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Does not call notifyDataSetChanged, so the view keeps the old rows until something else,
     * such as setSelectedPosition, triggers a redraw.
     */
    public void setItems(List<ThreeLevelLinkageBean> items) {
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may still carry the previous row's colors, which is why both branches
        // below set the background and text color every time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.category_item, null, false);
        }

        TextView tv_category = convertView.findViewById(R.id.tv_category);
        View view_line = convertView.findViewById(R.id.view_line);

        tv_category.setText(items.get(position).getName());
        // The divider line is shown in every mode, including unknown ones.
        switch (displayMode) {
            case 0:
                view_line.setVisibility(View.VISIBLE);
                break;
            case 1:
                view_line.setVisibility(View.VISIBLE);
                break;
            case 2:
                view_line.setVisibility(View.VISIBLE);
                break;
            default:
                view_line.setVisibility(View.VISIBLE);
                break;
        }
        if (position == selectedPosition) {
            convertView.setBackgroundResource(R.color.white);
            tv_category.setTextColor(context.getResources().getColor(R.color.header_primary));
        } else {
            // White is set first and then replaced by the mode color below. For mode 2 it stays
            // white, so selected and unselected rows differ only in text color.
            convertView.setBackgroundResource(R.color.white);
            tv_category.setTextColor(context.getResources().getColor(R.color.color_555555));
            switch (displayMode) {
                case 0:
                    convertView.setBackgroundResource(R.color.gray_f2f2f4);
                    break;
                case 1:
                    convertView.setBackgroundResource(R.color.gray_f8f8fa);
                    break;
                case 2:
                    convertView.setBackgroundResource(R.color.white);
                    break;
                default:
                    convertView.setBackgroundResource(R.color.gray_f2f2f4);
                    break;
            }
        }
        return convertView;
    }
}
