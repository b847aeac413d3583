/*
 * Runs one HTTP request on a worker thread and hands the parsed JSON reply to a Handler. A caller
 * builds the task with a Handler, an optional PostEntry body, a request type and an id. It may
 * then add headers, turn cookies off or pick mode 1, and starts the task with the URL as the first
 * parameter. doInBackground sends the request through HttpURLConnection with a hand-built
 * multipart body (doWork), or in mode 1 through an Apache client with a URL-encoded form
 * (doMode1Work). Both catch failures and still return a Response, which onPostExecute stamps with
 * the id and posts as a Message whose arg1 is the request type.
 */
package com.jalrodex.yunkuaichong_jh.service.http;

import android.os.Handler;
import android.os.Message;

import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.entry.PostEntry;
import com.jalrodex.yunkuaichong_jh.models.entry.PostFile;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.http.task.MyAsyncTask;
import com.jalrodex.yunkuaichong_jh.service.http.task.MyThreadPool;
import com.melvetix.utils.UtilLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * @ClassName: JSONTask
 * @Description: 消息任务管理器
 */
public class JSONTask extends MyAsyncTask<String, Void, Response> {

    private final String TAG = "JSONTask: ";
    private Handler handler;
    /**
     * Kept as a field so onCancelled can disconnect a connection that doWork is blocked on.
     */
    private HttpURLConnection conn = null;
    /**
     * Sent back as arg1 of every Message; the value 10000 also stops asString from logging the
     * reply body.
     */
    private int requestType = 0;
    private PostEntry post = null;
    private String uuid = null;
    /**
     * Applied after the default properties in doWork, so an entry with the same name, such as
     * Content-Type, replaces the default.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    private boolean isNeedCookie = true;

    /**
     * 网络访问模式(0:常规模式，1:访问模式1)
     */
    private int reqModel = 0;

    public JSONTask(Handler handler, PostEntry post, int requestType, String uuid) {
        // A new three-thread pool is built only when pool is missing or shut down; otherwise the
        // existing one is reused.
        if (pool == null || pool.THREAD_POOL_EXECUTOR == null || pool.THREAD_POOL_EXECUTOR.isShutdown()) {
            pool = new MyThreadPool(3);
        }
        this.handler = handler;
        this.post = post;
        this.requestType = requestType;
        this.uuid = uuid;
    }

    /**
     * run in a thread pool
     *
     * @param params params[0] is the url
     */
    @Override
    protected Response doInBackground(String... params) {
        // params must hold at least one element, or this read throws before any request is made.
        String url = params[0];
        // Only the value 1 selects the Apache client path; every other value uses doWork. It must
        // be set before the task starts.
        if (reqModel == 1) {
            return doMode1Work(url);
        } else {
            return doWork(url);
        }
    }

    /**
     * run in caller's thread
     */
    @Override
    protected void onPostExecute(Response result) {

        // Both work paths start from a new Response and return it, so result is not null here.
        result.uuid = uuid;

        // Cancellation, a caught failure and code 2001 all arrive as what -100, so the Handler
        // must read exceptionMsg or code on obj to tell them apart.
        if (isCancelled()) {
            UtilLog.log(TAG, "isCancelled == true");
            Message msg = this.handler.obtainMessage(-100, requestType, 0, result);
            this.handler.sendMessage(msg);
        } else if (result.exceptionMsg != null) {
            UtilLog.log(TAG, "NETWORK_ERROR");
            this.handler.sendMessage(this.handler.obtainMessage(-100, requestType, 0, result));
        } else {
            if (result.code == 2001) {
                this.handler.sendMessage(this.handler.obtainMessage(-100, requestType, 0, result));
            } else {
                UtilLog.log(TAG, "status: " + result.code);
                // Any other code becomes the Message what; for example, a reply with code 0
                // arrives as what 0.
                this.handler.sendMessage(this.handler.obtainMessage(result.code, requestType, 0, result));
            }
        }
    }

    public String asString(InputStream is) throws IOException {
        // Reads in 256-byte chunks and checks for cancellation after each read, so a cancelled
        // download stops with an IOException that doWork records in exceptionMsg.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(50120);
        byte[] buffer = new byte[256];
        int bytesRead = -1;
        while ((bytesRead = is.read(buffer)) != -1) {
            if (isCancelled()) {
                throw new IOException("Connection response status not OK:");
            }
            baos.write(buffer, 0, bytesRead);
        }
        baos.flush();

        if (isCancelled()) {
            throw new IOException("Connection response status not OK:");
        } else {
            // The bytes are decoded as UTF-8 whatever charset the server declares.
            String response = baos.toString("UTF-8");
            baos.close();
            if (requestType != 10000) {
                UtilLog.log(TAG, "response: " + response);
            }
            return response;
        }
    }

