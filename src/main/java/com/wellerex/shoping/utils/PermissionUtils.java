/*
 * Checks the five runtime permissions the app needs and asks the system only for those still
 * missing, all under request code 100. When nothing is missing, the PermissionGrant callback runs
 * at once. Otherwise the answer goes to the activity's onRequestPermissionsResult with that code,
 * and grant is not called here.
 */
package com.wellerex.shoping.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时一次申请应用所需的运行时权限
 */
public class PermissionUtils {
    /**
     * This is public so the activity can match the code in onRequestPermissionsResult.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * Asks for the permissions not yet granted (request code 100); when all are granted already,
     * tells grant at once.
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        List<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Each permission is checked on its own, so after a partial grant only the rest are
            // asked again.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // The callback runs synchronously, before requestMultiPermissions returns.
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), CODE_MULTI_PERMISSION);
        }
    }
}
