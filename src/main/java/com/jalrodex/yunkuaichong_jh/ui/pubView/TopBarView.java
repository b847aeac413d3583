/*
 * Wraps a title-bar view from a screen's layout and makes sure it has a back key, a title and an
 * action key, looked up by id and created when missing. Every public constructor passes to the
 * private one. That constructor records the initial title, action text and action visibility,
 * sends both keys' clicks to the one listener, and then calls reset() to apply that state. The
 * setters then change the title, the action text or icon, and visibility, and reset() puts the
 * title and action key back as the constructor left them. With a null bar the child fields stay
 * null, so every public method does nothing.
 */
package com.jalrodex.yunkuaichong_jh.ui.pubView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;

/**
 * 页面顶部标题栏：包住布局里的 top_bar，左边返回键(top_back)、中间标题、右边操作键(top_action)。
 * 两个键的点击交给构造时给的监听(通常是界面自己)，按 id 区分。布局里没有的子控件
 * (top_back / top_title / top_action)由这里创建。
 */
public class TopBarView {
	/**
	 * Final and may be null; the null checks in every setter come from this case.
	 */
	private final View mBar;
	/**
	 * Null only when the bar is not a ViewGroup and its layout has no TextView with the title id.
	 */
	private TextView mTitle;
	private View mBack;
	/**
	 * Can be any view type taken from the layout, so the setters check instanceof before treating
	 * it as text or image.
	 */
	private View mAction;

	// 构造时的状态，reset() 恢复到它
	private final String mInitTitle;
	private final String mInitActionTitle;
	/**
	 * The flag constructors always set this to true, so reset() shows the action key there; the
	 * title constructor sets it to true only when an action title was given.
	 */
	private final boolean mInitShowAction;

	/**
	 * @param listener    返回键和操作键的点击监听
	 * @param bar         布局里的 top_bar
	 * @param title       标题
	 * @param actionTitle 操作键文字，null 时不显示操作键
	 */
	public TopBarView(View.OnClickListener listener, View bar, String title, String actionTitle) {
		// For example, an action title of "Save" records that text with showAction true, while
		// null records no text with showAction false, so reset() hides the key.
		this(listener, bar, title, actionTitle, actionTitle != null, false);
	}

	/**
	 * @param flag 调用方传入的标记; screens passing either value use their action key (its text comes from the
	 *             layout or setActionTitle/setActionIcon), so the key stays shown until hideAction
	 */
	public TopBarView(View.OnClickListener listener, View bar, String title, boolean flag) {
		// Passing a null action title means reset() never overwrites the action text the layout
		// already gives.
		this(listener, bar, title, null, true, false);
	}

	/**
	 * @param showDivider 是否在标题栏底部画一条分隔线
	 */
	public TopBarView(View.OnClickListener listener, View bar, String title, boolean flag,
			boolean showDivider) {
		this(listener, bar, title, null, true, showDivider);
	}

	/**
	 * Also records the initial values for a null bar, but a null bar skips all view work, so
	 * reset() is never reached here.
	 */
	private TopBarView(View.OnClickListener listener, View bar, String title, String actionTitle,
			boolean showAction, boolean showDivider) {
		mBar = bar;
		mInitTitle = title;
		mInitActionTitle = actionTitle;
		mInitShowAction = showAction;
		if (bar == null) {
			return;
		}
		// Must run before the listeners are attached, so keys created here also send their clicks
		// to the listener.
		findOrCreateChildren(showDivider);
		if (mBack != null) {
			mBack.setOnClickListener(listener);
		}
		if (mAction != null) {
			mAction.setOnClickListener(listener);
		}
		// Runs last so that a title view created just above also receives the initial title text.
		reset();
	}

