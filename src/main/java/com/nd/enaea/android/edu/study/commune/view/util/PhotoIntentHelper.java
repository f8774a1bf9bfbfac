package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

/**
 * Starts the camera, the album and the crop screen for a fragment's result, and turns a picked
 * image's uri into a file path.
 */
public class PhotoIntentHelper {

    private final Fragment fragment;

    public PhotoIntentHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The camera writes its photo to output. */
    public static void startCapture(Fragment fragment, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The album; the result's data is the picked image's uri. */
    public static void startPick(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The crop screen: cuts source to aspectX:aspectY, scaled to outputX x outputY, into output. */
    public static void startCrop(Fragment fragment, Uri source, Uri output, int aspectX, int aspectY,
                                 int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "JPEG");
        fragment.startActivityForResult(intent, requestCode);
    }

    /** A file path for the uri (a cache copy when the provider gives none). */
    public static String resolvePath(Context context, Uri uri) {
        return FileUtil.getPath(context, uri);
    }
}
