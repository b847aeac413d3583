/*
 * Keeps the server's session cookie and rememberMe cookie between requests by storing them in a
 * private SharedPreferences file named "CookieManager". getCookie reads the Set-Cookie headers of
 * a finished response and saves the two values. setCookie later builds a cookie request header
 * from whatever is stored, so a response must pass through getCookie before its cookies can be
 * sent back. Both values sit under the keys sessionId and rememberMe and read back as null when
 * absent.
 */
package com.jalrodex.yunkuaichong_jh.service.http;

import android.content.Context;
import android.util.Log;

import com.melvetix.utils.UtilLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CookieManager {

  /**
   * 将cookie从持久到数据中取出，设置到connection中
   * @param connection 要设置的网络链接
   * @param context 用于请求网络的Activity
   */
  public static void setCookie(HttpURLConnection connection,
      Context context) {

    // Builds the header from the stored values: with both it is "JSESSIONID=a;rememberMe=b", with
    // only one it is just that pair, and with neither it is an empty string, which is still set on
    // the connection.
    StringBuffer sb = new StringBuffer();
    String session=getSessionId(context);
    String remem=getRememberMe(context);

    if(session!=null){
      sb.append("JSESSIONID=").append(getSessionId(context));
      if(remem!=null){
        sb.append(";").append("rememberMe=").append(remem);
      }
    }else{
      if(remem!=null){
        sb.append("rememberMe=").append(remem);
      }
    }

    // This has to run before the connection connects, because request properties cannot be changed
    // once it is connected.
    connection.setRequestProperty("cookie", sb.toString());
    UtilLog.log("CookieManager", "setCookie: "+sb.toString());
  }

  /**
   * 解析cookie并存入到SharedPreferences中
   * @param connection 请求网络的链接
   * @param context 当前的Activity
   */
  public static void getCookie(HttpURLConnection connection,
      Context context) {
    Map<String, List<String>> map = connection.getHeaderFields();
    if (map != null && map.size() > 0) {
        Log.e(">>>>>getCookie>>>>>", map.toString());
        List<String> cookie = null;
        // Header names are matched case-insensitively by scanning the entries, and only the first
        // entry named set-cookie is used. The null key that holds the status line is skipped, and
        // the chosen list holds one string per Set-Cookie header.
        List<Map.Entry<String,List<String>>> rootMap = new ArrayList<Map.Entry<String,List<String>>>(map.entrySet());
        for (int i=0;i<rootMap.size();i++) {
            if (rootMap.get(i) != null && rootMap.get(i).getKey() != null
                && rootMap.get(i).getKey().toLowerCase().equals("set-cookie")) {
                cookie = rootMap.get(i).getValue();
                break;
            }
        }

        if (cookie != null && cookie.size() > 0) {
            int size = cookie.size();
            for(int i=0;i<size;i++){
              String coo=cookie.get(i);
              // A string counts as the session cookie when "JSESSIONID" appears anywhere in it,
              // and that test runs before the rememberMe test. A later matching header overwrites
              // the value stored for an earlier one.
              if(coo.indexOf("JSESSIONID")!=-1){
                // Only the first "name=value" pair before ';' is kept, and all after its first
                // '=' ('=' in the value too). An empty value is kept as an empty string; a cookie with no '=' throws
                // ArrayIndexOutOfBoundsException.
                String sessionId=coo.split(";")[0].split("=", 2)[1];
                setSessionId(sessionId,context);
                UtilLog.log("CookieManager", "getCookie-session:  "+sessionId);
              }else if(coo.indexOf("rememberMe")!=-1){
                // rememberMe is parsed the same way as the session cookie above.
                String rememberMe=coo.split(";")[0].split("=", 2)[1];
                setRememberMe(rememberMe, context);
                UtilLog.log("CookieManager", "getCookie-rememberMe:  "+rememberMe);
              }
            }
        }
    }
  }

  @SuppressWarnings("deprecation")
  private static void setSessionId(String sessionId,Context context){
    // commit writes synchronously, so the value is already stored when getCookie moves on to the
    // next header.
    context.getSharedPreferences("CookieManager",
        Context.MODE_PRIVATE).edit().putString("sessionId", sessionId).commit();
  }

  @SuppressWarnings("deprecation")
  public static String getSessionId(Context context){
    return context.getSharedPreferences("CookieManager",
        Context.MODE_PRIVATE).getString("sessionId", null);
  }

  @SuppressWarnings("deprecation")
  private static void setRememberMe(String rememberMe,Context context){
    context.getSharedPreferences("CookieManager",
        Context.MODE_PRIVATE).edit().putString("rememberMe", rememberMe).commit();
  }

  @SuppressWarnings("deprecation")
  public static String getRememberMe(Context context){
    return context.getSharedPreferences("CookieManager",
        Context.MODE_PRIVATE).getString("rememberMe", null);
  }
}
