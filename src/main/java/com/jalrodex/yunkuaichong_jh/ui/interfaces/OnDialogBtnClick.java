/*
 * No-op dialog-button hook; callers subclass it anonymously and override the click method with the
 * action they need.
 */
package com.jalrodex.yunkuaichong_jh.ui.interfaces;

import android.app.AlertDialog;
import android.view.View;

public class OnDialogBtnClick {
	public void onDialogBtnClick(View v, AlertDialog dialog) {
	}
}
