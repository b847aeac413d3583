package com.jalrodex.yunkuaichong_jh.service.http.task;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.melvetix.utils.UtilLog;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 自定义异步任务类.
 */
public abstract class MyAsyncTask<Params, Progress, Result> {
    /** 日志标识 */
    private static final String LOG_TAG = "ZyyAsyncTask";

    /** 线程池 */
    public static MyThreadPool pool;

    /**
     * 异步任务状态(<br>
     * PENDING:当前任务尚未执行;<br>
     * RUNNING:当前任务正在执行;<br>
     * FINISHED:当前任务已经执行完毕<br>
     * ).<br/>
     */
    public enum Status {
        PENDING, RUNNING, FINISHED,
    }

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that first loads this
     * class. onPostExecute, onCancelled and onProgressUpdate all run on that thread.
     */
    private final static InternalHandler sHandler = new InternalHandler();

    /** 任务主要操作类 */
    private final WorkerRunnable<Params, Result> mWorker;

    /** 异步执行 {@link #mWorker} 操作 */
    private final FutureTask<Result> mFuture;

    /** 任务状态标识符 */
    private volatile Status mStatus = Status.PENDING;

    /** 任务取消标识符 */
    private final AtomicBoolean mCancelled = new AtomicBoolean();

    /** 任务执行标识符 */
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    /**
     * Milliseconds that done() passes to get() before falling back to a null result.
     */
    public int timeOut = 60000;
    public int readOut = 60000;

    /** 任务结果通知消息值 */
    private static final int MESSAGE_POST_RESULT = 0x1;

    /** 任务执行中状态通知消息值 */
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    /**
     * 初始化类，最好在启动时调用.<br/>
     * 
     * @return 无返回值
     */
    public static void init() {
        // Only touches sHandler to force class loading. Call it on the main thread so the handler
        // binds to the main looper.
        sHandler.getLooper();
    }

    /**
     * 关闭线程池.<br/>
     * 
     * @return 无返回值
     */
    public static void shutdown() {
        if (pool != null) {
            pool.shutdown();
        }
    }

    /**
     * 如果任务尚未被执行，则直接投递结果.
     * 
     * @param result
     *            请求返回的结果
     * @return 无返回值
     */
    private void postResultIfNotInvoked(Result result) {
        // Once call() has started it posts its own result, so this posts only for a task that
        // never ran. That keeps to at most one result message per run.
        final boolean wasTaskInvoked = mTaskInvoked.get();

        if (!wasTaskInvoked) {
            postResult(result);
        }
    }

    /**
     * 把任务结果对象投递到消息队列中.<br/>
     * 
     * @param result
     *            请求返回的结果
     * @return 返回执行的结果值
     */
    private Result postResult(Result result) {
        // The task travels with its result so the single static handler can call finish() on the
        // right instance.
        @SuppressWarnings("unchecked")
        Message message = sHandler.obtainMessage(MESSAGE_POST_RESULT, new MyAsyncTask.AsyncTaskResult<Result>(this, result));

        message.sendToTarget();

        return result;
    }

    /**
     * 获得异步任务执行状态.<br/>
     * 
     * @return 异步任务状态
     */
    public final Status getStatus() {
        return mStatus;
    }

    /**
     * 任务被取消后在 UI 线程上调用，默认调用 {@link #onCancelled()}.
     * 
     * @param result
     *            请求返回结果
     * @return 无返回值
     */
    protected void onCancelled(Result result) {
        onCancelled();
    }

    /**
     * 任务被取消后在 UI 线程上调用.
     * 
     * @return 无返回值
     */
    protected void onCancelled() {

    }

    /**
     * 判断异步任务是否被取消，如果是，则返回 true.<br/>
     * 
     * @return 如果任务被取消，则返回 true,否则返回 false
     */
    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * 尝试取消此任务的执行.<br>
     * 
     * @param mayInterruptIfRunning
     *            为 true 时中断正在执行此任务的线程
     * @return 如果任务取消，则返回 true,否则返回 false
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Set before cancelling the future, so finish() on the handler thread sees it and calls
        // onCancelled instead of onPostExecute.
        mCancelled.set(true);

