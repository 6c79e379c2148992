/*
 * A dialog in R.style.dialogStyles that shows the text passed in at construction and forwards a
 * tap on mBtnKnow to the listener given to setKnowButtonClickListener. The text is only kept in
 * the constructor; onCreate puts it into mTvText. onClick calls the listener directly, so set the
 * listener before the dialog is shown.
 */
package com.wellerex.shoping.main.tab3.settlement;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;

public class FinishDialog extends Dialog implements View.OnClickListener{

    private DialogInterface.OnClickListener knowButtonClickListener;
    private Context context;
    private String time;
    private TextView mTvText;

    public FinishDialog(@NonNull Context context, String time) {
        super(context, R.style.dialogStyles);
        this.context = context;
        this.time = time;
    }

    public void setKnowButtonClickListener(DialogInterface.OnClickListener knowButtonClickListener) {
        this.knowButtonClickListener = knowButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_go_recharge);
        initListener();
    }

    private void initListener() {
        mTvText = findViewById(R.id.mTvText);
        mTvText.setText(time);
        findViewById(R.id.mBtnKnow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnKnow:
                // The tap is reported as BUTTON_POSITIVE, with this dialog as the DialogInterface,
                // so the listener decides whether to dismiss it.
                knowButtonClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                break;
        }
    }
}
