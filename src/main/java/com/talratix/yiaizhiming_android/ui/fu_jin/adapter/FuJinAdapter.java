/*
 * Binds each FuJinEntity into one row of R.layout.fu_jin_item_layout, showing age from the
 * birthday, nickname, distance, grade badge, sex icon and photo. The photo is blurred, with the
 * lock view shown, while the shared blurImage flag is true. The heTaLiao and qqweixin buttons run
 * the same gate: no user sends to login, iscomplete "0" shows ZiLiaoDialog, and the user's own row
 * or a same-sex row shows a toast. Otherwise check() asks UserInfoUtils for permission with flag 1
 * or 2. The answer opens LiaoTianActivity, shows QQWXDialog or leads to VipListActivity.
 */
package com.talratix.yiaizhiming_android.ui.fu_jin.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.FuJinEntity;
import com.talratix.yiaizhiming_android.entity.QQWXEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.LiaoTianActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastHUD;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.util.UserInfoUtils;
import com.talratix.yiaizhiming_android.view.QQWXDialog;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;

import java.text.DecimalFormat;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.joda.time.LocalDateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class FuJinAdapter extends BaseQuickAdapter<FuJinEntity, BaseViewHolder> {

    /**
     * One flag for all rows, read only inside convert, so a change shows only after a rebind;
     * setBlurImage triggers that rebind.
     */
    boolean blurImage = true;

    public FuJinAdapter(List<FuJinEntity> data) {
        super(R.layout.fu_jin_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FuJinEntity item) {

        // A null birthday shows the "——岁" placeholder. A non-null string must match yyyy-MM-dd, or
        // Joda's parse throws IllegalArgumentException.
        if (item.getBirthday() != null) {
            DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd");
            LocalDateTime birthday = LocalDateTime.parse(item.getBirthday(), format);
            long birDate = birthday.toDate().getTime();
            long now = LocalDateTime.now().toDate().getTime();
            // Whole calendar years since the birthday, so 25 only from the 25th birthday on.
            int age = Years.yearsBetween(new LocalDateTime(birDate), new LocalDateTime(now)).getYears();
            helper.setText(R.id.ageText, String.valueOf(age) + "岁");
        } else {
            helper.setText(R.id.ageText, "——岁");
        }


        helper.setText(R.id.nickNameText, item.getNickname());

        // The distance is in kilometres. For example, 1.234 gives "1.23公里" and 0.4567 gives
        // round(456.7) = "457米". "#.00" always keeps two decimals, so exactly 1 shows "1.00公里".
        double oriDistance = item.getDistance();
        DecimalFormat df = new DecimalFormat("#.00");
        String distanceText;
        if (oriDistance >= 1) {
            distanceText = df.format(oriDistance) + "公里";
        } else {
            distanceText = (Math.round(oriDistance * 1000)) + "米";
        }
        helper.setText(R.id.juLiText, distanceText);

        // -1 means no badge. Only grades 1 to 4 map to an image, and any other grade hides the
        // view.
        int vip_l = -1;

        if (item.getGrades().getGrade() == 1) {
            vip_l = R.mipmap.vip_01_l;

        } else if (item.getGrades().getGrade() == 2) {
            vip_l = R.mipmap.vip_02_l;

        } else if (item.getGrades().getGrade() == 3) {
            vip_l = R.mipmap.vip_03_l;

        } else if (item.getGrades().getGrade() == 4) {
            vip_l = R.mipmap.vip_04_l;

        }
        // Recycled rows keep their old state, so both branches set the badge visibility
        // explicitly. setGone(id, true) makes the view visible.
        if (vip_l != -1) {
            helper.setGone(R.id.fujinitem_vipgrade, true);
            helper.setImageResource(R.id.fujinitem_vipgrade, vip_l);
        } else {
            helper.setGone(R.id.fujinitem_vipgrade, false);
        }

        // "1" gets sex_nan; any other value gets sex_nv.
        if (item.getSex().equals("1")) {
            Glide.with(mContext)
                    .load(R.mipmap.sex_nan)
                    .into((ImageView) helper.getView(R.id.sexImage));
        } else {
            Glide.with(mContext)
                    .load(R.mipmap.sex_nv)
                    .into((ImageView) helper.getView(R.id.sexImage));
        }

        //判断是否模糊图片
        if (blurImage) {
            // The lock overlay shows only on blurred photos. It is hidden again in the other
            // branch because row views are reused.
            helper.setGone(R.id.headimage_lock, true);

            // Blur radius 25 at full sampling. The same bitmap serves as placeholder and as error
            // image.
            RequestOptions options = new RequestOptions()
                    .transform(new BlurTransformation(25, 1))
                    .placeholder(R.mipmap.dsx_yx_bitmap).error(R.mipmap.dsx_yx_bitmap)
                    .priority(Priority.IMMEDIATE);
            Glide.with(mContext)
                    .load(item.getPhoto())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.headImage));

        } else {
            helper.setGone(R.id.headimage_lock, false);
            // Same options as the blurred case, minus the blur transform.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.dsx_yx_bitmap).error(R.mipmap.dsx_yx_bitmap)
                    .priority(Priority.IMMEDIATE);
            Glide.with(mContext)
                    .load(item.getPhoto())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.headImage));
        }

        // The listener is set again on every bind, so a recycled row captures the entity it now
        // shows, not an earlier one.
        helper.getView(R.id.heTaLiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity((BaseActivity) mContext);
                    ToastHUD.showLong(mContext, R.string.need_to_land);
                } else {
                    // Any iscomplete value other than "0" passes. The own-uid check runs before
                    // the same-sex check, so the user's own row always gets follow_no.
                    if (!UserManager.getUser().getIscomplete().equals("0")) {
                        if (item.getUid().equals(UserManager.getUser().getUid())) {
                            ToastHUD.showLong(mContext, R.string.follow_no);
                        } else if (item.getSex().equals(UserManager.getUser().getSex())) {
                            ToastHUD.showLong(mContext, R.string.samesex_liaotian);
                        } else {
                            check(item, 1);

                        }
                    } else {
                        new ZiLiaoDialog(mContext).show();
                    }
                }
            }
        });

        // Same gate as the button above, but with the samesex_qqweixin toast and flag 2.
        helper.getView(R.id.qqweixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity((BaseActivity) mContext);
                    ToastHUD.showLong(mContext, R.string.need_to_land);
                } else {
                    if (!UserManager.getUser().getIscomplete().equals("0")) {
                        if (item.getUid().equals(UserManager.getUser().getUid())) {
                            ToastHUD.showLong(mContext, R.string.follow_no);
                        } else if (item.getSex().equals(UserManager.getUser().getSex())) {
                            ToastHUD.showLong(mContext, R.string.samesex_qqweixin);
                        } else {
                            check(item, 2);
                        }
                    } else {
                        new ZiLiaoDialog(mContext).show();
                    }
                }
            }
        });
    }

    /**
     * Flag 1 checks the "uc_message" permission and opens LiaoTianActivity. Any other flag calls
     * checkQQWXAuth for the row's uid and shows the returned QQ and WeChat values.
     */
    private void check(FuJinEntity item, int flag) {
        if (flag == 1) {
            UserInfoUtils.checkUserAuth((BaseActivity) mContext, "uc_message",new UserInfoUtils.UserAuthCallBack(){

                @Override
                public void isAuthorized(QQWXEntity entity) {
                    Intent intent = new Intent(mContext, LiaoTianActivity.class);
                    // The row's uid and nickname travel as the "senduid" and "name" extras.
                    intent.putExtra("senduid",item.getUid());//用户uid
                    intent.putExtra("name", item.getNickname());
                    mContext.startActivity(intent);
                }


                @Override
                public void isDenied(boolean isBuyVIP,String err) {
                    // With isBuyVIP true, only the error text is shown. With false,
                    // VipListActivity opens with permission_index 0 for this flag.
                    if(isBuyVIP){
                        ToastUtil.show(err);
                    }else {
                        Intent intent = new Intent(mContext, VipListActivity.class);
                        intent.putExtra("permission_index",0);
                        mContext.startActivity(intent);
                    }
                }
            });

        } else {
            // Unlike the flag 1 path, the row's uid is passed along with the permission key.
            UserInfoUtils.checkQQWXAuth((BaseActivity) mContext, "uc_message",item.getUid(),new UserInfoUtils.UserAuthCallBack(){
                @Override
                public void isAuthorized(QQWXEntity entity) {

                    // A null entity on the authorized path shows a failure toast instead of the
                    // dialog.
                    if (entity!=null){
                        new QQWXDialog(mContext, entity.getQq(), entity.getWx()).show();

                    }else {
                        ToastHUD.showLong(mContext,"获取数据失败");
                    }

                }


                @Override
                public void isDenied(boolean isBuyVIP,String err) {
                    if(isBuyVIP){
                        ToastUtil.show(err);
                    }else {
                        Intent intent = new Intent(mContext, VipListActivity.class);
                        // permission_index 1 here, against 0 on the flag 1 path.
                        intent.putExtra("permission_index",1);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    public boolean isBlurImage() {
        return blurImage;
    }

    /**
     * notifyDataSetChanged rebinds the rows, so every photo and lock overlay follows the new flag.
     */
    public void setBlurImage(boolean blurImage) {
        this.blurImage = blurImage;
        notifyDataSetChanged();
    }


}
