/*
 * Shows the signed-in user's car details (model, plate, engine number, VIN) and a photo, and lets
 * the user edit and save them. On each resume outside edit mode it asks action for the profile.
 * The reply reaches responseJSONTaskMsg, which stores it in Finals.user and copies it into the
 * fields. The top-bar action button first unlocks the fields, then saves them through
 * CarInfoSavePresenter, whose ICarInfoSaveView callbacks lock them again or report failure. A
 * picked photo travels PicturesMenu → onActivityResult → PictureHelper → handler, which shows it
 * and uploads its bytes from a worker thread. isEdit is the shared flag that gates photo picking
 * from the image and the resume refresh.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_beans.AliCarInfo;
import com.jalrodex.yunkuaichong_jh.new_presenter.CarInfoSavePresenter;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ICarInfoSaveView;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.service.file.FileManager;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.adapter.ProvinceAdapter;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.PictureHelper;
import com.jalrodex.yunkuaichong_jh.util.PictureTools;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.io.File;
import java.util.ArrayList;

/**
 * 车辆信息界面
 */
public class BindCarActivity extends UIParent implements View.OnClickListener,ICarInfoSaveView {
    /**
     * The four input fields are switched on together by onEdit and off together by
     * onSaveCarInfoSuccess.
     */
    private EditText mTvCarModel = null;
    private EditText mEtCarNumber = null;
    private EditText mEtEngine = null;
    private EditText mEtVin = null;
    /**
     * Used only as the anchor view passed to showAtLocation, both for the photo menu and for
     * popWnd's province popup.
     */
    private TextView mTvPopParent = null;
    /**
     * Both are built lazily by popWnd; the adapter is created once and only refreshed on later
     * shows.
     */
    private GridView mGvProvince = null;
    private BaseAdapter adapter = null;

    /**
     * Resized by adjustImageView to the full screen width and half that height; clicks open the
     * photo menu only in edit mode.
     */
    private ImageView mIvPic = null;

    // 弹窗
    private PopupWindow mPopWindow = null;

    // 用来改变ivPic大小自适应用
    private int maxImgWidth = 0;
    /**
     * Both are set in adjustImageView and also passed to getSuitableBitmap as the size bounds for
     * decoding a picked photo.
     */
    private int maxImgHeight = 0;

    // 获取什么类型的大图
    private int mPicType = 0;
    // 保存到本地的图片文件
    private File mFileImage = null;
    /**
     * The bitmap currently shown in mIvPic; this class recycles it when a new photo replaces it
     * and again in destroy.
     */
    private Bitmap mBmpPic = null;

    /**
     * Built in initViews: RGB_565 decoding, no memory cache, disk cache on, and EXIF orientation
     * applied when loading the photo URL.
     */
    private DisplayImageOptions mImgOptions = null;

    /**
     * False means read-only display. The first action tap sets it true, and only
     * onSaveCarInfoSuccess sets it back to false.
     */
    boolean isEdit = false;
    // 省份
    private ArrayList<String> mLstProvince = new ArrayList<String>();

    /**
     * The image URL last received from showInfo or initPersonalInfo, possibly null or empty;
     * trySubmit1 sends it unchanged with the save.
     */
    private String uploadDrivePic ;
    /**
     * The profile's whole engine number when only its last six characters are shown; an unchanged
     * field sends it back whole.
     */
    private String mEngineNum;
    /**
     * initData must run before any action call, including the profile query made in resume.
     */
    @Override
    protected void create() {
        setContentView(R.layout.activity_uicertification);
        initViews();
        initData();
    }

    @Override
    protected void resume() {
        // Profile is re-queried on resume outside edit mode, so values typed but not saved stay
        // when returning from the camera or gallery.
        if (Finals.user != null && !isEdit) {
            // Cancelable progress dialog; responseJSONTaskMsg hides it when the reply arrives.
            showProgressDialog("", true, p_h);
            action.profileQuery(Finals.user.getId()); // 刷新一下数据
        }
    }

    @Override
    protected void stop() {

    }

