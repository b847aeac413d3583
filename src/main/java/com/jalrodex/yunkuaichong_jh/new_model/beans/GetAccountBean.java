/*
 * Response bean wrapping a single MyAccount under the account field; account stays null when it is
 * never set.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;
import com.jalrodex.yunkuaichong_jh.models.bean.MyAccount;

public class GetAccountBean extends BaseBean {
    private static final String TAG = "GetAccountBean";

    private MyAccount account;

    public MyAccount getAccount() {
        return account;
    }

    public void setAccount(MyAccount account) {
        this.account = account;
    }
}
