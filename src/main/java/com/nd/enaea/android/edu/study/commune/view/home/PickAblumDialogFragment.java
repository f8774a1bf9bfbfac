/*
 * A bottom-anchored dialog lets the user get a profile picture from the gallery or the camera,
 * sends it through a square crop, and reports the cropped image as a "changePhoto" tracking event
 * before closing. A tap checks permissions, possibly after an explanation dialog, then requests
 * them through RxPermissions and launches the pick or capture intent with its own request code.
 * onActivityResult turns album and camera results into a crop request, and turns the crop result
 * into the event. The capture Uri and the PortraitModifier's source and output Uris are saved
 * across recreation so a pending result can still be processed.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PhotoIntentHelper;
import com.nd.enaea.android.edu.study.commune.view.util.PortraitModifier;
import com.nd.enaea.android.edu.study.commune.view.util.rxpermissions3.RxPermissions;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;

/**
 *类描述：头像选择弹窗
 */

public class PickAblumDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Filled by restoreSavedUris and handed to PortraitModifier in initHelpers;
     * onSaveInstanceState refreshes both from the helper before saving them.
     */
    private Uri photoUri = null;
    private Uri cropUri = null;
    private PortraitModifier photoCropHelper;
    private PhotoIntentHelper photoIntentHelper;

    /**
     * Target the camera writes into; the CAMERA_REQUEST_CODE branch later uses it as the crop
     * source, which is why onCreate restores it after recreation.
     */
    private Uri captureUri;
    /**
     * Reassigned on every OK result, so the crop step and the CROP_REQUEST_CODE branch both see
     * the same output location.
     */
    private Uri cropOutputUri;
    private PickAblumDialogFragment dialogInstance;
    private RxPermissions permissionRequester;
    Fragment targetFragment;

    /**
     * Passed as both output width and height together with a 1:1 aspect, giving a 480x480 crop.
     */
    private static final int CROP_OUTPUT_SIZE = 480;

    private File photoFile;
    private File cropPhotoFile;

    /**
     * These three codes are how onActivityResult tells album, camera and crop results apart.
     */
    private static final int ALBUM_REQUEST_CODE = 160;
    private static final int CAMERA_REQUEST_CODE = 161;
    private static final int CROP_REQUEST_CODE = 162;
    private static final int PICK_MODE_ALBUM = 3;
    private static final int PICK_MODE_CAMERA = 4;

    private static final int CROP_MAX_SIZE = 480;
    @BindView(R.id.tv_from_album)
    TextView tvFromAlbum;
    @BindView(R.id.tv_from_camera)
    TextView tvFromCamera;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Given to PortraitModifier; after reporting the Uri it closes the dialog 100 ms later through
     * a Handler on the creating thread's looper.
     */
    private PortraitModifier.CropCallback photoChangeListener = new PortraitModifier.CropCallback() {
        @Override
        public void onCropped(Uri uri) {
            notifyPhotoChanged(uri);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 100);
        }
    };

    /**
     * Uses the application context, so the two fixed cache-file paths exist before the fragment is
     * attached to an activity.
     */
    public PickAblumDialogFragment() {
        photoFile = new File(AppContext.getContext().getExternalCacheDir() + "/photo.jpg");
        cropPhotoFile = new File(AppContext.getContext().getExternalCacheDir() + "/crop_photo.jpg");
    }

    /**
     * If camera and both storage permissions are already granted it goes straight to takePhoto;
     * otherwise the user first sees a dialog describing camera and storage use, and only
     * confirming it continues.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void requestCameraPermission() {
            // A fresh requester is built on each tap; takePhoto and pickFromAlbum use this field
            // and are only reached through these request methods.
            permissionRequester = new RxPermissions(getActivity());
        if (permissionRequester.isGranted(                Manifest.permission.CAMERA) && permissionRequester.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && permissionRequester.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            takePhoto();
        } else {
            CommuneUtils.showDetailDialog(getActivity(), getActivity().getString(R.string.camera_permission_description),
                    getActivity().getString(R.string.camera_permissions_description), getActivity().getString(R.string.storage_permission_description),
                    getActivity().getString(R.string.storage_permissions_description),
                    new CommuneUtils.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            takePhoto();
                        }
                    });
        }
    }

    /**
     * On confirm, Android R and later without all-files access only opens that settings page for
     * this package, so the user must tap the album option again afterwards.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void requestAlbumPermission() {
            permissionRequester = new RxPermissions(getActivity());
        if (permissionRequester.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && permissionRequester.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pickFromAlbum();
        } else {
            CommuneUtils.showConfirmDialog(getActivity(), getActivity().getString(R.string.storage_permission_description),
                    getActivity().getString(R.string.storage_permissions_description), new CommuneUtils.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (!Environment.isExternalStorageManager()) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                                    intent.setData(uri);
                                    startActivity(intent);
                                } else {
                                    pickFromAlbum();
                                }
                            } else {
                                pickFromAlbum();
                            }
                        }
                    });
        }
    }

    /**
     * True only for MEDIA_MOUNTED; read-only or absent storage returns false.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * When all permissions are granted and storage is mounted it builds the capture Uri and starts
     * the camera with CAMERA_REQUEST_CODE; a denial shows a toast pointing to system settings, and
     * errors are only logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void takePhoto() {
        permissionRequester.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                LogUtils.logError("SelectPhotoActivity", "accept:aBoolean： " + aBoolean);
                if (aBoolean) {
                    if (isSdCardMounted()) {
                        captureUri = Uri.fromFile(photoFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            captureUri = FileProvider.getUriForFile(getActivity(), "com.nd.enaea.android.edu.study.commune.fileProvider", photoFile);
                        }
                        // Without all-files access on R and later, the settings page opens instead
                        // of the camera.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (!Environment.isExternalStorageManager()) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                PhotoIntentHelper.startCapture(PickAblumDialogFragment.this,
                                        captureUri,
                                        CAMERA_REQUEST_CODE);
                            }
                        } else {

                            PhotoIntentHelper.startCapture(PickAblumDialogFragment.this,
                                    captureUri,
                                    CAMERA_REQUEST_CODE);
                        }
                        LogUtils.logError("TAG", "onRequestPermissionsResult: --------------" + captureUri);

                    } else {
                        showToast(getString(R.string.no_sdcard_found));
                    }
                } else {
                    CommuneUtils.showToast(getActivity(), getResources().getString(R.string.system_setting_open_permission));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtils.logError("SelectPhotoActivity", "accept: " + throwable.getMessage());
            }
        });
    }

    /**
     * Needs getDialog() and getActivity() to be non-null; the window is pinned to the bottom and
     * stretched to the display's pixel width.
     */
    private void setDialogFullWidth() {
        final Dialog dialog = getDialog();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = dm.widthPixels;
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * Same flow as takePhoto but for storage only; on success the system picker is launched with
     * ALBUM_REQUEST_CODE.
     */
    private void pickFromAlbum() {
        permissionRequester.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                LogUtils.logError("SelectPhotoActivity", "accept:aBoolean： " + aBoolean);
                if (aBoolean) {
                    PhotoIntentHelper.startPick(PickAblumDialogFragment.this, ALBUM_REQUEST_CODE);
                } else {
                    CommuneUtils.showToast(getActivity(), getResources().getString(R.string.system_setting_open_permission));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtils.logError("SelectPhotoActivity", "accept: " + throwable.getMessage());
            }
        });
    }

    public static PickAblumDialogFragment newInstance() {
        return new PickAblumDialogFragment();
    }

    /**
     * The only outlet for the chosen image in this class: the Uri goes to EventTracker under
     * "changePhoto".
     */
    private void notifyPhotoChanged(final Uri uri) {
        EventTracker.track("changePhoto", uri);
    }

    public void bindClickListeners() {
        tvCancel.setOnClickListener(this);
        tvFromAlbum.setOnClickListener(this);
        tvFromCamera.setOnClickListener(this);
    }

    /**
     * Must run after restoreSavedUris so the helper receives Uris saved before recreation.
     */
    public void initHelpers() {
        photoCropHelper = new PortraitModifier(this, photoChangeListener, photoUri, cropUri);
        photoIntentHelper = new PhotoIntentHelper(this);
    }



    /**
     * Missing or empty saved strings leave the fields as they were.
     */
    protected void restoreSavedUris(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String restoredPhotoUri = savedInstanceState.getString("photoUri");
            if (!TextUtils.isEmpty(restoredPhotoUri)) {
                photoUri = Uri.parse(restoredPhotoUri);
            }
            String restoredCropUri = savedInstanceState.getString("cropUri");
            if (!TextUtils.isEmpty(restoredCropUri)) {
                cropUri = Uri.parse(restoredCropUri);
            }
        }
    }

    /**
     * Any non-OK result, including a cancelled picker, camera or crop, stops here. Example: camera
     * returns OK with 161, a 480x480 crop of captureUri into cropOutputUri starts with 162, and
     * when that returns OK the crop Uri is reported and the dialog closes.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", "onActivityResult: requestCode: " + requestCode + "  resultCode:" + resultCode);

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            LogUtils.logError("TAG", "onActivityResult: resultCode!=RESULT_OK");
            return;
        }
        Uri fromFile_cp;
        // The crop output file is always named crop_photo.jpg; on Q and later it sits in the
        // public Pictures directory, on older versions in the app's external cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
             fromFile_cp = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "crop_photo.jpg"));
        }else {
             fromFile_cp = Uri.fromFile(new File(getActivity().getExternalCacheDir(), "crop_photo.jpg"));
        }

        cropOutputUri = fromFile_cp;
        Uri fromPath;
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                if (isSdCardMounted()) {
                    // The picker's content Uri is resolved to a file path; on N and later that
                    // path is wrapped again as a FileProvider Uri so the crop activity can read
                    // it.
                    fromPath = Uri.parse(PhotoIntentHelper.resolvePath(getActivity(), data.getData()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fromPath = FileProvider.getUriForFile(getActivity(), "com.nd.enaea.android.edu.study.commune.fileProvider", new File(fromPath.getPath()));
                    }
                    LogUtils.logError("TAG", "onActivityResult2: ---- " + fromPath + " ---- " + cropOutputUri);

                    PhotoIntentHelper.startCrop(this, fromPath, cropOutputUri,
                            1, 1, CROP_OUTPUT_SIZE, CROP_OUTPUT_SIZE,
                            CROP_REQUEST_CODE);
                } else {
                    showToast(getString(R.string.no_sdcard_found));
                }
                break;
            case CAMERA_REQUEST_CODE:
                // captureUri comes from the field, which onCreate restores if the fragment was
                // recreated while the camera was open.
                PhotoIntentHelper.startCrop(this, captureUri, cropOutputUri,
                        1, 1, CROP_OUTPUT_SIZE, CROP_OUTPUT_SIZE,
                        CROP_REQUEST_CODE);

                LogUtils.logError("TAG", "onActivityResult1: ---- " + captureUri + " ---- " + cropOutputUri);

                break;
            case CROP_REQUEST_CODE:
                // Reports the crop file and closes the dialog; nothing else happens for a crop
                // result.
                if (cropOutputUri != null) {
                    notifyPhotoChanged(cropOutputUri);
                    dismiss();
                }
                break;
            default:
                break;

        }


    }


    /**
     * Routes by view id, and the click is passed to the Sensors analytics helper after every
     * branch, cancel included.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_from_album:
                requestAlbumPermission();
                break;
            case R.id.tv_from_camera:
                requestCameraPermission();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Frameless style with the CustomDlg theme; captureUri is restored here, before any result can
     * arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("captureUri"))) {
            captureUri = Uri.parse(savedInstanceState.getString("captureUri"));
        }
    }

    /**
     * Deletes the helper's temporary file, recycles its cropped bitmap if one exists and is not
     * yet recycled, then requests garbage collection; photoCropHelper must already have been
     * created by initHelpers.
     */
    @Override
    public void onDestroy() {
        photoCropHelper.deleteTempFile();
        super.onDestroy();
        Bitmap bitmap = photoCropHelper.getCroppedBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        System.gc();
    }

    /**
     * Keys written here match those read in onCreate and restoreSavedUris; photoUri and cropUri
     * are re-read from the helper so the saved values reflect its current state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureUri != null) {
            outState.putString("captureUri", captureUri.toString());
        }
        photoUri = photoCropHelper.getSourceUri();
        if (photoUri != null) {
            outState.putString("photoUri", photoUri.toString());
        }
        cropUri = photoCropHelper.getOutputUri();
        if (cropUri != null) {
            outState.putString("cropUri", cropUri.toString());
        }
    }

    /**
     * Order matters: restored Uris must be present before initHelpers builds the crop helper.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        restoreSavedUris(savedInstanceState);
        setDialogFullWidth();
        initHelpers();
        bindClickListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pick_ablum;
    }
}
