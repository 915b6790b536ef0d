package com.evdalix.smarttid4tablet;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;

/**
 * Fixed metadata handed to Titanium; the constructor also seeds startup properties.
 */
public final class SmarttidAppInfo
	implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	public SmarttidAppInfo(TiApplication app)
	{
		// Each setting is written to both the system and the app property set. Change both lines
		// of a pair together, or lookups in the two sets disagree.
		TiProperties appProperties = app.getSystemProperties();
		TiProperties deployProperties = app.getAppProperties();

		appProperties.setInt("ti.android.bug2373.restartDelay", 0);
		deployProperties.setInt("ti.android.bug2373.restartDelay", 0);

		appProperties.setInt("ti.android.bug2373.finishDelay", 0);
		deployProperties.setInt("ti.android.bug2373.finishDelay", 0);

		appProperties.setBool("ti.android.bug2373.skipAlert", true);
		deployProperties.setBool("ti.android.bug2373.skipAlert", true);

		appProperties.setString("ti.ui.defaultunit", "dip");
		deployProperties.setString("ti.ui.defaultunit", "dip");

		appProperties.setBool("ti.android.bug2373.finishfalseroot", true);
		deployProperties.setBool("ti.android.bug2373.finishfalseroot", true);

		appProperties.setString("ti.android.bug2373.message", "Initializing...");
		deployProperties.setString("ti.android.bug2373.message", "Initializing...");

		appProperties.setBool("ti.android.fastdev", false);
		deployProperties.setBool("ti.android.fastdev", false);

		appProperties.setString("ti.deploytype", "test");
		deployProperties.setString("ti.deploytype", "test");

	}

	public String getId()
	{
		// Same string as this Java package name.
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
