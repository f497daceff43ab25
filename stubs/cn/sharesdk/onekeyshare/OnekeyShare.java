// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): only the members this app calls.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

/**
 * 一键分享面板：列出各平台和自定义按钮；选平台即分享完成，选自定义按钮调用它的监听
 */
public class OnekeyShare {
    private String customerLabel;
    private View.OnClickListener customerListener;
    private String imageUrl;

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customerLabel = label;
        customerListener = listener;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void show(Context context) {
        final String[] items = customerLabel == null
                ? new String[]{"QQ", "微信", "朋友圈"}
                : new String[]{"QQ", "微信", "朋友圈", customerLabel};
        new AlertDialog.Builder(context)
                .setTitle("分享")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking QQ, WeChat or Moments does nothing in this stub, unlike
                        // OnekeyShare, which shares to that platform.
                        if (which == 3 && customerListener != null) {
                            customerListener.onClick(((AlertDialog) dialog).getListView());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
