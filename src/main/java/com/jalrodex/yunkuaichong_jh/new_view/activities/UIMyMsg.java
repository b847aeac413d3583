/*
 * Hosts the message list. It reads an optional "type" and an "is_from_center" flag from the
 * launching intent and passes the type to a single UIMyMsgFragment through its arguments. The flag
 * decides where the back button leads.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.new_view.fragments.UIMyMsgFragment;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;

/**
 * 我的消息中心
 */
public class UIMyMsg extends UIParent implements View.OnClickListener {

    private UIMyMsgFragment mFgSysMsg;
    private static final String TAG_FG = "UIMyMsg";

    private boolean mIsFromPersonCenter = false;

    @Override
    protected void create() {
        setContentView(R.layout.activity_my_msg);
        // The layout must be set first, because initAllWidgets looks up top_bar and ly_msg inside
        // it.
        initAllWidgets();
    }


    private void initAllWidgets() {
        topBarView = new TopBarView(this, findViewById(R.id.top_bar), "消息中心", false);
        // The type defaults to "0" when the intent carries none, so the fragment always gets a
        // type argument.
        String type = "0";
        if(getIntent().hasExtra("type")){
            type = getIntent().getStringExtra("type");
        }

        if(getIntent().hasExtra("is_from_center")){
            mIsFromPersonCenter = getIntent().getBooleanExtra("is_from_center",false);
        }

        Bundle args = new Bundle();
        args.putString("type", type);
        mFgSysMsg = new UIMyMsgFragment();
        mFgSysMsg.setArguments(args);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.ly_msg, mFgSysMsg, TAG_FG);
        ft.commit();

    }


    @Override
    public void onClick(View v) {
        // Coming from the personal center only closes this screen; any other entry opens
        // MainActivity instead.
        if (v.getId() == R.id.top_back) {
            if(mIsFromPersonCenter) {
                finish();
            }else{
                jumpToPage(MainActivity.class, null, true);
            }
        }
    }

    @Override
    protected void resume() {

    }

    @Override
    protected void stop() {

    }
}
