/*
 * Supplies a list widget with one row per string in the array, each showing its one-based number,
 * a dot and the text. Rows are recycled: a new row is inflated once and its TextView is kept in a
 * holder stored in the view's tag, so later passes only update the text.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;

public class PaperOptionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount reads its length and getView indexes it directly.
     */
    private String[] items;
    
    public PaperOptionAdapter(Context context,String[] items) {
        super();
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.length;
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewgroup){
        PaperOptionAdapter.ListItemHolder item=null;
        // A recycled row already carries its holder in the tag, so only a fresh row is inflated
        // and searched by id. The text is set on both paths, so position 2 with item "B" shows
        // "3.B".
        if (view == null)
        {
            item = new PaperOptionAdapter.ListItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.list_layout, null);
            item.titleView = view.findViewById(R.id.tv_item);

            view.setTag(item);
        }
        else
        {
            item = (PaperOptionAdapter.ListItemHolder) view.getTag();
        }
        // 设置项目数据
        item.titleView.setText((position + 1) + "." + items[position]);
        return view;
    }
    /**
     * Caches the row's TextView so that findViewById runs once per inflated row.
     */
    static class ListItemHolder
    {
        TextView titleView;
    }
}
