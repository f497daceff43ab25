/*
 * Offers three mutually exclusive options for reaching another user, identified by objectuid and
 * nickname, and acts on the chosen one when the action button is pressed. Each option tile marks
 * itself selected, clears the other two and relabels the action button. The action button
 * dismisses the dialog, then opens a payment dialog, a chat screen with that user, or the
 * membership list, depending on the selected tile. The constructor's context must be a
 * BaseActivity, because the payment path casts it.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.MemberEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.LiaoTianActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;

public class HuiYuan1Dialog extends Dialog {
    public Context mContext;
    String objectuid,nickname;

    public HuiYuan1Dialog(Context context,String objectuid,String nickname) {
        super(context, R.style.dialog);
        mContext = context;
        this.objectuid= objectuid;
        this.nickname= nickname;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout oneLayout, twoLayout, vipLayout;
        TextView Open;
        ImageView deleteImage;

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.huiyuan_dialog_layout, null);
        setContentView(view);

        oneLayout = (LinearLayout) view.findViewById(R.id.oneLayout);
        twoLayout = (LinearLayout) view.findViewById(R.id.freeLayout);
        vipLayout = (LinearLayout) view.findViewById(R.id.vipLayout);
        Open = (TextView) view.findViewById(R.id.Open);
        deleteImage = (ImageView) view.findViewById(R.id.deleteImage);

        // Preselecting the first tile means the action button starts on the paid option.
        oneLayout.setSelected(true);

        oneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneLayout.setSelected(true);
                twoLayout.setSelected(false);
                vipLayout.setSelected(false);
                Open.setText("付费开通");
            }
        });

        twoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneLayout.setSelected(false);
                twoLayout.setSelected(true);
                vipLayout.setSelected(false);
                Open.setText("留言");

            }
        });
        vipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneLayout.setSelected(false);
                twoLayout.setSelected(false);
                vipLayout.setSelected(true);
                Open.setText("开通会员更多权限更多优惠>>>");

            }
        });

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                if(oneLayout.isSelected()){
                    // The paid option passes a fixed product id of 5, an amount of "5" and the
                    // other user's id to the payment dialog, which also receives this dialog.
                    MemberEntity memberEntity = new MemberEntity();
                    memberEntity.setObjectuid(objectuid);
                    memberEntity.setProductid(5);
                    memberEntity.setMoney("5");
                    dismiss();
                    new ZhiFuDialog((BaseActivity) mContext, memberEntity, HuiYuan1Dialog.this).show();

                }
                else  if (twoLayout.isSelected()){
                    // Skipped when a chat screen is already on top, so pressing the button from
                    // inside a chat does not stack a second one.
                    if (!(ActivityUtils.getTopActivity() instanceof LiaoTianActivity)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LiaoTianActivity.class);
                        intent.putExtra("name", nickname);
                        intent.putExtra("senduid", objectuid);
                        // The chat opens with secret set to 0, together with the other user's
                        // nickname and id.
                        intent.putExtra("secret", 0);
                        mContext.startActivity(intent);
                    }

                } else {
                    // Any other state, which here means the membership tile, opens the membership
                    // list at permission index 0.
                    Intent intent = new Intent(mContext, VipListActivity.class);
                    intent.putExtra("permission_index", 0);
                    mContext.startActivity(intent);
                }

            }
        });


    }
}
