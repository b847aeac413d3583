/*
 * Lets the current user change their plate number. The existing value arrives under "car_no" and
 * pre-fills the field, and a non-empty entry is sent with the user's id through a
 * CarNoSavePresenter. The presenter reports back through onCarNoSaveSuccess or onCarNoSaveFailed.
 * Each of these only shows a toast, so the screen stays open after either result and the user
 * leaves with the back button.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetix.utils.Util;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_presenter.CarNoSavePresenter;
import com.jalrodex.yunkuaichong_jh.new_view.interfaces.ICarNoSaveView;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;

/**
 * 修改车牌号
 */

public class EditCarNoActivity extends BaseActivity implements ICarNoSaveView {

    private EditText mEtContent;

    /**
     * Null when the intent has no extras or no "car_no" key.
     */
    private String carNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_car_no;
    }

    @Override
    protected void initVariables() {
        // getExtras is checked for null before containsKey is called, so launching with a bare
        // intent is allowed.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("car_no")) {
            carNo = getIntent().getExtras().getString("car_no");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        new TopBarView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.top_back) {
                    EditCarNoActivity.this.finish();
                }
            }
        }, findViewById(R.id.top_bar), "输入车牌号", false);

        mEtContent = (EditText) findViewById(R.id.et_car_no_content);
        TextView tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trySubmit();
            }
        });

        // Pre-filling happens after mEtContent is bound, using the value read in initVariables.
        if (!Util.isStringEmpty(carNo)) {
            mEtContent.setText(carNo);
        }
    }

    private void trySubmit() {
        // The id is read from Finals.user before the input is checked, so this path needs a
        // logged-in user to be set.
        String userId = Finals.user.getId();
        String newCarNo = mEtContent.getText().toString();
        if (Util.isStringEmpty(newCarNo)) {
            Util.showToast(this, "请输入车牌号");
            return;
        }
        doSave(userId, newCarNo);
    }

    private void doSave(String userId, String carNo) {
        // A new presenter is built for every save, so each tap sends its own request.
        CarNoSavePresenter presenter = new CarNoSavePresenter(this, this);
        presenter.save(userId, carNo);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected void resume() {

    }

    @Override
    protected void pause() {

    }

    @Override
    public void onCarNoSaveSuccess() {
        Util.showToast(EditCarNoActivity.this, "设置车牌号成功");
    }

    @Override
    public void onCarNoSaveFailed() {
        Util.showToast(EditCarNoActivity.this, "设置车牌号失败");
    }
}
