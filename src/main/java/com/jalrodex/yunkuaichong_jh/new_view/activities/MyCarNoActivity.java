/*
 * Lets the user view and edit the plate number of the logged-in user held in Finals.user.
 * initViews wires the top bar, the add button and the submit button, then picks the starting mode.
 * initData fetches fresh user info, and its success callback fills the text field. trySubmit sends
 * the typed plate to CarNoSavePresenter. The isEdit flag and enableEdit keep the input, the submit
 * button and the top-bar action in step: editing shows submit and hides the action, and read-only
 * mode does the reverse.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.User;
import com.jalrodex.yunkuaichong_jh.new_presenter.CarNoSavePresenter;
import com.jalrodex.yunkuaichong_jh.new_presenter.GetUserInfoPresenter;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ICarNoSaveView;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.IGetUserInfoView;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.BindCarActivity;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;

/**
 * 我的车牌号绑定
 */
public class MyCarNoActivity extends BaseActivity implements ICarNoSaveView, IGetUserInfoView {
	private EditText mEtContent;
	private TopBarView topBarView;
	private TextView tvSubmit;

	// 编辑状态
	private boolean isEdit = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_car_no;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// topbar
		topBarView = new TopBarView(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.top_back) {
					finish();
				} else if (view.getId() == R.id.top_action) {
					// Flips the mode; enableEdit(true) hides this action, so a tap normally
					// arrives while read-only and turns editing on.
					if (isEdit) {
						enableEdit(false);
					} else {
						enableEdit(true);
					}
				}
			}
		}, findViewById(R.id.top_bar), "输入车牌号", true);
		topBarView.setActionTitle("编辑");
		topBarView.setActionTextColor(Util.getColor(this, R.color.common_text_blue_color));

		mEtContent = ((EditText) findViewById(R.id.et_car_no_content));
		// 添加车牌
		findViewById(R.id.tv_add_more).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				tryAddMore();
			}
		});

		// 提交
		tvSubmit = ((TextView) findViewById(R.id.tv_submit));
		tvSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				trySubmit();
			}
		});

		// With no logged-in user the method returns before enableEdit runs, so the field and
		// submit button stay in their layout default state.
		User user = Finals.user;
		if (user == null) {
			return;
		}
		// 如果车牌号已经绑定
		if (!Util.isStringEmpty(user.getPlateNum())) {
			enableEdit(false);
		} else {
			enableEdit(true);
		}
	}

	private void tryAddMore() {
		User user = Finals.user;
		if (user == null) {
			return;
		}
		// A bound status of "3" opens BindCarActivity; any other status, including null, opens
		// BindCarAddActivity because "3".equals(null) is false.
		if ("3".equals(user.getBoundStatus())) {
			jumpToPage(BindCarActivity.class, null, true);
		} else {
			jumpToPage(BindCarAddActivity.class, null, true);
		}
	}

	@Override
	protected void initData() {
		// The result arrives in onGetUserInfoSuccess, which reads the plate from Finals.user
		// rather than from a returned value.
		new GetUserInfoPresenter(this, this).getUserInfo(false, Finals.user.getId());
	}

	@Override
	protected void initVariables() {
	}

	private void trySubmit() {
		String userId = Finals.user.getId();
		String carNo = mEtContent.getText().toString();
		// Only emptiness is checked here; the text is sent exactly as typed, with no trimming.
		if (Util.isStringEmpty(carNo)) {
			Util.showToast(this, "请输入车牌号");
			return;
		}
		doSave(userId, carNo);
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

	/**
	 * 保存车牌号
	 * 
	 * @param userId
	 * @param carNo
	 */
	private void doSave(String userId, String carNo) {
		new CarNoSavePresenter(this, this).save(userId, carNo);
	}

	@Override
	public void onCarNoSaveSuccess() {
		Util.showToast(this, "设置车牌号成功");
		// After a successful save the screen drops back to read-only mode, and the field keeps the
		// text that was saved.
		enableEdit(false);
	}

	@Override
	public void onCarNoSaveFailed() {
		Util.showToast(this, "设置车牌号失败");
	}

	@Override
	public void onGetUserInfoSuccess() {
		User user = Finals.user;
		if (user == null) {
			return;
		}
		// Replaces the field's current text with the stored plate number, which may be empty when
		// none is bound.
		mEtContent.setText(user.getPlateNum());
	}

	@Override
	public void onGetUserInfoFailed() {

	}

	/**
	 * 设置编辑状态
	 * 
	 * @param enable
	 */
	private void enableEdit(boolean enable) {
		if (enable) {
			isEdit = true;
			topBarView.hideAction();
			mEtContent.setEnabled(true);
			tvSubmit.setVisibility(View.VISIBLE);
		} else {
			isEdit = false;
			topBarView.showAction();
			mEtContent.setEnabled(false);
			tvSubmit.setVisibility(View.INVISIBLE);
		}
	}
}
