/*
 * Runs AccessServerInterface.getResponse off the main thread and hands the result back on the main
 * thread. The callback is read from params[2] in the background step and kept in a field, so the
 * post step can reach it.
 */
package com.dorratec.bigou67.task;

import android.os.AsyncTask;

import com.dorratec.bigou67.impl.AccessServerInterface;

/**
 * 异步请求：参数为 {接口编号, context, AccessServerInterface}
 */
public class LoadDataTask extends AsyncTask<Object, Void, Object> {
	private AccessServerInterface callback;

	@Override
	protected Object doInBackground(Object... params) {
		callback = (AccessServerInterface) params[2];
		return callback.getResponse((Integer) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		// A null result is treated as a timeout rather than as data.
		if (result == null) {
			callback.overTime();
		} else {
			callback.onReceiveData(result);
		}
	}
}
