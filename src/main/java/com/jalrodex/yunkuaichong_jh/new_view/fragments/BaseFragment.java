/*
 * Provides the common base for the app's fragments by forwarding each framework lifecycle callback
 * to an abstract or empty hook that subclasses fill in. onCreateView goes to initViews and
 * onActivityCreated to initData, so views exist before data setup runs. Resume, pause, stop,
 * destroy and activity-result hooks run inside a try-catch that logs and swallows exceptions while
 * mIsTryCatch is set. Showing the fragment, and each guarded resume, reports to the StatService
 * statistics library and reloads the cached login user into the shared static Finals.user before
 * the subclass hook runs. It also implements the IBaseView callbacks for progress dialogs, error
 * and network toasts, and login expiry.
 */
package com.jalrodex.yunkuaichong_jh.new_view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alitelib.view.ALiteLoadingDialog;
import com.baidu.mobstat.StatService;
import com.melvetix.utils.Util;
import com.melvetix.utils.UtilLog;
import com.melvetix.view.IBaseView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.User;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;

/**
 * Subclasses must implement initViews, initData, fragmentShow, fragmentHide, resume and stop,
 * while pause, destroy and activityResult are optional overrides with empty bodies here.
 */
public abstract class BaseFragment extends Fragment implements IBaseView {
    private static final String TAG = "BaseFragment";

