/*
 * Holder contract: initViews caches child views once, and bindData fills them for each position.
 */
package com.nd.enaea.android.commons.view.adapter;

import android.view.View;

public interface ViewHolderBinder<T> {
	
	
	public void initViews(View view);
	public void bindData(int postion,T itemData);
	
	
}
