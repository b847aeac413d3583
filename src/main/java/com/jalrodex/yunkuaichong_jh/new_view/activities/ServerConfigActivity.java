/*
 * Activity that gives BaseActivity layout id 0 and leaves every lifecycle hook empty, so it sets
 * up no views, data or behaviour of its own.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.os.Bundle;

/**
 * 服务器配置
 */
public class ServerConfigActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initVariables() {
	}

	@Override
	protected void resume() {
	}

	@Override
	protected void pause() {
	}

	@Override
	public void destroy() {
	}

}
