/*
 * Shows a fixed success layout as a dialog that the back key and outside touches cannot close; the
 * close and ok buttons both just dismiss it, with no callback to the caller.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talratix.yiaizhiming_android.R;

public class CashOutSuccessDialog extends Dialog {

    public CashOutSuccessDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_cashoutsuccess);

        // Makes the two buttons below the only way to close the dialog from its own UI.
        setCancelable(false);

        findViewById(R.id.cashout_success_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.cashout_success_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
