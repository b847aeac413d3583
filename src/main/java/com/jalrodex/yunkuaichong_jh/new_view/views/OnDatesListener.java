/*
 * Receives the start and end dates applied in the filter window.
 */
package com.jalrodex.yunkuaichong_jh.new_view.views;

public interface OnDatesListener {
    void onSelect(String startDate, String endDate);
}
