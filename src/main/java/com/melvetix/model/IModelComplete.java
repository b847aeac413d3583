/*
 * Callback a model calls once when an operation finishes, passing whether it succeeded.
 */
package com.melvetix.model;

public interface IModelComplete {
    /**
     * 操作执行完成调用
     * @param isOK 成功true,失败false
     */
    void onCompleted(boolean isOK);
}
