/*
 * Binds each DanshenxiuEntity to a thumbnail cell by loading its thumb address with Glide,
 * center-cropped into the cell's image view.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.DanshenxiuEntity;

import java.util.List;

/**
 * 单身秀缩略图（横向列表），点击由页面自己处理（预览大图）。
 */
public class DetailsDSXImageAdapter extends BaseQuickAdapter<DanshenxiuEntity, BaseViewHolder> {

    public DetailsDSXImageAdapter(List<DanshenxiuEntity> data) {
        super(R.layout.item_dsx_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DanshenxiuEntity item) {
        // One placeholder image serves while loading and when the thumb fails or is absent, so a
        // cell never stays blank.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.dsx_bitmap)
                .error(R.mipmap.dsx_bitmap);
        Glide.with(mContext).load(item.getThumb()).apply(options).into((ImageView) helper.getView(R.id.dsx_image));
    }
}
