/*
 * Guards takePhotos behind four runtime permissions. If all four are held, it calls takePhotos
 * directly. Otherwise it either shows the activity's rationale dialog first or requests the
 * permissions under REQUEST_TAKEPHOTOS. The activity forwards the grant result to
 * onRequestPermissionsResult, which continues to takePhotos or splits the denial into
 * never-ask-again and plain denial.
 */
package com.wellerex.shoping.main.tab4.order.evaluate;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class OrderEvaluateActivityPermissionsDispatcher {
  /**
   * Must match the code checked in onRequestPermissionsResult; results with other codes are
   * ignored.
   */
  private static final int REQUEST_TAKEPHOTOS = 7;

  private static final String[] PERMISSION_TAKEPHOTOS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA"};

  private OrderEvaluateActivityPermissionsDispatcher() {
  }

  static void takePhotosWithPermissionCheck(OrderEvaluateActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS)) {
      target.takePhotos();
    } else {
      // True when the user has denied these permissions before, so the activity explains them
      // before asking again.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
        target.showRationaleForCamera(new OrderEvaluateActivityTakePhotosPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
      }
    }
  }

  static void onRequestPermissionsResult(OrderEvaluateActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTOS:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.takePhotos();
      } else {
          // Never Ask Again interaction
          if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)){
              target.onCameraNeverAskAgain();
          }else{
              target.onCameraDenied();
          }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity through a weak reference so a pending dialog request does not keep it
   * reachable; proceed and cancel do nothing once it is gone.
   */
  private static final class OrderEvaluateActivityTakePhotosPermissionRequest implements PermissionRequest {
    private final WeakReference<OrderEvaluateActivity> weakTarget;

    private OrderEvaluateActivityTakePhotosPermissionRequest(OrderEvaluateActivity target) {
      this.weakTarget = new WeakReference<OrderEvaluateActivity>(target);
    }

    @Override
    public void proceed() {
      OrderEvaluateActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
    }

    @Override
    public void cancel() {
      OrderEvaluateActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