        return mFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * 使用默认线程池 {@link MyThreadPool#THREAD_POOL_EXECUTOR} 执行异步任务
     * 
     * @param params
     *            参数
     * @return 当前任务
     */
    public final MyAsyncTask<Params, Progress, Result> execute(Params... params) {
        // pool must be assigned before the first execute, because its executor is read through
        // that instance.
        return executeOnExecutor(pool.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * 使用指定的线程池异步执行当前的任务.
     * 
     * @param exec
     *            线程池
     * @param params
     *            传递的参数
     * @return 当前任务
     */
    public final MyAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // 判断是否可被执行
        if (mStatus != Status.PENDING) {
            // A task runs at most once. Both RUNNING and FINISHED reject a second execute.
            switch (mStatus) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task:" + " the task is already running.");

            case FINISHED:
                throw new IllegalStateException("Cannot execute task:" + " the task has already been executed "
                        + "(a task can be executed only once)");
            }
        }

        // Set before onPreExecute, so an execute call made from inside that callback is rejected.
        mStatus = Status.RUNNING;

        // Runs on the calling thread, before the work is queued.
        onPreExecute();

        // Params are stored before submission so call() reads them on the worker thread.
        mWorker.mParams = params;
        exec.execute(mFuture);

        return this;
    }

    /**
     * 转播异步任务执行过程中的信息(这些信息在 doInBackground方法内部调用).<br/>
     * 
     * @param values
     *            异步任务执行过程中的信息值
     * @return 无返回值
     */
    protected final void publishProgress(Progress... values) {
        // Progress published after cancel is dropped, not queued.
        if (!isCancelled()) {
            Message msg = sHandler.obtainMessage(MESSAGE_POST_PROGRESS, new AsyncTaskResult<Progress>(this, values));

            msg.sendToTarget();
        }
    }

    /**
     * 当 mFuture执行完之后调用或者任务取消之后调用.
     * 
     * @param result
     *            当前任务执行的结果
     * @return 无返回值
     */
    private void finish(Result result) {
        // 如果任务已经取消，则调用 onCancelled
        // 如果任务正常结束，则正常调用 onPostExecute
        if (isCancelled()) {
            // Cancel takes precedence even if doInBackground returned a real result.
            onCancelled(result);
        } else {
            onPostExecute(result);
        }

        // Set after the callback, so getStatus() still reads RUNNING while onPostExecute or
        // onCancelled runs.
        mStatus = Status.FINISHED;
    }

    /**
     * 在调用 execute（Object[]）方法之后在 UI 线程上立刻执行.
     * 
     * @return 无返回值
     */
    protected void onPreExecute() {
    }

    /**
     * 最主要的方法，在线程池中执行 background 操作.
     * 
     * @param params
     *            传递的参数
     * @return 算法执行的结果
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * 在调用 publishProgress（Object[]） 之后 UI 线程上调用此方法.
     * 
     * @param values
     *            需要更新的进行中状态值
     * @return 无返回值
     */
    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * 所有操作执行完之后调用，在 UI 线程上执行.
     * 
     * @param result
     *            执行结果的状态值
     * @return 无返回值
     */
    protected void onPostExecute(Result result) {
    }

    private abstract static class WorkerRunnable<Params, Result> implements Callable<Result> {
        Params[] mParams;
    }

    /**
     * 异步任务线程执行的Handle处理（从 Handle返回值处理界面的更新操作等）.
     */
    private static class InternalHandler extends Handler {
        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        public void handleMessage(Message msg) {
            // Both message kinds carry an AsyncTaskResult. For a result, mData holds one element;
            // for progress, it holds the whole varargs array.
            MyAsyncTask.AsyncTaskResult result = (MyAsyncTask.AsyncTaskResult) msg.obj;

            switch (msg.what) {
            case MESSAGE_POST_RESULT:
                // 有结果
                if (result != null && result.mTask != null) {
                    result.mTask.finish(result.mData[0]);
                }
                break;

            case MESSAGE_POST_PROGRESS:
                if (result != null && result.mTask != null) {
                    result.mTask.onProgressUpdate(result.mData);
                }
                break;
            }
        }
    }

    public MyAsyncTask() {
        mWorker = new WorkerRunnable<Params, Result>() {
            public Result call() throws Exception {
                // Marked before doInBackground so done() does not post a second, null result.
                mTaskInvoked.set(true);

                // Worker threads drop to background priority so they do not compete with the UI
                // thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                return postResult(doInBackground(mParams));
            }
        };

        mFuture = new FutureTask<Result>(mWorker) {
            @Override
            protected void done() {
                try {
                    // done() runs only after the future completes, so get() returns at once. The
                    // other failure branches below post null only when the worker never started.
                    postResultIfNotInvoked(get(timeOut, TimeUnit.MILLISECONDS));
                } catch (final TimeoutException e) {
                    postResultIfNotInvoked(null);
                    UtilLog.log(LOG_TAG, e.getMessage());
                } catch (final InterruptedException e) {
                    postResultIfNotInvoked(null);
                    UtilLog.log(LOG_TAG, e.getMessage());
                } catch (final ExecutionException e) {
                    // If doInBackground threw, call() posted nothing, so a null result is posted
                    // here and finish() still runs.
                    postResult(null);

                    UtilLog.log(LOG_TAG, "An error occured while executing doInBackground()" + e.getMessage());
                } catch (final CancellationException e) {
                    postResultIfNotInvoked(null);
                }
            }
        };
    }

    /**
     * Pairs a task with its data so one static handler can dispatch to many tasks.
     */
    private static class AsyncTaskResult<Data> {
        final MyAsyncTask mTask;
        final Data[] mData;

        AsyncTaskResult(MyAsyncTask task, Data... data) {
            mTask = task;
            mData = data;
        }
    }
}
