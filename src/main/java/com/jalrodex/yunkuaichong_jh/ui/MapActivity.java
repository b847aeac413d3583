/*
 * Activity that only shows the activity_map layout and keeps no state.
 */
package com.jalrodex.yunkuaichong_jh.ui;

import android.app.Activity;
import android.os.Bundle;

import com.jalrodex.yunkuaichong_jh.R;

public class MapActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
	}
}
