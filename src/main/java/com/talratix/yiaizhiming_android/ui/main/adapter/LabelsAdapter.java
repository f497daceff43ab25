/*
 * Shows a list of strings, setting each one as the text of the item layout's textView.
 */
package com.talratix.yiaizhiming_android.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.yiaizhiming_android.R;

import java.util.List;

public class LabelsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LabelsAdapter(List<String> list) {
        super(R.layout.labels_item_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textView, item);
    }
}
