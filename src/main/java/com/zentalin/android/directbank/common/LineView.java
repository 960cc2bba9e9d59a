/*
 * Draws a red polyline through points added at run time. addPoint stores each coordinate pair as a
 * map under the keys Xpos and Ypos and calls invalidate, and onDraw joins each point to the one
 * before it, so fewer than two points draw nothing.
 */
package com.zentalin.android.directbank.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineView extends View{
    /**
     * Appended to by addPoint and read by onDraw; addPoint must run on the UI thread because it
     * calls invalidate, as it does when called from LineUpdateHandler.
     */
    private List<Map<String,Integer>> points = new ArrayList<Map<String,Integer>>();
    Paint paint = new Paint();
    public LineView(Context context) {
        super(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //添加点，在画布上动态增加点
    public void addPoint(int x, int y){
        Map<String,Integer> point = new HashMap<String, Integer>();
        point.put("Xpos",x);
        point.put("Ypos",y);
        points.add(point);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        for (int i=0;i<points.size();i++){
            if(i>0){
                // The filter set after each segment applies only to drawing that follows on that
                // canvas, so the first segment of a pass is drawn before the filter takes effect.
                canvas.drawLine(points.get(i-1).get("Xpos"),
                        points.get(i-1).get("Ypos"),
                        points.get(i).get("Xpos"),
                        points.get(i).get("Ypos"),
                        paint);
                /**增设画布的抗锯齿设置
                 * 调用setDrawFilter方法，一般使用PaintFlagsDrawFilter类就可以
                 * PaintFlagsDrawFilter(int clearBits, int setBits)
                 */
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                        Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
            }
        }
    }
}
