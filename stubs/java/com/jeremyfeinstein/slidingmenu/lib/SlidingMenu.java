/*
 * Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (the
 * library is not served by any registry). A small working side menu with only the members the
 * app calls: setMenu inflates the menu layout beside the content, attachToActivity moves the
 * activity's content into this view (content mode), showMenu/toggle show and hide the menu (its
 * visibility, with the content moved aside by the menu's width) and fire the open/closed
 * listeners, and a tap on the moved content while the menu shows closes it. Moves are immediate
 * (no animation); shadow, fade, scroll scale and touch mode are kept but not drawn or used.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** attachToActivity: the menu slides the activity's content (below the title/action bar) */
	public static final int SLIDING_CONTENT = 1;

	/** setTouchModeAbove: a swipe on the content does not open the menu */
	public static final int TOUCHMODE_NONE = 2;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private View menu;
	private View content;
	private boolean menuShowing = false;
	private int behindWidth = 0;
	private int touchModeAbove = 0;
	private int shadowWidth = 0;
	private int shadowDrawableRes = 0;
	private float behindScrollScale = 0.33f;
	private float fadeDegree = 0.33f;
	private OnOpenListener openListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	/**
	 * Inflates the menu layout and puts it behind the content; it stays hidden until shown.
	 */
	public void setMenu(int res) {
		if (menu != null) {
			removeView(menu);
		}
		menu = LayoutInflater.from(getContext()).inflate(res, this, false);
		menu.setVisibility(menuShowing ? View.VISIBLE : View.GONE);
		addView(menu, 0, menuLayoutParams());
		updateContentOffset();
	}

	/**
	 * Moves the activity's content view into this menu and puts this menu in its place.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored, so this stub always slides the content. In the library,
		// SLIDING_WINDOW slides the whole window, title bar included.
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View activityContent = contentParent.getChildCount() > 0 ? contentParent.getChildAt(0) : null;
		if (activityContent != null) {
			contentParent.removeView(activityContent);
		}
		contentParent.addView(this, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (activityContent != null) {
			if (content != null) {
				removeView(content);
			}
			content = activityContent;
			addView(content, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			updateContentOffset();
		}
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	/**
	 * Width of the menu in pixels; 0 or less leaves the menu as wide as this view.
	 */
	public void setBehindWidth(int width) {
		behindWidth = width;
		if (menu != null) {
			menu.setLayoutParams(menuLayoutParams());
		}
		updateContentOffset();
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
	}

	public void setShadowDrawable(int resId) {
		shadowDrawableRes = resId;
	}

	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public void showMenu() {
		showMenu(true);
	}

	public void showMenu(boolean animate) {
		if (menuShowing || menu == null) {
			return;
		}
		menuShowing = true;
		menu.setVisibility(View.VISIBLE);
		updateContentOffset();
		if (openListener != null) {
			openListener.onOpen();
		}
	}

	public void toggle(boolean animate) {
		if (menuShowing) {
			closeMenu();
		} else {
			showMenu(animate);
		}
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	private void closeMenu() {
		menuShowing = false;
		menu.setVisibility(View.GONE);
		updateContentOffset();
		if (closedListener != null) {
			closedListener.onClosed();
		}
	}

	private FrameLayout.LayoutParams menuLayoutParams() {
		int width = behindWidth > 0 ? behindWidth : ViewGroup.LayoutParams.MATCH_PARENT;
		return new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.LEFT | Gravity.TOP);
	}

	private int menuWidth() {
		if (behindWidth > 0) {
			return behindWidth;
		}
		return getWidth();
	}

	private void updateContentOffset() {
		if (content != null) {
			content.setTranslationX(menuShowing ? menuWidth() : 0);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateContentOffset();
	}

	/**
	 * While the menu shows, a touch on the moved content goes to this view and closes the menu.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// In the library, a swipe on the content also drags the menu open or shut; this stub never
		// moves the menu on a swipe and only acts on ACTION_UP.
		if (menuShowing && content != null && ev.getX() >= content.getLeft() + content.getTranslationX()) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (menuShowing && content != null && ev.getX() >= content.getLeft() + content.getTranslationX()) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				closeMenu();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
