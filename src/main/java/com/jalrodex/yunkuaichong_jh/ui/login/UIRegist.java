/*
 * Registration screen: it checks the phone number, verification code, password and agreement
 * checkbox on the device, then asks PAction to send a code or to register. Results come back as
 * Messages to responseJSONTaskMsg, responseCancleMsg or responseErrorMsg, and the progress dialog
 * is hidden at the end of each. A TimeThread posts the remaining seconds to timeHandler, which
 * drives the countdown text on the send-code button. A code-sent response starts this thread or
 * revives it, and a successful registration flags it for reset. On success the returned user is
 * stored in Finals.user and saved, and the app moves on to MainActivity and InputCarNoActivity.
 */
package com.jalrodex.yunkuaichong_jh.ui.login;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.User;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.new_view.activities.InputCarNoActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.CommonUtil;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.TimeThread;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.melvetix.utils.UtilLog;

import java.util.UUID;

/**
 * 注册账号界面
 */
public class UIRegist extends UIParent implements View.OnClickListener {
    private EditText login_mobile, regist_code, regist_pwd;
    private TextView login_register;
    private Button b_sendcode;

    private CheckBox login_procol_check;
    private TextView login_procol;

    /**
     * Created with a random UUID in create. Its email and password are filled from the form just
     * before each register request.
     */
    private User user;
    private ImageView btnDel;

