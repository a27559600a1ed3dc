/*
 * When run, tells SplashActivity to open its next screen.
 */
package com.ralvotor.whitelabel;

class SplashRunnable implements Runnable {
	final SplashActivity activity;

	SplashRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.openNextScreen();

	}

}
