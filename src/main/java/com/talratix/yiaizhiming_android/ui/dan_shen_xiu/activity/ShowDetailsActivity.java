/*
 * Shows one person's single-user profile with a photo banner, a horizontal strip of show
 * thumbnails and a label cloud, and offers report, chat, contact, gift and favorite actions on it.
 * The profile arrives either as a serialized ShowEntity intent extra or, when that extra is
 * absent, from a detail request keyed by the "uid" extra, and either path renders through
 * refreshDetailUI once data is available. The shared showEntity field gates every bottom button in
 * onClick, and the "uid" extra is reused there for the self-check on most buttons. Chat and
 * contact requests pass through check, which asks UserInfoUtils for permission before opening a
 * chat screen, a contact dialog or the VIP list. Network results are delivered on the main thread,
 * and each subscription is handed to addDisposable.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.actionsheet.ActionSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.DataEntity;
import com.talratix.yiaizhiming_android.entity.QQWXEntity;
import com.talratix.yiaizhiming_android.entity.ShowEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.adapter.DetailsDSXImageAdapter;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.AlbumGlideImageLoader;
import com.talratix.yiaizhiming_android.util.FormatUtil;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastHUD;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.util.UserInfoUtils;
import com.talratix.yiaizhiming_android.view.QQWXDialog;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;
import com.talratix.yiaizhiming_android.widgets.photopicker.PhotoPreview;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.youth.banner.Banner;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 单身秀详细信息
 */

