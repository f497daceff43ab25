/*
 * Renders one wallet transaction per row: a signed amount, green for "+" and red otherwise, a time
 * taken from a seconds timestamp, a remark and an action label. Incoming entries that carry an
 * account show it masked, and a tap on it opens that user's profile when their profile is
 * complete.
 */
package com.talratix.yiaizhiming_android.ui.dsx_vip;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.util.ToastUtil;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;

public class MoneyBaoAdapter extends BaseQuickAdapter<UserEntity.Detailed, BaseViewHolder> {
    public MoneyBaoAdapter(List<UserEntity.Detailed> data) {
        super(R.layout.put_forward_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity.Detailed item) {

        // addtime is in seconds. Multiplying by 1000L does the math in long, so values like
        // 1,700,000,000 do not overflow int when converted to milliseconds.
        LocalDateTime localDateTime = LocalDateTime.fromDateFields(new Date(item.getAddtime() * 1000L));
        // The sign and the amount are joined as text, so type "+" and amount "50" show "+50".
        helper.setText(R.id.money, item.getType() + item.getAmount());
        // Only an exact "+" counts as incoming, and any other type takes the red branch.
        if (item.getType().equals("+")) {
            helper.setTextColor(R.id.money, mContext.getResources().getColor(R.color.green));
            // An empty or null account shows the time alone, with no masked part.
            if (TextUtils.isEmpty(item.getAccount())) {
                ((TextView) helper.getView(R.id.moneyitem_detail)).setText(localDateTime.toString("MM月dd日 HH:mm"));
            } else {
                SpannableStringBuilder ssb = new SpanUtils().append(localDateTime.toString("MM月dd日 HH:mm"))
                        .append("\n")
                        .append(item.getAccount().substring(0, 3) + "****" + item.getAccount().substring(7, 11))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (item.getIscomplete() == 1){
                                    Intent intent = new Intent(mContext, ShowDetailsActivity.class);
                                    intent.putExtra("uid", item.getId());
                                    mContext.startActivity(intent);
                                }else {
                                    ToastUtil.show("该用户未填写任何资料");
                                }
                            }
                        })
                        .setForegroundColor(mContext.getResources().getColor(R.color.dark_gray))
                        .append(item.getRemark())
                        .create();

                ((TextView) helper.getView(R.id.moneyitem_detail)).setText(ssb);
            }

            // The whole detail view is clickable too and opens the same profile. Here the id is
            // passed as a String.
            helper.getView(R.id.moneyitem_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getIscomplete() == 1) {
                        Intent intent = new Intent(mContext, ShowDetailsActivity.class);
                        intent.putExtra("uid", String.valueOf(item.getId()));
                        mContext.startActivity(intent);
                    }else {
                        ToastUtil.show("该用户未填写任何资料");
                    }
                }
            });
        } else {
            helper.setTextColor(R.id.money, mContext.getResources().getColor(R.color.red));
            // Outgoing entries set a plain text and clear the click listener a recycled "+" row
            // may have left attached.
            helper.setText(R.id.moneyitem_detail, localDateTime.toString("MM月dd日 HH:mm") + "\n" + item.getRemark());
            // Outgoing entries set plain text and clear any click listener a recycled "+" row may
            // have left attached.
            helper.getView(R.id.moneyitem_detail).setOnClickListener(null);
        }
        // The action label is set for incoming and outgoing entries alike.
        helper.setText(R.id.zhuangTai, item.getAction());

    }
}
