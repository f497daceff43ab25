/*
 * Renders a mixed message list with two row kinds, chosen by each SearchEntity's item type: type 1
 * is a conversation with another user and type 2 is a system notice. Each time a type 1 row is
 * bound, the signed-in user from UserManager decides whether the avatar is blurred and whether the
 * lock views show. Each tap on a type 1 row routes the user to login, profile completion, the VIP
 * list or the requested screen. Chat and contact requests go through check, which asks
 * UserInfoUtils for the permission and acts in its callbacks.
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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.QQWXEntity;
import com.talratix.yiaizhiming_android.entity.SearchEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.LiaoTianActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.XiTongXiaoXiActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.DateUtils;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastHUD;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.util.UserInfoUtils;
import com.talratix.yiaizhiming_android.view.QQWXDialog;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;

import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.joda.time.LocalDateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;

public class MyMessageAdapter extends BaseMultiItemQuickAdapter<SearchEntity, BaseViewHolder> {

    /**
     * Holds the dialog from the latest showLoading call so that dismissLoading can close it. Each
     * showLoading call replaces this reference.
     */
    private ACProgressFlower dialog;

    public MyMessageAdapter(List<SearchEntity> data) {
        super(data);
        // convert binds only these two type values; type 1 uses the conversation layout and type 2
        // the system notice layout.
        addItemType(1, R.layout.item_mymessage);
        addItemType(2, R.layout.search_xitong_item_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchEntity item) {
        switch (item.getItemType()) {
            case 1:
                // A null birthday shows a placeholder age instead of being parsed.
                if (item.getBirthday() != null) {
                    // Age is the whole calendar years since the birthday: born 2000-06-01, viewed
                    // 2024-05-31 gives 23. A birthday not in yyyy-MM-dd format throws.
                    long birthTimeLong = LocalDateTime.parse(item.getBirthday(), DateTimeFormat.forPattern("yyyy-MM-dd")).toDate().getTime();
                    Date date = LocalDateTime.now().toDate();
                    long times = date.getTime();
                    long year = Years.yearsBetween(new LocalDateTime(birthTimeLong), new LocalDateTime(times)).getYears();
                    helper.setText(R.id.nianJiText, String.valueOf((int) year) + "岁");
                } else {
                    helper.setText(R.id.nianJiText, "——岁");
                }
                helper.setText(R.id.nickNameText, item.getNickname());
                helper.setText(R.id.shenGaoText, item.getHeight() + "cm");
                helper.setText(R.id.diZhiText, item.getCityName());
                helper.setText(R.id.shouRuText, item.getIncome());
                // VIP grade badge
                int grade = -1;
                // Grades 1 to 4 map to badge icons. Any other grade leaves grade at -1, which
                // hides the badge. For example, grade 3 shows vip_03_l and grade 0 hides the view.
                if (item.getGrades().getGrade() == 1) {
                    grade = R.mipmap.vip_01_l;
                } else if (item.getGrades().getGrade() == 2) {
                    grade = R.mipmap.vip_02_l;
                } else if (item.getGrades().getGrade() == 3) {
                    grade = R.mipmap.vip_03_l;
                } else if (item.getGrades().getGrade() == 4) {
                    grade = R.mipmap.vip_04_l;
                }
                if (grade != -1) {
                    helper.setGone(R.id.messageitem_vipgrade, true);
                    helper.setImageResource(R.id.messageitem_vipgrade, grade);
                } else {
                    helper.setGone(R.id.messageitem_vipgrade, false);
                }

                // Only unread rows show a count, and it is capped: a total of "150" displays "99"
                // and a total of "7" displays "7". The total must be a numeric string here because
                // it is parsed. Read rows show an empty count.
                if (item.getReaded().equals("0")) { //0未读 1已读
                    if (Integer.parseInt(item.getTotal()) > 99) {
                        helper.setText(R.id.numberText, "99");
                    } else {
                        helper.setText(R.id.numberText, item.getTotal());
                    }
                } else {
                    helper.setText(R.id.numberText, "");
                }
                // The lock overlay, the unlock button and its divider are shown when the signed-in
                // user lacks the "uc_message" permission and hidden when the user has it. These
                // calls read UserManager.getUser() without a null check, so a signed-in user is
                // expected at bind time.
                helper.setGone(R.id.headimage_lock, !UserManager.getUser().getGrades().isPermissionAuthorized("uc_message"));
                helper.setGone(R.id.unlock, !UserManager.getUser().getGrades().isPermissionAuthorized("uc_message"));
                helper.setGone(R.id.unlock_divider, !UserManager.getUser().getGrades().isPermissionAuthorized("uc_message"));
                // The unlock button always opens the VIP list at permission index 0, the same
                // index used when a chat request is denied.
                helper.getView(R.id.unlock).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent2 = new Intent(mContext, VipListActivity.class);
                        intent2.putExtra("permission_index", 0);
                        mContext.startActivity(intent2);
                    }
                });
                //头像显示
                if (UserManager.getUser().getGrades().isPermissionAuthorized("uc_message")) {
                    // With the permission, the photo loads unaltered at immediate priority, and
                    // the default image serves both as placeholder and as error fallback.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.dsx_yx_bitmap)
                            .error(R.mipmap.dsx_yx_bitmap)
                            .priority(Priority.IMMEDIATE);
                    Glide.with(mContext).asBitmap().apply(options)
                            .load(item.getPhoto())
                            .into((ImageView) helper.getView(R.id.headImage));

                } else {

                    // Without the permission, the same photo is blurred with radius 25 and
                    // sampling 1, so the avatar cannot be recognised.
                    RequestOptions options = new RequestOptions()
                            .transform(new BlurTransformation(25, 1))
                            .placeholder(R.mipmap.dsx_yx_bitmap)
                            .error(R.mipmap.dsx_yx_bitmap)
                            .priority(Priority.IMMEDIATE);
                    Glide.with(mContext).asBitmap().apply(options)
                            .load(item.getPhoto())
                            .into((ImageView) helper.getView(R.id.headImage));
                }
                // On a row tap, a missing user goes to login with a toast, and an incomplete
                // profile (iscomplete "0") opens ZiLiaoDialog. Otherwise an authorized user opens
                // the profile details with the other user's uid and sex, and an unauthorized user
                // goes to the VIP list at index 0. The login and profile checks are repeated at
                // the start of every click handler below.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserManager.getUser() == null) {
                            LoginUtils.toLoginActivity((BaseActivity) mContext);
                            ToastHUD.showLong(mContext, R.string.need_to_land);
                        } else {

                            if (UserManager.getUser().getIscomplete().equals("0")) {
                                new ZiLiaoDialog(mContext).show();
                            } else {
                                if (UserManager.getUser().getGrades().isPermissionAuthorized("uc_message")) {
                                    Intent intent = new Intent(mContext, ShowDetailsActivity.class);
                                    intent.putExtra("uid", item.getUid());
                                    intent.putExtra("sex", item.getSex());
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent2 = new Intent(mContext, VipListActivity.class);
                                    intent2.putExtra("permission_index", 0);
                                    mContext.startActivity(intent2);
                                }
                            }
                        }
                    }
                });
                // The contact layout, contact text and contact icon repeat the same logic. Each
                // refuses the user's own uid and same-sex pairs with toasts, then calls check with
                // index 2 to request the QQ/WeChat details.
                helper.getView(R.id.lianXiLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (UserManager.getUser() == null) {
                            LoginUtils.toLoginActivity((BaseActivity) mContext);
                            ToastHUD.showLong(mContext, R.string.need_to_land);

                        } else {
                            if (UserManager.getUser().getIscomplete().equals("0")) {
                                new ZiLiaoDialog(mContext).show();
                            } else {
                                if (item.getUid().equals(UserManager.getUser().getUid())) {
                                    ToastHUD.showLong(mContext, R.string.follow_no);
                                } else if (item.getSex().equals(UserManager.getUser().getSex())) {
                                    ToastHUD.showLong(mContext, R.string.samesex_qqweixin);
                                } else {
                                    check(item, 2);
                                }
                            }
                        }
                    }
                });
                helper.getView(R.id.wxqq_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserManager.getUser() == null) {
                            LoginUtils.toLoginActivity((BaseActivity) mContext);
                            ToastHUD.showLong(mContext, R.string.need_to_land);

                        } else {
                            if (UserManager.getUser().getIscomplete().equals("0")) {
                                new ZiLiaoDialog(mContext).show();
                            } else {
                                if (item.getUid().equals(UserManager.getUser().getUid())) {
                                    ToastHUD.showLong(mContext, R.string.follow_no);
                                } else if (item.getSex().equals(UserManager.getUser().getSex())) {
                                    ToastHUD.showLong(mContext, R.string.samesex_qqweixin);
                                } else {
                                    check(item, 2);
                                }
                            }
                        }
                    }
                });
                helper.getView(R.id.wxqq_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserManager.getUser() == null) {
                            LoginUtils.toLoginActivity((BaseActivity) mContext);
                            ToastHUD.showLong(mContext, R.string.need_to_land);

                        } else {
                            if (UserManager.getUser().getIscomplete().equals("0")) {
                                new ZiLiaoDialog(mContext).show();
                            } else {
                                if (item.getUid().equals(UserManager.getUser().getUid())) {
                                    ToastHUD.showLong(mContext, R.string.follow_no);
                                } else if (item.getSex().equals(UserManager.getUser().getSex())) {
                                    ToastHUD.showLong(mContext, R.string.samesex_qqweixin);
                                } else {
                                    check(item, 2);
                                }
                            }
                        }
                    }
                });
                // The chat label is fixed text. Its handler runs the same checks but shows the
                // chat same-sex toast and calls check with index 1.
                helper.setText(R.id.liaoTianText, "查看消息");
                View.OnClickListener onclick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserManager.getUser() == null) {
                            LoginUtils.toLoginActivity((BaseActivity) mContext);
                            ToastHUD.showLong(mContext, R.string.need_to_land);
                        } else {
                            if (UserManager.getUser().getIscomplete().equals("0")) {
                                new ZiLiaoDialog(mContext).show();
                            } else {
                                if (item.getUid().equals(UserManager.getUser().getUid())) {
                                    ToastHUD.showLong(mContext, R.string.follow_no);
                                } else if (item.getSex().equals(UserManager.getUser().getSex())) {
                                    ToastHUD.showLong(mContext, R.string.samesex_liaotian);
                                } else {
                                    check(item, 1);
                                }
                            }
                        }
                    }
                };
                // A tap on the label or on the unread count opens the chat, so one listener
                // instance serves both views.
                helper.getView(R.id.liaoTianText).setOnClickListener(onclick);
                helper.getView(R.id.numberText).setOnClickListener(onclick);
                // shiMingView is selected only when ispu equals 1, while shouJiView is selected on
                // every row.
                helper.getView(R.id.shiMingView).setSelected(item.getIspu() == 1 ? true : false);
                helper.getView(R.id.shouJiView).setSelected(true);

                // When isshow is null, dsxView keeps whatever selected state the reused view
                // already had.
                if (item.getIsshow() != null) {
                    helper.getView(R.id.dsxView).setSelected(item.getIsshow().equals("1") ? true : false);
                }
                // good is true for grades 1 to 4 or when isrealcheck is 1. For example, grade 0
                // with isrealcheck 1 selects zhiFuView, and grade 0 with isrealcheck 0 does not.
                boolean good = ((item.getGrades().getGrade() == 1) || (item.getGrades().getGrade() == 2) || (item.getGrades().getGrade() == 3) || (item.getGrades().getGrade() == 4) || (item.getIsrealcheck() == 1)) ? true : false;
                helper.getView(R.id.zhiFuView).setSelected(good);
                break;

            // System notice rows show the unread total without the 99 cap used on conversation
            // rows, and hide the count view entirely once the row is read.
            case 2:
                helper.setText(R.id.nickNameText, item.getNickname());
                if (item.getReaded().equals("0")) { //0未读 1已读
                    helper.setGone(R.id.numberText, true);
                    helper.setText(R.id.numberText, item.getTotal());
                } else {

                    helper.setGone(R.id.numberText, false);
                }
                helper.setText(R.id.content, item.getContent());
                helper.setText(R.id.timeText, DateUtils.getStrTime(item.getAddtime()));
                RequestOptions options = new RequestOptions()
                        .circleCrop();
                // The avatar is the bundled system notice image, circle-cropped, whatever the item
                // holds.
                Glide.with(mContext).load(R.mipmap.systemnotice)
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.headImage));
                // A tap on a notice row opens the system message screen with no extras and no
                // login check.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, XiTongXiaoXiActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }


    /**
     * Builds and shows a new progress dialog with the given text, converting 15sp and 15dp to
     * pixels for text size and margin. Close it with dismissLoading. If showLoading is called
     * twice, only the second dialog stays referenced.
     */
    public void showLoading(String message) {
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

    public void dismissLoading() {
        // Does nothing if showLoading was never called or the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Index 1 requests the chat permission and opens LiaoTianActivity on success. Any other index
     * requests the QQ/WeChat contact for the item's uid. In both cases a network error shows the
     * returned message, and any other denial opens the VIP list, at permission index 0 for chat
     * and 1 for contact.
     */
    private void check(final SearchEntity item, int index) {
        if (index == 1) {
            UserInfoUtils.checkUserAuth((BaseActivity) mContext, "uc_message", new UserInfoUtils.UserAuthCallBack() {
                @Override
                public void isAuthorized(QQWXEntity entity) {
                    // The chat screen receives the other user's uid as senduid and their nickname
                    // as name.
                    Intent intent = new Intent(mContext, LiaoTianActivity.class);
                    intent.putExtra("senduid", item.getUid());
                    intent.putExtra("name", item.getNickname());
                    mContext.startActivity(intent);
                }

                @Override
                public void isDenied(boolean isNetworkError, String message) {
                    if (isNetworkError) {
                        ToastUtil.show(message);
                    } else {
                        Intent intent2 = new Intent(mContext, VipListActivity.class);
                        intent2.putExtra("permission_index", 0);
                        mContext.startActivity(intent2);
                    }
                }
            });
        } else {
            UserInfoUtils.checkQQWXAuth((BaseActivity) mContext, "uc_message", item.getUid(), new UserInfoUtils.UserAuthCallBack() {
                @Override
                public void isAuthorized(QQWXEntity entity) {
                    // A success result with no entity shows a failure toast instead of the contact
                    // dialog.
                    if (entity != null) {
                        QQWXDialog qqwxDialog = new QQWXDialog(mContext, entity.getQq(), entity.getWx());
                        qqwxDialog.show();
                    } else {
                        ToastHUD.showLong(mContext, "获取数据失败");
                    }
                }

                @Override
                public void isDenied(boolean isNetworkError, String message) {
                    if (isNetworkError) {
                        ToastUtil.show(message);
                    } else {
                        Intent intent = new Intent(mContext, VipListActivity.class);
                        intent.putExtra("permission_index", 1);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
