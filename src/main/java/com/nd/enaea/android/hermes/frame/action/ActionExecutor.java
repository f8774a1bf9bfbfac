/*
 * Runs an Action inside the request pipeline: handle reads the Action class stored under
 * ACTION_KEY, builds it with its no-argument constructor, fills each field whose name is a key in
 * the request, executes it and returns the result under RESULT_KEY. It receives what
 * ActionHandler.postAction sends, so readValue must read each field type the way putParam wrote
 * it. Failures from execute go first to the shared ExceptionHandler.
 */
package com.nd.enaea.android.hermes.frame.action;

import android.content.Context;
import android.os.Bundle;

import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.hermes.frame.base.Request;
import com.nd.enaea.android.hermes.frame.base.RequestHandler;
import com.nd.enaea.android.hermes.frame.exception.HermesException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

/**
 * <h1>Description</h1>
 * <p>
 * 将Task包装成RequestHandler, 供{@link Request}调用
 * </p>
 * <p>
 */
public class ActionExecutor<Task extends Action<Result>, Result extends Serializable>
        implements RequestHandler {

    public static final String RESULT_KEY = "bundle-result";
    public static final String ACTION_KEY = "bundle-action";
    private static final String ERROR_MSG = "实例化Action失败，请确认：1. Action具有匿名构造函数；2. Action作为内部类时声明为static.";
    /**
     * Static, so the one handler set through setErrorHandler applies to every executor.
     */
    private static ExceptionHandler errorHandler;

    /**
     * Returns null after logging if construction or field assignment fails; getDeclaredFields
     * covers only the Action's own fields, not inherited ones, and fields without a matching key
     * keep their constructor values.
     */
    private Task instantiateAction(Request request, Class<Task> clazz) {
        Task task = null;
        try {
            task = clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();
            String key;
            for (Field f : fields) {
                key = f.getName();
                if (request.containsKey(key)) {
                    f.setAccessible(true);
                    f.set(task, readValue(request, f.getType(), key));
                }
            }
        } catch (InstantiationException e) {
            Logger.e(e, ERROR_MSG);
        } catch (IllegalAccessException e) {
            Logger.e(e, ERROR_MSG);
        }
        return task;
    }

    /**
     * Returns true when the registered handler claims the exception; otherwise a HermesException
     * is rethrown as is, and any other exception yields false so the caller wraps it.
     */
    private boolean handleError(Exception exception) throws HermesException {
        if (errorHandler != null) {
            if (errorHandler.handle(exception)) {
                return true;
            }
        }

        if (exception instanceof HermesException) {
            throw (HermesException) exception;
        } else {
            return false;
        }
    }

    /**
     * Branch order matters: int, String and boolean match first, then any Serializable type, which
     * covers boxed values, enums and value objects stored by putParam; a type matching no branch
     * gets null.
     */
    private static Object readValue(Request bundle, Class clazz, String key) {
        if (clazz.isAssignableFrom(int.class)) {
            return bundle.getInt(key);
        } else if (clazz.isAssignableFrom(String.class)) {
            return bundle.getString(key);
        } else if (clazz.isAssignableFrom(boolean.class)) {
            return bundle.getBoolean(key);
        } else if (clazz.isAssignableFrom(char.class)) {
            return bundle.getChar(key);
        } else if (Serializable.class.isAssignableFrom(clazz)) {
            return bundle.getSerializable(key);
        } else if (clazz.isAssignableFrom(Date.class)) {
            return new Date(bundle.getLong(key));
        } else if (clazz.isAssignableFrom(byte.class)) {
            // ActionHandler stores a byte boxed, as a Serializable Byte.
            return bundle.getSerializable(key);
        } else if (clazz.isAssignableFrom(float.class)) {
            return bundle.getFloat(key);
        } else if (clazz.isAssignableFrom(short.class)) {
            return bundle.getShort(key);
        } else if (clazz.isAssignableFrom(double.class)) {
            return bundle.getDouble(key);
        } else if (clazz.isAssignableFrom(long.class)) {
            return bundle.getLong(key);
        } else if (clazz.isEnum()) {
            return clazz.getEnumConstants()[bundle.getInt(key)];
        } else {
            return null;
        }
    }

    /**
     * 设置异常处理
     *
     * @param errorHandler 异常处理类
     */
    public static void setErrorHandler(ExceptionHandler errorHandler) {
        ActionExecutor.errorHandler = errorHandler;
    }

    /**
     * Each missing piece yields an empty Bundle rather than an error: no ACTION_KEY, a null class,
     * or an Action that could not be built.
     */
    @Override
    public Bundle handle(Context context, Request request) throws HermesException {
        // entry for all tasks, read task from request and execute it
        Bundle result = new Bundle();

        if (request.containsKey(ACTION_KEY)) {
            Class<Task> actionClazz = (Class<Task>) request.getSerializable(ACTION_KEY);
            if (actionClazz == null) {
                return result;
            }

            Task task = instantiateAction(request, actionClazz);
            if (task != null) {
                Result ret = null;
                try {
                    ret = task.execute();
                } catch (Exception e) {
                    // If the handler consumes the exception, ret stays null and the caller gets an
                    // empty Bundle; otherwise the exception is wrapped in HermesException.
                    if (!handleError(e)) {
                        throw new HermesException(e);
                    }
                }
                if (ret != null) {
                    result.putSerializable(RESULT_KEY, ret);
                }
            }
        }
        return result;
    }
}
