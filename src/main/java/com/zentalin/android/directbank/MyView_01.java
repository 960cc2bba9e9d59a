/*
 * Draws a seven-day annualized-yield chart on a custom View. It always draws a frame, a grid,
 * alternating background bands and a title. When showChart is set it also draws y-axis labels in
 * percent, date labels, a filled area under the line, the line itself, a ringed marker on the
 * seventh point and a bubble label holding the last value. setChartDate supplies the dates, values
 * and flag. onDraw runs initPaint on each pass and recomputes the scale from the current minimum
 * and maximum. The usable width is the view width minus 40dp, split into 15 equal units, and the
 * plot height is half that width, centred vertically.
 */
package com.zentalin.android.directbank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MyView_01 extends View {
	/**
	 * Reused for the area polygon; onDraw resets it before each use.
	 */
	Path p = new Path();// 用于绘制多边形（面积图面积）
	private Paint mAxisPaint = new Paint(); // 坐标轴画笔
	private Paint mGridPaint = new Paint();// 网格画笔
	private Paint mLinePaint = new Paint(); // 折线画笔
	private Paint mBubblePaint = new Paint();// 气泡画笔
	private Paint mTextPaint = new Paint();// 文本画笔
	private Paint mBrankTLPaint = new Paint();// brank1画笔
	private Paint mBrankTDPaint = new Paint();// brank2画笔
	private Paint mAreaPaint = new Paint();// 面积图画笔
	private Paint mPointPaint = new Paint();// 点画笔
	/**
	 * Reassigned for each background band and for the bubble.
	 */
	private RectF f;// 矩形

	private boolean showChart = false;//
	private String[] mShowValues = { "6.240", "6.640", "7.040" };// 右侧副标题
	private String[] mShowTexts = { "03/01", "03/02", "03/03", "03/04",
			"03/05", "03/06", "03/07" };// 底部副标题
	/**
	 * Sample values used until setChartDate replaces them. They are fractions that the label
	 * formatters multiply by 100.
	 */
	private Double[] cValue = { 10.6, 8.0, 7.6, 50.444, 6.111, 5.0, 7.901 };// 数据
	/**
	 * minValue and stepValue are only set by onDraw, and only when showChart is true.
	 */
	private double minValue;// 坐标轴起始值
	private double stepValue;// 间隔值
	private int index = 0;// 绘制标注的顶点
	private int mark = 0;

	public MyView_01(Context context) {

		super(context);
	}

	public MyView_01(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	// dp转换像素
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 13dp at density 1.5 is 19.5,
		// plus 0.5 gives 20px.
		return (int) (dp * scale + 0.5f);
	}

	// 将成员值转为百分比并保留三位小数（传入折线数组值）
	private String setNewString(double newString) {
		// Going through String.valueOf gives BigDecimal the double's shortest decimal form rather
		// than its exact binary value. For example, 0.0624 becomes 0.062400 at six places, then
		// 6.24 as a float after the multiply, and is formatted as "6.240".
		String ValueString = String.valueOf(newString);
		BigDecimal bigValue = new BigDecimal(ValueString);
		bigValue = bigValue.setScale(6, BigDecimal.ROUND_HALF_UP);// 四舍五入保留六位小数
		float newFloat = bigValue.floatValue() * 100;// 取出值并乘以100变为%单位的数值
		DecimalFormat df = new DecimalFormat("##0.000");// 保留后三位小数
		String newString2 = df.format(newFloat);// 格式化数据
		return newString2;
	}

	// 将成员值转为百分比并保留四位小数（传入气泡值）
	private String setNewString2(double newString) {
		String ValueString = String.valueOf(newString);
		BigDecimal bigValue = new BigDecimal(ValueString);
		bigValue = bigValue.setScale(6, BigDecimal.ROUND_HALF_UP);// 四舍五入保留六位小数
		float newFloat = bigValue.floatValue() * 100;// 取出值并乘以100变为%单位的数值
		// Same scaling as setNewString but with four decimals, so 0.0624 gives "6.2400".
		DecimalFormat df1 = new DecimalFormat("##0.0000");// 保留后四位小数
		String newString3 = df1.format(newFloat);// 格式化数据
		return newString3;

	}

	// 获取数组中的最大与最小值
	private Double[] getMaxMin(Double values[]) {
		// Both are seeded with the first element, so an empty array throws
		// ArrayIndexOutOfBoundsException and a null element throws NullPointerException on
		// unboxing.
		double Max = values[0];// 赋初值
		double Min = values[0];
		for (int i = 0; i < values.length; i++) {// 遍历所有数组元素
			if (Min > values[i]) {
				Min = values[i];
			}
			if (Max < values[i]) {
				Max = values[i];
			}
		}
		Double range[] = { Min, Max };
		return range;// 返回范围 [0]=min,[1]=max
	}

	// 初始化画笔
	public void initPaint() {
		// 初始化坐标轴画笔
		mAxisPaint.setStyle(Paint.Style.STROKE);
		// Alpha 0, set after the colour, makes every line drawn with this paint fully transparent.
		mAxisPaint.setColor(Color.RED);
		mAxisPaint.setAntiAlias(true);
		mAxisPaint.setStrokeWidth(1);
		mAxisPaint.setTextSize(20);
		mAxisPaint.setAlpha(0);

		// 初始化网格画笔
		mGridPaint.setStyle(Paint.Style.STROKE);
		mGridPaint.setColor(Color.GRAY);
		mGridPaint.setAntiAlias(true);
		mGridPaint.setStrokeWidth(1);
		mGridPaint.setTextSize(20);

		// 初始化折线画笔
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setColor(Color.rgb(255, 165, 64));
		mLinePaint.setAntiAlias(true);
		mLinePaint.setStrokeWidth(4);

		// 初始化气泡画笔
		mBubblePaint.setStyle(Paint.Style.FILL);
		mBubblePaint.setColor(Color.rgb(255, 131, 0));
		mBubblePaint.setAntiAlias(true);
		mBubblePaint.setStrokeWidth(1);
		mBubblePaint.setTextSize(20);

		// 初始化文本画笔
		mTextPaint.setStyle(Paint.Style.FILL);
		// onDraw switches this paint to white and then black, and switches mPointPaint to white.
		// initPaint at the start of each draw puts both back to orange.
		mTextPaint.setColor(Color.rgb(255, 131, 0));
		mTextPaint.setAntiAlias(true);
		mTextPaint.setStrokeWidth(1);
		// The size comes from 13dp, so the text scales with density, while the other paints use a
		// fixed 20px.
		mTextPaint.setTextSize(dpToPx(getContext(), 13));

		// 初始化brank1画笔
		mBrankTLPaint.setStyle(Paint.Style.FILL);
		mBrankTLPaint.setColor(Color.rgb(255, 253, 241));
		mBrankTLPaint.setAntiAlias(true);
		mBrankTLPaint.setStrokeWidth(1);
		mBrankTLPaint.setAlpha(100);

		// 初始化brank2画笔
		mBrankTDPaint.setStyle(Paint.Style.FILL);
		mBrankTDPaint.setColor(Color.rgb(255, 226, 170));
		mBrankTDPaint.setAntiAlias(true);
		mBrankTDPaint.setStrokeWidth(1);
		mBrankTDPaint.setAlpha(80);

		// 初始化面积图画笔
		mAreaPaint.setStyle(Paint.Style.FILL);
		mAreaPaint.setColor(Color.rgb(255, 226, 170));
		mAreaPaint.setAntiAlias(true);
		mAreaPaint.setStrokeWidth(1);
		mAreaPaint.setAlpha(150);

		// 初始化圆画笔
		mPointPaint.setStyle(Paint.Style.FILL);
		mPointPaint.setColor(Color.rgb(255, 165, 64));
		mPointPaint.setAntiAlias(true);
		mPointPaint.setStrokeWidth(1);

	}

	// 设置图表数据
	public void setChartDate(String[] dates, Double[] values, boolean showChart) {
		// Stores the array references without copying them and does not itself cause a redraw.
		// getMaxMin reads values on every draw, and with showChart set, dates 0 through 6 and
		// value 6 are indexed, so both arrays need at least seven entries.
		this.mShowTexts = dates;// 设置折线表底部副标题
		this.cValue = values;// 设置折线表点值
		this.showChart = showChart;// 设置是否显示图表
	}

	// 绘制画布
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getHeight();// 获取cellview高度
		int w = getWidth();// 获取cellview宽度
		// Worked layout with w=1080, h=600 and density 3: usewidthPX=960, useheightPX=480,
		// startPX=60, one unit=64px, plot top=(600-480)/2=60 and h0=540. The plot runs from x 60
		// to 1020, which is startPX plus 15 units.
		float usewidthPX = w - dpToPx(getContext(), 40);// 使用的画布宽度，dp+px
		float useheightPX = usewidthPX / 2;// 使用的画布高度，通过比例调节得到
		float startPX = dpToPx(getContext(), 20);// 坐标起始位，dp+px
		float h0 = h - (h - useheightPX) / 2;// 绘制0基本线
		initPaint();// 初始化画笔

		// 绘制边框线
		canvas.drawLine(startPX, h0, startPX, (h - useheightPX) / 2, mAxisPaint);
		canvas.drawLine(w - dpToPx(getContext(), 20), h0,
				w - dpToPx(getContext(), 20), (h - useheightPX) / 2, mAxisPaint);
		canvas.drawLine(startPX, h0, w - dpToPx(getContext(), 20), h0,
				mAxisPaint);
		canvas.drawLine(startPX, (h - useheightPX) / 2,
				w - dpToPx(getContext(), 20), (h - useheightPX) / 2, mAxisPaint);

		// 绘制竖直网格
		for (float i = dpToPx(getContext(), 20) + usewidthPX / 15 * 2; i < w
				- dpToPx(getContext(), 20); i = i + (usewidthPX / 15) * 2) {

			// Lines fall at 2, 4 … 14 units from startPX, seven in all, which are the x positions
			// of the data points. The loop stops before the right edge at 15 units.
			canvas.drawLine(i, h0, i, (h - useheightPX) / 2,
					mGridPaint);

		}
		// 绘制横向网格
		double j = 1;
		// Rows fall at 2, 4 … 12 thirteenths of the plot height above h0, six in all, and the loop
		// ends before the top edge.
		for (float i = (float) (h0 - ((useheightPX) / 13) * 2); i > (h - useheightPX) / 2; i = (float) (i - (useheightPX / 13) * 2)) {

			// Even j gives the rows at 4, 8 and 12 thirteenths, where the y labels sit, so those
			// rows start 33dp right of startPX to leave room for the text. Odd rows span the full
			// width.
			if (j % 2 == 0.00) {
				canvas.drawLine(startPX + dpToPx(getContext(), 33), i, w
						- dpToPx(getContext(), 20), i, mGridPaint);
			} else {
				canvas.drawLine(startPX, i,
						(float) (w - dpToPx(getContext(), 20)), i, mGridPaint);
			}

			j++;
		}

		// 绘制背景色条
		f = new RectF(dpToPx(getContext(), 20), (h - useheightPX) / 2,
				(float) (dpToPx(getContext(), 20) + usewidthPX / 15 * 2), h
						- (h - useheightPX) / 2);
		// There are eight bands: units 0–2, 2–4 … 12–14, and a final one-unit band from 14 to 15.
		// They alternate the lighter mBrankTLPaint with the darker mBrankTDPaint, so each data
		// column lies on a band boundary.
		canvas.drawRect(f, mBrankTLPaint);

		f = new RectF((float) (dpToPx(getContext(), 20) + usewidthPX / 15 * 2),
				(h - useheightPX) / 2, (float) (dpToPx(getContext(), 20)
						+ usewidthPX / 15 * 4), h - (h - useheightPX) / 2);
		canvas.drawRect(f, mBrankTDPaint);

		f = new RectF((float) (dpToPx(getContext(), 20) + usewidthPX / 15 * 4),
				(h - useheightPX) / 2, (float) (dpToPx(getContext(), 20)
						+ usewidthPX / 15 * 6), h - (h - useheightPX) / 2);
		canvas.drawRect(f, mBrankTLPaint);

		f = new RectF((float) (dpToPx(getContext(), 20) + usewidthPX / 15 * 6),
				(h - useheightPX) / 2, (float) (dpToPx(getContext(), 20)
						+ usewidthPX / 15 * 8), h - (h - useheightPX) / 2);
		canvas.drawRect(f, mBrankTDPaint);

		f = new RectF((float) (dpToPx(getContext(), 20) + usewidthPX / 15 * 8),
				(h - useheightPX) / 2, (float) (dpToPx(getContext(), 20)
						+ usewidthPX / 15 * 10), h - (h - useheightPX) / 2);
		canvas.drawRect(f, mBrankTLPaint);

		f = new RectF(
				(float) (dpToPx(getContext(), 20) + usewidthPX / 15 * 10),
				(h - useheightPX) / 2, (float) (dpToPx(getContext(), 20)
						+ usewidthPX / 15 * 12), h - (h - useheightPX) / 2);
		canvas.drawRect(f, mBrankTDPaint);

		f = new RectF(
				(float) (dpToPx(getContext(), 20) + usewidthPX / 15 * 12),
				(h - useheightPX) / 2, (float) (dpToPx(getContext(), 20)
						+ usewidthPX / 15 * 14), h - (h - useheightPX) / 2);
		canvas.drawRect(f, mBrankTLPaint);

		f = new RectF(
				(float) (dpToPx(getContext(), 20) + usewidthPX / 15 * 14),
				(h - useheightPX) / 2, (float) (dpToPx(getContext(), 20)
						+ usewidthPX / 15 * 15), h - (h - useheightPX) / 2);
		canvas.drawRect(f, mBrankTDPaint);

		// 绘制标记
		Double[] dValue2 = this.getMaxMin(cValue);
		double r2 = ((dValue2[1] - dValue2[0]) / 2);

		if (this.showChart) {

			Double dValue3 = dValue2[0] + (dValue2[1] - dValue2[0]) / 13;
			BigDecimal bigValue = new BigDecimal(dValue3.doubleValue());
			bigValue = bigValue.setScale(3, BigDecimal.ROUND_HALF_UP);
			double value = bigValue.doubleValue();

			// 计算间隔值与最小值
			stepValue = ((dValue2[1] - dValue2[0]) / 13) * 2;//
			// stepValue is two thirteenths of the range, and grid rows are two thirteenths of
			// useheightPX apart, so a value v maps to h0 minus (v−min)/(max−min)·useheightPX. The
			// minimum therefore lands on h0 and the maximum on the plot top. Example: min 0.060
			// and max 0.073 give a step of 0.002, and v=0.067 sits 3.5 steps, or 7/13 of 480px ≈
			// 258px, above h0.
			minValue = (double) dValue2[0];// 最小值

			// 打印X个Value
			canvas.drawText(setNewString(dValue2[0]), startPX, h0
					- dpToPx(getContext(), 3), mTextPaint);// 第一个值
			// Together with the minimum label drawn just before, these sit at 0, 4, 8 and 12
			// thirteenths of the height and read min plus 0, 2, 4 and 6 steps, matching their grid
			// rows. With min 0.060 and step 0.002 they read 6.000, 6.400, 6.800 and 7.200. The
			// upper three are shifted 5dp down and the first 3dp up from the baseline.
			canvas.drawText(setNewString(minValue + stepValue * 2), startPX, h0
					- ((useheightPX / 13) * 4) + dpToPx(getContext(), 5),
					mTextPaint);// 第2个值
			canvas.drawText(setNewString(minValue + stepValue * 4), startPX, h0
					- ((useheightPX / 13) * 8) + dpToPx(getContext(), 5),
					mTextPaint);// 第3个值
			canvas.drawText(setNewString(minValue + stepValue * 6),
					startPX,
					(float) (h0 - (useheightPX / 13) * 12 + dpToPx(
							getContext(), 5)), mTextPaint);// 第4个值

			// 打印底部mShowTexts
			for (int k = 0; k <= 6; k++) {
				// Date k is drawn one unit left of its data column, at 2k+1 units plus 4dp, and
				// 12dp below the baseline. k runs from 0 to 6 whatever the array length.
				canvas.drawText(mShowTexts[k], (float) (usewidthPX / 15 * (2
						* (k + 1) - 1)
						+ startPX + dpToPx(getContext(), 4)), (float) (dpToPx(
						getContext(), 12) + h0), mTextPaint);// 底部坐标值
			}

			// 绘制面积图
			p.reset();
			// The polygon starts on the baseline under the first column, climbs through each
			// value, drops back to the baseline under the 14-unit column, and close() seals it,
			// filling the space between line and baseline. The drop point assumes seven values.
			p.moveTo(startPX + usewidthPX / 15 * 2, h0);// 设置起始点
			for (int m = 0; m <= (this.cValue.length) - 1; m++) {

				p.lineTo((float) (startPX + usewidthPX / 15 * (m + 1) * 2),
						(float) (h0 - (((this.cValue[m]) - minValue) / stepValue)
								* useheightPX / 13.0 * 2));
			}
			p.lineTo((float) (startPX + (usewidthPX / 15 * 7) * 2), h0);
			p.close();
			canvas.drawPath(p, mAreaPaint);// 绘制面积

			double valueY = h0
					- ((this.cValue[index] - minValue) / stepValue)
					* useheightPX / 13.0 * 2;// 标注顶点的实际Y坐标
			// Each pass joins point l to point l+1, so n values give n−1 segments.
			for (int l = 0; l <= (this.cValue.length) - 2; l++) {// 绘制折线

				canvas.drawLine(startPX + usewidthPX / 15 * (l + 1) * 2,
						(float) (h0 - (((this.cValue[l]) - minValue) / stepValue)
								* useheightPX / 13.0 * 2), startPX
								+ usewidthPX / 15 * ((l + 1) + 1) * 2,
						(float) (h0 - (((this.cValue[l + 1]) - minValue) / stepValue)
								* useheightPX / 13.0 * 2), mLinePaint);
			}

			// 绘制点
			canvas.drawCircle(startPX + (usewidthPX / 15 * 7) * 2, (float) (h0
					- ((cValue[6] - minValue) / stepValue) * (useheightPX) / 13.0
					* 2), dpToPx(getContext(), 5), mPointPaint);

			// The orange 5dp disc just drawn, covered by a white 3dp disc on the same centre,
			// leaves an orange ring around the seventh point.
			mPointPaint.setStyle(Paint.Style.FILL);
			mPointPaint.setColor(Color.WHITE);
			canvas.drawCircle(startPX + (usewidthPX / 15 * 7) * 2, (float) (h0
					- ((cValue[6] - minValue) / stepValue) * (useheightPX) / 13.0
					* 2), dpToPx(getContext(), 3), mPointPaint);

			// 绘制RectF（气泡影子）
			f = new RectF(startPX + (usewidthPX / 15 * 6) * 2
					- dpToPx(getContext(), 10), (float) (h0
					- ((cValue[cValue.length - 1] - minValue) / stepValue)
					* useheightPX / 13.0 * 2)
					- dpToPx(getContext(), 30), startPX
					+ (usewidthPX / 15 * 7) * 2 + dpToPx(getContext(), 10),
					(float) (h0 - ((cValue[cValue.length - 1] - minValue) / stepValue)
							* useheightPX / 13.0 * 2)
							- dpToPx(getContext(), 10));
			// The bubble runs from 10dp left of the 12-unit column to 10dp right of the last
			// column, and from 30dp to 10dp above the last point. The triangle below hangs from
			// its bottom edge along the last column, with its lowest vertex 5dp above the point.
			canvas.drawRoundRect(f, 10, 10, mBubblePaint);
			// 绘制三角形
			Path path = new Path();
			path.moveTo(startPX + (usewidthPX / 15 * 7) * 2
					- dpToPx(getContext(), 4), (float) (h0
					- ((cValue[cValue.length - 1] - minValue) / stepValue)
					* useheightPX / 13.0 * 2)
					- dpToPx(getContext(), 10));// 此点为多边形的起点
			path.lineTo(startPX + (usewidthPX / 15 * 7) * 2,
					(float) (h0 - ((cValue[cValue.length - 1] - minValue) / stepValue)
							* useheightPX / 13.0 * 2)
							- dpToPx(getContext(), 5));
			path.lineTo(startPX + (usewidthPX / 15 * 7) * 2,
					(float) (h0 - ((cValue[cValue.length - 1] - minValue) / stepValue)
							* useheightPX / 13.0 * 2)
							- dpToPx(getContext(), 10));
			path.close(); // 使这些点构成封闭的多边形
			canvas.drawPath(path, mBubblePaint);

			// 在气泡内画标注
			mTextPaint.setColor(Color.WHITE);
			// Drawn in white with four decimals, one more than the axis labels; for example,
			// 0.0624 reads 6.2400.
			canvas.drawText(setNewString2(cValue[cValue.length - 1]),
					(float) (startPX + (usewidthPX / 15 * 6) * 2)
							+ dpToPx(getContext(), 5), (float) (h0 - ((cValue[cValue.length - 1] - minValue) / stepValue)
							* useheightPX / 13.0 * 2)
							- dpToPx(getContext(), 15), mTextPaint);
		}
		// 在图表上方绘制标题
		mTextPaint.setColor(Color.BLACK);
		// Drawn even when showChart is false, 10dp above the plot top, after the text paint is set
		// back to black from the bubble's white.
		canvas.drawText("七日年化收益率(%)", startPX, ((h - useheightPX) / 2)
				- dpToPx(getContext(), 10), mTextPaint);

	}

}
