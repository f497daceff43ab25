/*
 * Shows a withdrawal form as a non-cancelable dialog. The constructor fixes the amount and decides
 * whether it appears as rolling random digits. onCreate inflates the layout and wires the buttons,
 * and the next button checks the text fields before handing amount, account, name and verification
 * code to the CashOutListener. The code button starts a 60-second countdown and calls
 * getHuoQuCode, which sends a GET request and reports the server's answer by toast. When isRandom
 * is set, onAttachedToWindow runs refreshRandomButton, which animates the tens and ones digits of
 * cashOutMoney into place using the views onCreate has already found.
 */
package com.talratix.yiaizhiming_android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 提现弹框
 */
public class CashOutDialog extends Dialog {
    /**
     * Host activity, used to inflate the layout, to read colours and to keep the request's
     * Disposable through addDisposable.
     */
    public BaseActivity context;
    private MaterialEditText moneyEdit, accountEdit, nameEdit, verifyCodeEdit;
    private RadioGroup zfRadioGroup;
    private RadioButton zfbRadioBt;
    private RadioButton wxRadioBt;
    /**
     * Preset amount. The first constructor leaves it 0, so the amount field stays empty and
     * editable. Any positive value is shown and locked, and refreshRandomButton splits it into
     * tens and ones digits.
     */
    int cashOutMoney;
    CashOutListener okClickListener;
    /**
     * When true, the amount field is hidden and the two rolling digits are shown instead; the
     * first constructor always sets it false.
     */
    boolean isRandom;
    private RoundTextView getYzCodeButton;
    /**
     * A new CountDownTimer is stored here on each click of the code button.
     */
    private CountDownTimer timer;
    private String zhifuChannel;// 支付渠道（1：微信，2：支付宝）

    /**
     * Container of the two rolling digits; it is shown or hidden opposite to moneyEdit depending
     * on isRandom.
     */
    LinearLayout randomLayout;
    RollingTextView cashoutCountRandomGewei;
    RollingTextView cashoutCountRandomShiwei;

    /**
     * Open-amount form: cashOutMoney stays 0, so the user types the amount.
     */
    public CashOutDialog(BaseActivity context, CashOutListener okClickListener) {
        super(context, R.style.dialog);
        this.context = context;
        this.okClickListener = okClickListener;
        isRandom = false;
    }

    /**
     * Fixed-amount form; with isRandom true, the amount is revealed by the rolling digits rather
     * than the text field.
     */
    public CashOutDialog(BaseActivity context, int cashOutMoney, CashOutListener okClickListener, boolean isRandom) {
        super(context, R.style.dialog);
        this.context = context;
        this.cashOutMoney = cashOutMoney;
        this.okClickListener = okClickListener;
        this.isRandom = isRandom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The back key and outside touches do not close the dialog; only closeButton or a dismiss
        // call from the caller does.
        setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.put_forward_layout, null);
        setContentView(view);
        moneyEdit = (MaterialEditText) view.findViewById(R.id.moneyEdit);
        TextView nextButton = (TextView) view.findViewById(R.id.nextBt);
        TextView closeButton = (TextView) view.findViewById(R.id.closeBt);
        accountEdit = (MaterialEditText) view.findViewById(R.id.accountEdit);
        nameEdit = (MaterialEditText) view.findViewById(R.id.nameEdit);
        zfRadioGroup = (RadioGroup) view.findViewById(R.id.zfRadioGroup);
        zfbRadioBt = (RadioButton) view.findViewById(R.id.zfbRadioBt);
        wxRadioBt = (RadioButton) view.findViewById(R.id.wxRadioBt);
        getYzCodeButton = (RoundTextView) view.findViewById(R.id.get_yzcode);
        verifyCodeEdit = (MaterialEditText) view.findViewById(R.id.yzcode);

        randomLayout = (LinearLayout) view.findViewById(R.id.cashout_random_layout);
        cashoutCountRandomGewei = view.findViewById(R.id.cashout_count_random_number_0);
        cashoutCountRandomShiwei = view.findViewById(R.id.cashout_count_random_number_1);

        // The text is set even when the field is hidden below, so in random mode the hidden field
        // still holds the amount that the next button reads and passes on.
        if (cashOutMoney > 0) {
            moneyEdit.setText(String.valueOf(cashOutMoney));
            moneyEdit.setEnabled(false);
        }

        if (isRandom) {
            moneyEdit.setVisibility(View.GONE);
            randomLayout.setVisibility(View.VISIBLE);
        } else {
            moneyEdit.setVisibility(View.VISIBLE);
            randomLayout.setVisibility(View.GONE);
        }

