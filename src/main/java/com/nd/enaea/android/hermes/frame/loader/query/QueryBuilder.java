/*
 * Builds an SQL selection string and its argument array in step. Each and call appends one
 * condition, either a "?" placeholder with a matching argument or an IS NULL test with no
 * argument. Every other add method simply forwards to and. The getters turn the accumulated state
 * into the selection, the args and a null sort order for a query call.
 */
package com.nd.enaea.android.hermes.frame.loader.query;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件: column = value conditions joined with AND, as a selection with "?" placeholders and
 * its arguments. A null value gives "column IS NULL". The many method names are the ones the
 * callers use for the same step.
 */
public class QueryBuilder {

    private final StringBuilder selection = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public QueryBuilder() {
    }

    public QueryBuilder(String column, Object value) {
        and(column, value);
    }

    public QueryBuilder and(String column, Object value) {
        // The separator goes in only after the first condition, so an empty builder yields an
        // empty selection and no args.
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        // Only non-null values add an argument, which keeps each "?" aligned with its position in
        // args. For example, and("a",1).and("b",null).and("c",true) gives "a = ? AND b IS NULL AND
        // c = ?" with args ["1", "1"].
        if (value == null) {
            selection.append(column).append(" IS NULL");
        } else {
            selection.append(column).append(" = ?");
            // Booleans become "1" or "0"; any other value, numbers included, is sent as its
            // String.valueOf text.
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public QueryBuilder put(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder append(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder putLong(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder andEquals(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder andEqualsValue(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder andString(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder andLong(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder eqString(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder eqLong(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder equal(String column, Object value) {
        return and(column, value);
    }


    public QueryBuilder where(String column, Object value) {
        return and(column, value);
    }

    /**
     * Despite the typed names, whereInt and the other aliases take any Object and treat it exactly
     * as and does.
     */
    public QueryBuilder whereInt(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder whereString(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder whereLong(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder whereText(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder whereNumber(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder addLong(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder addString(String column, Object value) {
        return and(column, value);
    }

    public QueryBuilder addCondition(String column, Object value) {
        return and(column, value);
    }


    public String getSelection() {
        return selection.toString();
    }

    public String getWhereClause() {
        return getSelection();
    }

    public String getClause() {
        return getSelection();
    }

    public String[] getSelectionArgs() {
        // A new array is built on each call, holding the arguments in the order the conditions
        // were added.
        return args.toArray(new String[0]);
    }

    public String[] getWhereArgs() {
        return getSelectionArgs();
    }

    public String[] getArgs() {
        return getSelectionArgs();
    }

    /**
     * No order is set here, so loaders keep the default order.
     */
    public String getSortOrder() {
        return null;
    }
}
