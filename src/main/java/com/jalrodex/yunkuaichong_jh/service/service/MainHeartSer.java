/*
 * Heartbeat service that starts when bound and repeatedly asks the server for the hosts list.
 * onBind creates a PAction that replies through the handler p_h and schedules HeartRun 3 seconds
 * later. HeartRun calls getHosts and shows a toast. Each reply that reaches p_h records the time
 * and re-arms the next run. The beat stops on unbind, and onDestroy starts the service again.
 */
package com.jalrodex.yunkuaichong_jh.service.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.service.file.HeartControl;
import com.jalrodex.yunkuaichong_jh.util.Util;
import com.melvetix.utils.UtilLog;

//心跳服务
public class MainHeartSer extends Service{
	private HeartRun h_run = new HeartRun();
	private PAction l_action = null;
	//上次心跳时间
	private long re_time = System.currentTimeMillis();
	//是否回调
	private boolean isBack = true;
	// 是否心跳被拒
	public boolean isSessionFail = false;
	// 是否已绑定
	private boolean isBound = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// PAction gets p_h so that its replies arrive in handleMessage; it must exist before
		// startHeart posts HeartRun, which calls l_action.getHosts().
		l_action = new PAction(p_h);
		isBound = true;
		startHeart();
		return new MyBinder();
	}
	
	private void startHeart(){
		try{
			// Removing first keeps at most one HeartRun pending, so the calls from the handler
			// never stack beats.
			p_h.removeCallbacks(h_run);
			p_h.postDelayed(h_run, 3000L);
			isBack = true;
		}catch (Exception e) {
		}
	}
	
	private void stopHeart(){
		try{
			isBack = false;
			p_h.removeCallbacks(h_run);
		}catch (Exception e) {
		}
	}
	
	class HeartRun implements Runnable{
		long interval = 0;
		
		public void run() {
			try{
				if(isBack){
					interval = System.currentTimeMillis() - re_time;
					// Example: with heart_time 60000 and the last reply 65000 ms ago, interval is
					// 65000, so isBack is cleared; this run still sends the request below.
					if(interval >= HeartControl.getInstance().heart_time){//心跳时间到达
						UtilLog.log("MainHeartSer.................", "startHeart(): " + HeartControl.getInstance().heart_time);
						isBack = false;
					}
					l_action.getHosts();
					Util.tipToaskShort(MyApplication.getInstance().getApplicationContext(), "心跳!");
				}
			}catch (Exception e) {
				
			}
		}
	}
	
	public class MyBinder extends Binder{
		public MainHeartSer getService(){
			return MainHeartSer.this;
		}
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		isBound = false;
		stopHeart();
		UtilLog.log("MainHeartSer..........onUnbind().......", "onUnbind");
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy() {
		UtilLog.log("MainHeartSer..........onDestroy().......", "onDestroy"); 
		//重启心跳服务
		Intent intent = new Intent();
		intent.setClass(this, MainHeartSer.class);
		// Asks the system to start this service again while it is being destroyed.
		startService(intent);
		super.onDestroy();
	}
	
	@Override
	public void onLowMemory() {
		System.gc();
		super.onLowMemory();
	}

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// Asks the system to recreate the service after a kill and deliver the last intent again.
		return START_REDELIVER_INTENT;
	}
	
	protected Handler p_h = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// After onUnbind, late replies are dropped so they cannot restart the heartbeat.
			if(!isBound){
				return;
			}
			int what = msg.what;
			
			// 更新上次心跳回调时间
			re_time = System.currentTimeMillis();
			isBack = true;
			
			switch (what) {
			case 100:
				Response response = (Response) msg.obj;
				if (response != null && response.hostsList.size() > 0) {
					for(int i=0;i<response.hostsList.size();i++){
						String url = response.hostsList.get(i);
					}
				}
				startHeart();
				break;
			default:
				startHeart();
				break;
			}
		}
	};
}
