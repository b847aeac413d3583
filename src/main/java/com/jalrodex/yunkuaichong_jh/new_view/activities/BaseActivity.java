/*
 * Defines a common base for the app's activities: a fixed startup order, lifecycle hooks that
 * subclasses fill in, page-switch helpers, key routing and the IBaseView feedback methods.
 * onCreate calls initVariables, then sets the layout and runs initViews and initData only when
 * getLayoutId returns a positive id. Each resume reloads the cached user into Finals.user if it is
 * null, records analytics and marks this activity as MyApplication.currentActivity before calling
 * resume(). Progress, error and login-expiry methods show feedback, and login expiry clears the
 * user and switches to the login screen.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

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

public abstract class BaseActivity extends FragmentActivity implements
		IBaseView {// 统一整个应用的BaseActivity

	private static final String TAG = "BaseActivity";
	/** 是否try catch */
	private boolean mIsTryCatch = false;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initVariables();
		// getLayoutId is called twice, so it must return the same id each time; a value of 0 or
		// less shows a toast and skips initViews and initData.
		if (getLayoutId() > 0) {
			setContentView(getLayoutId()); // setContentView的意思，也就等于把具体的layout，放到activity里了
			initViews(savedInstanceState);
			initData();
		} else
			Util.tipToaskShort(this, "初始化Activity失败");
	}

	/**
	 * The subclass destroy hook runs before the framework's onDestroy.
	 */
	protected void onDestroy() {
		destroy();
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this); // 百度统计
		pause();
	}

	@Override protected void onResume() {
		super.onResume();
		// Runs before resume(), so subclasses can read Finals.user there.
		getLocalUser();

		StatService.onResume(this); // 百度统计
        MyApplication.currentActivity = this;

		resume();
	}

	@Override protected void onStart() {
		super.onStart();
	}

	@Override protected void onStop() {
		super.onStop();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode,
	                                          Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		activityResult(requestCode, resultCode, data);
	}

	/**
	 * A null class returns without doing anything; requestCode matters only when isJumpForResult
	 * is true.
	 */
	public void jumpToPage(Class<?> clazz, Bundle bundle,
	                       boolean isJumpForResult, int requestCode, boolean isFinish) {
		if (clazz == null)
			return;

		Intent intent = new Intent();
		intent.setClass(this, clazz);
		// With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the activities above
		// it are removed instead of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		if (isJumpForResult)
			startActivityForResult(intent, requestCode);
		else
			startActivity(intent);

		// The current activity finishes only after the new one has been started.
		if (isFinish)
			finish();
	}

	/**
	 * The intent built here is started without a request code; the current activity may then finish.
	 */
	protected void jumpToPage(Class<?> clazz, Bundle bundle,
	                          boolean isJumpForResult, Class<?> requestClass, boolean isFinish) {
		if (clazz == null)
			return;
		Intent intent = new Intent();
		intent.setClass(this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		startActivity(intent);

		if (isJumpForResult)
			finish();

		if (isFinish)
			finish();
	}

	/**
	 * Delegates with isJumpForResult false, so the request code of 0 is never used.
	 */
	public void jumpToPage(Class<?> clazz, Bundle bundle, boolean isFinish) {
		jumpToPage(clazz, bundle, false, 0, isFinish);
	}

	protected void jumpToPage(Class<?> clazz) {
		jumpToPage(clazz, null, false, 0, false);
	}

	/**
	 * The back key goes to keyBack first; every key not consumed there goes to keyDown, and only
	 * keys both hooks leave unhandled reach the framework.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyBack())
				return true;
		}

		// When mIsTryCatch is true, exceptions from keyDown are logged and the key falls through
		// to super; when false, they propagate to the caller.
		if (mIsTryCatch) {
			try {
				if (keyDown(keyCode, event))
					return true;
				else
					UtilLog.log(TAG, "keyDown()");
			} catch (Exception e) {
				UtilLog.log(TAG, "onKeyDown: " + e.getLocalizedMessage()
						+ e.getMessage());
			}
		} else {
			if (keyDown(keyCode, event))
				return true;
			else
				UtilLog.log(TAG, "keyDown()");
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override public void showProgress(final String content,
	                                    final boolean cancelAble) {
        try {
            // Posting to the UI thread lets these methods be called from background threads; any
            // exception from posting is only printed.
            runOnUiThread(new Runnable() {
                public void run() {
                    ALiteLoadingDialog.showDialog(BaseActivity.this, content, 0, cancelAble, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override public void hideProgress() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    ALiteLoadingDialog.hideDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override public void onError(String errorMsg) {
		StringBuffer temp = new StringBuffer();
		// A null or empty message falls back to the R.string.error text; the progress dialog is
		// then hidden as well.
		if (!Util.isStringEmpty(errorMsg)) {
			temp.append(errorMsg);
		} else {
			temp.append(getResources().getString(R.string.error));
		}
		Util.showToast(this, temp.toString());
		hideProgress();
	}

	@Override public void noNetwork() {
		Util.showToast(this, getResources().getString(R.string.no_network));
	}

	/**
	 * The user is cleared in the application and in Finals.user before the UI-thread toast and the
	 * jump to UILogin, which leaves this activity open.
	 */
	@Override public void onLoginExpired(final String errorMsg) {
		if (MyApplication.getInstance() != null) {
			MyApplication.getInstance().resetUser();
		}
		Finals.user = null;
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Util.tipToaskShort(BaseActivity.this, errorMsg);
					// 跳转到登录页
					jumpToPage(UILogin.class, null, false);
				}
			});
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Loads the "curr_user" object only when no user is cached and the application instance
	 * exists; otherwise Finals.user is left as it is.
	 */
	private void getLocalUser() {
		if (Finals.user != null) {
			return;
		}
		if (MyApplication.getInstance() != null) {
			Finals.user = (User) MyApplication.getInstance().readObject(
					"curr_user", null);
		}
	}

	/**
	 * 初始化变量<br>
	 * <b>Other:重要方法</b><br>
	 */
	protected abstract void initVariables();

	/**
	 * 初始化界面布局Id<br>
	 * <b>Other:重要方法</b><br>
	 */
	protected abstract int getLayoutId();

	/**
	 * 初始化view<br>
	 * <b>Other:重要方法</b><br>
	 *
	 * @param savedInstanceState
	 */
	protected abstract void initViews(Bundle savedInstanceState);

	/**
	 * 初始化控件数据
	 * <b>Other:重要方法</b><br>
	 */
	protected abstract void initData();

	/**
	 * back键捕获<br>
	 * <b>Other:重要方法</b><br>
	 *
	 * @return true: 捕获back按钮
	 */
	protected boolean keyBack() {
		return false;
	}

	/**
	 * 其它键捕获<br>
	 * <b>Other:重要方法</b><br>
	 *
	 * @param keyCode 键值
	 * @param event event
	 * @return true：捕获
	 */
	protected boolean keyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * No-op by default; onActivityResult always calls it after the framework handler, so
	 * subclasses override it to receive results.
	 */
	protected void activityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * onResume时调用此方法<br>
	 * <b>Other:重要方法</b><br>
	 */
	protected abstract void resume();

	/**
	 * onPause时调用此方法<br>
	 * <b>Other:重要方法</b><br>
	 */
	protected abstract void pause();

	/**
	 * onDestroy时调用此方法<br>
	 * <b>Other:重要方法</b><br>
	 */
	public abstract void destroy();

}
