/*
 * Runs doWork on a fixed thread pool that all tasks share and that is sized to the processor
 * count. Afterwards it calls completeWork, or cancelWork after an InterruptedException, on the
 * main thread through a Handler bound to the main Looper. Subclasses supply the three hooks and
 * call start() once their inputs are set.
 */
package com.melvetix.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class MyTask 
{
    private static final String TAG = "MyTask";
    private final int WORK_COMPLETE = 0;
	private final int WORK_CANCELED = 1;
	private final int WORK_ERROR = 2;
	private Handler handler;
	private static ExecutorService sThreadPool = Executors.newFixedThreadPool(
			Runtime.getRuntime().availableProcessors());
	public MyTask()
	{
		handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
				case WORK_COMPLETE:
					completeWork();
					break;
				case WORK_CANCELED:
					cancelWork();
					break;
				}
			}
		};
	}
	
    public void start()
	{
		// 添加到线程池
		if(sThreadPool == null)
		{
		    return;
		}
		sThreadPool.execute(new Runnable() 
		{
			@Override
			public void run() 
			{
				try
				{
					work();
				} 
				catch (InterruptedException e)
				{
					e.printStackTrace();       
					// Interruption skips the complete message. Other unchecked exceptions from
					// doWork end the pool thread's run with neither callback.
					handler.sendEmptyMessage(WORK_CANCELED);
					return;
				}
				handler.sendEmptyMessage(WORK_COMPLETE);
			}
		});
	}
	
	protected void work() throws InterruptedException
	{
		doWork();
	}

	protected abstract void doWork();
	
	protected abstract void completeWork();

	protected abstract void cancelWork();
}
