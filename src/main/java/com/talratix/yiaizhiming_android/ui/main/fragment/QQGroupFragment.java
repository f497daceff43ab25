/*
 * Shows groups fetched from the backend as a list sectioned by type. A header holds a one-image
 * banner, an autocomplete box over the same groups and a plain search field, and a footer follows
 * the list. initView binds the layout, builds the header and footer, attaches the adapter, then
 * starts the fetch. The reply is parsed on the main thread and handed to onGetHttpDatas, which
 * fills both the sectioned list and the autocomplete adapter. Picking a suggestion or submitting a
 * search first needs a logged-in user, and otherwise opens login. A picked group is opened in
 * another app through an intent; a search opens QQSearchActivity.
 */
package com.talratix.yiaizhiming_android.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.base.BaseFragment;
import com.talratix.yiaizhiming_android.entity.BaseResponseModel;
import com.talratix.yiaizhiming_android.entity.QQGroupEntity;
import com.talratix.yiaizhiming_android.entity.QQIndexEntity;
import com.talratix.yiaizhiming_android.ui.main.adapter.HeaderAndFooterAdapter;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.GlideImageLoader;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.youth.banner.Banner;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QQGroupFragment extends BaseFragment {


    RecyclerView qqgroupRecycler;
    Unbinder unbinder;
    /**
     * One entry per distinct group type, in sorted order; filled by onGetHttpDatas and given to
     * the adapter.
     */
    List<QQIndexEntity> qqIndexEntities;
    /**
     * The flat group list from the last reply; the autocomplete adapter is built over it.
     */
    List<QQGroupEntity> qqGroupsEntities;
    HeaderAndFooterAdapter headerAndFooterAdapter;


    /**
     * Both search fields are looked up inside the header by initHeaderandFooter, so they stay null
     * until it has run.
     */
    EditText lowbSearchEdit;
    AutoCompleteTextView searchAutoEdit;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_qqgroup, null);
        // Binding must come before anything touches qqgroupRecycler; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        // Lists exist before the fetch so that onGetHttpDatas can append to qqIndexEntities.
        qqIndexEntities = new ArrayList<>();
        qqGroupsEntities = new ArrayList<>();


        // The header must be built before the fetch starts, because the reply handler sets an
        // adapter on searchAutoEdit, which lives in that header.
        initHeaderandFooter();
        qqgroupRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        qqgroupRecycler.setAdapter(headerAndFooterAdapter);
        getGroupDatas();
        return inflate;
    }

    @Override
    protected void initData() {

    }

    /**
     * Creates the adapter and gives it one header (banner, autocomplete box, search field) and one
     * footer. It must run before the adapter is set on the list.
     */
    private void initHeaderandFooter(){
        headerAndFooterAdapter = new HeaderAndFooterAdapter();
        //添加轮播图和搜索框
        View mainRecyclerHeader = getLayoutInflater().inflate(R.layout.main_recycler_header, null);
        Banner banner = mainRecyclerHeader.findViewById(R.id.header_banner);
        //设置banner样式（无指示器）
        banner.setBannerStyle(0);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        List<Integer> banners = new ArrayList<>();
        // A single local image, so the banner shows one slide.
        banners.add(R.mipmap.topbanner06);

        banner.setImages(banners);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        searchAutoEdit = mainRecyclerHeader.findViewById(R.id.main_search);

        // With threshold 1, suggestions start filtering after the first typed character. The
        // drop-down height of 120dp is converted to pixels for the current screen.
        searchAutoEdit.setThreshold(1);
        searchAutoEdit.setDropDownHeight(SizeUtils.dp2px(120));
        searchAutoEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The group is read by position from the adapter's current list, which is the
                // filtered list the user picked from.
                searchAutoEdit.setText("");
                // Logged-out users are sent to login instead of joining. Logged-in users join with
                // the picked group's Android key.
                if (UserManager.getUser()!=null){
                    QQGroupEntity item = (QQGroupEntity) searchAutoEdit.getAdapter().getItem(position);
                    joinQQGroup(item.getKey_android());
                }else {
                    LoginUtils.toLoginActivity((BaseActivity)getActivity());
                }

            }
        });
        lowbSearchEdit = mainRecyclerHeader.findViewById(R.id.lowb_search);
        lowbSearchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus scrolls the list to adapter position 2; losing focus does
                // nothing.
                if (hasFocus){
                    qqgroupRecycler.scrollToPosition(2);
                }
            }
        });
        lowbSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The login check comes before the action check, so while logged out every editor
                // action opens login and is consumed.
                if (UserManager.getUser()==null){
                    LoginUtils.toLoginActivity((BaseActivity)getActivity());
                    return true;
                }
                // On a search action, empty text only shows a toast. Otherwise the text goes to
                // QQSearchActivity under the key searchcontent, which that screen reads back. Both
                // cases consume the action; any other action returns false so default handling
                // goes on.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    //do search
                    if (TextUtils.isEmpty(lowbSearchEdit.getText())){
                        ToastUtil.show("请输入搜索内容");
                    }else {
                        Intent intent = new Intent(getActivity(),QQSearchActivity.class);
                        intent.putExtra("searchcontent",lowbSearchEdit.getText().toString());
                        startActivity(intent);

                    }
                    return true;
                }
                return false;
            }
        });
        // The header is added before the footer; the data rows sit between them.
        headerAndFooterAdapter.addHeaderView(mainRecyclerHeader);


        //添加底部布局
        View mainRecyclerFooter = getLayoutInflater().inflate(R.layout.main_recycler_footer, null);
        headerAndFooterAdapter.addFooterView(mainRecyclerFooter);
    }

    /**
     * Groups the flat list by type. For example, types B, A, B give the sorted index A, B: section
     * A holds one group and section B holds two, in reply order.
     */
    private void onGetHttpDatas(List<QQGroupEntity> groupEntities){
        qqGroupsEntities = groupEntities;
        List<String> index = new ArrayList<>();
        for (QQGroupEntity groupEntity : qqGroupsEntities){
            if (!index.contains(groupEntity.getType())){
                index.add(groupEntity.getType());
            }
        }
        // Sections follow natural String order of the type.
        Collections.sort(index);
        for (String s:index){
            QQIndexEntity qqIndexEntity = new QQIndexEntity();
            qqIndexEntity.setIndex(s);
            for (QQGroupEntity q:qqGroupsEntities){
                if (s.equals(q.getType())){
                    qqIndexEntity.getGroups().add(q);
                }
            }
            // Sections are appended to qqIndexEntities rather than replacing what it already
            // holds.
            qqIndexEntities.add(qqIndexEntity);
        }
        // The list and the autocomplete are refreshed from the same reply. The autocomplete gets
        // the flat list, not the sections.
        headerAndFooterAdapter.setNewData(qqIndexEntities);
        searchAutoEdit.setAdapter(new SearchResultAdapter(qqGroupsEntities));
    }
    /**
     * Requests the group list as a string with REQUEST_FAILED_READ_CACHE, so a failed network
     * request falls back to a cached reply. Network work runs on the io scheduler, and results are
     * delivered on the main thread, where views may be touched.
     */
    private void getGroupDatas() {
        OkGo.<String>get("https://www.backend.example/public/index.php/v17/crowds/getCrowds")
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
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the base class's addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        // The TypeToken keeps the generic element type, so Gson builds
                        // QQGroupEntity objects instead of maps.
                        Type type = new TypeToken<BaseResponseModel<List<QQGroupEntity>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseResponseModel<List<QQGroupEntity>> result = gson.fromJson(stringResponse.body(), type);
                        // A reply without data (an error reply, or an empty body) is a failure.
                        if (result == null || result.getData() == null) {
                            ToastUtil.show("网络错误，请稍后再试");
                            return;
                        }
                        List<QQGroupEntity> groups = result.getData();
                        onGetHttpDatas(groups);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or conversion failures are logged and reported with the same
                        // toast as an empty reply.
                        e.printStackTrace();
                        ToastUtil.show("网络错误，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Appends key to a fixed URI that asks an installed app to open the group. startActivity
     * throws when no app handles that scheme; this is caught, shown as a toast and returned as
     * false.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtil.show("未安装QQ或安装的版本不支持");
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls qqgroupRecycler; a second call would throw IllegalStateException, according
        // to the binding class.
        unbinder.unbind();
    }

    /**
     * Backs the autocomplete drop-down. alldatas is the list currently shown and is replaced by
     * each filter result. mUnfilteredData keeps a copy made on the first filtering run, so every
     * later filter starts from the full set instead of the narrowed one.
     */
    class SearchResultAdapter extends BaseAdapter implements Filterable{

        List<QQGroupEntity> alldatas;

        public SearchResultAdapter(List<QQGroupEntity> alldatas){
            this.alldatas = alldatas;
        }

        @Override
        public int getCount() {
            return alldatas.size();
        }

        @Override
        public Object getItem(int position) {
            return alldatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view passed back by the list is reused, and only its text is reset.
            if (convertView ==null){
                convertView=getLayoutInflater().inflate(R.layout.popuplist_item,null);
            }
            TextView popTitle = convertView.findViewById(R.id.popuplist_title);
            // Row text is type, dash, city, colon, number; for example, type A, city X and number
            // 5 give "A-X:5".
            popTitle.setText(alldatas.get(position).getType()+"-"+alldatas.get(position).getCity()+":"+alldatas.get(position).getNumber());
            return convertView;
        }


        Filter mFilter;
        @Override
        public Filter getFilter() {

            // Created once on first request and reused for every later filtering.
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }
        List<QQGroupEntity> mUnfilteredData;
        private class ArrayFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                // The copy is taken at the first filtering run, while alldatas still holds the
                // full reply.
                if (mUnfilteredData == null) {
                    mUnfilteredData = new ArrayList<>(alldatas);
                }

                // Empty or null input restores the full copied list.
                if (prefix == null || prefix.length() == 0) {
                    List<QQGroupEntity> list = mUnfilteredData;
                    results.values = list;
                    results.count = list.size();
                } else {
                    // A match is a prefix test on the city against the lowercased input; for input
                    // "Be" the prefix is "be", so a city "beijing" matches. Null entries and
                    // entries without a city are skipped.
                    String prefixString = prefix.toString().toLowerCase();

                    final List<QQGroupEntity> unfilteredValues = mUnfilteredData;
                    int count = unfilteredValues.size();

                    final ArrayList<QQGroupEntity> newValues = new ArrayList<>(count);

                    for (int i = 0; i < count; i++) {
                        final QQGroupEntity value = unfilteredValues.get(i);

                        if (value!=null&&value.getCity()!=null){
                            if (value.getCity().startsWith(prefixString)) {
                                newValues.add(value);
                            }
                        }

                    }

                    results.values = newValues;
                    results.count = newValues.size();
                }

                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread and swaps in the filtered list. With zero matches the
                // adapter is invalidated and a toast reports that nothing was found.
                alldatas = (List<QQGroupEntity>) results.values;

                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                    ToastUtil.show("未找到搜索结果");
                }
            }
        }
    }
}
