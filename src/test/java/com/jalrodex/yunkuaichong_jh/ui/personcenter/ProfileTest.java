/*
 * Robolectric tests of the profile screen opened from the me tab's avatar. They cover saving a
 * nickname and gender, uploading an album picture through a crop step, the 24-character name
 * limit, the unsaved-changes prompt on leaving, and logging out from settings. Activity results
 * are replayed by hand through Robolectric shadows: answer passes the input screen's result back,
 * and receiveResult passes the album and crop results. What was saved is checked against the
 * backend through user(), which asks profile/index for the logged-in user's id.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import static com.jalrodex.yunkuaichong_jh.Screens.backend;
import static com.jalrodex.yunkuaichong_jh.Screens.click;
import static com.jalrodex.yunkuaichong_jh.Screens.lastToast;
import static com.jalrodex.yunkuaichong_jh.Screens.next;
import static com.jalrodex.yunkuaichong_jh.Screens.type;
import static com.jalrodex.yunkuaichong_jh.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.Screens;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.util.PictureTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/** The profile (view, edit, avatar) from the me tab, and logging out from settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void loggedIn() {
        // Each test starts from a fresh, newly registered user, so that fields such as sex begin
        // empty.
        Finals.user = null;
        Screens.loginNewUser();
    }

    @Test
    public void profileEditsComeBackOnTheNextVisit() {
        Activity profile = openProfile();
        click(profile, R.id.ly_person_user_change_username);
        Activity input = next(profile);
        type(input, R.id.et_input, "小明");
        click(input, R.id.top_action);
        // Without replaying the input screen's result, the profile would never receive the typed
        // name.
        answer(profile, input);
        click(profile, R.id.ly_person_user_change_gender);
        popup().getContentView().findViewById(R.id.btn_gender_woman).performClick();
        // Both edits are sent together only when the profile's own save action is pressed.
        click(profile, R.id.top_action);
        assertTrue(waitFor(() -> "修改成功".equals(lastToast())));
        JsonObject stored = user();
        assertEquals("小明", stored.get("nickName").getAsString());
        // The server stores the woman choice as "F"; the screen shows it as 女 on the next visit.
        assertEquals("F", stored.get("sex").getAsString());

        // A newly opened profile must show the saved values, not edits held in the previous
        // screen.
        Activity again = openProfile();
        assertEquals("小明", text(again, R.id.tv_person_user_change_username));
        assertEquals("女", text(again, R.id.tv_person_user_change_gender));
    }

    @Test
    public void anAvatarFromTheAlbumIsUploaded() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone has its storage
        Activity profile = openProfile();
        click(profile, R.id.headerImg);
        popup().getContentView().findViewById(R.id.btn_gallery).performClick();
        // The gallery button starts an ACTION_PICK for a result; the recorded intent is used to
        // answer it.
        ShadowActivity.IntentForResult album = Shadows.shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picked = jpeg(new File(profile.getCacheDir(), "picked.jpg"));
        // The picked file's Uri is returned with RESULT_OK, and the app then asks for a crop.
        Shadows.shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // An 8x8 JPEG is written to PictureTools.cropImageUri, the path the app reads once the
        // crop result arrives.
        jpeg(new File(PictureTools.cropImageUri.getPath())); // what the crop app writes
        Shadows.shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertTrue(waitFor(() -> "修改成功".equals(lastToast())));
        // The uploaded picture is fetched from the headImage URL; a width of 8 shows that the
        // server holds the cropped file.
        try (InputStream in = new URL(user().get("headImage").getAsString()).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in); // the server serves the picture it stored
            assertEquals(8, uploaded.getWidth());
        }
    }

    @Test
    public void logOutFromSettingsClearsTheUser() {
        MainActivity main = Screens.start(MainActivity.class);
        main.selectTab(MainActivity.TAB_ME);
        Screens.pump(500);
        click(main, R.id.ly_person_settings);
        Activity settings = next(main);
        click(settings, R.id.ly_person_center_settings_logout);
        // Cancelling the confirmation must leave the user logged in.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        assertTrue(Finals.user != null);
        click(settings, R.id.ly_person_center_settings_logout);
        // Confirming clears the user and opens the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_dialog_ok).performClick();
        assertNull(Finals.user);
        Activity login = next(settings);
        assertEquals(UILogin.class, login.getClass());
        assertNull(Finals.user); // not restored from the saved user when a screen resumes
        // Switching away and back makes the me tab redraw, which now shows the logged-out layout.
        main.selectTab(MainActivity.TAB_MAP);
        main.selectTab(MainActivity.TAB_ME);
        Screens.pump(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.noLoginLayout).getVisibility());
    }

    @Test
    public void aNameIsCutAtItsTwentyFourCharacters() {
        Activity profile = openProfile();
        click(profile, R.id.ly_person_user_change_username);
        Activity input = next(profile);
        EditText field = input.findViewById(R.id.et_input);
        field.setText("");
        InputConnection keys = field.onCreateInputConnection(new EditorInfo()); // the keyboard
        // The name is exactly 24 characters, a to x, so any further character goes past the limit.
        String name = "abcdefghijklmnopqrstuvwx";
        keys.commitText(name, 1);
        // A 25th character typed at the end is dropped, and the counter stays at 24/24.
        keys.commitText("y", 1);
        assertEquals(name, field.getText().toString());
        assertEquals("24/24", text(input, R.id.tv_remaining));
        // An insertion in the middle at index 10 is also dropped, and the cursor stays at 10
        // instead of moving to 11.
        field.setSelection(10);
        keys.commitText("z", 1);
        assertEquals(name, field.getText().toString());
        assertEquals(10, field.getSelectionStart());
    }

    @Test
    public void leavingAsksFirstOnlyWhenSomethingChanged() {
        Activity unchanged = openProfile();
        String nickName = text(unchanged, R.id.tv_person_user_change_username);
        click(unchanged, R.id.ly_person_user_change_username);
        Activity input = next(unchanged);
        // The input screen is filled with the current name, so saving it unchanged counts as no
        // change.
        assertEquals(nickName, text(input, R.id.et_input));
        click(input, R.id.top_action);
        answer(unchanged, input);
        // With nothing changed, the back button closes the screen at once without asking.
        click(unchanged, R.id.top_back);
        assertTrue(unchanged.isFinishing());

        Activity profile = openProfile();
        click(profile, R.id.ly_person_user_change_gender);
        // The user's sex starts empty, so choosing man counts as an unsaved change.
        popup().getContentView().findViewById(R.id.btn_gender_man).performClick();
        profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // the phone's back key
        profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A short pump lets the confirmation dialog appear before the test looks for it.
        Screens.pump(100);
        assertFalse(profile.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("有信息未保存,确定退出?", text(ask.findViewById(R.id.textView_dialog_content)));
        ask.findViewById(R.id.btn_tip_dialog_ok).performClick();
        assertTrue(profile.isFinishing());
        // Leaving through the dialog discards the edit; the server still holds an empty sex.
        assertEquals("", user().get("sex").getAsString());
    }

    /** The profile screen as the me tab's avatar opens it. */
    private static Activity openProfile() {
        return Screens.openFromMe(R.id.headerImg);
    }

    /** Hands the input screen's result back to the profile screen, as the system does when it closes. */
    private static void answer(Activity profile, Activity input) {
        // Takes the request the profile started and delivers the input screen's result code and
        // intent to it.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(profile).getNextStartedActivityForResult();
        Shadows.shadowOf(profile).receiveResult(asked.intent, Shadows.shadowOf(input).getResultCode(),
                Shadows.shadowOf(input).getResultIntent());
    }

    private static PopupWindow popup() {
        // The latest popup shown in the application; it must already be showing, or the calling
        // test fails here.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static JsonObject user() {
        // Needs a logged-in Finals.user; returns the "user" object from the backend's
        // profile/index answer.
        return backend().handle("profile/index", Map.of("id", Finals.user.getId()), false).body.getAsJsonObject("user");
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static File jpeg(File file) throws IOException {
        // The crop path's folder may not exist yet, so parent folders are made first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 8x8 ARGB bitmap compressed as a JPEG at quality 90; tests check the width of
            // 8.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
