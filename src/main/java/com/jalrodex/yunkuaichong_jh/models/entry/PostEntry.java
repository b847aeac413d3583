/*
 * Builds one HTTP request. SvcCont holds quoted business parameters, MSGReq holds the message
 * header and the encoded values, and files holds the uploads. The constructor seeds terminal and,
 * when one is known, the device id, and builds the API string once. setCommon must run before
 * addSvcContValue, because that method reads IsSec and IsZip from MSGReq to decide whether to
 * DES-encrypt and gzip the URL-encoded value before Base64. The getters return the live maps and
 * list, so a sender reads exactly what was added.
 */
package com.jalrodex.yunkuaichong_jh.models.entry;

import android.os.Build;

import com.melvetix.model.Globals;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.service.http.CookieManager;
import com.melvetix.utils.Base64;
import com.jalrodex.yunkuaichong_jh.util.DES;
import com.melvetix.utils.GZipUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.melvetix.utils.UtilLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	private Map<String, String> SvcCont = new HashMap<String, String>();
	private Map<String, String> MSGReq = new HashMap<String, String>();
	private ArrayList<PostFile> files = new ArrayList<PostFile>();
	private String mApiInfo = "";

	public PostEntry() {
		addParam("terminal", "android");
		String deviceId = MyGlobal.getDeviceId();
		if (!Util.isStringEmpty(deviceId))
			addParam("deviceUniqueId", deviceId);
		// The result has the shape "<version>-android-<model>_<release>" and is copied into the
		// API header by setCommon.
		mApiInfo = Globals.getVersionName() + "-android-" + Build.MODEL + "_" + Build.VERSION.RELEASE;
	}

	public void setCommon(int isSec, int isZip) {
		// 加密
		MSGReq.put("IsSec", "" + isSec);
		// 压缩
		MSGReq.put("IsZip", "" + isZip);
		// 事物标识
		MSGReq.put("TransID", CookieManager.getSessionId(MyApplication.getInstance().getApplicationContext()));
		// API接口信息（接口版本-客户端类型-客户端型号-操作系统版本）
		MSGReq.put("API", mApiInfo);
		// API版本
		MSGReq.put("api_ver", Globals.getVersionName());
	}

	public void addParam(String key, String value) {
		// Wraps the value in single quotes, so "abc" is stored as 'abc' and a null value becomes
		// 'null'.
		SvcCont.put(key, "'" + value + "'");
	}

	public void addSvcContValue(String key, String value) {
		try {
			String encoderValue = URLEncoder.encode(value, "utf-8");
			byte[] bt = null;
			boolean dd = false;

			// URL-encoded text is pure ASCII, so the platform default charset gives the same bytes
			// as any ASCII-compatible one.
			bt = encoderValue.getBytes();

			// If setCommon has not run, IsSec is absent and this lookup throws. The catch below
			// prints the exception, and the key is not stored.
			if (MSGReq.get("IsSec").equals("1")) {
				UtilLog.log(">>des加密>>", "des加密");
				bt = DES.encrypt(bt); // des
				dd = true;
			}

			if (MSGReq.get("IsZip").equals("1")) {
				bt = GZipUtil.byteCompress(bt);
				dd = true;
			}
			// Base64 is applied only when encryption or compression turned the bytes binary.
			// Otherwise the URL-encoded text is stored as it is. The steps run encrypt, then gzip,
			// then Base64, so the receiver must undo them in reverse order.
			if (dd) {
				bt = Base64.encode(bt);// Base64编码
				encoderValue = new String(bt);
				UtilLog.log(">DES》》Base64后>", encoderValue);
			}
			MSGReq.put(key, encoderValue);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public void addFile(PostFile file) {
		files.add(file);
	}

	/**
	 * @param fromName
	 *            form name
	 * @param fileName
	 *            file name
	 * @param data
	 *            file data
	 * @param filePath
	 *            file path
	 */
	public void addFile(String fromName, String fileName, byte[] data, String filePath) {
		addFile(fromName, fileName, data, filePath, PostFile.CONTENT_TYPE_DEFALUT);
	}

	/**
	 * @param fromName
	 *            form name
	 * @param fileName
	 *            file name
	 * @param data
	 *            file data
	 * @param filePath
	 *            file path
	 * @param contentType
	 *            type
	 */
	public void addFile(String fromName, String fileName, byte[] data, String filePath, String contentType) {
		PostFile file = new PostFile();
		file.fromName = fromName;
		file.fileName = fileName;
		file.data = data;
		file.filePath = filePath;
		file.contentType = contentType;
		files.add(file);
	}

	public Map<String, String> getParam_values() {
		return SvcCont;
	}

	public Map<String, String> getKey_values() {
		return MSGReq;
	}

	public ArrayList<PostFile> getFiles() {
		return files;
	}

	@Override
	public String toString() {
		return "MSGReq" + MSGReq;
	}

}
