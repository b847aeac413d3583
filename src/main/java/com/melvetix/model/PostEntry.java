/*
 * Builds a request payload from two maps and a file list. SvcCont holds business parameters, with
 * each value wrapped in single quotes. MSGReq holds header fields and encoded values. setCommon
 * must run before addSvcContValue, because that method reads IsSec and IsZip from MSGReq. Without
 * them, the resulting NullPointerException is caught and the value is silently dropped.
 */
package com.melvetix.model;

import android.os.Build;

import com.melvetix.net.CookieManager;
import com.melvetix.utils.Base64;
import com.melvetix.utils.DES;
import com.melvetix.utils.GZipUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostEntry implements Serializable {

    private static final long serialVersionUID = 1L;
    private Map<String, String> SvcCont;
    private Map<String, String> MSGReq;
    private ArrayList<PostFile> files;
    private String mApiInfo = "";

    public PostEntry() {
        SvcCont = new HashMap<String, String>();
        MSGReq = new HashMap<String, String>();
        files = new ArrayList<>();
        addParam("terminal", "android");
        // For example, version "1.2" on model "X" running release "10" gives "1.2-android-X_10".
        mApiInfo = Globals.getVersionName() + "-android-" + Build.MODEL + "_" + Build.VERSION.RELEASE;
    }

    /**
     * Flags are stored as strings, and only the value 1 turns a step on. TransID comes from the
     * session id stored by CookieManager.
     */
    public void setCommon(int isSec, int isZip) {
        MSGReq.put("IsSec", isSec + "");
        MSGReq.put("IsZip", isZip + "");
        MSGReq.put("TransID", CookieManager.getSessionId(Globals.getAppContext()));
        MSGReq.put("API", mApiInfo);
        MSGReq.put("api_ver", Globals.getVersionName());
    }


    /**
     * 功能业务参数
     *
     * @param key
     * @param value
     */
    public void addParam(String key, String value) {
        // For example, addParam("a", "b") stores "'b'", and a null value becomes "'null'".
        SvcCont.put(key, "'" + value + "'");
    }

    public void addSvcContValue(String params_key, String params_value) {
        try {
            // URL-encoding comes first. The steps are then DES when IsSec is 1, gzip when IsZip is
            // 1, and Base64 if either step ran.
            params_value = new String(URLEncoder.encode(params_value, "utf-8"));
            // URLEncoder output is ASCII, so the default charset yields the same bytes as UTF-8.
            byte[] desData = params_value.getBytes();
            boolean isSec = false;
            if (MSGReq.get("IsSec").equals("1")) {
                desData = DES.encrypt(desData);
                isSec = true;
            }
            if (MSGReq.get("IsZip").equals("1")) {
                desData = GZipUtil.byteCompress(desData);
            }

            // without encryption or compression the URL-encoded value is stored as is
            if (isSec || MSGReq.get("IsZip").equals("1")) {
                // Base64 turns the encrypted or compressed binary back into text that can go into
                // the map.
                byte[] baseData = Base64.encode(desData);
                params_value = new String(baseData);
            }
            // The value goes into MSGReq alongside the header fields, so a key such as IsSec would
            // overwrite that header.
            MSGReq.put(params_key, params_value);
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
     * 添加文件
     *
     * @param fromName  字段名
     * @param fileName  文件名
     * @param data      文件数据
     * @param filePath  文件路径（本地文件地址）
     */
    public void addFile(String fromName, String fileName, byte[] data, String filePath) {
        addFile(fromName, fileName, data, filePath, PostFile.CONTENT_TYPE_DEFALUT);
    }

    /**
     * The byte array is stored by reference, not copied.
     */
    public void addFile(String fromName, String fileName, byte[] data, String filePath, String contentType) {
        PostFile postFile = new PostFile();
        postFile.fromName = fromName;
        postFile.fileName = fileName;
        postFile.data = data;
        postFile.filePath = filePath;
        postFile.contentType = contentType;
        files.add(postFile);
    }

    /**
     * Returns the live map, so changes made by the caller alter this entry.
     */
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
        String entry = "";
        entry += "MSGReq" + MSGReq;
        return entry;
    }
}
