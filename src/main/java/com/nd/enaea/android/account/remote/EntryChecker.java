/*
 * Singleton Rx function for map steps. It casts the input to BaseEntry, lets throwExceptionIfError
 * throw for an error entry, and otherwise returns the same entry; input of any other type fails
 * with ClassCastException.
 */
package com.nd.enaea.android.account.remote;

import com.nd.enaea.android.commune.data.base.BaseEntry;

import rx.functions.Func1;

public final class EntryChecker implements Func1 {

   public static final EntryChecker INSTANCE = new EntryChecker();

    private EntryChecker() {
    }

    @Override
    public final Object call(Object object) {
        BaseEntry baseEntry = (BaseEntry) object;
        baseEntry.throwExceptionIfError();

        return baseEntry;
    }
}
