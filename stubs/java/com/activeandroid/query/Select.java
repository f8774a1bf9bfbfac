/* Stand-in for ActiveAndroid (a fork; not served): start of a query of whole model rows, written from this app's calls. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
