/*
 * Routes photo permission requests for Authentication2Activity through static methods. When all
 * three permissions are already held it calls takePhotos directly; otherwise it shows the
 * activity's rationale with a request object, or asks the system under request code 3.
 * onRequestPermissionsResult maps that code's outcome to takePhotos, the never-ask-again handler
 * or the denied handler.
 */
package com.wellerex.shoping.main.tab1.realname.authentication.authentication2;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class Authentication2ActivityPermissionsDispatcher {
	/**
	 * Only this request code is handled in onRequestPermissionsResult; other codes fall through to
	 * default and are ignored.
	 */
	private static final int REQUEST_TAKEPHOTOS = 3;

	/**
	 * Matches the three permissions named in the activity's annotations.
	 */
	private static final String[] PERMISSION_TAKEPHOTOS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

	private Authentication2ActivityPermissionsDispatcher() {
	}

	static void takePhotosWithPermissionCheck(Authentication2Activity target) {
		// takePhotos runs right away only if every listed permission is already granted.
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOS)) {
			target.takePhotos();
		} else {
			if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOS)) {
				target.showRationaleForCamera(new Authentication2ActivityTakePhotosPermissionRequest(target));
			} else {
				ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
			}
		}
	}

	static void onRequestPermissionsResult(Authentication2Activity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_TAKEPHOTOS:
			if (PermissionUtils.verifyPermissions(grantResults)) {
				target.takePhotos();
			} else {
				// After a denial, a rationale flag of false means the system will no longer ask,
				// so the settings dialog is shown instead of the plain denial toast.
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

	/**
	 * Holds the activity weakly so a pending rationale dialog does not keep it alive; if it has
	 * been collected, proceed and cancel do nothing.
	 */
	private static final class Authentication2ActivityTakePhotosPermissionRequest implements PermissionRequest {
		private final WeakReference<Authentication2Activity> weakTarget;

		private Authentication2ActivityTakePhotosPermissionRequest(Authentication2Activity target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			Authentication2Activity target = weakTarget.get();
			if (target == null) return;
			// Asks again under the same code so the answer comes back through
			// onRequestPermissionsResult.
			ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOS, REQUEST_TAKEPHOTOS);
		}

		@Override
		public void cancel() {
			Authentication2Activity target = weakTarget.get();
			if (target == null) return;
			target.onCameraDenied();
		}
	}
}