public class ShowDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Horizontal strip of show thumbnails, backed by dsxImageAdapter and shown only when the
     * profile has at least one show.
     */
    RecyclerView dsxRecyclerView;
    /**
     * Receives the label list built by refreshLabels.
     */
    LabelsView detailLabels;
    @BindView(R.id.userdetail_album)
    Banner userdeltailAlbum;
    TextView shiYanText;
    /**
     * Banner image list: the profile photo first, then each album picture in order; rebuilt on
     * every refreshDetailUI.
     */
    ArrayList<String> photosSelected;
    /**
     * Show thumbnails in the same order as the adapter data, so a clicked adapter position indexes
     * straight into this list for the preview.
     */
    ArrayList<String> dsxphotosSelected;
    @BindView(R.id.nicheng)
    TextView nickName;
    TextView idText;
    @BindView(R.id.xihuan_image)
    ImageView likeImage;
    @BindView(R.id.zuanshi)
    ImageView vipIcon;
    @BindView(R.id.zhiding_icon)
    ImageView zhidingIcon;
    @BindView(R.id.kaopu_icon)
    ImageView kaopuImage;
    @BindView(R.id.dan_shen_xiu)
    TextView noDsxText;
    @BindView(R.id.zhiyuan_icon)
    ImageView zhiIcon;
    @BindView(R.id.puicon)
    ImageView puIcon;
    @BindView(R.id.shobidingdanbg)
    ImageView zfImage;
    @BindView(R.id.phone_image)
    ImageView phoneImage;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.heTaLiao)
    LinearLayout heTaLiao;
    @BindView(R.id.lianXiTa)
    LinearLayout lianXiTa;
    @BindView(R.id.xiHuan)
    LinearLayout xiHuan;
    @BindView(R.id.songhua)
    LinearLayout songhua;
    @BindView(R.id.report_button)
    LinearLayout reportButton;
    /**
     * Profile uid from the intent; sent to the detail request, and used for the self-check on the
     * contact, gift and favorite buttons, while the chat button compares showEntity.getUid()
     * instead.
     */
    private String uid;
    /**
     * Current calendar year, set in init and used for the age label.
     */
    private int year;
    /**
     * Birth year parsed in refreshDetailUI; if parsing fails it keeps its previous value, 0 before
     * any successful parse, and refreshLabels subtracts it as is.
     */
    private int endYear;
    DetailsDSXImageAdapter dsxImageAdapter;
    String name;
    /**
     * Null until the intent extra or the detail response supplies it; onClick refuses every button
     * while it is null.
     */
    ShowEntity showEntity;
    String senduid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_details);
        ButterKnife.bind(this);
        // The toolbar gets an empty title because the visible title is set on toolbarTitle
        // instead.
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("详细信息");
        showEntity = (ShowEntity) getIntent().getSerializableExtra("showentity");
        uid = getIntent().getStringExtra("uid");
        userdeltailAlbum.setImageLoader(new AlbumGlideImageLoader());
        userdeltailAlbum.setBannerStyle(1).setIndicatorGravity(6);
        heTaLiao.setOnClickListener(this);
        lianXiTa.setOnClickListener(this);
        xiHuan.setOnClickListener(this);
        songhua.setOnClickListener(this);
        // Marked selected up front; nothing below changes its state.
        phoneImage.setSelected(true);
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet lists three report reasons at indexes 0 to 2 and a contact entry at
                // index 3.
                ActionSheet.createBuilder(ShowDetailsActivity.this, ShowDetailsActivity.this.getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("内容引人不适", "内容虚假", "其他", "联系我们(qq):123456789")
                        .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        actionSheet.dismiss();
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // For a report reason, a loading indicator is shown and a Handler on the
                        // main thread dismisses it after 1500 ms and shows the success toast.
                        if (index <= 2) {
                            showLoading("提交中...");
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    //如果加载完成就dismiss
                                    dismissLoading();
                                    ToastHUD.showLong(ShowDetailsActivity.this, "提交成功！\n平台将在24小时内处理");
                                }
                            }, 1500);

                        } else {
                            // The contact entry copies the number to the clipboard; any exception
                            // is only printed, so the user then sees no toast.
                            try {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);  //获取剪贴板管理器：
                                // 创建普通字符型ClipData
                                ClipData mClipData = ClipData.newPlainText("Label", "123456789");
                                clipboard.setPrimaryClip(mClipData);
                                ToastHUD.showLong(ShowDetailsActivity.this, "已复制到剪贴板");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).show();

            }
        });
        // The "self" extra hides the bottom action bar for one's own profile; without the extra
        // the bar stays visible.
        bottomLayout.setVisibility(getIntent().getBooleanExtra("self", false) ? View.GONE : View.VISIBLE);
        // Runs after the intent extras are read, because it chooses between fetching and rendering
        // based on showEntity.
        init();
    }

    public void init() {
        // Time.setToNow supplies the current year that the age label subtracts from.
        Time time = new Time();
        time.setToNow();
        year = time.year;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dsxRecyclerView.setLayoutManager(mLayoutManager);
        // Starts with no data; refreshDetailUI fills it through setNewData.
        dsxImageAdapter = new DetailsDSXImageAdapter(null);
        dsxRecyclerView.setAdapter(dsxImageAdapter);
        // With no entity passed in, the profile is fetched by uid; getShowDetails then calls
        // refreshDetailUI on success.
        if (showEntity == null) {
            getShowDetails();
        } else {
            refreshDetailUI();
        }

    }

    private void refreshDetailUI() {
        // Grade 1 maps to the yin icon, 2 to huang, and 3 or 4 to zuan; any other grade, for
        // example 0, leaves -1 and hides both the VIP and the zhiding icon.
        int vipRes = -1;
        if (showEntity.getGrades().getGrade() == 1) {
            vipRes = R.mipmap.yin;
        } else if (showEntity.getGrades().getGrade() == 2) {
            vipRes = R.mipmap.huang;
        } else if (showEntity.getGrades().getGrade() == 3 || showEntity.getGrades().getGrade() == 4) {
            vipRes = R.mipmap.zuan;
        }
        if (vipRes != -1) {
            vipIcon.setImageResource(vipRes);
            vipIcon.setVisibility(View.VISIBLE);
            zhidingIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
            zhidingIcon.setVisibility(View.GONE);
        }

        // zhiIcon shows for grades 1 to 4 or a real-name check value of 1; the same condition
        // later decides isnoad.
        if (showEntity.getGrades().getGrade() == 1
                || showEntity.getGrades().getGrade() == 2
                || showEntity.getGrades().getGrade() == 3
                || showEntity.getGrades().getGrade() == 4
                || showEntity.getIsrealcheck() == 1) {
            zhiIcon.setVisibility(View.VISIBLE);
        } else {
            zhiIcon.setVisibility(View.GONE);
        }

        // An ispu value of 1 both shows puIcon and selects kaopuImage below.
        if (showEntity.getIspu() == 1) {
            puIcon.setVisibility(View.VISIBLE);
        } else {
            puIcon.setVisibility(View.GONE);
        }

        kaopuImage.setSelected(showEntity.getIspu() == 1);
        nickName.setText(showEntity.getNickname());
        name = showEntity.getNickname();
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        try {
            // The "yyyy-MM-dd" birthday is reparsed to a Date and formatted as "yyyy", so only its
            // year survives as an int.
            endYear = Integer.parseInt(df.format(FormatUtil.stringToDate(showEntity.getBirthday(), "yyyy-MM-dd")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        shiYanText.setText(showEntity.getDescription());
        idText.setText("ID：" + showEntity.getUid());
        senduid = showEntity.getUid();
        // An empty show list swaps the thumbnail strip for the noDsxText placeholder.
        if (showEntity.getShows().size() != 0) {
            noDsxText.setVisibility(View.GONE);
            dsxRecyclerView.setVisibility(View.VISIBLE);
            dsxImageAdapter.setNewData(showEntity.getShows());
        } else {
            noDsxText.setVisibility(View.VISIBLE);
            dsxRecyclerView.setVisibility(View.GONE);
        }


        photosSelected = new ArrayList<>();
        dsxphotosSelected = new ArrayList<>();
        // The profile photo goes first, so banner index 0 is always the main photo and album
        // pictures follow.
        photosSelected.add(showEntity.getPhoto());
        for (int i = 0; i < showEntity.getAlbum().size(); i++) {
            photosSelected.add(showEntity.getAlbum().get(i).getPic());
        }
        userdeltailAlbum.setImages(photosSelected);
        // start is called after setImages so the banner runs on the freshly built list.
        userdeltailAlbum.start();

        for (int i = 0; i < showEntity.getShows().size(); i++) {
            dsxphotosSelected.add(showEntity.getShows().get(i).getThumb());
        }
        // Grade 1 to 4 or a real-name check of 1 selects zfImage; every other profile leaves it
        // unselected.
        boolean isnoad = showEntity.getGrades().getGrade() == 1
                || showEntity.getGrades().getGrade() == 2
                || showEntity.getGrades().getGrade() == 3
                || showEntity.getGrades().getGrade() == 4
                || showEntity.getIsrealcheck() == 1;
        if (isnoad) {
            zfImage.setSelected(true);
        } else {
            zfImage.setSelected(false);
        }
        //单身秀列表点击图片
        dsxImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoPreview.builder()
                        .setShowDeleteButton(true)
                        .setCurrentItem(position)
                        .setPhotos(dsxphotosSelected)
                        .start(ShowDetailsActivity.this);
            }
        });
        // The favorite state comes from the string "1"; getGuanZhu later flips this same selected
        // flag.
        if (showEntity.getIsfavor().equals("1")) {
            likeImage.setSelected(true);
        } else {
            likeImage.setSelected(false);
        }
        // Runs last so that endYear is already parsed when the age label is built.
        refreshLabels();
    }

    private void refreshLabels() {
        List<String> labels = new ArrayList<>();
        // Sex "0" is shown as female; any other value is shown as male.
        labels.add(showEntity.getSex().equals("0") ? "女" : "男");
        // Age is current year minus birth year, ignoring month and day, so with a current year Y
        // and a birth year Y minus 30 the label reads 30 even before the birthday has passed.
        labels.add((year - endYear) + "岁");
        if (!TextUtils.isEmpty(showEntity.getCityName())) {
            labels.add("现居地:" + showEntity.getCityName());
        }
        if (!TextUtils.isEmpty(showEntity.getHometown_name())) {
            labels.add("故乡:" + showEntity.getHometown_name());
        }
        if (!TextUtils.isEmpty(showEntity.getProfession_name())) {
            labels.add(showEntity.getProfession_name());
        }
        labels.add(showEntity.getHeight() + "cm");
        labels.add(showEntity.getWeight() + "kg");
        String marriage = null;
        // Only the codes "0", "1" and "2" add a marriage label; any other code adds none.
        switch (showEntity.getMarried()) {
            case "0":
                marriage = "未婚";
                break;
            case "1":
                marriage = "离异";
                break;
            case "2":
                marriage = "丧偶";
                break;

        }
        if (marriage != null) {
            labels.add(marriage);
        }

        if (!TextUtils.isEmpty(showEntity.getEducation())) {
            labels.add(showEntity.getEducation());
        }

        // Income is appended exactly as the entity holds it, with no formatting.
        labels.add("月收入" + showEntity.getIncome());

        // For the kid, house and car flags, "0" means no and any other value means yes.
        labels.add(showEntity.getIskid().equals("0") ? "无孩子" : "有孩子");

        labels.add(showEntity.getIshouse().equals("0") ? "未购房" : "已购房");

        labels.add(showEntity.getIscar().equals("0") ? "未购车" : "已购车");

        detailLabels.setLabels(labels);
    }

    @Override
    public void onClick(View v) {
        // Every bottom action needs the loaded profile, so a tap before data arrives only shows an
        // error toast.
        if (showEntity == null) {
            ToastUtil.show("数据加载错误");
            return;
        }
        switch (v.getId()) {
            // Checks run in order: not logged in goes to login, an incomplete own profile
            // (iscomplete "0") opens ZiLiaoDialog, then one's own profile and same-sex targets are
            // refused, and only then is chat permission checked.
            case R.id.heTaLiao:
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity(this);
                    ToastHUD.showLong(this, R.string.need_to_land);
                } else if (!UserManager.getUser().getIscomplete().equals("0")) {
                    if (showEntity.getUid().equals(UserManager.getUser().getUid())) {
                        ToastHUD.showLong(this, R.string.follow_no);
                    } else if (showEntity.getSex().equals(UserManager.getUser().getSex())) {
                        ToastHUD.showLong(this, R.string.samesex_liaotian);
                    } else {
                        check(showEntity, 1);
                    }
                } else {
                    new ZiLiaoDialog(this).show();
                }
                break;
            case R.id.lianXiTa:
                if (UserManager.getUser() == null) {
                    // This button opens LandActivity directly instead of going through LoginUtils.
                    Intent intent = new Intent(ShowDetailsActivity.this, LandActivity.class);
                    startActivity(intent);
                    ToastHUD.showLong(this, R.string.need_to_land);
                } else if (!UserManager.getUser().getIscomplete().equals("0")) {
                    if (uid.equals(UserManager.getUser().getUid())) {
                        ToastHUD.showLong(this, R.string.follow_no);
                    } else if (showEntity.getSex().equals(UserManager.getUser().getSex())) {
                        ToastHUD.showLong(this, R.string.samesex_liaotian);
                    } else {
                        // Type 2 asks check for the contact-info permission instead of chat.
                        check(showEntity, 2);
                    }
                } else {
                    new ZiLiaoDialog(this).show();
                }
                break;
            case R.id.songhua:
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity(this);
                    ToastHUD.showLong(this, R.string.need_to_land);
                } else if (!UserManager.getUser().getIscomplete().equals("0")) {
                    if (uid.equals(UserManager.getUser().getUid())) {
                        ToastHUD.showLong(this, R.string.follow_no);
                    } else if (showEntity.getSex().equals(UserManager.getUser().getSex())) {
                        ToastHUD.showLong(this, R.string.samesex_pushme);
                    } else {
                        // Gifts go to PushMeActivity, with the target's uid in "objectuid".
                        Intent intent = new Intent(ShowDetailsActivity.this, PushMeActivity.class);
                        intent.putExtra("objectuid", showEntity.getUid());
                        startActivity(intent);
                    }
                } else {
                    new ZiLiaoDialog(this).show();
                }
                break;
            case R.id.xiHuan:
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity(this);
                    ToastHUD.showLong(this, R.string.need_to_land);
                } else if (!UserManager.getUser().getIscomplete().equals("0")) {
                    if (UserManager.getUser().getUid().equals(uid)) {
                        ToastHUD.showLong(this, R.string.follow_no);
                    } else if (showEntity.getSex().equals(UserManager.getUser().getSex())) {
                        ToastHUD.showLong(this, "不能对同性操作");
                    } else {
                        // Passes likeImage so a successful favorite request can flip its selected
                        // state.
                        getGuanZhu(uid, likeImage);
                    }
                } else {
                    new ZiLiaoDialog(this).show();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void getShowDetails() {
        HttpParams httpParams = new HttpParams();
        // "uid" names the profile being viewed; "id" carries the viewer's uid and is sent only
        // when someone is logged in.
        httpParams.put("uid", uid);
        if (UserManager.getUser() != null) {
            httpParams.put("id", UserManager.getUser().getUid());
        }
        // FIRST_CACHE_THEN_REQUEST can deliver onNext once for a cached body and again for the
        // network body, and each delivery renders the profile again.
        OkGo.<String>get("https://www.dating.example/public/index.php/v17/User/getDetail")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .converter(new StringConvert())
                .params(httpParams)
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription with the base activity lets it be disposed
                        // together with the screen's other requests.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        Gson gson = new Gson();
                        JsonObject jsonObject;
                        try {
                            // A body that is not a JSON object is routed to onError and shown as a
                            // network error instead of crashing the parse.
                            jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                        } catch (JsonSyntaxException | IllegalStateException e) {
                            onError(e);
                            return;
                        }
                        DataEntity baseInfo = gson.fromJson(jsonObject, DataEntity.class);
                        // Status "1" means success; only then is the "data" member read into
                        // showEntity and rendered.
                        if (baseInfo.getStatus().equals("1")) {
                            showEntity = gson.fromJson(jsonObject.get("data"), ShowEntity.class);
                            refreshDetailUI();
                        } else {
                            // On any other status the server's info message is shown and the old
                            // UI stays as it was.
                            showToast(baseInfo.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败
                        ToastUtil.show("网络错误");
                    }

                    @Override
                    public void onComplete() {
                        //请求完成
                    }
                });
    }

    public void getGuanZhu(String uid, View view) {
        HttpParams httpParams = new HttpParams();
        // Reads the logged-in user without a null check; onClick only calls this after confirming
        // someone is logged in.
        httpParams.put("uid", UserManager.getUser().getUid());
        httpParams.put("favoruid", uid);
        OkGo.<String>get("https://www.dating.example/public/index.php/v17/User/doFavor")
                .params(httpParams)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Response<String> response) {
                Gson gson = new Gson();
                JsonObject jsonObject;
                try {
                    jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                } catch (JsonSyntaxException | IllegalStateException e) {
                    onError(e);
                    return;
                }
                DataEntity baseInfo = gson.fromJson(jsonObject, DataEntity.class);
                if (baseInfo.getStatus().equals("1")) {
                    // On success the selected state is flipped locally, so the heart toggles
                    // without rereading the server's favorite state.
                    view.setSelected(!view.isSelected());
                } else {
                    ToastUtil.show("关注失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                //请求失败
                ToastUtil.show("网络错误");
            }

            @Override
            public void onComplete() {
                //请求完成
                Log.i("关注", "关注");
            }
        });
    }


    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * Type 1 leads to chat, and any other type leads to the contact-info lookup.
     */
    private void check(final ShowEntity item, final int type) {
        if (item == null) {
            ToastUtil.show("数据加载错误");
            return;
        }
        if (type == 1) {
            // Checks the "uc_message" permission; when allowed, LiaoTianActivity opens with the
            // target's uid and nickname.
            UserInfoUtils.checkUserAuth(this, "uc_message", new UserInfoUtils.UserAuthCallBack() {
                @Override
                public void isAuthorized(QQWXEntity qqwxEntity) {
                    Intent intent = new Intent(ShowDetailsActivity.this, LiaoTianActivity.class);
                    intent.putExtra("senduid", item.getUid());
                    intent.putExtra("name", item.getNickname());
                    startActivity(intent);
                }

                @Override
                public void isDenied(boolean isAlert, String content) {
                    // An alert denial only shows the server's text, while any other denial opens
                    // the VIP list at permission index 0.
                    if (isAlert) {
                        ToastUtil.show(content);
                    } else {
                        Intent intent = new Intent(ShowDetailsActivity.this, VipListActivity.class);
                        intent.putExtra("permission_index", 0);
                        startActivity(intent);
                    }
                }
            });
        } else {
            // The contact lookup passes the target's uid so the callback can return that user's
            // contact details.
            UserInfoUtils.checkQQWXAuth(this, "uc_message", item.getUid(), new UserInfoUtils.UserAuthCallBack() {
                @Override
                public void isAuthorized(QQWXEntity qqwxEntity) {
                    // A null entity on an authorized result is reported as a data failure instead
                    // of opening an empty dialog.
                    if (qqwxEntity != null) {
                        QQWXDialog qqwxDialog = new QQWXDialog(ShowDetailsActivity.this, qqwxEntity.getQq(), qqwxEntity.getWx());
                        qqwxDialog.show();
                    } else {
                        ToastHUD.showLong(ShowDetailsActivity.this, "获取数据失败");
                    }
                }

                @Override
                public void isDenied(boolean isAlert, String content) {
                    if (isAlert) {
                        ToastUtil.show(content);
                    } else {
                        // Denials for contact info open the VIP list at permission index 1, one
                        // past the chat entry.
                        Intent intent = new Intent(ShowDetailsActivity.this, VipListActivity.class);
                        intent.putExtra("permission_index", 1);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
