/*
 * Glide disk cache factory that builds no cache: build always returns null, and the constructor
 * ignores its Context.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.cache.DiskCache;

class NullDiskCacheFactory implements DiskCache.Factory {
    public NullDiskCacheFactory(Context context) {
    }

    @Override
    @Nullable
    public DiskCache build() {
        return null;
    }
}
