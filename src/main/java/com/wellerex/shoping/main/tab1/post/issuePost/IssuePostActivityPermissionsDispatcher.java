/*
 * Routes the photo request through Android runtime permissions for the four permissions the picker
 * uses. takePhotosWithPermissionCheck calls takePhotos at once when all four are granted. When the
 * system advises a rationale it shows the activity's dialog; otherwise it asks the system
 * directly. The system's answer comes back through onRequestPermissionsResult under request code
 * 6.
 */
package com.wellerex.shoping.main.tab1.post.issuePost;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class IssuePostActivityPermissionsDispatcher {
  /**
   * Any other request code is ignored in onRequestPermissionsResult.
   */
  private static final   int REQUEST_TAKEPHOTOS = 6;

  private static final   String[] PERMISSION_TAKEPHOTOS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA" };

  private IssuePostActivityPermissionsDispatcher() {
  }

  static void takePhotosWithPermissionCheck(IssuePostActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS)) {
      target.takePhotos();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
        // The request object lets the dialog buttons continue or drop the flow later.
        target.showRationaleForCamera(new IssuePostActivityTakePhotosPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
      }
    }
  }

  static void onRequestPermissionsResult(IssuePostActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTOS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.takePhotos();
      } else {
        // After a refusal, no rationale means the user chose not to be asked again, so the
        // settings prompt replaces the denial toast.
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

  private static final class IssuePostActivityTakePhotosPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a dialog that outlives the activity does not keep it alive; once the activity
     * is collected, both methods do nothing.
     */
    private final WeakReference<IssuePostActivity> weakTarget;

    private IssuePostActivityTakePhotosPermissionRequest(IssuePostActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override()
    public void proceed() {
      IssuePostActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
    }

    @Override()
    public void cancel() {
      IssuePostActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
