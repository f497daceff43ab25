/*
 * Builds a four-tab pager of list pages, a floating menu that filters the current page by sex, and
 * a scrolling strip of notices fetched from the server. init wires the tabs, pager and menu once
 * the views are bound, and ends by starting the notice request. The fragments list and the tab
 * entities share one index: the page listener reads each page's sex to pick the menu icon, the
 * menu pushes a chosen sex into the current page, and reselecting the city tab pushes a region
 * into page 1. Selecting or reselecting the last tab checks the user's verification state and may
 * show a dialog.
 */
package com.talratix.yiaizhiming_android.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.base.BaseFragment;
import com.talratix.yiaizhiming_android.base.DanshenApplication;
import com.talratix.yiaizhiming_android.entity.GonggaoEntity;
import com.talratix.yiaizhiming_android.entity.ShowFragmentTabEntity;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.fragment.ShowItemFragment;
import com.talratix.yiaizhiming_android.ui.main.adapter.ShowFragmentAdapter;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.CityPickerUtil;
import com.talratix.yiaizhiming_android.view.GonggaoDetailActivity;
import com.talratix.yiaizhiming_android.view.HorizontalTextView;
import com.talratix.yiaizhiming_android.view.RenzhengDialog;
import com.talratix.yiaizhiming_android.view.WebActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShowFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in initView and used in onDestroyView, which clears the bound
     * view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.gonggao_layout)
    LinearLayout gonggaoLayout;
    @BindView(R.id.gonggao_horizontal_textview)
    HorizontalTextView gonggaoHorizontalView;
    @BindView(R.id.renzheng_update)
    ImageView renzhengNewView;
    @BindView(R.id.menu_all)
    FloatingActionButton sexAllButton;
    @BindView(R.id.menu_female)
    FloatingActionButton sexFemaleButton;
    @BindView(R.id.menu_male)
    FloatingActionButton sexMaleButton;
    @BindView(R.id.menu_selection)
    FloatingActionMenu menuButton;

    String[] tabTitles;
    /**
     * Index i holds the page shown under tab i; onViewClicked, onPageSelected and the city picker
     * look pages up by that index.
     */
    List<ShowItemFragment> fragments;
    ShowFragmentAdapter adapter;
    /**
     * Kept from the last successful notice response; the strip's click listener indexes into it by
     * the clicked position.
     */
    List<GonggaoEntity> gonggaoEntities;
    String intentType = null;


    @Nullable
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show, null);
        // Binding must come before init, which uses the bound views right away.
        unbinder = ButterKnife.bind(this, view);
        // Read from the host activity's intent extra type; null when the extra is absent.
        intentType = getActivity().getIntent().getStringExtra("type");
        init();
        return view;
    }

    public void init() {
        fragments = new ArrayList<>();
        ArrayList<ShowFragmentTabEntity> entities = new ArrayList<>();
        UserEntity userEntity = UserManager.getUser();
        // With no user or an empty city name, the second tab keeps this fixed title; otherwise it
        // shows the city name followed by a down marker.
        String city = "本地推荐";
        if (userEntity != null && !TextUtils.isEmpty(userEntity.getCityName())) {
            city = userEntity.getCityName() + "▼";
        }
        entities.add(new ShowFragmentTabEntity("新人", "2", "0", 0));
        entities.add(new ShowFragmentTabEntity(city, "1", "0", 0));
        entities.add(new ShowFragmentTabEntity("最热", "3", "0", 0));
        entities.add(new ShowFragmentTabEntity("认证用户", "1", "0", 1));

        // Sized for the four entities above; a fifth entry would overflow this array.
        tabTitles = new String[4];
        for (int i = 0; i < entities.size(); i++) {
            tabTitles[i] = entities.get(i).getName();
            // The second page always receives the fixed title string rather than the city text
            // shown on its tab.
            fragments.add(ShowItemFragment.newInstance(entities.get(i).getListorder(), entities.get(i).getFavor(), i == 1 ? "本地推荐" : entities.get(i).getName(), entities.get(i).getVerrify()));

        }
        adapter = new ShowFragmentAdapter(getChildFragmentManager(), fragments, entities);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Starts at -1 so that a missing page falls back to the default icon.
                int index = -1;
                if (fragments != null && fragments.size() > i) {
                    ShowItemFragment f = fragments.get(i);
                    if (f != null) {
                        index =f.getCurrentSex();
                    }
                }
                // Uses the same codes as onViewClicked: 0 female, 1 male, 3 all. Any other value
                // leaves the icon as it was.
                switch (index) {
                    case -1:
                        menuButton.getMenuIconView().setImageResource(R.drawable.main_float_default);
                        break;
                    case 0:
                        menuButton.getMenuIconView().setImageResource(R.drawable.main_float_female);
                        break;
                    case 1:
                        menuButton.getMenuIconView().setImageResource(R.drawable.main_float_male);
                        break;
                    case 3:
                        menuButton.getMenuIconView().setImageResource(R.drawable.main_float_all);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // With four pages, a limit of 4 on each side keeps every page alive while swiping.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // isRealCheck is true when the real-name flag is 1 or the grade is 1 to 4. The
                // dialog shows unless that holds and the photo, description and pu flags are all
                // 1. For example, grade 2 with no photo shows it with isRealCheck true and the
                // photo flag false. With no user, it shows with every flag false.
                if (position == 3) {
                    boolean isRealCheck = false;
                    if (UserManager.getUser() != null) {
                        if (UserManager.getUser().getIsrealcheck() == 1 || UserManager.getUser().getGrades().getGrade() == 1 || UserManager.getUser().getGrades().getGrade() == 2 || UserManager.getUser().getGrades().getGrade() == 3 || UserManager.getUser().getGrades().getGrade() == 4) {
                            isRealCheck = true;
                        }
                        if (!isRealCheck || UserManager.getUser().getIsphoto() != 1 || UserManager.getUser().getIsdescription() != 1 || UserManager.getUser().getIspu() != 1) {
                            RenzhengDialog dialog = new RenzhengDialog((BaseActivity) getActivity(), isRealCheck, UserManager.getUser().getIsphoto() == 1, UserManager.getUser().getIsdescription() == 1, true);
                            dialog.show();
                        }
                    } else {
                        RenzhengDialog dialog = new RenzhengDialog((BaseActivity) getActivity(), false, false, false, false);
                        dialog.show();
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Repeats the check from onTabSelect, so tapping the already-selected last tab
                // shows the dialog again.
                if (position == 3) {
                    boolean isRealCheck = false;
                    if (UserManager.getUser() != null) {
                        if (UserManager.getUser().getIsrealcheck() == 1 || UserManager.getUser().getGrades().getGrade() == 1 || UserManager.getUser().getGrades().getGrade() == 2 || UserManager.getUser().getGrades().getGrade() == 3 || UserManager.getUser().getGrades().getGrade() == 4) {
                            isRealCheck = true;
                        }
                        if (!isRealCheck || UserManager.getUser().getIsphoto() != 1 || UserManager.getUser().getIsdescription() != 1 || UserManager.getUser().getIspu() != 1) {
                            RenzhengDialog dialog = new RenzhengDialog((BaseActivity) getActivity(), isRealCheck, UserManager.getUser().getIsphoto() == 1, UserManager.getUser().getIsdescription() == 1, true);
                            dialog.show();
                        }
                    } else {
                        RenzhengDialog dialog = new RenzhengDialog((BaseActivity) getActivity(), false, false, false, false);
                        dialog.show();
                    }
                } else if (position == 1) {
                    CityPickerUtil.showPickerView((BaseActivity) getActivity(), new CityPickerUtil.OnCitySelectListener() {
                        @Override
                        public void onCitySelected(String name, String areaId) {
                            // Updates only the tab title and page 1's region; the user's stored
                            // city is not changed here.
                            tabLayout.getTitleView(position).setText(name + "▼");
                            fragments.get(1).setCurrentRegion(areaId);
                        }
                    });
                }
            }

        });
        viewPager.setCurrentItem(0);

        if (UserManager.getUser() != null) {
            // The stored sex string is mapped by 1 - sex into the icon codes. For example, "0"
            // gives 1 (the male icon), "1" gives 0 (the female icon) and "2" gives -1 (the
            // default).
            int sex = Integer.parseInt(UserManager.getUser().getSex());
            sex = 1 - sex;
            switch (sex) {
                case -1:
                    menuButton.getMenuIconView().setImageResource(R.drawable.main_float_default);
                    break;
                case 0:
                    menuButton.getMenuIconView().setImageResource(R.drawable.main_float_female);
                    break;
                case 1:
                    menuButton.getMenuIconView().setImageResource(R.drawable.main_float_male);
                    break;
                case 3:
                    menuButton.getMenuIconView().setImageResource(R.drawable.main_float_all);
                    break;
            }
        }
        // Touching outside closes an open menu. The icon is not animated; the chosen sex is shown
        // by swapping its image.
        menuButton.setClosedOnTouchOutside(true);
        menuButton.setIconAnimated(false);

        menuButton.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the main button opens or closes the menu with animation.
                menuButton.toggle(true);
            }
        });

        getGonggao();
    }

    /**
     * Left empty; all setup runs from initView through init.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll is stopped before unbind, because unbinding nulls this field.
        if (gonggaoHorizontalView != null) {
            gonggaoHorizontalView.stopScroll();
        }
        unbinder.unbind();
    }

    @OnClick({R.id.menu_all, R.id.menu_male, R.id.menu_female})
    public void onViewClicked(View view) {
        // Stays -1 for an unexpected id, in which case the menu stays open and no page is told.
        int sex = -1;
        switch (view.getId()) {
            case R.id.menu_all:
                sex = 3;
                menuButton.getMenuIconView().setImageResource(R.drawable.main_float_all);
                break;
            case R.id.menu_female:
                sex = 0;
                menuButton.getMenuIconView().setImageResource(R.drawable.main_float_female);
                break;
            case R.id.menu_male:
                sex = 1;
                menuButton.getMenuIconView().setImageResource(R.drawable.main_float_male);
                break;
        }
        if (sex >= 0) {
            menuButton.toggle(true);
            // Only the page currently shown receives the new sex. Other pages keep theirs, and
            // onPageSelected reads that value back when they are shown.
            fragments.get(viewPager.getCurrentItem()).onSexButtonClicked(sex);
        }

    }


    /**
     * Loads notices once; failures and non-1 status leave the strip as it was, and a body that
     * is not JSON, not an object or has no status is caught.
     */
    public void getGonggao() {
        // The app version is sent as a parameter and the cache is bypassed. The request runs on an
        // io thread, and results are handled on the main thread, where the views are touched.
        OkGo.<String>get("https://www.datingapp.example/public/index.php/v17/Notice/getNotices")
                .params("version", DanshenApplication.getInstance().getVersion())
                .cacheMode(CacheMode.NO_CACHE)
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
            public void onSubscribe(Disposable disposable) {
                // The subscription is handed to the base class through addDisposable.
                addDisposable(disposable);
            }

            @Override
            public void onNext(Response<String> response) {
                try {
                    JsonReader reader = new JsonReader(new StringReader(response.body()));
                    // Lenient parsing accepts bodies that strict JSON would reject.
                    reader.setLenient(true);
                    JsonObject object = new JsonParser().parse(reader).getAsJsonObject();
                    int status = object.get("status").getAsInt();
                    if (status == 1) {
                        Type type = new TypeToken<List<GonggaoEntity>>() {
                        }.getType();
                        gonggaoEntities = new Gson().fromJson(object.get("data"), type);
                        if (gonggaoEntities != null && gonggaoEntities.size() > 0) {
                            for (GonggaoEntity entity : gonggaoEntities) {
                                // Only the first notice with id 11 is saved, as JSON, under key
                                // jiandanliaojie in the tuiguang store, written with the commit
                                // flag set.
                                if (entity.getId() == 11) {
                                    SPUtils.getInstance("tuiguang").put("jiandanliaojie", new Gson().toJson(entity), true);
                                    break;
                                }
                            }
                            ArrayList<String> gonggaos = new ArrayList();
                            for (GonggaoEntity entity : gonggaoEntities) {
                                gonggaos.add(entity.getTitle());
                            }
                            // Titles keep the order of gonggaoEntities, so pos in the click
                            // listener maps straight back to the same entity.
                            gonggaoHorizontalView.setTextList(gonggaos);
                            gonggaoHorizontalView.setOnItemClickListener(new HorizontalTextView.OnItemClickListener() {
                                @Override
                                public void onItemClick(int pos, String content) {
                                    // A notice with a link opens in the web page activity; one
                                    // without a link is passed whole to the detail activity.
                                    if (!TextUtils.isEmpty(gonggaoEntities.get(pos).getLinkUrl())) {
                                        Intent intent = new Intent(getActivity(), WebActivity.class);
                                        intent.putExtra("title", "公告");
                                        intent.putExtra("url", gonggaoEntities.get(pos).getLinkUrl());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), GonggaoDetailActivity.class);
                                        intent.putExtra("gonggao", gonggaoEntities.get(pos));
                                        startActivity(intent);
                                    }
                                }
                            });
                            gonggaoHorizontalView.startScroll();
                            gonggaoLayout.setVisibility(View.VISIBLE);
                        } else {
                            // An empty or missing data list hides the strip.
                            gonggaoLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
