/*
 * Base activity for the app's screens. Each Android lifecycle callback is routed to a simpler
 * hook: create, resume, pause, stop, destroy, activityResult, keyDown and keyBack. Each hook call
 * can be wrapped in try/catch and is logged under TAG. On resume the activity records itself as
 * MyApplication's current activity, sets the shared MyGlobal and MyApplication foreground flags,
 * restores Finals.user from storage and reports to Baidu statistics. Request results arrive on the
 * p_h handler and are dispatched by message code to overridable response methods; a login-expiry
 * path clears the user and returns to UILogin. Helpers cover page jumps, system intents, image
 * cropping, a reusable bottom dialog and keyboard hiding.
 */
package com.jalrodex.yunkuaichong_jh.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.alitelib.view.ALiteLoadingDialog;
import com.baidu.mobstat.StatService;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.User;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.controler.ActivityTaskManager;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.melvetix.utils.UtilLog;

import java.io.File;

/**
 * @Description:程序界面父类<br/>
 */
public abstract class UIParent extends FragmentActivity {
    /** 调试日志的标签 */
    protected String TAG = null;
    /** 生命周期回调是否用 try...catch 包装 */
    protected boolean isTryCatch = true;

    /** 任务类型的 */
    protected PAction action;
    /** 页面内头部的导航 */
    protected TopBarView topBarView;
    /** 用于ListView唯一的内容为没有数据的提示 */
    protected View mViewEmpty = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TAG is the runtime subclass's fully qualified name, not UIParent, so log lines identify
        // the concrete screen.
        TAG = this.getClass().getName();
        // Registers this activity as the application's current one at creation; onResume repeats
        // this so the reference follows whichever screen comes to the front.
        MyApplication.getInstance().currentActivity = null;
        MyApplication.getInstance().currentActivity = this;
        // Android rejects a window feature requested after content has been added, so this has to
        // come before create() in case create() sets the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so it is a detached view that a subclass can attach to a
        // list as its empty view.
        mViewEmpty = this.getLayoutInflater().inflate(R.layout.view_empty_list, null);

