/*
 * Binds one SearchEntity profile into each item_search row. It shows the age from the birth year,
 * height, city, income, status badges and a circular Glide avatar. Each row has three click paths:
 * the whole row opens the profile detail screen, the chat text and the contact layout. Before
 * anything opens, each path checks login, the profile-complete flag (not on the chat path),
 * whether the row is the viewer's own, and same-sex pairs (not on the row path). Chat and contact
 * then call check(), which asks UserInfoUtils for permission. Depending on the answer it opens
 * chat, shows a QQ/WeChat dialog or opens the VIP purchase screen.
 */
package com.talratix.yiaizhiming_android.ui.dsx_vip;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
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
import com.donkingliang.labels.LabelsView;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.QQWXEntity;
import com.talratix.yiaizhiming_android.entity.SearchEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.LiaoTianActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.main.adapter.LabelsAdapter;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.FormatUtil;
import com.talratix.yiaizhiming_android.util.GlideCircleTransform;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastHUD;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.util.UserInfoUtils;
import com.talratix.yiaizhiming_android.view.QQWXDialog;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MeYaoQingAdapter extends BaseQuickAdapter<SearchEntity, BaseViewHolder> {

    RecyclerView labelsRecyclerView;
    LabelsView labelsView;
    List<String> list;
    /**
     * Both fields are rewritten on every convert call, so they only carry values between the lines
     * of one bind.
     */
    private int year, endYear;
    ArrayList<String> label;
    LabelsAdapter adapter;

    public MeYaoQingAdapter(List<SearchEntity> data) {
        super(R.layout.item_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchEntity item) {
        label = new ArrayList<>();

        // The current year comes from android.text.format.Time set to now.
        Time t = new Time();
        t.setToNow();
        year = t.year;
        SimpleDateFormat s = new SimpleDateFormat("yyyy");
        try {
            // Only the year of the birthday is kept. If parsing throws, the catch leaves endYear
            // at the value set by the previously bound row.
            endYear = Integer.parseInt(s.format(FormatUtil.stringToDate(item.getBirthday(), "yyyy-MM-dd")));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        helper.setText(R.id.nickNameText, item.getNickname());
        // Age is a plain year difference, ignoring month and day. A birth year 30 years before now
        // shows "30岁" even if the birthday has not yet come this year.
        helper.setText(R.id.nianJiText, (year - endYear) + "岁");
        helper.setText(R.id.shenGaoText, item.getHeight() + "cm");
        helper.setText(R.id.diZhiText, item.getCityName());
        helper.setText(R.id.shouRuText, item.getIncome());
        // This list never shows numberText.
        helper.getView(R.id.numberText).setVisibility(View.GONE);

        // Both branches set the state, because view holders are recycled and may still carry the
        // last row's selection.
        if (item.getIspu() == 1) {
            helper.getView(R.id.shiMingView).setSelected(true);
        } else {
            helper.getView(R.id.shiMingView).setSelected(false);
        }

        // The phone badge is selected for every row, whatever the item holds.
        helper.getView(R.id.shouJiView).setSelected(true);

        // When isshow is null, dsxView keeps whatever state the recycled holder had.
        if (item.getIsshow() != null) {
            if (item.getIsshow().equals("1")) {
                helper.getView(R.id.dsxView).setSelected(true);
            } else {
                helper.getView(R.id.dsxView).setSelected(false);
            }
        }

        boolean isPaid = false;
        // The paid badge is on for grade 1 to 4, or when isrealcheck is 1. For example, grade 0
        // with isrealcheck 1 is selected, and grade 5 with isrealcheck 0 is not.
        if (item.getGrades().getGrade() == 1 || item.getGrades().getGrade() == 2 || item.getGrades().getGrade() == 3 || item.getGrades().getGrade() == 4 || item.getIsrealcheck() == 1) {
            isPaid = true;
        }
        helper.getView(R.id.zhiFuView).setSelected(isPaid);

        // The image is centre-cropped before the circle transform, and the same mipmap is used
        // while loading and on failure.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.mipmap.dsx_yx_bitmap)
                .error(R.mipmap.dsx_yx_bitmap)
                .priority(Priority.HIGH);

        Glide.with(mContext)
                .asBitmap()
                .apply(options)
                .load(item.getPhoto())
                .into((ImageView) helper.getView(R.id.headImage));

        // On a row tap, a logged-out user gets a toast and the login screen. An iscomplete of "0"
        // opens ZiLiaoDialog. The viewer's own row gets follow_no. Any other row opens
        // ShowDetailsActivity with uid, sex and isfavor.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getUser() != null) {
                    if (UserManager.getUser().getIscomplete().equals("0")) {
                        ZiLiaoDialog ziLiaoDialog = new ZiLiaoDialog(mContext);
                        ziLiaoDialog.show();
                    } else {
                        if (item.getUid().equals(UserManager.getUser().getUid())) {
                            ToastHUD.showLong(mContext, R.string.follow_no);
                        } else {
                            Intent intent = new Intent(mContext, ShowDetailsActivity.class);
                            intent.putExtra("uid", item.getUid());
                            intent.putExtra("sex", item.getSex());
                            intent.putExtra("isfavor", item.getIsfavor());
                            mContext.startActivity(intent);
                        }

                    }
                } else {
                    ToastHUD.showLong(mContext, R.string.need_to_land);
                    // The host context must be a BaseActivity, or this cast throws
                    // ClassCastException.
                    LoginUtils.toLoginActivity((BaseActivity) mContext);
                }
            }
        });

        // The chat button does not look at iscomplete. It blocks the viewer's own row and same-sex
        // pairs, then asks check() for message permission (authType 1).
        helper.getView(R.id.liaoTianText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getUser() == null) {
                    ToastHUD.showLong(mContext, R.string.need_to_land);
                    LoginUtils.toLoginActivity((BaseActivity) mContext);
                } else if (item.getUid().equals(UserManager.getUser().getUid())) {
                    ToastHUD.showLong(mContext, R.string.follow_no);
                } else if (item.getSex().equals(UserManager.getUser().getSex())) {

                    ToastHUD.showLong(mContext, R.string.samesex_liaotian);
                } else {
                    check(item, 1);
                }
            }
        });

        // The contact layout repeats the row's login and profile-complete checks, adds the
        // same-sex check, and asks check() with authType 2.
        helper.getView(R.id.lianXiLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getUser() != null) {
                    if (UserManager.getUser().getIscomplete().equals("0")) {
                        ZiLiaoDialog ziLiaoDialog = new ZiLiaoDialog(mContext);
                        ziLiaoDialog.show();
                    } else {
                        if (item.getUid().equals(UserManager.getUser().getUid())) {
                            ToastHUD.showLong(mContext, R.string.follow_no);
                        } else if (item.getSex().equals(UserManager.getUser().getSex())) {
                            ToastHUD.showLong(mContext, R.string.samesex_qqweixin);
                        } else {
                            check(item, 2);
                        }
                    }
                } else {
                    ToastHUD.showLong(mContext, R.string.need_to_land);
                    LoginUtils.toLoginActivity((BaseActivity) mContext);
                }
            }
        });

    }

    /**
     * One dialog is shared. showLoading replaces the reference each call, and dismissLoading only
     * dismisses it while it is showing.
     */
    private ACProgressFlower dialog;

    public void showLoading(String title) {
        dialog = new ACProgressFlower.Builder(mContext)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY)
                .isTextExpandWidth(true)
                .textSize(SizeUtils.sp2px(15))
                .textMarginTop(SizeUtils.dp2px(15))
                .text(title).build();
        dialog.show();
    }

    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * authType 1 takes the chat branch, and any other value takes the contact branch. Both send
     * "uc_message" as the permission key.
     */
    private void check(SearchEntity item, int authType) {
        if (authType == 1) {
            //私信
            UserInfoUtils.checkUserAuth((BaseActivity) mContext, "uc_message", new UserInfoUtils.UserAuthCallBack() {
                        @Override
                        public void isAuthorized(QQWXEntity entity) {
                            // Once authorized, chat opens with the other user's uid as senduid and
                            // their nickname.
                            Intent intent = new Intent(mContext, LiaoTianActivity.class);
                            intent.putExtra("senduid", item.getUid());
                            intent.putExtra("name", item.getNickname());
                            mContext.startActivity(intent);

                        }

                        @Override
                        public void isDenied(boolean hasControl, String msg) {
                            // If hasControl is true, only the service's message is shown.
                            // Otherwise the VIP list opens at permission_index 0, the chat
                            // permission.
                            if (hasControl) {
                                ToastUtil.show(msg);
                            } else {
                                //发起支付
                                Intent intent = new Intent(mContext, VipListActivity.class);
                                intent.putExtra("permission_index", 0);
                                mContext.startActivity(intent);
                            }
                        }
                    });
        } else {
            //联系方式
            UserInfoUtils.checkQQWXAuth((BaseActivity) mContext,"uc_message", item.getUid(), new UserInfoUtils.UserAuthCallBack() {
                        @Override
                        public void isAuthorized(QQWXEntity entity) {
                            // Even when authorized, a null entity has no QQ or WeChat to show, so
                            // a failure toast appears instead.
                            if (entity != null) {
                                QQWXDialog qqwxDialog = new QQWXDialog(mContext, entity.getQq(), entity.getWx());
                                qqwxDialog.show();
                            } else {
                                ToastHUD.showLong(mContext, "获取数据失败");
                            }

                        }

                        @Override
                        public void isDenied(boolean hasControl, String msg) {
                            if (hasControl) {
                                ToastUtil.show(msg);
                            } else {
                                // Being denied contact details without control opens the VIP list
                                // at permission_index 1, not 0 as chat does.
                                Intent intent = new Intent(mContext, VipListActivity.class);
                                intent.putExtra("permission_index", 1);
                                mContext.startActivity(intent);
                            }
                        }
                    });
        }
    }
}
