/*
 * Shows a vehicle form with plate, engine number, VIN and model fields, filled from the server and
 * saved back, plus a driving-licence photo that is uploaded as soon as it is picked. On start,
 * initData queries the profile through PAction, and responseJSONTaskMsg routes the reply: request
 * 300026 fills the form through showInfo and stores the stored image reference in uploadDrivePic,
 * and 10009 refreshes Finals.user. The submit button calls trySubmit1, which sends the four fields
 * and uploadDrivePic through CarInfoSavePresenter. The presenter reports back through the
 * ICarInfoSaveView callbacks. A picked picture goes through onActivityResult and PictureHelper to
 * the local handler, which swaps the displayed bitmap, records mFileImage and then calls trySubmit
 * and doSubmit to send the file bytes with action.bindCar.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_beans.AliCarInfo;
import com.jalrodex.yunkuaichong_jh.new_presenter.CarInfoSavePresenter;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ICarInfoSaveView;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.service.file.FileManager;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.BindCarActivity;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.PicturesMenu;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.PictureHelper;
import com.jalrodex.yunkuaichong_jh.util.PictureTools;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.io.File;

public class BindCarAddActivity extends UIParent implements View.OnClickListener, ICarInfoSaveView {

    private LinearLayout lyCarInfo;

    private TextView mTvAddPic; // 上传图片
    private ImageView mIvPic; // 显示图片
    /**
     * Kept so the bitmap can be recycled when a new picture replaces it in the handler, and again
     * in destroy.
     */
    private Bitmap mBmpPic; // 原始图片
    private TextView mTvSubmit; // 提交

    private TextView mTvPopParent; // 照片菜单popwindow父窗口
    /**
     * Passed unchanged to PictureHelper.getSuitableBitmap and never reassigned in this class, so
     * it stays 0.
     */
    private int mPicType = 0; // 图片类型

    private EditText mTvCarModel;

    private EditText mEtCarNumber;

    private EditText mEtEngine;

    private EditText mEtVin;

    private int maxImgWidth;

    private int maxImgHeight;

    /**
     * Set only by the handler after a picture is processed; trySubmit refuses to upload while it
     * is null, and doSubmit reads its bytes.
     */
    private File mFileImage = null;

    private DisplayImageOptions mImgOptions;

    /**
     * Stays "1" unless the intent carries "is_add"; "1" gives the title "我的车辆", any other value
     * (including null) gives "绑定车辆".
     */
    private String isAdd = "1";

    @Override
    protected void create() {
        if (getIntent().hasExtra("is_add")) {
            isAdd = getIntent().getStringExtra("is_add");
        }
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.activity_bindcar_edit);

        initViews();
        initData();
    }

    @Override
    public void destroy() {
        // The isRecycled check stops a bitmap that is already recycled from being recycled a
        // second time.
        if (mBmpPic != null && !mBmpPic.isRecycled()) {
            mBmpPic.recycle();
        }
        System.gc();
        super.destroy();
    }

    @Override
    protected void resume() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_certificate_add: // 添加证书
                // The popup is anchored to the hidden mTvPopParent view; the chosen image comes
                // back through onActivityResult with request code 111 or 112.
                PicturesMenu picMenu = new PicturesMenu(this);
                picMenu.showPopupWindow(mTvPopParent);
                break;
            case R.id.tv_submit: // 提交
                trySubmit1();
                break;
            case R.id.top_action:
                onEdit();
                break;

            case R.id.top_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the four fields exactly as typed, with no trimming or empty checks. A new presenter is
     * built on each tap. The image argument is uploadDrivePic from the last profile reply, or null
     * if none arrived, not the locally picked file.
     */
    private void trySubmit1() {
        String vin = mEtVin.getText().toString();
        String engineNumber = mEtEngine.getText().toString();
        String carModelName = mTvCarModel.getText().toString();
        String plateNumber = mEtCarNumber.getText().toString();

        CarInfoSavePresenter mCarInfoSavePresenter = new CarInfoSavePresenter(this, this);
        // Finals.user is checked here, as in initData, so tapping submit with no logged-in user
        // shows a tip instead.
        if (Finals.user == null) {
            Util.tipToask(this, "您已退出登录，请重新登录");
            return;
        }
        mCarInfoSavePresenter.save(Finals.user.getId(), engineNumber, carModelName, vin, plateNumber, uploadDrivePic);
    }

    private void onEdit() {
    }

    private void initViews() {
        // The title given here is replaced a few lines below, once isAdd has been checked.
        topBarView = new TopBarView(this, findViewById(R.id.top_bar), "添加车辆", false);
        topBarView.hideAction();

        mTvAddPic = (TextView) findViewById(R.id.tv_certificate_add); // 添加图片
        mIvPic = (ImageView) findViewById(R.id.iv_image);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit); // 提交
        mTvPopParent = (TextView) findViewById(R.id.tv_pic_pop); // 图片菜单父窗口

        lyCarInfo = (LinearLayout) findViewById(R.id.ly_car_info);
        mTvCarModel = (EditText) findViewById(R.id.tv_car_model);
        mEtCarNumber = (EditText) findViewById(R.id.et_car_number);
        mEtEngine = (EditText) findViewById(R.id.et_engine_number);
        mEtVin = (EditText) findViewById(R.id.et_vin_number);

        if ("1".equals(isAdd)) {
            topBarView.setTopTitle("我的车辆");
        } else {
            topBarView.setTopTitle("绑定车辆");
        }

        mTvAddPic.setOnClickListener(this);
        mIvPic.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mImgOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false)
                .cacheOnDisk(true).considerExifParams(true).build();

        adjustImageView();
    }

    private void initData() {
        action = new PAction(p_h);
        // With no logged-in user, nothing is queried and the form keeps its layout defaults;
        // otherwise the progress dialog stays up until responseJSONTaskMsg hides it.
        if (Finals.user != null) {
            showProgressDialog("", true, p_h);
            action.profileQuery(Finals.user.getId());
        }
    }

    // 图片框宽度为屏幕宽度，高度为宽度的1/2
    private void adjustImageView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        maxImgWidth = dm.widthPixels;
        // The box is as wide as the screen and half as tall, for example 1080 px wide gives 540 px
        // tall; these bounds are also passed to PictureHelper to size the processed picture.
        maxImgHeight = (int) (maxImgWidth / 2.0);
        ViewGroup.LayoutParams lp = mIvPic.getLayoutParams();
        lp.width = maxImgWidth;
        lp.height = maxImgHeight;
        mIvPic.setLayoutParams(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_CANCELED) {
            return;

        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Processing runs in the background and reports to handler; a null or empty path
                // means nothing usable was picked, so no dialog is shown.
                case 112: // 相册
                    Uri uri = null;
                    if (data != null) {
                        uri = data.getData();
                    }
                    // 获取绝对路径
                    String photoAblsolutePath = PictureHelper.getAbsolutePath(this, uri);
                    if (photoAblsolutePath == null || photoAblsolutePath.equals("")) {
                        return;
                    }
                    PictureHelper.getSuitableBitmap(this, handler, photoAblsolutePath, mPicType, 100, maxImgWidth,
                            maxImgHeight);
                    showProgressDialog("处理中...", true, p_h);
                    break;
                case 111: // 相机
                    Uri uri1 = null;
                    if (data != null) {
                        uri1 = data.getData();
                    } else {
                        // Some camera apps return no data intent, so the file that PictureTools
                        // reports as the current capture target is used instead.
                        uri1 = Uri.fromFile(PictureTools.getCurrentImagePath());
                    }
                    String path = PictureHelper.getAbsolutePath(this, uri1);
                    if (path == null || path.equals("")) {
                        return;
                    }
                    PictureHelper.getSuitableBitmap(this, handler, path, mPicType, 100, maxImgWidth, maxImgHeight);
                    showProgressDialog("处理中...", true, p_h);
                    break;
            }
        }
    }

    // 提交
    private void doSubmit() {
        // The file read and the bindCar call run on a new thread to keep disk and network work off
        // the UI thread; the reply arrives through p_h.
        showProgressDialog("", false, p_h);
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] drivePic = null;

                if (mFileImage != null) {
                    drivePic = FileManager.getInstance().getFile(mFileImage.getAbsolutePath());
                }
                action.bindCar(Finals.user.getId(), drivePic);
            }
        }).start();
    }

    private void trySubmit() {

        // Reached only from the handler, after a picture has been processed.
        if (mFileImage == null) {
            Util.tipToask(this, "请上传行驶证照片");
            return;
        }

        doSubmit();

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case 0: // 图片处理结束
                    // The old bitmap is held until the new one is set on mIvPic and only then
                    // recycled, so the view never draws a recycled bitmap.
                    Bitmap tempBmp = null;
                    if (mBmpPic != null) {
                        tempBmp = mBmpPic;
                        mBmpPic = null;
                    }
                    mBmpPic = PictureHelper.getsCompressBitmap();
                    mIvPic.setImageBitmap(mBmpPic);
                    mFileImage = PictureHelper.getsCurrFile();

                    if (tempBmp != null) {
                        tempBmp.recycle();
                    }
                    mTvAddPic.setText("");
                    // Uploading starts straight after a picture is shown, without waiting for the
                    // submit button.
                    trySubmit();
                    break;
                case 1: // 图片处理异常
                    Util.tipToask(BindCarAddActivity.this, "图片信息错误");
                    break;
            }
        }

        ;
    };

    @Override
    protected void responseJSONTaskMsg(final Message msg) {
        super.responseJSONTaskMsg(msg);
        // what 100 marks a successful reply, and arg1 names the request; any other what value goes
        // to the base error handling.
        if (msg.what == 100) {
            hideProgressDialog();
            final Response rsp = (Response) msg.obj;
            switch (msg.arg1) {
                case 300026:
                    if (rsp.code == 100) {
                        showInfo(rsp.aliCarInfo);
                    }
                    break;

                case 10009:
                    if (rsp.user != null) {
                        Finals.user = rsp.user;
                    }
                    break;
                default:
                    break;
            }

        } else { // Response Error(网络请求失败信息)
            super.responseErrorMsg(msg);
        }
        // Repeated here so the dialog is also closed after the error branch.
        hideProgressDialog();
    }

    /**
     * Holds the stored licence-image reference from the last profile reply; trySubmit1 sends it
     * back unchanged.
     */
    private String uploadDrivePic;

    private void showInfo(AliCarInfo aliCarInfo) {
        // A null car info leaves the form untouched, so the user fills it in from scratch.
        if (aliCarInfo == null) {
            return;
        }
        lyCarInfo.setVisibility(View.VISIBLE);

        mEtCarNumber.setText(aliCarInfo.getPlateNum());
        mEtEngine.setText(aliCarInfo.getEngineNum());
        mEtVin.setText(aliCarInfo.getVin());
        mTvCarModel.setText(aliCarInfo.getCarModel());
        uploadDrivePic = aliCarInfo.getDriverIdImage();
    }

    @Override
    public void showProgress(String msg, boolean animable) {
        showProgressDialog(msg, animable, p_h);
    }

    @Override
    public void onSaveCarInfoSuccess() {
        // Opens the car list page once the presenter reports that the save succeeded.
        jumpToPage(BindCarActivity.class, null, true);
    }

    @Override
    public void onSaveCarInfoFailed(String errStr) {
        Util.tipToask(this, "绑定车辆失败:" + errStr);
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void noNetwork() {

    }

    @Override
    public void onError(String errStr) {

    }

    @Override
    public void onLoginExpired(String errStr) {

    }

    @Override
    protected void stop() {

    }
}
