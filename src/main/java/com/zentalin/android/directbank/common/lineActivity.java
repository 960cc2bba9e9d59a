/*
 * Shows the LineView demo: onCreate loads the layout, creates the LineUpdateHandler on the main
 * thread, and only then starts LineDataThread, which reads activity.handler and xPos from its
 * first iteration.
 */
package com.zentalin.android.directbank.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.zentalin.android.directbank.R;

public class lineActivity extends Activity {
    LineView lineView;
    Handler handler;
    int xPos =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_line);
        lineView = (LineView)findViewById(R.id.line);
        handler = new LineUpdateHandler(lineActivity.this);
        LineDataThread dataThread = new LineDataThread(lineActivity.this);
        dataThread.start();
    }
}
