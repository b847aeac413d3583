/*
 * Bottom popup that offers camera, album or cancel for the activity passed in. showPopupWindow
 * builds the window from layout_popupwindow_picture on first use, dims the activity window to 0.4
 * alpha while it shows and restores full opacity on dismiss. The inner listener hands the activity
 * to PictureTools for the chosen source and then dismisses the popup. The picked image then
 * arrives through that activity's own result handling.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.util.PictureTools;

/**
 * 上传图片菜单
 *
 */
public class PicturesMenu {
    // 上下文
    private Activity activity = null;
    /**
     * Built lazily, once per PicturesMenu instance; BindCarActivity creates a new instance on
     * every click, so there it is built each time.
     */
    private PopupWindow mPopupWindow = null;

    /**
     * 初始化上下文
     *
     * @param context 上下文
     */
    public PicturesMenu(Activity context) {
        super();
        this.activity = context;
    }

    /**
     * 显示选择图片的菜单
     *
     */
    public void showPopupWindow(View parent) {
        View contentView = null;
        // Buttons and their shared listener are wired only when the window is first built.
        if (mPopupWindow == null) {
            contentView = (LinearLayout) LayoutInflater.from(activity).inflate(
                    R.layout.layout_popupwindow_picture, null);
            MyClickListerner listener = new MyClickListerner();
            // 拍照
            View btnTakePhoto = contentView
                    .findViewById(R.id.btn_photograph);
            btnTakePhoto.setOnClickListener(listener);
            // 相册
            View btnAlbum = contentView
                    .findViewById(R.id.btn_gallery);
            btnAlbum.setOnClickListener(listener);
            // 取消
            View btnCancel = contentView.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(listener);
            mPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // Animation, background and dimming are reapplied on every show, including when an
        // existing window is reused.
        mPopupWindow.setAnimationStyle(R.style.PopupWindow_Animation_Bottom);

        // 设置透明度
        ColorDrawable dw = new ColorDrawable(R.color.popupwindow_bg_color);
        mPopupWindow.setBackgroundDrawable(dw);
        // The dimming is applied to the host activity's window, not to the popup, so the dismiss
        // listener must undo it.
        WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        wl.alpha = 0.4f;
        activity.getWindow().setAttributes(wl);

        // Outside touches do not close the popup; focusable lets it receive key events.
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindow.update();
        // Every dismiss path, whether from a button or otherwise, goes through this listener,
        // which restores full opacity.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = activity.getWindow()
                        .getAttributes();
                wl.alpha = 1f;
                activity.getWindow().setAttributes(wl);
            }
        });
    }

    /**
     * 菜单界面点击事件
     * */
    class MyClickListerner implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Camera and album first hand the activity to PictureTools and then dismiss. Each
            // branch dismisses only while the popup is still showing.
            switch (v.getId()) {
                case R.id.btn_photograph:
                    // 拍照
                    PictureTools.openCameraIntent(activity);
                    if (mPopupWindow != null) {
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                    break;
                case R.id.btn_gallery:
                    // 相册
                    PictureTools.openAlbumIntent(activity);
                    if (mPopupWindow != null) {
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                    break;
                case R.id.btn_cancel:
                    if (mPopupWindow != null) {
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
