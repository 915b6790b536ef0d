/*
 * Builds the script-side prototype for NdefRecordUnknownProxy objects. It chains under the
 * NdefRecordProxyPrototype singleton, exposes only a constructor, and creates
 * NdefRecordUnknownProxy instances through createProxy. One static instance is the shared
 * prototype; the first construction of this exact class sets it, and dispose() clears it. Each
 * name that findPrototypeId resolves to an id is registered by initPrototypeId and run by
 * execIdCall, and ids unknown here go to the parent class.
 */
package ti.nfc.records;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;

public class NdefRecordUnknownProxyPrototype
	extends NdefRecordProxyPrototype
{
	private static final String TAG = "NdefRecordUnknownProxyPrototype";
	private static final String CLASS_TAG = "NdefRecordUnknownProxy";

	/**
	 * Shared prototype instance; null until the first construction of this exact class and again
	 * after dispose().
	 */
	private static NdefRecordUnknownProxyPrototype ndefRecordUnknownProxyPrototype;

	public static NdefRecordUnknownProxyPrototype getProxyPrototype()
	{
		return ndefRecordUnknownProxyPrototype;
	}

	public static void dispose()
	{
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		ndefRecordUnknownProxyPrototype = null;
	}

	public NdefRecordUnknownProxyPrototype()
	{
		// Only the first instance of exactly this class claims the slot and registers the class,
		// so later instances and subclass instances leave it unchanged.
		if(ndefRecordUnknownProxyPrototype == null &&
		   getClass().equals(NdefRecordUnknownProxyPrototype.class))
		{
			ndefRecordUnknownProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	@Override
	public Scriptable getPrototype()
	{
		// The shared instance links to the parent's prototype, and every other instance links to
		// the shared one, which gives the chain instance → this prototype →
		// NdefRecordProxyPrototype.
		return (this == ndefRecordUnknownProxyPrototype) ? NdefRecordProxyPrototype.getProxyPrototype(): ndefRecordUnknownProxyPrototype;
	}

	@Override
	protected Class<? extends Proxy> getParent()
	{
		return NdefRecordProxyPrototype.class;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] creationArguments)
	{
		return KrollProxy.createProxy(NdefRecordUnknownProxy.class, getRhinoObject(), creationArguments, creationUrl);
	}

	private static final int
		Id_constructor                        = 1;

	public static final int
		MAX_PROTOTYPE_ID                      = 1;

	@Override
	protected int getMaxPrototypeId()
	{
		return MAX_PROTOTYPE_ID;
	}

	@Override
	protected int findPrototypeId(String methodName)
	{
		int id = 0;
		String s = null;
		// Only length 11 has a candidate: "constructor" yields 1, while "constructed" (also 11
		// characters) fails the equality check below and yields 0.
		switch(methodName.length())
		{
			case 11:
				s = "constructor";
				id = Id_constructor;
				break;
		}

		// The identity test skips equals() when the caller passes the same string instance.
		if(s != null && s != methodName && !s.equals(methodName))
		{
			id = 0;
		}
		return id;
	}

	@Override
	protected void initPrototypeId(int id)
	{
		String s;
		int arity;
		switch(id)
		{
			case Id_constructor:
				arity = 0;
				s = "constructor";
				break;
			default:
				super.initPrototypeId(id);
				return;
		}
		initPrototypeMethod("NdefRecordUnknownProxy", id, s, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Functions registered under another tag belong to an ancestor prototype, so the ancestor
		// runs them.
		if(!f.hasTag("NdefRecordUnknownProxy"))
		{
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Climbs from the receiver to the nearest object of this prototype class, or to null when
		// none is on the chain.
		while(thisObj != null)
		{
			if(thisObj instanceof NdefRecordUnknownProxyPrototype)
			{
				break;
			}
			thisObj = thisObj.getPrototype();
		}
		int methodId = f.methodId();
		switch(methodId)
		{
			case Id_constructor:
				return jsConstructor(scope, args);
		}
		throw new IllegalArgumentException(String.valueOf(methodId));
	}

	public String getClassName()
	{
		return CLASS_TAG;
	}

	public static final int
		MAX_INSTANCE_ID                       = -1;
}
