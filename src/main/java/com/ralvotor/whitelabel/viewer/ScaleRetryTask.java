package com.ralvotor.whitelabel.viewer;

/**
 * Started on its own thread when a patch could not be rendered (the page's PDF may not be there
 * yet): waits a little, then asks the page again for its patch on the UI thread.
 */
class ScaleRetryTask implements Runnable {
	private static final long RETRY_DELAY = 1000;
	final ScaleTask task;
	private boolean waited = false;

	ScaleRetryTask(ScaleTask task) {
		this.task = task;
	}

	public void run() {
		if (!waited) {
			try {
				Thread.sleep(RETRY_DELAY);
			} catch (InterruptedException e) {
				// An interrupt drops the retry altogether.
				return;
			}
			waited = true;
			// The second run is posted to the page, so enableHighQuality runs on the UI thread.
			// The first run slept on its own thread.
			task.owner.post(this);
		} else {
			task.owner.enableHighQuality();
		}
	}
}
