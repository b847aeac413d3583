package com.melvetix.net;

import java.util.HashMap;

/**
 * Http client 接口
 */
public interface IHttpClient 
{
	// 调用get请求 json
	void get(String url);
	
	// 调用get请求 json
	void get(String url, Class<?> objResponse, HashMap<String, String> params);
	
	// 调用post请求 json
	void post(String url, Class<?> objResponse, HashMap<String, String> params);
}
