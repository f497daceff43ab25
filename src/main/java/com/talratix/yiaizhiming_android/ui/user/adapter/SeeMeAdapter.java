/*
 * Binds each SearchEntity to an item_search row and wires the row's click actions. For each row it
 * works out the age from the birthday, fills in the profile text, picks a VIP badge and sets the
 * verification icons. It loads the photo sharp or blurred depending on whether the logged-in user
 * holds "uc_track". Every click reads the current user from UserManager again and sends a
 * logged-out user to login and a user whose iscomplete is "0" to ZiLiaoDialog. Otherwise a click
 * opens details, chat or a QQ/WeChat dialog, and a denied permission opens VipListActivity with
 * permission_index 2 for details, 0 for chat and 1 for contact. showLoading and dismissLoading
 * share one dialog field.
 */
package com.talratix.yiaizhiming_android.ui.user.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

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

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.joda.time.LocalDateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Rows are bound by BaseQuickAdapter, which calls convert once per visible position and supplies
 * mContext, the context every click handler below starts activities from.
 */
public class SeeMeAdapter extends BaseQuickAdapter<SearchEntity, BaseViewHolder> {

    /**
     * Holds the progress dialog made by the most recent showLoading call; each call replaces it,
     * so dismissLoading can only close the latest one.
     */
    private ACProgressFlower dialog;

    ArrayList<String> label;

    /**
     * Every row inflates R.layout.item_search, and the given list becomes the adapter's data.
     */
    public SeeMeAdapter(List<SearchEntity> data) {
        super(R.layout.item_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchEntity item) {
        label = new ArrayList<>();

        //日期转换年龄
        LocalDateTime birthday;
        // With no birthday the age cell reads "——岁" instead of a number.
        if (item.getBirthday() != null) {
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
            // The text must match yyyy-MM-dd exactly; any other shape makes Joda throw
            // IllegalArgumentException during binding.
            birthday = LocalDateTime.parse(item.getBirthday(), fmt);
            // Both instants go through epoch milliseconds in the default time zone before
            // Years.yearsBetween compares them.
            long birthTimeLong = birthday.toDate().getTime();
            long nowLong = LocalDateTime.now().toDate().getTime();
            // Whole calendar years since the birthday; someone born 2000-01-01 reads 24 from
            // 2024-01-01 on.
            long age = Years.yearsBetween(new LocalDateTime(birthTimeLong), new LocalDateTime(nowLong)).getYears();
            // The long age is narrowed to int only for display, followed by the 岁 suffix.
            helper.setText(R.id.nianJiText, String.valueOf((int) age) + "岁");
        } else {
            helper.setText(R.id.nianJiText, "——" + "岁");
        }

        helper.setText(R.id.nickNameText, item.getNickname());   //昵称
        helper.setText(R.id.shenGaoText, item.getHeight() + "cm");  //身高
        helper.setText(R.id.diZhiText, item.getCityName());  //地址

        helper.setText(R.id.shouRuText, item.getIncome());   //收入

        //隐藏编号
        helper.getView(R.id.numberText).setVisibility(View.GONE);

        //设置vip等级
        int vipRes = 0;
        // Grades 1 to 4 map to their own badge, and any other grade gives -1, which hides the
        // badge; getGrades() must be non-null here.
        if (item.getGrades().getGrade() == 1) {
            vipRes = R.mipmap.vip_01_l;
        } else if (item.getGrades().getGrade() == 2) {
            vipRes = R.mipmap.vip_02_l;
        } else if (item.getGrades().getGrade() == 3) {
            vipRes = R.mipmap.vip_03_l;
        } else if (item.getGrades().getGrade() == 4) {
            vipRes = R.mipmap.vip_04_l;
        } else {
            vipRes = -1;
        }
        if (vipRes != -1) {
            // In BaseViewHolder, setGone(id, true) makes the view visible and false makes it GONE,
            // so true here shows the badge.
            helper.setGone(R.id.searchitem_vipgrade, true);
            helper.setImageResource(R.id.searchitem_vipgrade, vipRes);
        } else {
            helper.setGone(R.id.searchitem_vipgrade, false);
        }

        //设置认证信息
        helper.getView(R.id.shiMingView).setSelected(item.getIspu() == 1);  //认证
        // The phone-binding icon is selected for every row, whatever the item holds.
        helper.getView(R.id.shouJiView).setSelected(true); //绑定手机
        if (item.getIsshow() != null) {
            // Selected only when isshow is exactly "1"; a null isshow leaves the icon in whatever
            // state the recycled view had.
            helper.getView(R.id.dsxView).setSelected(item.getIsshow().equals("1"));//单身秀
        }

        // Selected when the grade is 1 to 4 or isrealcheck is 1; for example, grade 0 with
        // isrealcheck 1 still lights this icon.
        boolean isVip = item.getGrades().getGrade() == 1 || item.getGrades().getGrade() == 2 || item.getGrades().getGrade() == 3 || item.getGrades().getGrade() == 4 || item.getIsrealcheck() == 1;
        helper.getView(R.id.zhiFuView).setSelected(isVip);//vip

        // The viewer's own "uc_track" permission, not the listed user's, decides whether photos
        // appear clear or blurred with a lock overlay.
        if (UserManager.getUser().getGrades().isPermissionAuthorized("uc_track")) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.dsx_yx_bitmap)
                    .error(R.mipmap.dsx_yx_bitmap)
                    .priority(Priority.IMMEDIATE);
            Glide.with(mContext).asBitmap().apply(options).load(item.getPhoto()).into((ImageView) helper.getView(R.id.headImage));
            // The lock overlay is hidden for viewers holding the permission and shown in the
            // blurred branch.
            helper.setGone(R.id.headimage_lock,false);
        } else {
            //未购买
            RequestOptions options = new RequestOptions()
                    .transform(new BlurTransformation(25, 1))
                    .placeholder(R.mipmap.dsx_yx_bitmap)
                    .error(R.mipmap.dsx_yx_bitmap)
                    .priority(Priority.IMMEDIATE);
            Glide.with(mContext).asBitmap().apply(options).load(item.getPhoto()).into((ImageView) helper.getView(R.id.headImage));
            helper.setGone(R.id.headimage_lock,true);
        }

