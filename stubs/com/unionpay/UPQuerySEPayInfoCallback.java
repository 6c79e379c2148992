// Stand-in for the UnionPay SDK's UPQuerySEPayInfoCallback: the answer to a phone-pay (SE) query.
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String seName, String seType, int version, Bundle extra);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
