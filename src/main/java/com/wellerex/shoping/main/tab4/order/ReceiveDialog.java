/*
 * Dialog with one password field and two buttons. Submit with an empty field shows a toast and
 * stays open; otherwise the hashed text goes to the listener, if one is set, and the dialog
 * closes. Cancel and any other click just close it.
 */
package com.wellerex.shoping.main.tab4.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellerex.shoping.R;
import com.wellerex.shoping.utils.ToastUtil;
import com.webxh.common.tool.UtilHelper;

/**
 * Asks for the pay password to confirm receipt and hands it on MD5-hashed.
 */
public class ReceiveDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional; when unset, a filled-in submit still closes the dialog but sends nothing.
     */
    private submitClockListener submitClickListener;
    private EditText mEtPassWord;

    public ReceiveDialog(Context context) {
        super(context, R.style.dialogStyles);
    }

    public void setSubmitClickListener(submitClockListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receive);
        mEtPassWord = findViewById(R.id.mEtPassWord);
        findViewById(R.id.mTvCancel).setOnClickListener(this);
        findViewById(R.id.mTvSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mTvSubmit) {
            String pass = mEtPassWord.getText().toString();
            if (pass.isEmpty()) {
                ToastUtil.showShortToast("请输入支付密码");
                return;
            }
            if (submitClickListener != null) {
                submitClickListener.onSubmit(UtilHelper.getMD5Str(pass));
            }
        }
        // Reached by cancel and by a filled-in submit; the empty-password path returned above and
        // keeps the dialog open.
        dismiss();
    }

    public interface submitClockListener {
        void onSubmit(String pay_password);
    }
}
