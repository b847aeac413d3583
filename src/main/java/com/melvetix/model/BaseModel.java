/*
 * Abstract base for models. It is also an HTTP response listener and holds the client, the
 * completion callback and the base URL chosen from the two constants.
 */
package com.melvetix.model;

import com.melvetix.net.IHttpClient;
import com.melvetix.net.MyHttpResponseListener;

public abstract class BaseModel extends MyHttpResponseListener {

    private static final String TAG = "BasePresenter";
    private static final String TEST_URL_BASE = "http://192.168.1.30:8011/sbdep";
    private static final String ZHSH_URL_BASE = "http://app.service.example:8081/sbdep";

    /**
     * A mutable static shared by every model, so changing it redirects all later requests.
     */
    public static String BASE_URL = ZHSH_URL_BASE;
    protected IHttpClient mHttpClient;
    //操作结果回调方式
    protected IModelComplete mComplete;

    /**
     * Does nothing when no completion callback has been set.
     */
    protected void onComplete(boolean isOK){
        if(mComplete != null){
            mComplete.onCompleted(isOK);
        }
    }

}
