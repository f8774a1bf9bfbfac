package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The folder that downloaded files (the update APK) are kept in, and file copies. savePath and
 * rootPath name the same folder: the APK is written under one and installed from the other.
 */
public class FileUtils {

    public static String savePath;
    public static String rootPath;

    /** The app's external Download folder (internal files when there is none), created if needed. */
    public static void initPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        savePath = dir.getAbsolutePath();
        rootPath = savePath;
    }

    public static void initPaths(Context context) {
        initPath(context);
    }

    public static void copyFile(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
