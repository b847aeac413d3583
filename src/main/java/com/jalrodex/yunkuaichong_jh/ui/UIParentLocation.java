/*
 * Activity base that adds two helpers: one starts Locater's location updates with this activity,
 * the other stops them; subclasses decide when to call each.
 */
package com.jalrodex.yunkuaichong_jh.ui;

import com.jalrodex.yunkuaichong_jh.new_model.Locater;

/**
 * 拥有定位功能的Activity基类
 */
public abstract class UIParentLocation extends UIParent{

    /**
     * 开启定位功能
     */
    protected void startLocation(){
        Locater.getInstance().startLocate(this);
    }

    /**
     * 关闭定位功能
     */
    protected void stopLocation(){
        Locater.getInstance().stopLocate();
    }

}
