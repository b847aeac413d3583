/*
 * Signs a user in. It checks that account and password are not blank, fetches a device token, and
 * sends all three through PAction, whose replies come back on p_h to responseJSONTaskMsg. On a
 * successful login the returned user becomes Finals.user and is saved under "curr_user"; the token
 * is handed to MyGlobal, and the stored login record is set to 1 with the user's id. The user's
 * bound status then decides whether the screen just closes or offers a dialog leading to
 * BindCarAddActivity. Two other reply codes lead to a password-change screen or to the same bind
 * dialog.
 */
package com.jalrodex.yunkuaichong_jh.ui.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_view.activities.BindCarAddActivity;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.interfaces.OnDialogBtnClick;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UIChangePwd;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UIForgetPwd;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.DateUtil;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

/**
 * 登录界面
 */
public class UILogin extends UIParent implements View.OnClickListener {

    private static final String TAG = "UILogin";

    private EditText login_mobile, login_pwd;
    private TextView login_login;
    private ImageView delSearch;
    private TextView mTvForgetPwd = null;
    private TextView mTvRegister = null;

    private CheckBox mChkShowPwd = null;

    private String currUserName = null;
    private String currUserPwd = null;


    private String from_2logtin;

    /**
     * Token sent with the last login request, kept so the reply handler registers the same value
     * the server received.
     */
    private String mDeviceId;

    @Override
    protected void create() {
        setContentView(R.layout.ui_login);

        getIntentInfo();

        topBarView = new TopBarView(this, findViewById(R.id.top_bar), getResources().getString(R.string.login_title), null);

        login_mobile = (EditText) this.findViewById(R.id.login_mobile);
        login_pwd = (EditText) this.findViewById(R.id.login_pwd);
        login_login = (TextView) this.findViewById(R.id.login_login);
        delSearch = (ImageView) findViewById(R.id.delete_button);

        mChkShowPwd = (CheckBox) findViewById(R.id.chk_login_pwd_show_hide);
        mTvForgetPwd = (TextView) findViewById(R.id.forgetPwdTv);
        mTvRegister = (TextView) findViewById(R.id.tv_register);


        login_mobile.addTextChangedListener(new TextChangeListener(0));
        login_pwd.addTextChangedListener(new TextChangeListener(1));

        login_login.setOnClickListener(this);
        delSearch.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);

        mChkShowPwd.setOnClickListener(this);

