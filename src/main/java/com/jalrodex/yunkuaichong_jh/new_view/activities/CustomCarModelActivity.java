/*
 * Collects a free-text car model and hands it back to the caller as an activity result. A model
 * passed in under the "model" extra is shown pre-filled. On submit, a non-empty entry is returned
 * under the same "model" key with RESULT_OK and the screen closes. Leaving through the back button
 * sets no result data.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.Util;

public class CustomCarModelActivity extends BaseActivity {

    private static final String TAG = "CustomCarModelActivity";

    private EditText mEtModel;

    private String mCustomModel;

    @Override
    protected void initVariables() {
        // hasExtra guards against a missing key, which leaves mCustomModel null.
        if (getIntent().hasExtra("model")) {
            this.mCustomModel = getIntent().getStringExtra("model");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        new TopBarView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.top_back) {
                    CustomCarModelActivity.this.finish();
                }
            }
        }, findViewById(R.id.top_bar), "其他车型", false);

        mEtModel = (EditText) findViewById(R.id.et_custom_car_model);
        TextView tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trySubmit();
            }
        });
    }

    private void trySubmit() {
        String model = mEtModel.getText().toString();
        // An empty entry only shows a toast; the screen stays open and no result is set.
        if (Util.isStringEmpty(model)) {
            Util.tipToask(this, "请输入您行驶证上面的车型");
            return;
        }
        // The result uses the same "model" key the screen reads on entry, so the caller can pass
        // the last value back in to edit it.
        Intent intent = new Intent();
        intent.putExtra("model", model);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        // This depends on initViews having already bound mEtModel. An empty or missing model
        // leaves the field blank.
        if (!Util.isStringEmpty(this.mCustomModel)) {
            mEtModel.setText(this.mCustomModel);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_custom_car_model;
    }

    @Override
    protected void resume() {

    }

    @Override
    protected void pause() {

    }
}
