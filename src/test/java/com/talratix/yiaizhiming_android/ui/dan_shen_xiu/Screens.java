/*
 * Helpers for UI tests that read and drive screens the way a user would. They walk the view tree,
 * read shown texts, tap a view by its text, fetch the latest dialog, lay out a RecyclerView so a
 * row exists, fire a SwipeRefreshLayout's refresh listener, and catch the next started activity.
 * openFromHome chains these steps: login, MainActivity setup, a wait until a MainItemAdapter holds
 * the uid, a row tap, follow into the profile pager, and a wait on the shown uid. The @Before
 * method moves Android's clock to the host's time before each test.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.ShowEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsViewPagerActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.adapter.MainItemAdapter;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the profile, chat and inbox tests share: finding, reading and tapping views as a user would. */
public abstract class Screens extends BackendTestBase {

    /**
     * Seconds since the epoch, thirty days ahead: 30 * 86400 = 2,592,000 seconds added to now.
     */
    protected static final long FUTURE = System.currentTimeMillis() / 1000 + 30 * 86400;

    /** Android's clock under Robolectric starts in 1970; the screens reckon ages from it. */
    @Before
    public void today() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /**
     * Depth-first in pre-order: root first, then each child's subtree in child order. Hidden views
     * are included. Returns an empty list when nothing matches.
     */
    protected static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The texts of the shown TextViews under root, joined by '|'. */
    protected static String text(View root) {
        StringBuilder b = new StringBuilder();
        for (TextView t : all(root, TextView.class)) {
            // Only views that are shown and have non-empty text count. The separator goes before
            // every text but the first, so "a" and "b" give "a|b", and no matches give "".
            if (t.isShown() && t.getText().length() > 0) b.append(b.length() > 0 ? "|" : "").append(t.getText());
        }
        return b.toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        // Throws NullPointerException when no view has the id, and ClassCastException when the
        // view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void clickText(View root, String text) {
        for (TextView t : all(root, TextView.class)) {
            // Matches the whole text exactly, hidden views included. The first match in
            // depth-first order gets the click, and later matches are ignored.
            if (t.getText().toString().equals(text)) {
                t.performClick();
                return;
            }
        }
        // The message lists the shown texts, so a failure shows what the screen held instead of
        // the wanted text.
        throw new AssertionError("no view shows " + text + " in " + text(root));
    }

    protected static Dialog dialog() {
        // Asserts first, so a missing dialog fails with a message rather than a
        // NullPointerException on the caller's next call.
        assertNotNull("a dialog", ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText() {
        return text(dialog().getWindow().getDecorView());
    }

    /** A row of a list, laying the list out first when it has not been yet. */
    protected static View row(RecyclerView list, int position) {
        // Scroll first so the row is in range. If no holder is bound yet, an exact 1080x1920
        // measure and layout lets the RecyclerView bind the rows that fit.
        list.scrollToPosition(position);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        // Still null when the position does not fit after layout, which fails here with a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A pull-down on a SwipeRefreshLayout: its listener is told to refresh. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener is read from the private mListener field by reflection. This throws
        // NoSuchFieldException if the field is absent. setRefreshing(true) comes first so the
        // spinner state matches a real pull when onRefresh runs.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /** Waits for the next activity the app starts and checks its class, without creating it. */
    protected static Intent started(Class<? extends Activity> cls) throws Exception {
        // Peeking does not consume the intent. The get below consumes it, so the next call sees
        // the following start.
        waitUntil(cls.getSimpleName() + " to be started",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Compares full class names. The activity itself is never built; callers get only the
        // Intent.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the home list as the logged-in user and taps the row of uid; returns the profile pager. */
    protected static ShowDetailsViewPagerActivity openFromHome(String phone, String uid) throws Exception {
        login(phone, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One-element arrays, because the lambda may only capture effectively final locals but
        // must hand back the list and index it found.
        RecyclerView[] list = new RecyclerView[1];
        int[] position = new int[1];
        waitUntil("the home list", () -> {
            for (RecyclerView rv : all(main.getWindow().getDecorView(), RecyclerView.class)) {
                // Other RecyclerViews on the screen are skipped. Only the home adapter's data is
                // searched for the uid.
                if (!(rv.getAdapter() instanceof MainItemAdapter)) continue;
                List<ShowEntity> data = ((MainItemAdapter) rv.getAdapter()).getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getUid().equals(uid)) {
                        list[0] = rv;
                        position[0] = i;
                        return true;
                    }
                }
            }
            return false;
        });
        // row() lays the list out if the matching row is not bound yet. The click opens the
        // profile pager.
        row(list[0], position[0]).performClick();
        ShowDetailsViewPagerActivity pages = follow(ShowDetailsViewPagerActivity.class);
        View page = page(pages);
        // The profile counts as loaded once the uid field reads "ID：" (full-width colon) followed
        // by the uid.
        waitUntil("the profile", () -> ("ID：" + uid).equals(((TextView) page.findViewById(R.id.userdeltail_uid)).getText().toString()));
        return pages;
    }

    /** The view of the page shown. */
    protected static View page(ShowDetailsViewPagerActivity pages) {
        ViewPager pager = pages.findViewById(R.id.show_details_pager);
        // Asks the adapter for the fragment at the current item and returns its view. The view is
        // null if that fragment has not created one yet.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }
}
