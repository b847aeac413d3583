/*
 * Asks for a plate number and saves it for the current user through a CarNoSavePresenter, with a
 * skip option to leave without saving. A "car_no" extra, when present, pre-fills the field, and a
 * non-empty entry triggers the save. onCarNoSaveSuccess shows a toast and closes the screen, while
 * onCarNoSaveFailed only shows a toast so the user can retry or skip.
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
 * Shares the activity_input_car_no layout with EditCarNoActivity. Unlike that screen, this one
 * wires up tv_skip and closes after a successful save.
 */
public class InputCarNoActivity extends BaseActivity implements ICarNoSaveView {

    private EditText mEtContent;

    private String carNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_car_no;
    }

    @Override
    protected void initVariables() {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("car_no")) {
            // Left null when there are no extras or no "car_no" key.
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
                    InputCarNoActivity.this.finish();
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

        if (!Util.isStringEmpty(carNo)) {
            mEtContent.setText(carNo);
        }
        // Skip closes the screen without saving and without setting a result.
        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputCarNoActivity.this.finish();
            }
        });
    }

    private void trySubmit() {
        // Finals.user must be set here, because its id is read before the input is checked.
        String userId = Finals.user.getId();
        String newCarNo = mEtContent.getText().toString();
        if (Util.isStringEmpty(newCarNo)) {
            Util.showToast(this, "请输入车牌号");
            return;
        }
        doSave(userId, newCarNo);
    }

    private void doSave(String userId, String carNo) {
        // A fresh presenter is made for each save request, and its answer comes back through the
        // two callbacks below.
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
        Util.showToast(InputCarNoActivity.this, "设置车牌号成功");
        // Closing only on success keeps the entered number on screen after a failure.
        this.finish();
    }

    @Override
    public void onCarNoSaveFailed() {
        Util.showToast(InputCarNoActivity.this, "设置车牌号失败");
    }
}
