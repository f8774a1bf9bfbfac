/*
 * Turns an Action into a Request for the RequestManager: postAction records the Action's class,
 * copies each declared field value into the request by field name, submits it with the callback
 * and returns it. ActionExecutor later builds a fresh Action from the class and those values, so
 * the instance passed in is never executed; only its field values travel. The manager comes from
 * init, which FrameInitializer calls at startup.
 */
package com.nd.enaea.android.hermes.frame.action;

import android.util.Log;

import com.nd.enaea.android.hermes.frame.base.HermesLogger;
import com.nd.enaea.android.hermes.frame.base.Request;
import com.nd.enaea.android.hermes.frame.service.RequestManager;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

/**
 * <h1>Description</h1>
 * <p>
 * Action处理类, 将Action封装为请求交给RequestManager执行.
 * </p>
 * <p>
 */
public enum ActionHandler {

    INSTANCE;

    /**
     * 提交在后台执行的异步任务
     *
     * @param action   异步任务
     * @param callback 处理回调
     * @return Request
     */
    public <Result extends Serializable> Request postAction(Action<Result> action, RequestManager.Callback callback) {
        return postAction(action, callback, true);
    }

    /**
     * 把Action封装到Request中，供RequestManager调用
     *
     * @param action       业务动作
     * @param callback     回调
     * @param isNewRequest 是否新请求
     * @param <Result>     结果类
     * @return Request
     */
    public <Result extends Serializable> Request postAction(final Action<Result> action, final RequestManager.Callback callback, boolean isNewRequest) {
        Request request = new Request(ActionExecutor.class);
        request.setNewRequest(isNewRequest);
        // Because the class travels instead of the instance, the Action needs a no-argument
        // constructor and, if nested, must be static, or ActionExecutor cannot create it.
        request.put(ActionExecutor.ACTION_KEY, action.getClass());
        //把Action的所有属性，放入到Action对应的bundle中去，后续供ActionExecutor创建时使用
        Field[] fields = action.getClass().getDeclaredFields();
        for (Field f : fields) {
            try {
                // Private fields are opened for reading; a field that still cannot be read is
                // skipped silently and keeps its constructor value on the executing side.
                f.setAccessible(true);
                putParam(request, f.getName(), f.getType(), f.get(action));
            } catch (IllegalAccessException ex) {

            }
        }

        postRequest(request, callback);
        return request;
    }

    /**
     * Requires init to have supplied a non-null manager; BaseHermesApp passes null unless
     * createRequestManager is overridden.
     */
    public void postRequest(Request request, RequestManager.Callback callback) {
        requestManager.submit(request, callback);
    }

    /**
     * Null names or values are not stored, so the matching Action field keeps its constructor
     * value when ActionExecutor rebuilds it.
     */
    private static void putParam(Request request, String name, Class<?> clazz, Object object) {
        if (name == null || object == null)
            return;
        Log.d("ActionHandler", clazz.toString()+"="+object.toString());
        // Field.get returns primitives boxed; int and boolean match here by declared type, while
        // other boxed primitives, enums and Date values are Serializable at runtime and so are
        // stored by the Serializable branch.
        if (clazz.isAssignableFrom(int.class)) {
            request.put(name, (Integer) object);
            HermesLogger.D.print("putValue int " + name + "=" + object.toString());
        } else if (clazz.isAssignableFrom(boolean.class)) {
            request.put(name, (Boolean) object);
            HermesLogger.D.print("putValue boolean " + name + "=" + object.toString());
        } else if (clazz.isAssignableFrom(String.class)) {
            request.putString(name, (String) object);
            HermesLogger.D.print("putValue String " + name + "=" + object.toString());
        } else if (Serializable.class.isAssignableFrom(object.getClass())) {
            request.put(name, (Serializable) object);
            HermesLogger.D.print("putValue Serializable " + name + "=" + object.toString());
        } else if (clazz.isAssignableFrom(Date.class)) {
            request.putLong(name, ((Date) object).getTime());
            HermesLogger.D.print("putValue Date " + name + "=" + object.toString());
        } else if (clazz.isAssignableFrom(byte.class)) {
            request.put(name, (Byte) object);
            HermesLogger.D.print("putValue Byte " + name + "=" + object.toString());
        } else if (clazz.isAssignableFrom(float.class)) {
            request.put(name, (Float) object);
            HermesLogger.D.print("putValue Float " + name + "=" + object.toString());
        } else if (clazz.isAssignableFrom(short.class)) {
            request.put(name, (Short) object);
            HermesLogger.D.print("putValue Short " + name + "=" + object.toString());
        } else if (clazz.isAssignableFrom(double.class)) {
            request.put(name, (Double) object);
            HermesLogger.D.print("putValue Double " + name + "=" + object.toString());
        } else if (clazz.isAssignableFrom(long.class)) {
            request.put(name, (Long) object);
            HermesLogger.D.print("putValue Long " + name + "=" + object.toString());
        } else if (clazz.isEnum()) {
            request.putInt(name, ((Enum<?>) object).ordinal());
            HermesLogger.D.print("putValue Enum " + name + "=" + object.toString());
        } else if (clazz.isAssignableFrom(char.class)) {
            request.put(name, (Character) object);
            HermesLogger.D.print("putValue Character " + name + "=" + object.toString());
        }
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    private RequestManager requestManager;

    public void init(RequestManager service) {
        this.requestManager = service;
    }

}
