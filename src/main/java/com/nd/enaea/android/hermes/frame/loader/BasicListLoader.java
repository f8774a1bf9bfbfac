/*
 * Loads every row matching AbsLoader's query from the content-provider table of modelClass and
 * converts the cursor into a list of T through ModelDao.cursorToList.
 */
package com.nd.enaea.android.hermes.frame.loader;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;

import java.util.List;

/**
 * 查找数据库返回 List<T>
 */
public class BasicListLoader<T extends Model> extends AbsLoader<List<T>> {
    private Class<T> modelClass;

    public BasicListLoader(Class<T> modelClass, DataCallback<List<T>> callback) {
        super(callback);
        this.modelClass = modelClass;
    }

    public BasicListLoader(Class<T> modelClass, DataCallback<List<T>> callback, QueryBuilder queryBuilder) {
        super(callback, queryBuilder);
        this.modelClass = modelClass;
    }

    @Override
    public List<T> convert(Cursor cursor) {
        // A null cursor gives null and an empty cursor an empty list; rows that fail to
        // instantiate are logged and skipped.
        return ModelDao.cursorToList(cursor, modelClass);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null id makes the URI name the whole table; the query parts come from AbsLoader.
        return new CursorLoader(AppContext.getContext(), ContentProvider.createUri(modelClass, null), getProjection(), getSelection(), getSelectionArgs(), getSortOrder());
    }
}
