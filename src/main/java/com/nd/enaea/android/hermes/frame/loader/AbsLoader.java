/*
 * Base LoaderManager callback that holds the query parts a subclass's onCreateLoader reads and
 * hands converted results to a DataCallback. Setters return this so they can be chained;
 * applyQuery copies selection, arguments and sort order from a QueryBuilder but leaves the
 * projection as it was. When a load finishes, convert turns the Cursor into T and deliver receives
 * it; on reset deliver receives null, so callbacks must accept null.
 */
package com.nd.enaea.android.hermes.frame.loader;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;

/**
 * 自定义查询数据库
 */
public abstract class AbsLoader<T> implements LoaderManager.LoaderCallbacks<Cursor> {
    //需要查找的字段
    protected String[] projection;
    //需要查找的条件
    protected String selection;
    //需要查找的参数
    protected String[] selectionArgs;
    protected String sortOrder;
    protected DataCallback<T> callback;

    public AbsLoader(DataCallback<T> callback) {
        this.callback = callback;
    }


    /**
     * queryBuilder must be non-null, because applyQuery calls its getters directly.
     */
    public AbsLoader(DataCallback<T> callback, QueryBuilder queryBuilder) {
        this.callback = callback;

        applyQuery(queryBuilder);
    }

    protected Context getContext() {
        return AppContext.getContext();
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public String[] getProjection() {
        return projection;
    }

    public String getSelection() {
        return selection;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * Final so subclasses customise only convert; with a null callback both load and reset do
     * nothing.
     */
    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (callback != null) {
            callback.deliver(convert(cursor));
        }
    }

    public AbsLoader<T> setSelectionArgs(String[] selectionArgs) {
        this.selectionArgs = selectionArgs;
        return this;
    }

    /**
     * 需要查找出来的字段
     */
    public AbsLoader<T> setProjection(String[] projection) {
        this.projection = projection;
        return this;
    }

    /**
     * 查询条件
     */
    public AbsLoader<T> applyQuery(QueryBuilder queryBuilder) {
        // Selection and arguments are set together, so arguments left from an earlier selection
        // are replaced, even by null.
        setSelectionAndArgs(queryBuilder.getSelection(), queryBuilder.getSelectionArgs());

        setSortOrder(queryBuilder.getSortOrder());

        return this;
    }

    /**
     * 查找条件
     */
    public AbsLoader<T> setSelection(String selection) {
        this.selection = selection;
        return this;
    }

    public AbsLoader<T> setSelectionAndArgs(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        return this;
    }

    public AbsLoader<T> setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    /**
     * deliver(null) tells the receiver the earlier result is no longer valid.
     */
    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
        if (callback != null) {
            callback.deliver(null);
        }
    }

    public abstract T convert(Cursor cursor);
}
