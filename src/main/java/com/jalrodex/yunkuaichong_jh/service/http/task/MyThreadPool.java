/*
 * Builds one ThreadPoolExecutor per instance from a caller-given core size. MyAsyncTask.execute
 * submits to it, and shutdown lets queued work finish but refuses new tasks.
 */
package com.jalrodex.yunkuaichong_jh.service.http.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MyThreadPool {
    private final int MAXIMUM_POOL_SIZE = 128;
    private final int KEEP_ALIVE = 1;
    private final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            // The counter belongs to each instance, so every pool names its threads from #1.
            return new Thread(r, "MyAsyncTask #" + mCount.getAndIncrement());
        }
    };
    /**
     * At most 10 tasks wait here. Threads above the core count start only once it is full, and
     * with 128 threads busy and the queue full the executor rejects the task.
     */
    private BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(10);

    /**
     * 自定义线程池，允许当前工程内选择启动多个不同的线程池.
     */
    public ThreadPoolExecutor THREAD_POOL_EXECUTOR = null;

    /**
     * 初始化新的线程池.<br/>
     * 
     * @param corePoolSize
     *            核心线程数量
     */
    public MyThreadPool(int corePoolSize) {
        // Throws IllegalArgumentException when corePoolSize is negative or above 128. Idle threads
        // beyond the core exit after one second.
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(corePoolSize, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
                sPoolWorkQueue, sThreadFactory);
    }

    /**
     * 关闭线程池.<br/>
     * 
     * @return 无返回值
     */
    public void shutdown() {
        if (THREAD_POOL_EXECUTOR != null) {
            THREAD_POOL_EXECUTOR.shutdown();
        }
    }

}
