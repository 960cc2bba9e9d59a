/*
 * A background task whose only work is calling activity.refreshProvinces in doInBackground. Its
 * progress, pre-execute and post-execute hooks are empty, and it always returns null.
 */
package com.zentalin.android.directbank;

import android.os.AsyncTask;

class PrepareDataTask extends AsyncTask<Integer, Integer, String> {
	
	final InfoManageActivity activity;

    PrepareDataTask(InfoManageActivity activity) {
		this.activity = activity;
	}

	protected String doInBackground(Integer... params) {
        prepareData(params);
        return null;
    }

    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    protected void onPostExecute(String result) {
        handleResult(result);
    }

    protected void onPreExecute()
    {
    }

	protected void updateProgress(Integer[] values) {
		
	}

	protected void prepareData(Integer[] params) {
		// Because this is called from doInBackground, refreshProvinces runs on a worker thread
		// rather than the UI thread.
		activity.refreshProvinces();
		
	}

	protected void handleResult(String result) {
		
	}
}
