package com.ralvotor.whitelabel.catalog;

import android.os.AsyncTask;

/**
 * A raw AsyncTask whose tasks run one after another on AsyncTask's serial executor.
 */
public abstract class SafeAsyncTask extends AsyncTask {

	/**
	 * Returns the task itself, as execute does, so callers can keep a handle to it.
	 */
	public AsyncTask executeTask(Object... params) {
		return execute(params);
	}
}
