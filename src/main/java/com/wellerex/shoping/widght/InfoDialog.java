/*
 * Shows a modal dialog from a layout resource and hands clicks on its two buttons to caller-set
 * DialogInterface listeners. The title/content constructor fills the dialog_info views and makes
 * this object the click handler of both buttons. The setters then change texts, visibility and
 * listeners, and a listener is looked up only when its button is tapped.
 */
package com.wellerex.shoping.widght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;

/**
 * A message dialog with a title, a text and cancel/confirm buttons (layout dialog_info), or any
 * layout given to the second constructor. A button without a listener just closes the dialog.
 */
public class InfoDialog extends Dialog implements View.OnClickListener {
    private DialogInterface.OnClickListener mCancelListener;
    private DialogInterface.OnClickListener mConfirmListener;

    /**
     * Only sets the content view. The button handlers are wired by the other constructor, so a
     * dialog built here has no button behaviour of its own.
     */
    public InfoDialog(Context context, int style, int layout) {
        super(context, style);
        setContentView(layout);
    }

    public InfoDialog(Context context, String title, String content) {
        this(context, R.style.dialogStyle, R.layout.dialog_info);
        ((TextView) findViewById(R.id.mTvInfoTitle)).setText(title);
        setContent(content);
        findViewById(R.id.mBtnInfoCancel).setOnClickListener(this);
        findViewById(R.id.mBtnInfoConfirm).setOnClickListener(this);
    }

    /**
     * Checks for null, so it also works on a layout without the title view. The other setters look
     * up the dialog_info ids without that check.
     */
    public void setTitleViible(boolean visible) {
        View title = findViewById(R.id.mTvInfoTitle);
        if (title != null) {
            title.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setContent(String content) {
        ((TextView) findViewById(R.id.mTvInfoContent)).setText(content);
    }

    public void setCancelGone(boolean gone) {
        findViewById(R.id.mBtnInfoCancel).setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void setCancelButtonText(String text) {
        ((TextView) findViewById(R.id.mBtnInfoCancel)).setText(text);
    }

    public void setConfirmButtonText(String text) {
        ((TextView) findViewById(R.id.mBtnInfoConfirm)).setText(text);
    }

    public void setCancelButtonClickListener(DialogInterface.OnClickListener listener) {
        mCancelListener = listener;
    }

    public void setConfirmButtonClickListener(DialogInterface.OnClickListener listener) {
        mConfirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the cancel button counts as confirm.
        boolean cancel = v.getId() == R.id.mBtnInfoCancel;
        DialogInterface.OnClickListener listener = cancel ? mCancelListener : mConfirmListener;
        if (listener == null) {
            dismiss();
        } else {
            // With a listener set, the dialog stays open, so the listener must call dismiss itself
            // if the dialog should close.
            listener.onClick(this, cancel ? BUTTON_NEGATIVE : BUTTON_POSITIVE);
        }
    }
}
