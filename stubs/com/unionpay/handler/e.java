// Stand-in for the UnionPay SDK's phone-pay (SE) payment start, com.unionpay.handler.e. Its Handler
// i runs the first commit's callback f on the main thread. No phone-pay app exists here, so the
// start fails at once with "no phone pay app": the error is logged, nothing is paid and no result
// reaches the caller's Activity.
package com.unionpay.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unionpay.UPSEInfoResp;
import com.unionpay.utils.j;

public class e {
    final Handler i = new Handler(Looper.getMainLooper(), new f(this));
    private final String tn;

    public e(String tn) {
        this.tn = tn;
    }

    public void start() {
        i.sendMessageDelayed(i.obtainMessage(4, b.NO_SE_APP, 0), b.TIMEOUT_MS);
        i.obtainMessage(1, b.NO_SE_APP, 0, UPSEInfoResp.ERROR_NO_SE_APP).sendToTarget();
    }

    static void access$5100(e p, int code, String info) {
        j.b("uppay", "SE pay for tn " + p.tn + " not started: " + code + " " + info);
    }

    static void access$5200(e p, Bundle info) {
        j.b("uppay", "SE pay for tn " + p.tn + " answered " + info);
    }

    static void access$6900(e p) {
        p.i.removeCallbacksAndMessages(null);
    }
}
