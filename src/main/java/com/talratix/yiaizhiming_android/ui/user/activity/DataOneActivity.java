/*
 * Collects the first page of a user's profile into a UserEntity and hands it to
 * DataHunYinActivity: birthday, height, weight, sex, a cropped avatar, and a wx or qq id. onCreate
 * prepares the value lists, the two option pickers and the click wiring. onClick routes taps by
 * view id to the date picker, the option pickers, the avatar flow, or the checks behind the next
 * button. The avatar flow runs through a permission request, a bottom popup, then the gallery
 * picker or the camera, and then a UCrop square crop; onActivityResult stores the crop's result as
 * the photo path. The skip link leaves for MainActivity without saving anything.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.base.DanshenApplication;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.SmoothCheckBox;
import com.talratix.yiaizhiming_android.widgets.photopicker.PhotoPicker;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.enums.PopupType;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataOneActivity extends BaseActivity implements View.OnClickListener{
    Toolbar toolbar;
    @BindView(R.id.tiaoGuo)
    TextView tiaoGuoText;
    @BindView(R.id.chuShengTimeText)
    TextView chuShengTimeText;
    @BindView(R.id.shenGaoText)
    TextView shenGaoText;
    @BindView(R.id.tiZhongText)
    TextView tiZhongText;
    @BindView(R.id.manLayout)
    LinearLayout manLayout;
    @BindView(R.id.womanLayout)
    LinearLayout womanLayout;
    @BindView(R.id.nextBt)
    TextView nextBt;
    @BindView(R.id.wxEdit)
    EditText wxEdit;
    @BindView(R.id.qqEdit)
    EditText qqEdit;
    @BindView(R.id.man_chcekbox)
    SmoothCheckBox manCheckbox;
    @BindView(R.id.woman_chcekbox)
    SmoothCheckBox womanChcekbox;

    @BindView(R.id.touXiangLayout)
    RelativeLayout touXiangLayout;
    @BindView(R.id.xiangJiIcon)
    ImageView xiangJiIcon;
    @BindView(R.id.touXiangIco)
    ImageView touXiangIco;
    private String SexString;
    private OptionsPickerView  shenGaoOptions;
    private OptionsPickerView  tiZhongOptions;
    /**
     * These hold the last picked height and weight strings; tizhong is also what the next button
     * checks for the weight.
     */
    private String shengao;
    private String tizhong;
    /**
     * Height choices run from "140" to "199" and weight choices from "40" to "99", both filled in
     * onCreate; a picker index maps straight to an entry.
     */
    private ArrayList<String> shengaoItem = new ArrayList<>();
    ArrayList<String> tizhongItem = new ArrayList<>();
    /**
     * The current year, read in onCreate to cap the birthday range.
     */
    private int year;
    private final int  NEED_CAMERA = 200;
    /**
     * Request code for the camera intent; onActivityResult matches it and then crops the captured
     * headpic.jpg.
     */
    public static final int TAKE_PICTURE = 10086;
    private String imagepath;
    private static final int REQUEST_CODE_PERMISSION_MULTI = 101;
    private static final int REQUEST_CODE_SETTING = 300;
    private File newFile;
    private Uri contentUri;
    /**
     * Gathers every choice made on this page and is the only data passed on to the next screen.
     */
    private UserEntity userEntity;
    TimePickerView pvTime;
    /**
     * The date the birthday wheel opens at; nothing here updates it after a pick, so reopening the
     * picker starts at this date again.
     */
    Calendar selectedDate;
    /**
     * startDate and endDate bound the birthdays that can be picked; endDate is today's date minus
     * 18 years.
     */
    Calendar startDate;
    Calendar endDate;
    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initToolBar(toolbar, true,"");

        selectedDate = Calendar.getInstance();
        // A fresh entity is made on each creation, so its sex starts null and both checkboxes
        // start unchecked.
        userEntity = new UserEntity();
        Time t = new Time();
        t.setToNow(); // 取得系统时间。

        // Time.month and Calendar months both count from 0, so month can be passed to Calendar.set
        // unchanged.
        year = t.year;
        int month = t.month;
        int day = t.monthDay;
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        //设置起始时间
        startDate.set(1965, 0, 1);
        //年龄不小于18岁
        endDate.set(year-18, month, day);
        // The month argument 1 means February, because Calendar months start at 0.
        selectedDate.set(1991, 1, 1);

        // i runs from 0 to 59, giving weights "40" through "99"; for example, i = 20 adds "60".
        for (int i = 0; i < 60; i++) {
            tizhongItem.add(String.valueOf(i + 40));
        }
        // Heights are filled the same way: i = 20 adds "160", and the list runs from "140" to
        // "199".
        for (int i = 0; i < 60; i++) {
            shengaoItem.add(String.valueOf(i + 140));
        }
        // The pickers are built once here and onClick only refreshes their lists and shows them,
        // so these calls must run before any tap.
        ShenGaoPicker();
        TiZhongPicker();
        nextBt.setOnClickListener(this);
        chuShengTimeText.setOnClickListener(this);
        shenGaoText.setOnClickListener(this);
        tiZhongText.setOnClickListener(this);
        touXiangLayout.setOnClickListener(this);
        tiaoGuoText.setOnClickListener(this);
        manLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the box is not yet checked, so tapping the selected sex again
                // changes nothing; "1" marks male here and "0" marks female.
                if(!manCheckbox.isChecked()){
                    userEntity.setSex("1");
                    onSexChanged();
                }
            }
        });

        womanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!womanChcekbox.isChecked()){
                    userEntity.setSex("0");
                    onSexChanged();
                }
            }
        });
        // The checkboxes ignore direct taps, so their state changes only through the layouts above
        // and onSexChanged.
        manCheckbox.setClickable(false);
        womanChcekbox.setClickable(false);
    }

    /**
     * Mirrors userEntity's sex onto both checkboxes: null clears both, "1" checks only the male
     * box and "0" checks only the female box; any other value leaves them as they are.
     */
    private void onSexChanged() {
        if(userEntity.getSex()==null){
            manCheckbox.setChecked(false,true);
            womanChcekbox.setChecked(false,true);
        }else if(userEntity.getSex().equals("1")){
            manCheckbox.setChecked(true,true);
            womanChcekbox.setChecked(false,true);
        }else if(userEntity.getSex().equals("0")){
            manCheckbox.setChecked(false,true);
            womanChcekbox.setChecked(true,true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chuShengTimeText:
                // Hides the soft keyboard, which a focused wx or qq field may have open, before
                // the picker appears.
                KeyboardUtils.hideSoftInput(DataOneActivity.this);
                // A new picker is built on each tap; the type array shows only the year, month and
                // day wheels.
                pvTime = new TimePickerView.Builder(DataOneActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The same yyyy-MM-dd string, with zero-padded month and day, is both
                        // stored in the entity and displayed.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        userEntity.setBirthday(df.format(date));
                        chuShengTimeText.setText(df.format(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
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
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setLabel("年","月","日","时","分","秒")
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                pvTime.setDate(selectedDate);
                pvTime.show();
                break;
            case R.id.shenGaoText:
                KeyboardUtils.hideSoftInput(DataOneActivity.this);
                // The list is set again before each show, so any change to shengaoItem appears the
                // next time the picker opens.
                shenGaoOptions.setPicker(shengaoItem);
                shenGaoOptions.show();
                break;
            case R.id.tiZhongText:
                KeyboardUtils.hideSoftInput(DataOneActivity.this);
                tiZhongOptions.setPicker(tizhongItem);
                tiZhongOptions.show();
                break;
            case R.id.touXiangLayout:
                // The storage and camera groups are requested together; onGranted opens the avatar
                // popup, and onDenied shows a toast instead.
                AndPermission.with(this).runtime()
                        .permission(Permission.Group.STORAGE,Permission.Group.CAMERA)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // Storage and camera permissions are allowed.
                                showChoosePicDialog();
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtil.show("无相册和相机访问权限");
                        // Storage or camera permission is not allowed.
                    }
                }).start();
                break;
            case R.id.nextBt:
                // Checks run in a fixed order and only the first missing item is reported:
                // birthday, height, weight, sex, photo, and then at least one of wx or qq.
                if(ObjectUtils.isEmpty(userEntity.getBirthday())){
                    showToast("请选择出生日期");
                }else if(ObjectUtils.isEmpty(userEntity.getHeight())){
                    showToast("请选择身高");
                }else if(ObjectUtils.isEmpty(tizhong)){
                    showToast("请选择体重");
                }else if(ObjectUtils.isEmpty(userEntity.getSex())){
                    showToast("请选择性别");
                }else if(ObjectUtils.isEmpty(userEntity.getPhoto())){
                    showToast("请选择头像");
                }else{
                    if(ObjectUtils.isEmpty(wxEdit.getText().toString())&&ObjectUtils.isEmpty(qqEdit.getText().toString())){
                        showToast("QQ或微信必填一项");
                    }else{
                        // Only non-empty ids are copied, so an empty field leaves the entity's
                        // value as it was.
                        if(!ObjectUtils.isEmpty(wxEdit.getText().toString())){
                           userEntity.setWx(wxEdit.getText().toString());
                        }
                        if(!ObjectUtils.isEmpty(qqEdit.getText().toString())){
                            userEntity.setQq(qqEdit.getText().toString());
                        }
                        // This screen is not finished, so going back returns here with the entered
                        // data still shown.
                        Intent intent = new Intent(this, DataHunYinActivity.class);
                        intent.putExtra("userEntity",userEntity);
                        DataOneActivity.this.startActivity(intent);
                    }
                }
                break;
            case R.id.tiaoGuo:
                // Skipping drops userEntity and finishes this page, so pressing back does not
                // return to it.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }
    /**
     * Called only from the permission grant callback; it shows PicBottomPopup at the bottom of the
     * screen with dragging disabled.
     */
    protected void showChoosePicDialog() {

        new XPopup.Builder(this).popupType(PopupType.Bottom).enableDrag(false)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(new PicBottomPopup(this)).show();
    }
    /**
     * A bottom sheet with three actions: cancel, pick one gallery photo, or take a camera photo;
     * each action dismisses the sheet first.
     */
    class PicBottomPopup extends BottomPopupView{
        public PicBottomPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_bottom_pic;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.pop_bottom_cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.pop_bottom_photo).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Request code 233 is the one onActivityResult checks for a gallery result,
                    // and setPhotoCount(1) means only the first entry matters.
                    PhotoPicker.builder()
                            .setPreviewEnabled(true)
                            .setPhotoCount(1)
                            .setShowCamera(false)
                            .setGridColumnCount(3)
                            .setRequestCode(233)
                            .start(DataOneActivity.this);

                }
            });
            findViewById(R.id.pop_bottom_pic).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The camera writes to headpic.jpg in the app cache, and onActivityResult
                    // reads the same fixed name back, so the two paths must match.
                    Intent intent =  new Intent("android.media.action.IMAGE_CAPTURE");
                    // From Android 7.0 on, passing a file Uri to another app throws, so a
                    // FileProvider content Uri is used; its authority must match the provider
                    // declared for the app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0及以上,使用FileProvider获取Uri
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(), "com.talratix.yiaizhiming_android.selfupdate.fileprovider", new File(DanshenApplication.getCachePath(),"headpic.jpg")));
                    } else {//否则使用Uri.fromFile(file)方法获取Uri
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(DanshenApplication.getCachePath(),"headpic.jpg")));
                    }
                    startActivityForResult(intent, TAKE_PICTURE);
                }
            });
        }
    }

    /**
     * Builds the height picker once; a selection writes the value into shengao and userEntity and
     * shows it with a cm suffix.
     */
    private void ShenGaoPicker() {//条件选择器
        shenGaoOptions = new OptionsPickerView.Builder(DataOneActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                shengao = shengaoItem.get(options1);
                userEntity.setHeight(shengao);
                shenGaoText.setText(shengao+"cm");
            }
        }).setLayoutRes(R.layout.pickerview_custom_optins, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                TextView danWeiText = (TextView) v.findViewById(R.id.danWeiText);
                danWeiText.setText("身高/cm");
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onOptionsSelect with the current wheel position;
                        // dismissing alone, as the cancel icon does, keeps the previous value.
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
        }).isDialog(true).build();
    }
    /**
     * Works like ShenGaoPicker but for weight, writing tizhong and showing a kg suffix.
     */
    private void TiZhongPicker() {//条件选择器
        tiZhongOptions = new OptionsPickerView.Builder(DataOneActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tizhong = tizhongItem.get(options1);
                userEntity.setWeight(tizhong);
                tiZhongText.setText(tizhong+"kg");
            }
        }).setLayoutRes(R.layout.pickerview_custom_optins, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                TextView danWeiText = (TextView) v.findViewById(R.id.danWeiText);
                danWeiText.setText("体重/kg");
                tvFinish.setOnClickListener(new View.OnClickListener() {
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
        }).isDialog(true).build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three results arrive here: gallery (233), camera (TAKE_PICTURE) and crop
        // (UCrop.REQUEST_CROP). The first two both start a crop, and the crop result ends the
        // flow. A result that is not RESULT_OK matches none of these branches and changes nothing.
        if (resultCode == RESULT_OK && requestCode == 233) {
            // Only the first selected path is used.
            if (data != null && data.getStringArrayListExtra("SELECTED_PHOTOS")!=null && data.getStringArrayListExtra("SELECTED_PHOTOS").size()>0) {
                imagepath = data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
                //进行裁剪
                Uri sourceUri = Uri.fromFile(new File(imagepath));
                // Crop output names carry the current time in milliseconds, so each crop writes to
                // a new file.
                Uri cropUri = Uri.fromFile(new File(DanshenApplication.getCachePath(),"headpic_"+new Date().getTime()+".jpg"));
                // Makes a square crop capped at 640 by 640 pixels; the result comes back with
                // UCrop.REQUEST_CROP.
                UCrop.of(sourceUri,cropUri).withAspectRatio(1,1).withMaxResultSize(640,640).start(this);
            }
        }else if(resultCode == RESULT_OK && requestCode == TAKE_PICTURE){
            //裁剪
            Uri sourceUri = Uri.fromFile(new File(DanshenApplication.getCachePath(),"headpic.jpg"));
            File croppedFile = new File(DanshenApplication.getCachePath(),"headpic"+new Date().getTime()+".jpg");
            Uri cropUri = Uri.fromFile(croppedFile);
            UCrop.of(sourceUri,cropUri).withAspectRatio(1,1).withMaxResultSize(640,640).start(this);
        }else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The output Uri is the file Uri passed to UCrop.of, so uriToFile takes its file
            // branch.
            final Uri resultUri = UCrop.getOutput(data);
            imagepath = uriToFile(resultUri,DataOneActivity.this).getAbsolutePath();
            // Setting the photo here is what lets the next button's photo check pass.
            userEntity.setPhoto(imagepath);
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.user).error(R.mipmap.user).priority(Priority.HIGH);
            // Shows the cropped image, using the default user icon as placeholder and on error;
            // the camera hint icon is then hidden.
            Glide.with(DataOneActivity.this).load(imagepath).apply(requestOptions).into(touXiangIco);
            xiangJiIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Turns a file or content Uri into a File. File Uris are decoded and looked up in MediaStore
     * by path, content Uris are queried for their data column, and any other scheme returns null.
     */
    public File uriToFile(Uri uri, Context context) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)" so that the path is passed as a query argument
                // rather than spliced into the query text.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA },
                        buff.toString(), new String[] { path }, null);
                int index = 0;
                int dataIdx = 0;
                // If several rows match, the last row's id and path win; with no rows, path stays
                // the decoded Uri path.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // A non-zero id only produces a media Uri that gets printed; the returned File
                // still comes from path.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = { MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            // Takes the first row's data column as the path.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);

            }
            cursor.close();

            return new File(path);
        }
        return null;
    }
}
