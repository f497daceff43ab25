/*
 * Drives the profile tab. It first fills the bound views from the user cached in UserManager, then
 * lets server data that arrives as a GetMeEvent overwrite the counters, avatar, VIP badge and QQ
 * group values. initView binds the views, registers with EventBus, draws the cached state and asks
 * MainActivity to fetch fresh data; onHiddenChanged repeats the last two steps each time the tab
 * is shown again, and onDestroyView undoes the registration and the binding. Other subscribers
 * patch single areas after wallet, photo, profile or login changes. Most taps in onClick require a
 * logged-in user, and many also a complete profile, before opening a screen or starting a network
 * request that parses a lenient JSON reply.
 */
package com.talratix.yiaizhiming_android.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.base.BaseFragment;
import com.talratix.yiaizhiming_android.base.DanshenApplication;
import com.talratix.yiaizhiming_android.entity.DataDetailsEntity;
import com.talratix.yiaizhiming_android.entity.GetMeEvent;
import com.talratix.yiaizhiming_android.entity.LoginEvent;
import com.talratix.yiaizhiming_android.entity.PhotoChangedEvent;
import com.talratix.yiaizhiming_android.entity.WalletRefreshEvent;
import com.talratix.yiaizhiming_android.entity.ZiLiaoEvent;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.DanShenXiuActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.DanShenXiuShowActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.WebDanshenxiuActivity;
import com.talratix.yiaizhiming_android.ui.dsx_vip.MyWalletActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.tuiguang.JiaMengActivity;
import com.talratix.yiaizhiming_android.ui.tuiguang.TuiGuangQRCodeActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataOneActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.FollowActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MakeCardRegistActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.ManagerUserActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MeImageActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MeMessageActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.SeeMeActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.SettingsActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.ZiLiaoEditActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastHUD;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.RenzhengDialog;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row of the layout is bound by ButterKnife and routed to the single onClick below, so a new
 * row needs both a BindView field and a case in that switch.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the ButterKnife binding made in initView; it is released in onDestroyView, after which
     * the bound view fields are cleared.
     */
    Unbinder unbinder;
    @BindView(R.id.headerImageView)
    ImageView headerImageView;
    @BindView(R.id.headerTextView)
    TextView headerTextView;
    @BindView(R.id.incompleteText)
    TextView incompleteText;
    @BindView(R.id.dataLayout)
    LinearLayout dataLayout;
    @BindView(R.id.guanZhuText)
    TextView guanZhuText;
    @BindView(R.id.guanzhuLayout)
    LinearLayout guanzhuLayout;
    @BindView(R.id.moneyText)
    TextView moneyText;
    @BindView(R.id.moneyLayout)
    LinearLayout moneyLayout;
    @BindView(R.id.messageNumber)
    TextView messageNumber;
    @BindView(R.id.messageLayout)
    LinearLayout messageLayout;
    @BindView(R.id.lookNumber)
    TextView lookNumber;
    @BindView(R.id.seeMeLayout)
    LinearLayout seeMeLayout;
    @BindView(R.id.sheZhiIco)
    ImageView sheZhiIco;
    /**
     * The field name differs from its view id, and onClick switches on the id R.id.tuiGuang, not
     * on this field.
     */
    @BindView(R.id.tuiGuang)
    LinearLayout tuiGunag;
    @BindView(R.id.renzhengLayout)
    LinearLayout renzhengLayout;
    @BindView(R.id.danshenxiuLayout)
    LinearLayout danshenxiuLayout;
    @BindView(R.id.tuiguangqrcodeLayout)
    LinearLayout tuiguangqrcodeLayout;
    @BindView(R.id.feedbackLayout)
    LinearLayout feedbackLayout;
    /**
     * Both dividers are shown or hidden together with their layouts in initView, so the list keeps
     * no stray separators when the agent rows are gone.
     */
    @BindView(R.id.makecardDivider)
    View makecardDivider;
    @BindView(R.id.managecardsDivider)
    View managecardsDivider;
    @BindView(R.id.makecardLayout)
    LinearLayout makecardLayout;
    @BindView(R.id.managecardsLayout)
    LinearLayout managecardsLayout;

    //相册
    @BindView(R.id.meImageLayout)
    LinearLayout meImageLayout;
    @BindView(R.id.photoState)
    TextView photoState;

    //VIP
    @BindView(R.id.vipLayout)
    LinearLayout vipLayout;
    @BindView(R.id.vipIcon)
    ImageView vipIcon;
    @BindView(R.id.vipState)
    TextView vipState;

    //认证
    @BindView(R.id.renzhengState)
    TextView renzhengState;

    //资料
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.nianJiText)
    TextView nianJiText;
    @BindView(R.id.shenGaoText)
    TextView shenGaoText;
    @BindView(R.id.diZhiText)
    TextView diZhiText;
    @BindView(R.id.qqQun)
    LinearLayout qqQunLayout;
    @BindView(R.id.qqxiqunfragment_qqcrowdnum)
    TextView qqCrowdnum;
    @BindView(R.id.crowdnum)
    TextView crowdnum;
    @BindView(R.id.versionView)
    TextView versionView;

    /**
     * Set only by onGetMe and cleared on the logged-out path of refreshUI; while it is null or
     * empty, a tap on the QQ row goes to MainActivity.gotoQQFragment instead of joining a group.
     */
    private String crowdNum;
    /**
     * Key passed to joinQQGroup; it stays null until the first onGetMe with a non-null entity has
     * run.
     */
    private String Key_android;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout parameters in the XML are not applied
        // by this call; the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        // Binding must come before anything below, because refreshUI and the listener setup read
        // the bound fields.
        unbinder = ButterKnife.bind(this, view);

        // Registered here and unregistered in onDestroyView, so there is one registration per
        // created view and no subscriber runs once the views are unbound.
        EventBus.getDefault().register(this);

        // Draws the cached user at once, so the page is filled before the fetch started on the
        // next line replies.
        refreshUI();

        ((MainActivity) getActivity()).getMe();

        qqQunLayout.setOnClickListener(this);
        seeMeLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        sheZhiIco.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        incompleteText.setOnClickListener(this);
        headerImageView.setOnClickListener(this);
        meImageLayout.setOnClickListener(this);
        guanzhuLayout.setOnClickListener(this);
        tuiGunag.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        renzhengLayout.setOnClickListener(this);
        danshenxiuLayout.setOnClickListener(this);
        tuiguangqrcodeLayout.setOnClickListener(this);
        // The agent rows appear only for a user with a non-empty uid, a non-null grades object and
        // isagent equal to 1. This check runs only when the view is created, and refreshUI does
        // not repeat it, so a later login changes these rows only after the view is built again.
        if (UserManager.getUser()!=null&&!TextUtils.isEmpty(UserManager.getUser().getUid())
                && UserManager.getUser().getGrades() != null && UserManager.getUser().getGrades().getIsagent() == 1) {
            makecardLayout.setVisibility(View.VISIBLE);
            makecardDivider.setVisibility(View.VISIBLE);
            managecardsLayout.setVisibility(View.VISIBLE);
            managecardsDivider.setVisibility(View.VISIBLE);
        }else{
            makecardLayout.setVisibility(View.GONE);
            makecardDivider.setVisibility(View.GONE);
            managecardsLayout.setVisibility(View.GONE);
            managecardsDivider.setVisibility(View.GONE);
        }
        // Listeners are set in both cases because a view marked GONE receives no clicks anyway.
        makecardLayout.setOnClickListener(this);
        managecardsLayout.setOnClickListener(this);
        // The version text comes from the application object, not from the server reply.
        versionView.setText("软件版本:V" + DanshenApplication.getInstance().getVersionName());
        return view;
    }

    /**
     * Rebuilds the page from the cached UserManager user alone, with no network call. It is used
     * at view creation, when the tab is shown again, after a login, and when a GetMeEvent carries
     * no data.
     */
    private void refreshUI() {
        // The bound fields are null before bind and after unbind, so this guard keeps the method
        // from touching views that do not exist.
        if (renzhengState == null)
            return;

        // Runs first because it handles the logged-out case on its own and needs no user.
        checkRenzhengState();

        if (UserManager.getUser() != null) {
            // An iscomplete value of "0" marks an unfinished profile; in that case the prompt is
            // shown and the data block is hidden.
            if (UserManager.getUser().getIscomplete().equals("0")) {
                incompleteText.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
            } else {
                incompleteText.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
            }

            // Shows the photo count, for example "3张", or the upload hint when the album is empty.
            if (UserManager.getUser().getAlbum().size() > 0) {
                photoState.setText(UserManager.getUser().getAlbum().size() + "张");
            } else {
                photoState.setText("上传更多照片 获得更多关注");
            }
            incompleteText.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);


            // A value of -1 marks "no known grade"; any grade outside 1 to 4 leaves it unchanged
            // and hides the VIP icon and text below.
            int icon = -1;
            String name = "";
            if (UserManager.getUser().getGrades().getGrade() == 1) {
                icon = R.mipmap.vip_01_l;
                name = "白银会员";
            } else if (UserManager.getUser().getGrades().getGrade() == 2) {
                icon = R.mipmap.vip_02_l;
                name = "黄金会员";
            } else if (UserManager.getUser().getGrades().getGrade() == 3) {
                icon = R.mipmap.vip_03_l;
                name = "钻石会员";
            } else if (UserManager.getUser().getGrades().getGrade() == 4) {
                icon = R.mipmap.vip_04_l;
                name = "永久会员";
            }
            if (icon != -1) {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(icon);

                // Overtime is treated as a time in seconds, because it is compared with the
                // current time in milliseconds divided by 1000; the result is the number of
                // seconds left.
                long timeDiff = UserManager.getUser().getGrades().getOvertime() - (System.currentTimeMillis() / 1000);
                // The cast applies to timeDiff before the division, so this is integer division of
                // whole seconds by 86400, the number of seconds in a day. For example, 172801
                // seconds gives 2.
                int a = (int) timeDiff / (24 * 3600);
                // Continuing the example, 172801 % 2 is 1, so a becomes 3. An expired membership
                // gives a of zero or below, which skips the increment and is shown as it is.
                if (a > 0 && timeDiff % a > 0) {
                    a = a + 1;
                }
                vipState.setVisibility(View.VISIBLE);
                vipState.setText(name + "    剩余" + a + "天");
            } else {
                vipIcon.setVisibility(View.GONE);
                vipState.setVisibility(View.GONE);
                vipState.setText(null);
            }


            nameText.setText(UserManager.getUser().getNickname());
            // Age is the number of whole years between the birthday and now. A birthday one day
            // short of its 24th anniversary gives 23. A birthday string that does not match
            // yyyy-MM-dd makes the Joda parse throw IllegalArgumentException.
            if (UserManager.getUser().getBirthday() != null) {
                // The round trip through java.util.Date and milliseconds uses the device's default
                // time zone, both here and for the current time on the next line.
                long birthTime = LocalDateTime.parse(UserManager.getUser().getBirthday(), DateTimeFormat.forPattern("yyyy-MM-dd")).toDate().getTime();
                long nowTime = LocalDateTime.now().toDate().getTime();
                int age = Years.yearsBetween(new LocalDateTime(birthTime), new LocalDateTime(nowTime)).getYears();
                nianJiText.setText(age + "岁");
            } else {
                nianJiText.setText("--岁");
            }
            // Height is shown with a cm suffix, so a missing height shows as "nullcm".
            shenGaoText.setText(UserManager.getUser().getHeight() + "cm");
            diZhiText.setText(UserManager.getUser().getCityName());

            headerTextView.setText("修改资料");

            String url = UserManager.getUser().getPhoto();
            // Disk caching is turned off, so a new photo stored under the same URL is fetched
            // again and not served from disk. A null or failing URL shows the default portrait
            // through the error drawable.
            RequestOptions options = new RequestOptions().centerCrop()
                    .placeholder(R.mipmap.head_portrait)
                    .error(R.mipmap.head_portrait)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // Glide.with(this) ties the request to the fragment's lifecycle, so it stops when the
            // fragment is destroyed.
            Glide.with(this).load(url).apply(options).into(headerImageView);
        } else {
            // Logged-out state: every counter, name and badge is cleared, and crowdNum is reset so
            // the QQ row falls back to gotoQQFragment.
            headerTextView.setText("点击登录");
            messageNumber.setVisibility(View.GONE);
            lookNumber.setVisibility(View.GONE);
            incompleteText.setVisibility(View.GONE);
            dataLayout.setVisibility(View.GONE);
            vipIcon.setVisibility(View.GONE);
            vipState.setVisibility(View.GONE);
            headerImageView.setImageResource(R.mipmap.head_portrait);
            guanZhuText.setText(null);
            moneyText.setText(null);
            messageNumber.setText(null);
            lookNumber.setText(null);
            qqCrowdnum.setText("QQ群");
            crowdNum = null;
            crowdnum.setText(null);
            nameText.setText(null);
        }
    }

    /**
     * Fragments switched with hide and show do not get onResume, so this callback is where the tab
     * refreshes when it becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The cached state is redrawn first, and the server fetch on the next line may then
            // overwrite it through onGetMe.
            refreshUI();
            ((MainActivity) getActivity()).getMe();
        }
    }

    /**
     * Updates only the album row. It uses the same text rules as refreshUI, so a count of zero
     * shows the upload hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoChanged(PhotoChangedEvent event) {
        if (event.getCount() > 0) {
            photoState.setText(event.getCount() + "张");
        } else {
            photoState.setText("上传更多照片 获得更多关注");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding means no event handler can run against views that have
        // just been cleared.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Nothing to load here; the data arrives through initView and the EventBus subscribers.
     */
    @Override
    protected void initData() {

    }


    /**
     * Most rows share one gate. With no user, a toast is shown and the login screen opens; with
     * iscomplete "0", a ZiLiaoDialog is shown; otherwise the target activity opens. Settings, the
     * agent card rows and the header avatar skip the toast, and some rows skip the profile check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Settings opens without any login or profile check.
            case R.id.sheZhiIco:
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                getActivity().startActivity(intent);

                break;
            case R.id.guanzhuLayout:
                if (UserManager.getUser() != null) {
                    if (UserManager.getUser().getIscomplete().equals("0")) {
                        ZiLiaoDialog ziLiaoDialog = new ZiLiaoDialog(getActivity());
                        ziLiaoDialog.show();
                    } else {
                        startActivity(new Intent(getActivity(), FollowActivity.class));
                    }
                } else {
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                    LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                }

                break;
            case R.id.messageLayout:
                if (UserManager.getUser() != null) {
                    if (UserManager.getUser().getIscomplete().equals("0")) {
                        ZiLiaoDialog ziLiaoDialog = new ZiLiaoDialog(getActivity());
                        ziLiaoDialog.show();
                    } else {
                        startActivity(new Intent(getActivity(), MeMessageActivity.class));
                    }
                } else {
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                    LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                }

                break;
            case R.id.seeMeLayout:
                if (UserManager.getUser() != null) {
                    if (UserManager.getUser().getIscomplete().equals("0")) {
                        ZiLiaoDialog ziLiaoDialog = new ZiLiaoDialog(getActivity());
                        ziLiaoDialog.show();
                    } else {
                        startActivity(new Intent(getActivity(), SeeMeActivity.class));
                    }
                } else {
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                    LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                }

                break;
            // Unlike the other rows, an incomplete profile here opens DataOneActivity with type
            // "Mine" instead of the dialog, and a missing user goes straight to login without a
            // toast.
            case R.id.headerImageView:
                if (UserManager.getUser() != null) {
                    if (UserManager.getUser().getIscomplete().equals("0")) {
                        Intent intent1 = new Intent(getActivity(), DataOneActivity.class);
                        intent1.putExtra("type", "Mine");
                        startActivity(intent1);
                    } else {
                        startActivity(new Intent(getActivity(), ZiLiaoEditActivity.class));
                    }
                } else {
                    LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                }

                break;
            case R.id.qqQun:
                // The QQ row is chosen in this order: with no group number yet, it switches to the
                // QQ tab; a user whose isJoinQQ is "1" joins directly with Key_android; any other
                // logged-in user is sent to the VIP list; a logged-out user is sent to login.
                if (TextUtils.isEmpty(crowdNum)) {
                    ((MainActivity) getActivity()).gotoQQFragment();
                } else if (UserManager.getUser() != null && UserManager.getUser().getIsJoinQQ() != null && UserManager.getUser().getIsJoinQQ().equals("1")) {
                    joinQQGroup(Key_android);
                } else {
                    if (UserManager.getUser() != null) {
                        // This reuses the intent variable declared in the settings case, since a
                        // switch body is one scope; it is assigned here before use, so nothing
                        // carries over from that case.
                        intent = new Intent(getActivity(), VipListActivity.class);
                        intent.putExtra("permission_index", 5);
                        startActivity(intent);
                    } else {
                        ToastHUD.showLong(getActivity(), R.string.need_to_land);
                        LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                    }
                }
                break;
            case R.id.meImageLayout:
                if (UserManager.getUser() != null) {
                    if (UserManager.getUser().getIscomplete().equals("0")) {
                        ZiLiaoDialog ziLiaoDialog = new ZiLiaoDialog(getActivity());
                        ziLiaoDialog.show();
                    } else {
                        startActivity(new Intent(getActivity(), MeImageActivity.class));
                    }
                } else {
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                    LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                }
                break;
            case R.id.tuiGuang:

                //推广
                if (UserManager.getUser() != null) {
                    if (UserManager.getUser().getIscomplete().equals("0")) {
                        ZiLiaoDialog ziLiaoDialog = new ZiLiaoDialog(getActivity());
                        ziLiaoDialog.show();
                    } else {
                        Intent intent1 = new Intent(getActivity(), JiaMengActivity.class);
                        getActivity().startActivity(intent1);
                    }
                } else {
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                    LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                }

                break;
            case R.id.feedbackLayout:
                // Passes the nickname and a small JSON of login time, account, uid and city to the
                // feedback SDK before opening its screen, so each report carries that context.
                if (UserManager.getUser() != null) {
                    //设置当前用户昵称或用户名
                    FeedbackAPI.setUserNick(UserManager.getUser().getNickname());
                    //传入自定义额外扩展信息
                    JSONObject appExtInfo = new JSONObject();
                    // JSONObject.put declares a checked JSONException; for these string values
                    // with fixed names it is not expected to throw, so the catch only logs.
                    try {
                        appExtInfo.put("loginTime", SPUtils.getInstance().getString("lastLoginTime"));
                        appExtInfo.put("tel", UserManager.getUser().getAccount());
                        appExtInfo.put("uid", UserManager.getUser().getUid());
                        appExtInfo.put("city", UserManager.getUser().getCityName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FeedbackAPI.setAppExtInfo(appExtInfo);
                    FeedbackAPI.openFeedbackActivity();
                } else {
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                    LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                }
                break;
            case R.id.vipLayout:
                // The VIP list is opened with permission_index -1 here, while the QQ path passes
                // 5, so the target screen receives a different index from each entry point.
                if (UserManager.getUser() != null) {
                    intent = new Intent(getActivity(), VipListActivity.class);
                    intent.putExtra("permission_index", -1);
                    startActivity(intent);
                } else {
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                    LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                }
                break;
            case R.id.renzhengLayout:
                if (UserManager.getUser() != null) {
                    // This counts real-name checked users and grades 1 to 4, while
                    // checkRenzhengState counts only grades 1 to 3, so the dialog and the row
                    // label can disagree for a grade-4 user.
                    boolean userVip = UserManager.getUser().getIsrealcheck() == 1
                            || (UserManager.getUser().getGrades().getGrade() == 1)
                            || (UserManager.getUser().getGrades().getGrade() == 2)
                            || (UserManager.getUser().getGrades().getGrade() == 3)
                            || (UserManager.getUser().getGrades().getGrade() == 4);
                    boolean photo = UserManager.getUser().getIsphoto() == 1;
                    boolean description = UserManager.getUser().getIsdescription() == 1;
                    // The dialog gets the three status flags plus a final true and decides itself
                    // what to show for each missing step.
                    RenzhengDialog renzhengDialog = new RenzhengDialog((BaseActivity) getActivity(), userVip, photo, description, true);
                    renzhengDialog.show();
                } else {
                    LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                }

                break;
            case R.id.danshenxiuLayout://单身秀
                if (UserManager.getUser() != null) {
                    if (UserManager.getUser().getIscomplete().equals("0")) {
                        ZiLiaoDialog ziLiaoDialog = new ZiLiaoDialog(getActivity());
                        ziLiaoDialog.show();
                    } else {
                        // An isShow value of "1" opens the show page; any other value, including
                        // null, opens DanShenXiuActivity.
                        if (UserManager.getUser().getIsShow() != null) {
                            if (UserManager.getUser().getIsShow().equals("1")) {
                                Intent intent2 = new Intent(getActivity(), DanShenXiuShowActivity.class);
                                getActivity().startActivity(intent2);
                            } else {
                                Intent intent2 = new Intent(getActivity(), DanShenXiuActivity.class);
                                getActivity().startActivity(intent2);
                            }
                        } else {
                            Intent intent2 = new Intent(getActivity(), DanShenXiuActivity.class);
                            startActivity(intent2);
                        }
                    }
                } else {
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                    LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                }
                break;
            // Visible only while the profile is incomplete, so a tap normally opens the
            // ZiLiaoDialog; the DataOneActivity branch runs only if the cached flag has changed
            // since the prompt was drawn.
            case R.id.incompleteText:
                if (UserManager.getUser() != null) {
                    if (UserManager.getUser().getIscomplete().equals("0")) {
                        ZiLiaoDialog ziLiaoDialog = new ZiLiaoDialog(getActivity());
                        ziLiaoDialog.show();
                    } else {
                        Intent intent1 = new Intent(getActivity(), DataOneActivity.class);
                        intent1.putExtra("type", "Mine");
                        startActivity(intent1);
                    }
                } else {
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                    LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                }

                break;
            case R.id.tuiguangqrcodeLayout:
                if (UserManager.getUser() != null) {
                    if (UserManager.getUser().getIscomplete().equals("0")) {
                        ZiLiaoDialog ziLiaoDialog = new ZiLiaoDialog(getActivity());
                        ziLiaoDialog.show();
                    } else {
                        // The QR request needs a complete profile and a logged-in user, which also
                        // guarantees that getQRCode can read the uid.
                        getQRCode();
                    }
                } else {
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                    LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                }
                break;
            case R.id.moneyLayout:
                if (UserManager.getUser() != null) {
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                } else {
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                    LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                }

                break;
            // These two rows have no gate of their own; initView only makes them visible for
            // agents.
            case R.id.makecardLayout:
                ActivityUtils.startActivity(MakeCardRegistActivity.class);
                break;
            case R.id.managecardsLayout:
                ActivityUtils.startActivity(ManagerUserActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Requests a QR code image for the current user with type 1. The request runs on the io
     * scheduler and its result is handled on the main thread; the loading text appears on
     * subscribe. On status 1 the returned image URL opens TuiGuangQRCodeActivity, and any other
     * outcome shows a failure toast.
     */
    private void getQRCode() {
        final HttpParams params = new HttpParams();
        // Requires a logged-in user, because getUser().getUid() is read directly; onClick only
        // calls this after checking for one.
        params.put("uid", UserManager.getUser().getUid());
        params.put("type", 1);
        OkGo.<String>get("https://api.app.example/public/index.php/v17/user/makeQRcode")
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("生成中...");
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base fragment through addDisposable
                        // instead of being kept in this class.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        // The loading text is dismissed before parsing, so it closes whether the
                        // reply succeeds, fails or cannot be parsed.
                        dismissLoading();
                        try {
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            // Lenient mode lets Gson accept a reply that is not strictly valid
                            // JSON. A reply that cannot be parsed at all raises
                            // JsonSyntaxException, which is caught below.
                            reader.setLenient(true);
                            JsonElement element = new JsonParser().parse(reader);
                            JsonObject jsonObject = element.getAsJsonObject();
                            // A status of 1 means success, and data is then read as a string
                            // holding the image URL; any other status shows the failure toast.
                            if (jsonObject.get("status").getAsInt() == 1) {
                                Intent intent = new Intent(getActivity(), TuiGuangQRCodeActivity.class);
                                intent.putExtra("imageurl", jsonObject.get("data").getAsString());
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            } else {
                                ToastUtil.show("生成失败");
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP errors end here; the loading text is dismissed as well,
                        // so it is never left showing.
                        Log.i("Error", e.toString());
                        dismissLoading();
                        ToastUtil.show("生成失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //发起添加群流程
    public boolean joinQQGroup(String key) {
        // The group key is appended raw to a fixed deep link whose inner URL is already
        // percent-encoded, so the key becomes the last encoded query value.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // startActivity throws when no installed app handles this scheme; the catch turns that
            // into a toast and a false result.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtil.show("未安装QQ或安装的版本不支持");
            return false;
        }
    }


    /**
     * Applies server data to the page. A null entity falls back to redrawing the cached user.
     * Otherwise this stores the QQ key and group number used by onClick and updates the avatar,
     * counters, name and VIP badge. It leaves age, height and address untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMe(GetMeEvent event) {
        DataDetailsEntity dataDetailsEntity = event.getDetailsEntity();
        if (dataDetailsEntity != null) {
            if (dataDetailsEntity.getData().getIscomplete().equals("0")) {
                incompleteText.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
            } else {
                incompleteText.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
            }

            // Cached for joinQQGroup; a later null entity does not clear it, because refreshUI
            // does not touch this field.
            Key_android = dataDetailsEntity.getData().getKey_android();


            String url = dataDetailsEntity.getData().getPhoto();
            RequestOptions options = new RequestOptions().centerCrop()
                    .placeholder(R.mipmap.head_portrait)
                    .error(R.mipmap.head_portrait)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // Here the request is tied to the activity's lifecycle through getActivity(), unlike
            // refreshUI, which uses the fragment.
            Glide.with(getActivity()).load(url).apply(options).into(headerImageView);

            if (dataDetailsEntity.getData().getIscomplete().equals("2")) {
                headerTextView.setText("修改资料");
            } else {
                headerTextView.setText("修改资料");
            }


            // The photo count still comes from the cached UserManager user, not from the event's
            // data.
            if (UserManager.getUser().getAlbum().size() > 0) {
                photoState.setText(UserManager.getUser().getAlbum().size() + "张");
            } else {
                photoState.setText("上传更多照片 获得更多关注");
            }


            // Follow count and balance arrive as ready strings and are shown without formatting.
            guanZhuText.setText(dataDetailsEntity.getData().getFavornum());
            moneyText.setText(dataDetailsEntity.getData().getBalance());
            // The message and visitor counts are put into string resources with String.format, so
            // those resources must hold one placeholder that matches each value.
            messageNumber.setText(String.format(getResources().getString(R.string.mine_xinxi), dataDetailsEntity.getData().getMessageCount()));
            lookNumber.setText(String.format(getResources().getString(R.string.mine_seeme), dataDetailsEntity.getData().getTracknum()));

            // The message badge hides at zero, and the visitor badge hides when the server string
            // is exactly "0".
            messageNumber.setVisibility(dataDetailsEntity.getData().getMessageCount() > 0 ? View.VISIBLE : View.GONE);
            lookNumber.setVisibility(dataDetailsEntity.getData().getTracknum().equals("0") ? View.GONE : View.VISIBLE);

            qqCrowdnum.setText("QQ群");
            // crowdNum holds the group number that decides the QQ tap path, while the visible
            // crowdnum label shows the city name.
            crowdNum = dataDetailsEntity.getData().getCrowdnum();
            crowdnum.setText(dataDetailsEntity.getData().getCityName());


            nameText.setText(dataDetailsEntity.getData().getNickname());


            // Same grade-to-badge mapping as refreshUI, but it reads the server entity, so both
            // methods must be changed together when grades change.
            int icon = -1;
            String name = "";
            if (dataDetailsEntity.getData().getGrades().getGrade() == 1) {
                icon = R.mipmap.vip_01_l;
                name = "白银会员";
            } else if (dataDetailsEntity.getData().getGrades().getGrade() == 2) {
                icon = R.mipmap.vip_02_l;
                name = "黄金会员";
            } else if (dataDetailsEntity.getData().getGrades().getGrade() == 3) {
                icon = R.mipmap.vip_03_l;
                name = "钻石会员";
            } else if (dataDetailsEntity.getData().getGrades().getGrade() == 4) {
                icon = R.mipmap.vip_04_l;
                name = "永久会员";
            }
            if (icon != -1) {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(icon);

                // Same day count as refreshUI: 172801 seconds left gives 2 full days, and 172801 %
                // 2 = 1 raises that to 3.
                long timeDiff = dataDetailsEntity.getData().getGrades().getOvertime() - (System.currentTimeMillis() / 1000);
                int a = (int) timeDiff / (24 * 3600);
                if (a > 0 && timeDiff % a > 0) {
                    a = a + 1;
                }
                vipState.setVisibility(View.VISIBLE);
                vipState.setText(name + "    剩余" + a + "天");
            } else {
                vipIcon.setVisibility(View.GONE);
                vipState.setVisibility(View.GONE);
                vipState.setText(null);
            }

        } else {
            refreshUI();
        }
    }

    /**
     * Shows "已完成" only when the user is real-name checked or has grade 1 to 3, and also has ispu
     * equal to 1; any other user, and a logged-out user, sees "未完成".
     */
    private void checkRenzhengState() {
        if (UserManager.getUser() == null) {
            renzhengState.setText("未完成");
            return;
        }

        boolean userVip = UserManager.getUser().getIsrealcheck() == 1
                || (UserManager.getUser().getGrades().getGrade() == 1)
                || (UserManager.getUser().getGrades().getGrade() == 2)
                || (UserManager.getUser().getGrades().getGrade() == 3);
        if (userVip && UserManager.getUser().getIspu() == 1) {
            renzhengState.setText("已完成");
        } else {
            renzhengState.setText("未完成");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletRefreshEvent(WalletRefreshEvent event) {
        // The wallet screen sends the new balance as ready text, which replaces the value set by
        // onGetMe.
        moneyText.setText(event.getMoney());
    }


    /**
     * The profile editor sends display-ready strings, so age, height and address are shown as
     * given, without the suffixes refreshUI adds, and the avatar reloads from the event's image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeave(ZiLiaoEvent event) {
        nameText.setText(event.getName());
        nianJiText.setText(event.getAge());
        shenGaoText.setText(event.getHeight());
        diZhiText.setText(event.getDizhi());
        headerTextView.setText("修改资料");

        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.head_portrait)
                .error(R.mipmap.head_portrait)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(event.getImage()).apply(options).into(headerImageView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent loginEvent) {
        // After a login the page is redrawn from the newly cached user; server counters follow
        // only when the next GetMeEvent arrives.
        refreshUI();
    }

    /**
     * Posts the uid to fetch this user's show entries and needs a logged-in user. On status 1 it
     * opens the url of the first entry in the data array in WebDanshenxiuActivity, and an empty
     * array does nothing. Any other status shows the server's info text, and network errors show a
     * generic toast.
     */
    public void getMeDSX() {
        OkGo.<String>post("https://api.app.example/public/index.php/v17/User/getAllShow")
                .params("uid", UserManager.getUser().getUid())
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("查询中...");
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handed to the base fragment like the QR request, so both subscriptions
                        // are kept in the same place.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        // The loading text is dismissed first, so every branch below leaves it
                        // closed.
                        dismissLoading();

                        try {
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            reader.setLenient(true);
                            JsonElement element = new JsonParser().parse(reader);
                            JsonObject jsonObject = element.getAsJsonObject();
                            // Only status 1 reads data, which must then be an array whose entries
                            // are objects with a url string.
                            if (jsonObject.get("status").getAsInt() == 1) {
                                JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    Intent intent = new Intent(getActivity(), WebDanshenxiuActivity.class);
                                    intent.putExtra("url", jsonArray.get(0).getAsJsonObject().get("url").getAsString());
                                    // Started through ActivityUtils rather than the fragment, so
                                    // this does not go through the fragment's own startActivity.
                                    ActivityUtils.startActivity(intent);
                                }
                            } else {
                                showToast(jsonObject.get("info").getAsString());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showToast("网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
