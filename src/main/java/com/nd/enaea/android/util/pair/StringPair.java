/*
 * Holds two mutable strings, first and second, which start as empty strings rather than null; the
 * setters accept any value, null included.
 */
package com.nd.enaea.android.util.pair;

public class StringPair {
    private String first = "";
    private String second = "";

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
