/*
 * Copies values between a Bundle and the fields of an object that carry @Restore, using
 * reflection. save walks from the object's runtime class up to Object and writes each marked field
 * through putValue. restore walks the same chain and sets each marked field from the Bundle. The
 * key is the annotation value, or the field name when that value is left empty, so both sides need
 * the same fields and annotations for a round trip to find its entries.
 */
package com.nd.enaea.android.commons.data;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 此工具类用于在Bundle与对象中带有@Restore标注的字段之间转换数据
 */
public final class BundleUtils {

    /**
     * 取restore的name，未指定时使用默认名称
     */
    private static String getRestoreName(Restore restore, String defaultName) {
        // Example: @Restore("id") on a field courseId uses the key "id", while a bare @Restore on
        // a field title uses the key "title".
        return Restore.USE_DEFAULT_NAME.equals(restore.value()) ? defaultName : restore.value();
    }

    /**
     * 对有@Restore标注的字段进行赋值，采用反射的方式
     *
     * @param bundle intent的Bundle
     */
    public static void restore(Bundle bundle, Object obj) {
        // A null bundle leaves every field untouched.
        if (bundle != null) {
            Class<?> clazz = obj.getClass();
            restoreFields(clazz, bundle, obj);
        }
    }


    public static Object getFromBundle(Bundle bundle, String name) {
        // A missing key and a key mapped to null both give null, and setField treats null as
        // "leave the field as it is".
        return bundle.containsKey(name) ? bundle.get(name) : null;
    }

    /**
     * Subclass fields are handled before superclass fields. If two fields in the chain share one
     * key, both receive the same value.
     */
    public static void restoreFields(Class<?> clazz, Bundle bundle, Object obj) {
        //递归处理所有超类
        if (clazz != Object.class) {
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                Restore restore;
                for (Field field : fields) {
                    restore = field.getAnnotation(Restore.class);
                    if (restore != null) {
                        setField(obj, field, getFromBundle(bundle, getRestoreName(restore, field.getName())));
                    }
                }
            }
            restoreFields(clazz.getSuperclass(), bundle, obj);
        }
    }

    private static void setField(Object container, Field field, Object value) {
        // Null is skipped, so a value already in the field survives. A value of the wrong type
        // makes Field.set throw; the exception is printed and the field keeps its old value.
        if (value != null) {
            try {
                // setAccessible allows private fields to be written.
                field.setAccessible(true);
                field.set(container, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存一个对象中带有@Restore标注的字段到Bundle中去
     * 
     * @param bundle  一个Bundle的对象
     * @param obj     要保存数据的对象
     */
    public static void save(Bundle bundle, Object obj) {
        Class<?> clazz = obj.getClass();

        saveFields(clazz, bundle, obj);
    }

    /**
     * Branch order matters. Boxed values are Serializable, so byte, float, short, double, long and
     * char values are stored by the Serializable branch before their own branches. A value that is
     * neither Serializable nor Parcelable is not stored at all. A field type that String is
     * assignable to, such as String, CharSequence or Object, takes the String branch when its value
     * is a String. A null value writes nothing, so an older entry under the same key stays.
     */
    public static void putValue(Bundle bundle, String name, Class<?> type, Object value) {
        if (value != null) {
            if (type.isAssignableFrom(int.class))
                bundle.putInt(name, (Integer) value);

            else if (type.isAssignableFrom(boolean.class))
                bundle.putBoolean(name, (Boolean) value);

            else if (type.isAssignableFrom(String.class) && value instanceof String)
                bundle.putString(name, (String) value);

            else if (type.isEnum())
                bundle.putSerializable(name, (Enum<?>) value);

            else if (Serializable.class.isAssignableFrom(value.getClass()))
                bundle.putSerializable(name, (Serializable) value);

            else if (type.isAssignableFrom(byte.class))
                bundle.putByte(name, (Byte) value);

            else if (type.isAssignableFrom(float.class))
                bundle.putFloat(name, (Float) value);

            else if (type.isAssignableFrom(short.class))
                bundle.putShort(name, (Short) value);

            else if (type.isAssignableFrom(double.class))
                bundle.putDouble(name, (Double) value);

            else if (type.isAssignableFrom(long.class))
                bundle.putLong(name, (Long) value);

            else if (type.isAssignableFrom(char.class))
                bundle.putChar(name, (Character) value);

            else if (Parcelable.class.isAssignableFrom(value.getClass()))
                bundle.putParcelable(name, (Parcelable) value);
        }

    }

    /**
     * This is the same walk as restoreFields. Subclass fields are put first, so a superclass field
     * with the same key is put later and replaces the subclass value in the Bundle.
     */
    public static void saveFields(Class<?> clazz, Bundle bundle, Object obj) {
        //递归处理所有超类
        if (clazz != Object.class) {
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                Restore annotation;
                for (Field field : fields) {
                    annotation = field.getAnnotation(Restore.class);
                    if (annotation != null) {
                        try {
                            field.setAccessible(true);
                            // field.getType() is the declared type of the field, not the runtime
                            // type of its value, and it is what the isAssignableFrom branches in
                            // putValue test.
                            putValue(bundle, getRestoreName(annotation, field.getName()), field.getType(), field.get(obj));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            saveFields(clazz.getSuperclass(), bundle, obj);
        }
    }

}
