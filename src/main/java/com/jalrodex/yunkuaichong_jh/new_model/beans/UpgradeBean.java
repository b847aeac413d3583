/*
 * A response read by MainActivity, which opens the upgrade screen only when the code is 100. force
 * is text and is compared as text.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;

/**
 * 版本检查的返回: force 为 "1" 时强制升级, appUrl 是安装包地址, message 是升级说明.
 */
public class UpgradeBean extends BaseBean {
    private String force;
    private String appUrl;

    public String getForce() {
        return force;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
