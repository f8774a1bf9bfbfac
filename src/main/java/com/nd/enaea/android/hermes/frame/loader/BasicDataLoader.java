/*
 * Loads one ActiveAndroid model of type T: onCreateLoader queries the model's content-provider URI
 * with AbsLoader's query parts, and convert builds a T from the first row only.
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

/**
 * 查找数据库返回 T
 */
public class BasicDataLoader<T extends Model> extends AbsLoader<T> {

    private Class<T> modelClass;

    public BasicDataLoader(Class<T> modelClass, DataCallback<T> callback) {
        super(callback);
        this.modelClass = modelClass;
    }

    public BasicDataLoader(Class<T> modelClass, DataCallback<T> callback, QueryBuilder queryBuilder) {
        super(callback, queryBuilder);
        this.modelClass = modelClass;
    }
    @Override
    public T convert(Cursor cursor) {
        // A null cursor and a cursor with no rows both yield null.
        if (cursor == null) {
            return null;
        }
        Model result = null;
        // newInstance needs an accessible no-arg constructor; if it fails, the stack trace is
        // printed and null is delivered instead of an exception.
        try {
            if (cursor.moveToFirst()) {
                result = modelClass.newInstance();
                result.loadFromCursor(cursor);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Unchecked cast; result was created from modelClass, so it is a T.
        return (T) result;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(AppContext.getContext(), ContentProvider.createUri(modelClass, null), getProjection(), getSelection(), getSelectionArgs(), getSortOrder());
    }
}
