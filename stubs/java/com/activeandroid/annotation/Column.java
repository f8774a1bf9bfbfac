/* Stand-in for ActiveAndroid (a fork; not served): marks a model field that is stored in a column, written from this app's calls. */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Numbers, booleans (0/1), strings, dates (epoch ms), enums (by name) and other models (by id)
 * get a column of their own type; any other field type, and every field marked isJsonText, is
 * stored as JSON text.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    enum ConflictAction {
        ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
    }

    enum ForeignKeyAction {
        SET_NULL, SET_DEFAULT, CASCADE, RESTRICT, NO_ACTION
    }

    /** The column name; empty means the field name. */
    String name() default "";

    boolean index() default false;

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;

    /** What deleting the referenced row does, for a field that holds another model. */
    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

    /** With element: the collection class a JSON text column is read back into. */
    Class<?> collection() default void.class;

    /** With collection: the element class of a JSON text column. */
    Class<?> element() default void.class;

    /** Stores the field as JSON text whatever its type. */
    boolean isJsonText() default false;
}
