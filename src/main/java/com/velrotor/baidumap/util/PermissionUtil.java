/*
 * Checks and requests location permissions for the plug-in, and opens the system location
 * settings. It is a single shared instance: a check either answers its listener at once, or stores
 * the listener and asks the given activity. The answer completes the check only when the owner's
 * permission result is passed to onRequestPermissionsResult. Only one check can be pending at a
 * time, because starting another replaces the stored listener. On Android 11 and up, the
 * always-location check takes two rounds, foreground first and then background, and mActivity
 * carries the state between them.
 */
package com.velrotor.baidumap.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Arrays;

/**
 * Location service and permission checks. A check that has to ask the user keeps its listener
 * until the answer arrives through onRequestPermissionsResult.
 */
public class PermissionUtil {

    /**
     * Request codes that mark a result as belonging to one of the two checks; results with any
     * other code are ignored.
     */
    private static final int REQUEST_LOCATION = 0x6C6F;
    private static final int REQUEST_ALWAYS_LOCATION = 0x6C70;
    private static PermissionUtil instance = null;

    /**
     * Listener of the pending check; it is cleared before being called, so each request completes
     * it at most once.
     */
    private OnPermissionListener mListener = null;
    // Android 11+: the page whose always-location check waits for the foreground answer
    private Activity mActivity = null;

    private PermissionUtil() {

    }

    public static PermissionUtil getInstance() {
        if (instance == null) {
            synchronized (PermissionUtil.class) {
                if (instance == null) {
                    instance = new PermissionUtil();
                }
            }
        }
        return instance;
    }

    /**
     * True when the GPS or the network provider is on.
     */
    public boolean locationServicesEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as services being off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void openLocationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Fine or coarse location is enough.
     */
    public boolean grantedLocation(Activity activity) {
        return granted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Location plus background location (needed from Android 10 on).
     */
    public boolean grantedAlwaysLocation(Activity activity) {
        // Below Android 10 there is no separate background permission, so foreground location
        // alone is enough.
        return grantedLocation(activity) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || granted(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION));
    }

    public void checkLocationPermission(Activity activity, OnPermissionListener listener) {
        if (grantedLocation(activity)) {
            listener.onCompleted(true, "location permission granted");
            return;
        }
        mListener = listener;
        // Both are asked in one request, and either one being granted completes the check as true.
        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
    }

    public void checkAlwaysLocationPermission(Activity activity, OnPermissionListener listener) {
        if (grantedAlwaysLocation(activity)) {
            listener.onCompleted(true, "always location permission granted");
            return;
        }
        mListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11 on, a request holding background and foreground location is ignored:
            // foreground location first, then background location alone
            boolean location = grantedLocation(activity);
            // mActivity is set only when foreground must be asked first, so the result handler
            // knows it must follow with the background request.
            mActivity = location ? null : activity;
            activity.requestPermissions(location ? new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}
                    : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_ALWAYS_LOCATION);
            return;
        }
        // Below Android 10 only foreground is asked; on Android 10 all three go in one request.
        String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        activity.requestPermissions(permissions, REQUEST_ALWAYS_LOCATION);
    }

    /**
     * Completes the pending check with the user's answer. Other request codes are not ours.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A null listener means no check is pending, for example when the same answer is delivered
        // a second time.
        if ((requestCode != REQUEST_LOCATION && requestCode != REQUEST_ALWAYS_LOCATION) || mListener == null) {
            return;
        }
        boolean location = false;
        // Below Android 10, background starts as granted because no such permission is asked; from
        // 10 on, it stays false unless this result grants it.
        boolean background = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permissions[i])) {
                background = granted;
            } else if (granted) {
                location = true;
            }
        }
        // Example: an always-location result on Android 10 with fine and coarse granted and
        // background denied gives location true, background false, and so result false.
        boolean result = requestCode == REQUEST_LOCATION ? location : location && background;
        if (requestCode == REQUEST_ALWAYS_LOCATION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Background appears here either as the second round or as the only request, when
            // foreground was already granted and mActivity was left null.
            if (Arrays.asList(permissions).contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                // background location was asked alone, once foreground location was granted
                result = background;
            } else if (mActivity == null) {
                // the foreground answer again, handed on by another module: already handled
                return;
            } else if (location) {
                // mActivity is cleared before asking, so a repeated delivery of this same
                // foreground answer stops at the null check above instead of asking twice; the
                // listener stays pending for the background answer.
                Activity activity = mActivity;
                mActivity = null;
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, REQUEST_ALWAYS_LOCATION);
                return;
            }
        }
        // State is cleared before the listener runs, so the listener can start a new check
        // straight away.
        mActivity = null;
        OnPermissionListener listener = mListener;
        mListener = null;
        if (result) {
            listener.onCompleted(true, requestCode == REQUEST_LOCATION ? "location permission granted" : "always location permission granted");
        } else {
            listener.onCompleted(false, requestCode == REQUEST_LOCATION ? "location permission denied" : "always location permission denied");
        }
    }

    private boolean granted(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Receives whether the check passed and a short message naming the check and its outcome.
     */
    public interface OnPermissionListener {
        void onCompleted(boolean granted, String message);
    }
}
