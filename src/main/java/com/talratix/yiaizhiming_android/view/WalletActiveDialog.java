/*
 * Dialog that shows a title and message supplied by the caller, with a close icon and a cancel
 * text that both dismiss it. The strings are kept from construction and applied in onCreate once
 * ButterKnife has filled the view fields.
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

public class WalletActiveDialog extends Dialog {
  String title;
  String content;

  public WalletActiveDialog(Context context, String title, String content) {
    super(context, R.style.Dialog);
    this.title = title;
    this.content = content;
  }

  TextView gmTitle;
  ImageView gmClose;
  TextView gmContent;
  TextView gmCancel;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_active_wallet);
    ButterKnife.bind(this);
    // The view fields are non-null only after bind, so setting text any earlier would throw.
    gmTitle.setText(title);
    gmContent.setText(content);
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.gm_cancel:
        dismiss();
        break;
      case R.id.gm_close:
        dismiss();
        break;
    }
  }
}
