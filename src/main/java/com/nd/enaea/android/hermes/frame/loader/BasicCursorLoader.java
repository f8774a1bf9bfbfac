/*
 * Loader that queries the ActiveAndroid content provider table of modelClass and passes the raw
 * Cursor straight to the callback, with the query parts held in AbsLoader.
 */
package com.nd.enaea.android.hermes.frame.loader;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;

/**
 * 查找数据库返回 cursor
 */
public class BasicCursorLoader<T extends Model> extends AbsLoader<Cursor> {

    private Class<T> modelClass;

    public BasicCursorLoader(Class<T> modelClass, DataCallback<Cursor> callback) {
        super(callback);
        this.modelClass = modelClass;
    }

    public BasicCursorLoader(Class<T> modelClass, DataCallback<Cursor> callback, QueryBuilder queryBuilder) {
        super(callback, queryBuilder);
        this.modelClass = modelClass;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null id makes the URI name the whole table; projection, selection, arguments and sort
        // order come from the AbsLoader setters and must be set before LoaderManager calls this.
        return new CursorLoader(getContext(), ContentProvider.createUri(modelClass, null), getProjection(), getSelection(), getSelectionArgs(), getSortOrder());
    }

    /**
     * Identity conversion; the cursor stays owned by the CursorLoader.
     */
    @Override
    public Cursor convert(Cursor cursor) {
        return cursor;
    }

}
