/*
 * A response whose menus map is null until written, so lookups need a null check first.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;

import java.util.HashMap;

/**
 * 首页权限的返回: 菜单名到开关的表 (menus).
 */
public class GetPermissionBean extends BaseBean {
    private HashMap<String, String> menus;

    public HashMap<String, String> getMenus() {
        return menus;
    }
}
