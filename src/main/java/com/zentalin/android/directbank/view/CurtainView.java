/*
 * Shows a WebView panel that starts scrolled up out of sight and is pulled open or closed by
 * dragging a rope image. While the finger moves, touches on the rope set the scroll position
 * directly. On release they start a Scroller animation with a bounce, and computeScroll applies
 * its frames. A short tap starts ShowPicActivity instead. isOpen holds the state chosen at the
 * last release, and isScrolling makes the rope ignore touches while an animation runs.
 */
package com.zentalin.android.directbank.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.zentalin.android.directbank.R;
import com.zentalin.android.directbank.ShowPicActivity;
import com.zentalin.android.directbank.util.ScreenUtil;

/**
 * 用此控件实现窗帘特效
 * */
public class CurtainView extends RelativeLayout implements OnTouchListener {
	private static String TAG = "CurtainView";
	private Context context;
	private ImageView ropeView;
	WebView adView;
	private Scroller scroller;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int downY = 0;
	private int moveY = 0;
	private int deltaY = 0;
	private int upY = 0;
	/**
	 * Height of the WebView, measured after layout. The closed position is scrollY == adHeight and
	 * the open position is scrollY == 0.
	 */
	int adHeight = 0;

	private boolean isOpen = false;
	private boolean isScrolling = false;
	/**
	 * Length in milliseconds of the animation started on release.
	 */
	private int duration = 1000;
	private int slideDuration = 500;

	public CurtainView(Context context) {
		super(context);
		this.init(context);
	}

	public CurtainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public CurtainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	private void init(Context context) {

		this.context = context;
		BounceInterpolator interpolator = new BounceInterpolator();
		// With the bounce interpolator the curtain bounces as it settles at either end.
		scroller = new Scroller(context, interpolator);
		screenWidth = ScreenUtil.getScreenHeight(context);
		screenHeight = ScreenUtil.getScreenWidth(context);
		setBackgroundColor(Color.argb(0, 0, 0, 0));

		LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater.inflate(R.layout.curtain, null);

		// 得到绳子
		ropeView = (ImageView) view.findViewById(R.id.img_curtain_rope);
		// 得到窗帘
		adView = (WebView) view.findViewById(R.id.img_curtain_ad);
		adView.getSettings().setJavaScriptEnabled(true);
		adView.getSettings().setUseWideViewPort(false);
		// 允许放大、缩小
		adView.getSettings().setSupportZoom(true);
		adView.getSettings().setBuiltInZoomControls(true);
		adView.getSettings().setLoadWithOverviewMode(true);

		// 隐藏缩放按钮
		adView.getSettings().setDisplayZoomControls(false);

		this.addView(view);

		// 布局完成后收起窗帘
		adView.post(new Runnable() {
			public void run() {

				// getHeight is zero until the view has been laid out, which is why this runs from
				// post and not directly in init.
				adHeight = adView.getHeight();
				scrollTo(0, adHeight);
			}
		});

		// Only the rope listens for touches, so dragging elsewhere on the curtain does not move
		// it.
		ropeView.setOnTouchListener(this);

		Animation animation = AnimationUtils.loadAnimation(this.context,
				R.anim.anim); // 读取Anim.xml文件内容
		animation.reset();
		// setFillAfter keeps the rope at the last frame of the animation instead of snapping back.
		animation.setFillAfter(true);
		ropeView.startAnimation(animation); // 启动动画效果
	}

	public void openPicActivity() {
		Intent intent = new Intent(context, ShowPicActivity.class);
		context.startActivity(intent);
	}

	/**
	 * startScroll takes a start Y and a Y delta, not an end position, so callers pass target minus
	 * getScrollY(). For example, going from scrollY 300 to 0 gives a delta of -300. isScrolling is
	 * set before the first frame, so onTouch ignores touches at once.
	 */
	public void animateScroll(int whereScroll, int where, int duration) {
		isScrolling = true;
		this.scroller.startScroll(0, whereScroll, 0, where, duration);
		this.invalidate();
	}

	@Override
	public void computeScroll() {

		// The framework calls this on each draw. While the Scroller has frames left, this applies
		// the current Y and asks for another draw, which keeps the animation running until it ends
		// and isScrolling is cleared.
		if (scroller.computeScrollOffset())// 如果当前动画没有结束
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			isScrolling = true;
		} else {
			isScrolling = false;
		}
		super.computeScroll();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (isScrolling) {
			return false;

		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used so that the view's own scrolling, which moves the
			// rope, does not shift the values.
			downY = (int) event.getRawY();
			// Consuming ACTION_DOWN is what lets the MOVE and UP events of the same gesture reach
			// this listener.
			return true;
		case MotionEvent.ACTION_MOVE:
			moveY = (int) event.getRawY();

			// A positive deltaY means the finger has moved down since ACTION_DOWN.
			deltaY = moveY - downY;
			if (deltaY < 0) {
				if (!isOpen) {
					break;
				}

				if (Math.abs(deltaY) <= adView.getBottom()) {
					// Dragging up while open, scrollY follows the finger up from 0. For example,
					// deltaY -120 gives scrollY 120, which partly closes the curtain.
					scrollTo(0, -deltaY);
				}
			} else {
				if (isOpen) {
					break;
				}

				if (deltaY <= adHeight) {
					// Dragging down while closed, scrollY moves from adHeight toward 0. For
					// example, adHeight 800 and deltaY 200 give scrollY 600.
					scrollTo(0, adHeight - deltaY);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			upY = (int) event.getRawY();
			int up_down_period = Math.abs(upY - downY);
			// A movement of under 10 pixels between down and up counts as a tap.
			if (up_down_period < 10) {
				openPicActivity();
				break;
			} else {
				if (downY > upY)// 向上滑
				{
					if (!isOpen) {
						break;
					}

					// deltaY is the value from the last MOVE event. With adHeight 800, deltaY -500
					// is past the halfway mark of 400, so the curtain animates closed. With -300
					// it springs back open.
					if (Math.abs(deltaY) > adHeight / 2) {

						this.animateScroll(getScrollY(), adHeight - getScrollY(),
								duration);
						this.isOpen = false;
					} else {
						this.animateScroll(getScrollY(), 0 - getScrollY(),
								duration);
						this.isOpen = true;
					}

				}
				// 向下滑
				else {
					if (isOpen) {
						break;
					}

					// With adHeight 800, deltaY 500 animates the curtain open, and deltaY 300 lets
					// it fall back closed.
					if (deltaY > adHeight / 2) {
						this.animateScroll(getScrollY(), 0 - getScrollY(),
								duration);
						this.isOpen = true;
					} else {
						this.animateScroll(getScrollY(), adHeight - getScrollY(),
								duration);

						this.isOpen = false;
					}

				}

			}
			break;
		default:
			break;
		}
		return false;
	}
}
