/*
 * Request manager that turns every request into a GlideRequestBuilder by overriding as(), the
 * method that typed requests start from.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * A RequestManager whose requests are GlideRequestBuilder.
 */
public class GlideRequestProvider extends RequestManager {

    public GlideRequestProvider(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // glide and context are RequestManager's own fields, so the new builder shares this
        // manager's Glide instance and context.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        // super.load starts from asDrawable, which calls as() above, so the cast holds; the
        // override only narrows the return type.
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }
}
