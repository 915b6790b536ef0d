package org.appcelerator.titanium;

import org.appcelerator.kroll.KrollRuntime;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the app framework's root activity: applies the app info's fullscreen and
 * nav-bar-hidden flags to its window, has the app verify its custom modules once created, and
 * disposes the script runtime when destroyed.
 */
public class TiRootActivity
	extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		TiApplication app = (TiApplication) getApplication();
		if (app.getAppInfo().isNavBarHidden()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (app.getAppInfo().isFullscreen()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		super.onCreate(savedInstanceState);
		app.verifyCustomModules(this);
	}

	@Override
	protected void onDestroy()
	{
		KrollRuntime.getInstance().dispose();
		super.onDestroy();
	}
}
