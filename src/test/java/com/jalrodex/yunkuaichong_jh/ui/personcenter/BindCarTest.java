/*
 * Drives the car-binding screens end to end and checks each result both on screen and in the
 * server's user/index record. The flows covered are adding a car with a licence photo, choosing or
 * typing a model in UIBrandsList, editing a bound car, and the photo routes. Robolectric does not
 * run other apps, so results from the gallery, the camera and the child screens are fed back by
 * hand with receiveResult. The pictures are small PNGs the test writes into the cache directory,
 * and each test starts from a fresh login.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_view.activities.BindCarAddActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindCarTest {

    @Before
    public void setUp() {
        Finals.user = null;
        loginNewUser();
    }

    /** Job 32: me → plate screen → add a car: licence photo, model typed; the car is listed. */
    @Test
    public void carBoundWithLicenceAndModelIsListed() throws Exception {
        Activity plate = openFromMe(R.id.ly_person_certificate);
        click(plate, R.id.tv_add_more);
        Activity add = next(plate);
        assertTrue(add instanceof BindCarAddActivity);

        uploadLicence(add);
        // The upload alone must already set the server's driverIdImage, before any submit.
        assertTrue(user().get("driverIdImage").getAsString().contains("/upload/drive_"));

        type(add, R.id.tv_car_model, "唐");
        type(add, R.id.et_car_number, "苏A12345");
        type(add, R.id.et_engine_number, "ENG1234567");
        type(add, R.id.et_vin_number, "LVIN0001");
        click(add, R.id.tv_submit);
        Activity bound = next(add);
        assertTrue(bound instanceof BindCarActivity);
        // The bound-car screen fills in asynchronously, hence the wait.
        assertTrue(waitFor(() -> "苏A12345".equals(text(bound, R.id.et_car_number))));
        assertEquals("唐", text(bound, R.id.tv_car_model));
        assertEquals("3", user().get("boundStatus").getAsString());
    }

    /** 其他车型: an empty model is refused with the code's message; a typed one is the brand list's result. */
    @Test
    public void customModelIsTheBrandListsResult() {
        UIBrandsList list = start(UIBrandsList.class);
        // top_action on the brand list opens the custom model screen for a result.
        click(list, R.id.top_action);
        Activity custom = next(list);
        click(custom, R.id.tv_submit);
        assertEquals("请输入您行驶证上面的车型", lastToast());
        assertFalse(custom.isFinishing());
        type(custom, R.id.et_custom_car_model, "自组装电动车");
        click(custom, R.id.tv_submit);
        assertTrue(custom.isFinishing());
        // The result is passed back by hand; the list must then finish and forward the typed model
        // as diyModel.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
        assertTrue(list.isFinishing());
        assertEquals("自组装电动车", shadowOf(list).getResultIntent().getStringExtra("diyModel"));
    }

    /** Brands grouped under first letters, the letter bar jumps to a group, a second brand shows only its models; a turned screen picks again. */
    @Test
    public void brandListLettersAndModels() {
        ActivityController<UIBrandsList> screen = Robolectric.buildActivity(UIBrandsList.class).setup();
        UIBrandsList list = screen.get();
        ListView brands = list.findViewById(R.id.lv_brand);
        assertTrue(waitFor(() -> brands.getAdapter() != null));
        // Row 0 opens the B group and shows its letter header; row 1 is in the same group, so its
        // header is hidden.
        assertEquals(View.VISIBLE, row(brands, 0).findViewById(R.id.ly_first_letter).getVisibility());
        assertEquals("B", text(row(brands, 0), R.id.tv_first_letter));
        assertEquals(View.GONE, row(brands, 1).findViewById(R.id.ly_first_letter).getVisibility());

        View bar = list.findViewById(R.id.quick_alphabetic_bar);
        // The bar is treated as 27 equal slots, and 20.5 slots down is the middle of slot 20,
        // which the code marks as T. For a 540 px bar that gives y = 20 × 20.5 = 410.
        float slot = bar.getHeight() / 27f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, slot * 20.5f, 0)); // "T"
        pump(100);
        assertEquals("T", text(list, R.id.tv_select_letter));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_select_letter).getVisibility());

        // Picking one brand and then another checks that the model panel shows only the second
        // brand's models.
        pickBrand(list, 0);
        ListView models = pickBrand(list, 3);
        assertEquals(2, models.getAdapter().getCount());
        assertEquals("特斯拉", text(row(models, 0), R.id.tv_first_brand));
        assertEquals("Model 3", text(row(models, 0), R.id.tv_item_car_name));

        // After recreate, as on a screen rotation, picking again must give the same two models.
        screen.recreate();
        assertEquals(2, pickBrand(screen.get(), 3).getAdapter().getCount());
    }

    /** A bound car opens from me locked; edit, then save sends the fields; the server's refusal is shown. */
    @Test
    public void boundCarIsEditedAndSaved() {
        Map<String, String> p = new HashMap<>();
        p.put("uid", Finals.user.getId());
        p.put("carModel", "秦");
        p.put("plateNum", "苏A11111");
        p.put("vin", "LVIN0002");
        p.put("engineNum", "ENG1234567");
        // Binds a car directly through the server handler, so the screen opens on an existing car.
        backend().handle("user/saveCarInfo", p, true);
        MainActivity main = start(MainActivity.class);
        main.selectTab(MainActivity.TAB_ME);
        pump(1000);
        click(main, R.id.ly_person_certificate);
        Activity car = next(main);
        assertTrue(car instanceof BindCarActivity);
        assertEquals("苏A11111", text(car, R.id.et_car_number));
        // A bound car opens read-only; top_action first unlocks the fields and then saves.
        assertFalse(car.findViewById(R.id.et_car_number).isEnabled());

        click(car, R.id.top_action);
        assertTrue(car.findViewById(R.id.et_car_number).isEnabled());
        type(car, R.id.tv_car_model, "");
        type(car, R.id.et_car_number, "");
        click(car, R.id.top_action);
        // Saving with the model and plate cleared is refused, and the server's message is shown in
        // a toast.
        assertTrue(waitFor(() -> "绑定车辆失败:请填写车辆信息".equals(lastToast())));
        type(car, R.id.tv_car_model, "秦Pro");
        type(car, R.id.et_car_number, "苏A22222");
        // back from the camera or gallery: the typed values stay
        new Instrumentation().callActivityOnPause(car);
        new Instrumentation().callActivityOnResume(car);
        pump(500);
        // Only the last six characters of ENG1234567 are shown, which is 234567.
        assertEquals("234567", text(car, R.id.et_engine_number));
        click(car, R.id.top_action);
        assertTrue(waitFor(() -> "苏A22222".equals(user().get("plateNum").getAsString())));
        assertEquals("秦Pro", user().get("carModel").getAsString());
        // the engine number shows its last six only and is kept whole
        assertEquals("ENG1234567", user().get("engineNum").getAsString());
        assertEquals("绑定车辆成功", lastToast());
        assertTrue(car.isFinishing());
    }

    /** Photos: a cancel and a camera that wrote no file upload nothing; the camera's file, named by its intent, is uploaded. */
    @Test
    public void licencePhotoRoutes() throws Exception {
        Activity add = start(BindCarAddActivity.class);
        click(add, R.id.tv_certificate_add);
        // Choosing the gallery and then cancelling uploads nothing and shows no toast.
        assertTrue(popup().findViewById(R.id.btn_gallery).performClick());
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        pump(500);
        assertNull(lastToast());

        click(add, R.id.tv_certificate_add);
        assertTrue(popup().findViewById(R.id.btn_photograph).performClick());
        Intent camera = shadowOf(add).getNextStartedActivity();
        // Reads the path the camera was told to write to and deletes it, so the OK result finds no
        // file.
        File output = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        output.delete();
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> "图片信息错误".equals(lastToast())));
        // A missing file gives the toast and leaves the server's driverIdImage empty.
        assertEquals("", user().get("driverIdImage").getAsString());

        click(add, R.id.tv_certificate_add);
        assertTrue(popup().findViewById(R.id.btn_photograph).performClick());
        camera = shadowOf(add).getNextStartedActivity();
        // A PNG moved to that same path is what the next OK result uploads, even though the result
        // intent carries no data.
        assertTrue(image(add, "shot.png").renameTo(output));
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> user().get("driverIdImage").getAsString().contains("/upload/drive_")));
    }

    /** Picks a licence photo from the gallery; its upload answers with the car info panel. */
    private static void uploadLicence(Activity add) throws Exception {
        assertEquals(View.GONE, add.findViewById(R.id.ly_car_info).getVisibility());
        click(add, R.id.tv_certificate_add);
        assertTrue(popup().findViewById(R.id.btn_gallery).performClick());
        Intent pick = shadowOf(add).getNextStartedActivity();
        // The gallery answer carries a file URI to a PNG in the cache directory.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(add, "licence.png"))));
        assertTrue(waitFor(() -> add.findViewById(R.id.ly_car_info).getVisibility() == View.VISIBLE));
    }

    private static ListView pickBrand(UIBrandsList list, int position) {
        ListView brands = list.findViewById(R.id.lv_brand);
        assertTrue(waitFor(() -> brands.getAdapter() != null));
        shadowOf(brands).performItemClick(position);
        pump(300);
        ListView[] models = new ListView[1];
        // The one-element array lets the lambda hand back the model list; the wait also needs rows
        // and a visible panel.
        assertTrue(waitFor(() -> (models[0] = list.findViewById(R.id.lv_model)) != null
                && models[0].getAdapter().getCount() > 0 && list.findViewById(R.id.fl_models).getVisibility() == View.VISIBLE));
        return models[0];
    }

    private static View row(ListView list, int position) {
        // Passing null as convertView builds a fresh row, independent of what is on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Object where, int id) {
        // Accepts an Activity or a View such as a list row; as a member it takes precedence over
        // the statically imported text methods.
        View v = where instanceof Activity ? ((Activity) where).findViewById(id) : ((View) where).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static View popup() {
        // The photo choices live in a popup window, read through Robolectric's record of the
        // latest one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static File image(Activity activity, String name) throws Exception {
        File f = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 40x20 bitmap written as PNG is enough for the upload path.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static JsonObject user() {
        return call("user/index").body.getAsJsonObject("user");
    }
}
