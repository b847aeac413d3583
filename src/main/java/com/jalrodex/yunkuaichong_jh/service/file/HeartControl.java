/*
 * Keeps the heartbeat interval state and starts, binds and stops MainHeartSer through the
 * application context. heart_time holds the current interval in milliseconds. controlCount and
 * settHeartTime rewrite it, and isCount records whether an explicit interval was set. The handler
 * and chat id are each written under their own lock object. One lazily created instance holds all
 * of this state.
 */
package com.jalrodex.yunkuaichong_jh.service.file;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.service.service.MainHeartSer;

public class HeartControl {
	/**
	 * Starts at 5 seconds until controlCount or settHeartTime first changes it.
	 */
	public int heart_time = 5 * 1000;
	public final int DEF_TIME = 10 * 1000;
	private int count = 0;
	
	public boolean isCount = true;
	
	
	public Object obj_handler = new Object();
	private Handler other_ph = null;
	public NotificationManager nm = null;
	
	private String chat_id = null;
	
	private Object live_obj = new Object();
	
	private static HeartControl instance;

	private HeartControl() {
		chat_id = null;
		other_ph = null;
	}
	
	public static HeartControl getInstance() {
		if (instance == null) {
			instance = new HeartControl();
		}
		return instance;
	}
	
	/**
	 * Trace from a fresh instance: controlCount(false) makes count 1, which falls to default, so
	 * heart_time becomes 20000. Every later false call also gives 20000. controlCount(true) resets
	 * count to 0 and heart_time to 10000.
	 */
	public void controlCount(boolean clear) {
		count ++;
		if (!clear) {
			switch (count) {
			case 2:
				heart_time = 20 * 1000;
				break;
			case 3:
				heart_time = 20 * 1000;
				break;
			case 4:
				heart_time = 20 * 1000;
				break;
			case 5:
				heart_time = 20 * 1000;
				break;
			default: 
				heart_time = 20 * 1000;
				break;
			
			}
			
			
			
			
		}else {
			count = 0;
			heart_time = 10 * 1000;
		}
	}
	
	public void setHandler (Handler ph) {
		synchronized (obj_handler) {
			this.other_ph = ph;
		}
	}
	
	
	/**
	 * Zero restores DEF_TIME (10000) and re-enables counting. Any other value, negative included,
	 * is stored unchanged with isCount set to false.
	 */
	public void settHeartTime (int time) {
		if (time == 0) {
			isCount = true;
			count = 0;
			this.heart_time = DEF_TIME;
		}else {
			isCount = false;
			this.heart_time = time;
		}
	}
	
	public void setChatId(String id) {
		synchronized (live_obj) {
			chat_id = id;
		}
	}
	
	/**
	 * The service is started as well as bound, so it keeps running apart from the binding until
	 * unBindSer calls stopService.
	 */
	public void bindSer () {
		MyApplication.getInstance().startService(new Intent(MyApplication.getInstance(), MainHeartSer.class));
		MyApplication.getInstance().bindService(new Intent(MyApplication.getInstance(), MainHeartSer.class), conn, Context.BIND_AUTO_CREATE);
	}
	
	
	/**
	 * Binds only, without starting, through the caller's context, using the same shared conn
	 * object.
	 */
	public void bindSer (Context context) {
		context.bindService(new Intent(context, MainHeartSer.class), conn, Context.BIND_AUTO_CREATE);
	}	
	
	
	
	/**
	 * Both callbacks are empty, so the binder is never used; the binding only creates the service
	 * and keeps it alive.
	 */
	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName comN, IBinder service) {
			
		}
		
		
		@Override
		public void onServiceDisconnected(ComponentName comN) {
			
		}
	};
	
	
	
	/**
	 * Order is notifications, then unbind, then stop. If conn was never bound, unbindService
	 * throws, and the catch then skips stopService as well.
	 */
	public void unBindSer () {
		try {
			delNotifi();
			MyApplication.getInstance().unbindService(conn);
			MyApplication.getInstance().stopService(new Intent(MyApplication.getInstance(), MainHeartSer.class));
		}catch (Exception e) {
			
		}
		
	}

	public void clear () {
		chat_id = null;
	}
	
	
	
	private void createNotifi(String bigTxt, String cont, String smallTxt,
			boolean off) {
	}
	
	
	/**
	 * Does nothing while nm is null, and any exception from cancelAll is swallowed.
	 */
	public void delNotifi () {
		try {
			if (nm != null) {
				nm.cancelAll();
			}
		}catch (Exception e) {
			
		}
		
	}
}
