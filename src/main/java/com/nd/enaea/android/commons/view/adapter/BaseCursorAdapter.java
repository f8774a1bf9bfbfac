/*
 * Binds cursor columns listed in from to the view ids at the same index in to, and always
 * registers a content observer so that cursor change notifications reach the adapter.
 */
package com.nd.enaea.android.commons.view.adapter;

import android.content.Context;
import android.database.Cursor;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

public class BaseCursorAdapter extends SimpleCursorAdapter {

	public BaseCursorAdapter(Context context, int layout, Cursor c, String[] from,
			int[] to) {

		super(context, layout, c, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

	}
	

}
