package org.appcelerator.titanium;

import org.appcelerator.kroll.common.Log;

import android.app.Application;

/**
 * Stand-in for the app framework's TiApplication: the Application that holds the app's info,
 * its two property sets and its stylesheet. A subclass sets appInfo and stylesheet in onCreate.
 */
public abstract class TiApplication
	extends Application
{
	private static final String TAG = "TiApplication";

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	private TiProperties systemProperties;
	private TiProperties appProperties;

	@Override
	public void onCreate()
	{
		super.onCreate();
		systemProperties = new TiProperties(this, "titanium");
		appProperties = new TiProperties(this, "titanium.app");
	}

	/** Reads the app info that onCreate set. */
	public void postAppInfo()
	{
		Log.i(TAG, appInfo.getName() + " " + appInfo.getVersion() + " (" + appInfo.getId() + ")");
	}

	public void postOnCreate()
	{
		Log.i(TAG, "created, deploy type " + systemProperties.getAll().get("ti.deploytype"));
	}

	/** The root activity calls this once it is created; an app that bundles modules checks them. */
	public void verifyCustomModules(TiRootActivity rootActivity)
	{
	}

	public ITiAppInfo getAppInfo()
	{
		return appInfo;
	}

	public TiStylesheet getStylesheet()
	{
		return stylesheet;
	}

	public TiProperties getSystemProperties()
	{
		return systemProperties;
	}

	public TiProperties getAppProperties()
	{
		return appProperties;
	}
}
