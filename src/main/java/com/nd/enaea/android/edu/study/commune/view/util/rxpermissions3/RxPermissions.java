/*
 * Requests Android runtime permissions and reports the outcome through an RxJava Observable.
 * request first checks the current grants; if any is missing, it attaches a headless
 * RequestFragment to the activity, hands it a fresh PublishSubject and asks the system. The
 * fragment's result callback then pushes one Boolean into that subject and completes it. Each
 * activity holds only one pending subject, found under TAG.
 */
package com.nd.enaea.android.edu.study.commune.view.util.rxpermissions3;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable: {@link #request} emits true once every permission is
 * granted, false when any is refused, the dialog is cancelled, or a newer request replaces a
 * pending one. The system dialog's answer is taken by a headless fragment.
 */
public class RxPermissions {

    private static final String TAG = RxPermissions.class.getName();
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        // With no permissions given, the loop never runs, so an empty request emits true at once.
        boolean all = true;
        for (String permission : permissions) {
            all &= isGranted(permission);
        }
        if (all) {
            return Observable.just(true);
        }
        // The activity must be a FragmentActivity, otherwise this cast throws.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment synchronously, because requestPermissions below
            // needs it already added to the activity.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        PublishSubject<Boolean> result = PublishSubject.create();
        if (fragment.result != null) {
            fragment.result.onNext(false);
            fragment.result.onComplete();
        }
        fragment.result = result;
        fragment.requestPermissions(permissions, 42);
        return result;
    }

    /** Receives the answer of the system permission dialog. */
    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> result;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty or mismatched result, as when the dialog is cancelled, counts as refused; a
            // result of [GRANTED, DENIED] also gives false.
            boolean granted = grantResults.length > 0 && grantResults.length == permissions.length;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            if (result != null) {
                result.onNext(granted);
                result.onComplete();
                result = null;
            }
        }
    }
}