        // Row tap: logged out goes to login, iscomplete "0" shows ZiLiaoDialog, otherwise holding
        // "uc_track" opens details and lacking it opens VipListActivity at index 2.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getUser() != null) {
                    if (UserManager.getUser().getIscomplete().equals("0")) {
                        new ZiLiaoDialog(mContext).show();
                    } else {
                        if (UserManager.getUser().getGrades().isPermissionAuthorized("uc_track")){
                            Intent intent = new Intent(mContext, ShowDetailsActivity.class);
                            // ShowDetailsActivity receives the target's uid, sex and isfavor as
                            // extras.
                            intent.putExtra("uid", item.getUid());
                            intent.putExtra("sex", item.getSex());
                            intent.putExtra("isfavor", item.getIsfavor());
                            mContext.startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, VipListActivity.class);
                            intent.putExtra("permission_index", 2);
                            mContext.startActivity(intent);
                        }
                    }
                } else {
                    ToastHUD.showLong(mContext, R.string.need_to_land);
                    // The cast requires the adapter's context to be a BaseActivity; any other
                    // context throws ClassCastException here.
                    LoginUtils.toLoginActivity((BaseActivity) mContext);
                }
            }
        });

        //聊天
        helper.getView(R.id.liaoTianText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity((BaseActivity) mContext);
                    ToastHUD.showLong(mContext, R.string.need_to_land);
                } else {
                    if (!UserManager.getUser().getIscomplete().equals("0")) {
                        // Chat is refused for the viewer's own uid first, then for the same sex,
                        // and only then does the permission check in check(item, 1) run.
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

        //qq/微信
        helper.getView(R.id.lianXiLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity((BaseActivity) mContext);
                    ToastHUD.showLong(mContext, R.string.need_to_land);
                } else {
                    if (!UserManager.getUser().getIscomplete().equals("0")) {
                        // Same order as chat: the viewer's own uid is refused, then the same sex,
                        // and only then does check(item, 2) ask for contact details.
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

    //设置加载框
    public void showLoading(String message) {
        // Each call builds and shows a new ACProgressFlower with white text sized 15sp on a dark
        // grey fade.
        dialog = new ACProgressFlower.Builder(mContext)
                .direction(100)
                .isTextExpandWidth(true)
                .textSize(SizeUtils.sp2px(15))
                .textMarginTop(SizeUtils.dp2px(15))
                .themeColor(Color.WHITE)
                .text(message)
                .fadeColor(Color.DKGRAY).build();
        dialog.show();
    }

    //取消加载框
    public void dismissLoading() {
        // Safe to call before any showLoading, or twice; it only closes a dialog that exists and
        // is still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A check of 1 runs the chat permission check; any other value fetches the target's QQ/WeChat
     * through checkQQWXAuth. Both use the "uc_message" permission name.
     */
    private void check(SearchEntity item, int check) {
        if (check == 1) {
            UserInfoUtils.checkUserAuth((BaseActivity) mContext, "uc_message", new UserInfoUtils.UserAuthCallBack() {
                @Override
                public void isAuthorized(QQWXEntity qqWXEntity) {
                    // LiaoTianActivity receives the target uid as senduid and the nickname as
                    // name.
                    Intent intent = new Intent(mContext, LiaoTianActivity.class);
                    intent.putExtra("senduid", item.getUid());
                    intent.putExtra("name", item.getNickname());
                    mContext.startActivity(intent);
                }

                @Override
                public void isDenied(boolean isBlock, String msg) {
                    // When blocked, the server's message is shown; otherwise the user is sent to
                    // buy at VipListActivity index 0.
                    if (isBlock) {
                        ToastUtil.show(msg);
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
                public void isAuthorized(QQWXEntity qqWXEntity) {
                    // The dialog needs the returned entity; a null result shows a failure toast
                    // instead.
                    if (qqWXEntity != null) {
                        new QQWXDialog(mContext, qqWXEntity.getQq(), qqWXEntity.getWx()).show();
                    } else {
                        ToastHUD.showLong(mContext, "获取数据失败");
                    }
                }

                @Override
                public void isDenied(boolean isBlock, String msg) {
                    if (isBlock) {
                        ToastUtil.show(msg);
                    } else {
                        Intent intent = new Intent(mContext, VipListActivity.class);
                        // A non-blocking denial for contact details opens the VIP list at index 1.
                        intent.putExtra("permission_index", 1);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
