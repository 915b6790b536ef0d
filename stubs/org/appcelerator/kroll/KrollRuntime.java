package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;

import android.content.Context;

/**
 * Stand-in for the app framework's KrollRuntime: the one script runtime of the app. init keeps
 * it; dispose drops its scripts' state and disposes every prototype class that was used.
 */
public abstract class KrollRuntime
{
	private static KrollRuntime instance;

	public static void init(Context context, KrollRuntime runtime)
	{
		// Only stores the runtime; Titanium's own init also starts and initializes it.
		instance = runtime;
	}

	public static KrollRuntime getInstance()
	{
		return instance;
	}

	/** Runs a script as the app runs its own and returns what it returns, as text. */
	public abstract String evalString(String source, String filename);

	public void dispose()
	{
		doDispose();
		KrollGeneratedBindings.disposeUsedPrototypeClasses();
	}

	protected abstract void doDispose();
}
