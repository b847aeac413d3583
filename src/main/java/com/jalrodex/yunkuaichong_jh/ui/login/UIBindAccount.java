/*
 * Links a second account to the user already signed in. It collects an account name and password
 * and sends them, with the current user's id, through PAction, then closes once the server answers
 * the bind request. Replies arrive on the handler p_h given to PAction and are routed by UIParent
 * into responseJSONTaskMsg, responseErrorMsg or responseOtherMsg. The mobile field controls
 * whether the clear button is visible, and the check box switches how the password is shown.
 * Finals.user must be set before this screen opens, because the bind call reads its id.
 */
package com.jalrodex.yunkuaichong_jh.ui.login;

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
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UIForgetPwd;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.DateUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

/**
 * 关联账号界面
 */
public class UIBindAccount extends UIParent implements View.OnClickListener {

    private static final String TAG = "UILogin";

    private EditText login_mobile, login_pwd;
    private TextView login_login;
    private ImageView delSearch;

    private CheckBox mChkShowPwd = null;

    /**
     * Trimmed inputs from the last bind attempt; the clear button resets both to empty.
     */
    private String currUserName = null;
    private String currUserPwd = null;


    private String from_2logtin;

    private TextView mTvBindFlag;


    @Override
    protected void create() {
        setContentView(R.layout.ui_bind);

        getIntentInfo();

        topBarView = new TopBarView(this, findViewById(R.id.top_bar), "关联账号", null);

        login_mobile = (EditText) this.findViewById(R.id.login_mobile);
        login_pwd = (EditText) this.findViewById(R.id.login_pwd);
        login_login = (TextView) this.findViewById(R.id.login_login);
        delSearch = (ImageView) findViewById(R.id.delete_button);

        mChkShowPwd = (CheckBox) findViewById(R.id.chk_login_pwd_show_hide);

        mTvBindFlag = (TextView) findViewById(R.id.tv_bind_flag);


        login_mobile.addTextChangedListener(new TextChangeListener(0));
        login_pwd.addTextChangedListener(new TextChangeListener(1));

        login_login.setOnClickListener(this);
        delSearch.setOnClickListener(this);

        mChkShowPwd.setOnClickListener(this);

        // PAction posts its results to p_h, so replies reach the response methods below.
        action = new PAction(p_h);

        // Without a signed-in user there is no id to bind to; finish() only marks the screen to
        // close, so the lines below still run.
        if (Finals.user == null) {
            finish();
        }

        mTvBindFlag.setBackgroundResource(R.drawable.ic_iv_phone);
        login_login.setText("关联账户");
    }

    /**
     * Reads the optional from_2logtin extra; a missing intent, bundle or key leaves it null.
     */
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
        // what 100 marks a successful reply and arg1 names the request it answers; 30007 is the
        // bind request, whose server message is shown before the screen closes, and other arg1
        // values are ignored.
        if (msg.what == 100) {
            switch (msg.arg1) {
                case 30007:
                    Response response1 = (Response) msg.obj;


                    Util.tipToask(UIBindAccount.this, response1.message);
                    finish();

                    break;
                default:
                    break;

            }
        } else {
            // Any other what is treated as an error and handed to the parent's error handling.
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
        // A 99 message cancels the request held by action; nothing else is handled here.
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
                // Both fields are trimmed, so input of only spaces counts as empty and stops the
                // request before it is sent.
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

                // The dialog is cancelable and tied to p_h; it stays up until a response handler
                // hides it.
                showProgressDialog("绑定中", true, p_h);
                action.bind(currUserName, currUserPwd, Finals.user.getId());
                break;
            case R.id.delete_button:
                // Clearing wipes both inputs and stores the saved login record as 0 with an empty
                // id, the opposite of the 1-and-id record written after a login.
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
                // A checked box passes false and an unchecked one true to Util.setPwdShowType for
                // the password field.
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
     * Watches one input: type 0 is the mobile field and only it toggles the clear button, while
     * type 1 changes nothing. For example, typing "  " trims to empty and hides the button, while
     * " a" shows it.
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
        // Returns true and stores today's date when no date is stored yet, or when the stored
        // value parses as a date and DateUtil.isNowBefore accepts it; any other stored value, or a
        // missing application instance, gives false.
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
        // Storing an empty string makes the next needCertificateTip call treat the tip as never
        // shown and return true.
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().saveString("certificate_tip_date", "");
        }
    }

}
