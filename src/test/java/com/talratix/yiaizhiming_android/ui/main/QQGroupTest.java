/*
 * Exercises the QQ group tab (tab index 1). Its list has a first row holding the city box and the
 * number search, and later rows that are province sections with grids of groups. Joining is
 * checked through the data URI of the next started activity, read by joined(). The number search
 * sends a logged-out user to LandActivity, shows a toast for empty input, and otherwise opens
 * QQSearchActivity, which shows a picture or a not-found dialog. The last test stubs status-0
 * replies with answer(...) and expects a failure toast and the same dialog.
 */
package com.talratix.yiaizhiming_android.ui.main;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.QQGroupEntity;
import com.talratix.yiaizhiming_android.ui.main.fragment.QQSearchActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The QQ groups by type, the city box and the number search. */
@RunWith(RobolectricTestRunner.class)
public class QQGroupTest extends MainTabTestBase {

    /**
     * Takes the next started activity and returns its data URI as text. If nothing was started, or
     * the intent has no data, this throws and the test fails.
     */
    private static String joined() {
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return join.getData().toString();
    }

    @Test
    public void groupsAreListedByTypeAndJoinedFromTheListOrTheCityBox() throws Exception {
        login("13800000001", "123456");
        View qq = open(1);
        RecyclerView list = qq.findViewById(R.id.qqgroup_recycler);
        waitUntil("the groups", () -> list.getAdapter().getItemCount() > 2);
        List<String> sections = new ArrayList<>();
        // Rows 1 to 5 are the section headers, expected in the order listed below.
        for (int i = 1; i <= 5; i++) {
            sections.add(text(row(list, i), R.id.item_index));
        }
        assertEquals(Arrays.asList("上海", "北京", "四川", "广东", "浙江"), sections);
        GridView guangdong = row(list, 4).findViewById(R.id.item_groups);
        // Position 1 in the 广东 grid is the 深圳市 group with number 610000004.
        QQGroupEntity shenzhen = (QQGroupEntity) guangdong.getAdapter().getItem(1);
        assertEquals("深圳市:610000004", shenzhen.getCity() + ":" + shenzhen.getNumber());
        // Clicking that grid item starts a join intent whose URI ends with the group's key, with =
        // URL-encoded as %3D.
        guangdong.performItemClick(guangdong.getChildAt(1), 1, 1);
        assertTrue(joined().endsWith("k%3Dqqkey-shenzhen"));

        AutoCompleteTextView city = row(list, 0).findViewById(R.id.main_search);
        // One typed character narrows the suggestions to a single city.
        city.setText("杭");
        waitUntil("the suggestion", () -> city.getAdapter().getCount() == 1);
        assertEquals("杭州市", ((QQGroupEntity) city.getAdapter().getItem(0)).getCity());
        city.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // Robolectric filters at once where a device filters later, so the emptied box's full list is read here
        assertTrue(joined().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        // Choosing a suggestion empties the box again.
        assertEquals("", city.getText().toString());
    }

    @Test
    public void theNumberSearchShowsTheFoundPictureOrSaysNothingWasFound() throws Exception {
        // Nobody is logged in yet, so this first search must lead to the login screen.
        View qq = open(1);
        RecyclerView list = qq.findViewById(R.id.qqgroup_recycler);
        waitUntil("the groups", () -> list.getAdapter().getItemCount() > 2);
        EditText number = row(list, 0).findViewById(R.id.lowb_search);
        number.setText("10002");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        follow(LandActivity.class);

        login("13800000001", "123456");
        // Empty input shows the 请输入搜索内容 toast instead of searching.
        number.setText("");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        number.setText("10002");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        QQSearchActivity search = follow(QQSearchActivity.class);
        // Number 10002 exists, so the found picture becomes visible.
        waitUntil("the found picture", () -> search.findViewById(R.id.lowbimage).getVisibility() == View.VISIBLE);

        ((EditText) search.findViewById(R.id.lowb_search)).setText("99999");
        ((EditText) search.findViewById(R.id.lowb_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the picture is hidden and the dialog shown in one step on the main thread
        waitUntil("the answer", () -> search.findViewById(R.id.lowbimage).getVisibility() == View.INVISIBLE);
        // The not-found message is read from android.R.id.message inside the dialog's decor view.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("编号输入错误或该用户暂停征婚", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void errorRepliesWithoutDataOrInfoAreShownAsFailures() throws Exception {
        // The groups reply carries info but no data, and the search reply carries neither. Both
        // must still be treated as failures.
        answer("crowds/getCrowds", "{\"status\":0,\"info\":\"系统维护中\"}");
        answer("qqgroupshow/search", "{\"status\":0}");
        login("13800000001", "123456");
        RecyclerView list = open(1).findViewById(R.id.qqgroup_recycler);
        // A failed group load shows this toast.
        waitUntil("the failure toast", () -> "网络错误，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        EditText number = row(list, 0).findViewById(R.id.lowb_search);
        number.setText("10002");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A failed search ends in the same dialog as a real miss.
        follow(QQSearchActivity.class);
        waitUntil("the failure dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "编号输入错误或该用户暂停征婚".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)));
    }
}
