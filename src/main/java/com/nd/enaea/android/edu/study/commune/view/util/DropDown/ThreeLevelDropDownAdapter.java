/*
 * Adapter for one column of a three-level linked selection over ThreeLevelLinkageBean items, with
 * the starting highlight passed to the constructor. The selected row gets a transparent background
 * and a header_primary title, while the other rows take a background chosen by mode and a grey
 * title. setData swaps the list without redrawing, and getCount treats a null list as empty.
 */
package com.nd.enaea.android.edu.study.commune.view.util.DropDown;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.enaea.android.commune.data.model.ThreeLevelLinkageBean;
import com.nd.enaea.android.edu.study.commune.R;

import java.util.List;

public class ThreeLevelDropDownAdapter extends DropDownAdapter {

    List<ThreeLevelLinkageBean> items;
    private Context context;
    private LayoutInflater inflater;
    private int unselectedColor = 0xff888888;
    private int selectedPosition = -1;//默认没有item被选择
    /**
     * Chooses the background of unselected rows: 0 gives gray_f2f2f4, 1 gray_f8f8fa, 2 white, and
     * any other value falls back to gray_f2f2f4.
     */
    public int mode;

    public ThreeLevelDropDownAdapter(Context context, List<ThreeLevelLinkageBean> items, int mode, int selected) {
        super();
        this.mode = mode;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // The caller picks the first highlighted row; -1 highlights none.
        this.selectedPosition = selected;
    }

    @Override
    public List<?> getData() {
        return items;
    }

    @Override
    public Object getItemAt(int pos, String type1) {
        return items.get(pos);
    }

    @Override
    public void setSelected(int pos) {
        this.selectedPosition = pos;
    }

    @Override
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setData(List<ThreeLevelLinkageBean> items) {//setData只设置数据，不刷新
        // The caller has to call notifyDataSetChanged afterwards, or the list can keep showing
        // rows built from the old data.
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so setData(null) leaves an empty column instead of
        // failing here.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the index rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.search_param_item, parent, false);
            holder.title = convertView.findViewById(R.id.name);
            holder.code = convertView.findViewById(R.id.code);
            holder.line = convertView.findViewById(R.id.view_line);
            holder.container = convertView.findViewById(R.id.employeesquery);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        //样式设置
        holder.line.setVisibility(View.VISIBLE);
        switch (mode) {
            case 0:
                holder.line.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.line.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.line.setVisibility(View.VISIBLE);
                break;
            default:
                holder.line.setVisibility(View.VISIBLE);
                break;
        }
        // Both branches set the title colour and background, because a recycled view may carry the
        // other state.
        if (selectedPosition == position) {
            holder.container.setBackgroundColor(Color.TRANSPARENT);

            holder.title.setTextColor(context.getResources().getColor(R.color.header_primary));
        } else {
            // The transparent colour is replaced by the mode's resource background just below.
            holder.container.setBackgroundColor(Color.TRANSPARENT);
            holder.title.setTextColor(context.getResources().getColor(R.color.color_555555));
            switch (mode) {
                case 0:
                    holder.container.setBackgroundResource(R.color.gray_f2f2f4);
                    break;
                case 1:
                    holder.container.setBackgroundResource(R.color.gray_f8f8fa);
                    break;
                case 2:
                    holder.container.setBackgroundResource(R.color.white);
                    break;
                default:
                    holder.container.setBackgroundResource(R.color.gray_f2f2f4);
                    break;
            }
        }
        holder.title.setText(items.get(position).getName());
        // Concatenating with "" turns a null id into the text "null" rather than passing null to
        // setText.
        holder.code.setText("" + items.get(position).getId());

        return convertView;
    }

    class ItemHolder {
        TextView title;
        TextView code;
        View line;
        LinearLayout container;
    }
}
