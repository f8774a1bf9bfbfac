package com.nd.enaea.android.commons.ui.binder.types;

import android.util.SparseArray;

/**
 * Manages a lookup table for view type indices. View type indices are Android's way of allowing
 * ListView to manage multiple view types in a single Adapter. They're not exactly friendly to use,
 * so this class makes it easier by automatically managing assigning unique indices to each view
 * type.
 */
public class ViewTypeRegistry {

    private SparseArray<Object> types = new SparseArray<>();

    public int getTypeIndex(Object key) {
        int idx = -1;
        for (int i = 0; i < types.size(); i++) {
            Object value = types.valueAt(i);
            if (value == null ? key == null : value.equals(key)) {
                idx = i;
                break;
            }
        }
        if (idx == -1) {
            idx = types.size();
            types.put(idx, key);
        }

        return idx;
    }
}
