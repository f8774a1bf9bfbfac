/* Stand-in for ActiveAndroid (a fork; not served): a model class's table, columns and schema, written from this app's calls. */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TableInfo {

    private static final Map<Class<?>, TableInfo> BY_TYPE = new HashMap<>();
    private static final Map<String, TableInfo> BY_NAME = new HashMap<>();

    private final Class<? extends Model> mType;
    private final String mTableName;
    private final String mIdName;
    private final List<Field> mFields = new ArrayList<>();
    private volatile boolean mCreated;

    private TableInfo(Class<? extends Model> type) {
        mType = type;
        Table table = type.getAnnotation(Table.class);
        mTableName = table != null ? table.name() : type.getSimpleName();
        mIdName = table != null ? table.id() : Table.DEFAULT_ID_NAME;
        // Columns of superclasses come first.
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(c);
        }
        Collections.reverse(chain);
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    mFields.add(field);
                }
            }
        }
    }

    public static synchronized TableInfo get(Class<? extends Model> type) {
        TableInfo info = BY_TYPE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            BY_TYPE.put(type, info);
            BY_NAME.put(info.mTableName.toLowerCase(Locale.US), info);
        }
        return info;
    }

    /** The table of a model class already used in this process, by case-insensitive name, or null. */
    public static synchronized TableInfo get(String tableName) {
        return BY_NAME.get(tableName.toLowerCase(Locale.US));
    }

    static synchronized void forgetCreatedTables() {
        for (TableInfo info : BY_TYPE.values()) {
            info.mCreated = false;
        }
    }

    public Class<? extends Model> getType() {
        return mType;
    }

    public String getTableName() {
        return mTableName;
    }

    public String getIdName() {
        return mIdName;
    }

    public List<Field> getFields() {
        return mFields;
    }

    public String getColumnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return TextUtils.isEmpty(name) ? field.getName() : name;
    }

    /** The database, with this table (and the tables it references) created if it was missing. */
    public SQLiteDatabase openDatabase() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        // Unlike ActiveAndroid, which creates every model table when the database file is first
        // created, this stub creates a table (and the tables it references) the first time its
        // model class is used or listed in AA_MODELS; after dispose the check runs again.
        if (!mCreated) {
            // No lock is held while the statements run: they may wait for another thread's
            // transaction, and running them twice is harmless.
            createTable(db, new ArrayList<TableInfo>());
        }
        return db;
    }

    public Model newModel() {
        try {
            Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(mType.getName() + " needs a no-argument constructor", e);
        }
    }

    private void createTable(SQLiteDatabase db, List<TableInfo> visiting) {
        if (mCreated || visiting.contains(this)) {
            return;
        }
        visiting.add(this);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(mTableName))
                .append(" (").append(quote(mIdName)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        List<String> indexes = new ArrayList<>();
        for (Field field : mFields) {
            Column column = field.getAnnotation(Column.class);
            String name = getColumnName(field);
            sql.append(", ").append(quote(name)).append(' ').append(sqlType(field.getType(), column));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
            if (!column.isJsonText() && Model.class.isAssignableFrom(field.getType())) {
                TableInfo referenced = get(field.getType().asSubclass(Model.class));
                referenced.createTable(db, visiting);
                sql.append(" REFERENCES ").append(quote(referenced.mTableName)).append('(')
                        .append(quote(referenced.mIdName)).append(") ON DELETE ")
                        .append(column.onDelete().name().replace('_', ' '));
            }
            if (column.index()) {
                indexes.add("CREATE INDEX IF NOT EXISTS " + quote("index_" + mTableName + "_" + name)
                        + " ON " + quote(mTableName) + " (" + quote(name) + ")");
            }
        }
        sql.append(')');
        ActiveAndroid.log(sql.toString());
        db.execSQL(sql.toString());
        for (String index : indexes) {
            db.execSQL(index);
        }
        mCreated = true;
    }

    static String quote(String identifier) {
        return '"' + identifier + '"';
    }

    private static String sqlType(Class<?> type, Column column) {
        if (column.isJsonText()) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)
                || Calendar.class.isAssignableFrom(type) || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }
}
