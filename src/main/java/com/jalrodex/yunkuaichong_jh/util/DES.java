package com.jalrodex.yunkuaichong_jh.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 采用des加密方式
 *
 */
public class DES {
    /**
     * INFO: 加密; Function: 加密
     *
     * @param data data
     * @return byte[]
     * @throws Exception Exception
     */
    public static byte[] encrypt(byte[] data) throws Exception {
        DESKeySpec desKey = new DESKeySpec(com.melvetix.utils.DES.KEY.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKey);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        return cipher.doFinal(data);
    }

    /**
     * INFO: 解密; Function: 解密
     *
     * @param data data
     * @return byte[]
     * @throws Exception Exception
     */
    public static byte[] decrypt(byte[] data) throws Exception {
        DESKeySpec desKey = new DESKeySpec(com.melvetix.utils.DES.KEY.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKey);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, securekey);
        return cipher.doFinal(data);
    }
}
