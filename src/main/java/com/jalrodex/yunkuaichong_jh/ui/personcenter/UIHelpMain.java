/*
 * Lists four help topics; tapping one opens UIHelpDetail with "help_type" set to that topic's
 * number, 1 to 4, which picks the page and title there. Back closes the screen.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;

/**
 * 个人中心 使用帮助
 */
public class UIHelpMain extends UIParent implements View.OnClickListener {

	@Override
	protected void create() {
		//初始化
		setContentView(R.layout.ui_set_help_main);
		initViews();
	}

	@Override
	protected void stop() {

	}

	@Override
	protected void resume() {

	}

	protected void initViews() {
		topBarView = new TopBarView(this, findViewById(R.id.top_bar),
				getResources().getString(R.string.sliding_menu_help),null);

		LinearLayout item1 = (LinearLayout) findViewById(R.id.ly_person_center_setting_help1);
		LinearLayout item2 = (LinearLayout) findViewById(R.id.ly_person_center_setting_help2);
		LinearLayout item3 = (LinearLayout) findViewById(R.id.ly_person_center_setting_help3);
		LinearLayout item4 = (LinearLayout) findViewById(R.id.ly_person_center_setting_help4);
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
		item4.setOnClickListener(this);
	}

	/************************************************************************/
	/***********************************第三方监听********************************/
	/************************************************************************/
	@Override
	public void onClick(View v) {
		// The bundle is filled by the switch and used for every branch except back, which returns
		// early.
		Bundle bl = new Bundle();
		switch (v.getId()){
			case R.id.top_back:
				this.finish();
				return;
			case R.id.ly_person_center_setting_help1:
				bl.putInt("help_type",1);
				break;
			case R.id.ly_person_center_setting_help2:
				bl.putInt("help_type",2);
				break;
			case R.id.ly_person_center_setting_help3:
				bl.putInt("help_type",3);
				break;
			case R.id.ly_person_center_setting_help4:
				bl.putInt("help_type",4);
				break;
			// Any other click still opens UIHelpDetail with an empty bundle, which makes it fall
			// back to type 1.
			default:
				break;
		}
		jumpToPage(UIHelpDetail.class, bl, false);
	}
}
