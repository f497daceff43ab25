/*
 * Shows one user's profile page inside a host activity, starting from the entity passed in through
 * the arguments and then replacing it with the full record fetched from the server. initView binds
 * the views, shows the nickname right away and starts getShowDetails; a successful reply
 * overwrites showEntity and drives refreshDetailUI, which fills the icons, photo banner and show
 * list and then builds the labels. The bottom buttons pass through the same chain of checks
 * (logged in, profile complete, not oneself, not the same sex) before opening chat, asking for
 * contact details, sending a gift or following. The three info layouts pop a text HUD that closes
 * itself after three seconds.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.base.BaseFragment;
import com.talratix.yiaizhiming_android.entity.DataEntity;
import com.talratix.yiaizhiming_android.entity.QQWXEntity;
import com.talratix.yiaizhiming_android.entity.ShowEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.LiaoTianActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.PushMeActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsViewPagerActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.adapter.DetailsDSXImageAdapter;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.AlbumGlideImageLoader;
import com.talratix.yiaizhiming_android.util.FormatUtil;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastHUD;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.util.UserInfoUtils;
import com.talratix.yiaizhiming_android.view.QQWXDialog;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;
import com.talratix.yiaizhiming_android.widgets.photopicker.PhotoPreview;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.youth.banner.Banner;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ShowDetailFragment extends BaseFragment {


    @BindView(R.id.useralbum)
    Banner userdeltailAlbum;
    /**
     * Birth year taken from the birthday in refreshDetailUI and used with year to work out the age
     * label; it stays 0 until a birthday parses.
     */
    private int endYear;
    /**
     * Banner image list: the main photo first, then each album picture in order.
     */
    ArrayList<String> photosSelected;
    /**
     * Thumbnails of the shows, in the same order as the adapter data, so a clicked adapter
     * position is also the index to open in the preview.
     */
    ArrayList<String> dsxphotosSelected;

    @BindView(R.id.detail_recyclerView)
    RecyclerView dsxRecyclerView;
    DetailsDSXImageAdapter dsxImageAdapter;
    @BindView(R.id.weibo_image)
    ImageView kaopuImage;
    @BindView(R.id.wechat_image)
    ImageView phoneImage;
    @BindView(R.id.detail_labels)
    LabelsView detailLabels;
    @BindView(R.id.no_dsx)
    TextView noDsxText;
    @BindView(R.id.user_yans_text)
    TextView shiYanText;
    @BindView(R.id.uid)
    TextView idText;
    /**
     * Filled in onCreate from the arguments and later replaced by the parsed server reply; every
     * other method reads the current value.
     */
    ShowEntity showEntity;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.pu_icon)
    ImageView puIcon;
    @BindView(R.id.vip_icon)
    ImageView vipIcon;
    @BindView(R.id.zhi_icon)
    ImageView zhiIcon;
    @BindView(R.id.zhiding_icon)
    ImageView zhidingIcon;
    @BindView(R.id.zhifu_image)
    ImageView zfImage;

    @BindView(R.id.kaopuLayout)
    LinearLayout kaopuLayout;
    @BindView(R.id.shouJiLayout)
    LinearLayout shouJiLayout;
    @BindView(R.id.zhiFuLayout)
    LinearLayout zhiFuLayout;

    Unbinder unbinder;
    /**
     * Set in initView from the device clock, so the age label is always worked out against the
     * year the view was created.
     */
    private int year;//当前年份
    /**
     * Holds the most recently shown info HUD; scheduleDismiss reads this field when its timer
     * fires.
     */
    KProgressHUD hud;
    /**
     * Stores the entity under the "show" key so that onCreate can read it back, including when the
     * system recreates the fragment from its arguments.
     */
    public static ShowDetailFragment newInstance(ShowEntity entity){
        ShowDetailFragment fragment=new ShowDetailFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("show",entity);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads showEntity to set the nickname and starts the
        // request that needs its uid.
        showEntity= (ShowEntity) getArguments().getSerializable("show");
    }

    @Override
    protected void initData() {

    }
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup baseContainer, Bundle savedInstanceState) {
        // Only the nickname and the ispu flag are shown from the passed entity here; everything
        // else waits for refreshDetailUI.
        View view = inflater.inflate(R.layout.fragment_detail, null);
        unbinder = ButterKnife.bind(this ,view);
        userdeltailAlbum.setImageLoader(new AlbumGlideImageLoader());
        // Style 1 and gravity 6 are passed as raw numbers to the banner library.
        userdeltailAlbum.setBannerStyle(1).setIndicatorGravity(6);
        nickName.setText(showEntity.getNickname());
        kaopuImage.setSelected(showEntity.getIspu()==1);

        // The phone badge is always selected, while the other two depend on the user's flags.
        phoneImage.setSelected(true);
        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        year = t.year;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The show list scrolls sideways; the adapter starts with no data and is filled by
        // setNewData once details arrive.
        dsxRecyclerView.setLayoutManager(linearLayoutManager);

        dsxImageAdapter=new DetailsDSXImageAdapter(null);
        dsxRecyclerView.setAdapter(dsxImageAdapter);
        // Runs after the adapter is attached, so a cached reply that comes back quickly finds the
        // list ready.
        getShowDetails();
        return view;
    }

    /**
     * Fills every detail view from the current showEntity; called from onNext, so it can run once
     * for the cached reply and again for the network one.
     */
    private void refreshDetailUI() {

        // -1 means no VIP badge; grade 1 gives the yin image, 2 huang, and 3 or 4 zuan, and any
        // other grade keeps -1.
        int vipRes=-1;

        if (showEntity.getGrades().getGrade()==1){
            vipRes=R.mipmap.yin;
        }else if (showEntity.getGrades().getGrade()==2){
            vipRes=R.mipmap.huang;
        }else if (showEntity.getGrades().getGrade()==3
                ||showEntity.getGrades().getGrade()==4){
            vipRes=R.mipmap.zuan;
        }

        // The top badge is shown only together with the VIP badge, so both are hidden for grades
        // outside 1 to 4.
        if (vipRes!=-1){
            vipIcon.setImageResource(vipRes);
            vipIcon.setVisibility(View.VISIBLE);
            zhidingIcon.setVisibility(View.VISIBLE);
        }else {

            vipIcon.setVisibility(View.GONE);
            zhidingIcon.setVisibility(View.GONE);
        }

        // The verified icon shows for any VIP grade from 1 to 4, or for a non-VIP user whose
        // isrealcheck is 1.
        if (showEntity.getGrades().getGrade()==1
                ||showEntity.getGrades().getGrade()==2
                ||showEntity.getGrades().getGrade()==3
                ||showEntity.getGrades().getGrade()==4
                ||showEntity.getIsrealcheck()==1){
            zhiIcon.setVisibility(View.VISIBLE);
        }else {
            zhiIcon.setVisibility(View.GONE);

        }

        if (showEntity.getIspu()==1){
            puIcon.setVisibility(View.VISIBLE);
        }else {
            puIcon.setVisibility(View.GONE);
        }


        kaopuImage.setSelected(showEntity.getIspu()==1);
        nickName.setText(showEntity.getNickname());

        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy");
        try {
            // Keeps only the year part of a yyyy-MM-dd birthday; if parsing fails, endYear keeps
            // its previous value (0 on first run) and the age label is off.
            endYear=Integer.parseInt(simpleDateFormat.format(FormatUtil.stringToDate(showEntity.getBirthday(),"yyyy-MM-dd")));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        shiYanText.setText(showEntity.getDescription());
        idText.setText("ID："+showEntity.getUid());
        // An empty show list swaps the list for the no_dsx text instead of showing an empty strip.
        if (showEntity.getShows().size()!=0){
            noDsxText.setVisibility(View.GONE);
            dsxRecyclerView.setVisibility(View.VISIBLE);
            dsxImageAdapter.setNewData(showEntity.getShows());
            
        }else {
            noDsxText.setVisibility(View.VISIBLE);
            dsxRecyclerView.setVisibility(View.GONE);
        }
        // Both lists are rebuilt on every call so a second reply does not append duplicates.
        photosSelected = new ArrayList<>();
        dsxphotosSelected=new ArrayList<>();
        photosSelected.add(showEntity.getPhoto());
        for (int i = 0; i < showEntity.getAlbum().size(); i++) {
            photosSelected.add(showEntity.getAlbum().get(i).getPic());

        }
        userdeltailAlbum.setImages(photosSelected);
        // The banner is reset with the new list each time, so position 0 is always the main photo.
        userdeltailAlbum.start();
        
        for (int i = 0; i < showEntity.getShows().size(); i++) 
          dsxphotosSelected.add(showEntity.getShows().get(i).getThumb());

        // Same test as the verified icon: grade 1 to 4 or a real-name check sets the payment badge
        // selected.
        if (
                showEntity.getGrades().getGrade()==1
                        ||showEntity.getGrades().getGrade()==2
                        ||showEntity.getGrades().getGrade()==3
                        ||showEntity.getGrades().getGrade()==4
                        ||showEntity.getIsrealcheck()==1
                        ){
            zfImage.setSelected(true);
        }else {
            zfImage.setSelected(false);
        }
        // The listener is set again on each refresh; it reads dsxphotosSelected when clicked, so
        // it always uses the latest thumbnails.
        dsxImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhotoPreview.builder()
                        .setShowDeleteButton(true)
                        .setCurrentItem(position)
                        .setPhotos(dsxphotosSelected)
                        .start(getActivity());
            }
        });
        refreshLabels();
    }

    /**
     * Builds the label chips in a fixed order: sex, age, the optional city, hometown and job,
     * height, weight, marital state, education, income, then kids, house and car.
     */
    private void refreshLabels() {

        List<String> labels = new ArrayList<>();
        // Only "0" gives the first sex label; any other value, not just "1", gives the second.
        labels.add(showEntity.getSex().equals("0")?"女":"男");
        // Age is calendar years only: with year at 30 above endYear the label reads 30 whatever
        // the birth month, so it can be one more than the exact age.
        labels.add((year-endYear)+"岁");
        if (!TextUtils.isEmpty(showEntity.getCityName())){
            labels.add("现居地:"+showEntity.getCityName());
        }
        if (!TextUtils.isEmpty(showEntity.getHometown_name())){
            labels.add("故乡:"+showEntity.getHometown_name());
        }
        if (!TextUtils.isEmpty(showEntity.getProfession_name())){
            labels.add(showEntity.getProfession_name());
        }
        labels.add(showEntity.getHeight()+"cm");
        labels.add(showEntity.getWeight()+"kg");

        String marStr=null;
        // Only "0", "1" and "2" map to a text; any other value leaves marStr null and no marital
        // label is added.
        switch (showEntity.getMarried()){
            case "0":
                marStr="未婚";
                break;
            case "1":
                marStr="离异";
                break;
            case "2":
                marStr="丧偶";
                break;
        }
        if (marStr!=null)labels.add(marStr);
        if (!TextUtils.isEmpty(showEntity.getEducation()))labels.add(showEntity.getEducation());

        labels.add("月收入"+showEntity.getIncome());
        // Kids, house and car each show the "no" text only for "0"; any other value shows the
        // "yes" text.
        labels.add(showEntity.getIskid().equals("0")?"无孩子":"有孩子");
        labels.add(showEntity.getIshouse().equals("0")?"未购房":"已购房");
        labels.add(showEntity.getIscar().equals("0")?"未购车":"已购车");
        detailLabels.setLabels(labels);
    }

    /**
     * Asks the server for the full profile of showEntity's uid and hands a good reply to
     * refreshDetailUI on the main thread.
     */
    public void getShowDetails() {
        HttpParams params=new HttpParams();
        params.put("uid",showEntity.getUid());

        // The viewer's own uid is sent as "id" only when someone is logged in; anonymous requests
        // carry just the target uid.
        if (UserManager.getUser()!=null){
            params.put("id",UserManager.getUser().getUid());
        }
        OkGo.<String>get("https://api.example/public/index.php/v17/User/getDetail")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .converter(new StringConvert())
                .params(params)
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable e) throws Exception {
                    }
                }).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription goes to BaseFragment's addDisposable so the base class can
                // track it with the others.
                addDisposable(d);
            }

            @Override
            public void onNext(Response<String> response) {

                try {

                    JsonReader reader = new JsonReader(new StringReader(response.body()));
                    // Lenient mode lets the parser accept a body that is not strictly valid JSON,
                    // such as one with stray text around the object.
                    reader.setLenient(true);
                    Gson gson=new Gson();
                    // A body whose top level is not an object makes getAsJsonObject throw
                    // IllegalStateException, which the catch below turns into the parse-error
                    // toast.
                    JsonObject asJsonObject = new JsonParser().parse(reader).getAsJsonObject();
                    DataEntity baseEntity = gson.fromJson(asJsonObject,DataEntity.class);
                    // Status "1" means success; then the "data" object replaces showEntity whole,
                    // so fields the server leaves out come back null or default.
                    if (baseEntity.getStatus().equals("1")){
                        showEntity = gson.fromJson(asJsonObject.get("data") ,ShowEntity.class);
                        refreshDetailUI();
                    }else {
                        // Any other status shows the server's info text and leaves the current
                        // display as it is.
                        showToast(baseEntity.getInfo());
                    }
                } catch (JsonSyntaxException | IllegalStateException e) {
                    e.printStackTrace();
                    ToastUtil.show("数据解析错误");
                }

            }

            @Override
            public void onComplete() {

            }

            // Network failures are ignored here: no message is shown and the page keeps whatever
            // the cache or the entity supplied.
            @Override
            public void onError(Throwable e) {

            }
        });

    }
    /**
     * Each case runs the same gate order: not logged in opens login, an unfinished profile
     * (iscomplete "0") opens the profile dialog, one's own uid and then the same sex each show a
     * toast, and only after all of these does the action run.
     */
    public void onBottomButtonClick(View view){
        switch (view.getId()){
            case R.id.heTaLiao:

                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity((BaseActivity) getActivity());
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                } else {
                    if(!UserManager.getUser().getIscomplete().equals("0")){
                        if (showEntity.getUid().equals(UserManager.getUser().getUid())){
                            ToastHUD.showLong(getActivity(),R.string.follow_no);
                        }else{
                            if (showEntity.getSex().equals(UserManager.getUser().getSex())){
                                ToastHUD.showLong(getActivity(),R.string.samesex_liaotian);
                            }else
                                check(showEntity,1);
                        }
                    }else {
                        new ZiLiaoDialog(getActivity()).show();
                    }
                }

                break;
            case R.id.lianXiTa:

                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity((BaseActivity) getActivity());
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                } else {
                    if(!UserManager.getUser().getIscomplete().equals("0")){
                        if (showEntity.getUid().equals(UserManager.getUser().getUid())){
                            ToastHUD.showLong(getActivity(),R.string.follow_no);
                        }else{
                            if (showEntity.getSex().equals(UserManager.getUser().getSex())){
                                ToastHUD.showLong(getActivity(),R.string.samesex_liaotian);
                            }else
                                check(showEntity,2);
                        }
                    }else {
                        new ZiLiaoDialog(getActivity()).show();
                    }
                }
                break;
            case R.id.songhua:
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity((BaseActivity) getActivity());
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                } else {
                    if(!UserManager.getUser().getIscomplete().equals("0")){
                        if (showEntity.getUid().equals(UserManager.getUser().getUid())){
                            ToastHUD.showLong(getActivity(),R.string.follow_no);
                        }else{
                            if (showEntity.getSex().equals(UserManager.getUser().getSex())){
                                ToastHUD.showLong(getActivity(),R.string.samesex_pushme);
                            }else {
                                // Gifting needs no permission check and passes the target uid as
                                // objectuid.
                                Intent intent = new Intent(getActivity(), PushMeActivity.class);
                                intent.putExtra("objectuid", showEntity.getUid());
                                startActivity(intent);
                            }
                        }
                    }else {
                        new ZiLiaoDialog(getActivity()).show();
                    }
                }
                break;
            case R.id.xiHuan:
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity((BaseActivity) getActivity());
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                } else {
                    if(!UserManager.getUser().getIscomplete().equals("0")){
                        if (UserManager.getUser().getUid().equals(showEntity.getUid())){
                            ToastHUD.showLong(getActivity(),R.string.follow_no);
                        }else{
                            if (showEntity.getSex().equals(UserManager.getUser().getSex())){
                                ToastHUD.showLong(getActivity(),"不能对同性操作");
                            }else {
                                // Following is sent to the server straight away; the uid passed is
                                // the shown user's.
                                getGuanZhu(showEntity.getUid());
                            }
                        }
                    }else {
                        new ZiLiaoDialog(getActivity()).show();
                    }
                }
                break;
        }
    }

    /**
     * Type 1 checks the message permission and opens the chat; any other type checks the
     * contact-detail permission for the target uid; a denial sends a logged-out user to the VIP
     * list with permission_index 0 or 1 to match.
     */
    private void check(final ShowEntity item, int type) {
                if (type == 1) {

                    UserInfoUtils.checkUserAuth(this, "uc_message", new UserInfoUtils.UserAuthCallBack() {

                        @Override
                        public void isAuthorized(QQWXEntity authentication) {
                            Intent intent = new Intent(getActivity(), LiaoTianActivity.class);
                            intent.putExtra("senduid",item.getUid());
                            intent.putExtra("name",item.getNickname());
                            startActivity(intent);
                        }
                        @Override
                        public void isDenied(boolean hasLogin, String uc_message) {
                            // hasLogin true means the user is known but lacks the right, so the
                            // server's reason is shown instead of the VIP list.
                            if (hasLogin) {
                                ToastUtil.show(uc_message);
                            }else {
                                Intent intent = new Intent(getActivity(), VipListActivity.class);
                                intent.putExtra("permission_index",0);
                                startActivity(intent);
                            }
                        }
                    });

                } else {

                    UserInfoUtils.checkQQWXAuth((BaseActivity) getActivity(),"uc_message",item.getUid(), new UserInfoUtils.UserAuthCallBack() {
                        @Override
                        public void isAuthorized(QQWXEntity authentication) {
                            //弹出权限查看
                            if (authentication!=null){
                                new QQWXDialog(getActivity(),authentication.getQq(),authentication.getWx()).show();
                            }else {
                                ToastHUD.showLong(getActivity(),"获取数据失败");
                             }
                        }

                        @Override
                        public void isDenied(boolean hasLogin, String uc_message) {
                            if (hasLogin) {
                                ToastUtil.show(uc_message);
                            }else {
                                Intent intent = new Intent(getActivity(), VipListActivity.class);
                                intent.putExtra("permission_index",1);
                                startActivity(intent);
                            }
                        }
                    });
                }
    }

   /**
    * Requires a logged-in user, since it reads UserManager.getUser() without a check;
    * onBottomButtonClick only calls it after the login gate.
    */
   public void getGuanZhu(String favoruid) {
        HttpParams params=new HttpParams();
        params.put("uid",UserManager.getUser().getUid());
        params.put("favoruid",favoruid);

        OkGo.<String>get("https://api.example/public/index.php/v17/User/doFavor")
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Response<String> response) {

                try {
                    JsonReader reader = new JsonReader(new StringReader(response.body()));
                    reader.setLenient(true);
                    Gson gson=new Gson();
                    JsonObject asJsonObject = new JsonParser().parse(reader).getAsJsonObject();
                    DataEntity baseEntity = gson.fromJson(asJsonObject,DataEntity.class);

                    // On success the host activity is told to update its like state; the cast
                    // means this only works inside ShowDetailsViewPagerActivity.
                    if (baseEntity.getStatus().equals("1")){
                        ((ShowDetailsViewPagerActivity)getActivity()).changeXihuan();
                    }else
                        ToastUtil.show("关注失败");
                } catch (JsonSyntaxException | IllegalStateException e) {
                    e.printStackTrace();
                    ToastUtil.show("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the details request, a failed follow tells the user about the network
                // error.
                ToastUtil.show("网络错误");
            }

            @Override
            public void onComplete() {
                Log.i("关注","关注");
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are cleared, so no view work may run once the view is
        // destroyed.
        unbinder.unbind();
    }


    @OnClick({R.id.kaopuLayout, R.id.shouJiLayout, R.id.zhiFuLayout})
    public void onViewClicked(View view) {
        // Each info layout shows a HUD with a blank ImageView as its custom view and a four-line
        // text, then arms the three-second auto-close.
        switch (view.getId()) {
            case R.id.kaopuLayout:
                hud = KProgressHUD.create(getActivity())
                        .setCustomView(new ImageView(getActivity()))
                        .setLabel("因支付方式与个人身份证关联\n完成支付认证等同于实名认证\n平台不收集保留个人身份信息\n从而避免个人信息泄露的危险")
                        .show();
                scheduleDismiss();
                break;
            case R.id.shouJiLayout:
                hud = KProgressHUD.create(getActivity())
                        .setCustomView(new ImageView(getActivity()))
                        .setLabel("办理手机号需出示身份证\n平台仅可通过手机号注册\n一定程度上减少不实信息\n违法违规行为都有据可查")
                        .show();
                scheduleDismiss();
                break;
            case R.id.zhiFuLayout:
                hud = KProgressHUD.create(getActivity())
                        .setCustomView(new ImageView(getActivity()))
                        .setLabel("支付宝均与身份证关联\n开通任意会员完成支付认证\n大大提高个人信息的真实性\n提高个人被观注度及靠谱度")
                        .show();
                scheduleDismiss();
                break;
        }
    }

    /**
     * The Handler is made on the calling thread, the main thread for a click, so dismiss runs
     * there; the runnable reads hud at run time, so it closes whichever HUD was stored last.
     */
    private void scheduleDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 3000);
    }

}
