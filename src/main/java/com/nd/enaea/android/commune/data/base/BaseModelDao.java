/*
 * Replaces cached ActiveAndroid rows for one model class inside a transaction. The constructor's
 * selection and selectionArgs define which rows form the cached set. update and updateList first
 * delete every row that query returns and then save the new model or models, while MODE_MORE skips
 * the delete and just appends. The public final methods own the transaction, and the protected
 * doUpdate methods that subclasses may override run inside it. listFromCursor is a separate helper
 * that turns cursor rows into model instances.
 */
package com.nd.enaea.android.commune.data.base;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存数据的基础类
 * @param <T>
 */
public class BaseModelDao<T extends Model> {
    public BaseModelDao(Class<T> clazz){
        this.clazz = clazz;
    }

    /**
     * 通过Cursor获取列表
     * @param cursor
     * @return
     */
    public static <T extends Model> List<T> listFromCursor(Cursor cursor,Class<T> clazz){
        // A null cursor yields null rather than an empty list. The cursor is not closed here, and
        // reading starts from its current position through moveToNext.
        if(cursor == null){
            return null;
        }
        List<T> list = new ArrayList<T>();
        while(cursor.moveToNext()){
            try {
                // The model class needs an accessible no-argument constructor. A row whose
                // instance cannot be created is printed and skipped, so the list can be shorter
                // than the cursor.
                T model = clazz.newInstance();
                model.loadFromCursor(cursor);
                list.add(model);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private Class<T> clazz;
    String selection;

    protected void doUpdate(T model,int limit, int offset) {
        final From from;
        // With args, the selection's placeholders are bound to them; without args, the selection
        // is used as literal SQL; with no selection, every row of the table is targeted.
        if(selection != null && selectionArgs != null){
            from = new Select().from(clazz).where(selection, (Object[]) selectionArgs);
        }else if(selection != null){
            from = new Select().from(clazz).where(selection);
        }else{
            from = new Select().from(clazz);
        }
        // A limit of 0 or less means no limit, so the delete covers all matching rows and offset
        // is ignored.
        if(limit > 0) {
            from.limit(limit).offset(offset);
        }
        doUpdate(model,from);
    }

    protected void doUpdateList(List<T> models,int limit, int offset) {
        final From from;
        if(selection != null && selectionArgs != null){
            from = new Select().from(clazz).where(selection, (Object[]) selectionArgs);
        }else if(selection != null){
            from = new Select().from(clazz).where(selection);
        }else{
            from = new Select().from(clazz);
        }
        if(limit > 0) {
            from.limit(limit).offset(offset);
        }
        doUpdateList(models,from);
    }

    public final void update(T model,int limit, int offset) {
        ActiveAndroid.beginTransaction();
        try {
            doUpdate(model,limit, offset);
            // If doUpdate throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the deletes back.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public final void updateList(List<T> models, int limit, int offset) {
        ActiveAndroid.beginTransaction();
        try {
            doUpdateList(models,limit, offset);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public final void update(T model){
        update(model,0,0);
    }

    public final void updateList(List<T> models){
        updateList(models,0,0);
    }

    String[] selectionArgs = null;

    public static final int MODE_REPLACE = 1;
    public static final int MODE_MORE = 2;

    public final void update(T model,int mode){
        ActiveAndroid.beginTransaction();
        try {
            if(mode == MODE_MORE){
                model.save();
            }else if(mode == MODE_REPLACE){
                // A mode other than MODE_MORE or MODE_REPLACE saves nothing but still commits an
                // empty transaction.
                doUpdate(model,0,0);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public final void updateList(List<T> models,int mode){
        // Here a null list does nothing at all, whereas updateList(models, limit, offset) with
        // null still deletes the matching rows before it returns.
        if(models == null){
            return;
        }
        ActiveAndroid.beginTransaction();
        try {
            if(mode == MODE_MORE){
                for(T model : models){
                    model.save();
                }
            }else if(mode == MODE_REPLACE){
                doUpdateList(models,0,0);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    public  BaseModelDao(Class<T> clazz,String selection){
        this.clazz = clazz;
        this.selection = selection;
    }

    public BaseModelDao(Class<T> clazz,String selection,String[] selectionArgs){
        this.clazz = clazz;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    protected void doUpdate(T model,From from){
        if(from == null){
            return;
        }
        for(Model item : from.execute()){
            item.delete();
        }
        model.save();
    }

    protected void doUpdateList(List<T> models,From from){
        if(from == null){
            return;
        }
        for(Model item : from.execute()){
            item.delete();
        }
        if(models == null){
            return;
        }
        for(T model : models){
            model.save();
        }
    }



}
