// Stand-in for the UnionPay SDK's log helper com.unionpay.utils.j.
package com.unionpay.utils;

import android.util.Log;

public class j {
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
