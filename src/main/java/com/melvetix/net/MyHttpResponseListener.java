/*
 * Callback for HTTP results. Subclasses must handle failure; the success overloads do nothing
 * unless overridden.
 */
package com.melvetix.net;

public abstract class MyHttpResponseListener 
{
	protected abstract void onResponseFailed(int errCode, String errMsg);
	
	protected void onResponseSuccess(Object obj)
	{
		
	}
	
	protected void onResponseSuccess(String json)
	{
		
	}
	
	protected void onResponseSuccess(byte[] data)
	{
		
	}
}
