/*
 * Lets the user crop a picture whose URI string arrives in the intent extra "mCropUri", and
 * returns the crop under the same key. initContent calls initViews, which reads the URI and starts
 * LoadImageTask. That task decodes a downsampled bitmap, rotates it by the recorded orientation
 * when the URI resolves to an existing file, and hands it to cropView. The save button starts
 * SaveCropTask, which crops, scales to PortraitModifier.CROP_OUTPUT_SIZE when needed, saves
 * through FileUtil and finishes with RESULT_OK. The bitmap field is shared by the load task and
 * onDestroy, and isCropping keeps a second save from starting while one runs.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.nd.enaea.android.tracking.common.BackgroundTask;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.util.FileUtil;
import com.nd.enaea.android.edu.study.commune.view.util.ImageUtil;
import com.nd.enaea.android.edu.study.commune.view.util.PortraitModifier;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.CutAvatarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.InputStream;

/**
 * 图片裁剪
 */

public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One instance of each dialog is created per CropImageActivity and reused within it.
     */
    private CropImageLoadingDialogFragment cropDialog = CropImageLoadingDialogFragment.newInstance(R.string.mine_pic_croping);
    private CropImageLoadingDialogFragment loadingDialog = CropImageLoadingDialogFragment.newInstance(R.string.mine_pic_loading);

    private CutAvatarView cropView;
    private Button saveButton;
    private Button cancelButton;

    /**
     * Holds the top edge of the window's visible display frame once measureWindowTop has run; it
     * stays 0 until then.
     */
    private int windowTop = 0;
    private boolean loadFinished = false;
    /**
     * Source picture, parsed from the "mCropUri" extra in initViews.
     */
    private Uri sourceUri;
    /**
     * Location of the saved crop. SaveCropTask.call sets it, and the delayed runnable in onSuccess
     * reads it, so it must be set before that runnable runs.
     */
    private Uri croppedUri;

    /**
     * Decoded and possibly rotated source image shown in cropView; onDestroy recycles it.
     */
    private Bitmap bitmap = null;

    private void initViews() {

        cropView = findViewById(R.id.src_img);
        // Without the extra there is nothing to crop. The activity finishes before the buttons are
        // wired or the load task starts, and sourceUri stays null.
        if (getIntent() == null || !getIntent().hasExtra("mCropUri")) {
            showToast("portrait_no_picture");
            finish();
            return;
        }
        sourceUri = Uri.parse(getIntent().getStringExtra("mCropUri"));

        saveButton = findViewById(R.id.btn_crop_save);
        saveButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.btn_crop_cancle);
        cancelButton.setOnClickListener(this);

        // Loading starts only after sourceUri is set, because the task's call reads it.
        LoadImageTask loadImageTask = new LoadImageTask();
        loadImageTask.start();
    }

    /**
     * Target for the longest side in pixels. The sample size is a rounded power of two, so the
     * decoded side can land somewhat above or below this.
     */
    final int MAX_IMAGE_SIZE = 720;

    /**
     * Decodes in two passes over two separate streams: the first reads only the bounds to learn
     * the size, the second reads the pixels with a power-of-two inSampleSize. Any exception is
     * logged and null is returned, which LoadImageTask treats as a load failure.
     */
    private Bitmap decodeSampledBitmap(Uri uri) {
        try {
            InputStream stream = getContentResolver().openInputStream(uri);
            BitmapFactory.Options outOptions = new BitmapFactory.Options();
            //get original size
            outOptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated. This pass consumes the stream, which is why a second openInputStream
            // follows.
            BitmapFactory.decodeStream(stream, null, outOptions);
            stream.close();

            int scale = 1;
            // The exponent is log base 0.5 of 720 divided by the longer side, rounded to the
            // nearest integer. Example: a 3000x2000 image gives 720/3000 = 0.24, a ratio of about
            // 2.06, rounded to 2, so scale is 4 and the decode is 750x500. A 1000-pixel side gives
            // 0.72, about 0.47, rounded to 0, so scale stays 1 and the full size is kept.
            if (outOptions.outHeight > MAX_IMAGE_SIZE || outOptions.outWidth > MAX_IMAGE_SIZE) {
                scale = (int) Math.pow(2, (int) Math.round(Math.log(MAX_IMAGE_SIZE /
                        (double) Math.max(outOptions.outHeight, outOptions.outWidth)) / Math.log(0.5)));
            }

            //get scaled size
            BitmapFactory.Options outOptions2 = new BitmapFactory.Options();
            outOptions2.inSampleSize = scale;
            InputStream stream2 = getContentResolver().openInputStream(uri);
            Bitmap reusedBitmap = BitmapFactory.decodeStream(stream2, null, outOptions2);
            stream2.close();
            return reusedBitmap;
        } catch (Exception e) {
            Logger.logException(e);
        }

        return  null;
    }

    /**
     * Reads the window's visible display frame and keeps its top edge in windowTop.
     */
    private void measureWindowTop() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        windowTop = rect.top;
    }

    /**
     * Loads sourceUri into the bitmap field and shows it in cropView. Result 0 means a bitmap was
     * decoded; -1 means decoding returned null.
     */
    private class LoadImageTask extends BackgroundTask<Integer> {
        @Override
        protected void onPrepare() throws Exception {
            showLoadingDialog();
        }

        @Override
        public Integer call() throws Exception {
            // The bitmap is stored in a field so that onSuccess can pass this same image to
            // cropView and onDestroy can recycle it.
            bitmap = decodeSampledBitmap(sourceUri);
            if (bitmap != null) {

                int rotation = 0;
                // FileUtil.getPath maps the URI to a file path. Orientation is read only when that
                // path names an existing file; otherwise the image is shown unrotated.
                File file=new File(FileUtil.getPath(CropImageActivity.this,sourceUri));

                if(file.exists()){
                    rotation = ImageUtil.readPictureDegree(file.getAbsolutePath());
                    // A rotation of zero means none is recorded, so the rotate call is skipped.
                    if (rotation > 0) {
                        bitmap = ImageUtil.rotate(bitmap, rotation);
                    }
                }

                return 0;
            }
            return -1;
        }

        @Override
        protected void onSuccess(Integer integer) throws Exception {
            dismissLoadingDialog();
            // Any nonzero code means decoding failed, and the activity closes because there is no
            // image to crop.
            if (integer == 0) {
                cropView.setImageBitmap(bitmap);
            } else {
                showToastRes(R.string.mine_pic_load_fail);
                finish();
            }

        }



        @Override
        protected void onException(Exception e) throws RuntimeException {

            dismissLoadingDialog();
            showToastRes(R.string.mine_pic_load_fail);
            // Unlike the failure path in onSuccess, finish here is posted on a new Handler with a
            // 200 ms delay after the toast is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }

        @Override
        protected void onFinally() throws RuntimeException {
            // dismissLoadingDialog catches every exception, so calling it again after onSuccess or
            // onException has already dismissed the dialog does not throw.
            dismissLoadingDialog();
        }

    }

    /**
     * Maps the EXIF orientation tag of the file at path to degrees: 90, 180 or 270 for the
     * matching rotate values. Any other value, a missing tag or an exception while reading gives
     * 0.
     */
    private int readExifRotation(final String path) {
        int rotation = 0;
        ExifInterface srcExif;

        try {
            srcExif = new ExifInterface(path);
            int orient = srcExif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orient) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (Exception ignored) {
        }
        return rotation;
    }

    /**
     * True from SaveCropTask.onPrepare until its onException or onFinally. onClick ignores save
     * clicks while it is set.
     */
    private boolean isCropping = false;

    /**
     * Crops cropView's current selection, saves it and returns its URI to the caller. Result 0
     * means the crop was saved; -1 means no cropped bitmap was produced.
     */
    private class SaveCropTask extends BackgroundTask<Integer> {

        @Override
        protected void onPrepare() throws Exception {
            super.onPrepare();
            isCropping = true;
            showCropDialog();
        }

        @Override
        public Integer call() throws Exception {
            // A null crop yields -1, which onSuccess turns into the crop-failure toast while
            // leaving the activity open.
            Bitmap croppedBitmap = cropView.createCroppedBitmap(false);
            if (null == croppedBitmap) {
                return -1;
            }

            //对截取后的bitmap进行处理
            Bitmap avatorBitmap;
            // Scaling happens only when neither side equals CROP_OUTPUT_SIZE. If either side
            // already matches, the bitmap is used as it is, even when the other side differs.
            // After scaling, the cropped source is recycled and only avatorBitmap is used.
            if (croppedBitmap.getHeight() != PortraitModifier.CROP_OUTPUT_SIZE
                    && croppedBitmap.getWidth() != PortraitModifier.CROP_OUTPUT_SIZE) {
                avatorBitmap = FileUtil.scaleBitmap(croppedBitmap, PortraitModifier.CROP_OUTPUT_SIZE, PortraitModifier.CROP_OUTPUT_SIZE);
                croppedBitmap.recycle();
            } else {
                avatorBitmap = croppedBitmap;
            }

            //把bitmap保存为File
            croppedUri = FileUtil.saveBitmapToUri(getApplication() , avatorBitmap);

            Logger.log("crop_uri:" + croppedUri);

            // After saving, only croppedUri is needed, so the bitmap's memory is released.
            if (avatorBitmap != null && !avatorBitmap.isRecycled()) {
                avatorBitmap.recycle();
            }
            return 0;
        }

        @Override
        protected void onSuccess(Integer integer) throws Exception {
            dismissCropDialog();
            super.onSuccess(integer);
            if (integer == 0) {
                // The result intent carries the saved URI as a string under "mCropUri", the same
                // key used to receive the source. It is set 200 ms later, just before finish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent data = new Intent();
                        data.putExtra("mCropUri", croppedUri.toString());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }, 200);
            } else {
                showToastRes(R.string.mine_pic_crop_fail);
            }
        }



        @Override
        protected void onException(Exception e) throws RuntimeException {
            super.onException(e);
            // isCropping is cleared here and again in onFinally, so after a failed save the user
            // can press save again.
            isCropping = false;
            dismissCropDialog();
            showToastRes(R.string.mine_pic_crop_fail);
        }

        @Override
        protected void onFinally() throws RuntimeException {
            super.onFinally();
            isCropping = false;
        }
    }

    /**
     * Any exception from dismiss is swallowed, so this can be called from several callbacks in a
     * row.
     */
    private void dismissCropDialog() {
        try {
            if(cropDialog != null){
                cropDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private void dismissLoadingDialog() {
        try {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns src rotated by degree with a Matrix, and returns src itself for 0. On success src is
     * recycled and the new bitmap is returned. If createBitmap runs out of memory, the original
     * src is returned unchanged.
     */
    private Bitmap rotateBitmap(Bitmap src, int degree) {
        Matrix matrix = new Matrix();
        if (0 == degree) {
            return src;
        }
        matrix.postRotate(degree);
        try {
            Bitmap b = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            src.recycle();
            src = b;
        } catch (OutOfMemoryError e) {
        }
        return src;
    }

    /**
     * 显示裁剪的Dialog
     */
    private void showCropDialog() {
        try {
            UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<CropImageLoadingDialogFragment>() {
                @Override
                public CropImageLoadingDialogFragment build() {
                    return cropDialog;
                }
            }, CropImageLoadingDialogFragment.class.getSimpleName() + "1");
        } catch (Exception ignored) {
        }
    }

    private void  showLoadingDialog(){
        try{
            UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<CropImageLoadingDialogFragment>() {
                @Override
                public CropImageLoadingDialogFragment build() {
                    return loadingDialog;
                }
            },CropImageLoadingDialogFragment.class.getSimpleName() + "2");
        }catch (Exception e){}
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portrait_crop;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A save click while a save is running only records the click for tracking and returns, so
        // a second SaveCropTask is not started.
        switch (view.getId()) {
            case R.id.btn_crop_save:
                if(saveTask != null && isCropping){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                saveTask = new SaveCropTask();
                saveTask.start();
                break;

            // Cancel finishes without calling setResult, which leaves the caller with the default
            // canceled result and no crop URI.
            case R.id.btn_crop_cancle:
                finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The most recently started SaveCropTask; null until the first save click.
     */
    private BackgroundTask saveTask;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the decoded source image. This is skipped if loading never produced a bitmap or
        // it is already recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
