/*
 * Keeps at most one loading dialog, held in a static field. showDialog always calls hideDialog
 * first, then builds a fresh dialog from the loading layout, stores it and shows it. hideDialog
 * takes the stored dialog out of the field before dismissing it. The cancel listener and
 * hideDialog both clear the field, so no later call acts on a dialog that is already gone. A width
 * set through setsWidth applies to every dialog shown after it. Every call touches views, so all
 * of them belong on the UI thread.
 */
package com.alitelib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvinia.alitelib.R;

/**
 * 全局唯一的加载进度框: 转动的图标加一行文字.
 * 可取消时, 用户按返回键关闭后向 handler 发 what 99(中止当前请求).
 */
public class ALiteLoadingDialog
{
	/** 进度框被用户取消时发给 handler 的消息 */
	private static final int MSG_CANCEL = 99;

	/**
	 * The dialog now showing, or null. It is shared by every caller, so a second showDialog
	 * replaces the first caller's dialog.
	 */
	private static Dialog sDialog;
	/** 进度框宽度(px), 0 或以下时用布局的宽度 */
	private static int sWidth = 0;

	public static void setsWidth(int width)
	{
		sWidth = width;
	}

	/**
	 * 显示进度框(已显示时先关闭旧的)
	 * @param context 所在界面
	 * @param msg 提示文字, 为空时不显示文字
	 * @param imgResId 转动的图标, 0 用默认图标
	 * @param canCancel 能否按返回键取消
	 * @param handler 取消时接收 what 99, 可为 null
	 */
	public static void showDialog(Context context, String msg, int imgResId, boolean canCancel,
			final Handler handler)
	{
		// This runs before the null and finishing checks, so a call that ends up showing nothing
		// still closes the previous dialog.
		hideDialog();
		if (context == null)
		{
			return;
		}
		// A finishing activity's window is on its way out, so no dialog is attached to it.
		if (context instanceof Activity && ((Activity) context).isFinishing())
		{
			return;
		}
		try
		{
			Dialog dialog = new Dialog(context, R.style.sy_dialog_loading);
			View view = View.inflate(context, R.layout.dialog_loading, null);
			ImageView img = (ImageView) view.findViewById(R.id.img_loading);
			TextView tv = (TextView) view.findViewById(R.id.tv_loading);
			View layout = view.findViewById(R.id.ly_loading_dialog);

			if (img != null)
			{
				if (imgResId != 0)
				{
					img.setImageResource(imgResId);
				}
				Animation anim = AnimationUtils.loadAnimation(context, com.jalrodex.yunkuaichong_jh.R.anim.animation_loading); // anim ids cannot keep the library R's value under aapt
				img.startAnimation(anim);
			}
			if (tv != null)
			{
				if (msg == null || msg.trim().length() == 0)
				{
					tv.setVisibility(View.GONE);
				}
				else
				{
					tv.setVisibility(View.VISIBLE);
					tv.setText(msg);
				}
			}

			dialog.setCancelable(canCancel);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(view);
			// Only a positive width overrides the layout; for example, 400 sets the layout width
			// to 400 px, while 0 keeps the width from the XML. This runs after setContentView,
			// because a view inflated with no parent has no layout params until then.
			if (layout != null && sWidth > 0)
			{
				ViewGroup.LayoutParams lp = layout.getLayoutParams();
				if (lp != null)
				{
					lp.width = sWidth;
					layout.setLayoutParams(lp);
				}
			}
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface d)
				{
					// The field is cleared only if it still holds this dialog, so cancelling an
					// older dialog cannot drop a newer one.
					if (sDialog == d)
					{
						sDialog = null;
					}
					if (handler != null)
					{
						handler.sendEmptyMessage(MSG_CANCEL);
					}
				}
			});
			// The dialog is stored before show, so if show throws, the catch below is what resets
			// the field.
			sDialog = dialog;
			dialog.show();
		}
		catch (Exception e)
		{
			// 界面已不可用(如窗口已销毁)时不显示
			sDialog = null;
		}
	}

	/** 关闭进度框(没有显示时什么也不做) */
	public static void hideDialog()
	{
		Dialog dialog = sDialog;
		// The field is cleared before dismiss, so even if dismiss throws, it no longer points at
		// the dead dialog.
		sDialog = null;
		if (dialog == null)
		{
			return;
		}
		try
		{
			if (dialog.isShowing())
			{
				dialog.dismiss();
			}
		}
		catch (Exception e)
		{
			// 所在界面已销毁
		}
	}
}
