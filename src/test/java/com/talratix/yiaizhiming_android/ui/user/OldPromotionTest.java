/*
 * Checks the older promotion page. Tapping tuiguang_code opens TuiGuangImageActivity with the
 * user's server-side qrcode as its imageurl. The poster it draws is the tuiguang1 background with
 * the code placed in a square at a scaled position. A long press opens a share sheet: its QQ
 * action adds one file to the app's cache path, and its save action writes one picture into
 * DCIM/Camera. The second test feeds malformed makeQRcode answers and expects the same parse-error
 * toast for each. Native graphics mode and the xhdpi qualifier make the bitmap sizes and pixel
 * reads come from real drawing.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.DanshenApplication;
import com.talratix.yiaizhiming_android.ui.user.activity.TuiGuangImageActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.TuiGuangNewActivity;
import com.talratix.yiaizhiming_android.view.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older promotion page (the QR poster, shared or saved; the rules page). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class OldPromotionTest extends BackendTestBase {

    /**
     * dir.list() returns null when the directory is missing or unreadable, which counts as zero
     * here, so a folder that does not exist yet still gives a baseline.
     */
    private static int count(File dir) {
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void theCodeMakesAPosterThatIsSharedAndSavedAndTheRulesOpen() throws Exception {
        login("13800000001", "123456");
        TuiGuangNewActivity page = Robolectric.buildActivity(TuiGuangNewActivity.class).setup().get();
        page.findViewById(R.id.tuiguang_code).performClick();
        TuiGuangImageActivity poster = follow(TuiGuangImageActivity.class);
        // The poster's image URL must be exactly the qrcode the server stored for user 10001.
        assertEquals(server.user("10001").get("qrcode"), poster.getIntent().getStringExtra("imageurl"));

        ImageView image = poster.findViewById(R.id.tuiguang_image);
        waitUntil("the poster", () -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap drawn = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap background = ((BitmapDrawable) poster.getResources().getDrawable(R.mipmap.tuiguang1)).getBitmap();
        assertEquals(background.getWidth(), drawn.getWidth());
        // The poster keeps the background's width, and positions are given against a width of
        // 1242, then scaled to the drawn width.
        float scale = drawn.getWidth() / 1242f;
        // For example, a drawn width of 621 gives a scale of 0.5 and a corner at (228, 572). The
        // check just below ORs in full alpha, so only the colour channels must be white.
        int left = (int) (scale * 457), top = (int) (scale * 1144);
        // the code's white margin lies inside its square, the background around it
        assertEquals(Color.WHITE, drawn.getPixel(left + 1, top + 1) | 0xff000000);
        // Two pixels outside the corner the poster equals the background, while one pixel inside
        // it differs, so the code was drawn exactly at the scaled corner.
        assertEquals(background.getPixel(left - 2, top - 2), drawn.getPixel(left - 2, top - 2));
        assertNotEquals(background.getPixel(left + 1, top + 1), drawn.getPixel(left + 1, top + 1));

        image.performLongClick();
        // The sheet is a PopupWindow, so it is fetched from the application shadow rather than
        // from the dialog list.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        File cache = new File(DanshenApplication.getCachePath());
        // The cache is counted before sharing, so the check is for one new file rather than an
        // exact total.
        int cached = count(cache);
        sheet.getContentView().findViewById(R.id.share_qq).performClick();
        assertEquals(cached + 1, count(cache));

        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        // The Camera folder is created first; the save must then leave exactly one file there and
        // toast success.
        camera.mkdirs();
        sheet.getContentView().findViewById(R.id.share_save).performClick();
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(camera));

        page.findViewById(R.id.tuiguang_detail).performClick();
        WebActivity web = follow(WebActivity.class);
        assertEquals("活动细则", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // The rules page's WebView must load this fixed URL, and its toolbar must read 活动细则.
        assertEquals("http://www.api-host.example/public/index.php/index/index/rule",
                shadowOf((WebView) web.findViewById(R.id.web_webview)).getLastLoadedUrl());
    }

    @Test
    public void aBrokenAnswerIsSaidNotACrash() throws Exception {
        login("13800000001", "123456");
        TuiGuangNewActivity page = Robolectric.buildActivity(TuiGuangNewActivity.class).setup().get();
        // Three broken bodies are fed in turn: an HTML error page, JSON without status or data,
        // and status 1 with null data. Each must end in the same 数据解析错误 toast rather than a crash.
        for (String body : new String[]{"<html>502</html>", "{\"info\":\"\"}", "{\"status\":1,\"data\":null}"}) {
            answer("user/makeQRcode", body);
            // The toast is reset each round so the wait cannot be satisfied by the previous body's
            // toast.
            ShadowToast.reset();
            page.findViewById(R.id.tuiguang_code).performClick();
            waitUntil(body, () -> "数据解析错误".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
