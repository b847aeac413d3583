/*
 * Converts strings to numbers; input that Util.isStringEmpty calls empty gives zero.
 */
package com.melvetix.utils;

public class TypeConvert 
{
	private static final String TAG = "TypeConvert";
	public static int toInt(String str)
	{
		int i = 0;
		
		if(Util.isStringEmpty(str))
		{
			return 0;
		}
		
		try
		{
			i = Double.valueOf(str).intValue();
		}
		catch(Exception e)
		{
			i = 0;
		}
		
		return i;
	}
	
	public static String toStr(int iData)
	{
	    return String.valueOf(iData);
	}
	
	public static double toDouble(String str)
	{
		double i = 0.0;
		
		if(Util.isStringEmpty(str))
		{
			return i;
		}
		
		i = Double.valueOf(str);
		
		return i;
	}
	
	public static float toFloat(String str)
	{
		float i = 0.0f;
		
		if(Util.isStringEmpty(str))
		{
			return i;
		}
		
		i = Float.valueOf(str);
		
		return i;
	}	
}
