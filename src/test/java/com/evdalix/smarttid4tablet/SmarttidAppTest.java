/*
 * Checks one start-up end to end: the application's info, stylesheet and properties are the app's
 * own, the window is full screen without a title, TiVerify has logged the bundled nfc module, and
 * ti.nfc can be required. Destroying the activity must then clear the prototypes' shared
 * instances, the technology ones included.
 */
package com.evdalix.smarttid4tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.appcelerator.kroll.KrollRuntime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import android.view.Window;
import android.view.WindowManager;
import ti.nfc.NdefMessageProxyPrototype;
import ti.nfc.tech.TagTechnologyNfcBProxyPrototype;

@RunWith(RobolectricTestRunner.class)
public class SmarttidAppTest
{
	@Test
	public void startSetsUpTheAppAndDestroyDisposesTheRuntime()
	{
		ActivityController<SmarttidActivity> activity = Robolectric.buildActivity(SmarttidActivity.class).setup();
		SmarttidApplication app = (SmarttidApplication) RuntimeEnvironment.getApplication();

		assertTrue(app.getAppInfo() instanceof SmarttidAppInfo);
		assertTrue(app.getStylesheet() instanceof ApplicationStylesheet);
		Map<String, ?> system = app.getSystemProperties().getAll();
		assertEquals(8, system.size());
		assertEquals("test", system.get("ti.deploytype"));
		// The app property set must equal the system set entry for entry.
		assertEquals(system, app.getAppProperties().getAll());

		Window window = activity.get().getWindow();
		assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		// Only the first TiVerify log line is checked; 'nfc (ti.nfc) 1.2.1' is how
		// KrollModuleInfo's toString starts for that module.
		assertTrue(ShadowLog.getLogsForTag("TiVerify").get(0).msg.contains("nfc (ti.nfc) 1.2.1"));

		assertEquals("function", KrollRuntime.getInstance().evalString("typeof require('ti.nfc').NdefMessageProxy", "start.js"));
		assertNotNull(NdefMessageProxyPrototype.getProxyPrototype());
		activity.destroy();
		assertNull(NdefMessageProxyPrototype.getProxyPrototype());
		assertNull(TagTechnologyNfcBProxyPrototype.getProxyPrototype());
	}
}
