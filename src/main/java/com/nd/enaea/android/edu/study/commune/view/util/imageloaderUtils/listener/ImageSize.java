package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener;

/**
 * The size, in pixels, that an image is decoded at.
 */
public interface ImageSize {

    int getWidth();

    int getHeight();
}