        // isTryCatch is read during onCreate, so a subclass that wants exceptions to propagate
        // must set it to false in a field initializer or constructor, which run earlier. When
        // create() throws, the success log line is skipped, the exception is printed and logged,
        // and onCreate still returns normally with the screen only partly built.
        if (isTryCatch) {
            try {
                create();
                UtilLog.log(TAG, "create()");
            } catch (Exception ex) {
                // 输出异常
                ex.printStackTrace();
                UtilLog.log(TAG, "onCreate: " + ex.getLocalizedMessage()
                        + ex.getMessage());
            }
        } else {
            create();
            UtilLog.log(TAG, "create()");
        }

    }

    /**
     * 创建后执行
     */
    protected abstract void create();

    @Override
    protected void onResume() {
        super.onResume();
        // 更新当前Acitiv的引用
        MyApplication.getInstance().currentActivity = null;
        MyApplication.getInstance().currentActivity = this;
        // 更新一些全局变量
        MyGlobal.sIsResume = true;
        // sIsResume stays true from here until onPause, and other code can read both shared flags.
        MyApplication.isBackgroud = false;
        // 获得一些信息
        getLocalUser();
        // 百度统计
        StatService.onResume(this);
        // 调用方法
        if (isTryCatch) {
            // resume() runs only after the current-activity reference, the foreground flags and
            // Finals.user have been updated, so hook code can rely on them.
            try {
                resume();
                UtilLog.log(TAG, "resume()");
            } catch (Exception ex) {
                // 输出异常
                ex.printStackTrace();
                UtilLog.log(TAG, "onResume: " + ex.getLocalizedMessage()
                        + ex.getMessage());
            }
        } else {
            resume();
            UtilLog.log(TAG, "resume()");
        }
    }

    protected abstract void resume();

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before pause() runs, so the hook already sees the screen as not resumed.
        MyGlobal.sIsResume = false;
        // Pairs with StatService.onResume in onResume, so Baidu statistics can time each visit to
        // this page.
        StatService.onPause(this);
        if (isTryCatch) {
            try {
                pause();
                UtilLog.log(TAG, "pause()");
            } catch (Exception ex) {
                // 输出异常
                UtilLog.log(TAG, "onPause: " + ex.getLocalizedMessage()
                        + ex.getMessage());
            }
        } else {
            pause();
            UtilLog.log(TAG, "pause()");
        }
    }

    protected void pause() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isTryCatch) {
            try {
                stop();
                UtilLog.log(TAG, "stop()");
            } catch (Exception ex) {
                // 输出异常
                UtilLog.log(TAG, "onStop: " + ex.getLocalizedMessage()
                        + ex.getMessage());
            }
        } else {
            stop();
            UtilLog.log(TAG, "stop()");
        }
    }

    /**
     * 在OnStop时会 自动调用
     */
    protected abstract void stop();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // canlce() is called on any pending PAction before the destroy() hook runs.
        if (action != null) {
            action.canlce();
        }
        if (isTryCatch) {
            try {
                destroy();
                UtilLog.log(TAG, "destroy()");
            } catch (Exception ex) {
                // 输出异常
                UtilLog.log(TAG, "onDestroy: " + ex.getLocalizedMessage()
                        + ex.getMessage());
            }
        } else {
            destroy();
            UtilLog.log(TAG, "destroy()");
        }
    }

    public void destroy() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isTryCatch) {
            try {
                activityResult(requestCode, resultCode, data);
                UtilLog.log(TAG, "activityResult()");
            } catch (Exception ex) {
                // 输出异常
                UtilLog.log(TAG, "onActivityResult: " + ex.getLocalizedMessage()
                        + ex.getMessage());
            }
        } else {
            activityResult(requestCode, resultCode, data);
            UtilLog.log(TAG, "activityResult()");
        }
    }

    protected void activityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A Back key-down goes to keyBack() first; when it returns true the event is consumed and
        // keyDown() is never called for it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (keyBack()) {
                    return true;
                }
            }
        }

        // If keyDown() returns false, or throws and the exception is caught here, the event falls
        // through to FragmentActivity's default handling, so Back still finishes the activity
        // unless a hook returned true.
        if (isTryCatch) {
            try {
                if (keyDown(keyCode, event)) {
                    return true;
                } else {
                    UtilLog.log(TAG, "keyDown()");
                }
            } catch (Exception ex) {
                // 输出异常
                UtilLog.log(TAG, "onKeyDown: " + ex.getLocalizedMessage()
                        + ex.getMessage());
            }
        } else {
            if (keyDown(keyCode, event)) {
                return true;
            } else {
                UtilLog.log(TAG, "keyDown()");
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    protected boolean keyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 键盘按的是back的处理，返回true表示已处理
     */
    protected boolean keyBack() {
        return false;
    }

    /**
     * 程序运行中内存不足后调用
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    // 网络服务的接口
    /** 页面内handle处理 */
    protected Handler p_h = new Handler() {
        // Built with the no-argument Handler constructor while the activity is constructed, so it
        // is bound to that thread's Looper, normally the main thread, and every response method
        // below runs there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The codes are -200 for cancelled, 8000 for no more data and -100 for an error; any
            // other what value is treated as a result. The position of default does not matter,
            // because every case ends in break.
            switch (msg.what) {
                case -200:// 中止请求: 可能是网断开
                    responseCancleMsg(msg);
                    break;
                case 8000:// 没有更多数据
                    responseNoMoreData(msg);
                    break;
                default:
                    // 判断调用类型
                    if (msg.obj != null) {
                        // A Response payload goes to responseJSONTaskMsg; a null payload or any
                        // other type goes to responseOtherMsg.
                        if (msg.obj instanceof Response) {// 任务类型的操作
                            responseJSONTaskMsg(msg);
                        } else {
                            responseOtherMsg(msg);
                        }
                    } else {
                        responseOtherMsg(msg);
                    }
                    break;
                case -100:// 请求异常提醒
                    responseErrorMsg(msg);
                    // Drops any -100 messages still queued, so a burst of failed requests produces
                    // one toast rather than one per request.
                    removeMessages(-100);
                    break;
            }
        }

    };

    /**
     * 处理 请求页面返回的JSON数据， 需要重写 才能用
     *
     * @param msg
     */
    protected void responseJSONTaskMsg(Message msg) {
    }

    protected void responseNoMoreData(Message msg) {
    }

    /**
     * 对返回类型 进行处理
     *
     * @param msg
     */
    protected void responseOtherMsg(Message msg) {
    }

    /**
     * 取消请求，处理messag消息，可能是网络断开
     *
     * @param msg
     */
    protected void responseCancleMsg(Message msg) {
    }

    /**
     * 需要提醒客户的 尤其是 异常
     *
     * @param msg
     */
    protected void responseErrorMsg(Message msg) {
        // This default text is shown when msg.obj is null or the server message is null.
        String strError = "网络异常，请求重新尝试!";
        Response resp = null;
        if (msg.obj != null) {
            resp = (Response) msg.obj;
            int resCode = resp.code;
            // Code 2001 takes the login-expiry path, which shows resp.message itself, and returns
            // without the toast below.
            if (resCode == 2001) {// 登陆过期
                onLoginExrpe(resp.message);
                return;
            } else {
                UtilLog.log(">>responseErrorMsg>>", resCode + "");
                if (resp.message != null) {
                    strError = resp.message;
                    // A non-null server message is replaced by fixed text for codes 0 and 404. For
                    // example, code 404 with any message shows the 404 text, while code 0 with a
                    // null message keeps the default network text.
                    if (resCode == 0) {
                        strError = "服务器开小差，请稍候重试";
                    } else if (resCode == 404) {
                        strError = "该服务开小差了，请稍候重试";
                    }
                }
            }
        }
        // An empty server message suppresses the toast entirely.
        if (!Util.isStringEmpty(strError)) {
            Util.tipToaskShort(getApplicationContext(), strError);
        }
    }

    /** 默认显示的进度对话框 可以关闭的 */
    public void showProgressDialog(String msg, boolean canCancel, Handler h) {
        ALiteLoadingDialog.showDialog(this, msg, 0, canCancel, h);
    }

    /** 关闭进度对话框 */
    public void hideProgressDialog() {
        ALiteLoadingDialog.hideDialog();
    }

    /**
     * 公共方法-->跳转页面
     *
     * @param cls              你要前往的页面
     * @param extras           让后面(即你要前往的页面)拿到的附加数据
     * @param identifyFrom     是否识别返回，如果为true，则会通过OnActivityResult()函数回调
     * @param requestCode      回调装备识别的号牌-->即是对哪个打开的界面的识别
     * @param isDestroyCurrent 是否关闭现在这个界面
     */
    public void jumpToPage(Class<?> cls, Bundle extras, boolean identifyFrom,
                           int requestCode, boolean isDestroyCurrent) {
        // A null target does nothing: no intent is started and nothing is finished.
        if (cls == null)
            return;
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // With CLEAR_TOP, if the target already exists in the task, the activities above it are
        // removed and that instance comes forward instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (extras != null) {
            intent.putExtras(extras);
        }
        // With identifyFrom true, the result comes back through onActivityResult, and then
        // activityResult(), with the same requestCode.
        if (identifyFrom) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
        // This also calls closeAllActivity on ActivityTaskManager, so the flag does more than
        // finish the current screen; onLoginExrpe uses it when sending the user to UILogin.
        if (isDestroyCurrent) {
            finish();
            ActivityTaskManager.getInstance().closeAllActivity();
        }
    }

    /**
     * 公共方法-->跳转页面
     *
     * @param cls              你要前往的页面
     * @param extras           让后面(即你要前往的页面)拿到的附加数据
     * @param is_DestroyAll    是否关闭所有界面
     * @param cls_remove       要移除的页面
     * @param isDestroyCurrent 是否关闭现在这个界面
     */
    protected void jumpToPage(Class<?> cls, Bundle extras, boolean is_DestroyAll, Class<?> cls_remove, boolean isDestroyCurrent) {
        // This overload starts the intent, then runs the finish and close steps below.
        if (cls == null)
            return;
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);

        // is_DestroyAll finishes this activity and calls closeAllActivity. isDestroyCurrent
        // finishes it and removes cls_remove by name from ActivityTaskManager, so cls_remove must
        // be non-null whenever isDestroyCurrent is true.
        if (is_DestroyAll) {
            finish();
            ActivityTaskManager.getInstance().closeAllActivity();
        }
        if (isDestroyCurrent) {
            finish();
            ActivityTaskManager.getInstance().removeActivity(cls_remove.getName());
        }
    }

    /**
     * 公共方法-->跳转页面
     *
     * @param cls
     * @param extras
     * @param isDestroyCurrent
     */
    public void jumpToPage(Class<?> cls, Bundle extras, boolean isDestroyCurrent) {
        // The literal 0 is an int, so this call resolves to the requestCode overload rather than
        // the cls_remove one; with identifyFrom false, the request code is never used.
        jumpToPage(cls, extras, false, 0, isDestroyCurrent);
    }

    protected void jumpToPage(Class<?> cls) {
        // Plain jump with no extras and no result; the current screen stays open.
        jumpToPage(cls, null, false, 0, false);
    }

    /**
     * 用于集中查看地址内容
     *
     * @param uri 地址
     */
    public final void intentUri(String uri) {
        Intent intent = new Intent();
        // NEW_TASK lets the viewer open in its own task; if no app can handle the URI,
        // startActivity throws ActivityNotFoundException.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * 用于集中管理录制视频
     */
    public final void intentVideo() {// 录制视频
        // The intent is started from MyApplication's current activity with request code 101, so
        // the result reaches that activity's activityResult(), which need not be this one.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 is MediaStore's high-quality setting; the size limit 5242880 bytes is 5 x 1024
        // x 1024, which is 5 MiB.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60000);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 5242880);
        (MyApplication.getInstance().currentActivity).startActivityForResult(intent, 101);
    }

    /**
     * 用于集中管理本地视频
     *
     * @param uri 视频地址 （可能是网络地址，也可能是绝对地址）
     */
    public final void intentPlayer(String uri) {

        Intent intent = new Intent("com.cooliris.media.MovieView");
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setDataAndType is used because setData and setType each clear the other field; the MIME
        // type is video/mp4 whatever the URI points to.
        intent.setDataAndType(Uri.parse(uri), "video/mp4");
        startActivity(intent);
    }

    /**
     * 启动图片裁剪
     *
     * @param ativiry       核心联动界面(获得图片的 裁剪后在回调方法 会返回图片)
     * @param uri           需要裁剪的图片的Uri
     * @param save_path     图片保存的绝对路径
     * @param is_big_target 目标大小是否大尺寸
     */
    public static final void getCropImageIntent(Activity ativiry, Uri uri, String save_path, boolean is_big_target) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        File f = new File(save_path);
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁  
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例   
        intent.putExtra("aspectX", 1);
        // Both branches crop 1:1. The small target halves the size with integer division: if
        // getS_w() returns 721, the big target is 721 x 721 and the small one 360 x 360.
        int target_size = MyApplication.getInstance().getS_w();
        if (is_big_target) {
            // 大尺寸
            intent.putExtra("aspectY", 1);
            // outputX,outputY 是剪裁图片的宽高  
            intent.putExtra("outputX", target_size);
            intent.putExtra("outputY", target_size);
        } else {
            intent.putExtra("aspectY", 1);// 小尺寸
            intent.putExtra("outputX", target_size / 2);
            intent.putExtra("outputY", target_size / 2);
        }
        // With return-data false, the cropped image is written to save_path through EXTRA_OUTPUT
        // instead of being returned inside the result intent; request code 108 reports completion
        // to ativiry's onActivityResult.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        ativiry.startActivityForResult(intent, 108);
    }

    /**
     * 获得手机里面的路径
     */
    public static String getImagePathFromURI(Context applicationContext, Uri uri) {
        String[] pojo = {MediaStore.Images.Media.DATA};

        // 当路径为响应绝对路径时，则无需获得其附属绝对路径(若再去转绝对路径时，会报错)
        String path = uri.getPath();
        if (new File(path).exists()) {
            return path;
        }


        // Otherwise the MediaStore DATA column of the first row is returned. No rows or a null
        // cursor give null, and a missing column shows a toast and also returns null.
        Cursor cursor = applicationContext.getContentResolver().query(uri, pojo, null, null, null);
        String result = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(pojo[0]);
                if (columnIndex >= 0) {
                    result = cursor.getString(columnIndex);
                } else {
                    Util.tipToask(applicationContext,
                            "照片选择失败。。。");
                }
            }
            // The cursor is closed on every path that obtained one.
            cursor.close();
        }
        return result;

    }

    /**
     * 在dialog中显示的view
     */
    private View mDialogView = null;

    /**
     * dialog的引用
     */
    public Dialog mDialog = null;

    protected int mProgressCount = 0;

    /**
     * 显示一个底部是手机键盘样式的dialog ,可用wheelview ,也可用listview
     *
     * @param dialogView 上面的view的rootView
     */
    public void showWheelDialog(View dialogView) {
        // A null argument reuses the view from the previous call, so the first call must pass a
        // view.
        if (dialogView != null) {
            mDialogView = dialogView;
        }
        // The dialog is created and configured once per activity and then reused; each call only
        // replaces its content view.
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.dialog_style_for_wheel);
            // 设置相关的属性
            setDialogLayoutParams(mDialog, Gravity.BOTTOM);
        }
        mDialog.setContentView(mDialogView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mDialog.show();
    }

    /**
     * dialog复用时设置confige. 显示在什么位置
     *
     * @param m_dialog
     * @param gravity
     */
    public void setDialogLayoutParams(Dialog m_dialog, int gravity) {
        Window dialogWindow = m_dialog.getWindow();
        dialogWindow.setGravity(gravity);
        m_dialog.setCanceledOnTouchOutside(false); //点击空白处不取消显示
    }

    /**
     * 隐藏上键盘
     */
    protected void hideSoftKeyboard() {
        InputMethodManager imm;
        try {
            imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // When nothing has focus, getCurrentFocus() returns null; the exception that
                // follows is caught below, so the call then only prints a stack trace.
                imm.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得本地保存的登陆用户
     */
    private void getLocalUser() {
        // Runs on every onResume but reads storage only while Finals.user is null, so a user
        // already held in memory is kept as is.
        if (Finals.user != null) {// 获得登陆的用户
            return;
        }

        if (MyApplication.getInstance() != null) {
            // Reads the key curr_user with a null default, so if nothing is saved, Finals.user
            // stays null.
            Finals.user = (User) MyApplication.getInstance().readObject(
                    "curr_user", null);
        }
    }

    /**
     * 登陆过期，需要重新登陆
     *
     * @param str
     */
    protected void onLoginExrpe(String str) {
        // 清空当前登陆用户信息
        if (MyApplication.getInstance() != null)
            MyApplication.getInstance().resetUser();
        Finals.user = null;
        com.melvetix.utils.Util.tipToaskShort(this, str);
        // Passing true starts UILogin, finishes this screen and calls closeAllActivity.
        jumpToPage(UILogin.class, null, true);
    }

    /**
     * 更新UI
     */
    public void updateUI() {
    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults before returning. This forces fontScale
        // back to 1, so the system font-size setting does not enlarge this app's text.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
