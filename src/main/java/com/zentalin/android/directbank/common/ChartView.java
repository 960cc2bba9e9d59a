/*
 * Draws a simple line chart on a white background: a y axis with tick marks and yLabels, an x axis
 * with tick marks and xLabels, one dot per value joined by line segments, and a title. setData
 * supplies the arrays and the title before drawing. Missing labels and unparseable values are
 * skipped by catching exceptions rather than being checked up front. toPixelY scales each value
 * against yLabels[1], so yLabels[1] sets the value that one y step represents.
 */
package com.zentalin.android.directbank.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ChartView extends View {
    // 横坐标的数据Label
    public String[] xLabels;
    // 纵坐标的数据Label
    public String[] yLabels;
    //各个点Y坐标
    public String[] values;

    //标题
    public String title;
    //x，y轴的原点坐标
    public int originX = 40;
    public int originY = 250;
    // X轴的步进
    public int stepX = 55;
    // Y轴的步进
    public int stepY = 40;


    //坐标轴的长度
    public int axisXLength = 380;
    public int axisYLength = 240;

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    //当前值转换为屏幕上的位置Y坐标
    private int toPixelY(String refValue) {
        // -999 marks a value that could not be parsed; onDraw checks for it before joining two
        // points.
        int retValue = -999;
        try {
            int value = Integer.parseInt(refValue);
            // 纵坐标刻度无法解析时返回原值
            retValue = value;
            // Example with the defaults: a yLabels[1] of 50 and a value of 100 give 250 -
            // 40*100/50 = 170. The multiplication runs before the integer division, so the
            // fraction is truncated only once.
            retValue = originY - stepY * value / Integer.parseInt(yLabels[1]);
        } catch (Exception e) {
            //NumberFormatException when parse int.
            //ArrayIndexOutOfBoundsException when y labels is out of range.
        }
        return retValue;
    }

    public void setData(String[] xlabels, String[] ylabels, String[] values, String title) {
        this.xLabels = xlabels;
        this.yLabels = ylabels;
        this.values = values;
        this.title = title;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);
        p.setColor(Color.BLUE);

        Paint dotedgLinePaint = new Paint();
        dotedgLinePaint.setStyle(Paint.Style.STROKE);
        dotedgLinePaint.setAntiAlias(true);
        dotedgLinePaint.setColor(Color.DKGRAY);
        p.setTextSize(12);

        //画出y坐标
        canvas.drawLine(originX, originY - axisYLength, originX, originY, p);
        //画出y坐标从最下面到最顶走的线，其上有纵坐标是Label
        for (int i = 0; i * stepY < axisYLength; i++) {
            //纵轴下的小点
            canvas.drawLine(originX, originY - stepY * i, originX + 5, originY - stepY * i, p);
            //纵坐标的文本描述
            try {
                // With the defaults, the loop runs for i from 0 to 5, since 6*40 equals the 240
                // axis length, so up to six y labels are drawn; indexes beyond yLabels are
                // skipped.
                canvas.drawText(yLabels[i], originX - 22, originY - stepY * i + 5, p);
            } catch (Exception e) {
                //ArrayIndexOutOfBoundsException when y labels is out of range.
            }

        }
        //画出箭头
        canvas.drawLine(originX, originY - axisYLength, originX - 3, originY - axisYLength + 6, p);
        canvas.drawLine(originX, originY - axisYLength, originX + 3, originY - axisYLength + 6, p);

        //画出x坐标
        canvas.drawLine(originX, originY, originX + axisXLength, originY, p);

        // 画出x坐标上的数值，其实就是由x坐标所能代表的数值集绘制而成
        for (int i = 0; i * stepX < axisXLength; i++) {
            //将x轴底下横的表示数值的点画出出来。
            canvas.drawLine(originX + stepX * i, originY, originX + stepX * i, originY - 5, p);
            // With the defaults, i runs from 0 to 6, because 7*55 = 385 exceeds 380, giving seven
            // x positions. Because the label is drawn first, an index with no xLabels entry also
            // skips that point's segment and dot.
            try {
                //将x坐标的标注写在每个数值点之下。
                canvas.drawText(xLabels[i], originX + stepX * i - 10, originY + 20, p);
                //将各个点成线
                if (i > 0) {
                    // A segment is drawn only when both neighbours parse; the dot below is drawn
                    // regardless of this check.
                    if (toPixelY(values[i - 1]) != -999 && toPixelY(values[i]) != -999) {
                        //connected the line with yesterday andtoday's points.
                        canvas.drawLine(originX + (i - 1) * stepX,
                                toPixelY(values[i - 1]),
                                originX + stepX * i,
                                toPixelY(values[i]), p);
                    }

                }
                canvas.drawCircle(originX + stepX * i, toPixelY(values[i]), 2, p);
            } catch (Exception e) {
                //ArrayIndexOutOfBoundsException when x labels is out of range.
            }

        }

        //画出箭头
        canvas.drawLine(originX + axisXLength, originY, originX + axisXLength - 6, originY - 3, p);
        canvas.drawLine(originX + axisXLength, originY, originX + axisXLength - 6, originY + 3, p);

        //画标题
        p.setTextSize(16);
        canvas.drawText(title, 150, 50, p);
    }
}
