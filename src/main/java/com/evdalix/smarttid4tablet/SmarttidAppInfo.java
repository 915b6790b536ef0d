/*
 * Supplies fixed application metadata to the Titanium runtime through the ITiAppInfo getters. It
 * also writes a set of startup settings at construction. SmarttidApplication creates it in
 * onCreate before posting the app info, so these properties are in place before the runtime
 * starts.
 */
package com.evdalix.smarttid4tablet;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;

public final class SmarttidAppInfo
	implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	/**
	 * Each key is written to both the system and the application property store with the same
	 * value, so a read from either store sees it.
	 */
	public SmarttidAppInfo(TiApplication app)
	{
		TiProperties systemProperties = app.getSystemProperties();
		TiProperties appProperties = app.getAppProperties();

		// Both delays are set to zero, and the related alert is skipped below.
		systemProperties.setInt("ti.android.bug2373.restartDelay", 0);
		appProperties.setInt("ti.android.bug2373.restartDelay", 0);

		systemProperties.setInt("ti.android.bug2373.finishDelay", 0);
		appProperties.setInt("ti.android.bug2373.finishDelay", 0);

		systemProperties.setBool("ti.android.bug2373.skipAlert", true);
		appProperties.setBool("ti.android.bug2373.skipAlert", true);

		// Makes dip the default unit for layout values given without a unit.
		systemProperties.setString("ti.ui.defaultunit", "dip");
		appProperties.setString("ti.ui.defaultunit", "dip");

		systemProperties.setBool("ti.android.bug2373.finishfalseroot", true);
		appProperties.setBool("ti.android.bug2373.finishfalseroot", true);

		systemProperties.setString("ti.android.bug2373.message", "Initializing...");
		appProperties.setString("ti.android.bug2373.message", "Initializing...");

		systemProperties.setBool("ti.android.fastdev", false);
		appProperties.setBool("ti.android.fastdev", false);

		// Marks the deploy type as test in both stores.
		systemProperties.setString("ti.deploytype", "test");
		appProperties.setString("ti.deploytype", "test");

	}

	public String getId()
	{
		return "com.evdalix.smarttid4tablet";
	}

	public String getName()
	{
		return "AcmeTime";
	}

	public String getVersion()
	{
		return "1.45";
	}

	public String getPublisher()
	{
		return "AcmeTime";
	}

	public String getUrl()
	{
		return "http://www.acmetime.example";
	}

	public String getCopyright()
	{
		return "2014 by AcmeTime";
	}

	public String getDescription()
	{
		return "AcmeTime Tablet";
	}

	public String getIcon()
	{
		return "appicon.png";
	}

	/**
	 * These flags are constants, so analytics, fullscreen and hidden navigation bar are fixed
	 * here, not read from properties.
	 */
	public boolean isAnalyticsEnabled()
	{
		return true;
	}
	
	public String getGUID()
	{
		return "YOUR-APP-GUID";
	}

	public boolean isFullscreen()
	{
		return true;
	}

	public boolean isNavBarHidden()
	{
		return true;
	}
}
