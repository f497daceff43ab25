/*
 * Shows a membership purchase screen with five selectable tiers, a privilege list and an image
 * carousel, then opens a payment dialog for the chosen tier. onCreate reads an optional "type" and
 * "objectuid" from the launching Intent, preselects a tier from that type, and wires every tier
 * image and the next button to onClick. A single MemberEntity holds the current product id, price
 * string and, when a type was given, the object uid; onCreate and each tier click overwrite it,
 * and the next button hands it to ZhiFuDialog. One shared privilegeEntityList is cleared and
 * refilled on every tier change and passed to PrivilegeAdapter.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.MemberEntity;
import com.talratix.yiaizhiming_android.entity.PrivilegeEntity;
import com.talratix.yiaizhiming_android.ui.user.adapter.PrivilegeAdapter;
import com.talratix.yiaizhiming_android.util.GlideImageLoader;
import com.talratix.yiaizhiming_android.view.ZhiFuDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on MemberActivity_ViewBinding having assigned every view field before onCreate reaches
 * initToolBar, since all of them are dereferenced there without null checks.
 */
public class MemberActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;
    ImageView fiveRB;
    ImageView fourRB;
    TextView moneyThree;
    ImageView threeRB;
    TextView moneyOne;
    ImageView twoRB;
    TextView moneyTwo;
    TextView moneyFour;
    TextView moneyFive;
    TextView nextBt;
    ImageView oneRB;
    Banner banner;
    /**
     * Tier key "1" to "5" as a string; null when the Intent has no "type" extra, and overwritten
     * by every tier click.
     */
    String type = null;
    LinearLayout danCiLayout;
    /**
     * Order being built: product id and money are always set together per tier (1 gives "99", 2
     * gives "199", 3 gives "299", 4 gives "20", 5 gives "5") and the whole object goes to
     * ZhiFuDialog.
     */
    private MemberEntity memberEntity;
    /**
     * Only written into memberEntity when a type is present; without a type it is read but not
     * used.
     */
    private String objectuid;
    View danCiView;
    RecyclerView privilegeList;

    /**
     * Six privilege rows built once in onCreate and reused by the tiers in different subsets;
     * privilegeEntity and privilegeEntity5 share title and icon but differ in content text.
     */
    PrivilegeEntity privilegeEntity,privilegeEntity1,privilegeEntity2,privilegeEntity3,privilegeEntity4,privilegeEntity5;
    /**
     * The same list instance is cleared, refilled and passed to setNewData on every tier change,
     * so the adapter always receives this one object.
     */
    List<PrivilegeEntity> privilegeEntityList = new ArrayList<>();
    private PrivilegeAdapter privilegeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        initToolBar(toolbar, true, "开通会员");
        // Created before the type switch so the switch can fill it; it starts with no product id
        // or money.
        memberEntity = new MemberEntity();
        type = getIntent().getStringExtra("type");
        objectuid = getIntent().getStringExtra("objectuid");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        privilegeList.setLayoutManager(linearLayoutManager);
        // The adapter starts with null data, so rows appear only once a tier branch calls
        // setNewData.
        privilegeAdapter = new PrivilegeAdapter(null);
        privilegeList.setAdapter(privilegeAdapter);

        // These rows must exist before the type switch below, because its branches add these
        // instances to the list.
        privilegeEntity = new PrivilegeEntity();
        privilegeEntity.setTitle("无障碍聊天");
        privilegeEntity.setImage(R.mipmap.wuzhangai_ico);
        privilegeEntity.setContent("解锁全部未读信息");

        privilegeEntity1 = new PrivilegeEntity();
        privilegeEntity1.setTitle("免费看信息");
        privilegeEntity1.setImage(R.mipmap.mianfeixinxi_ico);
        privilegeEntity1.setContent("对方免费查看我发出的消息");

        privilegeEntity2 = new PrivilegeEntity();
        privilegeEntity2.setTitle("个人资料优先展示");
        privilegeEntity2.setImage(R.mipmap.youxianzhanshi_ico);
        privilegeEntity2.setContent("昵称红色，展现更醒目，让你茫茫人海中一眼就能看到我");

        privilegeEntity3 = new PrivilegeEntity();
        privilegeEntity3.setTitle("每天可以查看3位联系方式");
        privilegeEntity3.setImage(R.mipmap.chakanlianxiren_ico);
        privilegeEntity3.setContent("查看对方联系方式，以便联系对方直接交流");

        privilegeEntity4 = new PrivilegeEntity();
        privilegeEntity4.setTitle("解锁谁看过我");
        privilegeEntity4.setImage(R.mipmap.jiesuoico);
        privilegeEntity4.setContent("第一时间，发现你喜欢的人");

        privilegeEntity5 = new PrivilegeEntity();
        privilegeEntity5.setTitle("无障碍聊天");
        privilegeEntity5.setImage(R.mipmap.wuzhangai_ico);
        privilegeEntity5.setContent("解锁全部未读消息，更多缘分，更多选择");

        // With a type, the extra row danCiLayout/danCiView is shown and the object uid is
        // recorded; the switch then mirrors the matching onClick branch for selection, price and
        // privileges, but does not recolour the money labels.
        if (type != null) {
            danCiLayout.setVisibility(View.VISIBLE);
            danCiView.setVisibility(View.VISIBLE);
            memberEntity.setObjectuid(objectuid);
            // Only "1" to "5" match; any other string shows the extra row but selects no tier and
            // leaves product id, money and the privilege list unset until a tier is clicked.
            switch (type) {
                case "1":
                    // Tier 1 trace: the list ends as [privilegeEntity1, privilegeEntity3], and
                    // memberEntity gets product 1 with money "99".
                    privilegeEntityList.clear();
                    privilegeEntityList.add(privilegeEntity1);//免费看信息
                    privilegeEntityList.add(privilegeEntity3);//每天可以查看3位联系方式
                    privilegeAdapter.setNewData(privilegeEntityList);

                    oneRB.setSelected(true);
                    memberEntity.setProductid(1);
                    memberEntity.setMoney("99");
                    break;
                // Tiers 2 and 3 list the same five privileges in the same order and differ only in
                // product id and money.
                case "2":
                    twoRB.setSelected(true);
                    memberEntity.setProductid(2);
                    memberEntity.setMoney("199");

                    privilegeEntityList.clear();
                    privilegeEntityList.add(privilegeEntity1);//免费看信息
                    privilegeEntityList.add(privilegeEntity);//无障碍聊天
                    privilegeEntityList.add(privilegeEntity2);//个人资料优先展示
                    privilegeEntityList.add(privilegeEntity3);//查看联系方式
                    privilegeEntityList.add(privilegeEntity4);//解锁谁看过我
                    privilegeAdapter.setNewData(privilegeEntityList);
                    break;
                case "3":
                    threeRB.setSelected(true);
                    memberEntity.setProductid(3);
                    memberEntity.setMoney("299");

                    privilegeEntityList.clear();
                    privilegeEntityList.add(privilegeEntity1);//免费看信息
                    privilegeEntityList.add(privilegeEntity);//无障碍聊天
                    privilegeEntityList.add(privilegeEntity2);//个人资料优先展示
                    privilegeEntityList.add(privilegeEntity3);//查看联系方式
                    privilegeEntityList.add(privilegeEntity4);//解锁谁看过我
                    privilegeAdapter.setNewData(privilegeEntityList);

                    break;
                case "4":
                    fourRB.setSelected(true);
                    memberEntity.setProductid(4);
                    memberEntity.setMoney("20");

                    privilegeEntityList.clear();
                    privilegeEntityList.add(privilegeEntity1);//免费看信息
                    privilegeEntityList.add(privilegeEntity3);//每天可以查看3位联系方式
                    privilegeAdapter.setNewData(privilegeEntityList);
                    break;
                // Tier 5 is the only tier that shows privilegeEntity5, and shows it alone.
                case "5":
                    fiveRB.setSelected(true);
                    memberEntity.setProductid(5);
                    memberEntity.setMoney("5");

                    privilegeEntityList.clear();
                    privilegeEntityList.add(privilegeEntity5);//无障碍聊天
                    privilegeAdapter.setNewData(privilegeEntityList);
                    break;
            }


        } else {
            // Without a type only oneRB looks selected and the extra row is hidden; memberEntity
            // keeps no product id or money and the privilege list stays empty until a tier is
            // clicked.
            oneRB.setSelected(true);
            danCiLayout.setVisibility(View.GONE);
            danCiView.setVisibility(View.GONE);
        }

        // All five tier images and the next button share this activity as listener, so onClick
        // tells them apart by view id.
        oneRB.setOnClickListener(this);
        twoRB.setOnClickListener(this);
        threeRB.setOnClickListener(this);
        fourRB.setOnClickListener(this);
        fiveRB.setOnClickListener(this);
        nextBt.setOnClickListener(this);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置轮播间隔
        banner.setDelayTime(2000);
        // The carousel gets five local mipmap resource ids and rotates them every 2000 ms; the ids
        // are set before start is called.
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.vipbanner01);
        images.add(R.mipmap.vipbanner02);
        images.add(R.mipmap.vipbanner03);
        images.add(R.mipmap.vipbanner04);
        images.add(R.mipmap.vipbanner05);
        banner.setImages(images);
        banner.start();

    }


    /**
     * Each tier branch does the same four things: marks only its own image selected, colours its
     * own money label chart3 and the other four black, sets type plus the product id and money
     * pair, and refills the shared list, which must be cleared before the adds or rows would pile
     * up across clicks.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oneRB://1
                oneRB.setSelected(true);
                twoRB.setSelected(false);
                threeRB.setSelected(false);
                fourRB.setSelected(false);
                fiveRB.setSelected(false);
                /**
                 * 切换特效
                 */
                moneyOne.setTextColor(getResources().getColor(R.color.chart3));
                moneyTwo.setTextColor(getResources().getColor(R.color.black));
                moneyThree.setTextColor(getResources().getColor(R.color.black));
                moneyFive.setTextColor(getResources().getColor(R.color.black));
                moneyFour.setTextColor(getResources().getColor(R.color.black));
                type = "1";
                memberEntity.setProductid(1);
                memberEntity.setMoney("99");

                privilegeEntityList.clear();
                privilegeEntityList.add(privilegeEntity1);//免费看信息
                privilegeEntityList.add(privilegeEntity3);//每天可以查看3位联系方式
                privilegeAdapter.setNewData(privilegeEntityList);

                break;
            // Tier 2 trace: memberEntity gets product 2 and money "199", and the list holds five
            // rows starting with privilegeEntity1.
            case R.id.twoRB://2
                moneyTwo.setTextColor(getResources().getColor(R.color.chart3));
                moneyOne.setTextColor(getResources().getColor(R.color.black));
                moneyThree.setTextColor(getResources().getColor(R.color.black));

                twoRB.setSelected(true);
                moneyFive.setTextColor(getResources().getColor(R.color.black));
                oneRB.setSelected(false);
                threeRB.setSelected(false);
                fourRB.setSelected(false);
                fiveRB.setSelected(false);
                moneyFour.setTextColor(getResources().getColor(R.color.black));
                type = "2";
                memberEntity.setProductid(2);
                memberEntity.setMoney("199");

                privilegeEntityList.clear();
                privilegeEntityList.add(privilegeEntity1);//免费看信息
                privilegeEntityList.add(privilegeEntity);//无障碍聊天
                privilegeEntityList.add(privilegeEntity2);//个人资料优先展示
                privilegeEntityList.add(privilegeEntity3);//查看联系方式
                privilegeEntityList.add(privilegeEntity4);//解锁谁看过我
                privilegeAdapter.setNewData(privilegeEntityList);
                break;
            case R.id.threeRB://3
                oneRB.setSelected(false);
                twoRB.setSelected(false);
                fiveRB.setSelected(false);
                threeRB.setSelected(true);
                moneyThree.setTextColor(getResources().getColor(R.color.chart3));
                moneyTwo.setTextColor(getResources().getColor(R.color.black));
                moneyOne.setTextColor(getResources().getColor(R.color.black));
                moneyFive.setTextColor(getResources().getColor(R.color.black));
                fourRB.setSelected(false);
                moneyFour.setTextColor(getResources().getColor(R.color.black));
                type = "3";
                memberEntity.setProductid(3);
                memberEntity.setMoney("299");

                privilegeEntityList.clear();
                privilegeEntityList.add(privilegeEntity1);//免费看信息
                privilegeEntityList.add(privilegeEntity);//无障碍聊天
                privilegeEntityList.add(privilegeEntity2);//个人资料优先展示
                privilegeEntityList.add(privilegeEntity3);//查看联系方式
                privilegeEntityList.add(privilegeEntity4);//解锁谁看过我
                privilegeAdapter.setNewData(privilegeEntityList);
                break;
            // Tier 4 is priced below tier 1 ("20" against "99") yet shows the same two privileges.
            case R.id.fourRB://4
                oneRB.setSelected(false);
                twoRB.setSelected(false);
                threeRB.setSelected(false);
                fiveRB.setSelected(false);
                fourRB.setSelected(true);
                moneyThree.setTextColor(getResources().getColor(R.color.black));
                moneyTwo.setTextColor(getResources().getColor(R.color.black));
                moneyOne.setTextColor(getResources().getColor(R.color.black));
                moneyFive.setTextColor(getResources().getColor(R.color.black));
                moneyFour.setTextColor(getResources().getColor(R.color.chart3));
                type = "4";
                memberEntity.setProductid(4);
                memberEntity.setMoney("20");

                privilegeEntityList.clear();
                privilegeEntityList.add(privilegeEntity1);//免费看信息
                privilegeEntityList.add(privilegeEntity3);//每天可以查看3位联系方式
                privilegeAdapter.setNewData(privilegeEntityList);
                break;
            // Tier 5 trace: product 5, money "5", and a one-row list holding privilegeEntity5.
            case R.id.fiveRB://5
                oneRB.setSelected(false);
                twoRB.setSelected(false);
                threeRB.setSelected(false);
                fiveRB.setSelected(true);
                fourRB.setSelected(false);
                moneyThree.setTextColor(getResources().getColor(R.color.black));
                moneyTwo.setTextColor(getResources().getColor(R.color.black));
                moneyOne.setTextColor(getResources().getColor(R.color.black));
                moneyFour.setTextColor(getResources().getColor(R.color.black));
                moneyFive.setTextColor(getResources().getColor(R.color.chart3));
                type = "5";
                memberEntity.setProductid(5);
                memberEntity.setMoney("5");

                privilegeEntityList.clear();
                privilegeEntityList.add(privilegeEntity5);//无障碍聊天
                privilegeAdapter.setNewData(privilegeEntityList);
                break;
            // Opens the payment dialog with whatever tier memberEntity last received; if no tier
            // was set since creation, it carries no product id or money.
            case R.id.nextBt:
                ZhiFuDialog zhiFuDialog = new ZhiFuDialog(this, memberEntity, this);
                zhiFuDialog.show();
                break;
        }
    }

    /**
     * Overrides the BaseActivity hook to answer true for this screen.
     */
    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
