// Stand-in for the APM vendor SDK's reflection helper (not served): reads and sets fields by name, up the class chain.
package com.torveria.duapp.libs.duapm2.helper;

import java.lang.reflect.Field;

public class ReflectUtils {
    private final Object object;
    private final Class<?> type;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils on(Object object) {
        return new ReflectUtils(object == null ? Object.class : object.getClass(), object);
    }

    public static ReflectUtils onClass(String name) {
        try {
            return new ReflectUtils(Class.forName(name), null);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    public static ReflectUtils reflect(String name) {
        return onClass(name);
    }

    public ReflectUtils field(String name) {
        try {
            Object value = find(name).get(object);
            return on(value);
        } catch (IllegalAccessException e) {
            throw new ReflectException(e);
        }
    }

    public ReflectUtils set(String name, Object value) {
        try {
            find(name).set(object, value);
            return this;
        } catch (IllegalAccessException e) {
            throw new ReflectException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private Field find(String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            } catch (RuntimeException e) {
                throw new ReflectException(e);
            }
        }
        throw new ReflectException(new NoSuchFieldException(name));
    }

    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
