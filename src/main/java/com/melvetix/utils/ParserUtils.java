/*
 * Wraps Gson: parseJson builds a new Gson on each call and is synchronized on the class. It
 * returns null on any exception and logs only the exception's class name. The unchecked cast to T
 * can still fail in the caller.
 */
package com.melvetix.utils;

import android.util.Log;

import com.google.gson.Gson;

/**
 * Json解析
 */
public class ParserUtils
{
    private static final String TAG = "ParserUtils";

    /**
     * 解析Json
     * 
     * @param json 字符串
     * @param classOfT 指定类型
     * @return 对象
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T parseJson(String json, Class<?> classOfT)
    {
        T object = null;

        try
        {
            Gson gson = new Gson();
            object = (T) gson.fromJson(json, classOfT);
        }
        catch (Exception je)
        {
            Log.d(TAG, je.getClass().getName());
            return null;
        }
        return object;
    }
}
