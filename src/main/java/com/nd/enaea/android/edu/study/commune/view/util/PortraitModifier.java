/*
 * Takes a profile picture from the camera or the gallery and hands the cropped result to a
 * CropCallback. startCamera or startPickPhoto launches the first step with REQUEST_CAMERA or
 * REQUEST_PICK. The host Activity or Fragment must forward its onActivityResult here. That method
 * copies the chosen image to a timestamped cropFile, opens CropImageActivity with REQUEST_CROP,
 * and on that result calls onCropped and deletes cropFile. sourceFile, sourceUri, cropFile and
 * outputUri carry state between these calls, so one instance must live through the whole exchange.
 * The Handler and Bitmap constructors instead only fill croppedBitmap, or send message 0 to the
 * handler when the input is missing.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.CropImageActivity;
import com.nd.enaea.android.tracking.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class PortraitModifier {

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult. The host must
     * route results with these codes back here.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_PICK = 2;
    public static final int REQUEST_CROP = 3;

    /**
     * 裁剪图类型 TYPE_NONE:未裁剪 TYPE_CAMERA:摄影 TYPE_GALLERY:画廊(相册）
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_GALLERY = 2;

    /**
     * 输出图尺寸限制
     */
    public static int CROP_OUTPUT_SIZE = 640;
    public static int MAX_IMAGE_SIZE = 1920;
    private static final String TAG = "PortraitModify";

    private Activity activity;
    private Fragment fragment;
    private Dialog dialog;
    /**
     * sourceFile is the image as taken or picked. cropFile is its copy in the image directory and
     * is the only file deleteTempFile removes.
     */
    private File sourceFile = null;
    private File cropFile = null;
    private Handler handler;
    /**
     * Set only by the Handler and Bitmap constructors, and cleared when a crop result arrives.
     */
    private Bitmap croppedBitmap = null;
    /**
     * In the camera flow this is the file startCamera asked the camera to write. In the pick flow
     * it is the URI the gallery returned.
     */
    private Uri sourceUri = null;
    /**
     * First the file URI of cropFile sent to the crop screen as mCropUri, then replaced by the
     * mCropUri the crop result returns.
     */
    private Uri outputUri = null;
    private Uri tempUri = null;
    private CropCallback callback;

    public interface CropCallback {
        void onCropped(Uri output);
    }

    public PortraitModifier(Activity activity, CropCallback cropCallback,
                            Uri source, Uri output) {
        this.activity = activity;
        callback = cropCallback;
        sourceUri = source;
        outputUri = output;
    }

    /**
     * With a fragment, launches go through it so that results reach the fragment. If getActivity()
     * is null here, activity stays null and the start methods and onActivityResult return at once.
     */
    public PortraitModifier(Fragment fragment, CropCallback cropCallback,
                            Uri source, Uri output) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        callback = cropCallback;
        sourceUri = source;
        outputUri = output;
    }

    /**
     * Decodes source into croppedBitmap when it is created. activity is assigned first because
     * decodeUri needs its ContentResolver. output is only checked for null. A null source or
     * output sends message 0. A decode failure leaves croppedBitmap null without any message.
     */
    public PortraitModifier(Activity activity, Uri source, Uri output,
                            Handler handlerParameter) {
        handler = handlerParameter;
        this.activity = activity;
        if (source == null || output == null) {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        } else {
            Bitmap decoded = decodeUri(source);
            if (decoded != null) {
                croppedBitmap = Bitmap.createBitmap(decoded);
            }
        }
    }

    public PortraitModifier(Activity activity, CropCallback cropCallback,
                            Bitmap source, Bitmap parameterBitmap, Handler handlerParameter) {
        Bitmap bitmap = source;
        handler = handlerParameter;
        // A null bitmap maps to -1, and a real height is never negative, so only a null source
        // takes the first branch. That branch sends message 0 and leaves activity and callback
        // unset.
        int i = bitmap == null ? -1 : bitmap.getHeight();
        if (i < 0) {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        } else {
            this.activity = activity;
            this.callback = cropCallback;
            croppedBitmap = Bitmap.createBitmap(source);
        }
    }

    public PortraitModifier(Activity activity, Dialog dialogParameter,
                            CropCallback cropCallback, Uri source, Uri output) {
        this.activity = activity;
        this.callback = cropCallback;
        dialog = dialogParameter;
        sourceUri = source;
        outputUri = output;
    }

    /**
     * Both callers pass CROP_OUTPUT_SIZE, which gives a 640 by 640 request. outputUri must be set,
     * because its string form travels as mCropUri, the extra the REQUEST_CROP branch reads back.
     */
    private Intent createCropIntent(int width, int height) {
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("mCropUri", outputUri.toString());

        return intent;
    }

    /**
     * Launches through fragment when there is one, else through activity, so the result comes back
     * to the host that forwards its onActivityResult here.
     */
    private void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Maps the EXIF orientation tag to a clockwise angle: ROTATE_90 gives 90, ROTATE_180 gives 180
     * and ROTATE_270 gives 270. Every other value, including flips, undefined or a failed read,
     * gives 0.
     */
    private int readExifRotation(String pathName) {
        int angle = 0;

        int orientation = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(pathName);
            orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
        } catch (Exception e) {
            // 读取失败时按未旋转处理
        }

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
            default:
                break;
        }

        return angle;
    }

    private void clearCroppedBitmap() {
        croppedBitmap = null;
    }

    /**
     * An angle of 0 returns src itself. Otherwise src is recycled after the rotated copy is made,
     * so callers must use only the returned bitmap. If the copy runs out of memory, src is not yet
     * recycled and is returned unrotated.
     */
    private Bitmap rotateBitmap(Bitmap src, int angle) {
        Bitmap output = src;
        if (angle == 0) {
            return output;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        try {
            output = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                    src.getHeight(), matrix, true);
            src.recycle();
        } catch (OutOfMemoryError e) {
            output = src;
        }

        return output;
    }

    /**
     * Returns null when the URI cannot be opened or the stream does not decode. The stream is
     * closed in every case once it has been opened.
     */
    public Bitmap decodeUri(Uri bitmapUri) {
        Bitmap bitmap = null;
        try {
            ContentResolver cr = activity.getContentResolver();
            InputStream inputStream = cr.openInputStream(bitmapUri);
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                FileUtil.closeQuietly(inputStream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Removes only cropFile; the camera's sourceFile is kept. It can be called more than once, and
     * the result of delete is ignored.
     */
    public void deleteTempFile() {
        if (cropFile != null) {
            Logger.info(TAG, "mCropCameraFile is delete ");
            cropFile.delete();
        }
    }

    public Bitmap getCroppedBitmap() {
        return croppedBitmap;
    }

    public Uri getOutputUri() {
        return outputUri;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    /**
     * Results that are not RESULT_OK, and instances without a callback or activity, are ignored
     * before any branch runs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || callback == null
                || activity == null) {
            return;
        }

        // The camera was told to write to sourceUri. If that file exists it is copied to cropFile.
        // If not, the code falls back to the URI in the result intent and resolves a file path
        // from its DATA column.
        if (requestCode == REQUEST_CAMERA) {
            // 用户拍摄的照片
            if (sourceUri == null) {
                return;
            }

            try {
                // Names cropFile from the time and sourceFile's extension. At this point
                // sourceFile is the .jpg file that startCamera created.
                initCropFile();

                sourceFile = new File(sourceUri.getPath());
                if (!sourceFile.exists()) {
                    // 文件不存在
                    if (data.getData() == null) {
                        return;
                    }

                    sourceUri = data.getData();
                    Cursor cursor = activity.getContentResolver().query(
                            sourceUri, null, null, null, null);
                    try {
                        cursor.moveToFirst();
                        int idx = cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        // A provider without a DATA column ends the flow here, and the finally
                        // block still closes the cursor.
                        if (idx < 0) {
                            return;
                        }
                        String strPath = cursor.getString(idx);
                        FileUtil.copyFile(new File(strPath), cropFile);
                        outputUri = Uri.fromFile(cropFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        deleteTempFile();
                        return;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    FileUtil.copyFile(sourceFile, cropFile);
                    outputUri = Uri.fromFile(cropFile);
                }
                sourceUri = Uri.fromFile(sourceFile);
                Intent intent = createCropIntent(CROP_OUTPUT_SIZE,
                        CROP_OUTPUT_SIZE);
                startForResult(intent, REQUEST_CROP);
            } catch (Exception e) {
                e.printStackTrace();
                deleteTempFile();
            }

        } else if (requestCode == REQUEST_PICK) {
            // 从相册选择的照片
            try {
                // sourceUri records the picked URI even when it is null, before the early return.
                Uri uri = data.getData();
                sourceUri = uri;
                if (uri == null) {
                    return;
                }

                // FileUtil.getPath turns the content URI into a file path. If no file exists
                // there, a toast is shown and the flow stops.
                String strPath = FileUtil.getPath(activity, uri);
                Logger.info(TAG, "photo path: " + strPath);
                sourceFile = new File(strPath);
                if (!sourceFile.exists()) {
                    ToastHelper
                            .showToastById(R.string.mine_pic_please_select_image_file);
                    return;
                }

                // The copy is named image directory plus time plus "." plus the source's
                // extension, so a picked .png stays .png. A nonzero code from appendImageDirectory
                // is shown as a toast message id.
                StringBuilder fileName = new StringBuilder();
                String fileTime = FileUtil.getTimeFileName();
                int errorCode = FileUtil.appendImageDirectory(fileName);
                if (errorCode != 0) {
                    ToastHelper.showToastById(errorCode);
                    return;
                }

                fileName.append(fileTime).append(".")
                        .append(FileUtil.getExtension(sourceFile));
                cropFile = new File(fileName.toString());
                // A failed copy deletes whatever cropFile holds, and no crop screen is opened.
                if (!FileUtil.copyFile(sourceFile, cropFile)) {
                    deleteTempFile();
                    return;
                }

                outputUri = Uri.fromFile(cropFile);
                Intent intent = createCropIntent(CROP_OUTPUT_SIZE,
                        CROP_OUTPUT_SIZE);
                startForResult(intent, REQUEST_CROP);

            } catch (Exception e) {
                e.printStackTrace();
                deleteTempFile();
            }

        } else if (requestCode == REQUEST_CROP) {
            // 裁剪图片
            try {
                // A result without mCropUri ends silently. In every case the finally block deletes
                // cropFile after the callback has had the URI returned by the crop screen.
                clearCroppedBitmap();
                if (!data.hasExtra("mCropUri")) {
                    return;
                }

                outputUri = Uri.parse(data.getStringExtra("mCropUri"));
                if (callback != null) {
                    callback.onCropped(outputUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
                deleteTempFile();
            } finally {
                deleteTempFile();
            }
        } else {
            // Other request codes also delete cropFile, but only when the result is RESULT_OK.
            deleteTempFile();
        }
    }

    /**
     * Requires mounted external storage. The camera writes to a timestamped .jpg whose URI is kept
     * in sourceUri for the REQUEST_CAMERA branch. Launches go through startForResult.
     */
    public void startCamera() {
        if (callback == null || activity == null) {
            return;
        }

        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ToastHelper.showToastById(R.string.no_sdcard_found);
            return;
        }

        try {
            StringBuilder name = new StringBuilder();
            int errorCode = FileUtil.appendImageDirectory(name);
            if (errorCode != 0) {
                ToastHelper.showToastById(errorCode);
                return;
            }

            String fileTime = FileUtil.getTimeFileName();
            // The file name is the image directory plus time plus ".jpg".
            name.append(fileTime + ".jpg");
            sourceFile = new File(name.toString());
            sourceUri = Uri.fromFile(sourceFile);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT asks the camera app to write the full-size photo to sourceUri, which
            // the REQUEST_CAMERA branch reads back.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
            startForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startPickPhoto() {
        if (callback == null || activity == null) {
            return;
        }

        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            ToastHelper.showToastById(R.string.no_sdcard_found);
            return;
        }

        // fresh stays true only if the ACTION_PICK launch did not throw.
        boolean fresh = true;

        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "vnd.android.cursor.dir/image");
            startForResult(intent, REQUEST_PICK);
        } catch (Exception e) {
            e.printStackTrace();
            fresh = false;
        }

        // 失败时改用 GET_CONTENT
        if (!fresh) {
            try {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startForResult(intent, REQUEST_PICK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * If the image directory cannot be resolved, cropFile keeps its previous value.
     */
    private void initCropFile() {
        StringBuilder fileName = new StringBuilder();
        String fileTime = FileUtil.getTimeFileName();

        int errorCode = FileUtil.appendImageDirectory(fileName);
        if (errorCode != 0) {
            return;
        }

        fileName.append(fileTime).append(".")
                .append(FileUtil.getExtension(sourceFile));
        cropFile = new File(fileName.toString());
    }

}
