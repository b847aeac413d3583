/*
 * Countdown worker that, once started, keeps calling execute(), which posts the remaining seconds
 * of an addMinit-minute span to a Handler once per second. Other threads control it through
 * volatile flags. halt() ends the current countdown and parks run() until reStart(). kill(), or an
 * interrupt during the per-second wait, makes run() return. Each finished countdown is followed by
 * a new one as long as the thread is neither halted nor killed.
 */
package com.jalrodex.yunkuaichong_jh.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Calendar;

public class CommonThread extends Thread{
	

	private static final String TAG = "--DoThread--";
	/**
	 * Countdown length in minutes; only the (Handler, int) constructor sets it, so otherwise it is
	 * 0 and execute() sends nothing.
	 */
	private int addMinit;

	/**
	 * Volatile so that flag changes made by controlling threads are seen by the loops in run() and
	 * execute().
	 */
	public volatile boolean isDead = false;
	public volatile boolean isStop = false;
	public volatile boolean isRun  = false;
	public volatile boolean isSleep = false;
	
	private Handler handler;
	
	public CommonThread(Handler handler) {
		this.handler = handler;
		setDaemon(false);//设为：非守护模式
		Log.i(TAG, getId()+"");
	}
	public CommonThread(Handler handler,int time) {
		this.handler = handler;
		this.addMinit=time;
		setDaemon(false);//设为：非守护模式
		Log.i(TAG, getId()+"");
	}

	public CommonThread(String threadName) {
		super(threadName);
		setDaemon(false);//设为：非守护模式
		Log.i(TAG,threadName+"-"+getId()+"");
		
	}
	
	@Override
	public void run() {
		isRun = true;
		while (!isDead) {
			while(!isStop){
				if(preConditions()){
					execute();
				}
			}
		}
		isRun = false;
		Log.i(TAG, getName()+"-"+getId()+"");
	}
	
	/**
	 * 业务处理接口；
	 * 		在线程正常情况下循环执行；
	 * 		此功能与线程无关；主要用于业务处理；
	 */
	protected void execute(){


		Calendar calendar = Calendar.getInstance();
		Calendar calendarTmp = Calendar.getInstance();
		calendarTmp.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		calendarTmp.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		calendarTmp.set(Calendar.DATE, calendar.get(Calendar.DATE));
		calendarTmp.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
		// Calendar is lenient by default, so minutes past 59 roll into later hours; addMinit 5
		// gives distanceTimes 300.
		calendarTmp.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE)+addMinit);
		calendarTmp.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
		long distanceTimes = (calendarTmp.getTimeInMillis() - calendar.getTimeInMillis()) / 1000;

		// 每秒发送一次剩余秒数，halt()/kill() 后停下
		while(!isStop && distanceTimes --> 0) {
			// The post-decrement tests the old value, so a start of 300 sends "299" down to "0",
			// which is 300 messages one second apart.
			Message message = new Message();
			message.obj=distanceTimes+"";
			handler.sendMessage(message);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// 被中断即结束线程
				kill();
			}
		}

	}
	
	/**
	 * 结束线程；
	 */
	public void kill(){
		isDead = true;
		isStop = true;
		isRun = false;
		Log.i(TAG, getName()+"-"+getId()+"");
	}
	

	public void halt(){
		isStop = true;
		Log.i(TAG, getName()+"-"+getId()+"");
		
	}
	

	public void reStart(){
		isStop = false;
		Log.i(TAG, getName()+"-"+getId()+"");
	}
	
	public boolean isRun(){
		return isRun;
	}
	public boolean isSleep(){
		return isSleep;
	}
	public boolean isDead(){
		return isDead;
	}
	/**
	 * Sleeps the calling thread, which need not be this one, and raises isSleep only for the
	 * length of that wait.
	 */
	public void sleep(int millis){
		isSleep = true;
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		isSleep = false;
	}
	
	private void notifyObs() throws InterruptedException{
		   wait();
	}
	private boolean notifyPreConditions(){
		return true;
	}
	protected boolean preConditions(){
		return true;
	}
	
}
