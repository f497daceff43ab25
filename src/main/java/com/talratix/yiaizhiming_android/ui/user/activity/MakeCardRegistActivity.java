/*
 * Collects a new member profile that a logged-in user fills in for someone else, then posts it
 * with an optional cropped avatar as a multipart form and opens MoreImageActivity with the id the
 * server returns. Each tap on a profile row opens a picker or sheet whose callback writes both the
 * visible text and a field of updateUserEntity, so that entity and the text fields together form
 * the request built in getXinXiZhuCe. On creation, a Handler message starts a single worker thread
 * that parses the bundled region JSON into the province and city lists the two-level city picker
 * reads later. The avatar goes from gallery or camera, through a 1:1 UCrop step, into a local file
 * path stored on updateUserEntity and loaded into the round header image. Submitting checks phone,
 * password, nickname and sex in that order before any request is sent.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.base.DanshenApplication;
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

import butterknife.BindView;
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

public class MakeCardRegistActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_done)
    TextView toolbarDone;

    @BindView(R.id.uinfo_image_layout)
    RelativeLayout uinfo_image_layout;
    @BindView(R.id.uinfo_image)
    ImageView uinfo_image;

    @BindView(R.id.phoneText)
    EditText phoneText;
    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;
    @BindView(R.id.passwordLayout)
    LinearLayout passwordLayout;
    @BindView(R.id.passwordText)
    EditText passwordText;
    @BindView(R.id.niChengText)
    EditText niChengText;
    @BindView(R.id.qqEdit)
    EditText qqEdit;
    @BindView(R.id.wxEdit)
    EditText wxEdit;
    @BindView(R.id.sexGroup)
    RadioGroup sexGroup;
    @BindView(R.id.sex_man)
    RadioButton sexMan;
    @BindView(R.id.sex_woman)
    RadioButton sexWoman;

    /**
     * Set only by the sexGroup listener, to "1" for sex_man and "0" for sex_woman; it stays null
     * until one is checked, and the empty check in the toolbar_done case blocks submission while
     * it is null.
     */
    String sex;

    @BindView(R.id.shengRiText)
    TextView shengRiText;
    @BindView(R.id.shenGaoText)
    TextView shenGaoText;
    @BindView(R.id.xueLiText)
    TextView xueLiText;
    @BindView(R.id.yueShouRuText)
    TextView yueShouRuText;
    @BindView(R.id.juZhuDiText)
    TextView juZhuDiText;
    @BindView(R.id.hunYinText)
    TextView hunYinText;
    @BindView(R.id.ziNvText)
    TextView ziNvText;
    @BindView(R.id.gouFangText)
    TextView gouFangText;
    @BindView(R.id.gouCheText)
    TextView gouCheText;
    @BindView(R.id.tiZhongText)
    TextView tiZhongText;
    @BindView(R.id.aiHaoLayout)
    LinearLayout aiHaoLayout;
    @BindView(R.id.aiHaoText)
    TextView aiHaoText;
    @BindView(R.id.hometownText)
    TextView hometownText;
    @BindView(R.id.zhiyeText)
    TextView zhiyeText;
    TimePickerView pvTime;

    Calendar selectedDate; //选中日期


    /**
     * Filled in onCreate with 40 strings, "150" through "189", and handed to shenGaoOptions on
     * each tap; the picker's first-level index maps straight back into this list.
     */
    private ArrayList<String> shengaoItem = new ArrayList<>();
    /**
     * Holds 61 strings, "40" through "100", built in onCreate; a picker index i here means a
     * weight of 40 + i, so index 20 gives "60".
     */
    ArrayList<String> tizhongItem = new ArrayList<>();






    /**
     * Current calendar year, read once in onCreate and used as the year of endDate so birthdays
     * cannot be later than today.
     */
    private int year;


    /**
     * Worker that runs initJsonData; the null check in mHandler keeps a second MSG_LOAD_DATA from
     * starting another parse for the same activity.
     */
    private Thread thread;
    /**
     * Message codes for mHandler only; they share no space with the activity request codes, so
     * MSG_LOAD_DATA and TAKE_PICTURE both being 1 does not clash.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;


    /**
     * Each sheet is recreated on every tap and kept in a field so its own cancel callback
     * (position -1) can dismiss it.
     */
    private AlertView hunyinAlerView;
    private AlertView zinvAlerView;
    private AlertView xueliAlerView;
    private AlertView shouruAlerView;
    private AlertView goucheAlerView;
    private AlertView goufangAlerView;

    String[] hunyin = {"未婚", "离异", "丧偶"};
    String[] zinv = {"无", "有"};
    /**
     * The position in this list plus one is what gets sent as education, so the first entry is
     * sent as "1" and the last, at index 5, as "6".
     */
    String[] xueli = {"高中及以下","大专", "本科", "双学士", "硕士博士", "博士后"};
    /**
     * Same offset rule as xueli: income is sent as position + 1, so picking "5000-10000元" at index
     * 2 sends "3".
     */
    String[] shouru = {"2000元以下", "2000-5000元", "5000-10000元", "10000-20000元", "20000-50000元", "50000元以上"};
    String[] gouche = {"未购车", "已购车"};
    String[] goufang = {"未购房", "已购房"};

    /**
     * Request code for the camera intent, matched in onActivityResult to start cropping of
     * headpic.jpg.
     */
    final int TAKE_PICTURE = 1;
    /**
     * Province list for the city picker, replaced as a whole at the end of initJsonData; index i
     * here lines up with index i of options2Items and options2String.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * Per-province city objects, kept parallel to options2String so the picker's (province, city)
     * indexes select the Region whose codeid is sent.
     */
    private ArrayList<ArrayList<JsonBean.Region>> options2Items = new ArrayList<>();
    /**
     * City names only, in the same order as options2Items, because the picker's second level is
     * fed strings while the code id is read from options2Items.
     */
    private ArrayList<ArrayList<String>> options2String = new ArrayList<>();
    private OptionsPickerView tiZhongOptions;
    private OptionsPickerView shenGaoOptions;


    Calendar endDate;   //可选择的最大日期

    Calendar startDate; //可选择的最小日期
    /**
     * Shared store for every picked value (birthday, height, weight, education, income, region,
     * hometown, marital, child, house and car flags, profession, description, photo path);
     * getXinXiZhuCe reads these getters, so a value never picked is sent as whatever the getter
     * returns.
     */
    UpdateUserEntity updateUserEntity = new UpdateUserEntity();
    ZiLiaoEvent ziLiaoEvent;

    /**
     * Path of the last chosen image, first the picked original and then the cropped file returned
     * by uriToFile.
     */
    private String imagepath;

    private String shengaoString;
    private String description;

    private String tizhongString;

    private String xueliString;

    private String shouruString;

    private String dizhiString;
    /**
     * Photo to upload, set in the toolbar_done case from updateUserEntity.getPhoto() right before
     * getXinXiZhuCe; left null when no avatar was cropped, and then no photo part is added.
     */
    private File file;



    /**
     * Builds the form from the text fields, sex and updateUserEntity, posts it through OkGo
     * adapted to an RxJava Observable, and handles the single response on the main thread: status
     * 1 opens MoreImageActivity, anything else shows the server's info text.
     */
    public void getXinXiZhuCe(){
        HttpParams params = new HttpParams();
        // A File value makes OkGo send the request as multipart with the image; skipping it when
        // null keeps the form free of an empty file part.
        if (file != null) {
            params.put("photo", file);
        }
        // puid is the uid of the user currently held by UserManager, tying the new card to the
        // account doing the entry.
        params.put("puid", UserManager.getUser().getUid());
        params.put("mobile",  phoneText.getText().toString());
        params.put("password", passwordText.getText().toString());
        params.put("nickname",  niChengText.getText().toString());
        params.put("qq",  qqEdit.getText().toString());
        params.put("wx",  wxEdit.getText().toString());
        params.put("sex",  sex);
        params.put("birthday", updateUserEntity.getBirthday());
        params.put("height",  updateUserEntity.getHeight());
        params.put("education",  updateUserEntity.getEducation());
        params.put("weight",  updateUserEntity.getWeight());
        params.put("income",  updateUserEntity.getIncome());
        params.put("region",  updateUserEntity.getRegion());
        params.put("married",  updateUserEntity.getMarried());
        params.put("iskid",  updateUserEntity.getIskid());
        params.put("ishouse",  updateUserEntity.getIshouse());
        params.put("iscar",  updateUserEntity.getIscar());
        params.put("description",  updateUserEntity.getDescription());
        params.put("hometown", updateUserEntity.getHometown());
        params.put("profession_id", updateUserEntity.getProfession_id());
        // Network work runs on the io scheduler and results are observed on the main thread,
        // because onNext touches views, toasts and starts an activity.
        OkGo.<String>post("https://www.api.example/public/index.php/v17/Agent/doRegist").tag(this).params(params).converter(new StringConvert()).adapt(new ObservableResponse<String>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // doOnSubscribe runs before the request is sent, so the loading dialog is up while
                // the upload is in progress.
                showLoading("上传中");
            }
        }).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Handing the Disposable to the base activity lets it cancel the request together
                // with the activity's other subscriptions.
                addDisposable(d);
            }

            @Override
            public void onNext(Response<String> stringResponse) {
                dismissLoading();
                try {
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonReader reader = new JsonReader(new StringReader(stringResponse.body()));
                    // Lenient mode lets the reader accept a body that is not strict JSON, such as
                    // unquoted names, instead of throwing while parsing.
                    reader.setLenient(true);
                    JsonObject jsonObj = parser.parse(reader).getAsJsonObject();  //也可以用GSON来解析
                    // The server signals success with status == 1; on success data holds the new
                    // card's uid as a string, passed on as the cardUid extra.
                    if (jsonObj.get("status").getAsInt() == 1) {
                        Intent intent = new Intent(MakeCardRegistActivity.this,MoreImageActivity.class);
                        intent.putExtra("cardUid",jsonObj.get("data").getAsString());
                        startActivity(intent);
                    } else {
                        showToast(jsonObj.get("info").getAsString());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.show("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure only closes the loading dialog; no message is shown and the
                // form keeps its values for another try.
                dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makecardregist);

       // Queues MSG_LOAD_DATA so region parsing starts on a worker thread as soon as the main
       // looper handles it, letting the rest of onCreate run without waiting for the JSON.
       mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        initToolBar(toolbar,true,"");
        toolbar_title.setText("红娘制卡");

        /**
         * 时间选择器滚轮
         */
        //当前日期
        selectedDate = Calendar.getInstance();

        // Time.month is zero-based like Calendar's month, so passing it unchanged to endDate.set
        // gives today's date.
        Time time = new Time();
        time.setToNow(); // 获得当前时间。
        year = time.year; // 年。
        int month = time.month; // 月，从零开始
        int monthDay = time.monthDay; // 月的第几天。
        ziLiaoEvent = new ZiLiaoEvent();
        /*
         * 设置可以选择的日期范围
         */
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the range starts at 1 January 1970 and the
        // preselected birthday (1991, 1, 1) is 1 February 1991.
        startDate.set(1970, 0, 1);
        selectedDate.set(1991, 1, 1);
        endDate.set(year, month, monthDay);

        // i runs 0..60, producing 61 entries from 40 to 100 inclusive.
        for (int i = 0; i < 61; i++)//设置体重40-100公斤
        {
            tizhongItem.add(String.valueOf(40+i));
        }

        // i runs 0..39, producing 40 entries from 150 to 189 inclusive.
        for (int i = 0; i < 40; i++)//设置身高150cm-189cm
        {
            shengaoItem.add(String.valueOf( 150+i));
        }

        toolbarDone.setOnClickListener(this);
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
        hometownText.setOnClickListener(this);
        zhiyeText.setOnClickListener(this);
        // Sex is kept as a string code rather than read from the buttons at submit time, so the
        // validation only needs an empty check.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.sex_man) {
                    sex = "1";

                }else if (checkedId == R.id.sex_woman) {
                    sex = "0";

                }

            }
        });
        // Both option pickers are built once here and reused; each tap only resets their item list
        // and shows them.
        ShenGaoPicker();
        TiZhongPicker();

    }


    /**
     * Dispatches every registered row: sheets and pickers store into updateUserEntity and the
     * matching TextView, the hobby row opens another screen for result code 4, the avatar row asks
     * for permissions first, and toolbar_done validates and submits.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.aiHaoLayout:
                // The "activity" extra and the current description are passed so the hobby screen
                // can prefill; its answer returns through onActivityResult with request code 4.
                Intent intent = new Intent(MakeCardRegistActivity.this,DataAiHaoActivity.class);
                intent.putExtra("activity","1");
                intent.putExtra("shiyan",updateUserEntity.getDescription());
                startActivityForResult(intent, 4);
                break;
            case R.id.gouCheText:
                // AlertView reports -1 for its cancel button, so only non-negative positions are
                // stored; house, car, marital and child flags send the raw index, so picking "已购车"
                // sends "1".
                goucheAlerView = new AlertView("购车情况", null, "取消", null, gouche, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if(position!=-1){
                            gouCheText.setText(gouche[position]);
                            updateUserEntity.setIscar(position+"");
                        }else{
                            goucheAlerView.dismiss();
                        }
                    }
                });
                goucheAlerView.show();
                break;
            case R.id.gouFangText:
                goufangAlerView = new AlertView("购房情况", null, "取消", null, goufang, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if(position!=-1){
                            gouFangText.setText(goufang[position]);
                            updateUserEntity.setIshouse( position+"");
                        }else{
                            goufangAlerView.dismiss();
                        }
                    }

                });

                goufangAlerView.show();
                break;
            case R.id.hometownText:
                // Type 0 makes the shared city picker write the hometown; type 1 (the juZhuDi row)
                // writes region and city name instead.
                ShowPickerView(0);
                break;
            case R.id.hunYinText:
                hunyinAlerView = new AlertView("婚姻状况", null, "取消", null, hunyin, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if(position!=-1){
                            hunYinText.setText(hunyin[position]);

                            updateUserEntity.setMarried( position+"");
                        }else{
                            hunyinAlerView.dismiss();
                        }
                    }

                });

                hunyinAlerView.show();
                break;
            case R.id.juZhuDiText:
                ShowPickerView(1);
                break;
            case R.id.shenGaoText:
                // Setting the list again before show keeps the picker bound to shengaoItem even
                // though it was built before the list's contents mattered.
                shenGaoOptions.setPicker(shengaoItem);
                shenGaoOptions.show();
                break;
            case R.id.shengRiText:
                // A new time picker is built on every tap, bounded by startDate and endDate and
                // opened at selectedDate, which this callback never changes, so it always reopens
                // at 1 February 1991.
                pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The formatted string, with its pattern exactly as written, is both
                        // stored as the birthday and shown in the row.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ");
                        updateUserEntity.setBirthday(format.format(date));
                        shengRiText.setText(format.format(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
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
                        .setTitleBgColor(getResources().getColor(R.color.__picker_common_primary))
                        .setBgColor(Color.WHITE)//滚轮背景颜色
                        .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                pvTime.setDate(selectedDate);
                pvTime.show();


                break;
            case R.id.tiZhongText:
                tiZhongOptions.setPicker(tizhongItem);
                tiZhongOptions.show();


                break;
            case R.id.toolbar_done:
                // Checks run in a fixed order and stop at the first gap, so only one toast
                // appears; sex is validated last among the required fields.
                if (TextUtils.isEmpty(phoneText.getText())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(passwordText.getText())) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(niChengText.getText())) {
                    ToastUtil.show("请输入昵称");
                    return;
                }
                if (TextUtils.isEmpty(sex)) {
                    ToastUtil.show("请选择性别");
                    return;
                }
                // The photo path exists only after a successful crop; otherwise file is cleared so
                // a previous value cannot be uploaded.
                if(updateUserEntity.getPhoto() !=null){
                    file = new File(updateUserEntity.getPhoto());
                } else {
                    file = null;
                }
                getXinXiZhuCe();

                break;
            case R.id.uinfo_image_layout:

                // Storage and camera groups are requested together because the next dialog can
                // lead to either the gallery or the camera; if they are denied, only a toast is
                // shown and no dialog opens.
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
            case R.id.xueLiText:
                xueliAlerView = new AlertView("学历情况", null, "取消", null, xueli, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if(position!=-1){
                            xueliString = xueli[position];
                            xueLiText.setText(xueliString);
                            // Education is sent as position + 1 while the display name is also
                            // kept, for example index 3 sends "4" with the name "双学士".
                            updateUserEntity.setEducation(position+1+"");
                            updateUserEntity.setEducationname(xueliString);
                        }else{
                            xueliAlerView.dismiss();
                        }

                    }

                });

                xueliAlerView.show();
                break;
            case R.id.yueShouRuText:
                shouruAlerView = new AlertView("收入情况", null, "取消", null, shouru, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if(position!=-1){
                            yueShouRuText.setText(shouru[position]);
                            shouruString = shouru[position];
                            // As with education, the income code is the one-based position and the
                            // label is stored alongside it.
                            updateUserEntity.setIncome(position+1+"");
                            updateUserEntity.setIncomename(shouruString);
                        }else{
                            shouruAlerView.dismiss();
                        }
                    }

                });

                shouruAlerView.show();
                break;
            case R.id.zhiyeText:
                // The utility supplies both name and id; only the id goes into the request, the
                // name is just shown.
                ProfessionPickerUtil.showPickerView(this, new ProfessionPickerUtil.OnProfessionSelectListener() {
                    @Override
                    public void onProfessionSelected(String professionName, String professionId) {
                        zhiyeText.setText(professionName);
                        updateUserEntity.setProfession_id(professionId);
                    }
                });
                break;
            case R.id.ziNvText:
                zinvAlerView = new AlertView("子女情况", null, "取消", null, zinv, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if(position!=-1){
                            ziNvText.setText(zinv[position]);
                            updateUserEntity.setIskid(position+"");
                        }else{
                            zinvAlerView.dismiss();
                        }

                    }

                });

                zinvAlerView.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the reusable height picker with the custom options layout, whose confirm and cancel
     * views are wired inside customLayout.
     */
    private void ShenGaoPicker()
    {
        shenGaoOptions = new OptionsPickerView.Builder(this,new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1,int options2,int options3,View v)
            {
                //返回的分别是三个级别的选中位置
                shengaoString = shengaoItem.get(options1);
                updateUserEntity.setHeight(shengaoString);

                shenGaoText.setText(shengaoString);

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_optins,new CustomListener()
                {
                    @Override
                    public void customLayout(View v)
                    {
                        // The custom layout supplies its own confirm, cancel and unit views, so
                        // the picker's default buttons are not used and these listeners must
                        // trigger the result themselves.
                        final TextView tv_ensure=(TextView)v.findViewById(R.id.tv_finish);
                        ImageView iv_cancel=(ImageView)v.findViewById(R.id.iv_cancel);
                        TextView tvDanWei=(TextView) v.findViewById(R.id.danWeiText);
                        tvDanWei.setText("身高/cm");
                        tv_ensure.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // returnData fires onOptionsSelect with the current wheel
                                // position; dismissing before it would close the picker without
                                // storing a value.
                                shenGaoOptions.returnData();
                                shenGaoOptions.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                shenGaoOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .build();

    }


    /**
     * Same construction as ShenGaoPicker, but bound to tizhongItem and showing a kilogram unit.
     */
    private void TiZhongPicker()
    {
        tiZhongOptions = new OptionsPickerView.Builder(this,new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1,int options2,int options3,View v)
            {
                //返回的分别是三个级别的选中位置

                tizhongString = tizhongItem.get(options1);
                updateUserEntity.setWeight(tizhongString);
                // Only the display gets the "kg" suffix; the stored weight stays the bare number
                // such as "60".
                tiZhongText.setText(tizhongString + "kg");

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_optins,new CustomListener()
                {
                    @Override
                    public void customLayout(View v)
                    {
                        final TextView tv_ensure=(TextView)v.findViewById(R.id.tv_finish);
                        ImageView iv_cancel=(ImageView)v.findViewById(R.id.iv_cancel);
                        TextView tvDanWei=(TextView) v.findViewById(R.id.danWeiText);
                        tvDanWei.setText("体重/kg");
                        tv_ensure.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                tiZhongOptions.returnData();
                                tiZhongOptions.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                tiZhongOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)
                .build();

    }


    /**
     * Builds a fresh two-level province/city picker on each call from the lists that initJsonData
     * fills; the type argument chooses which entity fields the chosen city updates.
     */
    private void ShowPickerView(final int type)
    {// 弹出选择器
        OptionsPickerView     pvOptions = new OptionsPickerView.Builder(this,new OptionsPickerView.OnOptionsSelectListener()
        {

            @Override

            public void onOptionsSelect(int options1,int option2,int options3,View v)
            {
                //返回的分别是三个级别的选中位置
                String cityName = options2Items.get(options1).get(option2).getCityName();
                dizhiString = options2Items.get(options1).get(option2).getCodeid();

                // The codeid is what gets sent; type 1 also keeps the city name on the entity,
                // while hometown only updates the text.
                if (type == 1)
                {
                    updateUserEntity.setRegion(dizhiString);
                    updateUserEntity.setCityName(cityName);
                    juZhuDiText.setText(cityName);
                }else{
                    updateUserEntity.setHometown(dizhiString);
                    hometownText.setText(options2Items.get(options1).get(option2).getCityName());
                }
            }
        })
                .setTitleText("城市选择")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // The first level shows options1Items and the second shows, for each province index, its
        // list in options2String.
        pvOptions.setPicker(options1Items,options2String);//二级选择器
        pvOptions.show();
    }

    /**
     * Runs on the worker thread started by mHandler; reads the region records once and groups them
     * into provinces and their cities for the picker.
     */
    private void initJsonData() {//解析数据

        // The asset text is parsed as a JSON object whose RECORDS array holds flat region rows
        // linked by parentid.
        String JsonData = new GetJsonDataUtil().getJson(MakeCardRegistActivity.this, "w_region.json");//获取assets目录下的json文件数据

        JsonParser parser = new JsonParser();
        JsonObject jsonObj = parser.parse(JsonData).getAsJsonObject();
        JsonArray jsonArray = jsonObj.getAsJsonArray("RECORDS");
        // Each row becomes a JsonBean.Region; the lists below are derived from this flat list in
        // file order.
        List<JsonBean.Region> listInfo = GsonUtil.getObjectList(jsonArray, JsonBean.Region.class);

        ArrayList<JsonBean> jsonBean = new ArrayList<JsonBean>();

        // 筛选出省份（parentid 为 "0"）
        for(int i=0;i<listInfo.size();i++){
            JsonBean bean = new JsonBean();
            // A parentid of "0" marks a top-level row; those rows become provinces with name and
            // codeid copied over.
            if(listInfo.get(i).getParentid().equals("0")){
                bean.setName(listInfo.get(i).getCityName());
                bean.setCodeid(listInfo.get(i).getCodeid());
                jsonBean.add(bean);
            }

        }

        // For each province, every row is scanned and those whose parentid equals the province
        // codeid become its cities, so a province with two matching rows gets a two-item list at
        // the same index as the province.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<JsonBean.Region> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> CityName = new ArrayList<>();
            for (int j = 0; j < listInfo.size(); j++) {//遍历该省份的所有城市
                JsonBean.Region city = new JsonBean.Region();
                // A fresh Region is created on every inner step but is only added when its parent
                // matches, giving cities only the name and codeid fields.
                if(listInfo.get(j).getParentid().equals(jsonBean.get(i).getCodeid())){
                    city.setCityName(listInfo.get(j).getCityName());
                    city.setCodeid(listInfo.get(j).getCodeid());
                    CityName.add(listInfo.get(j).getCityName());
                    CityList.add(city);

                }

            }

            //添加城市列表
            options2String.add(CityName);
            options2Items.add(CityList);


        }

        // The province list is assigned last, after both city lists have been appended for every
        // province.
        options1Items = jsonBean;

        // Reports completion back to mHandler, whose MSG_LOAD_SUCCESS case does no work.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Anonymous Handler on the main looper that receives the load messages; MSG_LOAD_DATA starts
     * the parsing thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Guarding on thread makes a repeated MSG_LOAD_DATA a no-op, so the city
                    // lists, which are only appended to, are built once.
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
                    break;

                case MSG_LOAD_SUCCESS:

                    break;

                case MSG_LOAD_FAILED:

                    break;
            }
        }
    };

    /**
     * Offers gallery or camera; both paths end in onActivityResult, which sends the chosen image
     * to UCrop.
     */
    protected void showChoosePicDialog() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

        builder.setTitle("设置头像");

        String[] items = { "选择本地照片", "拍照" };

        builder.setNegativeButton("取消", null);

        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        // Request code 233 is what onActivityResult matches for the single-photo
                        // gallery picker; the camera option is hidden here since it has its own
                        // entry.
                        PhotoPicker.builder()
                                .setPreviewEnabled(true)
                                .setPhotoCount(1)
                                .setShowCamera(false)
                                .setGridColumnCount(3)
                                .setRequestCode(233).start(MakeCardRegistActivity.this);

                        break;
                    case 1:

                        // The camera writes its photo straight into headpic.jpg in the app cache,
                        // the same file the TAKE_PICTURE branch of onActivityResult crops.
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // From SDK level 24 the camera gets a FileProvider content URI. The
                        // authority string must match the provider declared for the app.
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(getApplicationContext(), "com.talratix.yiaizhiming_android.selfupdate.fileprovider", new File(DanshenApplication.getCachePath(), "headpic.jpg")));

                        }else{
                            // Below level 24, a plain file URI to the same headpic.jpg is
                            // passed.
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(DanshenApplication.getCachePath(), "headpic.jpg")));
                            }

                        // With EXTRA_OUTPUT set, the result intent is not needed; onActivityResult
                        // reads the file by its fixed name.
                        startActivityForResult(intent1, TAKE_PICTURE);
                        break;

                }

                dialog.dismiss();

            }

        });

        builder.create().show();

    }



    /**
     * Chains the avatar steps by request code, picker (233) or camera (TAKE_PICTURE) into UCrop,
     * and the UCrop result into the stored path and header image; code 4 carries the hobby
     * description back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch also requires RESULT_OK, so a cancelled pick, capture or crop leaves the
        // previous avatar untouched.
        if (resultCode == RESULT_OK && requestCode == 233) {    //选取图片回调
            if (data != null) {
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos != null && photos.size() > 0) {
                    // Only the first path is used since the picker was limited to one photo.
                    imagepath = data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);

                    File file = new File(imagepath);
                    File cropFile = new File(DanshenApplication.getCachePath(), "headpic_crop.jpg");
                    Uri sourceUri = Uri.fromFile(file);
                    Uri cropUri = Uri.fromFile(cropFile);
                    // Crops to a square of at most 640 by 640 pixels into headpic_crop.jpg,
                    // overwriting any earlier crop.
                    UCrop ucrop = UCrop.of(sourceUri, cropUri).withAspectRatio(1, 1).withMaxResultSize(640, 640);
                    ucrop.start(this);
                }

            }

        } else if (resultCode == RESULT_OK && requestCode == TAKE_PICTURE) {
            //裁剪图片
            File file = new File(DanshenApplication.getCachePath(), "headpic.jpg");
            // The camera branch crops into the same headpic_crop.jpg as the gallery branch, so
            // both paths leave the avatar at one fixed file.
            File cropFile = new File(DanshenApplication.getCachePath(), "headpic_crop.jpg");
            Uri sourceUri = Uri.fromFile(file);
            Uri cropUri = Uri.fromFile(cropFile);
            UCrop ucrop = UCrop.of(sourceUri, cropUri).withAspectRatio(1, 1).withMaxResultSize(640, 640);
            ucrop.start(this);

        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            // UCrop returns a file URI for cropUri, so uriToFile takes its file branch and yields
            // a path on disk to store as the photo.
            imagepath = uriToFile(UCrop.getOutput(data), MakeCardRegistActivity.this).getAbsolutePath();
            updateUserEntity.setPhoto(imagepath);
            // Disk caching is turned off because each crop reuses the same file path, which a
            // cache could otherwise answer with the previous image.
            final RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideCircleTransform(MakeCardRegistActivity.this))
                    .placeholder(R.mipmap.user)
                    .error(R.mipmap.user)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);


            Glide.with(MakeCardRegistActivity.this).load(imagepath).apply(options).into(uinfo_image);

        }
        else if (requestCode == 4 && data != null) {

            // This branch does not test resultCode, so any returned intent, including one with no
            // description, overwrites the stored description.
            description = data.getStringExtra("description");
            updateUserEntity.setDescription(description);

            // The row only reports whether a description exists; "未填写" is shown when the returned
            // text is empty or missing.
            if (!TextUtils.isEmpty(description)) {
                aiHaoText.setText("已填写");

            } else {

                aiHaoText.setText("未填写");

            }
        }
    }
    /**
     * Turns a file or content URI into a File: file URIs are decoded and looked up in MediaStore
     * by path, content URIs are queried for their DATA column, and any other scheme returns null.
     */
    public File uriToFile(Uri uri, Context context) {
        String path = null;
        // For a file URI the decoded path is kept as the result unless a MediaStore row with the
        // same DATA value replaces it.
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // The selection is "(_data=?)" with the path as its argument, so the path is bound
                // rather than placed in the SQL text.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA },
                        buff.toString(), new String[] { path }, null);
                int index = 0;
                // If several rows match, the loop keeps the id and path of the last one; with no
                // match, index stays 0 and path stays the decoded URI path.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    path = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cur.close();
                // A non-zero id is only used to build and print a content URI; the return value
                // still comes from path.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);

                }
            }
            // Returning here means a file URI with a null encoded path falls through to the final
            // null.
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            // For content URIs the DATA column gives the file path; if the cursor has no first
            // row, path stays null.
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();


            return new File(path);
        }
        // Reached for schemes other than file and content, and for a file URI with no path.
        return null;
    }
    /**
     * Returning true asks the base activity to draw this screen under a translucent status bar.
     */
    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
