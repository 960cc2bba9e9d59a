/*
 * Animates three horizontally scrolling copies of one sine period inside a circle, then outlines
 * the circle. Each wave is drawn as vertical strokes from the wave's height down to the circle's
 * lower edge. onSizeChanged sizes the arrays to the view width and builds the base sine. Each
 * onDraw rotates that base into three arrays by per-wave offsets, draws them, advances the offsets
 * and requests another frame. onMeasure forces the view square, and drawing only happens while
 * AppConfig.showDetail is true.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.util.Utils;

public class MyView_02 extends View {
	private int viewWidth;
	private int viewHeight;
	// 当前view的宽高
	private float[] baseWave;
	// 基准的波形，在onSizeChanged()中完成初始化
	private float[] shiftedWaveA;
	// 第一条波
	private float[] shiftedWaveB;
	// 第二条波
	private float[] shiftedWaveC;
	// 第三条波
	private int offsetA;
	// 第一条波的偏移量
	private int offsetB;
	// 第二条波的偏移量
	private int offsetC;
	// 第三条波的偏移量
	private int stepA;
	// 第一条波的偏移步长
	private int stepB;
	// 第二条波的偏移步长
	private int stepC;
	// 第三条波的偏移步长
	private Paint wavePaint;
	// 波的画笔
	private Paint borderPaint;
	// 边框画笔
	private Paint fillPaint;
	// 填充色画笔
	private float angleStep;
	// 正弦波形的角度步长
	private DrawFilter drawFilter;

	/**
	 * The steps are converted with Utils.dpToPx so the three waves drift at different per-frame
	 * speeds (5, 7 and 11 dp), which keeps them out of phase with each other.
	 */
	public MyView_02(Context context, AttributeSet attrs) {
		super(context, attrs);

		stepA = Utils.dpToPx(context, 5.0F);
		stepB = Utils.dpToPx(context, 7.0F);
		stepC = Utils.dpToPx(context, 11.0F);

		wavePaint = new Paint();
		wavePaint.setAntiAlias(true);
		// 设置颜色
		wavePaint.setStyle(Paint.Style.STROKE);
		wavePaint.setColor(Color.rgb(0, 163, 244));
		wavePaint.setAlpha(200);
		// The gradient is fixed in canvas pixels between y 700 and y 950 and mirrored outside that
		// band, so its colour pattern does not scale with the view size.
		wavePaint.setShader(new LinearGradient(0, 700, 0, 950, Color.rgb(0, 163, 244), Color.rgb(0, 228, 222), Shader.TileMode.MIRROR));

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		// 设置颜色
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.rgb(0, 163, 244));
		borderPaint.setStrokeWidth(4);
		borderPaint.setAlpha(250);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		// 设置颜色
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.WHITE);
		fillPaint.setStrokeWidth(4);
		fillPaint.setAlpha(250);

		// Clears no flags and adds anti-aliasing and bitmap filtering to every paint drawn on a
		// canvas carrying this filter.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	/**
	 * EXACTLY returns the spec size. Otherwise the base is padding plus the suggested minimum, and
	 * under AT_MOST the width takes the larger of base and spec while the height takes the
	 * smaller. Example: AT_MOST 1080 with base 40 gives 1080 for width but 40 for height.
	 */
	private int measureSize(int origin, boolean isWidth) {
		int result = 0;

		// 首先取出宽度或高度的测量模式
		int specMode = MeasureSpec.getMode(origin);
		int specSize = MeasureSpec.getSize(origin);

		int masure = 0;

		if (isWidth) {
			masure = getPaddingLeft() + getPaddingRight();
		} else {
			masure = getPaddingTop() + getPaddingBottom();
		}

		switch (specMode) {
		// 如果是确定的值，则直接取
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		// UNSPECIFIED skips both comparisons and returns padding plus the suggested minimum.
		case MeasureSpec.AT_MOST:
		case MeasureSpec.UNSPECIFIED:
			// 如果是自适应，则需要自定义
			if (isWidth) {
				result = masure + getSuggestedMinimumWidth();
				// 对自适应模式进行处理，宽度取较大值
				result = specMode == MeasureSpec.AT_MOST ? Math.max(result, specSize) : result;
			} else {
				result = masure + getSuggestedMinimumHeight();
				// 对自适应模式进行处理，高度取较小值
				result = specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
			}

			break;
		}
		return result;
	}

	/**
	 * Rotates baseWave left by each offset. With width 300 and offset 50, positions 0–249 get
	 * base[50..299] and 250–299 get base[0..49]. Offsets must stay within 0..width, which the wrap
	 * checks in onDraw and the reset in onSizeChanged keep; a larger offset would make copyLen
	 * negative and arraycopy throw.
	 */
	private void shiftWaves() {
		int copyLen = baseWave.length - offsetA;
		System.arraycopy(baseWave, offsetA, shiftedWaveA, 0, copyLen);
		System.arraycopy(baseWave, 0, shiftedWaveA, copyLen, offsetA);

		copyLen = baseWave.length - offsetB;
		System.arraycopy(baseWave, offsetB, shiftedWaveB, 0, copyLen);
		System.arraycopy(baseWave, 0, shiftedWaveB, copyLen, offsetB);

		copyLen = baseWave.length - offsetC;
		System.arraycopy(baseWave, offsetC, shiftedWaveC, 0, copyLen);
		System.arraycopy(baseWave, 0, shiftedWaveC, copyLen, offsetC);
	}

	/**
	 * Strokes a circle centred in the w by h area with radius w/2 - 2, the same radius that bounds
	 * the wave strokes in onDraw.
	 */
	public static void drawBorder(Canvas canvas, Paint backPaint, Paint lightPaint, int w, int h) {
		int width = w / 2 - 2;
		int height = h / 2;

		canvas.drawCircle(w / 2, height, width, backPaint);

	}

	/**
	 * Relies on onSizeChanged having allocated the wave arrays before the first frame.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(AppConfig.showDetail)
		{
		// 给画布设置抗锯齿
		canvas.setDrawFilter(drawFilter);

		// 三条波，同时平移
		shiftWaves();

		// Columns 2..width-3 keep the distance from the centre column no greater than the radius
		// width/2 - 2, so squareDiff never goes negative before sqrt.
		for (int i = 2; i < viewWidth - 2; i++) {
			// 画第一条波
			if (i < viewWidth / 2) {
				// halfChord is the circle's half height at column i. With width 400, r = 198, and
				// i = 100 gives sqrt(39204 - 10000) ≈ 170.9, cut to 170. Both branches square the
				// distance, so they produce the same value.
				double squareDiff = ((double) (getWidth() / 2 - 2) * (double) (getWidth() / 2 - 2)) - (double) (getWidth() / 2 - i) * (double) (getWidth() / 2 - i);
				double halfChord = Math.sqrt(squareDiff);
				// The stroke runs from the wave height plus 20 px above the centre down to the
				// centre plus halfChord. For the example above with height 400, it ends at y 370;
				// viewHeight equals getHeight() after onSizeChanged.
				canvas.drawLine(i, viewHeight - shiftedWaveA[i] - 20 - getHeight() / 2, i, viewHeight - getHeight() / 2 + (int) halfChord, wavePaint);
			} else {
				double squareDiff = ((double) (getWidth() / 2 - 2) * (double) (getWidth() / 2 - 2)) - (double) (i - getWidth() / 2) * (double) (i - getWidth() / 2);
				double halfChord = Math.sqrt(squareDiff);
				canvas.drawLine(i, viewHeight - shiftedWaveA[i] - 20 - getHeight() / 2, i, viewHeight - getHeight() / 2 + (int) halfChord, wavePaint);
			}
			// 画第二条波
			if (i < viewWidth / 2) {
				double squareDiff = ((double) (getWidth() / 2 - 2) * (double) (getWidth() / 2 - 2)) - (double) (getWidth() / 2 - i) * (double) (getWidth() / 2 - i);
				double halfChord = Math.sqrt(squareDiff);
				canvas.drawLine(i, viewHeight - shiftedWaveB[i] - 20 - getHeight() / 2, i, viewHeight - getHeight() / 2 + (int) halfChord, wavePaint);
			} else {
				double squareDiff = ((double) (getWidth() / 2 - 2) * (double) (getWidth() / 2 - 2)) - (double) (i - getWidth() / 2) * (double) (i - getWidth() / 2);
				double halfChord = Math.sqrt(squareDiff);
				canvas.drawLine(i, viewHeight - shiftedWaveB[i] - 20 - getHeight() / 2, i, viewHeight - getHeight() / 2 + (int) halfChord, wavePaint);
			}
			// 画第三条波
			if (i < viewWidth / 2) {
				double squareDiff = ((double) (getWidth() / 2 - 2) * (double) (getWidth() / 2 - 2)) - (double) (getWidth() / 2 - i) * (double) (getWidth() / 2 - i);
				double halfChord = Math.sqrt(squareDiff);
				canvas.drawLine(i, viewHeight - shiftedWaveC[i] - 20 - getHeight() / 2, i, viewHeight - getHeight() / 2 + (int) halfChord, wavePaint);
			} else {
				double squareDiff = ((double) (getWidth() / 2 - 2) * (double) (getWidth() / 2 - 2)) - (double) (i - getWidth() / 2) * (double) (i - getWidth() / 2);
				double halfChord = Math.sqrt(squareDiff);
				canvas.drawLine(i, viewHeight - shiftedWaveC[i] - 20 - getHeight() / 2, i, viewHeight - getHeight() / 2 + (int) halfChord, wavePaint);
			}
		}

		// 波形平移
		offsetA += stepA;
		// Offsets advance after drawing, so the next frame shows each wave moved further left by
		// its own step.
		offsetB += stepB;
		offsetC += stepC;

		// A wraps once it reaches the width, while B and C wrap only once they pass it. An offset
		// equal to the width gives copyLen 0 and the same result as offset 0.
		if (offsetA >= viewWidth) {
			offsetA = 0;
		}

		if (offsetB > viewWidth) {
			offsetB = 0;
		}

		if (offsetC > viewWidth) {
			offsetC = 0;
		}

		// 引发view的重绘
		postInvalidate();

		// postInvalidate was called just above and the border is drawn in the same pass, so frames
		// keep coming as long as showDetail stays true.
		drawBorder(canvas, borderPaint, wavePaint, this.getWidth(), this.getHeight());
		}

	}

	/**
	 * Keeps the smaller of the two measured sizes for both dimensions so the circle fits; for
	 * example, 1080 by 600 becomes 600 by 600.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = measureSize(widthMeasureSpec, true);
		int height = measureSize(heightMeasureSpec, false);

		if (width < height) {
			setMeasuredDimension(width, width);
		} else {
			setMeasuredDimension(height, height);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		viewWidth = w;
		viewHeight = h;
		// The arrays below are reallocated at the new width, so older offsets could exceed it and
		// must start again from zero.
		offsetA = offsetB = offsetC = 0;

		baseWave = new float[viewWidth];

		shiftedWaveA = new float[viewWidth];
		shiftedWaveB = new float[viewWidth];
		shiftedWaveC = new float[viewWidth];

		// 一个周期铺满整个宽度
		angleStep = (float) (2 * Math.PI / viewWidth);
		// One full sine period spans the width with amplitude 20. At width 400, i = 100 gives
		// angle π/2 and value 20, and i = 300 gives -20.
		for (int i = 0; i < viewWidth; i++) {
			baseWave[i] = (float) (20d * Math.sin(angleStep * i) + 0d);
		}
	}
}
