/*
 * Checks how a Grades object decides whether a permission code is granted. The code needs an
 * entry, and that entry's endtime in Unix seconds must lie ahead of now. Each test builds entries
 * with auth(), hands them to setUserAuth and asks isPermissionAuthorized directly, with no server
 * involved.
 */
package com.talratix.yiaizhiming_android.entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The VIP permission rule that the chat (uc_message) and who-saw-me (uc_track) gates rest on. */
@RunWith(RobolectricTestRunner.class)

public class GradesTest {

    /**
     * Builds one permission entry from a code and an endtime; the tests pass endtimes in seconds.
     */
    private static UserAuth auth(String code, long endtime) {
        UserAuth a = new UserAuth();
        a.setAuth_code(code);
        a.setEndtime(endtime);
        return a;
    }

    @Test
    public void permissionHoldsOnlyUntilItsEndtimeInSeconds() {
        // The clock is divided by 1000 so the endtimes are in seconds: now + 3600 is an hour
        // ahead, and now - 10 is ten seconds past.
        long now = System.currentTimeMillis() / 1000;
        Grades grades = new Grades();
        assertFalse(grades.isPermissionAuthorized(UserAuth.MESSAGE));

        grades.setUserAuth(Arrays.asList(auth(UserAuth.MESSAGE, now + 3600), auth(UserAuth.TRACK, now - 10)));
        assertTrue(grades.isPermissionAuthorized(UserAuth.MESSAGE));
        assertFalse(grades.isPermissionAuthorized(UserAuth.TRACK));
        assertFalse(grades.isPermissionAuthorized("uc_other"));
    }

    @Test
    public void onlyTheFirstEntryOfACodeCounts() {
        long now = System.currentTimeMillis() / 1000;
        Grades grades = new Grades();
        // The expired TRACK entry comes first and the valid one second, so the assertion holds
        // only if the later duplicate is ignored.
        grades.setUserAuth(Arrays.asList(auth(UserAuth.TRACK, now - 10), auth(UserAuth.TRACK, now + 3600)));
        assertFalse(grades.isPermissionAuthorized(UserAuth.TRACK));
    }
}
