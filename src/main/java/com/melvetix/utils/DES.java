package com.melvetix.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DES 
{
	/** The key shared with the backend: a setting, given by the host before the first request. */
	public static String KEY = "";

	public static byte[] encrypt(byte[] src) throws Exception 
	{
       /*从原始密匙数据创建DESKeySpec对象*/
       DESKeySpec dks = new DESKeySpec(KEY.getBytes());
     
       /*创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象*/
       SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
       SecretKey key = keyFactory.generateSecret(dks);
      
       /*Cipher对象实际完成加密操作*/
       Cipher cipher = Cipher.getInstance("DES");
      
       /*用密匙初始化Cipher对象*/
       cipher.init(Cipher.ENCRYPT_MODE, key);
 
       /*现在，获取数据并加密*/
       /*正式执行加密操作*/
      
       return cipher.doFinal(src);

	}
	
	public static byte[] decrypt(byte[] src) throws Exception 
	{
       /*从原始密匙数据创建一DESKeySpec对象*/
       DESKeySpec dks = new DESKeySpec(KEY.getBytes());
     
       /*创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象*/
       SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
       SecretKey key = keyFactory.generateSecret(dks);
      
       /*Cipher对象实际完成解密操作*/
       Cipher cipher = Cipher.getInstance("DES");
      
       /*用密匙初始化Cipher对象*/
       cipher.init(Cipher.DECRYPT_MODE, key);
 
       /*现在，获取数据并解密*/
       /*正式执行解密操作*/
      
       return cipher.doFinal(src);

	}
}
