/*
 * Service with no work of its own; onBind returns null, so it gives clients no binder.
 */
package com.jalrodex.yunkuaichong_jh.service.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HostsService extends Service {
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
