/*
 * Fills in three hooks of MeYaoQingActivity so that it lists the users the current user likes: the
 * screen title, a SearchAdapter for the rows, and a user-list request that carries the favor flag.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.yiaizhiming_android.entity.SearchEntity;
import com.talratix.yiaizhiming_android.ui.dsx_vip.MeYaoQingActivity;
import com.talratix.yiaizhiming_android.ui.search_sousuo.SearchAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;

/**
 * 我喜欢（关注）的人，行的样式和操作与搜索结果相同。
 */
public class FollowActivity extends MeYaoQingActivity {

    @Override
    protected String title() {
        return "我喜欢的人";
    }

    @Override
    protected BaseQuickAdapter<SearchEntity, BaseViewHolder> newAdapter() {
        // The adapter starts with null data, which it treats as an empty list until rows arrive.
        return new SearchAdapter(null);
    }

    @Override
    protected GetRequest<String> listRequest(HttpParams params) {
        // favor=1 is written into the params object the caller passed in, before that object is
        // attached, so every value the caller already put there is sent as well.
        params.put("favor", 1);
        return OkGo.<String>get("https://www.app-server.example/public/index.php/v17/User/getUserList").params(params);
    }
}
