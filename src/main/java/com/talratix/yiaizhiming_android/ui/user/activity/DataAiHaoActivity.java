/*
 * Edits a free-text self description and either hands it back to the caller or sends it to the
 * profile endpoint, depending on the extras it was started with. onCreate reads userEntity and
 * activity, prefills the text box from shiyan and wires the button to onNext. onNext validates the
 * text, then either sets a result or builds HttpParams for submit. On status "1", submit stores
 * the returned profile through UserManager, posts it as a GetMeEvent and closes the screen. When
 * userEntity was given, it opens MoreImageActivity before closing.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.DataDetailsEntity;
import com.talratix.yiaizhiming_android.entity.DataEntity;
import com.talratix.yiaizhiming_android.entity.GetMeEvent;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.ToastUtil;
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

import java.io.File;
import java.io.StringReader;

import org.greenrobot.eventbus.EventBus;

/**
 * 爱好/说说（个人介绍）。三种用法：
 * - "activity"="1"（资料编辑、红娘制卡，requestCode 4）：编辑 "shiyan" 后以结果码 4 返回 "description"；
 * - "userEntity"（资料向导最后一步，接 DataJingJiActivity）：连同前几步收集的资料一起提交，然后去上传相册；
 * - 其它（认证弹窗的"说说"，"shuoshuo"=true）：只保存个人介绍。
 */
public class DataAiHaoActivity extends BaseActivity {

    Toolbar toolbar;
    TextView toolbarTitle;
    EditText aiHaoEdit;
    TextView countText;
    TextView nextBt;

    /**
     * Non-null only when the caller passed profile data collected earlier. It decides both the
     * button label and which fields are submitted.
     */
    private UserEntity userEntity;
    /**
     * onNext compares this with "1"; that value skips the network and returns the text as an
     * activity result.
     */
    private String activity;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_ai_hao);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        aiHaoEdit = findViewById(R.id.aihao_edit);
        countText = findViewById(R.id.aihao_count);
        nextBt = findViewById(R.id.nextBt);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("爱好/说说");

        userEntity = (UserEntity) getIntent().getSerializableExtra("userEntity");
        activity = getIntent().getStringExtra("activity");
        // The watcher is added before the prefill below, so setting shiyan already updates the
        // counter.
        aiHaoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length out of 200, so 37 characters reads 37/200. The number
                // is only displayed.
                countText.setText(s.length() + "/200");
            }
        });
        String shiyan = getIntent().getStringExtra("shiyan");
        if (shiyan != null) {
            aiHaoEdit.setText(shiyan);
            // Places the cursor after the prefilled text.
            aiHaoEdit.setSelection(aiHaoEdit.getText().length());
        }
        nextBt.setText(userEntity != null ? "完成" : "保存");
        nextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
    }

    private void onNext() {
        // Trimmed first, so text made only of spaces counts as empty and is rejected.
        String description = aiHaoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            showToast("请填写你的爱好和自我介绍");
            return;
        }
        // This mode returns before any request is made. The caller receives the text under
        // "description" with result code 4.
        if ("1".equals(activity)) {
            Intent data = new Intent();
            data.putExtra("description", description);
            setResult(4, data);
            finish();
            return;
        }
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        params.put("description", description);
        if (userEntity != null) {
            // 资料向导：前几步收集的资料一起提交，头像是裁剪后的本地文件
            if (userEntity.getPhoto() != null && new File(userEntity.getPhoto()).exists()) {
                // The photo is sent only when the path names an existing file; otherwise the
                // request carries no photo part.
                params.put("photo", new File(userEntity.getPhoto()));
            }
            // The remaining profile fields are copied from userEntity as they are.
            params.put("sex", userEntity.getSex());
            params.put("birthday", userEntity.getBirthday());
            params.put("height", userEntity.getHeight());
            params.put("weight", userEntity.getWeight());
            params.put("qq", userEntity.getQq());
            params.put("wx", userEntity.getWx());
            params.put("region", userEntity.getRegion());
            params.put("hometown", userEntity.getHometown());
            params.put("married", userEntity.getMarried());
            params.put("iskid", userEntity.getIskid());
            params.put("profession_id", userEntity.getProfession_id());
            params.put("education", userEntity.getEducation());
            params.put("income", userEntity.getIncome());
            params.put("ishouse", userEntity.getIshouse());
            params.put("iscar", userEntity.getIscar());
        }
        // Without userEntity, only uid and description are sent.
        submit(params);
    }

    private void submit(HttpParams params) {
        // tag(this) labels the request with the activity, so OkGo can cancel it by that tag.
        OkGo.<String>post("https://www.profile-service.example/public/index.php/v17/User/modifyUserinfo")
                .tag(this)
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("提交中");
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        dismissLoading();
                        try {
                            Gson gson = new Gson();
                            JsonReader reader = new JsonReader(new StringReader(stringResponse.body()));
                            reader.setLenient(true);
                            JsonObject jo = new JsonParser().parse(reader).getAsJsonObject();
                            // The same JSON object is read twice: first as DataEntity for status
                            // and info, then, on success, as DataDetailsEntity for the updated
                            // profile.
                            DataEntity dataEntity = gson.fromJson(jo, DataEntity.class);
                            // status is compared as the string "1". Any other value shows the
                            // server's info text and keeps the screen open.
                            if ("1".equals(dataEntity.getStatus())) {
                                GetMeEvent getMeEvent = new GetMeEvent(gson.fromJson(jo, DataDetailsEntity.class));
                                UserManager.updateUInfo(getMeEvent);
                                // The same event object goes first to UserManager and then to
                                // every EventBus subscriber.
                                EventBus.getDefault().post(getMeEvent);
                                if (userEntity != null) {
                                    // 资料填完，下一步上传更多照片（MoreImageActivity 之后进入主页）
                                    showToast("资料提交成功");
                                    startActivity(new Intent(DataAiHaoActivity.this, MoreImageActivity.class));
                                } else {
                                    showToast("保存成功");
                                }
                                // In the wizard case, finish runs after startActivity, so going
                                // back from MoreImageActivity does not return to this screen.
                                finish();
                            } else {
                                // Concatenating with an empty string turns a null info into the
                                // text null instead of throwing.
                                showToast("" + dataEntity.getInfo());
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
