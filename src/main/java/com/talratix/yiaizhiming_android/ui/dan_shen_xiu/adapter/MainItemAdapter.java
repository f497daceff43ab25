/*
 * Builds a user card from a ShowEntity: name, an info line of age, height and city, a second line
 * of education and income, a description, VIP and badge icons, and a photo. The one-argument
 * constructor is for plain lists. The three-argument one, with manage true and a
 * ManagerUserActivity, adds a show/hide toggle to each card that calls that activity's shield
 * method. Empty fields are skipped, and a separator is added only between parts that are present.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.ShowEntity;
import com.talratix.yiaizhiming_android.ui.user.activity.ManagerUserActivity;
import com.talratix.yiaizhiming_android.util.FormatUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

/**
 * 单身秀用户卡片（首页、搜索、红娘名片管理）。管理模式下每张卡片多一个显示/隐藏按钮。
 */
public class MainItemAdapter extends BaseQuickAdapter<ShowEntity, BaseViewHolder> {

    /**
     * Receives the shield calls. It can be null because it is only dereferenced inside the
     * listener set up when manage is true.
     */
    private ManagerUserActivity manager;
    private boolean manage;

    public MainItemAdapter(List<ShowEntity> data) {
        this(null, data, false);
    }

    public MainItemAdapter(ManagerUserActivity manager, List<ShowEntity> data, boolean manage) {
        super(R.layout.item_main_show, data);
        this.manager = manager;
        this.manage = manage;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShowEntity item) {
        helper.setText(R.id.item_show_name, item.getNickname());

        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(item.getBirthday())) {
            try {
                Calendar birth = Calendar.getInstance();
                birth.setTime(FormatUtil.stringToDate(item.getBirthday(), "yyyy-MM-dd"));
                // Age is the current year minus the birth year, ignoring month and day: a birth
                // year 10 below the current one shows 10岁 even before the birthday has passed.
                info.append(Calendar.getInstance().get(Calendar.YEAR) - birth.get(Calendar.YEAR)).append("岁");
            } catch (ParseException e) {
                // An unparsable birthday only drops the age. Height and city are still appended
                // after it.
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(item.getHeight())) {
            // The separator appears only when something came before. With no birthday, height 170
            // and city X give "170cm | X".
            info.append(info.length() > 0 ? " | " : "").append(item.getHeight()).append("cm");
        }
        if (!TextUtils.isEmpty(item.getCityName())) {
            info.append(info.length() > 0 ? " | " : "").append(item.getCityName());
        }
        helper.setText(R.id.item_show_info, info.toString());

        StringBuilder more = new StringBuilder();
        if (!TextUtils.isEmpty(item.getEducation())) {
            more.append(item.getEducation());
        }
        if (!TextUtils.isEmpty(item.getIncome())) {
            more.append(more.length() > 0 ? " | " : "").append("月收入").append(item.getIncome());
        }
        helper.setText(R.id.item_show_more, more.toString());
        helper.setText(R.id.item_show_desc, item.getDescription());

        // Null grades count as grade 0. Only grades 1 to 4 pick an icon, and any other value hides
        // the VIP view.
        int grade = item.getGrades() == null ? 0 : item.getGrades().getGrade();
        int vipIcon = -1;
        if (grade == 1) {
            vipIcon = R.mipmap.vip_01_l;
        } else if (grade == 2) {
            vipIcon = R.mipmap.vip_02_l;
        } else if (grade == 3) {
            vipIcon = R.mipmap.vip_03_l;
        } else if (grade == 4) {
            vipIcon = R.mipmap.vip_04_l;
        }
        // A true value shows the view, so the VIP icon is visible only when a grade icon was
        // picked. The image is set only in that case.
        helper.setGone(R.id.item_show_vip, vipIcon != -1);
        if (vipIcon != -1) {
            helper.setImageResource(R.id.item_show_vip, vipIcon);
        }
        // 会员（1-4级）或付费认证过的用户显示"证"
        helper.setGone(R.id.item_show_zhi, (grade >= 1 && grade <= 4) || item.getIsrealcheck() == 1);
        helper.setGone(R.id.item_show_pu, item.getIspu() == 1);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.dsx_yx_bitmap)
                .error(R.mipmap.dsx_yx_bitmap)
                .priority(Priority.HIGH);
        Glide.with(mContext).load(item.getPhoto()).apply(options).into((ImageView) helper.getView(R.id.item_show_photo));

        // 管理模式：status 1 = 显示中，0 = 已隐藏；点击切换
        helper.setGone(R.id.item_show_shield, manage);
        if (manage) {
            helper.setText(R.id.item_show_shield, item.getStatus() == 1 ? "已显示 · 点击隐藏" : "已隐藏 · 点击显示");
            helper.getView(R.id.item_show_shield).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the item and the opposite of its current status: 1 becomes 0, and any
                    // other value becomes 1.
                    manager.shield(item, item.getStatus() == 1 ? 0 : 1);
                }
            });
        }
    }
}
