package com.jalrodex.yunkuaichong_jh.common;

/**
 * Title:CAR_STATUS
 */
public enum CAR_STATUS {
    /**
     * Which value applies is decided by MyGlobal.getCarStatus from the current user's fields.
     */
    NONE_BIND,//未绑定
    PLATE_BIND,//已绑定车牌
    ALL_BIND//已绑定车牌和设备
}
