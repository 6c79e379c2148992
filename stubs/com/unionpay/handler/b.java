// Stand-in for the UnionPay SDK's phone-pay (SE) query, com.unionpay.handler.b. Its Handler i runs
// the first commit's callback c on the main thread. No phone-pay app exists here, so the query
// answers "no phone pay app" at once (which cancels the armed timeout) and the caller gets onError.
package com.unionpay.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unionpay.UPQuerySEPayInfoCallback;
import com.unionpay.UPSEInfoResp;

public class b {
    static final int NO_SE_APP = -1;
    static final long TIMEOUT_MS = 5000;

    final Handler i = new Handler(Looper.getMainLooper(), new c(this));
    private UPQuerySEPayInfoCallback callback;

    public b(UPQuerySEPayInfoCallback callback) {
        this.callback = callback;
    }

    public void query() {
        i.sendMessageDelayed(i.obtainMessage(4, NO_SE_APP, 0), TIMEOUT_MS);
        i.obtainMessage(1, NO_SE_APP, 0, UPSEInfoResp.ERROR_NO_SE_APP).sendToTarget();
    }

    static void access$5100(b q, int code, String info) {
        if (q.callback != null) {
            q.callback.onError("", "", String.valueOf(code), info);
        }
    }

    static void access$5200(b q, Bundle info) {
        if (q.callback != null) {
            q.callback.onResult(info.getString("seName"), info.getString("seType"), info.getInt("version"), info);
        }
    }

    // The query is over: later answers are dropped.
    static void access$6900(b q) {
        q.callback = null;
    }
}
