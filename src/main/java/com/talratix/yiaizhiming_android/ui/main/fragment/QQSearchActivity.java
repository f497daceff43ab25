/*
 * Looks up one entry by keyword and shows the image the server returns. onCreate fills the search
 * field from the searchcontent extra, wires the keyboard search action to doSearch and runs
 * doSearch once at start. doSearch needs a logged-in user and non-empty text. It sends the user id
 * and keyword, and shows a loading indicator until a reply or an error arrives. A reply with
 * status 1 and a file shows that image through displayImage; every other reply shows a failure
 * dialog, using the server's info text when present.
 */
package com.talratix.yiaizhiming_android.ui.main.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.LowBEntity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;

public class QQSearchActivity extends BaseActivity {

    LinearLayout lowbSearchLayout;
    Toolbar toolbar;
    ImageView lowbimage;
    EditText lowbSearch;
    TextView toolbarTitle;
    RelativeLayout headerLowbsearchbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqsearch);
        initToolBar(toolbar, true, "");
        // Reads the key that QQGroupFragment writes; a missing extra gives null, which setText
        // shows as empty text.
        lowbSearch.setText(getIntent().getStringExtra("searchcontent"));
        lowbSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a lookup; other actions return false so default
                // handling goes on.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    //do search
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        // The first lookup runs at once with the passed text; empty text gives a toast instead of
        // a request.
        doSearch();
    }

    private void doSearch(){
        // Login is checked first, so a logged-out user never reaches the network, even with text
        // entered.
        if (UserManager.getUser()==null){
            LoginUtils.toLoginActivity(this);
            return;
        }
        if (TextUtils.isEmpty(lowbSearch.getText())) {
            ToastUtil.show("请输入搜索内容");
        } else {
            // Sends uid and keyword as query parameters. On network failure the cached reply for
            // the same request is used.
            OkGo.<String>get("https://www.backend.example/public/index.php/v17/qqgroupshow/search")
                    .params("uid", UserManager.getUser().getUid())
                    .params("keyword", lowbSearch.getText().toString())
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // The indicator shown here is dismissed on both exits, onNext and
                            // onError.
                            showLoading("搜索中...");
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(Response<String> stringResponse) {
                            // The indicator is dismissed before parsing, so it goes away even when
                            // parsing throws.
                            dismissLoading();
                            try {
                                // The reader is lenient so that a body that is slightly malformed
                                // can still be parsed. A body that is not an object is caught
                                // below; a missing "status" or "info" reads as a failure.
                                JsonReader reader = new JsonReader(new StringReader(stringResponse.body()));
                                reader.setLenient(true);

                                JsonObject returnObject = new JsonParser().parse(reader).getAsJsonObject();
                                // status must be present and read as 1; getAsInt accepts both the
                                // number 1 and the string "1".
                                if (returnObject.get("status") != null && returnObject.get("status").getAsInt() == 1) {
                                    LowBEntity entity = new Gson().fromJson(returnObject.get("data"), LowBEntity.class);
                                    // A null entity, for example from a JSON null in data, or an
                                    // entity without a file, counts as not found.
                                    if (entity != null && entity.getFile() != null) {
                                        lowbimage.setVisibility(View.VISIBLE);
                                        displayImage(entity.getFile(), lowbimage);
                                    } else {
                                        // INVISIBLE hides any earlier image but keeps its layout
                                        // space.
                                        lowbimage.setVisibility(View.INVISIBLE);
                                        new AlertDialog.Builder(QQSearchActivity.this).setTitle("查询失败").setMessage("编号输入错误或该用户暂停征婚").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                                    }
                                } else {
                                    // A missing or empty info falls back to the fixed message;
                                    // otherwise info becomes the dialog text.
                                    if (returnObject.get("info") == null || TextUtils.isEmpty(returnObject.get("info").getAsString())){
                                        new AlertDialog.Builder(QQSearchActivity.this).setTitle("查询失败").setMessage("编号输入错误或该用户暂停征婚").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                                    }else {
                                        new AlertDialog.Builder(QQSearchActivity.this).setTitle("查询失败").setMessage(returnObject.get("info").getAsString()).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                                    }

                                }
                            } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
                                // Parse failures are only logged; the user sees no dialog or
                                // toast.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a network error the indicator is dismissed and a toast is shown;
                            // no dialog appears.
                            e.printStackTrace();
                            dismissLoading();
                            ToastUtil.show("网络错误，请稍后再试");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Loads path with Glide through the application context, so the request is not tied to this
     * activity's lifecycle. The image is fit-centred at high priority, and one drawable serves
     * both as the placeholder while loading and as the error image.
     */
    @Override
    public void displayImage(String path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.mipmap.dsx_bitmap)
                .error(R.mipmap.dsx_bitmap)
                .priority(Priority.HIGH);

        Glide.with(getApplicationContext())
                .load(path)
                .apply(options)
                .into(imageView);
    }


    /**
     * Answers true to the base class's translucent status bar hook.
     */
    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
