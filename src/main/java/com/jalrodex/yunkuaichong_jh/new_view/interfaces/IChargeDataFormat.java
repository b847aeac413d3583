/*
 * Single-method strategy that turns a float value into the String a caller displays, so callers
 * can plug in their own formatting.
 */
package com.jalrodex.yunkuaichong_jh.new_view.interfaces;

public interface IChargeDataFormat {
    String getString(float value);
}