    /**
     * 生命周期回调是否包在try-catch中执行<br/>
     * 默认需要使用try-catch，即此变量为true
     */
    private boolean mIsTryCatch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whatever the subclass returns becomes the fragment's view, so initViews must inflate
        // with attachToRoot false and return the root.
        return initViews(inflater, container, savedInstanceState);
    }

    /**
     * 初始化界面
     */
    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView and after the host activity is created, so initData can read
        // arguments and use views built in initViews.
        initData();
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show/hide transactions do not trigger onResume or onPause, so statistics are paired here
        // as well; the user is loaded before fragmentShow so subclasses can read Finals.user.
        if (hidden) {
            StatService.onPause(this);
            fragmentHide();
        } else {
            getLocalUser();
            StatService.onResume(this);
            fragmentShow();
        }
    }

    /**
     * fragment显示时调用，可在此方法写refresh界面等操作
     */
    protected abstract void fragmentShow();

    /**
     * fragment隐藏时调用，可在此方法写一些的操作
     */
    protected abstract void fragmentHide();

    @Override
    public void onResume() {
        super.onResume();

        // The order is statistics, then user load, then the subclass hook, so resume sees a loaded
        // user; any exception is printed and logged instead of crashing, while the else path calls
        // only resume with no statistics or user loading.
        if (mIsTryCatch) {
            try {
                StatService.onResume(this);
                getLocalUser();
                resume();
                UtilLog.log(TAG, "resume()");
            } catch (Exception e) {
                e.printStackTrace();
                UtilLog.log(TAG, "onResume: " + e.getLocalizedMessage() + e.getMessage());
            }
        } else {
            resume();
            UtilLog.log(TAG, "resume()");
        }
    }

    /**
     * activity的resume
     */
    protected abstract void resume();

    @Override
    public void onPause() {
        super.onPause();
        // Same guard as onResume: statistics pause first, then the subclass hook, with exceptions
        // logged and dropped.
        if (mIsTryCatch) {
            try {
                StatService.onPause(this);
                pause();
                UtilLog.log(TAG, "pause()");
            } catch (Exception e) {
                UtilLog.log(TAG, "onPause: " + e.getLocalizedMessage() + e.getMessage());
            }
        } else {
            pause();
            UtilLog.log(TAG, "pause()");
        }
    }

    /**
     * activity的onPause
     */
    protected void pause() {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop, destroy and activity-result hooks use the same pattern: the framework super call
        // runs first, then the hook, guarded while mIsTryCatch is true.
        if (mIsTryCatch) {
            try {
                stop();
                UtilLog.log(TAG, "stop()");
            } catch (Exception e) {
                UtilLog.log(TAG, "onStop: " + e.getLocalizedMessage() + e.getMessage());
            }
        } else {
            stop();
            UtilLog.log(TAG, "stop()");
        }
    }

    /**
     * activity的onStop
     */
    protected abstract void stop();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIsTryCatch) {
            try {
                destroy();
                UtilLog.log(TAG, "destroy()");
            } catch (Exception e) {
                UtilLog.log(TAG, "onDestroy: " + e.getLocalizedMessage() + e.getMessage());
            }
        } else {
            destroy();
            UtilLog.log(TAG, "destroy()");
        }
    }

    /**
     * 退出时销毁回收所有资源
     */
    protected void destroy(){};

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mIsTryCatch) {
            try {
                activityResult(requestCode, resultCode, data);
                UtilLog.log(TAG, "activityResult()");
            } catch (Exception e) {
                UtilLog.log(TAG, "onActivityResult: " + e.getLocalizedMessage() + e.getMessage());
            }
        } else {
            activityResult(requestCode, resultCode, data);
            UtilLog.log(TAG, "activityResult()");
        }
    }

    /**
     * 从其他页面回调的方法的处理
     */
    protected void activityResult(int requestCode, int resultCode, Intent data){};

    /**
     * 跳转到其他页面
     * @param clazz 要跳转的页面
     * @param bundle 跳转到下一个页面需要传递的数据,无则为null
     * @param forResult 是否需要返回值
     * @param requestCode 如果需要返回值,对应的requestcode
     * @param finishSelf 跳转后是否关闭当前activity
     */
    public void jumpToPage(Class<?> clazz, Bundle bundle, boolean forResult, int requestCode, boolean finishSelf) {
        // A null target returns silently without building an intent.
        if (clazz == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  //清除跳转的目的Activity以上的所有Activity,重新建立一个新的Activity
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Using the fragment's own startActivityForResult routes the answer back to this
        // fragment's onActivityResult and so to activityResult with the same requestCode.
        if (forResult) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
        // getActivity() is dereferenced here, so the fragment must still be attached when a jump
        // with finishSelf is made.
        if (finishSelf) {
            getActivity().finish();
        }
    }

    /**
     * This overload starts the built intent, then finishes the current activity if asked. Both
     * sure and finishSelf call the same finish, and clear is not read.
     */
    protected void jumpToPage(Class<?> clazz, Bundle bundle, boolean sure, Class<?> clear, boolean finishSelf) {
        if (clazz == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  //清除跳转的目的Activity以上的所有Activity,重新建立一个新的Activity
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (sure) {
            getActivity().finish();
        }
        if (finishSelf) {
            getActivity().finish();
        }
    }

    public void jumpToPage(Class<?> clazz, Bundle bundle, boolean finishSelf) {
        // Plain start: forResult is false, so the requestCode 0 is never used.
        jumpToPage(clazz, bundle, false, 0, finishSelf);
    }

    protected void jumpToPage(Class<?> mainactivityClass) {
        jumpToPage(mainactivityClass, null, false, 0, false);
    }

    @Override
    public void showProgress(final String content, final boolean canCancel) {
        // Posting to the UI thread lets presenter callbacks call this from any thread;
        // getActivity() is read first, so the fragment must be attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ALiteLoadingDialog.showDialog(getActivity(), content, 0, canCancel, null);
            }
        });
    }

    @Override
    public void hideProgress() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ALiteLoadingDialog.hideDialog();
            }
        });
    }

    @Override
    public void onError(String msg) {
        StringBuffer sb = new StringBuffer();
        // When Util.isStringEmpty reports msg empty, the R.string.error text is shown instead; any
        // other msg is shown as is, and the progress dialog is then hidden so a failed request
        // does not leave it up.
        if(!Util.isStringEmpty(msg)) {
            sb.append(msg);
        } else {
            sb.append(getResources().getString(R.string.error));
        }
        Util.showToast(getActivity(), sb.toString());

        hideProgress();
    }

    @Override
    public void noNetwork() {
        Util.showToast(getActivity(), getResources().getString(R.string.no_network));
    }

    @Override
    public void onLoginExpired(final String msg) {
        // Both the application's user and the static cache are cleared before the toast and the
        // jump to UILogin.
        if(MyApplication.getInstance() != null) {
            MyApplication.getInstance().resetUser();
        }
        Finals.user = null;
        // If the fragment is detached, getActivity() is null and the resulting exception is
        // printed, so neither toast nor login jump happens.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Util.tipToaskShort(getActivity(), msg);
                    jumpToPage(UILogin.class, null, false);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads lazily: an existing Finals.user is never overwritten, otherwise the object stored
     * under "curr_user" is read with null as the default and cast to User.
     */
    private void getLocalUser() {
        if(Finals.user != null) {
            return;
        }

        if(MyApplication.getInstance() != null){
            Finals.user= (User)MyApplication.getInstance().readObject("curr_user", null);
        }
    }
}
