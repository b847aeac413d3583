package com.melvetix.view;

/**
 * View 基础接口: Presenter 通过它控制进度框并通知错误、无网络和登录失效.
 */
public interface IBaseView
{
	/**
	 * 显示进度对话框
	 * @param content 提示文字
	 * @param cancelAble 是否可取消
	 */
	void showProgress(String content, boolean cancelAble);

	/** 关闭进度对话框 */
	void hideProgress();

	/** 请求出错 */
	void onError(String errorMsg);

	/** 没有网络 */
	void noNetwork();

	/** 登录已失效, 需要重新登录 */
	void onLoginExpired(String errorMsg);
}
