/*
 * Runs the READ_CONTACTS runtime check for PhoneFragment. callPhoneWithPermissionCheck opens the
 * picker at once if the permission is granted, or shows the rationale when the system asks for
 * one. Otherwise it requests the permission under request code 9, and onRequestPermissionsResult,
 * fed by the fragment, handles only that code.
 */
package com.wellerex.shoping.main.tab1.charge.phone;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PhoneFragmentPermissionsDispatcher {
    private static final int REQUEST_CALLPHONE = 9;
    private static final String[] PERMISSION_CALLPHONE = new String[]{"android.permission.READ_CONTACTS"};
    private PhoneFragmentPermissionsDispatcher() {
    }

    static void callPhoneWithPermissionCheck(PhoneFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONE)) {
            target.callPhone();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                target.showRationaleForCamera(new PhoneFragmentCallPhonePermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
            }
        }
    }

    /**
     * When the permission is refused, a false rationale flag is taken as "never ask again" and a
     * true one as a plain denial.
     */
    static void onRequestPermissionsResult(PhoneFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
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
     * Passed to the rationale dialog. It holds the fragment weakly so a pending dialog does not
     * keep it alive, and both actions do nothing once the fragment is gone.
     */
    private static final class PhoneFragmentCallPhonePermissionRequest implements PermissionRequest {
        private final WeakReference<PhoneFragment> weakTarget;

        private PhoneFragmentCallPhonePermissionRequest(PhoneFragment target) {
            this.weakTarget = new WeakReference<PhoneFragment>(target);
        }

        @Override
        public void proceed() {
            PhoneFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            PhoneFragment target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
