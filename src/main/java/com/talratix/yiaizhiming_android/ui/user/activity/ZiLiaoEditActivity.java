/*
 * Lets the signed-in user edit their profile. onCreate fills the views from UserManager's cached
 * user. Each tappable row opens a picker, action sheet, city selector, profession picker or photo
 * flow, and its choice is shown in the row and copied into the shared updateUserEntity. Any change
 * makes toolbar_image visible; that visibility is both the unsaved-changes flag read by
 * onBackPressed and the save button. Saving posts the collected fields as one multipart request,
 * and on success refreshes UserManager, posts GetMeEvent and ZiLiaoEvent on EventBus, and closes.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.base.DanshenApplication;
import com.talratix.yiaizhiming_android.entity.DataDetailsEntity;
import com.talratix.yiaizhiming_android.entity.DataEntity;
import com.talratix.yiaizhiming_android.entity.GetMeEvent;
import com.talratix.yiaizhiming_android.entity.JsonBean;
import com.talratix.yiaizhiming_android.entity.UpdateUserEntity;
import com.talratix.yiaizhiming_android.entity.ZiLiaoEvent;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.GetJsonDataUtil;
import com.talratix.yiaizhiming_android.util.GlideCircleTransform;
import com.talratix.yiaizhiming_android.util.GsonUtil;
import com.talratix.yiaizhiming_android.util.ProfessionPickerUtil;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.widgets.photopicker.PhotoPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;

import butterknife.BindView;

/**
 * This class is its own click handler for every editable row and the TextWatcher for every
 * displayed field. All picks therefore meet in one switch in onClick and one afterTextChanged.
 */
