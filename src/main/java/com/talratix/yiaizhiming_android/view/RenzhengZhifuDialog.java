/*
 * Shows three payment options plus a close button. Each option builds a MemberEntity with a money
 * amount, a product id and type 2, then opens ZhiFuDialog with that entity and this dialog. The
 * product ids 6, 7 and 8 are the ones RenzhengDialog.onPayEvent checks for to light its zhi row.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.flyco.roundview.RoundTextView;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.MemberEntity;

public class RenzhengZhifuDialog extends Dialog {

    RoundTextView yiyuanView,wuyuanView,shiyuanView;
    ImageView closeView;
    BaseActivity mContext;

    public RenzhengZhifuDialog(BaseActivity context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_renzheng_zhifu, null);
        setContentView(view);

        closeView = (ImageView) view.findViewById(R.id.renzheng_close);
        yiyuanView = (RoundTextView) view.findViewById(R.id.renzheng_yiyuan_on);
        wuyuanView = (RoundTextView) view.findViewById(R.id.renzheng_wuyuan_on);
        shiyuanView = (RoundTextView) view.findViewById(R.id.renzheng_shiyuan_on);

        // Options map as "1" to 6, "5" to 7 and "10" to 8. Changing a product id here requires the
        // matching change in RenzhengDialog.onPayEvent, or the payment will no longer light the
        // row.
        yiyuanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberEntity entity = new MemberEntity();
                entity.setMoney("1");
                entity.setProductid(6);
                entity.setType(2);
                // A new ZhiFuDialog is created on every tap, and this dialog is handed to it along
                // with the entity.
                new ZhiFuDialog(mContext,entity,RenzhengZhifuDialog.this).show();
            }
        });

        wuyuanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberEntity entity = new MemberEntity();
                entity.setMoney("5");
                entity.setProductid(7);
                entity.setType(2);
                new ZhiFuDialog(mContext,entity,RenzhengZhifuDialog.this).show();
            }
        });

        shiyuanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberEntity entity = new MemberEntity();
                entity.setMoney("10");
                entity.setProductid(8);
                entity.setType(2);
                new ZhiFuDialog(mContext,entity,RenzhengZhifuDialog.this).show();
            }
        });

        // Closing dismisses only this dialog, and the RenzhengDialog that opened it stays showing.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
