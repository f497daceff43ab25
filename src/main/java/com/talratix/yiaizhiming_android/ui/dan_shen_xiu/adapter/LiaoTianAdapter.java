/*
 * Renders chat messages with one of two row layouts, picked by each ChatEntity's item type, 2 or
 * 3. Both layouts use the same view ids, so a single convert fills in text, time and avatar for
 * either side.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.ChatEntity;
import com.talratix.yiaizhiming_android.util.FormatUtil;
import com.talratix.yiaizhiming_android.util.GlideCircleTransform;

import java.util.List;

/**
 * 聊天记录：类型 2 是对方的消息（头像在左），类型 3 是自己的消息（头像在右）。
 */
public class LiaoTianAdapter extends BaseMultiItemQuickAdapter<ChatEntity, BaseViewHolder> {

    public LiaoTianAdapter(List<ChatEntity> data) {
        super(data);
        addItemType(2, R.layout.item_liao_tian_left);
        addItemType(3, R.layout.item_liao_tian_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatEntity item) {
        helper.setText(R.id.liaotian_content, item.getContent());
        String time;
        try {
            // addtime 是秒级时间戳
            time = FormatUtil.getStrTime(item.getAddtime(), 3);
        } catch (NumberFormatException e) {
            // A non-numeric addtime falls back to the raw string instead of failing the bind.
            time = item.getAddtime();
        }
        helper.setText(R.id.liaotian_time, time);
        // The avatar is cropped to a circle. The placeholder also stands in when the photo fails
        // or is missing.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.mipmap.dsx_yx_bitmap)
                .error(R.mipmap.dsx_yx_bitmap);
        Glide.with(mContext).load(item.getPhoto()).apply(options).into((ImageView) helper.getView(R.id.liaotian_head));
    }
}
