package com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps detached wheel item views for reuse, split into real items and blank placeholders.
 */
public class ViewRecycler {

	private WheelView wheel;

	public ViewRecycler(WheelView wheel) {
		this.wheel = wheel;
	}

	/**
	 * Recycled items.
	 */
	private List<View> items;

	/**
	 * Recycled empty items.
	 */
	private List<View> emptyItems;

	/**
	 * Adds view to specified cache. Creates a cache list if it is null.
	 *
	 * @param view
	 *            the view to add
	 * @param cache
	 *            the cache list
	 * @return the specified cache
	 */
	private List<View> addView(View view, List<View> cache) {
		if (cache == null) {
			cache = new LinkedList<View>();
		}

		cache.add(view);
		return cache;
	}

	/**
	 * Gets the first view from specified cache.
	 *
	 * @param cache
	 *            the cache
	 * @return the first view if cache is not empty, null in otherwise
	 */
	private View removeFirst(List<View> cache) {
		// Returns null before the cache is first created and once it is drained. Views come out in
		// the order they were added.
		if (cache == null || cache.size() <= 0) {
			return null;
		}

		View view = cache.get(0);
		cache.remove(0);
		return view;
	}

	/**
	 * Adds view to cache. Determines view type (item view or empty one) by index.
	 *
	 * @param view
	 *            the view to be cached
	 * @param index
	 *            the index of view
	 */
	private void addToCache(View view, int index) {
		int count = wheel.getViewAdapter().getItemsCount();
		// Only a non-cyclic wheel has blank slots. Indexes below 0, or at count and above, become
		// placeholders.
		if ((index < 0 || index >= count) && !wheel.isCyclic()) {
			// empty view
			emptyItems = addView(view, emptyItems);
		} else {
			while (index < 0) {
				index = count + index;
			}
			index %= count;
			items = addView(view, items);
		}
	}

	public void clearAll() {
		if (items != null) {
			items.clear();
		}
		if (emptyItems != null) {
			emptyItems.clear();
		}
	}

	/**
	 * Gets empty item view.
	 *
	 * @return the empty view
	 */
	public View getEmptyView() {
		return removeFirst(emptyItems);
	}

	/**
	 * Gets item view
	 *
	 * @return the view
	 */
	public View getCachedView() {
		return removeFirst(items);
	}

	/**
	 * Removes and caches the items that the filter rejects
	 *
	 * @param layout
	 *            the container
	 * @param firstItem
	 *            the number of first item in layout
	 * @param filter
	 *            the checker
	 * @return the new wheel first item number
	 */
	public int recycleItems(LinearLayout layout, int firstItem,
			ItemFilter filter) {
		int index = firstItem;
		// i advances only when a child is kept, because removeViewAt shifts later children down.
		// index tracks the adapter position on every pass.
		for (int i = 0; i < layout.getChildCount();) {
			if (!filter.contains(index)) {
				addToCache(layout.getChildAt(i), index);
				layout.removeViewAt(i);
				// Only leading removals move the first item. Example: firstItem 10, children
				// 10–14, filter keeps 12–14: the method returns 12.
				if (i == 0) { // first item
					firstItem++;
				}
			} else {
				i++; // go to next item
			}
			index++;
		}
		return firstItem;
	}
}
