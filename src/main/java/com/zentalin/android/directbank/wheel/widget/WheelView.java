/*
 * A custom View that draws an ArrayWheelAdapter's items as rows of centred text and moves its
 * current index when dragged vertically. Every change goes through setCurrentItem, which checks
 * the index, notifies the listeners in the order they were added and then requests a redraw.
 * onDraw recomputes the row height from the view's height on each pass.
 */
package com.zentalin.android.directbank.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zentalin.android.directbank.wheel.adapter.ArrayWheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel of text items: the current item sits in the middle, a drag up or down moves
 * to the next or previous items and tells the changing listeners.
 */
public class WheelView extends View {
	private ArrayWheelAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(ArrayWheelAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		postInvalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		postInvalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no adapter or no items the call is ignored, so listeners never see an index into an
		// empty list.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		if (index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
		postInvalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemHeight() {
		// A height of 250 with five visible items gives rows of 50; the floor of 1 keeps the drag
		// division in onTouchEvent from dividing by zero.
		int height = getHeight() / Math.max(visibleItems, 1);
		return height > 0 ? height : 1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null) {
			return;
		}
		int itemHeight = getItemHeight();
		paint.setTextSize(itemHeight * 0.5f);
		paint.setTextAlign(Paint.Align.CENTER);
		// With five visible items middle is 2, so rows i = -2 to 2 are drawn and, for 50-pixel
		// rows, the current item's baseline lands at 2 * 50 + 35 = 135.
		int middle = visibleItems / 2;
		for (int i = -middle; i <= middle; i++) {
			CharSequence text = viewAdapter.getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			float y = (middle + i) * itemHeight + itemHeight * 0.7f;
			canvas.drawText(text.toString(), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a parent such as a scrolling container from taking over the gesture until the
			// finger lifts.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging up 120 pixels with 50-pixel rows gives 2 steps forward; the 20-pixel
			// remainder is dropped when lastY is reset, and the clamp below holds a long drag on
			// the first or last item.
			int steps = (int) ((lastY - event.getY()) / getItemHeight());
			if (steps != 0) {
				int index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem + steps));
				lastY = event.getY();
				setCurrentItem(index);
			}
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return true;
	}
}
