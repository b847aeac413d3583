/*
 * Keeps the JSESSIONID and rememberMe cookies across HttpURLConnection requests by storing them in
 * the private SharedPreferences file "CookieManager". Call setCookie before the connection opens:
 * it builds the request's cookie header from the stored values. Call getCookie after the response
 * arrives: it reads the Set-Cookie header values and saves any new ones, so the next setCookie
 * sends them back. The private setters and public getters are the only code that touches the two
 * stored keys.
 */
package com.melvetix.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class CookieManager
{
	public static void setCookie(HttpURLConnection con, Context context)
	{
		StringBuffer cookieValue = new StringBuffer();
		String sessionId = getSessionId(context);
		String remeberMe = getRememberMe(context);

		if (sessionId != null)
		{
			cookieValue.append("JSESSIONID=");
			cookieValue.append(getSessionId(context));
			if (remeberMe != null)
			{
				cookieValue.append(";rememberMe=");
				cookieValue.append(remeberMe);
			}
		}
		else if (remeberMe != null)
		{
			cookieValue.append("rememberMe=");
			cookieValue.append(remeberMe);
		}
		// setRequestProperty throws IllegalStateException if the connection is already connected,
		// so this must run before connect or getInputStream.
		con.setRequestProperty("cookie", cookieValue.toString());
	}

	public static void getCookie(HttpURLConnection con, Context context)
	{
		Map<String, List<String>> map = con.getHeaderFields();
		if (map == null || map.size() <= 0)
		{
			return;
		}
		Log.e(">>>>>getCookie>>>>>", map.keySet().toString());
		List<String> cookieValues = null;
		ArrayList<Entry<String, List<String>>> entries = new ArrayList<Map.Entry<String, List<String>>>(
				map.entrySet());

		for (int i = 0; i < entries.size(); i++)
		{
			Entry<String, List<String>> item = entries.get(i);
			// HttpURLConnection reports the status line under a null key, so null keys are
			// skipped. Keys are lowercased because the case of header names varies, and only the
			// first matching entry is used.
			if (item != null && item.getKey() != null)
			{
				String key = entries.get(i).getKey().toLowerCase();
				if (key.equals("set-cookie"))
				{
					cookieValues = entries.get(i).getValue();
					break;
				}
			}
		}

		// 提取cookie中的sessionId
		if (cookieValues == null || cookieValues.size() <= 0)
		{
			return;
		}
		int count = cookieValues.size();

		String cookieValue = null;

		for (int i = 0; i < count; i++)
		{
			cookieValue = cookieValues.get(i);

			// Only the first segment of each cookie is kept, split at its first '=':
			// "JSESSIONID=ab=c; Path=/" stores "ab=c". A cookie that contains both names is stored
			// as the session id.
			if (cookieValue.indexOf("JSESSIONID") != -1)
			{
				setSessionId(
						cookieValue.split(";")[0].split("=", 2)[1], context);
			}
			else if (cookieValue.indexOf("rememberMe") != -1)
			{
				setRememberMe(
						cookieValue.split(";")[0].split("=", 2)[1], context);
			}
		}
	}

	// 保存SessionID
	private static void setSessionId(String sessionId, Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("CookieManager",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("sessionId", sessionId).commit();
	}

	// 读取SessionID
	public static String getSessionId(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("CookieManager",
				Context.MODE_PRIVATE);
		return sp.getString("sessionId", "");
	}
	
	// 保存RememberMe
	private static void setRememberMe(String rememberMe, Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("CookieManager",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("rememberMe", rememberMe).commit();
	}

	// 读取RememberMe
	public static String getRememberMe(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("CookieManager",
				Context.MODE_PRIVATE);
		return sp.getString("rememberMe", null);
	}
}