        // Results of login requests are posted to p_h and arrive in the response methods below.
        action = new PAction(p_h);
    }

    private void getIntentInfo() {
        Intent i = getIntent();
        if (i != null) {
            Bundle data = i.getExtras();
            if (data != null) {
                if (data.containsKey("from_2logtin")) {
                    from_2logtin = data.getString("from_2logtin");
                }
            }
        }
    }


    @Override
    protected void resume() {

    }

    @Override
    protected void stop() {

    }

    @Override
    protected void responseJSONTaskMsg(Message msg) {
        super.responseJSONTaskMsg(msg);
        hideProgressDialog();
        // what 100 is a successful reply and arg1 10001 the login request; other arg1 values fall
        // through untouched.
        if (msg.what == 100) {
            switch (msg.arg1) {
                case 10001:
                    Response response1 = (Response) msg.obj;
                    // A reply without a user leaves via break, so nothing is stored, but the
                    // progress dialog is still hidden after the switch.
                    if (response1 == null || response1.user == null) {
                        break;
                    }
                    if (response1 != null) {
                        Finals.user = response1.user;

                        if (MyApplication.getInstance() != null) {
                            MyApplication.getInstance().saveObject("curr_user", Finals.user);
                        }

                        if (!Util.isStringEmpty(mDeviceId)) {
                            MyGlobal.setDeviceId(mDeviceId);
                        }

                    }


                    if (MyApplication.getInstance() != null) {
                        //保存登录过
                        MyApplication.getInstance().saveUserInfo(1, Finals.user.getId());
                    }
                    // Set only on this path; the what-110 branch below stores the user without
                    // touching this flag.
                    MyGlobal.sIsSwitchUserType = true;


                    // Bound status "3" closes the screen at once. Any other status shows the
                    // server message with a bind button that opens BindCarAddActivity and a skip
                    // button that just closes the screen.
                    if ("3".equals(Finals.user.getBoundStatus())) {
                        finish();
                        return;
                    } else {
                        DialogUtil.showTipDialog(UILogin.this, "提示", response1.message, new OnDialogBtnClick() {
                            @Override
                            public void onDialogBtnClick(View v, AlertDialog dialog) {
                                super.onDialogBtnClick(v, dialog);
                                jumpToPage(BindCarAddActivity.class, null, true);
                            }
                        }, new OnDialogBtnClick() {
                            @Override
                            public void onDialogBtnClick(View v, AlertDialog dialog) {
                                super.onDialogBtnClick(v, dialog);
                                finish();
                            }
                        }, "绑定", "暂不绑定");
                    }


                    break;
                default:
                    break;

            }
        } else if (msg.what == 105 && msg.arg1 == 10001) {
            // what 105 for the login request shows the server message with one button that opens
            // UIChangePwd, passing the user's id under "uid"; the id is copied to a final local so
            // the anonymous listener can reach it.
            Response response = (Response) msg.obj;
            final String uid = response.user.getId();
            DialogUtil.showTipDialog(UILogin.this, "提示", response.message, new OnDialogBtnClick() {
                @Override
                public void onDialogBtnClick(View v, AlertDialog dialog) {
                    super.onDialogBtnClick(v, dialog);
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    jumpToPage(UIChangePwd.class, bundle, true);
                }
            }, false);
        } else if (msg.what == 110 && msg.arg1 == 10001) {
            // what 110 for the login request stores the user just as the success path does, then
            // always shows the bind dialog without checking the bound status.
            Response response = (Response) msg.obj;
            if (response == null || response.user == null) {
                // Returning here skips the trailing hideProgressDialog, but the dialog was already
                // hidden at the top of this method.
                return;
            }
            if (response != null) {
                Finals.user = response.user;

                if (MyApplication.getInstance() != null) {
                    MyApplication.getInstance().saveObject("curr_user", Finals.user);
                }

                if (!Util.isStringEmpty(mDeviceId)) {
                    MyGlobal.setDeviceId(mDeviceId);
                }

            }
            if (MyApplication.getInstance() != null) {
                //保存登录过
                MyApplication.getInstance().saveUserInfo(1, Finals.user.getId());
            }

            DialogUtil.showTipDialog(UILogin.this, "提示", response.message, new OnDialogBtnClick() {
                @Override
                public void onDialogBtnClick(View v, AlertDialog dialog) {
                    super.onDialogBtnClick(v, dialog);
                    jumpToPage(BindCarAddActivity.class, null, true);
                }
            }, new OnDialogBtnClick() {
                @Override
                public void onDialogBtnClick(View v, AlertDialog dialog) {
                    super.onDialogBtnClick(v, dialog);
                    finish();
                }
            }, "绑定", "暂不绑定");
        } else {
            // Any other reply code goes to the parent's error handling.
            super.responseErrorMsg(msg);
        }
        hideProgressDialog();
    }

    @Override
    protected void responseErrorMsg(Message msg) {
        super.responseErrorMsg(msg);
        hideProgressDialog();
    }

    @Override
    protected void responseOtherMsg(Message msg) {
        // what 99 cancels the login request still held by action.
        if (msg.what == 99 && action != null) {
            action.canlce();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.tv_register:
                jumpToPage(UIRegist.class, null, false);
                break;
            case R.id.login_login:
                // Trimmed before checking, so blank or space-only input shows a short toast and
                // sends nothing.
                currUserName = login_mobile.getText().toString().trim();
                if ("".equals(currUserName)) {
                    Util.tipToaskShort(this, "账号不能为空！");
                    return;
                }
                currUserPwd = login_pwd.getText().toString().trim();
                if ("".equals(currUserPwd)) {
                    Util.tipToaskShort(this, "密码不能为空!");
                    return;
                }

                showProgressDialog("登录中", true, p_h);
                // A fresh token is fetched for every attempt and remembered in mDeviceId for the
                // reply handler.
                mDeviceId = Util.getTokenString();
                action.login(currUserName, currUserPwd, mDeviceId);
                break;
            case R.id.delete_button:
                // Clears both inputs and resets the stored login record to 0 with an empty id, the
                // counterpart of the 1-and-id record saved after login.
                currUserName = "";
                currUserPwd = "";
                login_mobile.setText("");
                login_pwd.setText("");

                if (MyApplication.getInstance() != null) {
                    MyApplication.getInstance().saveUserInfo(0, "");
                }

                delSearch.setVisibility(View.GONE);
                break;
            case R.id.forgetPwdTv:
                jumpToPage(UIForgetPwd.class, null, false);
                break;
            case R.id.chk_login_pwd_show_hide:
                // Checked passes false and unchecked passes true to Util.setPwdShowType on the
                // password field.
                if (mChkShowPwd.isChecked()) {
                    Util.setPwdShowType(false, login_pwd);
                } else {
                    Util.setPwdShowType(true, login_pwd);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Type 0 watches the mobile field and shows the clear button while its trimmed text is
     * non-empty; type 1, the password field, changes nothing. For example, " " hides the button
     * and "1" shows it.
     */
    class TextChangeListener implements TextWatcher {

        private int mType = 0;

        public TextChangeListener(int type) {
            mType = type;
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String inputString = s.toString().trim();
            if (inputString == null || inputString.length() <= 0) {
                if (mType == 0) {
                    delSearch.setVisibility(View.GONE);
                }
            } else {
                if (mType == 0) {
                    delSearch.setVisibility(View.VISIBLE);
                }
            }

        }

    }


    /**
     * 判断法律证件弹窗是否需要提示
     */
    private boolean needCertificateTip() {
        // True when no date is stored yet, or when the stored value is a valid date that
        // DateUtil.isNowBefore accepts; in both cases today's date is written back. Other values,
        // or no application instance, give false.
        if (MyApplication.getInstance() != null) {
            String day = MyApplication.getInstance().readString("certificate_tip_date", "");
            if (day == null || day.equals("")) {
                MyApplication.getInstance().saveString("certificate_tip_date", DateUtil.getCurrentDay());
                return true;
            } else {
                if (DateUtil.isDate(day)) {
                    if (DateUtil.isNowBefore(day)) {
                        MyApplication.getInstance().saveString("certificate_tip_date", DateUtil.getCurrentDay());
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 清空提示日期
     */
    private void resetCertificateTip() {
        // An empty stored date makes the next needCertificateTip call return true again.
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().saveString("certificate_tip_date", "");
        }
    }

}
