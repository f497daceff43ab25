/*
 * Walks a new account through the four-step profile wizard under Robolectric, from login through
 * each step's pickers to the album screen, then checks what the backend stored. Pickers and sheets
 * are driven by their visible text through pick, which searches every dialog still showing.
 * Started screens are taken from the application's start queue with nextStarted or follow. Results
 * from the photo picker and UCrop are fed back with receiveResult, since neither activity runs. A
 * second test checks that skip leads to the main screen and that each step's next button names its
 * first missing field.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataAiHaoActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataHunYinActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataJingJiActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataOneActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MoreImageActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.widgets.photopicker.PhotoPicker;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile wizard from login to a complete user on the server, then the album upload; skip and the missing-field checks. */
@RunWith(RobolectricTestRunner.class)
public class ProfileWizardTest extends BackendTestBase {

    @Before
    public void setUp() {
        // the device's clock reads today (Robolectric's starts in 1970); the birthday range counts back from it
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Storage and camera permissions are granted up front, so the permission checks in the
        // avatar and album flows pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
        // the device's media store, which the crop result is looked up in (no rows for the app's own files)
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new RoboCursor());
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; buttons match too,
     * since they are TextViews. The instanceof test in the loop condition ends the loop at once
     * for a plain View, and null means nothing below view matched.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the item with this text in the picker / sheet / popup that is showing. */
    private static void pick(String text) throws Exception {
        // A one-element array holds the match, because the lambda can only capture an effectively
        // final variable but must hand the view back out.
        View[] item = new View[1];
        waitUntil("a dialog offering " + text, () -> {
            // getShownDialogs also lists dialogs that were shown earlier and then dismissed, so
            // only those still showing are searched. item[0] is reset for the others, and the
            // first showing dialog that contains the text wins.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                item[0] = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
                if (item[0] != null) {
                    return true;
                }
            }
            return false;
        });
        // Clicked only after waitUntil returns true, when item[0] holds the match from the final
        // poll.
        item[0].performClick();
    }

    /** A tap, then the frame after it (ButterKnife's click listeners take one tap per frame). */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // idle runs everything queued on the main looper, so the next tap lands after the frame
        // this one posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Class<?> cls) throws Exception {
        // Polls because the start may be queued only after asynchronous work. peek leaves the
        // queue as it is; getNextStartedActivity then removes the intent.
        waitUntil(cls.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first queued start must be this class, so any other activity queued ahead of it
        // fails here.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Each name becomes a black 64 by 48 RGB JPEG, written with ImageIO in the cache directory.
     * The intent carries the paths in the order given, under the same key the photo picker uses.
     */
    private static Intent photos(String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
            paths.add(file.getPath());
        }
        return new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths);
    }

    @Test
    public void theWizardCompletesTheProfileThenTheAlbumIsUploaded() throws Exception {
        get("/public/index.php/v17/User/doRegist?mobile=13900000041&password=123456&nickname=xm");
        String uid = server.uidOf("13900000041");
        SPUtils.getInstance("promise").put("show", true);
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        ((EditText) land.findViewById(R.id.iphoneEditText)).setText("13900000041");
        ((EditText) land.findViewById(R.id.codeEditText)).setText("123456");
        // The login form's codeEditText takes the password given at registration.
        tap(land, R.id.loginBt);

        DataOneActivity one = follow(DataOneActivity.class);
        tap(one, R.id.chuShengTimeText);
        // The pickers are confirmed without turning any wheel. The expected table below holds what
        // these starting values are stored as: birthday 1991-02-01, height 140 and weight 40.
        pick("确认");
        tap(one, R.id.shenGaoText);
        pick("完成");
        tap(one, R.id.tiZhongText);
        pick("完成");
        // Choosing woman is stored as sex "0".
        tap(one, R.id.womanLayout);
        tap(one, R.id.touXiangLayout);
        pick("从相册选择");
        Intent gallery = nextStarted(PhotoPicker.class);
        Intent picked = photos("avatar.jpg");
        shadowOf(one).receiveResult(gallery, Activity.RESULT_OK, picked);
        Intent crop = nextStarted(UCropActivity.class);
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // UCropActivity never runs, so the test itself places the picked image at the output URI
        // the crop was asked to write, then returns that URI as the result.
        Files.copy(new File(picked.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS).get(0)).toPath(), new File(cropped.getPath()).toPath());
        shadowOf(one).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The camera icon hides once an avatar has been set.
        assertEquals(View.GONE, one.findViewById(R.id.xiangJiIcon).getVisibility());
        ((EditText) one.findViewById(R.id.wxEdit)).setText("wx-xm");
        tap(one, R.id.nextBt);

        DataHunYinActivity hunYin = follow(DataHunYinActivity.class);
        tap(hunYin, R.id.chengShiText);
        pick("确定");
        tap(hunYin, R.id.homecity);
        pick("确定");
        tap(hunYin, R.id.married_text_no);
        tap(hunYin, R.id.child_text_no);
        // The city is read from the screen after confirming, so the later cityName check does not
        // depend on which entry the picker starts at.
        String city = ((TextView) hunYin.findViewById(R.id.chengShiText)).getText().toString();
        tap(hunYin, R.id.nextBt);

        DataJingJiActivity jingJi = follow(DataJingJiActivity.class);
        tap(jingJi, R.id.gongzuoText);
        pick("确定");
        tap(jingJi, R.id.xueLiText);
        pick("本科");
        tap(jingJi, R.id.showRuText);
        pick("5000-10000元");
        tap(jingJi, R.id.goufang_text_yes);
        tap(jingJi, R.id.gouche_text_no);
        tap(jingJi, R.id.nextBt);

        DataAiHaoActivity aiHao = follow(DataAiHaoActivity.class);
        ((EditText) aiHao.findViewById(R.id.aihao_edit)).setText("喜欢爬山和读书");
        tap(aiHao, R.id.nextBt);
        MoreImageActivity more = follow(MoreImageActivity.class);
        // By the time the album screen opens, the server already marks the profile complete, and
        // UserManager's cached user must agree.
        JsonObject saved = get("/public/index.php/v17/User/getUserInfo?uid=" + uid).getAsJsonObject("data");
        assertEquals("1", saved.get("iscomplete").getAsString());
        assertEquals("1", UserManager.getUser().getIscomplete());
        assertEquals(city, saved.get("cityName").getAsString());
        assertTrue(saved.get("photo").getAsString().length() > 0);
        Map<String, Object> user = server.user(uid);
        String[] fields = {"sex", "0", "birthday", "1991-02-01", "height", "140", "weight", "40", "wx", "wx-xm", "married", "0",
                "iskid", "0", "education", "3", "income", "3", "ishouse", "1", "iscar", "0", "description", "喜欢爬山和读书"};
        // Stepping by two reads the array as name and value pairs; the name is the failure
        // message.
        for (int i = 0; i < fields.length; i += 2) {
            assertEquals(fields[i], fields[i + 1], user.get(fields[i]));
        }

        RecyclerView grid = more.findViewById(R.id.recyclerView);
        // The grid's first cell opens the photo picker. Both returned photos must reach the
        // server's album once next leads to the main screen.
        grid.getChildAt(0).performClick();
        shadowOf(more).receiveResult(nextStarted(PhotoPicker.class), Activity.RESULT_OK, photos("a1.jpg", "a2.jpg"));
        tap(more, R.id.nextBt);
        follow(MainActivity.class);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((List<?>) server.user(uid).get("album")).size());
    }

    @Test
    public void skipGoesToMainAndEachStepNamesWhatIsMissing() throws Exception {
        DataOneActivity one = Robolectric.buildActivity(DataOneActivity.class).setup().get();
        // Next with nothing filled stops at the first check, the birthday.
        one.findViewById(R.id.nextBt).performClick();
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        // Skipping opens the main screen and finishes the step.
        one.findViewById(R.id.tiaoGuo).performClick();
        follow(MainActivity.class);
        assertTrue(one.isFinishing());

        // An empty UserEntity under "userEntity" lets the later steps open without the earlier
        // ones. The same intent serves all three steps.
        Intent step = new Intent().putExtra("userEntity", new UserEntity());
        Activity screen = Robolectric.buildActivity(DataHunYinActivity.class, step).setup().get();
        screen.findViewById(R.id.nextBt).performClick();
        // Each step names only its first missing field: hometown, then job, then the introduction.
        assertEquals("请选择故乡", ShadowToast.getTextOfLatestToast());
        screen = Robolectric.buildActivity(DataJingJiActivity.class, step).setup().get();
        screen.findViewById(R.id.nextBt).performClick();
        assertEquals("请选择工作", ShadowToast.getTextOfLatestToast());
        screen = Robolectric.buildActivity(DataAiHaoActivity.class, step).setup().get();
        screen.findViewById(R.id.nextBt).performClick();
        assertEquals("请填写你的爱好和自我介绍", ShadowToast.getTextOfLatestToast());
        // A rejected introduction leaves the step open.
        assertFalse(screen.isFinishing());

        MoreImageActivity more = Robolectric.buildActivity(MoreImageActivity.class).setup().get();
        // The album screen's finish control goes to the main screen even when no photo has been
        // picked.
        more.findViewById(R.id.moreimage_finish).performClick();
        follow(MainActivity.class);
        assertTrue(more.isFinishing());
    }
}
