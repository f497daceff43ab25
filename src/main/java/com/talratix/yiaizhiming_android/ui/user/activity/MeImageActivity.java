/*
 * Shows the current user's album as a three-column grid. While there are fewer than MAX_PHOTOS
 * photos, a placeholder cell with id "add" is appended. Tapping the placeholder asks for storage
 * and camera permission and opens PhotoPicker for the remaining slots. The picked paths come back
 * through onActivityResult and are compressed and uploaded in one request. A child click on a real
 * photo opens a confirm dialog and then sends a delete request. Uploads and deletes both go
 * through post, which calls getAlbum on success, and adapter.setNewData is called only in
 * getAlbum, so the grid and the PhotoChangedEvent count are always rebuilt from the server's
 * album.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.MeImageEntity;
import com.talratix.yiaizhiming_android.entity.PhotoChangedEvent;
import com.talratix.yiaizhiming_android.ui.user.adapter.MyImageAdapter;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.GsonUtil;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.widgets.photopicker.PhotoPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 我的相册：最后一格是添加按钮，每张照片右上角可删除。照片数变化后发出 PhotoChangedEvent（"我的"页显示张数）。
 */
public class MeImageActivity extends BaseActivity {

    /**
     * This is the client-side cap. The placeholder is left out at this count, and the picker may
     * add MAX_PHOTOS minus the current count, e.g. 17 photos allow 3 more picks.
     */
    static final int MAX_PHOTOS = 20;
    RecyclerView recyclerView;
    MyImageAdapter adapter;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.recyclerView);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("我的相册");

        adapter = new MyImageAdapter(null);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the placeholder reacts to a plain cell tap. Tapping a real photo does
                // nothing here.
                if ("add".equals(adapter.getItem(position).getId())) {
                    pickPhotos();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                final MeImageEntity entity = adapter.getItem(position);
                // The placeholder has no server id, so a child click on it never offers deletion.
                if ("add".equals(entity.getId())) return;
                new AlertDialog.Builder(MeImageActivity.this)
                        .setTitle("删除照片")
                        .setMessage("确定删除这张照片吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // entity was captured when the cell was clicked, so the photo that
                                // was tapped is the one deleted, even if the list is replaced
                                // while the dialog is open.
                                deletePhoto(entity);
                            }
                        }).show();
            }
        });
        // This first load is also the only place the grid gets its data. post calls it again after
        // each successful upload or delete.
        getAlbum();
    }

    /**
     * Counts real photos by skipping the placeholder. With 5 photos the grid shows 6 cells and the
     * result is 5. At the limit there is no placeholder, so the result equals the list size.
     */
    private int photoCount() {
        int count = 0;
        for (MeImageEntity entity : adapter.getData()) {
            if (!"add".equals(entity.getId())) count++;
        }
        return count;
    }

    private void pickPhotos() {
        AndPermission.with(this).runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The picker limit is MAX_PHOTOS minus the current count, so a whole batch
                        // of picks cannot take the album past 20.
                        PhotoPicker.builder()
                                .setPhotoCount(MAX_PHOTOS - photoCount())
                                .setShowCamera(true)
                                .setPreviewEnabled(true)
                                .setGridColumnCount(3)
                                .setRequestCode(233)
                                .start(MeImageActivity.this);
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                ToastUtil.show("无相册和相机访问权限");
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes, a missing intent and empty selections upload
        // nothing.
        if (resultCode == RESULT_OK && requestCode == 233 && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && photos.size() > 0) {
                uploadPhotos(photos);
            }
        }
    }

    /**
     * 相册来自我的资料（User/getUserInfo 的 album），末尾补一个添加格。
     */
    private void getAlbum() {
        // Loads the whole profile for the current uid with caching off, so each call sees the
        // album as it is now on the server. The response is handled on the main thread.
        OkGo.<String>get("https://www.app-server.example/public/index.php/v17/User/getUserInfo")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", UserManager.getUser().getUid())
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("加载中...");
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        dismissLoading();
                        try {
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            // Lenient mode lets Gson accept a body that is not strict JSON instead
                            // of rejecting it.
                            reader.setLenient(true);
                            JsonObject jo = new JsonParser().parse(reader).getAsJsonObject();
                            // Status 1 means success. Any other value shows the server's info
                            // text, and the grid is left as it was.
                            if (jo.get("status").getAsInt() == 1) {
                                JsonObject user = jo.getAsJsonObject("data");
                                // A missing or non-array album gives an empty list, so an account
                                // with no photos still gets the add cell.
                                List<MeImageEntity> list = user.has("album") && user.get("album").isJsonArray()
                                        ? GsonUtil.getObjectList(user.getAsJsonArray("album"), MeImageEntity.class)
                                        : new ArrayList<MeImageEntity>();
                                // The event carries the count before the placeholder is added,
                                // e.g. 5 photos post 5 while the grid shows 6 cells.
                                EventBus.getDefault().post(new PhotoChangedEvent(list.size()));
                                // At 20 photos no placeholder is added, and that is what stops
                                // further picks from the grid.
                                if (list.size() < MAX_PHOTOS) {
                                    MeImageEntity add = new MeImageEntity();
                                    add.setId("add");
                                    list.add(add);
                                }
                                adapter.setNewData(list);
                            } else {
                                ToastUtil.show(jo.get("info").getAsString());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtil.show("网络错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void uploadPhotos(List<String> paths) {
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        // All picked files travel in one request as photo[0], photo[1] and so on, next to uid.
        // Three picks send photo[0] to photo[2].
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            try {
                // Each file is scaled to fit within 1080×1920 and re-encoded as JPEG at quality
                // 80. If compression throws, file still points to the original, and the original
                // is sent.
                file = new Compressor(this)
                        .setMaxWidth(1080)
                        .setMaxHeight(1920)
                        .setQuality(80)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .compressToFile(file);
            } catch (IOException e) {
                // 压缩失败就上传原图
                e.printStackTrace();
            }
            params.put("photo[" + i + "]", file);
        }
        // The two texts are the loading message and the success toast that post shows for this
        // request.
        post("https://www.app-server.example/public/index.php/v17/User/uploadPhoto", params, "正在上传", "上传成功");
    }

    private void deletePhoto(MeImageEntity entity) {
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        // The photo's server id tells the server which photo to delete.
        params.put("id", entity.getId());
        post("https://www.app-server.example/public/index.php/v17/User/delPhoto", params, "删除中", "已删除");
    }

    /**
     * 上传与删除都只看 status，成功后重新读取相册。
     */
    private void post(String url, HttpParams params, final String loading, final String success) {
        // Shared by upload and delete. loading labels the dialog while the request runs, and
        // success is the toast shown before the album is reloaded.
        OkGo.<String>post(url)
                .tag(this)
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(loading);
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        dismissLoading();
                        try {
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            reader.setLenient(true);
                            JsonObject jo = new JsonParser().parse(reader).getAsJsonObject();
                            if (jo.get("status").getAsInt() == 1) {
                                ToastUtil.show(success);
                                // The reload opens its own loading dialog and posts a fresh
                                // PhotoChangedEvent with the new count.
                                getAlbum();
                            } else {
                                ToastUtil.show(jo.get("info").getAsString());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtil.show("网络错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
