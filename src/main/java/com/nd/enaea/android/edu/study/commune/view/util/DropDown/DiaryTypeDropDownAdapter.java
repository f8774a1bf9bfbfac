/*
 * Drop-down adapter over DiaryType entries that inflates one row layout per item, showing its name
 * and id and painting grey behind the row whose position equals selectedPosition. setSelected and
 * setSelectedPosition both only store that index, so the list must be redrawn, for example with
 * notifyDataSetChanged, before the new shading shows.
 */
package com.nd.enaea.android.edu.study.commune.view.util.DropDown;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;

import java.util.List;

public class DiaryTypeDropDownAdapter extends DropDownAdapter {

    private List<DiaryType> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Despite its name, this grey is painted behind the selected row.
     */
    private int unselectedColor = 0xff888888;//被选中的item的背景色（灰）
    /**
     * -1 matches no position, so all rows start transparent.
     */
    private int selectedPosition = -1;//默认没有item被选择

    public DiaryTypeDropDownAdapter(Context context, List<DiaryType> items) {//构造DropDownAdapter
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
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

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {//获得单个item
        ItemHolder holder;
        // The holder is created once per inflated view and stored as its tag, so a recycled view
        // skips the findViewById calls.
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.search_param_item, parent, false);
            holder.title = convertView.findViewById(R.id.name);
            holder.code = convertView.findViewById(R.id.code);
            holder.container = convertView.findViewById(R.id.employeesquery);
            convertView.setTag(holder);//holder绑定到convertView中
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Both branches set the background, because a recycled view may still carry the grey from
        // another position.
        if (selectedPosition == position) {//setSelectedPosition之后 刷新，被点击的加灰
            holder.container.setBackgroundColor(unselectedColor);
        } else {
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.title.setText(items.get(position).getName());
        holder.code.setText(items.get(position).getId());

        return convertView;
    }

    class ItemHolder {
        TextView title;
        TextView code;
        LinearLayout container;
    }
}
