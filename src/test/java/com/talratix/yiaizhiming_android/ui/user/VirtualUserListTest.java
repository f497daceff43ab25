/*
 * Opens VirtualUserListActivity and checks only that its toolbar is shown and that its list has
 * nothing to display.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.support.v7.widget.RecyclerView;

import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.user.activity.VirtualUserListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The virtual user list is an empty shell: it opens with its toolbar and an empty list. */
@RunWith(RobolectricTestRunner.class)
public class VirtualUserListTest extends BackendTestBase {

    @Test
    public void opensAsAnEmptyShell() throws Exception {
        VirtualUserListActivity shell = Robolectric.buildActivity(VirtualUserListActivity.class).setup().get();
        assertTrue(shell.findViewById(R.id.toolbar).isShown());
        // A null adapter means none was ever attached, so emptiness is tested this way rather than
        // by counting items.
        assertNull(((RecyclerView) shell.findViewById(R.id.virtualuser_recycler)).getAdapter());
    }
}
