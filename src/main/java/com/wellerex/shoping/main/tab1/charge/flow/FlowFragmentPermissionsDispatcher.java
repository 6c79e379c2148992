/*
 * Gates FlowFragment.callPhone behind the runtime permission in PERMISSION_CALLPHONE.
 * callPhoneWithPermissionCheck calls it at once when the permission is held. Otherwise it either
 * gives the fragment a request object for its rationale UI or asks the system directly. The
 * fragment must forward its permission result to onRequestPermissionsResult, which then calls
 * callPhone, onCameraNeverAskAgain or onCameraDenied.
 */
package com.wellerex.shoping.main.tab1.charge.flow;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FlowFragmentPermissionsDispatcher {

    /**
     * The system echoes this code back with the result, and onRequestPermissionsResult ignores
     * results carrying any other code.
     */
    private static final int REQUEST_CALLPHONE = 5;

    private static final String[] PERMISSION_CALLPHONE = new String[]{"android.permission.READ_CONTACTS"};

    private FlowFragmentPermissionsDispatcher() {
    }

    static void callPhoneWithPermissionCheck(FlowFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONE)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
            target.showRationaleForCamera(new FlowFragmentCallPhonePermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }
    }

    static void onRequestPermissionsResult(FlowFragment target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CALLPHONE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.callPhone();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                target.onCameraNeverAskAgain();
            } else {
                target.onCameraDenied();
            }
        }
    }

    private static final class FlowFragmentCallPhonePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale UI does not keep the fragment alive; proceed and
         * cancel do nothing once it has been collected.
         */
        private final WeakReference<FlowFragment> weakTarget;

        private FlowFragmentCallPhonePermissionRequest(FlowFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FlowFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            FlowFragment target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
