/*
 * Binds a list of strings into image cells that use the item_moreimage layout. The literal string
 * "add" marks a cell that shows the bundled add icon. Any other string goes to Glide as an image
 * source and is center-cropped into the same view.
 */
package com.talratix.yiaizhiming_android.ui.user.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.yiaizhiming_android.R;

import java.util.List;

public class MoreImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MoreImageAdapter(List<String> data) {
        super(R.layout.item_moreimage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // Items must be non-null, because equals is called on the item itself.
        if(item.equals("add")){
            helper.setImageResource(R.id.moreimage,R.mipmap.addimage);
        }else{

            RequestOptions options = new RequestOptions()
                    .centerCrop();
            Glide.with(mContext).load(item)
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.moreimage));
        }
    }
}
