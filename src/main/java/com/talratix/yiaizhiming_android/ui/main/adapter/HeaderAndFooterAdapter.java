/*
 * Shows a list of QQIndexEntity rows, each with an index label and a grid of its groups, and opens
 * a join request when a group is tapped. convert fills one row: it sets the label and gives the
 * row's grid a fresh GridViewAdapter over that row's group list. It then installs a click listener
 * that either calls joinQQGroup with the tapped group's key or, when no user is logged in, sends
 * the user to the login screen.
 */
package com.talratix.yiaizhiming_android.ui.main.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.QQGroupEntity;
import com.talratix.yiaizhiming_android.entity.QQIndexEntity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.MTextView;
import com.talratix.yiaizhiming_android.view.MeasureHeightGridView;

import java.util.List;

public class HeaderAndFooterAdapter extends BaseQuickAdapter<QQIndexEntity, BaseViewHolder> {

    /**
     * Feeds one row's group list to its grid. Each cell shows the group's city and number joined
     * by a colon, so city A with number 123 shows "A:123".
     */
    class GridViewAdapter extends android.widget.BaseAdapter{

        List<QQGroupEntity> datas;

        public GridViewAdapter(List<QQGroupEntity> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as is and only its text is reset, so the layout is
            // inflated only when the grid has no view to recycle.
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.qqgrout_grid_item, null);
            }
            MTextView textView = convertView.findViewById(R.id.qq_group_text);
            textView.setMText(datas.get(position).getCity() + ":" + datas.get(position).getNumber());
            return convertView;
        }

    }
    public HeaderAndFooterAdapter() {
        super(R.layout.main_recycler_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QQIndexEntity item) {
        helper.setText(R.id.item_index, item.getIndex());
        MeasureHeightGridView gridView = helper.getView(R.id.item_groups);
        // A new adapter and listener are set on every bind because the row's view may be recycled
        // from another item.
        gridView.setAdapter(new GridViewAdapter(item.getGroups()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The login check happens at tap time, not bind time, so a user who logs in later
                // can join without the list being rebound.
                if (UserManager.getUser() != null){
                    joinQQGroup(item.getGroups().get(position).getKey_android());
                }else {
                    //去登录
                    LoginUtils.toLoginActivity((BaseActivity)mContext);
                }
            }
        });
    }

    /**
     * Appends the key, unencoded, to the end of a fixed URI and starts an activity for it. Returns
     * true if the launch succeeded. If startActivity throws, for example when no installed app
     * handles the scheme, it shows a toast and returns false; the grid listener ignores the
     * result.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtil.show("未安装QQ或安装的版本不支持");
            return false;
        }
    }
}
