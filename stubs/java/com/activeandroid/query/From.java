/* Stand-in for ActiveAndroid (a fork; not served): a query on one model's table, written from this app's calls. */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Where clauses are SQL with ? placeholders; successive where calls are joined with AND. Argument
 * values are bound as parameters: booleans as 1/0, dates as epoch ms, enums by name, models by id.
 */
public final class From {

    private final Class<? extends Model> mType;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArguments = new ArrayList<>();
    private String mOrderBy;
    private Integer mLimit;
    private Integer mOffset;

    From(Class<? extends Model> type) {
        mType = type;
    }

    public From where(String clause) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(clause).append(')');
        return this;
    }

    public From where(String clause, Object... args) {
        where(clause);
        if (args != null) {
            Collections.addAll(mArguments, args);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = limit;
        return this;
    }

    public From offset(int offset) {
        mOffset = offset;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        TableInfo info = TableInfo.get(mType);
        Cursor cursor = info.openDatabase().rawQuery("SELECT * FROM " + table(info) + clauses(mLimit), arguments());
        List<T> models = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = (T) info.newModel();
                model.loadFromCursor(cursor);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /** The first row, or null; any limit set is replaced by 1. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        Integer limit = mLimit;
        mLimit = 1;
        try {
            List<Model> models = execute();
            return models.isEmpty() ? null : (T) models.get(0);
        } finally {
            mLimit = limit;
        }
    }

    public boolean exists() {
        TableInfo info = TableInfo.get(mType);
        return DatabaseUtils.longForQuery(info.openDatabase(),
                "SELECT EXISTS (SELECT 1 FROM " + table(info) + clauses(mLimit) + ")", arguments()) != 0;
    }

    private static String table(TableInfo info) {
        return '"' + info.getTableName() + '"';
    }

    private String clauses(Integer limit) {
        StringBuilder sql = new StringBuilder();
        if (mWhere.length() > 0) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (limit != null || mOffset != null) {
            sql.append(" LIMIT ").append(limit != null ? limit : -1);
        }
        if (mOffset != null) {
            sql.append(" OFFSET ").append(mOffset);
        }
        return sql.toString();
    }

    private String[] arguments() {
        String[] args = new String[mArguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = mArguments.get(i);
            if (arg instanceof Boolean) {
                args[i] = (Boolean) arg ? "1" : "0";
            } else if (arg instanceof Date) {
                args[i] = String.valueOf(((Date) arg).getTime());
            } else if (arg instanceof Calendar) {
                args[i] = String.valueOf(((Calendar) arg).getTimeInMillis());
            } else if (arg instanceof Enum) {
                args[i] = ((Enum<?>) arg).name();
            } else if (arg instanceof Model) {
                args[i] = String.valueOf(((Model) arg).getId());
            } else {
                args[i] = String.valueOf(arg);
            }
        }
        return args;
    }
}
