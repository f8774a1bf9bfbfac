package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.GlideRequestProvider;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide set-up, which Glide looks up by this name: its request managers are
 * GlideRequestProvider, so that imageloaderUtils/GlideUtils gets them from Glide.with. Written by
 * hand in place of the class that Glide's annotation processor generates (the build runs no
 * annotation processing).
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequestProvider(glide, lifecycle, treeNode, context);
            }
        };
    }
}
