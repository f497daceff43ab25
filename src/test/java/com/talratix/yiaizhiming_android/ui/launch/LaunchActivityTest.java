/*
 * Drives the launch screen under Robolectric against the test backend and checks where it sends
 * each kind of user. A guest goes to LandActivity, a stored user with a complete profile goes to
 * MainActivity, and one whose completeness flag is "0" goes to DataOneActivity. Each case builds a
 * fresh LaunchActivity and passes the expected screen to follow from BackendTestBase.
 */
package com.talratix.yiaizhiming_android.ui.launch;


import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.ui.launch.activity.LaunchActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataOneActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.entity.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.robolectric.Shadows.shadowOf;

/** The splash asks for permissions, then routes by the stored user after two seconds. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest extends BackendTestBase {

    @Before
    public void grant() {
        // Grants the five permissions before each test, so the shadow application reports them as
        // held when the launch screen runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }

    @Test
    public void aGuestGoesToThePasswordLogin() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        follow(LandActivity.class);
    }

    @Test
    public void aStoredUserGoesToMainOrToTheWizardByCompleteness() throws Exception {
        // The login leaves a complete user stored, so the first launch below must route to
        // MainActivity even after the extra pause and resume.
        login("13800000001", "123456");
        // resumed again, as after the permission prompt: still routed once
        Robolectric.buildActivity(LaunchActivity.class).setup().pause().resume();
        follow(MainActivity.class);

        UserEntity user = UserManager.getUser();
        // Setting the stored user's completeness flag to "0" and saving it is the only change
        // between the two launches, so the second launch must pick the wizard.
        user.setIscomplete("0");
        UserManager.saveUser(user);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        follow(DataOneActivity.class);
    }
}
