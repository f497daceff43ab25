/*
 * Shows one wallet record: its amount, remark and timestamp, and the names and accounts of the two
 * users the record links. The dialog is not cancelable, so only its close and confirm views
 * dismiss it. All views are looked up in onCreate and filled from the record given at
 * construction.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.WalletRecordDetail;

import java.util.Date;

import org.joda.time.LocalDateTime;

public class WalletItemDialog extends Dialog {
  TextView moneyView, tuijianrenView, tuijianrenTelView, beituijianrenView, beituijianrenTelView, typeView, timeView;
  WalletRecordDetail walletItemEntity;

  public WalletItemDialog(Context context, WalletRecordDetail walletItemEntity) {
    super(context, R.style.dialog);

    this.walletItemEntity = walletItemEntity;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.dialog_walletitem);
    // With this, the back key and touches outside the dialog no longer dismiss it.
    setCancelable(false);

    findViewById(R.id.wallet_record_close).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dismiss();
      }
    });
    findViewById(R.id.wallet_record_ok).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dismiss();
      }
    });

    moneyView = findViewById(R.id.wallet_record_money);
    tuijianrenView = findViewById(R.id.tuijianren_name);
    tuijianrenTelView = findViewById(R.id.tuijianren_tel);
    beituijianrenView = findViewById(R.id.beituijianren_name);
    beituijianrenTelView = findViewById(R.id.beituijianren_tel);
    typeView = findViewById(R.id.wallet_record_type);
    timeView = findViewById(R.id.wallet_record_time);

    moneyView.setText(walletItemEntity.getType() + walletItemEntity.getAmount());
    typeView.setText(walletItemEntity.getRemark());
    // addtime is in seconds
    timeView.setText(LocalDateTime.fromDateFields(new Date(walletItemEntity.getAddtime() * 1000L)).toString("yyyy-MM-dd HH:mm:ss"));
    tuijianrenView.setText(walletItemEntity.getParentUserInfo().getNickname());
    beituijianrenView.setText(walletItemEntity.getPayUserInfo().getNickname());
    tuijianrenTelView.setText(walletItemEntity.getParentUserInfo().getAccount());
    beituijianrenTelView.setText(walletItemEntity.getPayUserInfo().getAccount());
  }
}
