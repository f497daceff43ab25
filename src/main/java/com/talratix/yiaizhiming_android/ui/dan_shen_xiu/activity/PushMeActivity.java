/*
 * Shows the signed-in user's own profile and lets them pay to push it to another user, whose id
 * comes from the "objectuid" intent extra. onCreate reads the current user from UserManager and
 * fills the banner, the text fields and the label cloud. Clicks arrive from
 * PushMeActivity_ViewBinding at onViewClicked. There they open a sample screen, go back, or build
 * a MemberEntity order that is handed to ZhiFuDialog. The view fields are assigned by that binding
 * class, not in this file.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.MemberEntity;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.PushMeGlideImageLoader;
import com.talratix.yiaizhiming_android.view.ZhiFuDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMeActivity extends BaseActivity {

    Banner pushmeBanner;
    TextView pushmeName;
    TextView pushmeAge;
    TextView pushmeUid;
    TextView pushmeShuoshuo;
    ImageView pushmeEdit;
    EditText pushmeTuijian;
    LinearLayout pushmePush;

    /**
     * Id of the user the profile is pushed to; the order carries it twice, as the MemberEntity
     * objectuid and as the "to_uid" custom entry.
     */
    String objectuid;
    /**
     * Read only when the push button is clicked; checked selects the higher-priced product.
     */
    CheckBox smsCheckBox;
    TextView priceDel;
    LabelsView pushmeLabels;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushme);
        objectuid = getIntent().getStringExtra("objectuid");

        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the view's existing paint flags and only adds a
        // line through the text; priceDel must already be bound here, or this dereference fails.
        priceDel.setPaintFlags(priceDel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        UserEntity user = UserManager.getUser();

        pushmeBanner.setImageLoader(new PushMeGlideImageLoader());
        // The list holds only the current user's photo, so the banner shows a single image loaded
        // through PushMeGlideImageLoader.
        List<String> list = new ArrayList<>();
        list.add(user.getPhoto());
        pushmeBanner.setImages(list);
        pushmeBanner.start();

        pushmeName.setText(user.getNickname());
        pushmeAge.setText(user.getAge() + "岁");
        pushmeShuoshuo.setText(user.getDescription());
        pushmeUid.setText("ID：" + user.getUid());

        refreshLabels(user);
    }


    /**
     * Builds the labels in a fixed order: sex, optional city, height, weight, optional marital
     * status, optional education, income, children, house, car. It then replaces the LabelsView
     * contents. Example: empty city name and married code "3" give eight labels, starting with
     * sex, height and weight.
     */
    private void refreshLabels(UserEntity user) {
        List<String> stringList = new ArrayList<>();
        // Any sex code other than "0" gets the second label, including unexpected codes.
        stringList.add(user.getSex().equals("0") ? "女" : "男");
        if (!TextUtils.isEmpty(user.getCityName())) {
            stringList.add(user.getCityName());
        }
        stringList.add(user.getHeight() + "cm");
        stringList.add(user.getWeight() + "kg");
        String hunyin = null;
        switch (user.getMarried()) {
            case "0":
                hunyin = "未婚";
                break;
            case "1":
                hunyin = "离异";
                break;
            case "2":
                hunyin = "丧偶";
                break;
        }
        if (hunyin != null) stringList.add(hunyin);
        if (!TextUtils.isEmpty(user.getEducationname()))
            stringList.add(user.getEducationname());
        // Unlike city and education, income is added whatever its value, always with the text
        // prefix.
        stringList.add("月收入" + user.getIncomename());

        // These three flags follow the same rule as sex: "0" picks the first label and every other
        // value picks the second.
        stringList.add(user.getIskid().equals("0") ? "无孩子" : "有孩子");
        stringList.add(user.getIshouse().equals("0") ? "未购房" : "已购房");
        stringList.add(user.getIscar().equals("0") ? "未购车" : "已购车");

        pushmeLabels.setLabels(stringList);
    }

    /**
     * Single handler for the four views wired in the binding class; every case ends in break, so
     * one click runs one action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pushme_app_demo: {
                Intent intent = new Intent(this, PushMeDemoActivity.class);
                // PushMeDemoActivity shows one sample image for push_type 0 and the other for any
                // other value.
                intent.putExtra("push_type", 0);
                startActivity(intent);
            }
            break;
            case R.id.pushme_sms_demo: {
                Intent intent = new Intent(this, PushMeDemoActivity.class);
                intent.putExtra("push_type", 1);
                startActivity(intent);
            }
            break;
            case R.id.pushme_back:
                onBackPressed();
                break;
            case R.id.pushme_push: {
                Map<String, String> priceMap = new HashMap<>();
                // An empty box falls back to the hint text, so "recomdes" is put into the map on
                // both paths.
                if (!TextUtils.isEmpty(pushmeTuijian.getText())) {
                    priceMap.put("recomdes", pushmeTuijian.getText().toString());
                } else {
                    priceMap.put("recomdes", pushmeTuijian.getHint().toString());
                }


                priceMap.put("to_uid", objectuid);

                MemberEntity pay = new MemberEntity();
                pay.setObjectuid(objectuid);
                pay.setCustom(priceMap);
                // Checked gives money "14.8" and productid 19; unchecked gives "9.9" and 9. The
                // amount travels as a string.
                if (smsCheckBox.isChecked()) {
                    pay.setMoney("14.8");
                    pay.setProductid(19);
                } else {
                    pay.setMoney("9.9");
                    pay.setProductid(9);
                }

                // The dialog receives this activity both as its context and as its third argument,
                // together with the prepared order.
                new ZhiFuDialog(this, pay, this).show();
            }
            break;
        }

    }

}