        //支付渠道默认是支付宝
        zhifuChannel = "2";
        // Keeps zhifuChannel in step with the checked button: zfbRadioBt gives "2" and wxRadioBt
        // gives "1", while any other id leaves it unchanged.
        zfRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (zfbRadioBt.getId() == checkedId) {
                    zhifuChannel = "2";
                } else if (wxRadioBt.getId() == checkedId) {
                    zhifuChannel = "1";
                }

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and account are checked before the amount, so an empty form reports the
                // missing name or account first. The verification code is not checked here and is
                // passed on even when empty.
                if (TextUtils.isEmpty(nameEdit.getText()) || TextUtils.isEmpty(accountEdit.getText())) {
                    ToastUtil.show("请输入真实姓名和支付宝账号（不匹配将无法提现）");
                } else {
                    if (TextUtils.isEmpty(moneyEdit.getText())) {
                        ToastUtil.show("请输入提现金额");
                    } else {
                        // All four values go out as strings; the amount is not parsed or
                        // range-checked here. The dialog stays open, so closing it is up to the
                        // listener or the close button.
                        okClickListener.onOkClicked(moneyEdit.getText().toString(),
                                accountEdit.getText().toString(),
                                nameEdit.getText().toString(),verifyCodeEdit.getText().toString());
                    }
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        getYzCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs 60000 ms with a tick every 1000 ms. Each tick keeps the button disabled,
                // greyed and showing the whole seconds left, and onFinish restores its text,
                // colour and clickability.
                timer = new CountDownTimer(60000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        if (getYzCodeButton != null) {
                            getYzCodeButton.setEnabled(false);
                            getYzCodeButton.setClickable(false);
                            getYzCodeButton.setTextColor(context.getResources().getColor(R.color.light_textcolor));
                            getYzCodeButton.setText("已发送(" + millisUntilFinished / 1000 + ")");
                        }
                    }

                    public void onFinish() {
                        if (getYzCodeButton != null) {
                            getYzCodeButton.setEnabled(true);
                            getYzCodeButton.setClickable(true);
                            getYzCodeButton.setTextColor(context.getResources().getColor(R.color.normal_textcolor));
                            getYzCodeButton.setText("获取验证码");
                        }
                    }
                }.start();
                // The request is sent right after the countdown starts, and the countdown runs its
                // full minute whatever the request's result.
                getHuoQuCode();
            }
        });

    }
    /**
     * Sends the current user's account as the "mobile" parameter of a GET request and shows a
     * toast for the outcome. The network work runs on the io scheduler and the response is handled
     * on the main thread, so the toasts come from the UI thread.
     */
    public void getHuoQuCode() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", UserManager.getUser().getAccount());
        // Tagging the request with the dialog lets OkGo find or cancel it by that tag.
        GetRequest<String> request = OkGo.<String>get("https://www.appserver.example/public/index.php/v17/User/sendVerifyCode").tag(this);
        request.params(httpParams);
        request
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
                        // The subscription is handed to the activity through addDisposable; the
                        // dialog itself keeps no reference to it.
                        context.addDisposable(d);
                    }

                    @Override
                    public void onNext(final Response<String> response) {
                        try {
                            // The body must be a JSON object with an integer "status"; on any other
                            // status "info" is read as the message to show. Any other body fails
                            // like a network error.
                            JsonObject main = new JsonParser().parse(response.body()).getAsJsonObject();

                            // For example, {"status":1} shows the sent message,
                            // {"status":0,"info":"x"} shows x, and a body with no "info" ends in
                            // the caught NullPointerException and the failure toast.
                            int status = main.get("status").getAsInt();

                            if (status == 1)
                                ToastUtil.show("验证码已发送");
                            else {
                                ToastUtil.show(main.get("info").getAsString());
                            }
                        } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
                            e.printStackTrace();
                            ToastUtil.show("获取验证码失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and HTTP failures arrive here and show the same failure toast
                        // as an unreadable body.
                        e.printStackTrace();
                        ToastUtil.show("获取验证码失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs each time the dialog window is attached, after onCreate has found the rolling
        // views, so each show replays the digit animation.
        if (isRandom) {
            refreshRandomButton();
        }
    }

    /**
     * Animates cashOutMoney into the two rolling views. Each view first shows a random start digit
     * without animation, then rolls to its target through a shuffled order of the other digits
     * that ends on the target.
     */
    private void refreshRandomButton() {
        int number = cashOutMoney;

        // For 57, shiwei is 5 and gewei is 7; for 7, shiwei is 0 and the tens view ends blank.
        int shiwei = number / 10;
        int gewei;

        int geweiRandom, shiweiRandom;
        gewei = number % 10;
        // Shown for a non-zero tens digit; hidden for a one-digit amount.
        cashoutCountRandomShiwei.setVisibility(shiwei > 0 ? View.VISIBLE : View.INVISIBLE);

        List<Integer> numberList = new ArrayList<>();
        // Builds a random permutation of 0 to 9: step i picks an index among the 10 - i digits
        // still in numberList and removes it, so no digit repeats.
        for (int i = 0; i < 10; i++) {
            numberList.add(i);
        }
        int[] shiweiNumberIdList = new int[10];
        for (int i = 0; i < 10; i++) {
            int k = new Random().nextInt(10 - i);
            shiweiNumberIdList[i] = numberList.get(k);
            numberList.remove(k);
        }
        String shiweiRandomStr = "";
        // The order string holds the other nine digits in shuffled order, then the target, so the
        // roll ends on the target. For a target of 5, a shuffle starting 3,5,0 gives an order
        // starting "30".
        for (int i = 0; i < 10; i++) {
            if (shiweiNumberIdList[i] != shiwei) {
                shiweiRandomStr += shiweiNumberIdList[i];
            }
        }
        // A zero tens digit ends on a blank instead of 0, so no leading zero is shown.
        shiweiRandomStr += shiwei > 0 ? shiwei : " ";

        // The first shuffled digit is the start value; passing false to setText shows it without
        // animating.
        shiweiRandom=shiweiNumberIdList[0];
        cashoutCountRandomShiwei.setText(String.valueOf(shiweiRandom), false);
        cashoutCountRandomShiwei.setAnimationDuration(2000);
        // The tens digit scrolls down and the ones digit scrolls up, both for 2000 ms with
        // acceleration and deceleration.
        cashoutCountRandomShiwei.setCharStrategy(Strategy.SameDirectionAnimation(Direction.SCROLL_DOWN));
        cashoutCountRandomShiwei.addCharOrder(shiweiRandomStr);
        cashoutCountRandomShiwei.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        cashoutCountRandomShiwei.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the tens view once its roll to the blank ends; shiwei is the tens digit
                // captured from the enclosing method.
                if (shiwei == 0) {
                    cashoutCountRandomShiwei.setVisibility(View.INVISIBLE);
                }
            }
        });
        cashoutCountRandomShiwei.setTextColor(getContext().getResources().getColor(R.color.dsx));
        // This second setText starts the 2000 ms roll from the start digit to the target.
        cashoutCountRandomShiwei.setText(shiwei > 0 ? String.valueOf(shiwei) : " ");

        // Repeats the same steps for the ones digit with a fresh shuffle. Here the target is
        // always a digit, so 0 is shown as 0.
        numberList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            numberList.add(i);
        }
        int[] geweiNumberIdList = new int[10];
        for (int i = 0; i < 10; i++) {
            int k = new Random().nextInt(10 - i);
            geweiNumberIdList[i] = numberList.get(k);
            numberList.remove(k);
        }
        String geweiRandomStr = "";
        for (int i = 0; i < 10; i++) {
            if (geweiNumberIdList[i] != gewei) {
                geweiRandomStr += geweiNumberIdList[i];
            }
        }
        geweiRandomStr += gewei;
        geweiRandom=geweiNumberIdList[0];
        cashoutCountRandomGewei.setText(String.valueOf(geweiRandom), false);
        cashoutCountRandomGewei.setAnimationDuration(2000);
        cashoutCountRandomGewei.setCharStrategy(Strategy.SameDirectionAnimation(Direction.SCROLL_UP));
        cashoutCountRandomGewei.addCharOrder(geweiRandomStr);
        cashoutCountRandomGewei.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        cashoutCountRandomGewei.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        cashoutCountRandomGewei.setTextColor(getContext().getResources().getColor(R.color.dsx));
        // Starts the ones roll, which runs alongside the tens roll.
        cashoutCountRandomGewei.setText(String.valueOf(gewei));
    }

    /**
     * 确定点击监听器
     */
    public interface CashOutListener {
        /**
         * Receives the form's values in this order: amount, account, name and verification code,
         * all read from the text fields once the next button's checks pass.
         */
        void onOkClicked(String money, String account, String name, String yzm);
    }
}
