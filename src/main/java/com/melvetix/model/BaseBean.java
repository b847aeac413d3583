/*
 * Serializable holder of the result code and message that a reply carries, read and written only
 * through plain getters and setters.
 */
package com.melvetix.model;

import java.io.Serializable;

/**
 * 所有接口返回数据的基类: 服务器的结果码(Code)和提示信息(message),
 * 由 MyOkHttpClient 解析完成后填入.
 */
public class BaseBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** 结果码, 100 为成功 */
	private int code;
	/** 服务器返回的提示信息 */
	private String message;

	public int getCode()
	{
		return code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}
}
