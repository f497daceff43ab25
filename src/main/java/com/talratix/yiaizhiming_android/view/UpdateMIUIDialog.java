/*
 * Shows the changelog from an update response and offers to start or skip the update. Confirming
 * shows a toast, closes the dialog and calls XiaomiUpdateAgent.arrange(), while cancel only
 * closes.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

public class UpdateMIUIDialog extends Dialog {
  UpdateResponse updateResponse;
  Context mContext;

  public UpdateMIUIDialog(Context context, UpdateResponse updateResponse) {
    super(context, R.style.Dialog);
    mContext = context;
    this.updateResponse = updateResponse;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_miui_update);

    TextView updateLog = findViewById(R.id.update_content);
    // The response passed to the constructor is first read here, when the dialog is first shown,
    // so it must be non-null by then.
    updateLog.setText(updateResponse.updateLog);

    Button update = findViewById(R.id.update_confirm);
    Button cancel = findViewById(R.id.update_cancel);

    update.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ToastUtil.show("正在下载...");
        dismiss();
        // The dialog is dismissed before this agent call, so it is gone whatever the agent does
        // next.
        XiaomiUpdateAgent.arrange();
      }
    });

    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });
  }
}
