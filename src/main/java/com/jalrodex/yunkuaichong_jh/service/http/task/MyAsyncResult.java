package com.jalrodex.yunkuaichong_jh.service.http.task;

import android.os.Message;

/**
 * 异步消息请求传递数据类.<br/>
 */
public class MyAsyncResult {
    /** 请求结果对象 */
    public Object result;

    /** 请求异常对象 */
    public Throwable exception;

    /** 异步请求时的用户唯一标识对象 */
    public Object userObj;

    /**
     * 根据 message 的消息内容来来初始AsyncResult对象，并把 AsyncResult 对象存放到 message 中.<br>
     * 
     * @param message
     *            消息
     * @param result
     *            请求返回结果
     * @param exception
     *            请求异常对象
     * @return AsyncResult 消息数据传递对象
     */
    public static MyAsyncResult forMessage(Message message, Object result, Throwable exception) {
        // The message's existing obj becomes userObj, so the caller's tag is kept when obj is
        // replaced.
        MyAsyncResult ret = new MyAsyncResult(message.obj, result, exception);

        // Replaces obj in place. Calling forMessage twice on one message wraps the earlier wrapper
        // as userObj.
        message.obj = ret;

        return ret;
    }

    /**
     * 根据 message 的消息内容来来初始AsyncResult对象，并把 AsyncResult 对象存放到 message 中.<br>
     * 
     * @param message
     *            消息
     * @return AsyncResult 消息数据传递对象
     */
    public static MyAsyncResult forMessage(Message message) {
        // Same wrapping with a null result and exception, for messages that only carry the user
        // object.
        MyAsyncResult ret = new MyAsyncResult(message.obj, null, null);

        message.obj = ret;

        return ret;
    }

    /**
     * 初始化 AsyncResult 消息数据传递类.<br/>
     * 
     * @param userObj
     *            异步请求时的用户唯一标识对象
     * @param result
     *            请求返回对象
     * @param exception
     *            请求异常对象
     */
    public MyAsyncResult(Object userObj, Object result, Throwable exception) {
        this.userObj = userObj;
        this.result = result;
        this.exception = exception;
    }
}