	/**
	 * Children are added in the order back, title, action, divider, so later views draw over
	 * earlier ones where they overlap. Nothing is created unless the bar is a ViewGroup.
	 */
	private void findOrCreateChildren(boolean showDivider) {
		Context context = mBar.getContext();
		mBack = mBar.findViewById(R.id.top_back);
		mAction = mBar.findViewById(R.id.top_action);
		View title = mBar.findViewById(R.id.top_title);
		// A view with the title id that is not a TextView counts as missing, so a new TextView is
		// added with the same id.
		mTitle = title instanceof TextView ? (TextView) title : null;
		if (!(mBar instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) mBar;
		int height = dp(48);
		if (mBack == null) {
			ImageButton back = new ImageButton(context);
			back.setId(R.id.top_back);
			back.setImageResource(R.drawable.btn_back);
			back.setBackgroundColor(Color.TRANSPARENT);
			back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			back.setPadding(dp(12), dp(12), dp(12), dp(12));
			group.addView(back, params(group, height, height, Gravity.LEFT | Gravity.CENTER_VERTICAL));
			mBack = back;
		}
		if (mTitle == null) {
			TextView tv = new TextView(context);
			tv.setId(R.id.top_title);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv.setTextColor(0xFF333333);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			// The 56dp side padding is wider than the 48dp back and action keys, so centred text
			// that fills the full-width title does not run under them.
			tv.setPadding(dp(56), 0, dp(56), 0);
			group.addView(tv, params(group, ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.CENTER));
			mTitle = tv;
		}
		if (mAction == null) {
			TextView action = new TextView(context);
			action.setId(R.id.top_action);
			action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			action.setTextColor(0xFF333333);
			action.setGravity(Gravity.CENTER);
			action.setPadding(dp(12), 0, dp(12), 0);
			group.addView(action, params(group, ViewGroup.LayoutParams.WRAP_CONTENT, height,
					Gravity.RIGHT | Gravity.CENTER_VERTICAL));
			mAction = action;
		}
		if (showDivider) {
			View line = new View(context);
			line.setBackgroundColor(0xFFDDDDDD);
			// The height of 1 is in raw pixels, not dp, so the divider stays one pixel thick on
			// every screen density.
			group.addView(line, params(group, ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
		}
	}

	/** 按 top_bar 的类型给出放在 gravity 位置的布局参数 */
	private static ViewGroup.LayoutParams params(ViewGroup group, int w, int h, int gravity) {
		// In a RelativeLayout the gravity becomes rules. LEFT|CENTER_VERTICAL gives
		// ALIGN_PARENT_LEFT plus CENTER_VERTICAL, and BOTTOM has no horizontal part, so it gives
		// CENTER_HORIZONTAL plus ALIGN_PARENT_BOTTOM. Any other ViewGroup apart from FrameLayout
		// gets plain params, and the gravity is lost.
		if (group instanceof RelativeLayout) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
			int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
			if (horizontal == Gravity.LEFT) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else if (horizontal == Gravity.RIGHT) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			}
			if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			} else {
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
			}
			return lp;
		}
		if (group instanceof FrameLayout) {
			return new FrameLayout.LayoutParams(w, h, gravity);
		}
		return new ViewGroup.LayoutParams(w, h);
	}

	private int dp(int value) {
		// Truncates rather than rounds: 48dp at density 2.75 is 132.0, and 12dp at density 1.33 is
		// 15.96, which becomes 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				mBar.getResources().getDisplayMetrics());
	}

	/** 设置标题 */
	public void setTopTitle(String title) {
		if (mTitle != null) {
			// A null title shows as empty text rather than leaving the previous title in place.
			mTitle.setText(title == null ? "" : title);
		}
	}

	/** 操作键显示为文字（去掉图标）并显示出来 */
	public void setActionTitle(String title) {
		if (mAction instanceof TextView) {
			TextView tv = (TextView) mAction;
			// Clears any icon that setActionIcon put at the right, so the key shows only text.
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tv.setText(title == null ? "" : title);
		}
		showAction();
	}

	/** 操作键显示为图标（去掉文字）并显示出来 */
	public void setActionIcon(int resId) {
		// An ImageView action keeps its image branch; an action that is neither an ImageView nor a
		// TextView is only made visible.
		if (mAction instanceof ImageView) {
			((ImageView) mAction).setImageResource(resId);
		} else if (mAction instanceof TextView) {
			TextView tv = (TextView) mAction;
			tv.setText("");
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
		}
		showAction();
	}

	public void setActionTextColor(int color) {
		if (mAction instanceof TextView) {
			((TextView) mAction).setTextColor(color);
		}
	}

	public void showAction() {
		setVisibility(mAction, View.VISIBLE);
	}

	public void hideAction() {
		// INVISIBLE rather than GONE keeps the key's space in the layout, so the title's position
		// does not move.
		setVisibility(mAction, View.INVISIBLE);
	}

	public void hideBack() {
		setVisibility(mBack, View.INVISIBLE);
	}

	/** 隐藏整个标题栏 */
	public void hide() {
		// GONE removes the whole bar's space from its parent's layout.
		setVisibility(mBar, View.GONE);
	}

	private static void setVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	/** 恢复构造时的标题和操作键（返回键的显示与否不变） */
	public void reset() {
		setTopTitle(mInitTitle);
		// Without an action title the key keeps what its layout gives it.
		if (mAction instanceof TextView && mInitActionTitle != null) {
			TextView tv = (TextView) mAction;
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tv.setText(mInitActionTitle);
		}
		if (mInitShowAction) {
			showAction();
		} else {
			hideAction();
		}
	}
}
