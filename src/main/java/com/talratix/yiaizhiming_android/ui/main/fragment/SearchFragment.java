/*
 * Drives a searchable, paged list of user profiles: an initial request fills the list,
 * pull-to-refresh and load-more fetch further pages, and two popups change what is requested. The
 * filter popup writes marital status, sex, age range, region, hometown and profession into fields
 * that getJiBenShowList turns into query parameters. The ID popup calls searchUserById instead,
 * which replaces the list with one unpaged result. A background thread parses a bundled region
 * file into the picker lists that ShowPickerView uses, signalled through mHandler. A location
 * client runs until it gets one valid fix, and onDestroyView releases the bindings, the
 * subscriptions and the location client.
 */
package com.talratix.yiaizhiming_android.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.base.BaseFragment;
import com.talratix.yiaizhiming_android.entity.JsonBean;
import com.talratix.yiaizhiming_android.entity.ShowEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsViewPagerActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.adapter.MainItemAdapter;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.GetJsonDataUtil;
import com.talratix.yiaizhiming_android.util.GsonUtil;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ProfessionPickerUtil;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;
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

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class SearchFragment extends BaseFragment {

    /**
     * Holds the view bindings made in initView; onDestroyView releases them through this field.
     */
    Unbinder unbinder;
    @BindView(R.id.jiben_sp)
    NiceSpinner jiBenSp;
    @BindView(R.id.zhineng_sp)
    NiceSpinner zhiNengSp;

    @BindView(R.id.search_refreshlayout)
    SwipeRefreshLayout searchRefreshLayout;
    @BindView(R.id.search_recyclerview)
    RecyclerView searchRecyclerView;

    private MainItemAdapter showItemAdapter;
    /**
     * Handler message that starts the background parse of the region file; initView sends it once.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    /**
     * Handler message sent by initJsonData when the picker lists are filled.
     */
    private static final int MSG_LOAD_SUCCESS = 0x0002;

    @BindView(R.id.seatch_view)
    View seatchView;

    /**
     * These views come from the filter popup layout, not the fragment layout, so setPopupWindow
     * looks them up again each time it builds a new popup.
     */
    LabelsView huishiLabelsView;
    TextView diQuText;
    TextView hometownText;
    TextView professionText;
    LabelsView sexLabelsView;

    private static final int MSG_LOAD_FAILED = 0x0003;
    private PopupWindow popWindow;
    /**
     * Age wheels from the filter popup; the nextButton handler reads their current positions.
     */
    WheelView ageMinView;
    WheelView ageMaxView;
    /**
     * Selected ages as strings from ageList, such as "22"; null until chosen, in which case the
     * wheels open at their default positions.
     */
    String ageMin;
    String ageMax;
    /**
     * Hometown and profession codes are sent as request parameters; the matching names are shown
     * in the popup. A null id means no filter.
     */
    String hometownId;
    String professionId;
    String hometownName;
    String professionName;
    /**
     * Last user ID sent by the ID search, used to prefill the search box; each list load sets it
     * back to null.
     */
    String currentSearchId;

    /**
     * ID search bar; showSearchIdPop creates it, and the search callbacks dismiss it.
     */
    private PopupWindow searchPop;

    /**
     * Background thread that parses the region file; the null check in mHandler makes sure only
     * one is started.
     */
    private Thread thread;
    boolean isLoaded = false;
    /**
     * Picker data built by initJsonData: provinces in options1Items, and at the same index their
     * cities as objects in options2Items and as names in options2String.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.Region>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2String = new ArrayList<>();

    private LocationClient mLocationClient;
    private BDLocationListener mBDLocationListener;
    private String hunshi;
    /**
     * diqu is the region code sent as the "region" parameter; dizhi is the name shown in the
     * popup.
     */
    private String diqu;
    private String dizhi;
    /**
     * Paging state: pageIndex is the zero-based index of the next page to request, and the
     * server's "p" parameter is one higher.
     */
    int pageSize=20;
    int pageIndex=0;
    /**
     * Set while a list request is in flight; refresh, load-more and the ID search do nothing while
     * it is true.
     */
    boolean loading=false;
    /**
     * Sex filter sent as "sex": 0 and 1 match the first two sex labels, and 3 stands for the third
     * label, which sets no limit.
     */
    int currentSex=3;
    /**
     * Marital filter: 0 to 2 are the first three labels and are sent as "married"; -1 is the last
     * label and sends nothing.
     */
    private int hunShiPosition=-1;
    /**
     * Coordinates as strings, filled by MyBDLocationListener after a valid fix.
     */
    String latitude;
    String longitude;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps below run in order: read defaults from the logged-in user, start the region
        // parse and location, bind views, then set up the list and start the first load.
        View  view = inflater.inflate(R.layout.fragment_search,null);
        dizhi="不限";
        if(UserManager.getUser()!=null){
            // Searches for the opposite sex by default: a stored sex of "1" gives 0 and "0" gives
            // 1, which select the first or second sex label.
            currentSex=1-Integer.parseInt(UserManager.getUser().getSex());
            dizhi=UserManager.getUser().getCityName();
            diqu=UserManager.getUser().getRegion();
        }else{
            currentSex=3;
        }

        // Starts the region parse off the main thread so the picker lists are ready before the
        // user opens a city picker.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        mLocationClient = new LocationClient(getActivity());
        //声明LocationClient类
        mBDLocationListener=new MyBDLocationListener();
        //注册监听函数
        mLocationClient.registerLocationListener(mBDLocationListener);

        getLocation();
        // Must run before any bound view is used; searchRecyclerView and the spinners are null
        // until this call.
        unbinder = ButterKnife.bind(this, view);
        // Starts with no data; getJiBenShowList fills the adapter later.
        showItemAdapter = new MainItemAdapter(null);
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(getActivity());
        searchRecyclerView.setLayoutManager(mLayoutManager);
        showItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Skips the request if one is already running, so the same page is not fetched
                // twice.
                if(!loading){
                    getJiBenShowList(pageIndex);
                }
            }
        },searchRecyclerView);

        showItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //点击了某个人
                if(UserManager.getUser()==null){
                    // Viewing a profile needs a logged-in user; others are sent to the login
                    // screen.
                    LoginUtils.toLoginActivity((BaseActivity) getActivity());
                    ToastUtil.show(R.string.need_to_land);
                    return;
                }
                // Users whose profile flag is "0" get the profile dialog instead of the detail
                // pager.
                if(!UserManager.getUser().getIscomplete().equals("0")){
                    Intent intent = new Intent(getActivity(), ShowDetailsViewPagerActivity.class);
                    // Passes the whole loaded list and the tapped position so the pager can swipe
                    // between profiles; the cast needs the adapter data to be an ArrayList.
                    intent.putExtra("showlist", (ArrayList<? extends Serializable>) showItemAdapter.getData());
                    intent.putExtra("currentIndex",position);
                    startActivity(intent);
                }else{
                    new ZiLiaoDialog(getActivity()).show();
                }
            }
        });

        searchRecyclerView.setAdapter(showItemAdapter);
        searchRefreshLayout.setProgressViewOffset(false, 0, 80);
        searchRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off during a refresh so a page request cannot run alongside
                // the reload; getJiBenShowList turns it back on after a full page.
                if(!loading){
                    showItemAdapter.setEnableLoadMore(false);
                    getJiBenShowList(0);
                }

            }
        });

        zhiNengSp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both spinners open their popup only for logged-in users with a completed
                // profile, using the same checks as the item click.
                if (UserManager.getUser()==null){
                    LoginUtils.toLoginActivity((BaseActivity) getActivity());
                    ToastUtil.show(R.string.need_to_land);
                    return;
                }
                if(!UserManager.getUser().getIscomplete().equals("0")){
                    showSearchIdPop();
                }else{
                    new ZiLiaoDialog(getActivity()).show();
                }
            }
        });

        jiBenSp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getUser()==null){
                    LoginUtils.toLoginActivity((BaseActivity) getActivity());
                    ToastUtil.show(R.string.need_to_land);
                    return;
                }
                if(!UserManager.getUser().getIscomplete().equals("0")){
                    setPopupWindow();
                }else{
                    new ZiLiaoDialog(getActivity()).show();
                }
            }
        });

        searchRefreshLayout.setProgressViewOffset(false, 0, 80);
        // Shows the refresh spinner for the first load; onNext or onError hides it.
        searchRefreshLayout.setRefreshing(true);
        getJiBenShowList(0);
        return view;
    }

    /**
     * Dialog version of the ID search: a non-empty ID runs searchUserById, and an empty one closes
     * searchPop and reloads the normal list from page 0.
     */
    private void showSearchIdDialog(){
        SearchIdDialog.newInstance(new SearchIdDialog.SearchIdListener() {
            @Override
            public void onSearch(String id) {
                if(!loading){
                    if(!TextUtils.isEmpty(id)){
                        searchUserById(id);
                    }else{
                        searchPop.dismiss();
                        getJiBenShowList(0);
                    }
                }
            }
        }).show(getFragmentManager(),"searchIdDialog");
    }

    private void showSearchIdPop(){
        View searchView = getLayoutInflater().inflate(R.layout.popsearchlayout, null);
        // Full screen width and 44dp high; the last argument makes the popup focusable so its
        // EditText can take typing.
        searchPop = new PopupWindow(searchView, ScreenUtils.getScreenWidth(), SizeUtils.dp2px(44f), true);
        final EditText editText=searchView.findViewById(R.id.pop_search_edit);
        Button pop_search_btn=searchView.findViewById(R.id.pop_search_btn);
        // Prefills the last searched ID; after a list load currentSearchId is null and the box
        // starts empty.
        editText.setText(currentSearchId);
        pop_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!loading){
                    // An empty box goes back to the filtered list instead of searching for an
                    // empty ID.
                    if(!TextUtils.isEmpty(editText.getText())){
                        searchUserById(editText.getText().toString());
                    }else{
                        searchPop.dismiss();
                        getJiBenShowList(0);
                    }
                }
            }
        });
        searchPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the bar also collapses the spinner it hangs from.
                zhiNengSp.dismissDropDown();
            }
        });
        searchPop.setOutsideTouchable(true);
        searchPop.showAsDropDown(zhiNengSp);
    }

    /**
     * Builds a new popup each call and restores its selections from the fields, so choices survive
     * closing and reopening, including the round trip through the city picker.
     */
    private void setPopupWindow() {//展示一个pop对话框
        final View popView = getLayoutInflater().inflate(R.layout.seatch_popo_item, null);
        huishiLabelsView=popView.findViewById(R.id.huishi_labelsview);
        diQuText=popView.findViewById(R.id.diQuText);
        hometownText=popView.findViewById(R.id.hometown_text);
        professionText=popView.findViewById(R.id.profession_text);
        sexLabelsView=popView.findViewById(R.id.sex_labelsview);
        TextView nextButton=popView.findViewById(R.id.nextBt);

        List<String> data=new ArrayList<>();
        data.add("未婚");
        data.add("离异");
        data.add("丧偶");
        data.add("不限");
        huishiLabelsView.setLabels(data);
        huishiLabelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            //实现监听器
            @Override
            public void onLabelSelectChange(TextView label, Object data1, boolean isSelect, int position) {
                // Only selection events change the filter; deselection events are ignored.
                if(isSelect){
                    switch (position){
                        case 0:hunShiPosition=0;break;
                        case 1:hunShiPosition=1;break;
                        case 2:hunShiPosition=2;break;
                        // The last label means no marital limit and is stored as -1, so no
                        // "married" parameter is sent.
                        case 3:hunShiPosition=-1;break;
                    }
                }
            }
        });
        // Restores the saved marital choice; -1 or any other value selects the last label.
        switch (hunShiPosition){
            case 0:huishiLabelsView.setSelects(0);break;
            case 1:huishiLabelsView.setSelects(1);break;
            case 2:huishiLabelsView.setSelects(2);break;
            default:
                huishiLabelsView.setSelects(3);break;
        }

        List<String> data2=new ArrayList<>();
        data2.add("      女      ");
        data2.add("      男      ");
        data2.add("不限");
        sexLabelsView.setLabels(data2);
        sexLabelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            //实现监听器
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if(isSelect){
                    switch (position){
                        case 0:currentSex=0;break;
                        case 1:currentSex=1;break;
                        // The third label stores 3, which is passed to the server as the sex value
                        // meaning no limit.
                        case 2:currentSex=3;break;
                    }
                }
            }
        });
        // Restores the sex label: 0 and 1 map to their own labels, and 3 falls to the default,
        // which is the third label.
        switch (currentSex){
            case 0:sexLabelsView.setSelects(0);break;
            case 1:sexLabelsView.setSelects(1);break;
            case 2:sexLabelsView.setSelects(2);break;
            default:sexLabelsView.setSelects(2);break;
        }

        ageMinView = popView.findViewById(R.id.age_min);
        ageMaxView = popView.findViewById(R.id.age_max);

        ageMinView.setCyclic(false);
        ageMaxView.setCyclic(false);

        final List<String> ageList = new ArrayList<>();

        // Ages 18 to 79, so ageList has 62 entries and index i holds the age 18 + i.
        for(int i=18;i<80;i++){
            ageList.add(String.valueOf(i));
        }
        ageMinView.setTextSize(13);
        ageMaxView.setTextSize(13);
        ageMaxView.setAdapter(new ArrayWheelAdapter(ageList));
        ageMinView.setAdapter(new ArrayWheelAdapter(ageList));

        // With no saved value the minimum wheel opens at index 4, which is age 22, and the maximum
        // at index 22, which is age 40.
        ageMinView.setCurrentItem(ageMin==null?4:ageList.indexOf(ageMin));
        ageMaxView.setCurrentItem(ageMax==null?22:ageList.indexOf(ageMax));

        ageMaxView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Keeps the field in step with the wheel; the nextButton handler reads the wheels
                // again anyway.
                ageMax=ageList.get(index);
            }
        });
        ageMinView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                ageMin=ageList.get(index);
            }
        });

        // Shows saved names only when a value exists; otherwise the labels keep their layout text.
        if(!TextUtils.isEmpty(dizhi))
        diQuText.setText(dizhi);
        if(!TextUtils.isEmpty(hometownId))
        hometownText.setText(hometownName);
        if(!TextUtils.isEmpty(professionId))
        professionText.setText(professionName);
        if(hunShiPosition!=-1){
            huishiLabelsView.setSelects(hunShiPosition);
        }else{
            huishiLabelsView.setSelects(3);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new filter always restarts paging at page 0.
                pageIndex=0;
                //按转轮显示的年龄搜索，未转动时即默认的22到40岁
                ageMin=ageList.get(ageMinView.getCurrentItem());
                ageMax=ageList.get(ageMaxView.getCurrentItem());
                // Clears the old results so they do not stay on screen while the new query loads.
                showItemAdapter.setNewData(null);
                searchRefreshLayout.setProgressViewOffset(false, 0, 80);
                searchRefreshLayout.setRefreshing(true);
                popWindow.dismiss();
                getJiBenShowList(0);
            }
        });

        diQuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 sets the region filter (dizhi and diqu); type 0 sets the hometown. The
                // popup is closed, and the picker's callback reopens it.
                ShowPickerView(1);
                popWindow.dismiss();
            }
        });

        hometownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowPickerView(0);
                popWindow.dismiss();
            }
        });

        professionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfessionPickerUtil.showQueryPickerView((BaseActivity) getActivity(), new ProfessionPickerUtil.OnProfessionSelectListener() {
                    @Override
                    public void onProfessionSelected(String p, String pid) {
                        // A null or "-1" profession id means no limit, so the id is cleared and
                        // the "不限" label is shown.
                        if(pid==null||pid.equals("-1")){
                            professionName="不限";
                            professionId=null;
                            professionText.setText("不限");
                        }else{
                            professionName=p;
                            professionId=pid;
                            professionText.setText(p);
                        }
                    }
                });
                popWindow.dismiss();
            }
        });

        //给popWindow设置宽和高
        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //背景色为透明
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        //获得焦点,这个属性必须设置为true否 则popwindow中的EditText是无法获得焦点的
        popWindow.setFocusable(true);
        //当PopupWindow消失时
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Collapses the spinner and hides the soft keyboard when the filter popup closes.
                jiBenSp.dismissDropDown();
                if(KeyboardUtils.isSoftInputVisible(getActivity())){
                    KeyboardUtils.toggleSoftInput();
                }
            }
        });
        // Anchored below seatchView, so the popup opens under the search bar.
        popWindow.showAsDropDown(seatchView);
    }

    public void searchUserById(String uid){
        // Searching for one's own ID opens the own-profile screen; the search below still runs as
        // well.
        if(UserManager.getUser()!=null&&UserManager.getUser().getUid()!=null&&UserManager.getUser().getUid().equals(uid)){
            Intent intent = new Intent(getActivity(), ShowDetailsActivity.class);
            intent.putExtra("uid",UserManager.getUser().getUid());
            intent.putExtra("self",true);
            startActivity(intent);
        }
        currentSearchId=uid;
        // Results from an ID search are not paged, so load-more is turned off before the request.
        showItemAdapter.setEnableLoadMore(false);
        OkGo.<String>get("https://www.app-server.example/public/index.php/v17/User/searchByID")
                .params("uid",uid)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Shows a blocking progress message while searching; onNext and onError
                        // both dismiss it.
                        showLoading("搜索中...");
                    }
                }).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registers the subscription so dispose() in onDestroyView can cancel it.
                addDisposable(d);
            }

            @Override
            public void onNext(Response<String> response) {
                dismissLoading();
                JsonParser parser = new JsonParser();//创建JSON解析器
                //Lenient解决json格式不规范原生数据转化异常的问题
                JsonReader reader = new JsonReader(new StringReader(response.body()));
                // Lenient mode lets the reader accept a body that strict JSON parsing would
                // reject.
                reader.setLenient(true);
                try {
                    JsonObject object = parser.parse(reader).getAsJsonObject();
                    // The list is read from the "data" array without checking a status field; a
                    // missing field or a body that is not an object is caught below and shown as a
                    // parse error.
                    JsonArray array=object.getAsJsonArray("data");
                    List<ShowEntity> entities= GsonUtil.getObjectList(array,ShowEntity.class);
                    showItemAdapter.setNewData(entities);
                    // Marks the list as finished right away, since an ID search returns everything
                    // in one response.
                    showItemAdapter.loadMoreEnd(true);
                    // The bar stays open when nothing is found, so the user can edit the ID and
                    // try again.
                    if(entities!=null&&entities.size()>0){
                        searchPop.dismiss();
                    }
                } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
                    e.printStackTrace();
                    ToastUtil.show("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getJiBenShowList(final int index){
        // Blocks refresh, load-more and the ID search until onNext or onError clears this flag.
        loading=true;
        // A list load replaces any ID result, so the ID box starts empty the next time it opens.
        currentSearchId=null;
        HttpParams params=new HttpParams();
        params.put("pageSize",pageSize);
        // The server's pages start at 1: index 0 sends p=1 and index 1 sends p=2.
        params.put("p",index+1);
        // Every optional filter is sent only when it is set; unset values leave the parameter out.
        if(!TextUtils.isEmpty(ageMin))
        params.put("agemin",ageMin);
        if(!TextUtils.isEmpty(ageMax))
        params.put("agemax",ageMax);
        if(hunShiPosition!=-1)
        params.put("married",hunShiPosition);
        if(!TextUtils.isEmpty(diqu))
        params.put("region",diqu);
        if(UserManager.getUser()!=null)
        params.put("uid",UserManager.getUser().getUid());//登录用户要传uid
        if(!TextUtils.isEmpty(hometownId))
        params.put("hometown",hometownId);
        if(!TextUtils.isEmpty(professionId))
            params.put("profession_id",professionId);
        // Sex is always sent, including 3 for no limit.
        params.put("sex",currentSex);
        OkGo.<String>get("https://www.app-server.example/public/index.php/v17/User/getUserList")
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<>())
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
                // Cleared before parsing so a malformed response still allows later requests.
                loading=false;
                searchRefreshLayout.setRefreshing(false);
                JsonParser parser = new JsonParser();//创建JSON解析器
                //Lenient解决json格式不规范原生数据转化异常的问题
                JsonReader reader = new JsonReader(new StringReader(response.body()));
                reader.setLenient(true);
                try {
                    JsonObject object = parser.parse(reader).getAsJsonObject();
                    // A status of 1 means success; any other status shows the server's "info"
                    // text.
                    if(object.get("status").getAsInt()==1){
                        JsonArray array=object.getAsJsonArray("data");
                        List<ShowEntity> entities= GsonUtil.getObjectList(array,ShowEntity.class);
                        // Page 0 replaces the list, as with refresh or a new filter; later pages
                        // are appended.
                        if(index==0){
                            showItemAdapter.setNewData(entities);
                        }else{
                            showItemAdapter.addData(entities);
                        }
                        // A short page means the last page: with pageSize 20, 13 items ends
                        // load-more, while 20 items allows another request.
                        if(entities.size()<pageSize){
                            showItemAdapter.loadMoreEnd(false);
                        }else{
                            showItemAdapter.loadMoreComplete();
                            showItemAdapter.setEnableLoadMore(true);
                        }
                        // Moves to the next page only after a success, so a failed page is
                        // requested again on the next load-more.
                        pageIndex=index+1;
                    }else{
                        ToastUtil.show(object.get("info").getAsString());
                    }
                } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
                // Network errors only reset the flags, with no message, so the user can retry by
                // pulling to refresh.
                loading=false;
                searchRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 百度地图获取定位
     */
    public void getLocation() {
        // The client repeats every 5000 ms until the listener stops it after the first valid fix.
        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度定位
        // Asks for coordinates in the location library's bd09ll coordinate system.
        mOption.setCoorType("bd09ll"); // 坐标类型
        mOption.setScanSpan(5000); // 设置发起定位请求的间隔，非正整数则为单次请求
        mOption.setOpenGps(true); // 打开GPS辅助
        mOption.setIsNeedAddress(true); // 设置需要地址信息
        mOption.setNeedDeviceDirect(true); // 设置需要返回手机方向信息
        mLocationClient.setLocOption(mOption); // 设置定位参数
        mLocationClient.start(); // 开始定位
    }

    private class MyBDLocationListener implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each failure type shows a toast and returns without saving coordinates, so the
            // client keeps trying at the scan interval.
            if(location != null){
                if(location.getLocType()== BDLocation.TypeCriteriaException){
                    Toast.makeText(getActivity(),"获取位置信息失败",Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>",location.getLatitude()+","+location.getLongitude()+","+location.getAddrStr());
                    return;
                }
                if(location.getLocType()== BDLocation.TypeNetWorkException){
                    Toast.makeText(getActivity(),"网络连接失败",Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>",location.getLatitude()+","+location.getLongitude()+","+location.getAddrStr());
                    return;
                }
                if(location.getLocType()== BDLocation.TypeNone){
                    Toast.makeText(getActivity(),"无效的定位结果",Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>",location.getLatitude()+","+location.getLongitude()+","+location.getAddrStr());
                    return;
                }
                if(location.getLocType()== BDLocation.TypeOffLineLocationFail){
                    Toast.makeText(getActivity(),"获取位置信息失败",Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>",location.getLatitude()+","+location.getLongitude()+","+location.getAddrStr());
                    return;
                }
                if(location.getLocType()== BDLocation.TypeServerError){
                    Toast.makeText(getActivity(),"定位失败，没有对应的位置信息",Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>",location.getLatitude()+","+location.getLongitude()+","+location.getAddrStr());
                    return;
                }
                // Rejects zero or negative coordinates and the value whose text is "4.9E-324",
                // which is the string form of Double.MIN_VALUE.
                if (location.getLatitude()<=0||location.getLongitude()<=0
                        ||String.valueOf(location.getLatitude()).equals("4.9E-324")
                        ||String.valueOf(location.getLongitude()).equals("4.9E-324")
                ){
                    ToastUtil.show("获取位置信息失败");
                    return;
                }
                latitude= String.valueOf(location.getLatitude());//获取纬度信息
                longitude= String.valueOf(location.getLongitude());//获取经度信息
                Log.i("BaiDUMap", "address:"+location.getAddrStr()+" latitude:"+latitude+" longitude:"+longitude);
                // Stops the client after the first valid fix, so coordinates are taken once per
                // view.
                if(mLocationClient.isStarted()){
                    mLocationClient.stop();
                }
            }else {
                ToastUtil.show("获取位置信息失败");
            }
        }
    }

    /**
     * Nothing to do here: initView already starts the data loading.
     */
    @Override
    protected void initData() {
    }
    @Override
    public void onDestroyView() {
        // Cleanup after the view is destroyed: release the bindings, cancel the subscriptions
        // registered with addDisposable, and stop location updates.
        super.onDestroyView();
        unbinder.unbind();
        dispose();
        mLocationClient.stop();//停止定位，新的视图会重新开启
    }

    private void ShowPickerView(final int type) {
        // Shows a two-level province and city picker; on confirm it writes the chosen city into
        // the region fields or the hometown fields, depending on type.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if(type==1){//代表第一种情况
                    dizhi= options2Items.get(options1).get(option2).getCityName();
                    // The "-1" code belongs to the "不限" entry and clears the filter id, while the
                    // name still updates so the label reads "不限".
                    if(!options2Items.get(options1).get(option2).getCodeid().equals("-1")){
                        diqu= options2Items.get(options1).get(option2).getCodeid();
                    }else{
                        diqu=null;
                    }
                }else{
                    hometownName= options2Items.get(options1).get(option2).getCityName();
                    if(!options2Items.get(options1).get(option2).getCodeid().equals("-1")){
                        hometownId= options2Items.get(options1).get(option2).getCodeid();
                    }else {
                        hometownId=null;
                    }
                }
                // Reopens the filter popup, which the click handler closed before showing the
                // picker, so the new choice appears.
                setPopupWindow();
            }
        })
        .setTitleText("城市选择")
        .setSubmitText("确定")
        .setCancelText("取消")
        .setDividerColor(Color.BLACK)//设置分割线的颜色
        .setTextColorCenter(Color.BLACK)//设置选中项的颜色
        .setContentTextSize(20)
        .build();
        // Only two levels are passed, so there is no third (district) column.
        pvOptions.setPicker(options1Items, options2String);//不三级联动
        // Starts on entry 0, 0, the "不限" entry, unless diqu matches a city code below; a null diqu
        // matches nothing.
        int opt1=0;
        int opt2=0;
        // Searches every province for the city whose code equals diqu; the break leaves only the
        // inner loop.
        for(int i=0;i<options1Items.size();i++){//设置默认选中的项目
            for(int j=0;j<options2Items.get(i).size();j++){
                if(options2Items.get(i).get(j).getCodeid().equals(diqu)){
                    opt1=i;
                    opt2=j;
                    break;
                }
            }
        }
        pvOptions.setSelectOptions(opt1, opt2);
        pvOptions.show();
    }

    /**
     * Runs on the background thread started by mHandler and fills the three picker lists that
     * ShowPickerView reads.
     */
    private void initJsonData() {//解析数据
        GetJsonDataUtil gjd=new GetJsonDataUtil();
        String JsonData =gjd.getJson(getActivity(),"w_region.json");//获取assets目录下的json文件数据
        JsonParser parser = new JsonParser();//创建JSON解析器
        // The file holds one object whose "RECORDS" array lists every place with its code, name
        // and parent id.
        JsonObject object =  parser.parse(JsonData).getAsJsonObject();//创建JsonObject对象
        JsonArray array=object.getAsJsonArray("RECORDS");
        List<JsonBean.Region> entitys= GsonUtil.getObjectList(array,JsonBean.Region.class);
        ArrayList<JsonBean> jsonBean=new ArrayList<>();
        // Puts a "不限" entry with code "-1" first, so index 0 in the picker always means no limit.
        JsonBean bean0=new JsonBean();
        bean0.setName("不限");
        bean0.setCodeid("-1");
        jsonBean.add(bean0);
        for(int i=0;i<entitys.size();i++){
            JsonBean bean=new JsonBean();
            // Entries with parent id "0" are the top level (provinces).
            if(entitys.get(i).getParentid().equals("0")){
                bean.setName(entitys.get(i).getCityName());
                bean.setCodeid(entitys.get(i).getCodeid());
                jsonBean.add(bean);
            }
        }
        /**
         * 添加城市数据
         */

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            // Builds the cities for one province; the object list and the name list are filled
            // together so their indexes match.
            ArrayList<JsonBean.Region> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> cityString = new ArrayList<>();//该省的城市列表（第二级）
            // The "不限" province gets one "不限" city with code "-1", so the picker's second column
            // is never empty for it.
            if(jsonBean.get(i).getCodeid().equals("-1")){
                JsonBean.Region region=new JsonBean.Region();
                region.setCityName("不限");
                region.setCodeid("-1");
                cityString.add("不限");
                cityList.add(region);
            }else{
                // Scans all entries for each province, so the work grows with provinces times
                // entries.
                for (int j = 0; j < entitys.size(); j++) {//遍历该省份的所有城市
                    JsonBean.Region region=new JsonBean.Region();
                    if(entitys.get(j).getParentid().equals(jsonBean.get(i).getCodeid())){
                        region.setCityName(entitys.get(j).getCityName());
                        region.setCodeid(entitys.get(j).getCodeid());
                        cityString.add(entitys.get(j).getCityName());
                        cityList.add(region);
                    }
                }
            }
            // These lists are added in the same order as jsonBean, so index i in every picker list
            // refers to the same province.
            options2String.add(cityString);//添加城市列表
            options2Items.add(cityList);
        }
        // The province list is assigned only after all city lists are built.
        this.options1Items = jsonBean;
        // Reports completion to the handler, which sets isLoaded.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * creates the fragment.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Starts the parse only once, even if MSG_LOAD_DATA arrives again.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // Marks the region data as parsed.
                    isLoaded = true;
                    break;
            }
        }
    };
}
