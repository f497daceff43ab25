/*
 * Collects a withdrawal request in a non-cancelable dialog: an amount, an account holder name, an
 * account and a payment channel chosen by radio buttons. The next button checks the name and
 * account, then PutForwar sends all fields plus the current user's uid as GET query parameters.
 * The call runs on an IO thread and the reply is handled on the main thread. The reply is parsed
 * as a JSON object into DataEntity and its info text is toasted; the dialog closes only when
 * status is "1", or when the close button is tapped.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.DataEntity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;

public class PutForwardDialog extends Dialog {

    /**
     * The context is used to inflate the layout in onCreate.
     */
    public Context context;

    private MaterialEditText moneyEdit;
    private MaterialEditText nameEdit;
    private MaterialEditText accountEdit;
    private RadioButton zfbRadioBt;
    private RadioButton wxRadioBt;
    private RadioGroup zfRadioGroup;
    // "2" = Alipay, "1" = WeChat
    private String zhifuChannel;

    public PutForwardDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close the dialog, so it ends only through the
        // close button or a successful request.
        setCancelable(false);
        View mView = LayoutInflater.from(context).inflate(R.layout.put_forward_layout, null);
        setContentView(mView);
        moneyEdit = mView.findViewById(R.id.moneyEdit);
        TextView nextBt = mView.findViewById(R.id.nextBt);
        TextView closeBt = mView.findViewById(R.id.closeBt);
        accountEdit = mView.findViewById(R.id.accountEdit);
        nameEdit = mView.findViewById(R.id.nameEdit);
        zfRadioGroup = mView.findViewById(R.id.zfRadioGroup);
        zfbRadioBt = mView.findViewById(R.id.zfbRadioBt);
        wxRadioBt = mView.findViewById(R.id.wxRadioBt);
        // The default is set before the listener is attached because the listener fires only on
        // changes; without a checked change, "2" is sent.
        zhifuChannel = "2";
        zfRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()

        {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // A checked id that matches neither button leaves the previous channel unchanged.
                if (zfbRadioBt.getId() == i) {
                    zhifuChannel = "2";
                } else if (wxRadioBt.getId() == i) {
                    zhifuChannel = "1";
                }

            }
        });
        nextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and account are required; if either is empty, a toast is shown and nothing
                // is sent.
                if (TextUtils.isEmpty(nameEdit.getText())||TextUtils.isEmpty(accountEdit.getText())) {
                    ToastUtil.show("请输入真实姓名和支付宝账号（不匹配将无法提现）");
                   return;
                }
                PutForwar();

            }
        });
        closeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PutForwardDialog.this.dismiss();
            }
        });
    }

    /**
     * Every field is read when the request is built, so edits made after the tap do not affect it.
     */
    public void PutForwar() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", UserManager.getUser().getUid());
        httpParams.put("money", moneyEdit.getText().toString());
        httpParams.put("payaccount", accountEdit.getText().toString());
        httpParams.put("payname", nameEdit.getText().toString());
        httpParams.put("paytype", zhifuChannel);
        // Tagging with the dialog lets OkGo cancel this request by tag.
        Observable<Response<String>> observable = OkGo.<String>get("https://www.datingapp.example/public/index.php/v17/Pay/putForward")
                .tag(this)
                .params(httpParams)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        // The request runs on an IO thread and results arrive on the main thread, where the toasts
        // and dismiss must run.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<String> jsonResponse) {
                        try {
                            JsonReader reader = new JsonReader(new StringReader(jsonResponse.body()));
                            // Lenient mode lets the parser accept JSON that strict parsing would
                            // reject, such as unquoted names.
                            reader.setLenient(true);
                            JsonElement el = new JsonParser().parse(reader);
                            // A body that is not a JSON object throws IllegalStateException, which
                            // is caught below like a syntax error.
                            JsonObject object = el.getAsJsonObject();
                            Gson gson = new Gson();
                            DataEntity dataEntity = gson.fromJson(object, DataEntity.class);
                            ToastUtil.show(dataEntity.getInfo());
                            // Only status "1" closes the dialog; any other status keeps it open
                            // with the server's message shown.
                            if(dataEntity.getStatus().equals("1")){
                                PutForwardDialog.this.dismiss();
                            }
                        } catch (JsonSyntaxException | IllegalStateException e) {
                            e.printStackTrace();
                            ToastUtil.show( "数据解析错误");
                        }

                    }

                    // Failures of the request itself land here with a generic toast, and the
                    // dialog stays open.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show( "网络错误");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("我的钱包", "我的钱包页面");
                    }
                });
    }
}
