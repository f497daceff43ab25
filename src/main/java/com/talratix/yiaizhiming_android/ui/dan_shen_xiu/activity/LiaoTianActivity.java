/*
 * Shows a one-to-one chat between the signed-in user and the user whose uid arrives in the senduid
 * extra, loading history five messages at a time and sending new text from a popup input. onCreate
 * wires the list and pull-to-refresh, shows a safety notice under the toolbar and fetches the
 * first page; each pull calls getMessageList again, which passes lastid and prepends the returned
 * batch above what is shown. Tapping the placeholder opens a popup with its own edit box, whose
 * send view routes back through onClick. sendMessage then appends the text locally before
 * getSendMessage posts it. lastid, editText and popWindow are the state these steps share.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.ChatEntity;
import com.talratix.yiaizhiming_android.entity.DataEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.adapter.LiaoTianAdapter;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.DateUtils;
import com.talratix.yiaizhiming_android.util.GsonUtil;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiaoTianActivity extends BaseActivity implements View.OnClickListener {
    TextView liaoTianEdit, send;
    LinearLayout sendLayout;
    Toolbar toolbar;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    LiaoTianAdapter adapter;
    /**
     * Edit box inside the current popup; it stays null until the placeholder is first tapped,
     * which is why the send branch checks it for null.
     */
    private EditText editText;
    /**
     * senduid is the other party's uid from the intent: it fills the senduid parameter when
     * fetching history and the reuid parameter when sending.
     */
    String senduid, reuid;
    /**
     * Id of the message at the top of the list after the last fetch; while it is null or empty,
     * the next response replaces the list instead of being prepended.
     */
    String lastid = null;
    /**
     * Belongs to the most recent popup; each tap on the placeholder replaces it, and both send
     * paths dismiss it.
     */
    private PopupWindow popWindow;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liao_tian);
        // The view fields are used straight after setContentView, so they must already be bound by
        // then, as LiaoTianActivity_ViewBinding does.
        send.setOnClickListener(this);
        KeyboardUtils.clickBlankArea2HideSoftInput();
        name = getIntent().getStringExtra("name");
        initToolBar(toolbar, true, name);
        senduid = getIntent().getStringExtra("senduid");

        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearManager);
        // Starts with no data; the first getMessageList response fills it through setNewData.
        adapter = new LiaoTianAdapter(null);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull fetches one more page through lastid, with load-more switched off on
                // the adapter.
                adapter.setEnableLoadMore(false);
                getMessageList();
            }
        });

        // The toolbar has not been laid out yet, so it is measured with unconstrained specs to get
        // a height, which becomes the toast's top offset so the notice sits just below the
        // toolbar.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        toolbar.measure(w, h);
        liaoTianEdit.setOnClickListener(this);
        ToastUtil.show(LiaoTianActivity.this, "安全征婚提示：索要或暗示你发红包送礼物的都是骗子，不去非公开场所见面，不参与任何赌博、投资、借钱、理财等活动，不过早发生亲密接触。在交友过程中，请保持警惕，不要与对方有任何形式的钱财来往，以免上当受骗呦。", Toast.LENGTH_LONG, Gravity.TOP, 0, toolbar.getMeasuredHeight());
        getMessageList();
    }

    /**
     * Sets the alpha of the whole window; the popup changes it when opening and its dismiss
     * listener restores it to 1.
     */
    public static void setBackgroundAlpha(Activity activity, float f) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = f;
        activity.getWindow().setAttributes(attributes);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The bottom bar's send view and the popup's send view both carry the id send, so either
        // one reaches the same branch.
        switch (v.getId()) {
            case R.id.liaoTianEdit:
                // Every tap builds a fresh popup and overwrites editText and popWindow, so later
                // sends use the newest edit box.
                View view = getLayoutInflater().inflate(R.layout.new_popwindow_item, null);
                setBackgroundAlpha(LiaoTianActivity.this, 5);
                editText = view.findViewById(R.id.editText);
                TextView sendView = view.findViewById(R.id.send);
                editText.requestFocus();
                // The popup is made focusable so its edit box can take keyboard input. The
                // background drawable lets touches outside dismiss it, and ADJUST_RESIZE keeps it
                // above the soft keyboard while anchored to the bottom of sendLayout.
                popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                popWindow.setFocusable(true);
                popWindow.setBackgroundDrawable(new BitmapDrawable());
                popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popWindow.showAtLocation(sendLayout, Gravity.BOTTOM, 0, 0);
                // Toggles the soft keyboard so it opens for the focused edit box without a second
                // tap.
                final InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBackgroundAlpha(LiaoTianActivity.this, 1);
                    }
                });
                // Delegates to the activity's onClick so the popup's send view goes through the
                // same empty-text check.
                sendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LiaoTianActivity.this.onClick(view);
                    }
                });
                break;
            case R.id.send:
                // Blank text is rejected here, so sendMessage can assume a non-null edit box with
                // content.
                if (editText != null && !TextUtils.isEmpty(editText.getText())) {
                    sendMessage();
                } else {
                    showToast("不能发送空信息");
                }
                break;
        }
    }

    /**
     * Shows the message at once as the user's own item stamped with the device time, then calls
     * getSendMessage. The popup edit box is not cleared here, so getSendMessage still reads the
     * same text.
     */
    private void sendMessage() {
        ChatEntity entity1 = new ChatEntity();
        List<ChatEntity> list = new ArrayList<>();
        entity1.setContent(editText.getText().toString());
        entity1.setPhoto(UserManager.getUser().getPhoto());
        // 3: own message
        entity1.setItemType(3);
        entity1.setAddtime(DateUtils.data(DateUtils.getCurrentTime()));
        list.add(entity1);
        adapter.addData(list);
        liaoTianEdit.setText("");
        getSendMessage();
    }

    /**
     * 获取聊天记录
     */
    public void getMessageList() {
        // History is read with the other party as sender and the current user as receiver. The id
        // parameter is sent only once a page has set lastid.
        HttpParams params = new HttpParams();
        params.put("senduid", senduid);
        params.put("reuid", UserManager.getUser().getUid());
        params.put("pagesize", 5);
        if (!ObjectUtils.isEmpty(lastid)) {
            params.put("id", lastid);
        }

        // If the network request fails, OkGo falls back to a cached response for the same request,
        // so onNext may show earlier history.
        OkGo.<String>get("https://www.app-server.example/public/index.php/v17/messages/getMessage")
                .tag(this)
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new StringConvert())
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
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        try {
                            // The body is parsed leniently, so slightly malformed JSON still
                            // parses; a body that is not a JSON object throws
                            // IllegalStateException and lands in the catch.
                            JsonReader reader = new JsonReader(new StringReader(stringResponse.body()));
                            reader.setLenient(true);
                            JsonObject jsonObject = new JsonParser().parse(reader).getAsJsonObject();
                            JsonArray array = jsonObject.getAsJsonArray("data");
                            List<ChatEntity> ChatEntities = GsonUtil.getObjectList(array, ChatEntity.class);
                            List<ChatEntity> datas = new ArrayList<>();
                            for (int i = 0; i < ChatEntities.size(); i++) {
                                // 3: own message, 2: other side's message
                                if (ChatEntities.get(i).getSenduid().equals(UserManager.getUser().getUid())) {
                                    ChatEntities.get(i).setItemType(3);
                                } else {
                                    ChatEntities.get(i).setItemType(2);
                                }
                                datas.add(ChatEntities.get(i));
                            }
                            // The batch is reversed before display: a batch [a, b, c] becomes [c,
                            // b, a], c ends up at the top, and its id becomes lastid for the next
                            // pull.
                            Collections.reverse(datas);
                            // With no lastid this is the first page and replaces whatever the
                            // adapter holds; later pages are inserted at position 0, above the
                            // messages already shown.
                            if (ObjectUtils.isEmpty(lastid)) {
                                adapter.setNewData(datas);
                            } else {
                                adapter.addData(0, datas);
                            }
                            // An empty batch leaves lastid unchanged, so pulling again repeats the
                            // same request.
                            if (datas.size() > 0) {
                                lastid = datas.get(0).getId();
                            }
                            // Stops the pull spinner on success; onError does the same for failed
                            // requests.
                            refreshLayout.setRefreshing(false);
                        } catch (JsonSyntaxException | IllegalStateException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getSendMessage() {
        // Sending swaps the roles used for history: the current user is sender, the other party is
        // receiver, and the text comes from the popup edit box.
        HttpParams params = new HttpParams();
        params.put("senduid", UserManager.getUser().getUid());
        params.put("reuid", senduid);
        params.put("content", editText.getText().toString());

        // Sent as a GET, so the message text travels in the query parameters; the reply is never
        // cached.
        OkGo.<String>get("https://www.app-server.example/public/index.php/v17/messages/sendMessages")
                .tag(this)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new StringConvert())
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
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        // The popup closes on any server reply, before the body is checked.
                        popWindow.dismiss();
                        try {
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            reader.setLenient(true);
                            JsonObject jsonObject = new JsonParser().parse(reader).getAsJsonObject();
                            Gson gson = new Gson();
                            DataEntity entity = gson.fromJson(jsonObject, DataEntity.class);
                            // Status "1" means success and scrolls to the last row, where
                            // sendMessage already appended the message; with 12 items the list
                            // scrolls to position 11. Any other status only shows a failure toast.
                            if (entity.getStatus().equals("1")) {
                                recyclerView.scrollToPosition(adapter.getData().size() - 1);
                            } else {
                                showToast("发送失败");
                            }
                        } catch (JsonSyntaxException | IllegalStateException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the error is logged, a failure toast is shown and
                        // the popup is closed, matching what onNext does on a reply.
                        Log.i("Error", e.toString());
                        showToast("发送失败");
                        popWindow.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("聊天", "在完成");

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any toast still showing through ToastUtils once the activity goes away.
        ToastUtils.cancel();
    }
}
