/*
 * Second step of a profile form: collects residence city, hometown, marital status and child
 * status into a UserEntity taken from the launching Intent, then forwards that entity to
 * DataJingJiActivity. The two city fields are filled through a picker callback. The married and
 * child choices are groups of SmoothCheckBox in which checking one box unchecks the others in its
 * group. Every checkbox change rewrites the matching entity field through checkMarried or
 * checkChild, so the Next button validates the entity rather than the views. Every handler writes
 * to the entity without a null check, so the Intent must carry it.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.util.CityPickerUtil;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.SmoothCheckBox;

/**
 * Implements OnClickListener itself so a single onClick switch serves both city fields, Next and
 * back, while taps on the text labels go through onViewClicked instead.
 */
public class DataHunYinActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.chengShiText)
    TextView chengShiText;
    @BindView(R.id.homecity)
    TextView homecityText;
    @BindView(R.id.married_yes)
    SmoothCheckBox marriedYes;
    @BindView(R.id.married_no)
    SmoothCheckBox marriedNo;
    @BindView(R.id.married_dead)
    SmoothCheckBox marriedDead;
    @BindView(R.id.child_yes)
    SmoothCheckBox childYes;
    @BindView(R.id.child_no)
    SmoothCheckBox childNo;
    @BindView(R.id.nextBt)
    TextView nextBt;
    @BindView(R.id.black)
    ImageView black;
    /**
     * Read once in onCreate from the "userEntity" extra and mutated by every handler; the same
     * object is put into the Intent for the next step.
     */
    private UserEntity userEntity;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_hun_yin);
        // Binding must come before the listener setup below, because the @BindView fields stay
        // null until it runs.
        ButterKnife.bind(this);
        // The cast assumes the extra holds a UserEntity; if the extra is absent, userEntity is
        // null and the first handler that writes to it throws.
        userEntity = (UserEntity) getIntent().getSerializableExtra("userEntity");

        chengShiText.setOnClickListener(this);
        homecityText.setOnClickListener(this);
        nextBt.setOnClickListener(this);
        black.setOnClickListener(this);

        // Each married listener keeps the three boxes mutually exclusive: checking one unchecks
        // the other two, then checkMarried recomputes the stored value from whatever is still
        // checked. Unchecking the only checked box leaves none selected, which clears the value.
        marriedYes.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked){
                    if (marriedNo.isChecked()){
                        marriedNo.setChecked(false, true);
                    }
                    if (marriedDead.isChecked()){
                        marriedDead.setChecked(false, true);
                    }
                }
                checkMarried();

            }
        });
        marriedDead.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked){
                    if (marriedYes.isChecked()){
                        marriedYes.setChecked(false, true);
                    }
                    if (marriedNo.isChecked()){
                        marriedNo.setChecked(false, true);
                    }
                }
                checkMarried();

            }
        });
        marriedNo.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked){
                    if (marriedYes.isChecked()){
                        marriedYes.setChecked(false, true);
                    }
                    if (marriedDead.isChecked()){
                        marriedDead.setChecked(false, true);
                    }
                }
                checkMarried();

            }
        });
        // The child boxes follow the same exclusive rule with two choices, and checkChild
        // recomputes the stored value.
        childYes.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked){
                    if (childNo.isChecked()){
                        childNo.setChecked(false, true);
                    }
                }
                checkChild();

            }
        });
        childNo.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked){
                    if (childYes.isChecked()){
                        childYes.setChecked(false, true);
                    }
                }
                checkChild();

            }
        });

    }

    /**
     * Maps the checked married box to a code: yes gives "1", no gives "0", dead gives "2". With
     * none checked, the field is set to null and a prompt toast is shown. For example, checking
     * married_dead while married_yes is checked leaves only married_dead checked, and "2" is
     * stored.
     */
    private void checkMarried() {
        if (!(marriedYes.isChecked() || marriedNo.isChecked() || marriedDead.isChecked())) {
            userEntity.setMarried(null);
            ToastUtil.show("请选择婚姻状况");
            return;
        }
        if (marriedYes.isChecked()) {
            userEntity.setMarried("1");
        } else if (marriedNo.isChecked()) {
            userEntity.setMarried("0");
        } else if (marriedDead.isChecked()) {
            userEntity.setMarried("2");
        } else {
            userEntity.setMarried(null);
            ToastUtil.show("请选择婚姻状况");
        }
    }

    /**
     * Uses the same mapping for children, yes to "1" and no to "0". With neither checked, the
     * field becomes null without a toast, unlike checkMarried.
     */
    private void checkChild() {
        if (!(childYes.isChecked() || childNo.isChecked())) {
            userEntity.setIskid(null);
            return;
        }
        if (childYes.isChecked()) {
            userEntity.setIskid("1");
        } else if (childNo.isChecked()) {
            userEntity.setIskid("0");
        } else {
            userEntity.setIskid(null);
            ToastUtil.show("子女情况选择出错");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chengShiText:
                // The residence choice stores the picker's id as region and its name as cityName,
                // and shows the name.
                CityPickerUtil.showPickerView(this, new CityPickerUtil.OnCitySelectListener() {
                    @Override
                    public void onCitySelected(String name, String id) {
                        userEntity.setRegion(id);
                        userEntity.setCityName(name);
                        chengShiText.setText(name);
                    }
                });
                break;
            case R.id.homecity:
                // The hometown choice keeps only the id in the entity; the name is held only by
                // the TextView.
                CityPickerUtil.showPickerView(this, new CityPickerUtil.OnCitySelectListener() {
                    @Override
                    public void onCitySelected(String name, String id) {
                        userEntity.setHometown(id);
                        homecityText.setText(name);
                    }
                });
                break;
            case R.id.nextBt:
                // The checks run in a fixed order (hometown, region, marital status, children) and
                // stop at the first empty field, so at most one toast appears per tap. TextUtils
                // treats both null and "" as empty.
                if (TextUtils.isEmpty(userEntity.getHometown())) {
                    showToast("请选择故乡");
                    return;
                }
                if (TextUtils.isEmpty(userEntity.getRegion())) {
                    showToast("请选择居住地");
                    return;
                }
                if (ObjectUtils.isEmpty(userEntity.getMarried())) {
                    showToast("请选择婚姻状况");
                    return;
                }
                if (ObjectUtils.isEmpty(userEntity.getIskid())) {
                    showToast("请选择子女情况");
                    return;
                }
                // Passes the filled entity on; finish is not called here, so this screen remains
                // behind the next one.
                Intent intent = new Intent(this, DataJingJiActivity.class);
                intent.putExtra("userEntity",userEntity);
                startActivity(intent);
                break;
            case R.id.black:
                // Closes this step without touching the entity.
                finish();
                break;
        }

    }


    /**
     * Tapping a label flips the current state of its box through the same two-argument setChecked
     * call the listeners use.
     */
    @OnClick({R.id.married_text_yes, R.id.married_text_no, R.id.child_text_yes, R.id.child_text_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.married_text_yes:
                marriedYes.setChecked(!marriedYes.isChecked(), true);
                break;
            case R.id.married_text_no:
                marriedNo.setChecked(!marriedNo.isChecked(), true);
                break;
            case R.id.child_text_yes:
                childYes.setChecked(!childYes.isChecked(), true);
                break;
            case R.id.child_text_no:
                childNo.setChecked(!childNo.isChecked() , true);
                break;
        }
    }
}
