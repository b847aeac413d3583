/*
 * Abstract base for presenters that receive model-completion callbacks, keeping a protected
 * Context for subclasses.
 */
package com.melvetix.presenter;

import android.content.Context;

import com.melvetix.model.IModelComplete;

/**
 * Presenter 基类
 */
public abstract class BasePresenter implements IModelComplete
{
    private static final String TAG = "BasePresenter";
	protected Context mContext;

	protected void onGetDataErr()
	{
	    if(mContext == null)
	    {
	        return;
	    }
	}
}
