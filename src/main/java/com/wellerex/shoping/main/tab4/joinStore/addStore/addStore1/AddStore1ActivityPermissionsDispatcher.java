/*
 * Runs AddStore1Activity.takePhotos only after four runtime permissions are granted, asking for
 * them first if needed. If they are missing, it shows the activity's rationale or asks the system
 * directly. The result, which the activity must forward to onRequestPermissionsResult, leads to
 * takePhotos, onCameraDenied or onCameraNeverAskAgain.
 */
package com.wellerex.shoping.main.tab4.joinStore.addStore.addStore1;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AddStore1ActivityPermissionsDispatcher {
  /**
   * Request code that ties the system's result back to this permission group.
   */
  private static final int REQUEST_TAKEPHOTOS = 0;

  private static final String[] PERMISSION_TAKEPHOTOS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};

  private AddStore1ActivityPermissionsDispatcher() {
  }

  static void takePhotosWithPermissionCheck(AddStore1Activity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS)) {
      target.takePhotos();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
        target.showRationaleForCamera(new AddStore1ActivityTakePhotosPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
      }
    }
  }

  static void onRequestPermissionsResult(AddStore1Activity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTOS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takePhotos();
        } else {
          // After a refusal, no rationale means the user chose not to be asked again, so the
          // settings route is used instead of a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
            target.onCameraNeverAskAgain();
          } else {
            target.onCameraDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class AddStore1ActivityTakePhotosPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a pending request doesn't keep a closed activity alive; proceed and cancel do
     * nothing once it is gone.
     */
    private final WeakReference<AddStore1Activity> weakTarget;

    private AddStore1ActivityTakePhotosPermissionRequest(AddStore1Activity target) {
      this.weakTarget = new WeakReference<AddStore1Activity>(target);
    }

    @Override
    public void proceed() {
      AddStore1Activity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
    }

    @Override
    public void cancel() {
      AddStore1Activity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
