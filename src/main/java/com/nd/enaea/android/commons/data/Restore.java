/*
 * Marks a field for BundleUtils to save and restore. It is kept at runtime so reflection can read
 * it, and its value overrides the Bundle key.
 */
package com.nd.enaea.android.commons.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段注解，用于标注需要从Intent/Bundle中读取数据的字段
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Restore {
    /**
     * 使用字段名作为Bundle中数据的名称
     */
    String USE_DEFAULT_NAME = "";
    String value() default USE_DEFAULT_NAME;

}
