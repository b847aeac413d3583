/*
 * Empty success and failure callbacks through which a model notifies its presenter.
 */
package com.melvetix.listener;

/**
 * 用于Model与Presenter交互的类
 */
public class OnModelListener {

    private static final String TAG = "OnModelListener";
    public void onSuccess(){

    }

    public void onFailed(String error){

    }
}
