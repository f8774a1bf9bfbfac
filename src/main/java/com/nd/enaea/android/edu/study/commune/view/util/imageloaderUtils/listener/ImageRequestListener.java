package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener;

/**
 * Receives an image requested without a view, as a Drawable.
 */
public interface ImageRequestListener extends DrawableCallback {
}
