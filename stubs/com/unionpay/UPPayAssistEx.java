// Stand-in for the UnionPay SDK's UPPayAssistEx. Neither the UnionPay app nor a phone-pay (SE) app
// exists here: the SE query answers onError (see handler.b), startSEPay fails (see handler.e), and
// startPay opens the stand-in payment screen, which cancels: no payment is ever made.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.handler.b;
import com.unionpay.handler.e;
import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    public static void getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        new b(callback).query();
    }

    public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        ((Activity) context).startActivityForResult(new Intent(context, PayActivity.class).putExtra("tn", tn), 10);
    }

    public static void startSEPay(Context context, String spId, String sysProvider, String tn, String mode, String seType) {
        new e(tn).start();
    }
}
