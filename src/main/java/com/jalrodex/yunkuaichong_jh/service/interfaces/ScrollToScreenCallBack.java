package com.jalrodex.yunkuaichong_jh.service.interfaces;

/**
 * Position-only callbacks: a general callback plus click and long click.
 */
public interface ScrollToScreenCallBack {
    public void callback(int position);
    public void click(int position);
    public void longClick(int position);
}
