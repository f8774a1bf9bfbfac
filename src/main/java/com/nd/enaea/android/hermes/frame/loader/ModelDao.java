/*
 * Replaces stored ActiveAndroid rows of one model type: rows matched by whereClause and whereArgs
 * are deleted and the new models saved, inside one ActiveAndroid transaction. save handles one
 * model and saveAll a list, both through buildQuery and then deleteFrom; with no whereClause the
 * query covers every row of the table. cursorToList is a separate static helper that turns a
 * Cursor into model instances for the list loader.
 */
package com.nd.enaea.android.hermes.frame.loader;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.nd.enaea.android.hermes.frame.base.HermesLogger;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装的 ActiveAndroid 操作类
 */
public class ModelDao<T extends Model> {

    private Class<T> modelClass;

    /**
     * Null means no WHERE filter; whereArgs are used only when a clause is present.
     */
    private String whereClause;

    private String[] whereArgs;


    public ModelDao(Class<T> mClass) {
        modelClass = mClass;
    }

    public ModelDao(Class<T> mClass, String whereClause) {
        modelClass = mClass;
        this.whereClause = whereClause;
    }

    public ModelDao(Class<T> mClass, String whereClause, String[] whereArgs) {
        modelClass = mClass;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    /**
     * Only selection and arguments are copied from the QueryBuilder; its sort order is not used,
     * and queryBuilder must be non-null.
     */
    public ModelDao(Class<T> mClass, QueryBuilder queryBuilder) {
        modelClass = mClass;
        this.whereClause = queryBuilder.getSelection();
        this.whereArgs = queryBuilder.getSelectionArgs();
    }

    /**
     * 刷新对象，先把原对象删除，再保存新对象
     */
    private void replaceModel(T newModel) {
        // Offset 0 deletes every matching row; a null newModel leaves only the deletion.
        final From repositoryQuery = buildQuery(0);
        deleteFrom(repositoryQuery, 0);

        if (newModel != null) {
            newModel.save();
            Log.e("ModelDao save", newModel.toString());
        }
    }

    private From buildQuery(int offset) {
        // SELECT from the model's table, filtered by the optional where clause.
        From repositoryQueryForInsert = new Select().from(modelClass);
        if (whereClause != null) {
            if (whereArgs == null) {
                repositoryQueryForInsert.where(whereClause);
            } else {
                // Cast to Object[] so the array is spread as the varargs instead of passed as one
                // argument.
                repositoryQueryForInsert.where(whereClause, (Object[]) whereArgs);
            }
        }
        return repositoryQueryForInsert;
    }

    /**
     * 游标转换成 List<T>
     *
     * @param cursor    查询数据获得的游标
     * @param modelType 对象类
     */
    public static <T extends Model> List<T> cursorToList(Cursor cursor, Class<T> modelType) {
        if (cursor == null) {
            return null;
        }
        List<T> list = new ArrayList<T>();

        // moveToNext starts from the cursor's current position; from a fresh cursor at position -1
        // it visits every row.
        while (cursor.moveToNext()) {
            try {
                T t = modelType.newInstance();
                t.loadFromCursor(cursor);
                list.add(t);
            } catch (InstantiationException e) {
                HermesLogger.E.print(e);
            } catch (IllegalAccessException e) {
                HermesLogger.E.print(e);
            }
        }
        return list;
    }

    /**
     * 删除满足 repositoryQuery 的所有对象，从 offset 开始删除
     *
     * @param offset          查找的位置， 0 为第一个
     */
    private void deleteFrom(From repositoryQuery, int offset) {
        try {
            // 删除原来的对象
            final List<T> list = repositoryQuery.execute();
            if (list != null) {
                // Example: matching rows A, B, C, D with offset 2 delete C and D and keep A and B;
                // positions follow the query's order, which has no ORDER BY.
                for (int i = offset; i < list.size(); i++) {
                    list.get(i).delete();
                    Log.e("ModelDao","remove " + list.get(i).toString());
                }
            }
        } catch (SQLException e) {
            // A SQLException stops the deleting; it is logged and rethrown, so the caller's
            // transaction rolls back.
            Log.e("ModelDao","removeAll", e);
            throw e;
        }
    }

    /**
     * 保存 List<T>, 先删除满足条件的对象，再重新存储
     */
    protected void saveList(List<T> newModels, int offset) {
        // Rows before offset are kept and the new models saved after the deletion; with a null
        // list only the deletion happens.
        final From repositoryQuery = buildQuery(offset);
        deleteFrom(repositoryQuery, offset);
        // 保存新对象
        if (newModels != null) {
            for (T newModel : newModels) {
                newModel.save();
                Log.e("ModelDao", "save " + newModel.toString());
            }
        }
    }

    public String getWhereClause() {
        return whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    public void setWhereArgs(String[] whereArgs) {
        this.whereArgs = whereArgs;
    }

    /**
     * 刷新对象
     */
    public final void save(T newModel) {
        // setTransactionSuccessful is reached only if replaceModel does not throw, so
        // endTransaction in finally either commits or rolls back the delete and save together.
        ActiveAndroid.beginTransaction();
        try {
            replaceModel(newModel);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 刷新 List<>
     *
     * @param newModels 存入的新的数据
     */
    public final void saveAll(List<T> newModels, int offset) {
        // Same transaction pattern as save: the delete from offset and every new save commit
        // together or roll back together.
        ActiveAndroid.beginTransaction();
        try {
            saveList(newModels, offset);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
