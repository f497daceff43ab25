/*
 * Tests liking and unliking a profile against the test server, and reads the result back from the
 * server's favornum count. The first test likes from the home-opened pager, sees the like in
 * Mine's liked list, then taps again to undo it. The second test uses the single profile screen: a
 * same-sex like is refused with a dialog, and an opposite-sex like selects the heart.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.Screens;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsViewPagerActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.search_sousuo.SearchAdapter;
import com.talratix.yiaizhiming_android.ui.user.activity.FollowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Liking and unliking a profile, and the liked list opened from Mine. */
@RunWith(RobolectricTestRunner.class)
public class LikeTest extends Screens {

    /**
     * favornum is the liker's count of liked profiles, read as a string from getUserInfo's data
     * object.
     */
    private static String favornum(String uid) throws Exception {
        return get("/public/index.php/v17/User/getUserInfo?uid=" + uid).getAsJsonObject("data").get("favornum").getAsString();
    }

    @Test
    public void aLikeIsHeldListedFromMineAndUndone() throws Exception {
        ShowDetailsViewPagerActivity pages = openFromHome("13800000001", "10002");
        pages.findViewById(R.id.xiHuan).performClick();
        waitUntil("the heart", () -> "♥ 已喜欢".equals(text(pages, R.id.xihuan_text)));
        assertEquals("已喜欢", ShadowToast.getTextOfLatestToast());
        // Liking 10002 raises the liker 10001's count to one.
        assertEquals("1", favornum("10001"));

        get("/public/index.php/v17/User/modifyUserinfo?uid=10002&birthday=" + LocalDate.now().minusYears(30).plusDays(2));
        // The liked list is opened from a fresh MainActivity on tab 4, while the pager from above
        // stays alive for the undo.
        MainActivity mine = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 4)).setup().get();
        mine.findViewById(R.id.guanzhuLayout).performClick();
        FollowActivity liked = follow(FollowActivity.class);
        RecyclerView list = liked.findViewById(R.id.recyclerView);
        waitUntil("the liked list", () -> ((SearchAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("李娜", text(row(list, 0), R.id.nickNameText));
        // A birthday two days short of 30 years gives 29.
        assertEquals("29岁", text(row(list, 0), R.id.nianJiText)); // thirty years less two days, leap days and all

        // Tapping the same control again removes the like, and the count returns to "0".
        pages.findViewById(R.id.xiHuan).performClick();
        waitUntil("the heart", () -> "♡ 喜欢".equals(text(pages, R.id.xihuan_text)));
        assertEquals("0", favornum("10001"));
    }

    @Test
    public void theSingleProfileLikesTooButNeverTheSameSex() throws Exception {
        login("13800000006", "123456");
        ShowDetailsActivity man = Robolectric.buildActivity(ShowDetailsActivity.class, new Intent().putExtra("uid", "10008")).setup().get();
        waitUntil("his profile", () -> "黄磊".equals(text(man, R.id.nicheng)));
        man.findViewById(R.id.xiHuan).performClick();
        // 10006 and 10008 are the same sex, so only a dialog appears and the count stays at "0".
        assertEquals("不能对同性操作", dialogText());
        assertEquals("0", favornum("10006"));

        ShowDetailsActivity woman = Robolectric.buildActivity(ShowDetailsActivity.class, new Intent().putExtra("uid", "10005")).setup().get();
        waitUntil("her profile", () -> "陈静".equals(text(woman, R.id.nicheng)));
        View heart = woman.findViewById(R.id.xihuan_image);
        assertFalse(heart.isSelected());
        woman.findViewById(R.id.xiHuan).performClick();
        // The heart's selected state changes only after the server accepts the like.
        waitUntil("the heart", heart::isSelected);
        assertEquals("1", favornum("10006"));
    }
}
