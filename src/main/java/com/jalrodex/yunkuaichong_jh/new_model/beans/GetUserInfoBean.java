/*
 * A response that carries one User; getUser returns null when none was written.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.jalrodex.yunkuaichong_jh.models.bean.User;
import com.melvetix.model.BaseBean;

/**
 * 用户信息的返回 (user).
 */
public class GetUserInfoBean extends BaseBean {
    private User user;

    public User getUser() {
        return user;
    }
}