public class ZiLiaoEditActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.gouFangText)
    TextView gouFangText;
    @BindView(R.id.gouCheText)
    TextView gouCheText;
    @BindView(R.id.hometownText)
    TextView hometownText;
    @BindView(R.id.xingBieText)
    TextView xingBieText;
    @BindView(R.id.phoneText)
    TextView phoneText;
    @BindView(R.id.shengRiText)
    TextView shengRiText;
    @BindView(R.id.shenGaoText)
    TextView shenGaoText;
    @BindView(R.id.tiZhongText)
    TextView tiZhongText;
    @BindView(R.id.ziNvText)
    TextView ziNvText;
    @BindView(R.id.xueLiText)
    TextView xueLiText;
    @BindView(R.id.yueShouRuText)
    TextView yueShouRuText;
    @BindView(R.id.zhiyeText)
    TextView zhiyeText;
    @BindView(R.id.hunYinText)
    TextView hunYinText;
    @BindView(R.id.juZhuDiText)
    TextView juZhuDiText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_image)
    ImageView toolbar_image;
    @BindView(R.id.niChengText)
    TextView niChengText;
    @BindView(R.id.idText)
    TextView idText;
    @BindView(R.id.uinfo_image)
    ImageView uinfo_image;
    @BindView(R.id.dialogCodeButton)
    Button dialogCodeButton;
    @BindView(R.id.qqEdit)
    EditText qqEdit;
    @BindView(R.id.wxEdit)
    EditText wxEdit;
    @BindView(R.id.aiHaoLayout)
    LinearLayout aiHaoLayout;
    @BindView(R.id.uinfo_image_layout)
    RelativeLayout uinfo_image_layout;
    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;
    private EditText telView;

    int yanzhengmaCount = 0;
    //定时器
    CountDownTimer timer;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    private static final int REQUEST_CODE_PERMISSION_MULTI = 101;
    private static final int REQUEST_CODE_SETTING = 300;

    /**
     * Path of the most recently picked image. After a crop it holds the crop output, and that same
     * value is stored in updateUserEntity as the photo.
     */
    private String imagepath;
    TimePickerView pvTime;
    /**
     * Initial wheel position for the birthday picker. Only onCreate sets it.
     */
    Calendar selectedDate;
    private OptionsPickerView shenGaoOptions;
    private AlertView xueliAlerView;
    private AlertView shouruAlerView;
    private AlertView hunyinAlerView;
    private AlertView zinvAlerView;
    private AlertView goucheAlerView;
    private AlertView goufangAlerView;

    /**
     * These fields mirror the last value chosen in each selector. The upload reads
     * updateUserEntity instead, so changing these alone changes nothing that is sent.
     */
    private String shengaoString;
    private String tizhongString;
    private String xueliString;
    private String shouruString;
    private String hunyinString;
    private String zinvString;
    private String goufangString;
    private String goucheString;
    /**
     * Current year, taken from the system clock in onCreate and used for the birthday picker's
     * upper bound.
     */
    private int year;
    /**
     * Introduction text returned by DataAiHaoActivity under request code 4.
     */
    private String description;
    /**
     * codeid of the last city picked, for either residence or hometown.
     */
    private String dizhiString;
    /**
     * Height options "150" to "189", filled in onCreate and shown by shenGaoOptions.
     */
    private ArrayList<String> shengaoItem = new ArrayList<>();
    /**
     * Weight options "40" to "100", filled in onCreate and shown by tiZhongOptions.
     */
    ArrayList<String> tizhongItem = new ArrayList<>();
    /**
     * The index of each entry is the married code sent to the server, and refreshUI maps codes 0,
     * 1 and 2 back in the same order. Reordering the array would mislabel saved values.
     */
    String[] hunyin = {"未婚", "离异", "丧偶"};
    /**
     * Index 0 or 1 is sent as iskid. refreshUI shows the second label only for "1".
     */
    String[] zinv = {"无", "有"};
    /**
     * The education code sent is the index plus one, so reordering these labels changes the codes
     * the server receives.
     */
    String[] xueli = {"高中及以下", "大专", "本科", "双学士", "硕士博士", "博士后"};
    /**
     * Income codes follow the same rule as education: index plus one.
     */
    String[] shouru = {"2000元以下", "2000-5000元", "5000-10000元", "10000-20000元", "20000-50000元", "50000元以上"};
    /**
     * Index 0 or 1 is sent as iscar, matching refreshUI, which shows "已购车" only for "1".
     */
    String[] gouche = {"未购车", "已购车"};
    /**
     * Index 0 or 1 is sent as ishouse. refreshUI shows "未购房" only for "0".
     */
    String[] goufang = {"未购房", "已购房"};
    /**
     * Request code for the camera intent. It must differ from 233 (photo picker), 4 (introduction
     * screen) and UCrop.REQUEST_CROP, because onActivityResult tells the results apart by this
     * code.
     */
    final int TAKE_PICTURE = 1;
    final int CROP_SMALL_PICTURE = 2;
    private File file;
    /**
     * Bounds for the birthday picker's range: startDate is fixed in onCreate and endDate is set to
     * today.
     */
    Calendar startDate;
    Calendar endDate;
    /**
     * First-level rows of the city picker, one JsonBean per province. initJsonData replaces the
     * whole list once parsing ends.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();

    /**
     * Set on the main thread when mHandler receives MSG_LOAD_SUCCESS.
     */
    private boolean isLoaded = false;

    private Thread thread;
    /**
     * For province i, options2Items.get(i) holds its child regions with codeids, and
     * options2String.get(i) holds the same cities' names in the same order. The picker shows the
     * names and the selection reads the codeid at the same two indices, so both lists must stay
     * aligned with options1Items.
     */
    private ArrayList<ArrayList<JsonBean.Region>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2String = new ArrayList<>();
    private OptionsPickerView tiZhongOptions;
    /**
     * Built without a Looper argument inside a field initializer, so it binds to the thread
     * constructing the activity. A message sent from the parsing worker is therefore handled on
     * that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Starts the background parse of the region asset. initJsonData sends
                // MSG_LOAD_SUCCESS when it finishes.
                case MSG_LOAD_DATA: {
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                }
                break;
                // Arrives from the worker thread at the end of initJsonData.
                case MSG_LOAD_SUCCESS: {
                    isLoaded = true;
                }
                break;
            }
        }
    };
    File compressedImage;
    /**
     * Created in onCreate and filled only after a successful save. It carries the summary the home
     * screen shows: city, height, name, age and photo.
     */
    ZiLiaoEvent ziLiaoEvent;
    /**
     * Gathers only what the user changes in this session. Fields never picked keep
     * UpdateUserEntity's initial values, yet getXinXiZhuCe still puts every one of them into the
     * request.
     */
    UpdateUserEntity updateUserEntity = new UpdateUserEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_liao_edit);
        // Queued first, so the region parse starts as soon as the main loop handles the message.
        // The residence and hometown pickers read the lists it fills.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        initToolBar(toolbar, true, "");
        toolbar_title.setText("编辑资料");
        selectedDate = Calendar.getInstance();
        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        // Time.month is zero-based like Calendar's month, so endDate below becomes today's date.
        year = t.year;
        int iMonth = t.month;
        int iDay = t.monthDay;
        ziLiaoEvent = new ZiLiaoEvent();
        //时间选择器
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // Calendar months are zero-based: month 0 here is January, and the month argument 1 in
        // selectedDate means February.
        startDate.set(1965, 0, 1);
        selectedDate.set(1991, 1, 1);
        endDate.set(year, iMonth, iDay);
        // Runs 61 times: i = 0 adds "40" and i = 60 adds "100".
        for (int i = 0; i < 61; i++) {
            tizhongItem.add("" + (i + 40));
        }
        // Runs 40 times: i = 0 adds "150" and i = 39 adds "189".
        for (int i = 0; i < 40; i++) {
            shengaoItem.add("" + (i + 150));

        }
        // Every tappable row shares this activity as listener. onClick's switch on the view id
        // decides which selector opens.
        shengRiText.setOnClickListener(this);
        shenGaoText.setOnClickListener(this);
        xueLiText.setOnClickListener(this);
        yueShouRuText.setOnClickListener(this);
        juZhuDiText.setOnClickListener(this);
        hunYinText.setOnClickListener(this);
        ziNvText.setOnClickListener(this);
        gouFangText.setOnClickListener(this);
        gouCheText.setOnClickListener(this);

        tiZhongText.setOnClickListener(this);
        aiHaoLayout.setOnClickListener(this);
        uinfo_image_layout.setOnClickListener(this);
        toolbar_image.setOnClickListener(this);
        hometownText.setOnClickListener(this);
        zhiyeText.setOnClickListener(this);
        //身高
        ShenGaoPicker();

        // Both option pickers are built once here and reused on every tap of their row.
        TiZhongPicker();

        // refreshUI runs before any TextWatcher is attached, so filling the views from the cached
        // user does not reveal the save icon. Attaching the watchers first would mark the form as
        // changed on open.
        refreshUI();
        // Watchers are attached to the display-only TextViews too, so text set by a picker counts
        // as an edit just like typing.
        niChengText.addTextChangedListener(this);
        qqEdit.addTextChangedListener(this);
        wxEdit.addTextChangedListener(this);

        shengRiText.addTextChangedListener(this);
        shenGaoText.addTextChangedListener(this);
        xueLiText.addTextChangedListener(this);
        hunYinText.addTextChangedListener(this);
        tiZhongText.addTextChangedListener(this);
        ziNvText.addTextChangedListener(this);
        yueShouRuText.addTextChangedListener(this);
        juZhuDiText.addTextChangedListener(this);
        hometownText.addTextChangedListener(this);
        zhiyeText.addTextChangedListener(this);
        gouCheText.addTextChangedListener(this);
        gouFangText.addTextChangedListener(this);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any text change, typed or set by a selector, reveals the save icon. Nothing in this class
     * hides it again, so once shown it stays as the unsaved marker.
     */
    @Override
    public void afterTextChanged(Editable s) {
        toolbar_image.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the cached user into the views and turns server codes into the labels from the arrays
     * above. It writes only to views, so updateUserEntity starts without these displayed values.
     */
    private void refreshUI() {
        RequestOptions options = new RequestOptions()
                .centerCrop().transform(new GlideCircleTransform(ZiLiaoEditActivity.this))
                .placeholder(R.mipmap.dsx_yx_bitmap)
                .error(R.mipmap.dsx_yx_bitmap)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // Shows the avatar circle-cropped. Placeholder and error both use the same image, and
        // nothing is read from or written to the disk cache.
        Glide.with(this).load(UserManager.getUser().getPhoto()).apply(options).into(uinfo_image);
        idText.setText(UserManager.getUser().getUid());
        niChengText.setText(UserManager.getUser().getNickname());
        // Keeps the first three characters and everything from index 7 on. For example,
        // "12345678901" becomes "123****8901". The account must have at least 7 characters, or
        // substring throws StringIndexOutOfBoundsException.
        phoneText.setText(UserManager.getUser().getAccount().substring(0, 3) + "****" + UserManager.getUser().getAccount().substring(7));
        String s = "未知";
        // Sex code "1" shows male and "0" shows female. Any other code leaves the "未知" default.
        switch (UserManager.getUser().getSex()) {
            case "1":
                s = "男";
                break;
            case "0":
                s = "女";
                break;
        }
        qqEdit.setText(UserManager.getUser().getQq());
        wxEdit.setText(UserManager.getUser().getWx());
        xingBieText.setText(s);
        yueShouRuText.setText(UserManager.getUser().getIncomename());
        juZhuDiText.setText(UserManager.getUser().getCityName());
        hometownText.setText(UserManager.getUser().getHometown_name());
        zhiyeText.setText(UserManager.getUser().getProfession_name());
        // Codes "0" to "2" match the hunyin indices. Any other value clears the view.
        switch (UserManager.getUser().getMarried()) {
            case "0":
                hunYinText.setText("未婚");
                break;
            case "1":
                hunYinText.setText("离异");
                break;
            case "2":
                hunYinText.setText("丧偶");
                break;
            default:
                hunYinText.setText(null);
                break;
        }
        // Concatenating with "" turns a null iskid into "null", which falls to the "无" branch
        // instead of throwing.
        String iskid = UserManager.getUser().getIskid() + "";
        if (iskid.equals("1")) {
            ziNvText.setText("有");
        } else {
            ziNvText.setText("无");
        }
        // Only "0" shows not bought for the house, while for the car only "1" shows bought. The
        // two checks have opposite defaults.
        if (UserManager.getUser().getIshouse().equals("0")) {
            gouFangText.setText("未购房");
        } else {
            gouFangText.setText("已购房");
        }
        if (UserManager.getUser().getIscar().equals("1")) {
            gouCheText.setText("已购车");
        } else {
            gouCheText.setText("未购车");
        }

        if (UserManager.getUser().getIscar().equals("1")) {
            gouCheText.setText("已购车");
        } else {
            gouCheText.setText("未购车");
        }
        // Height is shown with a "厘米" suffix and weight below with "kg". A null value shows an
        // empty row.
        if (UserManager.getUser().getHeight() != null) {
            shenGaoText.setText(UserManager.getUser().getHeight() + "厘米");
        } else {
            shenGaoText.setText("");
        }
        if (UserManager.getUser().getWeight() != null) {
            tiZhongText.setText(UserManager.getUser().getWeight() + "kg");
        } else {
            tiZhongText.setText("");
        }
        if (UserManager.getUser().getBirthday() != null) {
            shengRiText.setText(UserManager.getUser().getBirthday());
        } else {
            shengRiText.setText("");
        }
        if (UserManager.getUser().getEducationname() != null) {
            xueLiText.setText(UserManager.getUser().getEducationname());
        } else {
            xueLiText.setText("");
        }

    }

    /**
     * Builds a multipart form from updateUserEntity plus the nickname, QQ and WeChat text read
     * live from the views. It posts the form through OkGo as an RxJava Observable on the io
     * scheduler and handles the reply on the main thread. Called by the toolbar save icon and by
     * the save button of the back-press dialog.
     */
    public void getXinXiZhuCe() {
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        // A file part is added only after a crop has set a photo path. Otherwise no photo part is
        // sent.
        if (updateUserEntity.getPhoto() != null) {
            params.put("photo", new File(updateUserEntity.getPhoto()));
        }
        params.put("birthday", updateUserEntity.getBirthday());
        params.put("height", updateUserEntity.getHeight());
        params.put("education", updateUserEntity.getEducation());
        params.put("weight", updateUserEntity.getWeight());
        params.put("income", updateUserEntity.getIncome());
        params.put("region", updateUserEntity.getRegion());
        params.put("hometown", updateUserEntity.getHometown());
        params.put("profession_id", updateUserEntity.getProfession_id());
        params.put("married", updateUserEntity.getMarried());
        params.put("iskid", updateUserEntity.getIskid());
        params.put("ishouse", updateUserEntity.getIshouse());
        params.put("iscar", updateUserEntity.getIscar());
        params.put("description", updateUserEntity.getDescription());
        // These three come straight from the EditTexts, so they are sent on every save whether
        // edited or not.
        params.put("nickname", niChengText.getText().toString());
        params.put("qq", qqEdit.getText().toString());
        params.put("wx", wxEdit.getText().toString());
        // tag(this) ties the request to this activity, so OkGo can cancel it by that tag.
        OkGo.<String>post("https://www.profile-service.example/public/index.php/v17/User/modifyUserinfo")
                .tag(this)
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs when the subscription starts, before the network call, so the loading
                    // dialog covers the whole upload.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("上传中");
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to BaseActivity's addDisposable.
                        addDisposable(d);
                    }
                    @Override
                    public void onNext(Response<String> stringResponse) {
                        // The loading dialog is dismissed first, so it closes whatever happens
                        // during parsing.
                        dismissLoading();
                        try {
                            Gson gson = new Gson();
                            JsonParser jp = new JsonParser();
                            // Lenient mode lets the reader accept loosely formed JSON. The top
                            // level must still be an object for getAsJsonObject to succeed.
                            JsonReader reader = new JsonReader(new StringReader(stringResponse.body()));
                            reader.setLenient(true);// 设置JsonReader为宽松模式
                            JsonObject jo = jp.parse(reader).getAsJsonObject();
                            // The same object is read twice: first as DataEntity for status and
                            // info, then on success as DataDetailsEntity for the saved user.
                            DataEntity dataEntity = gson.fromJson(jo, DataEntity.class);
                            // Status "1" means success. Any other status shows the server's info
                            // text and keeps the screen open so the user can retry.
                            if (dataEntity.getStatus().equals("1")) {
                                DataDetailsEntity myDataEntity = gson.fromJson(jo, DataDetailsEntity.class);
                                GetMeEvent getMeEvent = new GetMeEvent(myDataEntity);
                                // UserManager is updated before the events are posted, so
                                // listeners that read UserManager.getUser() while handling them
                                // see the saved values.
                                UserManager.updateUInfo(getMeEvent);
                                //发出消息
                                EventBus.getDefault().post(getMeEvent);
                                // Stores the current time as "yyyy-MM-dd HH:mm:ss" under
                                // lastLoginTime through SPUtils.
                                SPUtils.getInstance().put("lastLoginTime", LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                                // 发出资料编辑完成的消息去更新首页用户信息
                                ziLiaoEvent.setDizhi(myDataEntity.getData().getCityName());
                                // The server's height gets a "cm" suffix, for example 170 becomes
                                // "170cm".
                                ziLiaoEvent.setHeight(myDataEntity.getData().getHeight() + "cm");
                                ziLiaoEvent.setName(myDataEntity.getData().getNickname());
                                // The birthday is read from the freshly updated UserManager and
                                // must parse with the "yyyy-MM-dd" pattern.
                                if (UserManager.getUser().getBirthday() != null) {
                                    Date date2 = LocalDateTime.parse(UserManager.getUser().getBirthday(), DateTimeFormat.forPattern("yyyy-MM-dd")).toDate();
                                    long date2_ms = date2.getTime();
                                    Date date1 = LocalDateTime.now().toDate();
                                    long date1_ms = date1.getTime();
                                    // yearsBetween counts whole years only, so a birthday one day
                                    // short of its 30th anniversary gives 29.
                                    int age = Years.yearsBetween(new LocalDateTime(date2_ms), new LocalDateTime(date1_ms)).getYears();
                                    ziLiaoEvent.setAge(age + "岁");
                                } else {
                                    ziLiaoEvent.setAge("--岁");
                                }
                                ziLiaoEvent.setImage(myDataEntity.getData().getPhoto());
                                EventBus.getDefault().post(ziLiaoEvent);
                                // The screen closes only on a successful save.
                                finish();
                                showToast("修改成功");
                            } else {
                                // The "" prefix turns a null info into the text "null" instead of
                                // throwing.
                                showToast("" + dataEntity.getInfo());
                            }
                        } catch (JsonSyntaxException e) {
                            // Only JsonSyntaxException is caught here. It is printed and reported
                            // with a generic toast.
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure only removes the loading dialog. No message is shown
                        // and the screen stays open.
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Dispatches on the tapped view's id. Each selector writes its pick both to its row view,
     * which reveals the save icon through the TextWatcher, and to updateUserEntity. toolbar_image
     * is the save action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shengRiText:
                // A new picker is built on each tap. It shows year, month and day only, is limited
                // to the range from startDate to today, and opens at selectedDate.
                pvTime = new TimePickerView.Builder(ZiLiaoEditActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The formatted string is both stored for upload and shown in the row.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
                        updateUserEntity.setBirthday(sdf.format(date));
                        shengRiText.setText(sdf.format(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确认")//确认按钮文字
                        .setContentSize(18)//滚轮文字大小
                        .setTitleSize(20)//标题文字大小
                        .setTitleText("时间选择")//标题文字
                        .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(false)//是否循环滚动
                        .setTitleColor(getResources().getColor(R.color.dsx))//标题文字颜色
                        .setSubmitColor(getResources().getColor(R.color.dsx))//确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.dsx))//取消按钮文字颜色
                        .setTitleBgColor(getResources().getColor(R.color.__picker_common_primary))//标题背景颜色
                        .setBgColor(Color.WHITE)//滚轮背景颜色
                        .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build();

                pvTime.setDate(selectedDate);
                pvTime.show();
                break;
            case R.id.shenGaoText:
                // The item list is set again on each tap. The picker itself is built once in
                // ShenGaoPicker.
                shenGaoOptions.setPicker(shengaoItem);
                shenGaoOptions.show();
                break;
            case R.id.xueLiText:
                // A new action sheet is built on each tap. The field keeps it so the click
                // listener can dismiss the same instance.
                xueliAlerView = new AlertView("学历情况", null, "取消", null,
                        xueli, ZiLiaoEditActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // A position of -1 is treated as the cancel row and only dismisses the
                        // sheet.
                        if (position != -1) {
                            xueliString = xueli[position];
                            xueLiText.setText(xueliString);
                            // The code is the index plus one: picking "本科" at index 2 sends
                            // education "3". The label is stored alongside the code.
                            updateUserEntity.setEducation(String.valueOf(position + 1));
                            updateUserEntity.setEducationname(xueliString);
                        } else {
                            xueliAlerView.dismiss();
                        }
                    }
                });
                xueliAlerView.show();
                break;
            case R.id.yueShouRuText:
                shouruAlerView = new AlertView("收入情况", null, "取消", null,
                        shouru, ZiLiaoEditActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            yueShouRuText.setText(shouru[position]);
                            shouruString = shouru[position];
                            // Same mapping as education: the third income entry sends "3".
                            updateUserEntity.setIncome(String.valueOf(position + 1));
                            updateUserEntity.setIncomename(shouruString);

                        } else {
                            shouruAlerView.dismiss();
                        }
                    }
                });
                shouruAlerView.show();
                break;
            case R.id.hunYinText:
                hunyinAlerView = new AlertView("婚姻状况", null, "取消", null,
                        hunyin, ZiLiaoEditActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            hunYinText.setText(hunyin[position]);
                            // married is sent as the raw index, so "离异" sends "1", matching
                            // refreshUI's switch.
                            updateUserEntity.setMarried(String.valueOf(position));
                            hunyinString = String.valueOf(position);
                        } else {
                            hunyinAlerView.dismiss();
                        }
                    }
                });
                hunyinAlerView.show();
                break;
            case R.id.juZhuDiText:
                // Type 1 writes the residence region and city name. Type 0 writes the hometown.
                ShowPickerView(1);// 弹出选择器
                break;
            case R.id.tiZhongText:
                tiZhongOptions.setPicker(tizhongItem);
                tiZhongOptions.show();
                break;
            case R.id.ziNvText:
                zinvAlerView = new AlertView("子女情况", null, "取消", null,
                        zinv, ZiLiaoEditActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            ziNvText.setText(zinv[position]);
                            // iskid is the raw index: "无" sends "0" and "有" sends "1".
                            updateUserEntity.setIskid(String.valueOf(position));
                            zinvString = String.valueOf(position);
                        } else {
                            zinvAlerView.dismiss();
                        }
                    }
                });
                zinvAlerView.show();
                break;
            case R.id.aiHaoLayout:
                // Opening the introduction screen counts as an edit even if the user returns with
                // nothing changed.
                toolbar_image.setVisibility(View.VISIBLE);
                Intent intent1 = new Intent(ZiLiaoEditActivity.this, DataAiHaoActivity.class);
                intent1.putExtra("activity", "1");
                intent1.putExtra("shiyan", UserManager.getUser().getDescription());
                // Passes the cached description and a marker value. Request code 4 is matched in
                // onActivityResult.
                startActivityForResult(intent1, 4);
                break;
            case R.id.gouFangText:
                goufangAlerView = new AlertView("购房情况", null, "取消", null,
                        goufang, ZiLiaoEditActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            gouFangText.setText(goufang[position]);
                            goufangString = String.valueOf(position);
                            // ishouse is the raw index: "未购房" sends "0".
                            updateUserEntity.setIshouse(String.valueOf(position));
                        } else {
                            goufangAlerView.dismiss();
                        }
                    }
                });
                goufangAlerView.show();
                break;
            case R.id.gouCheText:
                goucheAlerView = new AlertView("购车情况", null, "取消", null,
                        gouche, ZiLiaoEditActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            gouCheText.setText(gouche[position]);
                            goucheString = String.valueOf(position);
                            updateUserEntity.setIscar(String.valueOf(position));
                        } else {
                            goucheAlerView.dismiss();
                        }
                    }
                });
                goucheAlerView.show();
                break;
            case R.id.zhiyeText:
                // ProfessionPickerUtil returns both the name and the id. The row shows the name
                // and the upload sends the id.
                ProfessionPickerUtil.showPickerView(this, new ProfessionPickerUtil.OnProfessionSelectListener() {
                    @Override
                    public void onProfessionSelected(String professionName, String professionId) {
                        zhiyeText.setText(professionName);
                        updateUserEntity.setProfession_id(professionId);
                    }
                });

                break;
            case R.id.hometownText:
                ShowPickerView(0);// 弹出选择器
                break;
            case R.id.uinfo_image_layout:
                // Storage and camera are requested together at runtime. The photo chooser opens
                // only from onGranted, and onDenied only shows a toast.
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                showChoosePicDialog();
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                ToastUtil.show("无相册和相机访问权限");
                            }
                        })
                        .start();
                break;
            case R.id.toolbar_image:
                // The cropped image's path is also turned into a File on the entity. The request
                // itself builds its own File from the path.
                if (updateUserEntity.getPhoto() != null) {
                    file = new File(updateUserEntity.getPhoto());
                    updateUserEntity.setPhotoFile(file);
                }
                // Copies the free-text fields into the entity, although getXinXiZhuCe reads these
                // three from the views directly.
                updateUserEntity.setNickname(niChengText.getText().toString());
                updateUserEntity.setQq(qqEdit.getText().toString());
                updateUserEntity.setWx(wxEdit.getText().toString());

                // Labels are passed to the entity when the list holds any entries.
                if (LabelList.size() != 0 && LabelList != null) {
                    updateUserEntity.setLabelList(LabelList);
                }
                if (description != null && description.equals("")) {
                    updateUserEntity.setDescription(description);
                }
                // Uploads. On success the screen closes; on failure it stays open with the icon
                // still visible.
                getXinXiZhuCe();

                break;
        }
    }

    /**
     * Builds the height picker with a custom layout. Its submit button calls returnData, which
     * reports the current wheel index to onOptionsSelect, so a choice applies only on submit. The
     * cancel icon dismisses without reporting.
     */
    private void ShenGaoPicker() {
        shenGaoOptions = new OptionsPickerView.Builder(ZiLiaoEditActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                shengaoString = shengaoItem.get(options1);
                // The bare number is stored and shown, for example "170", with no unit appended
                // here.
                updateUserEntity.setHeight(shengaoString);
                shenGaoText.setText(shengaoString);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_optins, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        TextView mDanwei = (TextView) v.findViewById(R.id.danWeiText);
                        mDanwei.setText("身高/cm");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shenGaoOptions.returnData();
                                shenGaoOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shenGaoOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .build();
    }

    /**
     * Builds the weight picker the same way as the height one. Submit reports the wheel index
     * through returnData, and cancel just dismisses.
     */
    private void TiZhongPicker() {
        tiZhongOptions = new OptionsPickerView.Builder(ZiLiaoEditActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tizhongString = tizhongItem.get(options1);
                updateUserEntity.setWeight(tizhongString);
                // The bare number goes to the entity and the row shows it with "kg", so 65 is
                // stored as "65" and shown as "65kg".
                tiZhongText.setText(tizhongString + "kg");
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_optins, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        TextView mDanwei = (TextView) v.findViewById(R.id.danWeiText);
                        mDanwei.setText("体重/kg");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tiZhongOptions.returnData();
                                tiZhongOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tiZhongOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .build();

    }

    /**
     * Builds a new two-level picker on each call, using province names and each province's city
     * names. The selected pair of indices is mapped back through options2Items to get the city's
     * name and codeid.
     */
    private void ShowPickerView(final int type) {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options2Items.get(options1).get(options2).getCityName();
                // This codeid is what the server receives as region or hometown.
                dizhiString = options2Items.get(options1).get(options2).getCodeid();
                // Only type 1 also records the city name, which ZiLiaoEvent-style displays use for
                // the residence.
                if (type == 1) {
                    updateUserEntity.setRegion(dizhiString);
                    updateUserEntity.setCityName(tx);
                    juZhuDiText.setText(tx);
                } else {
                    updateUserEntity.setHometown(dizhiString);
                    hometownText.setText(options2Items.get(options1).get(options2).getCityName());
                }

            }
        })

                .setTitleText("城市选择")
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Both lists come from initJsonData on the worker thread. The first level takes the
        // province JsonBeans and the second takes the per-province name lists.
        pvOptions.setPicker(options1Items, options2String);//二级选择器
        pvOptions.show();
    }

    /**
     * Runs on the worker thread started by mHandler. It reads a flat RECORDS array of regions,
     * each with codeid and parentid, and turns it into the province-to-city lists the city picker
     * needs.
     */
    private void initJsonData() {//解析数据
        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         * */
        String JsonData = new GetJsonDataUtil().getJson(this, "w_region.json");//获取assets目录下的json文件数据
        JsonParser jsonParser = new JsonParser();
        // If the asset is not valid JSON, parse throws on the worker thread and MSG_LOAD_SUCCESS
        // is never sent.
        JsonObject object = jsonParser.parse(JsonData).getAsJsonObject();
        JsonArray jsonArray = object.getAsJsonArray("RECORDS");
        // GsonUtil maps each record to JsonBean.Region, which provides the parentid, codeid and
        // city name used below.
        List<JsonBean.Region> jsonBean = GsonUtil.getObjectList(jsonArray, JsonBean.Region.class);
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的Javabean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        ArrayList<JsonBean> options1Items1 = new ArrayList<>();
        // Top-level records are the ones whose parentid is "0". Each becomes a province row with
        // its name and codeid.
        for (int j = 0; j < jsonBean.size(); j++) {
            JsonBean item = new JsonBean();
            if (jsonBean.get(j).getParentid().equals("0")) {
                item.setName(jsonBean.get(j).getCityName());
                item.setCodeid(jsonBean.get(j).getCodeid());
                options1Items1.add(item);
            }
        }
        // For every province the loop scans all records again, so the cost grows with the number
        // of provinces times the number of records.
        for (int l = 0; l < options1Items1.size(); l++) {
            ArrayList<JsonBean.Region> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> noList = new ArrayList<>();//该省的城市名称列表（第二级）
            for (int k = 0; k < jsonBean.size(); k++) {
                JsonBean.Region region1 = new JsonBean.Region();
                // A record whose parentid equals this province's codeid becomes one of its cities.
                // Records below the city level are never collected, because only province codeids
                // are matched.
                if (jsonBean.get(k).getParentid().equals(options1Items1.get(l).getCodeid())) {
                    region1.setCityName(jsonBean.get(k).getCityName());
                    region1.setCodeid(jsonBean.get(k).getCodeid());
                    noList.add(jsonBean.get(k).getCityName());
                    cityList.add(region1);
                }
            }
            // Both lists are appended in the same iteration, keeping index i aligned with province
            // i in options1Items1.
            options2String.add(noList);
            options2Items.add(cityList);
        }

        // The province list is published only after every city list has been built.
        options1Items = options1Items1;
        // Reports completion through mHandler, whose handler code runs on the main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Offers two sources for a new avatar: the gallery picker or the camera. Both results later go
     * through UCrop in onActivityResult.
     */
    protected void showChoosePicDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ZiLiaoEditActivity.this);
        builder.setTitle("设置头像");
        String[] items = {"选择本地照片", "拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Allows one photo with no camera tile in the grid, since the dialog's
                        // second item already covers the camera. Request code 233 is matched in
                        // onActivityResult.
                        PhotoPicker.builder()
                                .setPreviewEnabled(true)
                                .setPhotoCount(1)
                                .setShowCamera(false)
                                .setGridColumnCount(3)
                                .setRequestCode(233)
                                .start(ZiLiaoEditActivity.this);
                        break;
                    case 1:
                        Intent intentFromCapture = new Intent("android.media.action.IMAGE_CAPTURE");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(getApplicationContext(), "com.talratix.yiaizhiming_android.selfupdate.fileprovider",
                                            new File(DanshenApplication.getCachePath(), "headpic.jpg")));
                        } else {
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(DanshenApplication.getCachePath(), "headpic.jpg")));
                        }
                        // The camera writes to the EXTRA_OUTPUT file. The TAKE_PICTURE branch of
                        // onActivityResult reads that same path back.
                        startActivityForResult(intentFromCapture, TAKE_PICTURE);
                        break;
                }
                // The dialog closes after either choice.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Runs the photo flow in steps. A picker (233) or camera (TAKE_PICTURE) result is handed to
     * UCrop, and UCrop's REQUEST_CROP result becomes the new avatar. Request 4 carries the
     * introduction text back from DataAiHaoActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 233) {
            if (data != null) {
                List<String> photoPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photoPath != null && photoPath.size() > 0) {
                    // Only the first selected path is used, matching the picker's photo count of
                    // 1.
                    imagepath = data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
                    File file = new File(imagepath);
                    // The crop output has a fixed name, so each crop overwrites the last. The crop
                    // is square and at most 640 by 640 pixels.
                    File cropFile = new File(DanshenApplication.getCachePath(), "headpic_crop.jpg");
                    UCrop.of(Uri.fromFile(file), Uri.fromFile(cropFile))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(640, 640)
                            .start(ZiLiaoEditActivity.this);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PICTURE) {
            // The camera result needs no intent data. The photo is read from the fixed file handed
            // over as EXTRA_OUTPUT.
            File file = new File(DanshenApplication.getCachePath(), "headpic.jpg");
            File cropFile = new File(DanshenApplication.getCachePath(), "headpic_crop.jpg");
            UCrop.of(Uri.fromFile(file), Uri.fromFile(cropFile))
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(640, 640)
                    .start(ZiLiaoEditActivity.this);
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // UCrop returns the file URI given as its destination, so uriToFile takes its
            // file-scheme branch here.
            Uri uri = UCrop.getOutput(data);
            File compressedImage = uriToFile(uri, this);
            imagepath = compressedImage.getAbsolutePath();
            // Stores the path on the entity. getXinXiZhuCe attaches it as the "photo" part.
            updateUserEntity.setPhoto(imagepath);
            RequestOptions options = new RequestOptions()
                    .centerCrop().transform(new GlideCircleTransform(ZiLiaoEditActivity.this))
                    .placeholder(R.mipmap.user)
                    .error(R.mipmap.user)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // The preview skips the disk cache, so a reused crop file name is not served from an
            // older disk entry.
            Glide.with(this).load(imagepath).apply(options).into(uinfo_image);
            // A new avatar counts as an unsaved change.
            toolbar_image.setVisibility(View.VISIBLE);
        } else if (requestCode == 4) {
            // Request 4 is handled whatever the result code, as long as data came back.
            if (data != null) {
                description = data.getStringExtra("description");
                // The icon is revealed only when the returned text differs from the cached user's
                // description. The new text is stored either way.
                if (!description.equals(UserManager.getUser().getDescription())) {
                    toolbar_image.setVisibility(View.VISIBLE);
                }
                updateUserEntity.setDescription(description);
            }
        }
    }

    /**
     * Resolves a file or content URI to a File. For a file URI it decodes the path and looks it up
     * in MediaStore images. For a content URI it reads the DATA column. Any other scheme returns
     * null.
     */
    public File uriToFile(Uri uri, Context context) {
        File file = null;
        String path = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                // Decodes percent-escapes, so "%20" in the encoded path becomes a space before the
                // lookup.
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // 路径作为查询参数传入，避免拼接到查询语句中
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                // The path goes in as a selection argument bound to the "?" placeholder.
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx;
                // The loop keeps the id and path of the last matching row. With no match, index
                // stays 0 and path keeps the decoded URI path.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            // The resulting File uses the MediaStore path when a row matched, otherwise the
            // decoded URI path.
            if (path != null) {
                file = new File(path);
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Takes the DATA column of the first row only.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();
            file = new File(path);
        }
        return file;
    }

    /**
     * A visible save icon means there are unsaved edits. The dialog offers to save, which closes
     * the screen only if the upload succeeds, or to discard and close at once. With no edits, back
     * behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (toolbar_image.getVisibility() == View.VISIBLE) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle("提醒")
                    .setMessage("您修改的资料尚未保存，是否保存？")
                    .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Saving from the dialog runs the same upload as the toolbar icon. The
                            // screen stays open if it fails.
                            getXinXiZhuCe();
                        }
                    })
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create().show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Copied into updateUserEntity on save whenever it holds at least one entry.
     */
    ArrayList<String> LabelList = new ArrayList<>();
}
