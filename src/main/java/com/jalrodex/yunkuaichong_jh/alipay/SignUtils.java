/*
 * Turns a Base64 PKCS8 RSA private key into a PrivateKey, signs the UTF-8 bytes of the content
 * with SHA1WithRSA and returns the signature as Base64. Every failure ends in a null return.
 */
package com.jalrodex.yunkuaichong_jh.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单签名：用 PKCS8 格式、Base64 编码的 RSA 私钥对订单信息做 SHA1withRSA 签名。
 */
public class SignUtils {
	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * @param content    待签名订单信息
	 * @param privateKey Base64 编码的 PKCS8 私钥
	 * @return Base64 编码的签名；私钥为空或无效、签名出错时为null
	 */
	public static String sign(String content, String privateKey) {
		// A null content or key returns null before any parsing is done.
		if (content == null || privateKey == null) {
			return null;
		}
		try {
			// The MIME decoder skips line breaks and other characters outside the Base64 alphabet,
			// so a key pasted with wrapped lines still decodes.
			byte[] keyBytes = java.util.Base64.getMimeDecoder().decode(privateKey);
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
			PrivateKey priKey = KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec);

			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			// The signature covers the UTF-8 bytes, so whoever checks it must encode the content
			// the same way.
			signature.update(content.getBytes(DEFAULT_CHARSET));
			return java.util.Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			// Bad Base64, a key that is not PKCS8 RSA, or a missing algorithm all land here: the
			// stack trace is printed and null is returned, so callers must check for null.
			e.printStackTrace();
		}
		return null;
	}
}
