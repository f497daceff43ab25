/*
 * Binds MeImageEntity items into item_myimage cells, choosing what to show from the entity id. A
 * null id, or any id other than "add", loads the thumbnail center-cropped and shows the delete
 * button. The id "add" shows the bundled add icon and hides the delete button.
 */
package com.talratix.yiaizhiming_android.ui.user.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.MeImageEntity;

import java.util.List;

public class MyImageAdapter extends BaseQuickAdapter<MeImageEntity, BaseViewHolder> {


    public MyImageAdapter(List<MeImageEntity> data) {
        super(R.layout.item_myimage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeImageEntity item) {
            // In this adapter library, setGone's second argument is the visibility: true shows the
            // view and false removes it from the layout.
            if(item.getId()==null){
                helper.setGone(R.id.myimage_delete,true);
                RequestOptions options = new RequestOptions()
                        .centerCrop();
                Glide.with(mContext).load(item.getThumb())
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.myimage));
            } else if(item.getId().equals("add")){
                helper.setImageResource(R.id.myimage,R.mipmap.addimage);
                helper.setGone(R.id.myimage_delete,false);
            } else if(!item.getId().equals("add")&&item.getId()!=null){
                helper.setGone(R.id.myimage_delete,true);
                RequestOptions options = new RequestOptions()
                        .centerCrop();
                Glide.with(mContext).load(item.getThumb())
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.myimage));
            }
        // Runs for every branch, including the add cell. Delete taps are not handled here; they go
        // to the item-child click listener the owner sets on the adapter.
        helper.addOnClickListener(R.id.myimage_delete);

        }
    }
