/*
 * Fills each search result row and wires its click actions. convert shows the age worked out from
 * the birthday, the profile text, a VIP badge for grades 1 to 4, three verification indicators and
 * a photo loaded through Glide. It then attaches three listeners. Each listener first reads the
 * logged-in user from UserManager: with no user it goes to login, and with an incomplete profile
 * it shows ZiLiaoDialog. Otherwise a row tap opens the detail screen. The chat and contact buttons
 * reject the user's own entry and same-sex entries, then call check, which asks UserInfoUtils for
 * permission and opens either the chat screen, the QQ/WeChat dialog, an info toast or the VIP
 * list. showLoading and dismissLoading share the single dialog field.
 */
package com.talratix.yiaizhiming_android.ui.search_sousuo;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.QQWXEntity;
import com.talratix.yiaizhiming_android.entity.SearchEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.LiaoTianActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastHUD;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.util.UserInfoUtils;
import com.talratix.yiaizhiming_android.view.QQWXDialog;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SearchAdapter extends BaseQuickAdapter<SearchEntity, BaseViewHolder> {

    /**
     * Replaced with a new empty list on every convert call, so it never carries values between
     * rows.
     */
    ArrayList<String> label;
    /**
     * Holds only the dialog most recently built by showLoading, and dismissLoading acts on that
     * one alone.
     */
    private ACProgressFlower dialog;

    /**
     * Every row is inflated from item_search.
     */
    public SearchAdapter(List<SearchEntity> list) {
        super(R.layout.item_search, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchEntity item) {
        label = new ArrayList<>();
        // The birthday must match yyyy-MM-dd, and a string in another format makes parse throw out
        // of convert. A birthday one day short of 30 years ago shows 29, and on the day itself it
        // shows 30.
        if (item.getBirthday() != null) {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            LocalDateTime tiemtime = LocalDateTime.parse(item.getBirthday(), formatter);
            // Both moments pass through epoch milliseconds and back into LocalDateTime in the
            // default time zone before the years are counted.
            long times = tiemtime.toDate().getTime();
            long nowtimes = LocalDateTime.now().toDate().getTime();
            // Age is the whole calendar years since the birthday, counting leap days.
            int age = Years.yearsBetween(new LocalDateTime(times), new LocalDateTime(nowtimes)).getYears();
            helper.setText(R.id.nianJiText, String.valueOf(age) + "岁");
        } else {
            // Without a birthday the row shows dashes in place of the number.
            helper.setText(R.id.nianJiText, "——岁");
        }
        helper.setText(R.id.nickNameText, item.getNickname());
        helper.setText(R.id.shenGaoText, item.getHeight() + "cm");
        helper.setText(R.id.diZhiText, item.getCityName());
        helper.setText(R.id.shouRuText, item.getIncome());
        // The rank number view is always hidden in this list.
        helper.getView(R.id.numberText).setVisibility(View.GONE);


        // -1 means no badge. Grades 1 to 4 map to vip_01 to vip_04, and any other grade, such as
        // 0, hides the badge. getGrades must not be null here.
        int vipIcon = -1;
        if (item.getGrades().getGrade() == 1) {
            vipIcon = R.mipmap.vip_01_l;
        } else if (item.getGrades().getGrade() == 2) {
            vipIcon = R.mipmap.vip_02_l;
        } else if (item.getGrades().getGrade() == 3) {
            vipIcon = R.mipmap.vip_03_l;
        } else if (item.getGrades().getGrade() == 4) {
            vipIcon = R.mipmap.vip_04_l;
        }
        if (vipIcon != -1) {
            // In this adapter's setGone the boolean means visible, so true shows the badge and
            // false removes it from layout.
            helper.setGone(R.id.searchitem_vipgrade, true);
            helper.setImageResource(R.id.searchitem_vipgrade, vipIcon);
        } else {
            helper.setGone(R.id.searchitem_vipgrade, false);
        }

        // The real-name indicator is selected only when ispu is exactly 1.
        if (item.getIspu() == 1){
            helper.getView(R.id.shiMingView).setSelected(true);
        } else {
            helper.getView(R.id.shiMingView).setSelected(false);
        }

        // The phone indicator is always shown as selected.
        helper.getView(R.id.shouJiView).setSelected(true);
        // When isshow is null the selection is not set, so the view keeps whatever state it had
        // from an earlier bind.
        if (item.getIsshow() != null) {
            helper.getView(R.id.dsxView).setSelected(item.getIsshow().equals("1"));
        }

        // isZhifu is true only when the grade is outside 1 to 4 and isrealcheck is not 1. The view
        // is selected for the opposite case: grade 0 with isrealcheck 1 gives isZhifu false, so
        // the view is selected.
        boolean isZhifu = !(item.getGrades().getGrade() == 1 || item.getGrades().getGrade() == 2
                || item.getGrades().getGrade() == 3 || item.getGrades().getGrade() == 4
                || item.getIsrealcheck() == 1);
        helper.getView(R.id.zhiFuView).setSelected(!isZhifu);


        // The same bitmap is shown while loading and when the load fails, and center-crop fills
        // the avatar view.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.dsx_yx_bitmap)
                .error(R.mipmap.dsx_yx_bitmap)
                .priority(Priority.HIGH);

        Glide.with(mContext)
                .asBitmap()
                .apply(options)
                .load(item.getPhoto())
                .into((ImageView) helper.getView(R.id.headImage));

        // Listeners are attached again on every bind and capture the current item, so a recycled
        // row acts on the entry it now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getUser() != null) {
                    // An iscomplete value of "0" marks an unfinished profile. Only a finished
                    // profile can open the detail screen, which gets the target's uid, sex and
                    // isfavor.
                    if (UserManager.getUser().getIscomplete().equals("0")) {
                        new ZiLiaoDialog(mContext).show();
                    } else {
                        Intent intent = new Intent(mContext, ShowDetailsActivity.class);
                        intent.putExtra("uid", item.getUid());
                        intent.putExtra("sex", item.getSex());
                        intent.putExtra("isfavor", item.getIsfavor());
                        mContext.startActivity(intent);
                    }
                } else {
                    ToastHUD.showLong(mContext, R.string.need_to_land);
                    LoginUtils.toLoginActivity((BaseActivity) mContext);
                }
            }
        });

        // The checks run in order: logged in, profile complete, not the user's own entry, opposite
        // sex. Only then does check with index 1 ask for chat permission.
        helper.getView(R.id.liaoTianText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity((BaseActivity) mContext);
                    ToastHUD.showLong(mContext, R.string.need_to_land);
                    return;
                }
                if (UserManager.getUser().getIscomplete().equals("0")) {
                    new ZiLiaoDialog(mContext).show();
                } else {
                    if (item.getUid().equals(UserManager.getUser().getUid())) {
                        ToastHUD.showLong(mContext, R.string.follow_no);
                        return;
                    }
                    if (item.getSex().equals(UserManager.getUser().getSex())) {
                        ToastHUD.showLong(mContext, R.string.samesex_liaotian);
                        return;
                    }
                    check(item, 1);
                }
            }
        });

        // This is the same chain as the chat button, but it gives a different same-sex message and
        // calls check with index 2, which asks for the QQ/WeChat contact.
        helper.getView(R.id.lianXiLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity((BaseActivity) mContext);
                    ToastHUD.showLong(mContext, R.string.need_to_land);
                    return;
                }
                if (UserManager.getUser().getIscomplete().equals("0")) {
                    new ZiLiaoDialog(mContext).show();
                } else {
                    if (item.getUid().equals(UserManager.getUser().getUid())) {
                        ToastHUD.showLong(mContext, R.string.follow_no);
                        return;
                    }
                    if (item.getSex().equals(UserManager.getUser().getSex())) {
                        ToastHUD.showLong(mContext, R.string.samesex_qqweixin);
                        return;
                    }
                    check(item, 2);
                }
            }
        });
    }


    /**
     * Sizes go through dp2px and sp2px so that the margin and text scale with screen density. Each
     * call builds and shows a new dialog and replaces the field.
     */
    public void showLoading(String tips) {
        int dirPx = SizeUtils.dp2px(15);
        dialog = new ACProgressFlower.Builder(mContext)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .isTextExpandWidth(true)
                .textSize(SizeUtils.sp2px(15f))
                .textMarginTop(dirPx)
                .themeColor(Color.WHITE)
                .text(tips)
                .fadeColor(Color.DKGRAY)
                .build();
        dialog.show();
    }

    /**
     * Does nothing if showLoading was never called or if the dialog is already hidden.
     */
    public void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Index 1 asks checkUserAuth for chat permission. Any other index asks checkQQWXAuth for the
     * target uid's contact details. Both use the uc_message key.
     */
    private void check(SearchEntity item, int index) {
        if (index == 1) {
            UserInfoUtils.checkUserAuth((BaseActivity) mContext, "uc_message", new UserInfoUtils.UserAuthCallBack() {
                @Override
                public void isAuthorized(QQWXEntity entity) {
                    Intent intent = new Intent(mContext, LiaoTianActivity.class);
                    intent.putExtra("senduid", item.getUid());
                    intent.putExtra("name", item.getNickname());
                    mContext.startActivity(intent);
                }

                @Override
                public void isDenied(boolean isUpdate, String info) {
                    // isUpdate true shows the info text returned by the check. Otherwise the user
                    // goes to the VIP list with permission_index 0, the chat permission slot.
                    if (isUpdate) {
                        ToastUtil.show(info);
                    } else {
                        Intent intent = new Intent(mContext, VipListActivity.class);
                        intent.putExtra("permission_index", 0);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            UserInfoUtils.checkQQWXAuth((BaseActivity) mContext, "uc_message", item.getUid(), new UserInfoUtils.UserAuthCallBack() {
                @Override
                public void isAuthorized(QQWXEntity entity) {
                    // A null entity on an authorized result shows a failure toast instead of the
                    // dialog.
                    if (entity != null) {
                        new QQWXDialog(mContext, entity.getQq(), entity.getWx()).show();
                    } else {
                        ToastHUD.showLong(mContext, "获取数据失败");
                    }
                }

                @Override
                public void isDenied(boolean isUpdate, String info) {
                    if (isUpdate) {
                        ToastUtil.show(info);
                    } else {
                        Intent intent = new Intent(mContext, VipListActivity.class);
                        // permission_index 1 marks the contact permission, as against 0 for chat.
                        intent.putExtra("permission_index", 1);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

    }
}
