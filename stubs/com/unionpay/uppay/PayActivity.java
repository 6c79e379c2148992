// Stand-in for the UnionPay SDK's payment screen: with no UnionPay app and no bank here, the
// payment is cancelled at once and "pay_result" = "cancel" goes back to the caller.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
