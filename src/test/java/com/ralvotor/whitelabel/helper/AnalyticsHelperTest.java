/*
 * Checks what reaches the tracker, read back from log lines tagged GAv2. Opening the custom menu
 * and tapping its website button should send a screen view and then an event. Nothing should be
 * sent once the package is flagged debuggable. The debuggable check is cached in a static field of
 * AppUtils, so each test and tearDown reset that field through reflection.
 */
package com.ralvotor.whitelabel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.CustomMenuActivity;
import com.ralvotor.whitelabel.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Screens and events reach the tracker, except in a debuggable build. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

	final Application app = RuntimeEnvironment.getApplication();

	/** Opens the menu and taps its website button; returns the tracker's hits. */
	List<String> hitsOfMenuAndTap() throws Exception {
		// Clearing the log first keeps hits from earlier launches out of the returned list.
		ShadowLog.clear();
		Activity menu = Host.launch(new Intent(app, CustomMenuActivity.class));
		menu.findViewById(R.id.btn_browser).performClick();
		List<String> hits = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv2"))
			hits.add(item.msg);
		return hits;
	}

	/** isDebuggable reads the flag once per process: a new process reads it again. */
	static void newProcess() {
		// Setting the static field back to true makes the next check read the flag again, so a
		// debuggable flag set by one test is not carried into another.
		ReflectionHelpers.setStaticField(AppUtils.class, "debuggableNotChecked", true);
	}

	@After
	public void tearDown() {
		newProcess();
	}

	@Test
	public void hitsReachTheTracker() throws Exception {
		newProcess();
		List<String> hits = hitsOfMenuAndTap();
		// One hit is the menu screen and the other the tap, in that order.
		assertEquals(2, hits.size());
		assertTrue(hits.get(0).endsWith(" view: /CustomMenu"));
		assertTrue(hits.get(1).endsWith(" event: category=:Weblink action=clicked label=:CustomMenuScreen value=0"));
	}

	@Test
	public void noHitsInADebuggableBuild() throws Exception {
		newProcess();
		// The flag is set on the package info before the menu is launched. newProcess just above
		// makes sure the changed flag is read.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertEquals(0, hitsOfMenuAndTap().size());
	}
}
