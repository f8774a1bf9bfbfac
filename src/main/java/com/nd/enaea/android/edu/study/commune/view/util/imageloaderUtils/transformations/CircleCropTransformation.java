package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.transformations;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops the image to the largest centred circle.
 */
public class CircleCropTransformation extends CircleCrop {
}
