package org.appcelerator.kroll.common;

/**
 * Stand-in for the app framework's Log: writes to Android's log. The mode argument of the
 * three-argument forms is kept for the callers; every message is written.
 */
public final class Log
{
	public static final int DEBUG_MODE = 1;

	private Log()
	{
	}

	public static int d(String tag, String msg, int mode)
	{
		// Titanium's own skips DEBUG_MODE messages outside debug mode.
		return android.util.Log.d(tag, msg);
	}

	public static int i(String tag, String msg)
	{
		return android.util.Log.i(tag, msg);
	}

	public static int e(String tag, String msg)
	{
		return android.util.Log.e(tag, msg);
	}
}
