package org.appcelerator.kroll;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Stand-in for the app framework's base prototype of every script proxy. The runtime makes the
 * shared one; it has no methods of its own and chains to the standard Object prototype.
 */
public class KrollProxyPrototype
	extends Proxy
{
	private static final String TAG = "KrollProxyPrototype";
	private static KrollProxyPrototype krollProxyPrototype;

	public static KrollProxyPrototype getProxyPrototype()
	{
		return krollProxyPrototype;
	}

	public static void dispose()
	{
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		krollProxyPrototype = null;
	}

	public KrollProxyPrototype()
	{
		if (krollProxyPrototype == null && getClass().equals(KrollProxyPrototype.class)) {
			krollProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	@Override
	public Scriptable getPrototype()
	{
		return (this == krollProxyPrototype) ? ScriptableObject.getObjectPrototype(getParentScope()) : krollProxyPrototype;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] creationArguments)
	{
		return KrollProxy.createProxy(KrollProxy.class, getRhinoObject(), creationArguments, creationUrl);
	}

	@Override
	public String getClassName()
	{
		return "KrollProxy";
	}
}
