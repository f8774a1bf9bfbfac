/* Stand-in for ActiveAndroid (a fork; not served): serves the model tables to CursorLoaders, written from this app's calls. Declared in the manifest with the app's package name as authority. */
package com.activeandroid.content;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.List;
import java.util.Locale;

/**
 * URIs are content://&lt;package name&gt;/&lt;table name in lower case&gt;[/&lt;id&gt;]. Cursors
 * are watched for changes of their table, which Model.save and delete report.
 */
public class ContentProvider extends android.content.ContentProvider {

    public static Uri createUri(Class<? extends Model> type, Long id) {
        Uri.Builder uri = new Uri.Builder().scheme("content")
                .authority(ActiveAndroid.getContext().getPackageName())
                .appendPath(TableInfo.get(type).getTableName().toLowerCase(Locale.US));
        if (id != null) {
            uri.appendPath(id.toString());
        }
        return uri.build();
    }

    @Override
    public boolean onCreate() {
        // Unlike ActiveAndroid's provider, which initializes the library in onCreate, this stub
        // opens nothing here; database() initializes on the first request.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String kind = uri.getPathSegments().size() > 1 ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
        return kind + "vnd." + uri.getAuthority() + "." + uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        TableInfo info = tableOf(uri);
        // This stub narrows the rows to the URI's id segment through selection() and
        // selectionArgs(); ActiveAndroid's provider passes the selection and its arguments through
        // unchanged.
        Cursor cursor = database(info).query(quote(info.getTableName()), projection,
                selection(uri, info, selection), selectionArgs(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        TableInfo info = tableOf(uri);
        long id = database(info).insert(quote(info.getTableName()), null, values);
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(createUri(info.getType(), null), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        TableInfo info = tableOf(uri);
        int count = database(info).update(quote(info.getTableName()), values,
                selection(uri, info, selection), selectionArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        TableInfo info = tableOf(uri);
        int count = database(info).delete(quote(info.getTableName()),
                selection(uri, info, selection), selectionArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private SQLiteDatabase database(TableInfo info) {
        if (!ActiveAndroid.isInitialized()) {
            ActiveAndroid.initialize(getContext());
        }
        return info.openDatabase();
    }

    private static TableInfo tableOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        TableInfo info = segments.isEmpty() ? null : TableInfo.get(segments.get(0));
        if (info == null) {
            throw new IllegalArgumentException("No model table for " + uri);
        }
        return info;
    }

    /** With an id in the URI, only that row is selected, besides the given selection. */
    private static String selection(Uri uri, TableInfo info, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = quote(info.getIdName()) + " = ?";
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    private static String[] selectionArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        int extra = selectionArgs != null ? selectionArgs.length : 0;
        String[] args = new String[extra + 1];
        args[0] = uri.getPathSegments().get(1);
        if (extra > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, extra);
        }
        return args;
    }

    private static String quote(String identifier) {
        return '"' + identifier + '"';
    }
}
