package com.nd.enaea.android.edu.study.commune.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The rows of the status choice dialogs: one text row per name.
 */
public class LessonStatusAdapter extends ArrayAdapter<String> {

    public LessonStatusAdapter(Context context, String[] names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
