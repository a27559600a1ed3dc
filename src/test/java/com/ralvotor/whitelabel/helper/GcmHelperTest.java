package com.ralvotor.whitelabel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ralvotor.whitelabel.Host;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push registration: register with GCM, post the id to the backend, keep it per app version. */
@RunWith(RobolectricTestRunner.class)
public class GcmHelperTest {

	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = app.getSharedPreferences("gcm_data", Context.MODE_PRIVATE);

	@After
	public void restorePublication() {
		WhiteLabelConfig.publicationIndex = 28;
		WhiteLabelConfig.loadPublication();
	}

	@Test
	public void registersOncePerAppVersion() throws Exception {
		WhiteLabelConfig.loadPublication();
		GcmHelper helper = new GcmHelper(app);
		helper.register();
		Host.runUntil(() -> prefs.contains("registration_id"));
		String id = prefs.getString("registration_id", "");
		assertEquals(1, prefs.getInt("appVersion", 0));
		// the id went to the backend's /gcm/registerdevice, which accepts it
		assertTrue(helper.sendRegistrationIdToBackend());

		// the same version uses the stored id without registering again
		GcmHelper again = new GcmHelper(app);
		again.register();
		assertEquals(id, again.registrationId);

		// a new app version registers again
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		new GcmHelper(app).register();
		Host.runUntil(() -> prefs.getInt("appVersion", 0) == 2);
	}

	@Test
	public void anIdTheBackendDidNotTakeIsNotStored() throws Exception {
		WhiteLabelConfig.loadPublication();
		// the backend cannot be reached: its certificate is not among the JDK's own
		String trustStore = System.getProperty("javax.net.ssl.trustStore");
		System.setProperty("javax.net.ssl.trustStore", System.getProperty("java.home") + "/lib/security/cacerts");
		try {
			new GcmHelper(app).register();
			CountDownLatch drained = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
			assertTrue(drained.await(30, TimeUnit.SECONDS));
		} finally {
			System.setProperty("javax.net.ssl.trustStore", trustStore);
		}
		assertFalse(prefs.contains("registration_id"));
	}

	@Test
	public void noSenderIdNoRegistration() throws Exception {
		WhiteLabelConfig.publicationIndex = 24;
		WhiteLabelConfig.loadPublication();
		new GcmHelper(app).register();
		// a registration would run on the serial executor before this
		CountDownLatch drained = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
		assertTrue(drained.await(30, TimeUnit.SECONDS));
		assertFalse(prefs.contains("registration_id"));
	}
}
