package com.talratix.yiaizhiming_android.ui.main;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.MainTab;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.view.FragmentTabHost;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs: opening a tab and reading or working its lists and pickers. */
public abstract class MainTabTestBase extends BackendTestBase {
    /**
     * Path prefix of the API calls the tests make straight to the test server.
     */
    protected static final String V17 = "/public/index.php/v17/";
    protected MainActivity main;
    protected ActivityController<MainActivity> controller;

    @After
    public void clearLocation() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    /** Opens MainActivity and taps the given tab; returns the tab's view. */
    protected View open(int tab) {
        main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(tab);
        // Runs the pending tab switch so the fragment, found by its MainTab name, has a view.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(MainTab.values()[tab].getResName()).getView();
    }

    /** How many toasts show while the clock moves on by ms. */
    protected static int toastsOver(long ms) {
        // Counts on Robolectric's paused clock: only toasts due within ms are run and counted.
        int before = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return ShadowToast.shownToastCount() - before;
    }

    /** The uids of the list's rows. */
    protected static List<String> uids(RecyclerView list) {
        List<String> uids = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Each row is turned into JSON to read its "uid", so any row type with a uid field
            // works; numbers come out as strings.
            uids.add(new Gson().toJsonTree(row).getAsJsonObject().get("uid").getAsString());
        }
        return uids;
    }

    /** The uids the server lists for this query. */
    protected static List<String> serverUids(String pathAndQuery) throws Exception {
        List<String> uids = new ArrayList<>();
        for (JsonElement row : get(V17 + pathAndQuery).getAsJsonArray("data")) {
            uids.add(row.getAsJsonObject().get("uid").getAsString());
        }
        return uids;
    }

    /** The row's view, once the list has laid it out. */
    protected static View row(RecyclerView list, int position) {
        // Scroll, then give layout 100 ms; a position not laid out by then has no holder and this
        // throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the picker with this title to show. */
    protected static void waitForPicker(String title) throws Exception {
        // No dialog may exist yet, hence the null check; the title must be a TextView in the
        // dialog's own window.
        waitUntil(title, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, title, new ArrayList<View>()).isEmpty());
    }

    /** Turns the latest picker's wheels to the given positions or labels and confirms. */
    protected static void pick(Object... choices) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // Wheels in layout order, so choice i turns the i-th wheel.
        List<View> wheels = find(picker.getWindow().getDecorView(), WheelView.class, null, new ArrayList<View>());
        for (int i = 0; i < choices.length; i++) {
            WheelView wheel = (WheelView) wheels.get(i);
            // An Integer is a position; anything else is a label, matched against each item's
            // picker text or string form. The scan stops at the first match, and a label not found
            // leaves -1. pick("上海", 0) turns the first wheel to the item labelled 上海 and the
            // second to item 0.
            int position = choices[i] instanceof Integer ? (Integer) choices[i] : -1;
            for (int j = 0; position < 0 && j < wheel.getAdapter().getItemsCount(); j++) {
                Object item = wheel.getAdapter().getItem(j);
                String label = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
                position = label.equals(choices[i]) ? j : -1;
            }
            wheel.setCurrentItem(position);
        }
        // Confirms with the button labelled 确定.
        find(picker.getWindow().getDecorView(), TextView.class, "确定", new ArrayList<View>()).get(0).performClick();
    }

    /** The views under root of this type (and text, if given), in layout order. */
    protected static List<View> find(View root, Class<?> type, String text, List<View> found) {
        // Parent before children, which gives layout order; with a text given, type must be a
        // TextView or the cast fails.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, text, found);
            }
        }
        return found;
    }

    /** Pulls the list down with a finger until it refreshes. */
    protected static void pull(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        // Down at y 10, moves in 20 px steps to 800, up at 800, all at the layout's middle over
        // 820 ms of event time.
        int x = layout.getWidth() / 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 800; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 820, MotionEvent.ACTION_UP, x, 800, 0));
        // the spinner's move into place ends in the view's onAnimationEnd, which starts the refresh; Robolectric
        // runs view animations without that call, so make it as the view system does once the animation is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The spinner is the layout's ImageView child.
            if (layout.getChildAt(i) instanceof ImageView) {
                ReflectionHelpers.callInstanceMethod(layout.getChildAt(i), "onAnimationEnd");
            }
        }
    }
}
