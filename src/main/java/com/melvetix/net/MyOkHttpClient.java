/*
 * Runs one HTTP request with OkHttp on the MyTask thread pool and turns the JSON reply into a
 * BaseBean subclass for a MyHttpResponseListener. get and post store the URL, parameters and
 * result class in fields, then call start(). doWork then runs on a pool thread, blocks on the call
 * and parses the body into mObjectResult. completeWork later passes that field to the listener on
 * the main thread. Any exception during the request or the parsing leaves mObjectResult null,
 * which is reported as a failure with code -1.
 */
package com.melvetix.net;

import com.melvetix.model.BaseBean;
import com.melvetix.model.PostEntry;
import com.melvetix.utils.Base64;
import com.melvetix.utils.DES;
import com.melvetix.utils.GZipUtil;
import com.melvetix.utils.ParserUtils;
import com.melvetix.utils.Util;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MyOkHttpClient extends MyTask implements IHttpClient
{
    private static final String TAG = "MyOkHttpClient";
	private int mRequestType = 0; // 0:get, 1:post
	private OkHttpClient mOkHttpClient;
	private MyHttpResponseListener mListener;
	private String mUrl;
	private HashMap<String, String> mParams;
	/**
	 * Sent with every POST through PostEntry.setCommon. Decoding of the reply follows the reply's
	 * own IsSec and IsZip fields, not these.
	 */
	private int mIsSec = 1; // 是否加密
	private int mIsZip = 0; // 是否压缩
	private BaseBean mObjectResult; // 结果对象
	private Class<?> mClazzResponse; // 数据类

	public MyOkHttpClient(MyHttpResponseListener listener, int isSec, int isZip)
	{
		mIsSec = isSec;
		mIsZip = isZip;
		mOkHttpClient = new OkHttpClient();
		mListener = listener;
	}

	@Override
	public void get(String url)
	{
		mUrl = url;
		mClazzResponse = BaseBean.class;
		start();
	}

	@Override
	public void get(String url, Class<?> objResponse,
			HashMap<String, String> params)
	{
		mUrl = url;
		mParams = params;
		mClazzResponse = objResponse;
		start();
	}

	@Override
	public void post(String url, Class<?> objResponse,
			HashMap<String, String> params)
	{
		mUrl = url;
		mParams = params;
		mClazzResponse = objResponse;
		mRequestType = 1;
		start();
	}

	/**
	 * 获取网络数据
	 */
	@Override
	protected void doWork()
	{
		String resp = null;
		try
		{
			// Cleared first so that an exception later in this run is reported as a failure rather
			// than as a result left from an earlier run.
			mObjectResult = null;
			if (0 == mRequestType)
			{
				// GET
				resp = getAsync(mUrl);
			}
			else if (1 == mRequestType)
			{
				// POST
				PostEntry paramEntry = new PostEntry();
				paramEntry.setCommon(mIsSec, mIsZip);
				
				// 参数
				Entry<String, String> entry = null;
				// post needs a non-null params map. A null map throws here, and the catch below
				// turns that into a failed callback.
				for(Iterator<Entry<String,String>> it=mParams.entrySet().iterator(); it.hasNext();)
				{
					entry = it.next();
					Object okey = entry.getKey();
					Object ovalue = entry.getValue();
					paramEntry.addParam(okey.toString(), ovalue.toString());
				}
				
				// 根节点
				paramEntry.addSvcContValue("", paramEntry.getParam_values().toString());

				// 调用post
				resp = postAsync(mUrl, paramEntry.getKey_values());
			}
			
			doParserResponse(resp);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取完成后，回到UI线程
	 */
	@Override
	protected void completeWork()
	{
		if(mListener == null)
		{
			return;
		}
		
		// 返回给调度者
		if(mObjectResult == null)
		{
			mListener.onResponseFailed(-1, "get response error");
		}
		else
		{
			// mObjectResult is declared as BaseBean, so this call resolves to the
			// onResponseSuccess(Object) overload, not the String or byte[] ones.
			mListener.onResponseSuccess(mObjectResult);
		}
	}

	@Override
	protected void cancelWork()
	{
		
	}
	
	/**
	 * HttpUrl encodes each parameter as a query pair. A malformed URL throws
	 * IllegalArgumentException, which doWork catches.
	 */
	private String getAsync(String url) throws IOException
	{
		// 参数拼到地址后
		HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
		if (mParams != null)
		{
			for (Map.Entry<String, String> entry : mParams.entrySet())
			{
				urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
			}
		}
		Request request = new Request.Builder()
				.url(urlBuilder.build())
				.build();
		// execute() blocks this worker thread until the reply arrives, and the body is read in
		// full whatever the HTTP status is.
		Response response = mOkHttpClient.newCall(request).execute();
		return response.body().string();
	}

	private String postAsync(String url, Map<String, String> params)
			throws IOException 
	{
		Request request = buildPostRequest(url, params);
		Response response = mOkHttpClient.newCall(request).execute();
		return response.body().string();
	}

	private Request buildPostRequest(String url, Map<String, String> params)
	{
		if (params == null) 
		{
			params = new HashMap<>();
		}
		FormBody.Builder builder = new FormBody.Builder();
		for (Map.Entry<String, String> entry : params.entrySet())
		{
			builder.add(entry.getKey().toString(), entry.getValue().toString());
		}
		RequestBody requestBody = builder.build();
		return new Request.Builder()
		.url(url)
		.post(requestBody)
		.build();
	}
	
	//解析JSon 获取给定字段的字符串
	public static String reJSONObjectStr(JSONObject obj, String key)
	{
		try
		{
			// isNull is true for both a missing key and a JSON null, so either gives null; any
			// exception also gives null.
			if (obj == null || obj.isNull(key))
			{
				return null;
			}
			return obj.getString(key);
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	//解析JSon 获取给定字段的boolean值
	public static boolean reJSONObjcetBoolean(JSONObject obj, String key)
	{
		try
		{
			if (obj == null || obj.isNull(key))
			{
				return false;
			}
			return obj.getBoolean(key);
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	//解析JSon 获取给定字段的整型值
	public static int reJSONObjectInt(JSONObject obj, String key)
	{
		try
		{
			if (obj == null || obj.isNull(key))
			{
				return 0;
			}
			// getInt coerces numeric strings, so "Code":"200" gives 200; anything it cannot
			// convert gives 0.
			return obj.getInt(key);
		}
		catch (Exception e)
		{
			return 0;
		}
	}
	
	//解析JSon 获取给定字段的长整型值
	public static long reJSONObjectLong(JSONObject obj, String key)
	{
		try
		{
			if (obj == null || obj.isNull(key))
			{
				return 0;
			}
			return obj.getLong(key);
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	// 解析返回的数据
	private void doParserResponse(String resp) throws Exception
	{
		// An empty body returns without setting a result, so completeWork reports a failure.
		if(Util.isStringEmpty(resp))
		{
			return;
		}
		
		// json
		JSONObject jsonObj = new JSONObject(resp);
		if(jsonObj == null)
		{
			return;
		}

		String msgType = reJSONObjectStr(jsonObj, "MsgType");
		int code = reJSONObjectInt(jsonObj, "Code");
		String message = reJSONObjectStr(jsonObj, "message");
		long currentTime = reJSONObjectLong(jsonObj, "currentTime");
		String isSec = reJSONObjectStr(jsonObj, "IsSec");
		String isZip = reJSONObjectStr(jsonObj, "IsZip");
		
		String content = null;
		// Encrypted payloads are Base64-decoded, decrypted with DES.KEY, gunzipped when IsZip is
		// "1", then read as UTF-8 and URL-decoded. An all-blank result leaves content null.
		if ("1".equals(isSec))
		{
			String sc = jsonObj.getString("");
			if (sc.trim().length() != 0)
			{
				byte[] enSc = Base64.decode(sc);
				byte[] deSc = DES.decrypt(enSc);
				byte[] unZip = null;
				if ("1".equals(isZip))
				{
					unZip = GZipUtil.byteDecompress(deSc);
				}
				else
				{
					unZip = deSc;
				}
				String urldecoder = URLDecoder.decode(new String(unZip, "utf-8"), "utf-8");
				if (new String(urldecoder).trim().length() != 0)
				{
					content = new String(urldecoder);
				}
			}
		}
		else
		{
			content = jsonObj.getString("");
		}

		if(!Util.isStringEmpty(content))
		{
			mObjectResult = (BaseBean) ParserUtils.parseJson(content, mClazzResponse);
		}
		// When content is empty or Gson fails, a blank instance is created. The result class must
		// therefore be a BaseBean subclass with an accessible no-argument constructor; otherwise
		// the cast or newInstance throws and the request is reported as failed.
		if(mObjectResult ==null)
		{
			mObjectResult = (BaseBean) mClazzResponse.newInstance();
		}
		// Code and message from the outer JSON always overwrite any values parsed from the
		// content.
		mObjectResult.setCode(code);
		mObjectResult.setMessage(message);
	}
}
