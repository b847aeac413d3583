/*
 * Null-tolerant wrappers over java.util.Base64: encode uses the basic encoder, which adds no line
 * breaks, and both decode methods use the MIME decoder, which skips characters outside the
 * alphabet.
 */
package com.melvetix.utils;

/**
 * Base64 编解码(标准字母表, 编码不换行; 解码时忽略换行等非 Base64 字符).
 */
public class Base64
{
	public static byte[] encode(byte[] data)
	{
		if (data == null)
		{
			return null;
		}
		return java.util.Base64.getEncoder().encode(data);
	}

	public static byte[] decode(byte[] data)
	{
		if (data == null)
		{
			return null;
		}
		return java.util.Base64.getMimeDecoder().decode(data);
	}

	public static byte[] decode(String data)
	{
		if (data == null)
		{
			return null;
		}
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
