/*
 * Base for the drop-down adapters, adding to BaseAdapter access to the backing list, lookup by
 * position, and two setters for the highlighted position.
 */
package com.nd.enaea.android.edu.study.commune.view.util.DropDown;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class DropDownAdapter extends BaseAdapter{
    //适配器设计模式，在下拉列表中，实现的

    public abstract List<?> getData();

    public abstract Object getItemAt(int pos, String type1);

    public abstract void setSelected(int pos);

    public abstract void setSelectedPosition(int selectedPosition);
}
