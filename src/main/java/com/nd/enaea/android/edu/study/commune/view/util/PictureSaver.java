/*
 * Saves a Bitmap, or an image fetched from a URL, into a shared pictures folder and reports the
 * result through SaveCallback. Newer Android versions go through MediaStore: a pending row is
 * inserted, the PNG is written to it, and then the row is published. Older versions write a file
 * directly under external storage. File-based saves run in an AsyncTask and call back on the main
 * thread, while MediaStore saves run on a plain Thread and call back there. The callback fires
 * only on success, and failures produce no callback.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PictureSaver {

    /**
     * Read on every save, so changing it moves later saves to a new folder and changes their
     * file-name prefix.
     */
    public static String folderName = "学习公社";

    public static void saveBitmap(Context context, final Bitmap bitmap, final SaveCallback callback) {

        String dirPath;
        // The MediaStore path starts at Android 11 here, but at Android 10 in saveImageFromUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + folderName;
        } else {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folderName;
        }
        // The folder is created on both branches, though only the pre-Android-11 branch passes it
        // on.
        File dir = new File(dirPath);
        if(!dir.exists()){
            dir.mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveBitmapToMediaStore(context, bitmap, callback);
        }else{
            saveBitmapToFile(dir.getPath(),bitmap,callback);
        }
    }

    public static void saveImageFromUrl(Context context, final String imageUrl, final SaveCallback callback) {
        String dirPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the directory comes from StorageDirs and is only created, because
            // saveUrlToMediaStore does not use it.
            dirPath = StorageDirs.Companion.getPictureDir(context) + File.separator;
        } else {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folderName;
        }
        File dir = new File(dirPath);
        if(!dir.exists()){
            dir.mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveUrlToMediaStore(context,imageUrl,callback);
        }else{
            downloadToFile(dir.getPath(),imageUrl,callback);
        }
    }

    private static void saveBitmapToFile(String dirPath, Bitmap bitmap, final SaveCallback callback) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                Long tsLong = System.currentTimeMillis();
                Date nowDate = new Date(tsLong);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
                String timeStr = dateFormat.format(nowDate);
                // Names follow folderName_yyyyMMdd-HHmmss.png, so two saves within the same second
                // get the same name.
                String fileName = String.format(folderName + "_%s.png", timeStr);
                File file = new File(dirPath, fileName);
                // An existing file of that name is kept as it is and reported as saved, and the
                // new bitmap is not written.
                if (file.exists()) {
                    return file.getPath();
                }
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos))
                        throw new IOException("Failed to compress");
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    // The partial file is removed and null is returned, so onPostExecute skips the
                    // callback.
                    file.delete();
                    e.printStackTrace();
                    return null;
                }
                return file.getPath();
            }

            @Override
            protected void onPostExecute(String path) {
                super.onPostExecute(path);
                if (path != null) {
                    callback.onSaved(path);
                }
            }
        };
        task.execute();
    }

    private static void downloadToFile(String dirPath, String urlAddress,
                                final SaveCallback callback) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            // Held as fields so the finally block can close whichever streams were opened before a
            // failure.
            InputStream input;
            OutputStream output;

            @Override
            protected String doInBackground(Void... voids) {
                Long tsLong = System.currentTimeMillis();
                Date nowDate = new Date(tsLong);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
                String timeStr = dateFormat.format(nowDate);
                String fileName = String.format(folderName + "_%s.png", timeStr);
                File file = new File(dirPath, fileName);
                if (file.exists()) {
                    return file.getPath();
                }
                try {
                    URL url = new URL(urlAddress);
                    input = url.openStream();
                    if (input != null) {
                        output = new FileOutputStream(file);

                        byte[] buffer = new byte[1024];
                        int readLen = 0;
                        // Bytes are copied unchanged in 1024-byte chunks, without decoding.
                        while((readLen = input.read(buffer)) != -1){
                            output.write(buffer, 0, readLen);
                        }
                        if (null != input) {
                            input.close();
                        }
                        if (null != output) {
                            output.close();
                        }
                    } else{
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // FileUtil.closeQuietly is called on both streams on every path, including
                    // after the explicit closes on success.
                    FileUtil.closeQuietly(input);
                    FileUtil.closeQuietly(output);
                }

                return file.getPath();
            }

            @Override
            protected void onPostExecute(String path) {
                super.onPostExecute(path);
                if (path != null) {
                    callback.onSaved(path);
                }
            }
        };
        task.execute();
    }

    /**
     * 压缩图片文件并输出保存到指定路径文件中
     * @param image 要保存的图片
     * @param outfile 输出文件路径
     * @return 是否压缩成功
     */
    public static Boolean compressToFile(Bitmap image, String outfile) {
        // Boxed result, false when compression fails or any IOException occurs.
        Boolean bRet = false;
        File file = null;
        BufferedOutputStream bos = null;
        try {
            file = new File(outfile);
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));

            // 按扩展名（忽略大小写）选择PNG或JPEG格式
            if (outfile.toLowerCase().endsWith(".png")) {
                bRet = image.compress(Bitmap.CompressFormat.PNG, 100, bos);
            } else {
                // Any other name, such as "a.jpg", "a.webp" or one with no extension, is written
                // as JPEG at quality 100.
                bRet = image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            }

            bos.flush();
            bos.close();
            return bRet;
        } catch (IOException e) {
            FileUtil.closeQuietly(bos);
            return false;
        }
    }

    public static void saveBitmapToMediaStore(Context context,Bitmap bitmap,final SaveCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null bitmap ends the thread without any callback.
                if (bitmap == null) {
                    return;
                }

                Long tsLong = System.currentTimeMillis();
                Date nowDate = new Date(tsLong);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
                String timeStr = dateFormat.format(nowDate);
                String fileName = String.format(folderName+"_%s.png",timeStr);
                ContentValues values = new ContentValues();
                // RELATIVE_PATH places the row under Pictures/<folderName>, and MediaStore
                // resolves the full location.
                values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH,Environment.DIRECTORY_PICTURES + File.separator + folderName);
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME,fileName);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                // MediaStore dates are in seconds, hence the division by 1000.
                values.put(MediaStore.Images.ImageColumns.DATE_ADDED,tsLong / 1000);
                values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED,tsLong / 1000);
                // The row starts pending and expires one day later, so an entry left unfinished by
                // a crash can be cleaned up by the system instead of lingering.
                values.put(MediaStore.Images.ImageColumns.DATE_EXPIRES,(tsLong + DateUtils.DAY_IN_MILLIS) / 1000);
                values.put(MediaStore.Images.ImageColumns.IS_PENDING,1);
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try{
                    try (OutputStream out = resolver.openOutputStream(uri)) {
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
                            throw new IOException("Failed to compress");

                    }
                    // IS_PENDING is cleared and the expiry removed only after the bytes are
                    // written, which makes the image visible and permanent.
                    values.clear();
                    values.put(MediaStore.Images.ImageColumns.IS_PENDING,0);
                    values.putNull(MediaStore.Images.ImageColumns.DATE_EXPIRES);
                    resolver.update(uri,values,null,null);
                    // The callback gets the relative path Pictures/<folderName>/<fileName>, not an
                    // absolute one, and runs on this worker thread.
                    callback.onSaved(Environment.DIRECTORY_PICTURES + File.separator + folderName + "/" + fileName);
                }catch (IOException e) {
                    // Removes the pending row so that no empty image entry remains.
                    resolver.delete(uri,null,null);
                    LogUtils.logError("TAG","Exception:--"+e.toString());
                }
            }
        }).start();
    }

    public static void saveUrlToMediaStore(Context context,String urlString,final SaveCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(urlString).openStream()) {
                    // The download is decoded into a Bitmap and re-encoded as PNG, so the stored
                    // file is PNG whatever format the server sent.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A failed download or undecodable data ends the thread here, with no callback.
                if (bitmap == null) {
                    return;
                }
                Long tsLong = System.currentTimeMillis();
                Date nowDate = new Date(tsLong);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
                String timeStr = dateFormat.format(nowDate);
                String fileName = String.format(folderName+"_%s.png",timeStr);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH,Environment.DIRECTORY_PICTURES + File.separator + folderName);
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME,fileName);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.ImageColumns.DATE_ADDED,tsLong / 1000);
                values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED,tsLong / 1000);
                // Follows the same pending-then-publish sequence as saveBitmapToMediaStore.
                values.put(MediaStore.Images.ImageColumns.DATE_EXPIRES,(tsLong + DateUtils.DAY_IN_MILLIS) / 1000);
                values.put(MediaStore.Images.ImageColumns.IS_PENDING,1);
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try{
                    try (OutputStream out = resolver.openOutputStream(uri)) {
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
                            throw new IOException("Failed to compress");

                    }
                    values.clear();
                    values.put(MediaStore.Images.ImageColumns.IS_PENDING,0);
                    values.putNull(MediaStore.Images.ImageColumns.DATE_EXPIRES);
                    resolver.update(uri,values,null,null);
                    callback.onSaved(Environment.DIRECTORY_PICTURES + File.separator + folderName + "/" + fileName);
                }catch (IOException e) {
                    resolver.delete(uri,null,null);
                    LogUtils.logError("TAG","Exception:--"+e.toString());
                }
            }
        }).start();
    }

    /**
     * Receives the saved location, which is a file path from the file-based saves and a relative
     * MediaStore path otherwise.
     */
    public interface SaveCallback {
        void onSaved(String path);
    }
}
