/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves: register finds the
 * @Subscriber methods with exactly one parameter (private ones too, up the class chain), and post
 * calls each subscriber of the tag whose parameter type takes the event.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Entry> entries = new ArrayList<>();
    private Handler mainHandler;
    private final ExecutorService async = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        Class<?> clazz = subscriber.getClass();
        while (clazz != null && !isSystemClass(clazz.getName())) {
            for (Method method : clazz.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    entries.add(new Entry(subscriber, method, box(method.getParameterTypes()[0]),
                            annotation.tag(), annotation.mode()));
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).subscriber == subscriber) {
                entries.remove(i);
            }
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        for (Entry entry : entries) {
            if (entry.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    public void post(Object event) {
        post(event, EventType.DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Entry> targets = new ArrayList<>();
        synchronized (this) {
            for (Entry entry : entries) {
                if (entry.tag.equals(tag) && entry.type.isInstance(event)) {
                    targets.add(entry);
                }
            }
        }
        for (Entry entry : targets) {
            deliver(entry, event);
        }
    }

    private void deliver(final Entry entry, final Object event) {
        final Runnable call = new Runnable() {
            @Override
            public void run() {
                // A subscriber removed after the post was queued no longer receives it.
                if (!isRegistered(entry.subscriber)) {
                    return;
                }
                try {
                    entry.method.invoke(entry.subscriber, event);
                } catch (Exception e) {
                    // A failing subscriber's exception is rethrown here on the thread that runs
                    // it; AndroidEventBus catches it and prints the stack trace instead.
                    throw new RuntimeException("event " + entry.tag + " to " + entry.method, e);
                }
            }
        };
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        if (entry.mode == ThreadMode.ASYNC) {
            async.execute(call);
        } else if (entry.mode == ThreadMode.POST || onMain) {
            call.run();
        } else {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(call);
        }
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    private static final class Entry {
        final Object subscriber;
        final Method method;
        final Class<?> type;
        final String tag;
        final ThreadMode mode;

        Entry(Object subscriber, Method method, Class<?> type, String tag, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.type = type;
            this.tag = tag;
            this.mode = mode;
        }
    }
}
