/* Stand-in for ActiveAndroid (a fork; not served): base of the stored models, written from this app's calls. */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A model's id is null until it is saved or loaded. Saving and deleting tell the content resolver
 * that the model's table changed, so loaders on ContentProvider.createUri reload.
 */
public abstract class Model {

    private static final Gson GSON = new Gson();

    /** Transient so that the JSON text of models held in another model's column leaves it out. */
    private transient Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the model if it has no id, else updates its row (inserting it again if it is gone). */
    public final Long save() {
        TableInfo info = TableInfo.get(getClass());
        SQLiteDatabase db = info.openDatabase();
        ContentValues values = new ContentValues();
        try {
            for (Field field : info.getFields()) {
                putValue(values, info.getColumnName(field), field.get(this), field.getAnnotation(Column.class).isJsonText());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = TableInfo.quote(info.getTableName());
        // Unlike ActiveAndroid, which only runs the update when the model already has an id, an
        // update that matches no row here falls through to an insert that reuses the id.
        if (mId != null && db.update(table, values, TableInfo.quote(info.getIdName()) + " = ?", new String[]{mId.toString()}) > 0) {
            notifyChange(getClass());
            return mId;
        }
        if (mId != null) {
            values.put(TableInfo.quote(info.getIdName()), mId);
        }
        long rowId = db.insert(table, null, values);
        // A failed insert leaves the id null here, while ActiveAndroid keeps the -1 that
        // SQLiteDatabase.insert returns.
        mId = rowId == -1 ? null : rowId;
        notifyChange(getClass());
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            delete(getClass(), mId);
        }
    }

    public static void delete(Class<? extends Model> type, long id) {
        TableInfo info = TableInfo.get(type);
        info.openDatabase().delete(TableInfo.quote(info.getTableName()), TableInfo.quote(info.getIdName()) + " = ?", new String[]{String.valueOf(id)});
        notifyChange(type);
    }

    /** Fills the id and every column the cursor holds; columns it lacks keep their field values. */
    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = TableInfo.get(getClass());
        int idIndex = cursor.getColumnIndex(info.getIdName());
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            mId = cursor.getLong(idIndex);
        }
        try {
            for (Field field : info.getFields()) {
                int index = cursor.getColumnIndex(info.getColumnName(field));
                if (index < 0) {
                    continue;
                }
                if (cursor.isNull(index)) {
                    if (!field.getType().isPrimitive()) {
                        field.set(this, null);
                    }
                    continue;
                }
                field.set(this, readValue(cursor, index, field));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The models of type whose column foreignKey holds this model's id. */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(TableInfo.quote(foreignKey) + " = ?", getId()).execute();
    }

    private static void putValue(ContentValues values, String column, Object value, boolean jsonText) {
        column = TableInfo.quote(column);
        if (value == null) {
            values.putNull(column);
        } else if (jsonText) {
            values.put(column, GSON.toJson(value));
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof String || value instanceof Character) {
            values.put(column, value.toString());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Calendar) {
            values.put(column, ((Calendar) value).getTimeInMillis());
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else if (value instanceof Model) {
            values.put(column, ((Model) value).getId());
        } else {
            values.put(column, GSON.toJson(value));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readValue(Cursor cursor, int index, Field field) {
        Class<?> type = field.getType();
        Column column = field.getAnnotation(Column.class);
        if (!column.isJsonText()) {
            if (type == int.class || type == Integer.class) {
                return cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                return cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                return cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                return (byte) cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                return cursor.getInt(index) != 0;
            } else if (type == float.class || type == Float.class) {
                return cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                return cursor.getDouble(index);
            } else if (type == String.class) {
                return cursor.getString(index);
            } else if (type == char.class || type == Character.class) {
                String text = cursor.getString(index);
                return text.isEmpty() ? null : text.charAt(0);
            } else if (type == byte[].class) {
                return cursor.getBlob(index);
            } else if (Date.class.isAssignableFrom(type)) {
                return new Date(cursor.getLong(index));
            } else if (Calendar.class.isAssignableFrom(type)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(cursor.getLong(index));
                return calendar;
            } else if (type.isEnum()) {
                return Enum.valueOf((Class<? extends Enum>) type, cursor.getString(index));
            } else if (Model.class.isAssignableFrom(type)) {
                TableInfo referenced = TableInfo.get(type.asSubclass(Model.class));
                return new Select().from(type.asSubclass(Model.class))
                        .where(TableInfo.quote(referenced.getIdName()) + " = ?", cursor.getLong(index))
                        .executeSingle();
            }
        }
        Type jsonType = column.collection() != void.class && column.element() != void.class
                ? TypeToken.getParameterized(column.collection(), column.element()).getType()
                : field.getGenericType();
        return GSON.fromJson(cursor.getString(index), jsonType);
    }

    private static void notifyChange(Class<? extends Model> type) {
        // This passes a null id to createUri after every save and delete, where ActiveAndroid
        // passes the model's own id.
        ActiveAndroid.getContext().getContentResolver().notifyChange(ContentProvider.createUri(type, null), null);
    }

    /** Two models are equal when they are rows of the same table with the same id. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof Model && mId != null && obj.getClass() == getClass() && mId.equals(((Model) obj).mId);
    }

    @Override
    public int hashCode() {
        return mId != null ? 31 * getClass().hashCode() + mId.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        return TableInfo.get(getClass()).getTableName() + "@" + mId;
    }
}
