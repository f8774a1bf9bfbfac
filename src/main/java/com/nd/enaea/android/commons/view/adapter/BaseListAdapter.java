/*
 * Base list adapter that keeps its items in a List, reports the list size as the count and the
 * position as the item id, and holds a LayoutInflater built from the given context for subclasses
 * to use in getView.
 */
package com.nd.enaea.android.commons.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.Arrays;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	private List<T> items;

	/**
	 * Arrays.asList gives a fixed-size list backed by the array, so calling addAll on an adapter
	 * built this way throws UnsupportedOperationException.
	 */
	public BaseListAdapter(Context context, T[] objects){
		this(context,Arrays.asList(objects));
	}
	
    public BaseListAdapter(Context context, List<T> items){
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
    
	/**
	 * Appends to the current list without calling notifyDataSetChanged, so the caller must notify
	 * the view itself.
	 */
	public void addAll(List<T> items){
		this.items.addAll(items);
	}
	
	public void addAll(T[] items){
		addAll(Arrays.asList(items));
	}

	public Context getContext() {
		return context;
	}

	public List<T> getItems() {
		return items;
	}

	protected final LayoutInflater getInflater() {
		return inflater;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    
	public void setItems(T[] items){
		setItems(Arrays.asList(items));
	}
	
}
