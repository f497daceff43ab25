/*
 * Shows reward items two per row. Each list element is a map holding the left item under "item1"
 * and an optional right item under "item2", and convert fills the item_tuiguang layout from that
 * map.
 */
package com.talratix.yiaizhiming_android.ui.dsx_vip;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.SaleEntity;

import java.util.List;
import java.util.Map;

/**
 * 推广奖励：每行两项，"item1" 必有，"item2" 可能没有（项数为奇数时的最后一行）。
 */
public class TuiguangAdapter extends BaseQuickAdapter<Map<String, SaleEntity.ItemEntity>, BaseViewHolder> {

    public TuiguangAdapter(List<Map<String, SaleEntity.ItemEntity>> data) {
        super(R.layout.item_tuiguang, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, SaleEntity.ItemEntity> item) {
        // item1 is dereferenced with no null check, so every row map must contain it.
        SaleEntity.ItemEntity item1 = item.get("item1");
        helper.setText(R.id.item_tuiguang_name1, item1.getProductname());
        // getSalepercent is printed exactly as returned, with the unit suffix appended and no
        // formatting.
        helper.setText(R.id.item_tuiguang_money1, item1.getSalepercent() + "元");
        SaleEntity.ItemEntity item2 = item.get("item2");
        // 没有第二项时占位不显示，第一项仍在左半边
        helper.getView(R.id.item_tuiguang_layout2).setVisibility(item2 != null ? View.VISIBLE : View.INVISIBLE);
        if (item2 != null) {
            helper.setText(R.id.item_tuiguang_name2, item2.getProductname());
            helper.setText(R.id.item_tuiguang_money2, item2.getSalepercent() + "元");
        }
    }
}
