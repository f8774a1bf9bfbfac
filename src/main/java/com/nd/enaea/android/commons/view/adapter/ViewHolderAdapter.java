/*
 * Implements getView with the view holder pattern. A new row view gets a holder from createView
 * and createViewHolder, which is stored under getTagKey. A recycled row reuses that stored holder,
 * so only bindData runs for each item.
 */
package com.nd.enaea.android.commons.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseListAdapter<T> {

	public ViewHolderAdapter(Context context, T[] objects) {
		super(context, objects);
	}

	public ViewHolderAdapter(Context context, List<T> objects) {
		super(context, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderBinder<T> holderBinder = null;
		// setTag(int, Object) requires an application resource id as its key, and any other value
		// makes Android throw IllegalArgumentException.
		final int tagKey = getTagKey();
		if(convertView == null){
			convertView = createView(position);
			holderBinder = createViewHolder(position);
			holderBinder.initViews(convertView);
			convertView.setTag(tagKey,holderBinder);
		}
		else{
			holderBinder = (ViewHolderBinder<T>) convertView.getTag(tagKey);
		}
		
		final T item = getItem(position);
		// The key-less tag holds the current item and is separate from the keyed holder tag, so
		// both live on the same view.
		convertView.setTag(item);
		holderBinder.bindData(position, item);
		
		return convertView;
	}
	
	/**
	 * 创建item视图
	 * @param position
	 * @return
	 */
	protected abstract View createView(int position);
	/**
	 * 创建Holder
	 * @param position
	 * @return
	 */
	protected abstract ViewHolderBinder<T> createViewHolder(int position);

	protected abstract int getTagKey();
	

}
