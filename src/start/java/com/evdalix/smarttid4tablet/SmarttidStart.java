/*
 * A single Robolectric test used as a launcher: it asserts nothing and only prints, so it fails
 * only when a step throws. Once setup returns the application exists, and the rest of the method
 * reads it.
 */
package com.evdalix.smarttid4tablet;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start under Robolectric, as the README's start command runs it: Android creates the
 * manifest's application and launches the launcher activity; this prints the app's identity as
 * the framework reads it and the start-up properties of both property sets, then runs the script
 * file named by the system property "script", if any, through the app's runtime and prints what
 * it returns. Destroying the activity disposes the runtime.
 */
@RunWith(RobolectricTestRunner.class)
public class SmarttidStart
{
	@Test
	public void start() throws Exception
	{
		// setup() takes the activity through create, start and resume before anything reads the
		// app.
		ActivityController<SmarttidActivity> activity = Robolectric.buildActivity(SmarttidActivity.class).setup();
		TiApplication app = (TiApplication) RuntimeEnvironment.getApplication();
		System.out.println("Started " + app.getClass().getSimpleName() + " and " + activity.get().getClass().getSimpleName());
		ITiAppInfo info = app.getAppInfo();
		System.out.println("id: " + info.getId() + "\nname: " + info.getName() + "\nversion: " + info.getVersion()
			+ "\npublisher: " + info.getPublisher() + "\nurl: " + info.getUrl() + "\ncopyright: " + info.getCopyright()
			+ "\ndescription: " + info.getDescription() + "\nicon: " + info.getIcon() + "\nGUID: " + info.getGUID()
			+ "\nanalytics: " + info.isAnalyticsEnabled() + "\nfullscreen: " + info.isFullscreen()
			+ "\nnav bar hidden: " + info.isNavBarHidden());
		// A TreeMap prints the system properties in key order; keys found only among the app
		// properties are not printed, and an app value missing for a system key prints as null.
		Map<String, ?> system = new TreeMap<>(app.getSystemProperties().getAll());
		Map<String, ?> deployed = app.getAppProperties().getAll();
		for (String key : system.keySet()) {
			System.out.println("property " + key + ": system " + system.get(key) + ", app " + deployed.get(key));
		}
		// The empty default means no script runs unless the JVM is given -Dscript; a relative path
		// resolves against the working directory.
		String script = System.getProperty("script", "");
		if (!script.isEmpty()) {
			System.out.println(script + " returned: " + KrollRuntime.getInstance().evalString(Files.readString(Path.of(script)), script));
		}
		activity.destroy();
	}
}
