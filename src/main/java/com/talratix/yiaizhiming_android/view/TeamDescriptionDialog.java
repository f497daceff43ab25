/*
 * Dialog that shows the team description layout, with fields and click wiring supplied by
 * ButterKnife binding; the close image and the OK text both just dismiss it.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talratix.yiaizhiming_android.R;

public class TeamDescriptionDialog extends Dialog {
  public TeamDescriptionDialog(Context context) {
    super(context, R.style.Dialog);
  }

  ImageView cashoutSuccessClose;
  TextView cashoutSuccessOk;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_team_description);
    // This must follow setContentView, because binding searches the window's decor view and throws
    // if either id is absent.
    ButterKnife.bind(this);
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.cashout_success_close:
        dismiss();
        break;
      case R.id.cashout_success_ok:
        dismiss();
        break;
    }
  }
}
