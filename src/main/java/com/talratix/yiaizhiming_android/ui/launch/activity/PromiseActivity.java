/*
 * Shows the R.layout.activity_promise screen, whose one button stores show=true in the "promise"
 * SPUtils store and then routes by the current user. A user with iscomplete set and not "0" goes
 * to MainActivity, and LandActivity is closed. If a MainActivity is already in the stack,
 * GetMeEvent(null) is posted first. An incomplete user goes to DataOneActivity and no user goes to
 * login; the screen finishes in every case.
 */
package com.talratix.yiaizhiming_android.ui.launch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.GetMeEvent;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataOneActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.LoginUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

public class PromiseActivity extends BaseActivity {

    @BindView(R.id.promise_ok)
    ImageButton promiseOk;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promise);
    }

    @OnClick(R.id.promise_ok)
    public void onViewClicked() {
        // The flag is written before any routing, so it is stored even when the user ends up at
        // login.
        SPUtils.getInstance("promise").put("show", true);
        if (UserManager.getUser() != null) {
            // A null iscomplete counts as incomplete and leads to DataOneActivity.
            if (UserManager.getUser().getIscomplete() != null && !UserManager.getUser().getIscomplete().equals("0")) {
                if(ActivityUtils.isActivityExistsInStack(MainActivity.class)){
                    EventBus.getDefault().post(new GetMeEvent(null));
                }
                startActivity(new Intent(this, MainActivity.class));
                ActivityUtils.finishActivity(LandActivity.class);
            } else {
                startActivity(new Intent(this, DataOneActivity.class));
            }
        } else {
            LoginUtils.toLoginActivity(this);
        }
        finish();
    }
}
