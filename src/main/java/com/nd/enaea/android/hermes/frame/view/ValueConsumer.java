/*
 * Single-method callback that receives one value of type T.
 */
package com.nd.enaea.android.hermes.frame.view;

public interface ValueConsumer<T> {
    void accept(T var);
}
