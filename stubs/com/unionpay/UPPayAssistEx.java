// Stand-in for the UnionPay SDK's UPPayAssistEx. Neither the UnionPay app nor a phone-pay (SE) app
// exists here: the SE query answers onError (see handler.b), startSEPay fails (see handler.e), and
// startPay opens nothing, so no payment is made and no pay_result is sent back.
package com.unionpay;

import android.content.Context;
import android.util.Log;

import com.unionpay.handler.b;
import com.unionpay.handler.e;

public class UPPayAssistEx {
    public static void getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        new b(callback).query();
    }

    public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        Log.d("uppay", "no UnionPay app, tn " + tn + " not paid");
    }

    public static void startSEPay(Context context, String spId, String sysProvider, String tn, String mode, String seType) {
        new e(tn).start();
    }
}
