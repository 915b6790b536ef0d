package org.appcelerator.titanium;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.common.Log;

import android.app.Activity;

/**
 * Stand-in for the app framework's check of the custom modules that an app registers with
 * KrollModule.addCustomModuleInfo: it logs each one. It calls no server and sends nothing.
 */
public class TiVerify
{
	private static final String TAG = "TiVerify";

	public TiVerify(Activity activity, TiApplication application)
	{
	}

	public void verify()
	{
		for (KrollModuleInfo info : KrollModule.getCustomModuleInfoList()) {
			Log.i(TAG, "custom module: " + info);
		}
	}
}
