package com.jalrodex.yunkuaichong_jh.new_model.beans;

import com.melvetix.model.BaseBean;

/**
 * 降地锁的返回: 只有结果码和提示信息.
 */
public class LockDownBean extends BaseBean {
}
