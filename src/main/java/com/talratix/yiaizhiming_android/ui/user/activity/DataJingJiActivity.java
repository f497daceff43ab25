/*
 * Third step of the same profile form: collects profession, education, monthly income, house and
 * car status into the UserEntity from the launching Intent, then forwards it to DataAiHaoActivity.
 * Education and income come from bottom action sheets built from the two string arrays, and
 * profession comes from a picker. House and car come from pairs of mutually exclusive
 * SmoothCheckBox views that write through checkHouse and checkCar. The Next button proceeds only
 * once all five of those entity fields are non-empty.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.blankj.utilcode.util.ObjectUtils;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.util.ProfessionPickerUtil;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.SmoothCheckBox;

/**
 * One onClick switch handles the pickers, Next and back, while the yes/no label taps are routed to
 * onViewClicked.
 */
public class DataJingJiActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.xueLiText)
    TextView xueLiText;
    @BindView(R.id.showRuText)
    TextView showRuText;
    @BindView(R.id.gouche_text_yes)
    TextView goucheTextYes;
    @BindView(R.id.gouche_yes)
    SmoothCheckBox goucheYes;
    @BindView(R.id.gouche_text_no)
    TextView goucheTextNo;
    @BindView(R.id.gouche_no)
    SmoothCheckBox goucheNo;
    @BindView(R.id.goufang_text_yes)
    TextView goufangTextYes;
    @BindView(R.id.goufang_yes)
    SmoothCheckBox goufangYes;
    @BindView(R.id.goufang_text_no)
    TextView goufangTextNo;
    @BindView(R.id.goufang_no)
    SmoothCheckBox goufangNo;
    @BindView(R.id.nextBt)
    TextView nextBt;
    @BindView(R.id.gongzuoText)
    TextView gongzuoText;
    @BindView(R.id.black)
    ImageView black;

    //底部弹出框
    private AlertView xueliAlerView;//基本警告框
    /**
     * Index order matters: the stored education code is the position in this array plus one, so
     * inserting or reordering entries changes the codes.
     */
    String[] xueli = {"高中及以下",
            "大专",
            "本科",
            "双学士",
            "硕士博士",
            "博士后"};

    private AlertView shouruAlerView;//基本警告框
    /**
     * Income uses the same position-plus-one coding as xueli, so the order here fixes each income
     * code.
     */
    String[] shouru = {"2000元以下",
            "2000-5000元",
            "5000-10000元",
            "10000-20000元",
            "20000-50000元",
            "50000元以上"};

    private AlertView goucheAlerView;//基本警告框
    private AlertView goufangAlerView;//基本警告框

    //数据类
    private UserEntity userEntity;


    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_jing_ji);

        // No null check follows, so without a UserEntity extra every later write to the entity
        // fails.
        userEntity = (UserEntity) getIntent().getSerializableExtra("userEntity");
        xueLiText.setOnClickListener(this);
        showRuText.setOnClickListener(this);
        nextBt.setOnClickListener(this);
        black.setOnClickListener(this);
        gongzuoText.setOnClickListener(this);

        // Two-way exclusive pairs: checking one box unchecks its partner, then the check method
        // re-reads both boxes. Unchecking the checked box leaves the field null.
        goufangYes.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked){
                    if (goufangNo.isChecked()){
                        goufangNo.setChecked(false, true);
                    }
                }
                checkHouse();

            }
        });
        goufangNo.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked){
                    if (goufangYes.isChecked()){
                        goufangYes.setChecked(false, true);
                    }
                }
                checkHouse();

            }
        });
        goucheYes.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked){
                    if (goucheNo.isChecked()){
                        goucheNo.setChecked(false, true);
                    }
                }
                checkCar();

            }
        });
        goucheNo.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked){
                    if (goucheYes.isChecked()){
                        goucheYes.setChecked(false, true);
                    }
                }
                checkCar();

            }
        });
    }

    /**
     * Stores "1" when goufang_yes is checked, "0" for goufang_no, and null without a toast when
     * neither is checked.
     */
    private void checkHouse() {
        if (!(goufangYes.isChecked() || goufangNo.isChecked())) {
            userEntity.setIshouse(null);
            return;
        }
        if (goufangYes.isChecked()) {
            userEntity.setIshouse("1");
        } else if (goufangNo.isChecked()) {
            userEntity.setIshouse("0");
        } else {
            userEntity.setIshouse(null);
            ToastUtil.show("是否购房选择出错");
        }
    }

    /**
     * The car pair uses the same coding: yes gives "1", no gives "0", and neither gives null.
     */
    private void checkCar() {
        if (!(goucheYes.isChecked() || goucheNo.isChecked())) {
            userEntity.setIscar(null);
            return;
        }
        if (goucheYes.isChecked()) {
            userEntity.setIscar("1");
        } else if (goucheNo.isChecked()) {
            userEntity.setIscar("0");
        } else {
            userEntity.setIscar(null);
            ToastUtil.show("是否购车选择出错");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xueLiText:
                // A new sheet is built on every tap and kept in the field so the cancel branch can
                // dismiss it. Choosing item 2 sets the text to "本科", education to "3" and
                // educationname to the same label.
                xueliAlerView = new AlertView("学历情况", null, "取消", null, xueli, this, AlertView.Style.ActionSheet, new OnItemClickListener(){
                    @Override
                    public void onItemClick(Object o,int position){
                        // -1 is the cancel button
                        if (position != -1){
                            xueLiText.setText(xueli[position]);
                            // position+1+"" is evaluated left to right as an int sum before string
                            // concatenation, so position 2 becomes "3", not "21".
                            userEntity.setEducation(position+1+"");
                            userEntity.setEducationname(xueli[position]);
                        }else {
                            xueliAlerView.dismiss();
                        }

                    }
                });
                xueliAlerView.show();
                break;
            case R.id.showRuText:
                // Income follows the same scheme; choosing item 0 stores income "1" and incomename
                // "2000元以下".
                shouruAlerView = new AlertView("收入情况", null, "取消", null, shouru, this, AlertView.Style.ActionSheet, new OnItemClickListener(){
                    @Override
                    public void onItemClick(Object o,int position){
                        // -1 is the cancel button
                        if (position != -1){
                            showRuText.setText(shouru[position]);
                            userEntity.setIncome((position+1)+"");
                            userEntity.setIncomename(shouru[position]);

                        }else {
                            shouruAlerView.dismiss();
                        }

                    }
                });
                shouruAlerView.show();
                break;
            case R.id.nextBt:
                // Validation order is profession, education, income, house, car, and the first
                // empty field stops the click with its own toast.
                if (ObjectUtils.isEmpty(userEntity.getProfession_id())) {
                    showToast("请选择工作");
                    return;
                }
                if (ObjectUtils.isEmpty(userEntity.getEducation())) {
                    showToast("请选择学历");
                    return;
                }
                if (ObjectUtils.isEmpty(userEntity.getIncome())) {
                    showToast("请选择月收入");
                    return;
                }
                if (ObjectUtils.isEmpty(userEntity.getIshouse())) {
                    showToast("请选择购房情况");
                    return;
                }
                if (ObjectUtils.isEmpty(userEntity.getIscar())) {
                    showToast("请选择购车情况");
                    return;
                }
                // The entity travels on to the next step with all five fields set.
                Intent intent = new Intent(this, DataAiHaoActivity.class);
                intent.putExtra("userEntity",userEntity);
                startActivity(intent);
                break;
            case R.id.black:
                finish();
                break;
            case R.id.gongzuoText:
                // Only the profession id goes into the entity; the name is shown but not stored.
                ProfessionPickerUtil.showPickerView(this, new ProfessionPickerUtil.OnProfessionSelectListener() {
                    @Override
                    public void onProfessionSelected(String name, String id) {
                        gongzuoText.setText(name);
                        userEntity.setProfession_id(id);
                    }
                });
                break;
        }

    }

    /**
     * A label tap flips its box with the same two-argument setChecked used by the listeners, so
     * the exclusive-pair logic still applies.
     */
    @OnClick({R.id.goufang_text_yes, R.id.goufang_text_no, R.id.gouche_text_yes, R.id.gouche_text_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goufang_text_yes:
                goufangYes.setChecked(!goufangYes.isChecked(), true);
                break;
            case R.id.goufang_text_no:
                goufangNo.setChecked(!goufangNo.isChecked(), true);
                break;
            case R.id.gouche_text_yes:
                goucheYes.setChecked(!goucheYes.isChecked(), true);
                break;
            case R.id.gouche_text_no:
                goucheNo.setChecked(!goucheNo.isChecked(), true);
                break;
        }
    }
}
