/*
 * Lets a user pick up to 20 photos into a three-column grid and upload them. The photos go to the
 * user's own account, or to a card's account when the launching intent carries a cardUid. While
 * the selection holds fewer than 20 entries, it ends with an "add" placeholder. A tap strips the
 * placeholder, requests storage and camera permission and opens PhotoPicker, and onActivityResult
 * rebuilds the list with the placeholder. The upload compresses each photo and posts them as
 * indexed form parts. On success it goes to the main screen or to the card web page depending on
 * cardUid, and the back and close buttons follow the same split.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.DataEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.WebDanshenxiuActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.adapter.MoreImageAdapter;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.widgets.photopicker.PhotoPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import id.zelory.compressor.Compressor;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class MoreImageActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MoreImageAdapter adapter;

    /**
     * Paths of the chosen photos, ending with the literal "add" as the grid's add-cell while fewer
     * than 20 entries are held; for example, 5 photos give 6 items.
     */
    ArrayList<String> photosSelected;

    /**
     * Null means the user's own photos; otherwise it is the uid of the card being made, which
     * sends the flow to the card web page.
     */
    String makecardUid = null; /*制卡*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreimage);
        makecardUid = getIntent().getStringExtra("cardUid");
        photosSelected = new ArrayList<>();
        // The list starts with only the add-cell, so the grid first shows a single tile.
        photosSelected.add("add");
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        adapter = new MoreImageAdapter(photosSelected);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Any tile opens the picker, not only the add-cell; the placeholder is removed
                // first so it is not handed to PhotoPicker as a selected path.
                if(photosSelected.get(photosSelected.size() - 1).equals("add")){

                    photosSelected.remove(photosSelected.size() -1);
                }

                AndPermission.with(MoreImageActivity.this).runtime().permission(Permission.Group.STORAGE,Permission.Group.CAMERA).onGranted(new Action<List<String>>() {
                    // The picker receives the current selection, so the user edits it rather than
                    // starting over; request code 233 is matched again in onActivityResult.
                    @Override
                    public void onAction(List<String> permissions) {
                        //选择图片界面的入口
                        PhotoPicker.builder()
                                .setSelected(photosSelected)
                                .setPhotoCount(20)          //最大显示图片数
                                .setPreviewEnabled(true)     //是否打开预览
                                .setShowCamera(true)         //是否显示拍照功能
                                .setRequestCode(233)
                                .start(MoreImageActivity.this);
                    }
                }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Denial restores the add-cell removed above, so the list keeps its
                        // earlier shape.
                        if (photosSelected.size() < 20) {
                            photosSelected.add("add");
                        }
                        AlertDialog mDialog = new AlertDialog.Builder(MoreImageActivity.this)
                                .setTitle("无访问权限")
                                .setMessage("无相册或相机访问权限，请先开启")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        mDialog.show();

                    }
                }).start();
            }
        });
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Compression runs synchronously on the calling thread before the request is built, and the
     * loading dialog stays up for the whole upload.
     */
    public void getUpImage() {
        showLoading("正在上传");
        List<File> files = new ArrayList<>();
        for (String s : photosSelected) {
            // Skips the placeholder so only real paths are compressed.
            if (s.equals("add")) {
                continue;
            }

            File compressedImageFile = null;
            try {
                // Each photo is re-encoded as JPEG at quality 80 and scaled down to fit within
                // 1080 by 1920.
                compressedImageFile = new Compressor(this)
                        .setMaxWidth(1080)
                        .setMaxHeight(1920)
                        .setQuality(80)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .compressToFile(new File(s));
            } catch (IOException e) {
                e.printStackTrace();
            }
            files.add(compressedImageFile);
        }


        HttpParams params = new HttpParams();
        // In card mode the upload targets the card's uid; otherwise it uses the logged-in user's
        // uid from UserManager.
        String uid = makecardUid;
        if (uid == null) {
            uid = UserManager.getUser().getUid();
        }
        params.put("uid", uid);
        // Parts are named by position; for example, three files give photo[0], photo[1] and
        // photo[2].
        for (int i = 0; i < files.size(); i++) {
            //photo[0] photo[1] photo[2] photo[3]
            params.put("photo[" + i + "]", files.get(i));
        }

        OkGo.<String>post("https://www.app-server.example/public/index.php/v17/User/uploadPhoto")
                .params(params)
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
            public void onNext(Response<String> stringResponse) {
                dismissLoading();
                try {
                    JsonReader reader = new JsonReader(new StringReader(stringResponse.body()));
                    reader.setLenient(true);
                    JsonObject jsonObject = new JsonParser().parse(reader).getAsJsonObject();
                    DataEntity data = new Gson().fromJson(jsonObject, DataEntity.class);
                    // Status is read through DataEntity and compared as the string "1".
                    if (data.getStatus().equals("1")) {
                        // An upload to the user's own account shows a toast and goes to the main
                        // screen; a card upload goes straight to the card page with no toast.
                        if (makecardUid == null) {
                            ToastUtil.show("上传成功");
                            enterMain();
                        } else {
                            enterWebDanshenxiu();
                        }
                    } else {
                        ToastUtil.show(data.getInfo());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.show("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Loading is dismissed here too, so a failed upload does not leave the dialog
                // showing.
                dismissLoading();
                ToastUtil.show("上传失败");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for request code 233 replaces the selection; any other result for 233
        // just puts the add-cell back when there is room.
        if (resultCode == RESULT_OK) {
            if (requestCode == 233) {
                // The picker returns the full new selection, so the old list is replaced rather
                // than merged; a missing extra becomes an empty list.
                photosSelected = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photosSelected == null) {
                    photosSelected = new ArrayList<>();
                }
                if (photosSelected.size() < 20) {
                    photosSelected.add("add");
                }
                // setNewData is needed because the adapter still holds the list object it was
                // given earlier.
                adapter.setNewData(photosSelected);
            }
        } else if (requestCode == 233 && photosSelected.size() < 20) {
            // 取消选择：放回"添加"格
            photosSelected.add("add");
        }
    }

    @OnClick({R.id.black, R.id.moreimage_finish, R.id.nextBt})
    public void onViewClicked(View view) {
        // Behaviour splits by mode. For the user's own photos, both back and close go to the main
        // screen. In card mode, back simply finishes and close opens the card page.
        switch (view.getId()) {
            case R.id.black:
                if (makecardUid == null) {
                    enterMain();
                } else {
                    finish();
                }
                break;
            case R.id.moreimage_finish:
                if (makecardUid == null) {
                    enterMain();
                } else {
                    enterWebDanshenxiu();
                }
                break;
            case R.id.nextBt:/*确定传图片*/
                // The size counts the add-cell, so a list holding only the placeholder still calls
                // getUpImage, which then sends no photo parts.
                if (photosSelected != null && photosSelected.size() > 0) {
                    getUpImage();
                } else {
                    ToastUtil.show("请先选择照片");
                }
                break;
        }
    }

    /**
     * 进入主页
     */
    private void enterMain() {
        // MainActivity is started first so that it is the newest activity and survives
        // finishAllActivitiesExceptNewest; this activity is then finished as well.
        ActivityUtils.startActivity(MainActivity.class);
        //关闭所有Activity
        ActivityUtils.finishAllActivitiesExceptNewest(); /*最上面的一栈（task）中除了最新的一个*/
        finish();
    }

    /**
     * 进入名片网页
     */
    private void enterWebDanshenxiu() {
        // The page gets the new card's uid plus the logged-in user's uid as puid, so
        // UserManager.getUser() must return a user here.
        String url = "https://www.app-server.example/public/index.php/v17/dsx/agent?uid=" + makecardUid + "&temp=agenttpl2020&puid=" + UserManager.getUser().getUid();
        Intent intent = new Intent(this, WebDanshenxiuActivity.class);
        intent.putExtra("url", url);
        ActivityUtils.startActivity(intent);
        // Both this screen and MakeCardRegistActivity are finished, so neither remains behind the
        // web page.
        finish();
        /*关闭之前的界面*/
        ActivityUtils.finishActivity(MakeCardRegistActivity.class);
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // Mirrors the black button: for the user's own photos it goes to the main screen, and in
        // card mode it simply finishes.
        if (makecardUid == null) {
            enterMain();
        } else {
            finish();
        }
    }
}
