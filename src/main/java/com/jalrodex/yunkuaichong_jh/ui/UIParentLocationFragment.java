/*
 * Fragment base that adds helpers to start Locater with the host activity and to stop it;
 * startLocation passes getActivity(), which is null while the fragment is detached.
 */
package com.jalrodex.yunkuaichong_jh.ui;

import com.jalrodex.yunkuaichong_jh.new_model.Locater;

/**
 * 拥有定位功能的Fragment基类
 */
public abstract class UIParentLocationFragment extends UIParentFragment{

    /**
     * 开启定位功能
     */
    protected void startLocation(){
        Locater.getInstance().startLocate(getActivity());
    }

    /**
     * 关闭定位功能
     */
    protected void stopLocation(){
        Locater.getInstance().stopLocate();
    }

}
