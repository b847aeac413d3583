/*
 * Reads and writes typed values in one private SharedPreferences file named after the app's
 * package. Every method opens that file through getSharedName, and each save calls commit, which
 * writes synchronously before returning. Objects are stored as text: they are Java-serialized and
 * then Base64-encoded, and readObject reverses the two steps. Failed object reads return null
 * instead of throwing.
 */
package com.melvetix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 配置数据读写工具类
 */
public class PreferencesUtil 
{
    private static final String TAG = "PreferencesUtil";
    
	private static String sSharedName;
	
	/**
	 * The name is derived once and cached for the process: "com.example.app" becomes
	 * "COM_EXAMPLE_APP". Contexts passed on later calls are not used for the name.
	 */
	private static String getSharedName(Context context)
	{
		if (sSharedName == null)
		{
			sSharedName = context.getPackageName().replace(".", "_");
			sSharedName = sSharedName.toUpperCase();
		}
		return sSharedName;
	}

	public static void saveString(Context context, String key, String value)
	{
		SharedPreferences sp = context.getSharedPreferences(getSharedName(context),
				context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String readString(Context context, String key,
			String defaultVal)
	{
		SharedPreferences sp = context.getSharedPreferences(getSharedName(context),
				context.MODE_PRIVATE);
		return sp.getString(key, defaultVal);
	}
	
	public static void saveBoolean(Context context, String key, Boolean value)
	{
		SharedPreferences sp = context.getSharedPreferences(getSharedName(context),
				context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean readBoolean(Context context, String key,
			Boolean defaultVal)
	{
		SharedPreferences sp = context.getSharedPreferences(getSharedName(context),
				context.MODE_PRIVATE);
		return sp.getBoolean(key, defaultVal);
	}
	
	public static void saveInt(Context context, String key,
			int value)
	{
		SharedPreferences sp = context.getSharedPreferences(getSharedName(context),
				context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt(key, value);
		edit.commit();        
	}

	public static int readInt(Context context, String key,
			int defaultVal)
	{
		SharedPreferences sp = context.getSharedPreferences(getSharedName(context),
				context.MODE_PRIVATE);
		return sp.getInt(key, defaultVal);
	}
	
	public static void saveObject(Context context, String key, Object keyValue)
	{
		SharedPreferences sharedPreference = context.getSharedPreferences(
				getSharedName(context), Context.MODE_PRIVATE);
		Editor editor = sharedPreference.edit();
		if(editor == null)
		{
		    return;
		}
		
		// A null value is stored as an empty string, which is the same value readObject gets for a
		// missing key.
		if (keyValue == null)
		{
			editor.putString(key, "");
			editor.commit();
		}
		else
		{
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream;
			try 
			{
				objectOutputStream = new ObjectOutputStream(arrayOutputStream);
				// keyValue and everything it references must be Serializable. Otherwise
				// NotSerializableException, an IOException, is caught below and nothing is
				// written.
				objectOutputStream.writeObject(keyValue);
				String string64 = new String(
						Base64.encode(arrayOutputStream.toByteArray()));
				editor.putString(key, string64);
				editor.commit();
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static Object readObject(Context context, String key) 
	{
        SharedPreferences sharedPreference = context.getSharedPreferences(
                getSharedName(context), Context.MODE_PRIVATE);
        String byteStr = sharedPreference.getString(key, "");

        // A missing key reads as an empty string, as does a stored null; Util.isStringEmpty
        // decides whether the method returns null here.
        if (Util.isStringEmpty(byteStr)) 
        {
            return null;
        }

        byte[] bytes =Base64.decode(byteStr.getBytes());
        ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(bytes);
        
        try
        {
        	// Any failure, whether corrupt data, a class that is not on the classpath or another
        	// Throwable, gives null instead of an exception.
        	ObjectInputStream objectInputStream = new ObjectInputStream(arrayInputStream);
            Object object = null;
            try
            {
                object = objectInputStream.readObject();
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            return object;
        } 
        catch (StreamCorruptedException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Throwable e)
        {
        }
        return null;
    }
}
