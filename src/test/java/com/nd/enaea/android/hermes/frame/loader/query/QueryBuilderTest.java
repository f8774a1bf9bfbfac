/*
 * Checks that QueryBuilder joins equality conditions with AND and collects their bound values as
 * strings.
 */
package com.nd.enaea.android.hermes.frame.loader.query;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class QueryBuilderTest {
    @Test
    public void joinsConditionsWithAndAndBindsTheirValues() {
        QueryBuilder query = new QueryBuilder("circleId", 601L).and("isRead", false).and("title", null);

        assertEquals("circleId = ? AND isRead = ? AND title IS NULL", query.getSelection());
        // False binds as "0", and the null condition becomes IS NULL with no argument, so three
        // conditions give only two arguments.
        assertArrayEquals(new String[]{"601", "0"}, query.getSelectionArgs());
    }
}
