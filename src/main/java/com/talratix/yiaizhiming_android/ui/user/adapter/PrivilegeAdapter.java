/*
 * Binds PrivilegeEntity items into privilege_layout_item rows. Each row sets the title and content
 * text and loads the item's image into a circular view through GlideCircleTransform.
 */
package com.talratix.yiaizhiming_android.ui.user.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.PrivilegeEntity;
import com.talratix.yiaizhiming_android.util.GlideCircleTransform;

import java.util.List;

public class PrivilegeAdapter extends BaseQuickAdapter<PrivilegeEntity, BaseViewHolder> {

    public PrivilegeAdapter(List<PrivilegeEntity> data) {
        super(R.layout.privilege_layout_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivilegeEntity item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.content, item.getContent());
        // The same default image serves as placeholder while loading and as fallback on error, and
        // the request runs at high priority.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.mipmap.dsx_yx_bitmap)
                .error(R.mipmap.dsx_yx_bitmap)
                .priority(Priority.HIGH);
        // asBitmap decodes the source as a static bitmap, so an animated image shows only one
        // frame.
        Glide.with(mContext).asBitmap().apply(options)
                .load(item.getImage())
                .into((ImageView) helper.getView(R.id.image));

    }
}
