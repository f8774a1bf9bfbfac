package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * App-specific storage folders. Callers reach them through Companion, as they would a Kotlin
 * companion object.
 */
public class StorageDirs {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /** The app's own pictures folder on external storage (internal files when there is none). */
        public String getPictureDir(Context context) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        }
    }
}
