/*
 * Fragment counterpart of UIParent. The view comes from initViews, data loading runs in initData
 * once the host activity is created, and show/hide transitions go to fragmentShow and
 * fragmentHide. Resume, pause, stop, destroy and activity results are forwarded to hooks,
 * optionally wrapped in try/catch and logged. Request results reach the p_h handler and are
 * dispatched by message code to the same overridable response methods as the activity base. Page
 * jumps start activities with the host activity as context.
 */
package com.jalrodex.yunkuaichong_jh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alitelib.view.ALiteLoadingDialog;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.melvetix.utils.UtilLog;

/**
 * @Description: 程序界面-->fragment父类<br/>
 */
public abstract class UIParentFragment extends Fragment {
    /** 程序调试的输出 */
    protected String TAG = null;
    /** 生命周期回调是否用 try...catch 包装 */
    protected boolean isTryCatch = true;
    /** 任务类型的 */
    protected PAction action;
    /** 页面内头部的导航 */
    protected TopBarView topBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned by initViews becomes the fragment's root; returning null gives a
        // fragment without UI.
        return initViews(inflater, container, savedInstanceState);
    }

    /**
     * 初始化视图
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    protected abstract View initViews(LayoutInflater inflater,
                                      ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after onCreateView, so the views built in initViews already exist when it
        // loads data.
        initData();
    }

    protected abstract void initData();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This callback only fires on show or hide through a FragmentTransaction, not on the first
        // add. The first display therefore goes through initData and resume, not fragmentShow.
        if (hidden) {
            fragmentHide();
        } else {
            fragmentShow();
        }
    }

    protected abstract void fragmentHide();

    protected abstract void fragmentShow();

    @Override
    public void onResume() {
        super.onResume();
        // isTryCatch is read at each callback, so changing it takes effect from the next lifecycle
        // call.
        if (isTryCatch) {
            try {
                resume();
                UtilLog.log(TAG, "resume()");
            } catch (Exception e) {
                e.printStackTrace();
                UtilLog.log(TAG, "onResume: " + e.getLocalizedMessage()
                        + e.getMessage());
            }
        } else {
            resume();
            UtilLog.log(TAG, "resume()");
        }
    }

    protected abstract void resume();

    @Override
    public void onPause() {
        super.onPause();
        if (isTryCatch) {
            try {
                pause();
                UtilLog.log(TAG, "pause()");
            } catch (Exception e) {
                UtilLog.log(TAG, "onPause: " + e.getLocalizedMessage()
                        + e.getMessage());
            }
        } else {
            pause();
            UtilLog.log(TAG, "pause()");
        }

    }

    protected void pause() {
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isTryCatch) {
            try {
                stop();
                UtilLog.log(TAG, "stop()");
            } catch (Exception e) {
                UtilLog.log(TAG, "onStop: " + e.getLocalizedMessage()
                        + e.getMessage());
            }
        } else {
            stop();
            UtilLog.log(TAG, "stop()");
        }

    }

    protected abstract void stop();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // canlce() is called on any pending PAction before the destroy() hook runs.
        if (action != null) {
            action.canlce();
        }
        if (isTryCatch) {
            try {
                destroy();
                UtilLog.log(TAG, "destroy()");
            } catch (Exception e) {
                UtilLog.log(TAG, "onDestroy: " + e.getLocalizedMessage()
                        + e.getMessage());
            }
        } else {
            destroy();
            UtilLog.log(TAG, "destroy()");
        }

    }

    protected void destroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isTryCatch) {
            try {
                activityResult(requestCode, resultCode, data);
                UtilLog.log(TAG, "activityResult()");
            } catch (Exception e) {
                UtilLog.log(TAG, "onActivityResult: " + e.getLocalizedMessage()
                        + e.getMessage());
            }
        } else {
            activityResult(requestCode, resultCode, data);
            UtilLog.log(TAG, "activityResult()");
        }

    }

    protected void activityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 返回键
     *
     * @return
     */
    protected boolean keyBack() {
        return false;
    }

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
        String strError = "网络异常，请求重新尝试!";
        Response resp = null;
        if (msg.obj != null) {
            // Every error code here, including 2001, just shows resp.message when present, with no
            // login-expiry path; a null message keeps the default text.
            resp = (Response) msg.obj;
            UtilLog.log(">>responseErrorMsg>>", resp.code + "");
            if (resp.message != null) {
                strError = resp.message;
            }
        }
        // getActivity() is null after the fragment detaches, so a late -100 message is not shown
        // here.
        if (getActivity() != null) {
            Util.tipToaskShort(getActivity().getApplicationContext(), strError);
        }
    }

    // 页面内handle处理
    protected Handler p_h = new Handler() {
        // The handler binds to the Looper of the thread that constructs the fragment, normally the
        // main thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Same dispatch as UIParent, except that -100 leaves later queued -100 messages in
            // place, so each error gets its own toast.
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
                    break;
            }
        }

    };

    /**
     * 默认显示的进度对话框 可以关闭的
     *
     * @param msg
     */
    public void showProgressDialog(String msg, boolean canCancel, Handler h) {
        ALiteLoadingDialog.showDialog(getActivity(), msg, 0, canCancel, h);
    }

    /**
     * 关闭进度对话框
     */
    public void hideProgressDialog() {
        ALiteLoadingDialog.hideDialog();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 公共方法-->跳转页面
     *
     * @param cls     你要前往的页面
     * @param extras  让后面(即你要前往的页面)拿到的附加数据
     * @param isForH  是否识别返回，如果为true，则会通过OnActivityResult()函数回调
     * @param mMethod 回调装备识别的号牌-->即是对哪个打开的界面的识别
     */
    public void jumpToPage(Class<?> cls, Bundle extras, boolean isForH,
                           int mMethod, boolean isFinish) {
        if (cls == null)
            return;
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        // CLEAR_TOP brings an existing instance of the target forward and removes the activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (extras != null) {
            intent.putExtras(extras);
        }
        // Started through the fragment, so the result is delivered to this fragment's
        // onActivityResult and then activityResult(); the support library accepts only request
        // codes that fit in the lower 16 bits.
        if (isForH) {
            startActivityForResult(intent, mMethod);
        } else {
            startActivity(intent);
        }
    }

    /**
     * 公共方法-->跳转页面
     *
     * @param cls
     * @param extras
     * @param isFinish
     */
    protected void jumpToPage(Class<?> cls, Bundle extras,
                              boolean is_DestroyAll, Class<?> cls_remove,
                              boolean isFinish) {
        // This overload starts the built intent; is_DestroyAll, cls_remove and isFinish are not read.
        if (cls == null)
            return;
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * 公共方法-->跳转页面
     *
     * @param cls
     * @param extras
     * @param isFinish
     */
    public void jumpToPage(Class<?> cls, Bundle extras, boolean isFinish) {
        // 0 is an int, so this resolves to the request-code overload; with isForH false, that code
        // is never used.
        jumpToPage(cls, extras, false, 0, isFinish);
    }

    protected void jumpToPage(Class<?> cls) {
        jumpToPage(cls, null, false, 0, false);
    }
}
