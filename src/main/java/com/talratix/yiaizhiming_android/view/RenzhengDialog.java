/*
 * Renders a dialog with four status rows (zhi, xiang, shuo, shou), each drawn lit or unlit from
 * the booleans passed to the constructor. Taps on three of the rows send a signed-out user to
 * login, and otherwise open the matching screen or the RenzhengZhifuDialog payment options. While
 * the dialog's window is attached, it listens on the default EventBus. GetMeEvent re-renders the
 * xiang and shuo rows, and PayEvent for product ids 6, 7 or 8 (the ids RenzhengZhifuDialog
 * assigns) lights the zhi row. Every dismissal posts RenZhengDialogDismiss.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.flyco.roundview.RoundTextView;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.DataDetailsEntity;
import com.talratix.yiaizhiming_android.entity.GetMeEvent;
import com.talratix.yiaizhiming_android.entity.PayEvent;
import com.talratix.yiaizhiming_android.entity.RenZhengDialogDismiss;
import com.talratix.yiaizhiming_android.ui.user.activity.DataAiHaoActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MeImageActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastHUD;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RenzhengDialog extends Dialog {

    RelativeLayout zhiLayout, xiangLayout, shuoLayout, shouLayout;
    RoundTextView zhiView, xiangView, shuoView, shouView;
    ImageView closeView;
    BaseActivity mContext;
    /**
     * True means the row is shown lit. zhi, xiang and shuo can change after construction through
     * the event handlers, while shou is only ever set by the constructor.
     */
    boolean zhi, xiang, shuo, shou;

    public RenzhengDialog(BaseActivity context, boolean zhi, boolean xiang, boolean shuo, boolean shou) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.zhi = zhi;
        this.xiang = xiang;
        this.shuo = shuo;
        this.shou = shou;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views found below exist before any event arrives, because show() runs onCreate
        // before the window is attached and the EventBus registration happens.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_renzheng, null);
        setContentView(view);

        zhiLayout = (RelativeLayout) view.findViewById(R.id.renzheng_zhi);
        zhiView = (RoundTextView) view.findViewById(R.id.renzheng_zhi_on);
        xiangLayout = (RelativeLayout) view.findViewById(R.id.renzheng_xiangce);
        xiangView = (RoundTextView) view.findViewById(R.id.renzheng_xiangce_on);
        shuoLayout = (RelativeLayout) view.findViewById(R.id.renzheng_shuoshuo);
        shuoView = (RoundTextView) view.findViewById(R.id.renzheng_shuoshuo_on);
        shouLayout = (RelativeLayout) view.findViewById(R.id.renzheng_shouji);
        shouView = (RoundTextView) view.findViewById(R.id.renzheng_shouji_on);
        closeView = (ImageView) view.findViewById(R.id.renzheng_close);

        // Each flag picks the dsx background with the lit label, or gray with the prompt label.
        // The same mapping is repeated in both event handlers, so any change to it must be made in
        // all three places.
        if (zhi) {
            zhiView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.dsx));
            zhiView.setText("已点亮");
        }else{
            zhiView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            zhiView.setText("点亮图标");
        }
        if (xiang) {
            xiangView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.dsx));
            xiangView.setText("已点亮");
        }else{
            xiangView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            xiangView.setText("点亮图标");
        }
        if (shuo) {
            shuoView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.dsx));
            shuoView.setText("已点亮");
        }else{
            shuoView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            shuoView.setText("点亮图标");
        }
        if (shou) {
            shouView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.dsx));
            shouView.setText("已点亮");
        }else{
            shouView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            shouView.setText("点亮图标");
        }

        xiangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the login screen opens, so it does not remain
                // over the login flow.
                if (UserManager.getUser() == null) {
                    dismiss();
                    LoginUtils.toLoginActivity(mContext);
                } else{
                    ActivityUtils.startActivity(MeImageActivity.class);
                }
            }
        });

        shuoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserManager.getUser() == null) {
                    dismiss();
                    LoginUtils.toLoginActivity(mContext);
                } else{
                    // The current user's description goes in under the key "shiyan", and
                    // "shuoshuo" is set to true. The user was just checked as non-null, which
                    // makes this second getUser() call depend on that state not changing between
                    // the two calls.
                    Intent intent=new Intent(mContext, DataAiHaoActivity.class);
                    intent.putExtra("shiyan",UserManager.getUser().getDescription());
                    intent.putExtra("shuoshuo",true);
                    ActivityUtils.startActivity(intent);
                }
            }
        });

        zhiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UserManager.getUser() == null) {
                    dismiss();
                    LoginUtils.toLoginActivity(mContext);
                }else if (zhi) {
                    ToastHUD.showLong(mContext, "已点亮该认证");
                } else {
                    new RenzhengZhifuDialog(mContext).show();
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        // The listener fires for every dismiss path, including the close button and the login
        // redirects, so subscribers receive one RenZhengDialogDismiss per dismissal.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new RenZhengDialogDismiss());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMeEvent(GetMeEvent event) {
        // Values carried by the event take priority. When the event holds no DataDetailsEntity,
        // the cached user from UserManager supplies the flags instead. In both cases a value of 1
        // counts as lit and anything else as unlit.
        DataDetailsEntity detailsEntity = event.getDetailsEntity();
        if (detailsEntity != null) {
            shuo = event.getDetailsEntity().getData().getIsdescription() == 1;
            xiang = event.getDetailsEntity().getData().getIsphoto() == 1;
        }else {
            shuo = UserManager.getUser().getIsdescription() == 1;
            xiang = UserManager.getUser().getIsphoto() == 1;
        }

        if (shuo) {
            shuoView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.dsx));
            shuoView.setText("已点亮");
        }else{
            shuoView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            shuoView.setText("点亮图标");
        }
        if (xiang) {
            xiangView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.dsx));
            xiangView.setText("已点亮");
        }else{
            xiangView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            xiangView.setText("点亮图标");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing on attach and unsubscribing on detach ties event delivery to the time the
        // window is on screen, so no handler touches these views after detach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // These are the three product ids set by RenzhengZhifuDialog's options, and any other id
        // is ignored. Once zhi is set to true here, nothing in this class sets it back to false.
        if (event.getProductid() == 6 || event.getProductid() == 7 || event.getProductid() == 8) {

            zhi = true;
            if (zhi) {
                zhiView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.dsx));
                zhiView.setText("已点亮");
            }else{
                zhiView.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.gray));
                zhiView.setText("点亮图标");
            }
        }
    }
}
