package com.nd.enaea.android.tracking.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.enaea.android.commons.bus.ann.EventHandler;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 事件总线: a string-keyed bus. {@link #register(Object)} subscribes the methods of an object that
 * carry {@link ReceiveEvents}; such a method takes no parameter, one (the event data when it fits
 * the parameter type, else the event name) or two (name, data). {@link #addEventListener} adds an
 * {@link EventHandler} for some names. Events are delivered on the main thread: at once when
 * posted there, otherwise queued to it; {@link #remove(String)} drops queued ones of a name.
 * The other post methods are names the callers use for {@link #post(String, Object)}.
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Map<String, List<Receiver>> receivers = new HashMap<>();
    private static final Map<Class<?>, List<Method>> methodCache = new HashMap<>();
    private static final List<Pending> pending = new ArrayList<>();

    private EventTracker() {
    }

    private static final class Receiver {
        final Object target;
        final Method method;

        Receiver(Object target, Method method) {
            this.target = target;
            this.method = method;
        }
    }

    private static final class Pending implements Runnable {
        final String name;
        final Object data;

        Pending(String name, Object data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public void run() {
            synchronized (pending) {
                if (!pending.remove(this)) {
                    return;
                }
            }
            deliver(name, data);
        }
    }

    public static void register(Object target) {
        if (target == null) {
            return;
        }
        synchronized (receivers) {
            for (List<Receiver> list : receivers.values()) {
                for (Receiver r : list) {
                    if (r.target == target) {
                        return;
                    }
                }
            }
            for (Method method : receiverMethods(target.getClass())) {
                for (String name : method.getAnnotation(ReceiveEvents.class).name()) {
                    add(name, new Receiver(target, method));
                }
            }
        }
    }

    public static void unregister(Object target) {
        removeTarget(target);
    }

    public static void addEventListener(EventHandler<?> listener, String... names) {
        synchronized (receivers) {
            for (String name : names) {
                add(name, new Receiver(listener, null));
            }
        }
    }

    public static void removeEventListener(EventHandler<?> listener) {
        removeTarget(listener);
    }

    public static void post(String name) {
        post(name, null);
    }

    public static void post(String name, Object data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(name, data);
        } else {
            Pending p = new Pending(name, data);
            synchronized (pending) {
                pending.add(p);
            }
            MAIN.post(p);
        }
    }

    /**
     * Drops the events of this name that are still queued for delivery.
     */
    public static void remove(String name) {
        synchronized (pending) {
            Iterator<Pending> it = pending.iterator();
            while (it.hasNext()) {
                if (it.next().name.equals(name)) {
                    it.remove();
                }
            }
        }
    }

    public static void clear(String name) {
        remove(name);
    }

    public static void put(String name, Object data) {
        post(name, data);
    }

    public static void send(String name) {
        post(name, null);
    }

    public static void send(String name, Object data) {
        post(name, data);
    }

    public static void sendEvent(String name) {
        post(name, null);
    }

    public static void sendEvent(String name, Object data) {
        post(name, data);
    }

    public static void sendWithData(String name, Object data) {
        post(name, data);
    }

    public static void track(String name) {
        post(name, null);
    }

    public static void track(String name, Object data) {
        post(name, data);
    }

    public static void trackEvent(String name) {
        post(name, null);
    }

    public static void trackEvent(String name, Object data) {
        post(name, data);
    }

    public static void trackWithData(String name, Object data) {
        post(name, data);
    }

    public static void trackWithValue(String name, Object data) {
        post(name, data);
    }

    public static void trackEventWithData(String name, Object data) {
        post(name, data);
    }

    public static void postEvent(String name) {
        post(name, null);
    }

    public static void postEvent(String name, Object data) {
        post(name, data);
    }

    public static void postValue(String name, Object data) {
        post(name, data);
    }

    public static void postWithData(String name, Object data) {
        post(name, data);
    }

    public static void postEventData(String name, Object data) {
        post(name, data);
    }

    public static void postEventWithData(String name, Object data) {
        post(name, data);
    }

    public static void postEmptyEvent(String name) {
        post(name, null);
    }

    public static void onEvent(String name) {
        post(name, null);
    }

    public static void dispatch(String name) {
        post(name, null);
    }

    private static void add(String name, Receiver receiver) {
        List<Receiver> list = receivers.get(name);
        if (list == null) {
            list = new ArrayList<>();
            receivers.put(name, list);
        }
        list.add(receiver);
    }

    private static void removeTarget(Object target) {
        synchronized (receivers) {
            for (List<Receiver> list : receivers.values()) {
                Iterator<Receiver> it = list.iterator();
                while (it.hasNext()) {
                    if (it.next().target == target) {
                        it.remove();
                    }
                }
            }
        }
    }

    private static List<Method> receiverMethods(Class<?> clazz) {
        synchronized (methodCache) {
            List<Method> methods = methodCache.get(clazz);
            if (methods == null) {
                methods = new ArrayList<>();
                for (Class<?> c = clazz; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
                    for (Method m : c.getDeclaredMethods()) {
                        if (m.isAnnotationPresent(ReceiveEvents.class) && m.getParameterTypes().length <= 2) {
                            m.setAccessible(true);
                            methods.add(m);
                        }
                    }
                }
                methodCache.put(clazz, methods);
            }
            return methods;
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String n = c.getName();
        return n.startsWith("android.") || n.startsWith("androidx.") || n.startsWith("java.");
    }

    @SuppressWarnings("unchecked")
    private static void deliver(String name, Object data) {
        List<Receiver> targets;
        synchronized (receivers) {
            List<Receiver> list = receivers.get(name);
            if (list == null || list.isEmpty()) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        for (Receiver r : targets) {
            if (r.method == null) {
                ((EventHandler<Object>) r.target).onEvent(name, data);
                continue;
            }
            Class<?>[] types = r.method.getParameterTypes();
            Object[] args;
            if (types.length == 0) {
                args = new Object[0];
            } else if (types.length == 1) {
                args = new Object[]{data != null && fits(types[0], data) ? data : name};
            } else {
                args = new Object[]{name, data};
            }
            if (!fits(types, args)) {
                Log.w(TAG, "event " + name + " does not fit " + r.method);
                continue;
            }
            try {
                r.method.invoke(r.target, args);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "event " + name, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            if (!fits(types[i], args[i])) {
                return false;
            }
        }
        return true;
    }

    private static boolean fits(Class<?> type, Object value) {
        if (value == null) {
            return !type.isPrimitive();
        }
        if (type.isPrimitive()) {
            type = boxed(type);
        }
        return type.isInstance(value);
    }

    private static Class<?> boxed(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