    @Override
    public void destroy() {
        // The shown bitmap is recycled before the base class tears down the activity.
        if (mBmpPic != null && !mBmpPic.isRecycled()) {
            mBmpPic.recycle();
        }
        System.gc();
        super.destroy();
    }

    // 绑定事件
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // tv_certificate_add opens the photo menu without checking isEdit, unlike the image's own
        // listener in initViews.
        if (i == R.id.top_back) {
            finish();

        } else if (i == R.id.top_action) {
            onEdit();

        } else if (i == R.id.iv_image) {
        } else if (i == R.id.tv_certificate_add) {
            PicturesMenu pm = new PicturesMenu(BindCarActivity.this);
            pm.showPopupWindow(mTvPopParent);
        }
    }

    /**
     * 编辑或保存
     */
    private void onEdit() {
        // Returning here on a missing user keeps trySubmit1 from calling getId on null.
        if (Finals.user == null){
            return;
        }

        // One button toggles two modes. The first tap only unlocks the fields and relabels the
        // button. Later taps save, and the fields stay unlocked until the save callback reports
        // success.
        if ( isEdit) {
            // 保存
            trySubmit1();
        } else {
            isEdit = true;
            mTvCarModel.setEnabled(true);
            mEtCarNumber.setEnabled(true);
            mEtEngine.setEnabled(true);
            mEtVin.setEnabled(true);
            topBarView.setActionTitle("\u4fdd\u5b58");
        }
    }

    /**
     * 绑定车辆验证
     */
    private void trySubmit() {
        // mFileImage is set by the handler after a photo is decoded; without it a toast is shown
        // and nothing is sent.
        if (mFileImage == null){
            Util.tipToask(this, "\u8bf7\u4e0a\u4f20\u884c\u9a76\u8bc1\u7167\u7247");
            return;
        }

        // 进行提交
        doSubmit();
    }

    private void doSubmit() {
        // Non-cancelable dialog. It is not hidden here but in responseJSONTaskMsg, which hides the
        // dialog for every message it handles.
        showProgressDialog("", false, p_h);

        new Thread(new Runnable() {

            @Override
            public void run() {
                // The file is read on this worker thread to keep disk I/O off the UI thread; bomb
                // stays null only if mFileImage is null.
                byte bomb[] = null;
                if (mFileImage != null) {
                    bomb = FileManager.getInstance().getFile(
                            mFileImage.getAbsolutePath());
                }

                action.bindCar(Finals.user.getId(), bomb);
            }
        }).start();
    }


    /**
     * Sends the current field text as entered, including an empty string for a blank field, but
     * the whole engine number while its field still shows the profile's last six characters;
     * results come back through the ICarInfoSaveView callbacks.
     */
    private void trySubmit1() {
        String vin = mEtVin.getText().toString();
        String engine = mEtEngine.getText().toString();
        // Example: the profile engine number LB1234567890 is shown as 567890. If the field still
        // reads 567890, the check passes and LB1234567890 is sent. Any text that is not six
        // characters, or not the stored suffix, is sent as typed.
        if (mEngineNum != null && mEngineNum.endsWith(engine) && engine.length() == 6) {
            engine = mEngineNum;
        }
        String carModel = mTvCarModel.getText().toString() ;
        String carNumber = mEtCarNumber.getText().toString();

        // A new presenter is built for each save, with this activity as both the context and the
        // view receiving the callbacks.
        CarInfoSavePresenter save = new CarInfoSavePresenter(this, this);
        save.save(Finals.user.getId(), engine, carModel, vin, carNumber, uploadDrivePic);
    }

    // 初始化view
    private void initViews() {
        // The top bar starts with its initial title and action label; showAction makes the
        // edit/save button visible.
        topBarView = new TopBarView(this, findViewById(R.id.top_bar), "\u6dfb\u52a0\u8f66\u8f86", "\u7f16\u8f91");
        topBarView.showAction();
        topBarView.setActionTextColor(getResources().getColor(R.color.common_text_blue_color));

        mTvCarModel = (EditText) findViewById(R.id.tv_car_model);
        mEtCarNumber = (EditText) findViewById(R.id.et_car_number);
        mEtEngine = (EditText) findViewById(R.id.et_engine_number);
        mEtVin = (EditText) findViewById(R.id.et_vin_number);
        // adjustImageView reads mIvPic's layout params, so it must run after this lookup.
        mIvPic = (ImageView) findViewById(R.id.iv_image);

        mTvPopParent = (TextView) findViewById(R.id.tv_pic_pop);

        // imageloader option
        mImgOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(false).cacheOnDisk(true)
                .considerExifParams(true).build();

        adjustImageView();

        mIvPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Outside edit mode a tap on the photo does nothing.
                if ( !isEdit ) {
                    return;
                }
                PicturesMenu pm = new PicturesMenu(BindCarActivity.this);
                pm.showPopupWindow(mTvPopParent);
            }
        });

    }

    /**
     * Province picker popup. It is built once, then each call dims the activity window to 0.4
     * alpha, and the dismiss listener restores 1.
     */
    private void popWnd() {
        if (mPopWindow == null) {
            LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup av = (ViewGroup) lay.inflate(R.layout.ly_pop_province,
                    null, true);
            mGvProvince = (GridView) av.findViewById(R.id.gv_province);

            mPopWindow = new PopupWindow(av,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // Semi-transparent black background; outside touches do not dismiss the popup, and
            // focusable lets it take key input.
            mPopWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
            mPopWindow.setAnimationStyle(R.style.PopupWindow_Animation_Bottom);
            mPopWindow.setOutsideTouchable(false);
            mPopWindow.setFocusable(true);
            mPopWindow
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams wl = getWindow()
                                    .getAttributes();
                            wl.alpha = 1f;
                            getWindow().setAttributes(wl);
                        }
                    });
        }
        // Fills the list before the adapter is made, so the first show already has data.
        initProvince();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // 弹窗时背景变暗
        wl.alpha = 0.4f;
        getWindow().setAttributes(wl);

        // The adapter is created only on the first show; later shows only notify it of changes.
        if (mLstProvince != null && mLstProvince.size() > 0) {
            if (adapter == null){
                adapter = new ProvinceAdapter(BindCarActivity.this, mLstProvince);
                mGvProvince.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }

        }
        // Anchored to mTvPopParent's window and shown at the bottom, horizontally centred.
        mPopWindow.showAtLocation(mTvPopParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopWindow.update();
    }

    private void initProvince() {
        // Returns when the list already has entries, so repeated popWnd calls never add
        // duplicates; otherwise it adds 31 fixed entries in grid order.
        if (mLstProvince != null && mLstProvince.size() > 0) {
            return;
        }

        mLstProvince.add("\u4eac");
        mLstProvince.add("\u6caa");
        mLstProvince.add("\u6d59");
        mLstProvince.add("\u82cf");
        mLstProvince.add("\u7ca4");
        mLstProvince.add("\u9c81");
        mLstProvince.add("\u664b");
        mLstProvince.add("\u5180");
        mLstProvince.add("\u8c6b");
        mLstProvince.add("\u5ddd");
        mLstProvince.add("\u6e1d");
        mLstProvince.add("\u8fbd");
        mLstProvince.add("\u5409");
        mLstProvince.add("\u9ed1");
        mLstProvince.add("\u7696");
        mLstProvince.add("\u9102");
        mLstProvince.add("\u6e58");
        mLstProvince.add("\u8d63");
        mLstProvince.add("\u95fd");
        mLstProvince.add("\u9655");
        mLstProvince.add("\u7518");
        mLstProvince.add("\u5b81");
        mLstProvince.add("\u8499");
        mLstProvince.add("\u6d25");
        mLstProvince.add("\u8d35");
        mLstProvince.add("\u4e91");
        mLstProvince.add("\u6842");
        mLstProvince.add("\u743c");
        mLstProvince.add("\u9752");
        mLstProvince.add("\u65b0");
        mLstProvince.add("\u85cf");
    }

    @Override
    protected void responseJSONTaskMsg(Message msg) {
        super.responseJSONTaskMsg(msg);
        // msg.what 100 marks a successful reply, msg.arg1 carries the command code and msg.obj the
        // Response. Any other what value goes to responseErrorMsg.
        if(msg.what == 100){
            hideProgressDialog();

            Response rep = (Response) msg.obj;

            int cmd = msg.arg1;
            switch (cmd){
                case 300026:
                    // Car info is shown only when the Response code is also 100.
                    if (rep.code == 100){
                        showInfo(rep.aliCarInfo);
                    }
                    break;
                case 10009:
                    // 获取用户资料成功
                    if (rep.user != null ){
                        // Replaces the global user with the fresh profile before refilling the
                        // fields from it.
                        Finals.user = rep.user;
                        initPersonalInfo();
                    }
                    break;
            }
        }else {
            super.responseErrorMsg(msg);
        }

        // Runs for every message, so the dialog is also hidden after an error.
        hideProgressDialog();
    }

    /**
     * Unlike initPersonalInfo, this overwrites all four fields even with empty values, shows the
     * engine number whole and leaves mEngineNum unchanged.
     */
    private void showInfo(AliCarInfo aliCarInfo){
        if ( aliCarInfo == null ) {
            return;
        }
        mEtCarNumber.setText(aliCarInfo.getPlateNum());
        mEtEngine.setText(aliCarInfo.getEngineNum());
        mEtVin.setText(aliCarInfo.getVin());
        mTvCarModel.setText(aliCarInfo.getCarModel());

        uploadDrivePic = aliCarInfo.getDriverIdImage();

        // 图片
        String aliDriverUrl = uploadDrivePic;
        // uploadDrivePic is stored even when empty, but an image load starts only for a non-empty
        // URL.
        if (!Util.isStringEmpty(aliDriverUrl)) {
            ImageLoader.getInstance().displayImage(aliDriverUrl, mIvPic,
                    mImgOptions);
        }
    }

    private void initData() {
        action = new PAction(p_h);
    }

    //	调整大小
    private void adjustImageView() {
        // Makes a 2:1 box at screen width, e.g. a 1080 px wide screen gives 1080 × 540.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        maxImgWidth = dm.widthPixels;
        maxImgHeight = (int) (maxImgWidth / 2f);

        ViewGroup.LayoutParams lp = mIvPic.getLayoutParams();
        lp.width = maxImgWidth;
        lp.height = maxImgHeight;
        mIvPic.setLayoutParams(lp);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel ends here; results that are neither OK nor cancelled are ignored.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        if (resultCode == RESULT_OK) {
            String filePath = null;
            switch (requestCode) {
                case 111:// 拍照
                    // Request code 111 is marked as camera. Without intent data it falls back to
                    // the file from PictureTools.getCurrentImagePath.
                    if (data != null) {
                        Uri uri = data.getData();
                        filePath = PictureHelper.getAbsolutePath(this, uri);
                    } else {

                        filePath = PictureHelper.getAbsolutePath(this,
                                Uri.fromFile(PictureTools.getCurrentImagePath()));
                    }
                    // A null or empty path ends here before any progress dialog is shown, so there
                    // is nothing left to hide.
                    if (filePath == null || filePath.equals("")) {
                        return;
                    }
                    // Decoding is handed to PictureHelper with handler, and its outcome comes back
                    // through handleMessage (0 success, 1 error).
                    PictureHelper.getSuitableBitmap(this, handler, filePath,
                            mPicType, 100, maxImgWidth, maxImgHeight);
                    // handleMessage hides this dialog first thing, whichever outcome arrives.
                    showProgressDialog("\u5904\u7406\u4e2d...", true, p_h);
                    break;

                case 112:// 图库

                    if (data != null) {
                        Uri uri = data.getData();
                        filePath = PictureHelper.getAbsolutePath(this, uri);
                    } else {
                        // Request code 112 is marked as gallery; with no intent data a null Uri is
                        // passed, and a null or empty result path returns above.
                        filePath = PictureHelper.getAbsolutePath(this, null);
                    }
                    if (filePath == null || filePath.equals("")) {
                        return;
                    }
                    PictureHelper.getSuitableBitmap(this, handler, filePath,
                            mPicType, 100, maxImgWidth, maxImgHeight);

                    showProgressDialog("\u5904\u7406\u4e2d...", true, p_h);
                    break;
            }
        }
    }

    /**
     * Created as a field on the activity's thread, so handleMessage runs on the UI thread and may
     * touch the views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case 0:
                    // The old bitmap is kept until the view shows the new one and only then
                    // recycled, so the ImageView never draws a recycled bitmap.
                    Bitmap tmpBmp = null;
                    if (mBmpPic != null) {
                        tmpBmp = mBmpPic;
                        mBmpPic = null;
                    }
                    // Reads the bitmap and file that PictureHelper left after getSuitableBitmap.
                    mBmpPic = PictureHelper.getsCompressBitmap();

                    mIvPic.setImageBitmap(null);
                    mIvPic.setImageBitmap(mBmpPic);
                    // mFileImage must be set before trySubmit, which refuses to upload without it;
                    // each successful decode uploads straight away.
                    mFileImage = PictureHelper.getsCurrFile();

                    if (tmpBmp != null) {
                        tmpBmp.recycle();
                    }

                    // 上传行驶证照片
                    trySubmit();

                    break;
                case 1:
                    Util.tipToask(BindCarActivity.this, "\u56fe\u7247\u4fe1\u606f\u9519\u8bef");
                    break;
                default:
                    break;
            }
        }
    };

    private void initPersonalInfo() {
        // Fields are set only for non-empty profile values, so an empty value leaves whatever text
        // the field already had.
        if (Finals.user == null) {
            return;
        }

        String title = null;
        if ("1".equals(Finals.user.getBoundStatus())) {
            title = "\u6211\u7684\u8f66\u8f86";
            topBarView.setTopTitle(title);
        } else {
            title = "\u6211\u7684\u8f66\u8f86";
            topBarView.setTopTitle(title);
        }

        // 图片
        String aliDriverUrl = Finals.user.getDriverIdImage();
        if (!Util.isStringEmpty(aliDriverUrl)) {
            ImageLoader.getInstance().displayImage(aliDriverUrl, mIvPic,
                    mImgOptions);
        }

        // Stored even when empty, so a later save sends the profile's image URL as it is.
        uploadDrivePic = aliDriverUrl;

        String carNum = Finals.user.getPlateNum();
        if (!Util.isStringEmpty(carNum)) {
            mEtCarNumber.setText(carNum);
        }

        String carModel = Finals.user.getCarModel();
        if (!Util.isStringEmpty(carModel)) {
            mTvCarModel.setText(carModel);
        }

        // 发动机号只显示后六位
        String engineNum = Finals.user.getEngineNum();
        // Example: LB1234567890 (12 chars) is kept in mEngineNum and shown as substring(6) =
        // 567890. A shorter value such as AB12 is shown whole and mEngineNum is not set.
        if (!Util.isStringEmpty(engineNum)) {
            if (engineNum.length() >= 6) {
                mEngineNum = engineNum;
                mEtEngine.setText(engineNum.substring(engineNum.length() - 6));
            } else {
                mEtEngine.setText(engineNum);
            }
        }
        String vin = Finals.user.getVin();
        if (!Util.isStringEmpty(vin)){
            mEtVin.setText(vin);
        }
    }

    @Override
    public void showProgress(String txt, boolean cancelable) {
        // The presenter's progress requests map onto the activity's own dialog.
        showProgressDialog(txt, cancelable, p_h);
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void onSaveCarInfoSuccess() {
        Util.tipToask(this, "\u7ed1\u5b9a\u8f66\u8f86\u6210\u529f");
        // Locks the fields, resets the button label and isEdit, then closes the screen.
        mTvCarModel.setEnabled(false);
        mEtCarNumber.setEnabled(false);
        mEtEngine.setEnabled(false);
        mEtVin.setEnabled(false);
        topBarView.setActionTitle("\u7f16\u8f91");
        isEdit = false;
        finish();
    }

    @Override
    public void onSaveCarInfoFailed(String msg) {
        Util.tipToask(this, "\u7ed1\u5b9a\u8f66\u8f86\u5931\u8d25:" + msg);
    }

    @Override
    public void noNetwork() {

    }

    @Override
    public void onError(String errMsg) {

    }

    @Override
    public void onLoginExpired(String pushMsg) {

    }


}
