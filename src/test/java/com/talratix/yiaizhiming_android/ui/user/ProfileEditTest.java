/*
 * Drives the profile editor end to end under Robolectric: each test signs in, opens the Mine tab,
 * taps the avatar, and works the editor's pickers, action sheets and text fields before saving or
 * backing out. The helpers share the edit field, which open sets and which shown, pick and choose
 * then read, so open must run first in every test that uses them. Each save is checked three ways:
 * in the backend's copy of the user, in UserManager's cached user, and in the Mine tab views that
 * open returns.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bigkoo.pickerview.lib.WheelView;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataAiHaoActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataOneActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.ZiLiaoEditActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing my profile from the Mine tab's avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends MineTabTestBase {

    /**
     * The editor from the latest open call. Each call replaces it, so each segment of the
     * back-button test works on a fresh editor.
     */
    private ZiLiaoEditActivity edit;

    /** Opens the editor from the Mine tab's avatar; returns the tab. */
    private View open(String phone) throws Exception {
        View mine = mine(phone);
        mine.findViewById(R.id.headerImageView).performClick();
        // follow hands back the ZiLiaoEditActivity that the avatar tap started. For an incomplete
        // profile the same tap starts the wizard instead, as the last test shows, so open only
        // suits complete accounts.
        edit = follow(ZiLiaoEditActivity.class);
        return mine;
    }

    /**
     * Looks the id up in the editor's whole decor view and returns its text.
     */
    private String shown(int id) {
        return text(edit.getWindow().getDecorView(), id);
    }

    /**
     * Collects the visible WheelViews depth-first in layout order, appending them to into and
     * returning it so the call can be used inline. Hidden wheels are skipped so that the indexes
     * pick passes line up with the wheels on screen.
     */
    private static List<WheelView> wheels(View root, List<WheelView> into) {
        if (root instanceof WheelView && root.getVisibility() == View.VISIBLE) into.add((WheelView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) wheels(((ViewGroup) root).getChildAt(i), into);
        }
        return into;
    }

    /** Taps a field, turns the picker's wheels to these positions and confirms with its button. */
    private void pick(int field, String confirm, int... positions) {
        edit.findViewById(field).performClick();
        // The picker is taken to be the latest dialog shown, so the field tap must have opened it
        // before this line runs.
        View picker = root(ShadowDialog.getLatestDialog());
        List<WheelView> wheels = wheels(picker, new ArrayList<WheelView>());
        // Positions map to wheels by order, so in the birthday call 3, 5 and 14 turn the first,
        // second and third visible wheels. More positions than visible wheels throws
        // IndexOutOfBoundsException; fewer leave the remaining wheels where they were.
        for (int i = 0; i < positions.length; i++) wheels.get(i).setCurrentItem(positions[i]);
        // tap must report that it found a view labelled confirm in the picker, so a missing button
        // fails here instead of leaving the picker open.
        assertTrue(tap(picker, confirm));
    }

    /** Taps a field and picks a row of its action sheet. */
    private void choose(int field, String row) {
        edit.findViewById(field).performClick();
        // The row is matched by its text in the latest dialog, so the text must match the sheet's
        // row exactly.
        assertTrue(tap(root(ShadowDialog.getLatestDialog()), row));
    }

    @Test
    public void everyFieldIsSavedAndTheMineTabFollows() throws Exception {
        View mine = open("13800000002");
        assertEquals("10002", shown(R.id.idText));
        // The phone is shown with its middle four digits replaced by asterisks.
        assertEquals("138****0002", shown(R.id.phoneText));
        assertEquals("女", shown(R.id.xingBieText));
        assertEquals("李娜", shown(R.id.niChengText));
        // The save icon stays hidden while nothing has changed; it is checked again after the
        // edits below.
        assertEquals(View.GONE, edit.findViewById(R.id.toolbar_image).getVisibility());

        pick(R.id.shengRiText, "确认", 3, 5, 14);
        // Month position 5 shows as 06 and day position 14 as 15. The displayed text keeps a
        // trailing space that the birthday stored on the server lacks.
        assertEquals("1968-06-15 ", shown(R.id.shengRiText));
        pick(R.id.shenGaoText, "完成", 20);
        pick(R.id.tiZhongText, "完成", 15);
        choose(R.id.xueLiText, "硕士博士");
        choose(R.id.yueShouRuText, "10000-20000元");
        pick(R.id.zhiyeText, "确定", 2);
        choose(R.id.hunYinText, "离异");
        choose(R.id.ziNvText, "有");
        choose(R.id.gouFangText, "已购房");
        choose(R.id.gouCheText, "已购车");
        pick(R.id.juZhuDiText, "确定", 1, 0);
        pick(R.id.hometownText, "确定", 3, 0);
        ((EditText) edit.findViewById(R.id.niChengText)).setText("小娜");
        ((EditText) edit.findViewById(R.id.qqEdit)).setText("200020002");
        ((EditText) edit.findViewById(R.id.wxEdit)).setText("xiaona_wx");
        // Height position 20 shows as "170"; the table below expects weight position 15 to be
        // saved as "55".
        assertEquals("170", shown(R.id.shenGaoText));
        assertEquals("上海市", shown(R.id.juZhuDiText));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.toolbar_image).getVisibility());

        edit.findViewById(R.id.toolbar_image).performClick();
        // The save completes asynchronously, so waitUntil polls until the editor finishes itself;
        // only then are the toast and the server checked.
        waitUntil("the save", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertSentSafely("User/modifyUserinfo");
        Map<String, Object> held = server.user("10002");
        // Each pair is a server field and its expected stored string. Sheet rows arrive as codes,
        // for example "硕士博士" as education "5" and "离异" as married "1", and the region wheels (1,
        // 0) and (3, 0) arrive as "310100" and "330100".
        String[][] expected = {{"birthday", "1968-06-15"}, {"height", "170"}, {"weight", "55"}, {"education", "5"},
                {"income", "4"}, {"profession_id", "3"}, {"married", "1"}, {"iskid", "1"}, {"ishouse", "1"},
                {"iscar", "1"}, {"region", "310100"}, {"hometown", "330100"}, {"nickname", "小娜"},
                {"qq", "200020002"}, {"wx", "xiaona_wx"}};
        // The field name is passed as the failure message, so a mismatch names the field; expected
        // values are compared with whatever object the server holds.
        for (String[] field : expected) assertEquals(field[0], field[1], held.get(field[0]));
        // The saved values reach UserManager's cached user and the Mine tab that was opened before
        // the edit, without reopening it.
        assertEquals("上海市", UserManager.getUser().getCityName());
        assertEquals("小娜", text(mine, R.id.nameText));
        assertEquals("170cm", text(mine, R.id.shenGaoText));
        assertEquals("上海市", text(mine, R.id.diZhiText));
    }

    @Test
    public void backAsksToSaveAndSavesTheIntroductionAndAvatar() throws Exception {
        open("13800000005");
        // With nothing changed, back finishes the editor at once and leaves no dialog to answer.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());

        open("13800000005");
        ((EditText) edit.findViewById(R.id.niChengText)).setText("不保存");
        edit.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Declining the save prompt still closes the editor, and the server keeps the old
        // nickname.
        assertTrue(edit.isFinishing());
        assertEquals("陈静", server.user("10005").get("nickname"));

        open("13800000005");
        String oldPhoto = (String) server.user("10005").get("photo");
        edit.findViewById(R.id.aiHaoLayout).performClick();
        // The introduction screen is only recorded as started for a result. The test builds it
        // from the same intent and hands its result code and intent back through receiveResult.
        ShadowActivity.IntentForResult forIntro = shadowOf(edit).getNextStartedActivityForResult();
        DataAiHaoActivity intro = Robolectric.buildActivity(DataAiHaoActivity.class, forIntro.intent).setup().get();
        EditText introEdit = intro.findViewById(R.id.aihao_edit);
        // The introduction screen opens filled with the description the server currently holds.
        assertEquals(server.user("10005").get("description"), introEdit.getText().toString());
        introEdit.setText("喜欢爬山和做饭");
        intro.findViewById(R.id.nextBt).performClick();
        shadowOf(edit).receiveResult(forIntro.intent, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());

        edit.findViewById(R.id.uinfo_image_layout).performClick();
        waitUntil("the avatar choice", () -> showing(AlertDialog.class) != null);
        // performItemClick with a null view fires the list's item listener for position 0.
        showing(AlertDialog.class).getListView().performItemClick(null, 0, 0); // 选择本地照片
        ShadowActivity.IntentForResult forPhoto = shadowOf(edit).getNextStartedActivityForResult();
        // -1 is Activity.RESULT_OK. The picker's answer carries one path under SELECTED_PHOTOS,
        // and the editor then asks UCrop to crop it.
        shadowOf(edit).receiveResult(forPhoto.intent, -1, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Arrays.asList(jpeg("picked.jpg").getPath()))));
        ShadowActivity.IntentForResult forCrop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, forCrop.requestCode);
        // the device's media store knows no such file
        RoboCursor media = new RoboCursor();
        // An empty cursor with the _ID and DATA columns makes a media-store query for the cropped
        // file return no rows.
        media.setColumnNames(Arrays.asList(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA));
        media.setResults(new Object[0][]);
        shadowOf(edit.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        shadowOf(edit).receiveResult(forCrop.intent, -1,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(jpeg("headpic_crop.jpg"))));

        edit.onBackPressed();
        // Answering yes saves the new introduction and the cropped avatar together. The photo must
        // differ from the old one and match UserManager's cached copy.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the save", edit::isFinishing);
        assertEquals("喜欢爬山和做饭", server.user("10005").get("description"));
        assertNotEquals(oldPhoto, server.user("10005").get("photo"));
        assertEquals(server.user("10005").get("photo"), UserManager.getUser().getPhoto());
    }

    @Test
    public void anIncompleteProfileOpensTheWizardInstead() throws Exception {
        View mine = mine("13800000006");
        UserEntity user = UserManager.getUser();
        // The cached user is marked incomplete and saved before the tap. This makes the avatar
        // open DataOneActivity with type "Mine" instead of the editor.
        user.setIscomplete("0");
        UserManager.saveUser(user);
        mine.findViewById(R.id.headerImageView).performClick();
        assertEquals("Mine", follow(DataOneActivity.class).getIntent().getStringExtra("type"));
    }

    /**
     * Writes a 64 by 64 bitmap as a JPEG at quality 90 into the app's cache directory, replacing
     * any file of that name. Try-with-resources closes the stream before the file is returned.
     */
    private static File jpeg(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