    /**
     * Writes a multipart body whose fixed boundary "*****" must match the Content-Type set in
     * doWork. Entries with null values are skipped, and the stream is closed at the end.
     */
    public static void post(HttpURLConnection conn, PostEntry entity) throws IOException {
        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

        for (Map.Entry<String, String> entry : entity.getKey_values().entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            dos.writeBytes("--" + "*****" + "\r\n");// 上传分割线
            dos.writeBytes("Content-Disposition: form-data; " + "name=\"" + entry.getKey() + "\"" + "\r\n" + "\r\n");
            dos.write(entry.getValue().getBytes("utf-8"));
            dos.writeBytes("\r\n");// 每个尾部都要当行输出一个/r/n
        }

        ArrayList<PostFile> files = entity.getFiles();
        for (int i = 0; i < files.size(); i++) {
            PostFile postFile = files.get(i);
            // File parts carry no name or filename. A PostFile that has both data and filePath
            // produces two parts.
            if (postFile.data != null) {
                dos.writeBytes("--" + "*****" + "\r\n");// 上传分割线
                dos.writeBytes("Content-Disposition: form-data;" + "\r\n");
                dos.writeBytes("\r\n");
                dos.write(postFile.data, 0, postFile.data.length);
                dos.writeBytes("\r\n");
            }

            if (postFile.filePath != null) {
                File file = new File(postFile.filePath);

                // A missing file aborts the whole upload; doWork records the IOException.
                if (!file.exists()) {
                    throw new IOException("Upload file is not exists");
                }

                dos.writeBytes("--" + "*****" + "\r\n");// 上传分割线
                dos.writeBytes("Content-Disposition: form-data;" + "\r\n");
                dos.writeBytes("Content-Type: application/octet-stream; charset=utf-8" + "\r\n");
                dos.writeBytes("\r\n");

                FileInputStream fis = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, count);
                }
                fis.close();
                dos.writeBytes("\r\n");
            }
        }

        // The closing boundary "--*****--" ends the body; it is written even when no parts were
        // written.
        dos.writeBytes("--" + "*****" + "--" + "\r\n");
        dos.flush();
        dos.close();
    }

    /**
     * Exceptions are swallowed so the call can sit in a finally block without replacing the real
     * result.
     */
    public static void clearNet(InputStream is, HttpURLConnection conn) {
        try {
            if (is != null) {
                is.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 增加一个http连接的属性
     *
     * @param name
     * @param value
     */
    public void addHeader(String name, String value) {
        this.headers.put(name, value);
    }

    /**
     * 设置是否需要Cookie处理
     *
     * @param isNeedCookie
     */
    public void setNeedCookie(boolean isNeedCookie) {
        this.isNeedCookie = isNeedCookie;
    }

    @Override
    public void onCancelled() {
        try {
            super.cancel(true);
            // conn stays null until doWork opens it, so an early cancel throws here; the empty
            // catch absorbs that.
            conn.disconnect();
        } catch (Exception e) {
        }
    }

    public int getReqModel() {
        return reqModel;
    }

    public void setReqModel(int reqModel) {
        this.reqModel = reqModel;
    }

    /**
     * 访问网络处理过程
     */
    private Response doWork(String url) {
        InputStream is = null;
        Response response = new Response();
        String str = null;

        try {
            // 如果是wap用户，则添加X-Online-Host用于标示服务器域名
            String host = null;
            if (MyApplication.getInstance().isCmwap) {
                host = url.substring(7);
                int index = host.indexOf("/");
                url = "http://" + "10.0.0.172:80" + host.substring(index, host.length());
                host = host.substring(0, index);
            }

            URL myurl = new URL(url);
            UtilLog.log(TAG, "Url: " + url);

            conn = (HttpURLConnection) myurl.openConnection();

            if (MyApplication.getInstance().isCmwap) {
                conn.setRequestProperty("X-Online-Host", host);
            }

            // Connect and read timeouts are set separately here, while doMode1Work uses timeOut
            // for both.
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(readOut);
            conn.setUseCaches(false);

            // A non-null post makes this a multipart POST; otherwise a plain GET is sent with no
            // body.
            if (post != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setInstanceFollowRedirects(true);
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");
            } else {
                conn.setRequestMethod("GET");
            }

            // 对属性进行设置
            if (headers.size() > 0) {
                List<Map.Entry<String, String>> listItems = new ArrayList<Map.Entry<String, String>>(headers.entrySet());
                for (int i = 0; i < listItems.size(); i++) {
                    Map.Entry<String, String> entry = listItems.get(i);
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // Cookies are attached before anything is sent and stored only after the response code
            // has been read.
            if (isNeedCookie) {
                CookieManager.setCookie(conn, MyApplication.getInstance().getApplicationContext());
            }

            // The body must be written before getResponseCode, because the request is sent once
            // the reply is read.
            if (post != null) {
                post(conn, post);
            }

            conn.connect();

            int code = conn.getResponseCode();

            if (isNeedCookie) {
                CookieManager.getCookie(conn, MyApplication.getInstance().getApplicationContext());
            }
            UtilLog.log(TAG, "responseCode: " + code);
            // Only 200 is parsed. Any other status is thrown and recorded, for example
            // "IOException: Connection response status not OK:404".
            if (code == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                str = asString(is);
                // A body that is not a JSON object throws here and lands in the Exception branch.
                JSONObject jObject = new JSONObject(str);
                response = new Response(jObject);
            } else {
                throw new IOException("Connection response status not OK:" + code);
            }

        } catch (InterruptedIOException e) {

            // This catch must come before IOException because it is a subclass; socket timeouts
            // end up here.
            UtilLog.log(TAG, "InterruptedIOException: " + e.getMessage());
            response.exceptionMsg = "InterruptedIOException: " + e.getMessage();

        } catch (IOException e) {

            UtilLog.log(TAG, "IOException: " + e.getLocalizedMessage() + "--" + e.getMessage());
            response.exceptionMsg = "IOException: " + e.getMessage();

        } catch (Exception e) {

            UtilLog.log(TAG, "Exception: " + e.getMessage());
            response.exceptionMsg = "Exception: " + e.getMessage();

        } catch (Error e) {

            UtilLog.log(TAG, "Error: " + e.getMessage());
            response.exceptionMsg = "Error: " + e.getMessage();

        } finally {
            // Runs on every path, so the stream and the connection are released even after a
            // failure.
            clearNet(is, conn);
        }
        return response;
    }

    /**
     * 访问网络模式1处理过程
     */
    private Response doMode1Work(String url) {
        // Stays the blank Response unless a 200 reply is parsed, so a non-200 status returns it
        // with no code data and no exceptionMsg.
        Response response = new Response();
        String result = null;
        // 请求超时
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
        // 读取超时
        HttpConnectionParams.setSoTimeout(httpParams, timeOut);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        HttpPost httpPost = new HttpPost(url);

        List<NameValuePair> parameters = new ArrayList<>();

        // post must be non-null here, since this loop runs before any try block; null values are
        // left out of the form.
        for (Map.Entry<String, String> entry : this.post.getKey_values().entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            parameters.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }

        try {
            // A failure here is only printed, and the request then goes out with no body.
            httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {

            HttpResponse mResponse = httpClient.execute(httpPost);

            if (mResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // EntityUtils decodes using the charset the entity declares, unlike the forced
                // UTF-8 in asString.
                result = EntityUtils.toString(mResponse.getEntity());

                JSONObject jObject = new JSONObject(result);

                response = new Response(jObject);
            }

        } catch (InterruptedIOException e) {

            UtilLog.log(TAG, "InterruptedIOException: " + e.getMessage());
            response.exceptionMsg = "InterruptedIOException: " + e.getMessage();

        } catch (IOException e) {

            UtilLog.log(TAG, "IOException: " + e.getLocalizedMessage() + "--" + e.getMessage());
            response.exceptionMsg = "IOException: " + e.getMessage();

        } catch (Exception e) {
            // Exceptions such as a JSON parse failure are only printed, so the returned Response
            // has no exceptionMsg for them.
            e.printStackTrace();
        } catch (Error e) {

            UtilLog.log(TAG, "Error: " + e.getMessage());
            response.exceptionMsg = "Error: " + e.getMessage();

        } finally {
            // A new client is built for each call, so it is aborted and shut down here to free its
            // connections.
            httpPost.abort();

            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        return response;
    }
}
