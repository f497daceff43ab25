/*
 * Shows a qq value and a wx value, passed to the constructor, in a dialog with a close icon that
 * dismisses it.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.R;

public class QQWXDialog extends Dialog {

    public Context context;
    private String qq,wx;

    /**
     * The values are only stored here and copied into the text views once in onCreate, so they
     * must be supplied at construction.
     */
    public QQWXDialog(Context context, String qq, String wx) {
        super(context, R.style.dialog);
        this.context = context;
        this.qq=qq;
        this.wx=wx;


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = LayoutInflater.from(context).inflate(R.layout.qq_wx_dialog_layout, null);
        setContentView(mView);
        TextView qqText = mView.findViewById(R.id.qqText);
        TextView wxTetx = mView.findViewById(R.id.wxText);
        ImageView close = mView.findViewById(R.id.close);
        qqText.setText(qq);
        wxTetx.setText(wx);
        // Tapping the icon dismisses the dialog; back presses still work because this dialog is
        // cancelable by default.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QQWXDialog.this.dismiss();
            }
        });

    }
}
