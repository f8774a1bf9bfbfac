/*
 * Shows each string of the array as a row with a separate one-based index label ("1.", "2.", …)
 * and the text itself. Rows are recycled through a holder kept in the view's tag, so inflation and
 * the two id lookups happen only for new rows.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;

public class UserListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must not be null, because getCount reads its length and getView indexes it directly.
	 */
	private String []items;

	public UserListAdapter(Context context,String [] items) {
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
	public View getView(int position, View view, ViewGroup parent) {
		UserListItemHolder item=null;
		// Only a fresh row is inflated. A recycled row brings its holder back from the tag.
		// Position 0 with "abc" shows the index "1." and the text "abc".
		if (view == null)
		{
			item = new UserListItemHolder();
			view = LayoutInflater.from(context).inflate(R.layout.uesr_list_layout, null);
			item.fillTextView = view.findViewById(R.id.fill_text);
			item.indexTextView = view.findViewById(R.id.index_text);
			view.setTag(item);
		}
		else
		{
			item = (UserListItemHolder) view.getTag();
		}
		//设置项目数据
		item.indexTextView.setText((position + 1) + ".");
		String text = items[position];
		item.fillTextView.setText(text);
		return view;
	}
	/**
	 * Caches both TextViews so that they are looked up once per inflated row.
	 */
	static class UserListItemHolder
	{
		TextView fillTextView, indexTextView;
	}
}