    private CheckBox mChkShowPwd = null;
    private TextView mTvTipNotReceivedCode = null;
    /**
     * Stays null until the first code-sent response (what 100, arg1 10005) creates it. After that
     * it is reused and restarted, never recreated.
     */
    private TimeThread timeThread;
    @SuppressLint("HandlerLeak")
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            UtilLog.log(">>>>>>>>>>>", "timeHandler");
            // msg.obj must be a String holding a long. Any other object fails the cast, and
            // non-numeric text fails parseLong.
            long time = Long.parseLong((String) msg.obj);
            // Stops the countdown thread once the count reaches zero or below, so it stops
            // posting.
            if (time <= 0 && timeThread != null) {
                timeThread.halt();
            }
            UtilLog.log(">>>>>>>>>>>", time + "");
            // Only an exact 0 restores the button's label and enabled state. For example, "5"
            // shows "(5)s重新发送" and the button stays disabled.
            if (time == 0) {
                b_sendcode.setText("发送验证码");
                b_sendcode.setEnabled(true);
                b_sendcode.setSelected(false);

            } else {
                b_sendcode.setText("(" + time + ")s重新发送");
            }
        }
    };
    /**
     * Taken from Util.getTokenString on each register tap. It is copied into MyGlobal only after a
     * successful registration and only if it is not empty.
     */
    private String mDeviceId;

    @Override
    protected void create() {
        setContentView(R.layout.ui_regist);
        topBarView = new TopBarView(this, findViewById(R.id.top_bar), "注册", true,
                false);

        login_mobile = (EditText) this.findViewById(R.id.login_mobile);
        regist_pwd = (EditText) this.findViewById(R.id.regist_pwd);

        login_register = (TextView) this.findViewById(R.id.login_register);
        login_register.setOnClickListener(this);

        mChkShowPwd = (CheckBox) findViewById(R.id.chk_login_pwd_show_hide);


        b_sendcode = (Button) this.findViewById(R.id.b_sendcode);
        regist_code = (EditText) this.findViewById(R.id.regist_code);

        mTvTipNotReceivedCode = (TextView) findViewById(R.id.tv_lab_tip_received_code);

        btnDel = (ImageView) findViewById(R.id.delete_button);
        btnDel.setOnClickListener(this);
        b_sendcode.setOnClickListener(this);
        login_procol_check = (CheckBox) findViewById(R.id.login_procol_check);
        login_procol = (TextView) findViewById(R.id.login_procol);
        // setFlags replaces every existing paint flag with the underline flag alone; it does not
        // add to them.
        TextPaint paint = login_procol.getPaint();
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        login_procol.setOnClickListener(this);
        mChkShowPwd.setOnClickListener(this);
        // Shows the delete icon only while the phone field holds non-blank text.
        login_mobile.addTextChangedListener(new TextChangeListener(btnDel));
        user = new User(UUID.randomUUID().toString());
        // PAction is given p_h, the same handler that is passed to showProgressDialog.
        action = new PAction(p_h);

    }

    @Override
    protected void responseJSONTaskMsg(Message msg) {
        super.responseJSONTaskMsg(msg);
        Response resp = (Response) msg.obj;
        if (msg.what == 100) {
            // Flags the running countdown for reset first, so an old count does not carry over
            // past registration.
            if (msg.arg1 == 10003) {
                // 注册成功之后，赋值全局变量
                if (timeThread != null) {
                    timeThread.isReset = true;
                }
                Toast.makeText(getApplicationContext(), resp.message,
                        Toast.LENGTH_SHORT).show();
                if (resp != null) {
                    Finals.user = resp.user;
                    if (MyApplication.getInstance() != null) {
                        MyApplication.getInstance().saveObject("curr_user", Finals.user);

                    }
                    if (!Util.isStringEmpty(mDeviceId)) {
                        MyGlobal.setDeviceId(mDeviceId);
                    }

                }
                if (MyApplication.getInstance() != null) {
                    // 注册成功后，将客户端类型保存
                    MyApplication.getInstance().saveUserInfo(1, Finals.user.getId());

                }
                // 注册成功后需要强制切换用户
                MyGlobal.sIsSwitchUserType = true;
                // MainActivity is opened first and InputCarNoActivity second; only the second call
                // passes true.
                jumpToPage(MainActivity.class, null, false);
                jumpToPage(InputCarNoActivity.class, null, true);
            } else if (msg.arg1 == 10006) {
                jumpToPage(MainActivity.class, null, true);
                finish();
            } else if (msg.arg1 == 10005) {
                String desc = resp.message;
                // 通知提示
                Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT)
                        .show();
                // On the first code sent, a new countdown thread is started. Later sends reuse the
                // same thread: if it has died, its stop/dead/run flags are set back to running
                // before isReset is cleared and reStart is called.
                if (timeThread == null) {
                    timeThread = new TimeThread(timeHandler);
                    timeThread.start();

                } else {
                    if (timeThread.isDead) {
                        timeThread.isStop = false;
                        timeThread.isDead = false;
                        timeThread.isRun = true;
                    }
                    timeThread.isReset = false;
                    timeThread.reStart();
                }

            }
        } else {
            // A failed code request (what 102, arg1 10005) also flags the countdown for reset and
            // empties the code field. Every other failure only re-enables the button.
            if (msg.what == 102 && msg.arg1 == 10005) {
                resetCountZeroTimer();
                b_sendcode.setEnabled(true);
            } else {
                b_sendcode.setEnabled(true);
            }
            Util.tipToaskShort(this, resp.message);
        }
        // Reached on every branch, so the dialog opened by a send or register tap is always hidden
        // here.
        hideProgressDialog();
    }

    @Override
    protected void responseOtherMsg(Message msg) {
        super.responseOtherMsg(msg);
        switch (msg.what) {
            // Message 99 cancels the pending PAction request.
            case 99:
                if (action != null) {
                    action.canlce();
                }
                break;
        }
    }

    @Override
    protected void responseCancleMsg(Message msg) {
        super.responseCancleMsg(msg);
        b_sendcode.setEnabled(true);
        b_sendcode.setSelected(false);
        hideProgressDialog();
    }

    @Override
    protected void responseErrorMsg(Message msg) {
        super.responseErrorMsg(msg);
        b_sendcode.setEnabled(true);
        b_sendcode.setSelected(false);
        hideProgressDialog();

    }

    @Override
    protected void resume() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Toggles the given view's visibility from the text content alone; the before/after hooks do
     * nothing.
     */
    class TextChangeListener implements TextWatcher {
        private View mViewDel = null;

        public TextChangeListener(View viewDel) {
            mViewDel = viewDel;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (mViewDel == null) {
                return;
            }
            // The text is trimmed first, so whitespace-only input such as "   " hides the view
            // just as empty input does.
            String strEditPhoneNo = s.toString().trim();
            if (strEditPhoneNo != null && strEditPhoneNo.length() > 0) {
                mViewDel.setVisibility(View.VISIBLE);
            } else {
                mViewDel.setVisibility(View.GONE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_action:
                DialogUtil.callPhone(this, null, null, null, null);
                break;
            case R.id.top_back:
                finish();
                break;
            case R.id.chk_login_pwd_show_hide:
                if (mChkShowPwd.isChecked()) {
                    Util.setPwdShowType(false, regist_pwd);
                } else {
                    Util.setPwdShowType(true, regist_pwd);
                }

                break;
            case R.id.login_procol:
                jumpToPage(UIProcalDetail.class, null, true, 1, false);

                break;
            case R.id.login_register:
                // Checks run in this order, each stopping at the first failure: non-empty phone,
                // phone pattern, non-empty code, non-empty password, password format, then the
                // agreement box. The keyboard is hidden before the agreement check.
                String mobile = login_mobile.getText().toString().trim();
                if ("".equals(mobile)) {
                    Util.tipToaskShort(this, "手机号不能为空!");
                    return;
                }

                // matches needs the whole string to be "1" plus ten digits, 11 characters in all.
                // For example, 13800000000 passes and 23800000000 fails.
                if (!mobile.matches("1[0-9]{10}")) {
                    Util.tipToaskShort(this, "手机号有错误!");
                    return;
                }


                // The code is not trimmed, so a code made only of spaces passes this check.
                String yanzm = regist_code.getText().toString();
                if ("".equals(yanzm)) {
                    Util.tipToaskShort(this, "验证码不能为空!");
                    return;
                }

                String pwd = regist_pwd.getText().toString().trim();
                if ("".equals(pwd)) {
                    Util.tipToaskShort(this, "密码不能为空!");
                    return;
                }
                // 密码6-16位数字和字母组成区分大小写
                if (!CommonUtil.validPwd(pwd)) {
                    Util.tipToaskShort(this,
                            "密码格式有误，密码由6-16位数字和字母组成，区分大小写!");
                    return;
                }

                Util.hideInput(this, regist_pwd);
                Util.hideInput(this, login_mobile);

                if (!login_procol_check.isChecked()) {
                    Util.tipToaskShort(this,"您没有同意用户协议,不能注册!");
                    return;
                }
                // The phone number is stored in the user's email field.
                user.setEmail(mobile);
                user.setPassword(pwd);
                showProgressDialog("注册中...", true, p_h);
                // Stays null when there is no MyApplication instance, and is then passed to
                // register as null.
                String myChanel = null;
                if (MyApplication.getInstance() != null) {
                    myChanel = MyApplication.getInstance().getCurrChanel();

                }
                mDeviceId = Util.getTokenString();
                action.register(mobile, pwd, yanzm, myChanel, mDeviceId);
                break;

            case R.id.b_sendcode:

                // Unlike the register path, the number is not trimmed, so any leading or trailing
                // space fails the pattern check.
                String mobi = login_mobile.getText().toString();
                if ("".equals(mobi)) {
                    Util.tipToaskShort(this, "手机号不能为空!");
                    return;
                }
                if (!mobi.matches("1[0-9]{10}")) {
                    Util.tipToaskShort(this, "手机号有错误!");
                    return;
                }

                if (mobi != null && mobi.length() != 11) {
                    Util.tipToaskShort(this, "手机号输入错误！");
                    return;
                }
                // 显示接收不到验证码的提示
                if (mTvTipNotReceivedCode != null) {
                    mTvTipNotReceivedCode.setVisibility(View.VISIBLE);
                }

                showProgressDialog("发送中...", true, p_h);

                action.sendCode(mobi, "1");

                // The button stays disabled until a failure, cancel or error response re-enables
                // it, or until the countdown reaches 0.
                b_sendcode.setEnabled(false);
                b_sendcode.setSelected(true);
                hideSoftKeyboard();
                break;
            case R.id.delete_button:
                // Clears the phone and password but leaves the code field as it is.
                login_mobile.setText("");
                regist_pwd.setText("");
                btnDel.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    /**
     * Flags the countdown thread for reset, if one exists, and clears the typed code so a new one
     * must be entered.
     */
    private void resetCountZeroTimer() {
        if (timeThread != null) {
            timeThread.isReset = true;
        }
        regist_code.setText("");

    }


}
