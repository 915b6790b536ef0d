/*
 * Builds the script-side prototype for NdefRecordUriProxy objects and adds a "uri" value on top of
 * the NdefRecordProxyPrototype chain. The value can be read and written as a permanent instance
 * property or through the getUri and setUri methods. Both routes end in the proxy's getProperty,
 * or in setProperty followed by onPropertyChanged. Method names map to prototype ids 1–3 and the
 * property to a separate instance id 1. A static shared instance, set on first construction and
 * cleared by dispose(), anchors the prototype chain.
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
import org.mozilla.javascript.Undefined;

public class NdefRecordUriProxyPrototype
	extends NdefRecordProxyPrototype
{
	private static final String TAG = "NdefRecordUriProxyPrototype";
	private static final String CLASS_TAG = "NdefRecordUriProxy";

	/**
	 * Shared prototype instance; assigned only by the first construction of exactly this class,
	 * and reset to null by dispose().
	 */
	private static NdefRecordUriProxyPrototype ndefRecordUriProxyPrototype;

	public static NdefRecordUriProxyPrototype getProxyPrototype()
	{
		return ndefRecordUriProxyPrototype;
	}

	public static void dispose()
	{
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		ndefRecordUriProxyPrototype = null;
	}

	public NdefRecordUriProxyPrototype()
	{
		if(ndefRecordUriProxyPrototype == null &&
		   getClass().equals(NdefRecordUriProxyPrototype.class))
		{
			ndefRecordUriProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	@Override
	public Scriptable getPrototype()
	{
		// The shared instance returns the parent prototype, and any other instance returns the
		// shared one, which keeps this class between record instances and
		// NdefRecordProxyPrototype.
		return (this == ndefRecordUriProxyPrototype) ? NdefRecordProxyPrototype.getProxyPrototype(): ndefRecordUriProxyPrototype;
	}

	@Override
	protected Class<? extends Proxy> getParent()
	{
		return NdefRecordProxyPrototype.class;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] creationArguments)
	{
		return KrollProxy.createProxy(NdefRecordUriProxy.class, getRhinoObject(), creationArguments, creationUrl);
	}

	/**
	 * Prototype method ids run from 1 to MAX_PROTOTYPE_ID with no gaps; adding a method means a
	 * new id here, a higher maximum, and matching cases in all three lookup methods.
	 */
	private static final int
		ISTART                                = 0,
		Id_constructor                        = ISTART + 1,
		Id_getUri                             = ISTART + 2,
		Id_setUri                             = ISTART + 3;

	public static final int
		MAX_PROTOTYPE_ID                      = ISTART + 3;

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
		// Length picks the candidate and the first letter splits same-length names: "setUri" gives
		// 3, "getUri" gives 2, and "putUri" leaves s null, so the result is 0.
		switch(methodName.length())
		{
			case 6:
				char ch = methodName.charAt(0);
				if(ch == 'g')
				{
					s = "getUri";
					id = Id_getUri;
				}
				else if(ch == 's')
				{
					s = "setUri";
					id = Id_setUri;
				}
				break;
			case 11:
				s = "constructor";
				id = Id_constructor;
				break;
		}

		// A candidate that only shares length and first letter, such as "gotUri", is rejected here
		// and the result is reset to 0.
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
			case Id_getUri:
				arity = 0;
				s = "getUri";
				break;
			case Id_setUri:
				arity = 1;
				s = "setUri";
				break;
			default:
				super.initPrototypeId(id);
				return;
		}
		initPrototypeMethod("NdefRecordUriProxy", id, s, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if(!f.hasTag("NdefRecordUriProxy"))
		{
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// The call's receiver may be a derived object, so the loop climbs its prototypes to reach
		// the object that holds the "uri" value.
		while(thisObj != null)
		{
			if(thisObj instanceof NdefRecordUriProxyPrototype)
			{
				break;
			}
			thisObj = thisObj.getPrototype();
		}
		NdefRecordUriProxyPrototype proxy = (NdefRecordUriProxyPrototype) thisObj;
		int methodId = f.methodId();
		switch(methodId)
		{
			case Id_constructor:
				return jsConstructor(scope, args);
			case Id_getUri:
				return proxy.getProperty("uri");
			case Id_setUri:
				// The change notification follows the store, so listeners see the new value
				// already in place.
				proxy.setProperty("uri", args[0]);
				proxy.onPropertyChanged("uri", args[0]);
				return Undefined.instance;
		}
		throw new IllegalArgumentException(String.valueOf(methodId));
	}

	public String getClassName()
	{
		return CLASS_TAG;
	}

	/**
	 * Instance ids are numbered apart from prototype ids, so Id_uri shares the value 1 with
	 * Id_constructor without clashing.
	 */
	private static final int
		Id_uri                                = ISTART + 1;

	public static final int
		MAX_INSTANCE_ID                       = ISTART + 1;

	@Override
	protected int getMaxInstanceId()
	{
		return MAX_INSTANCE_ID;
	}

	@Override
	protected int findInstanceIdInfo(String s)
	{
		int id = 0;
		String X = null;
		switch(s.length())
		{
			case 3:
				X = "uri";
				id = Id_uri;
				break;
		}

		if(X != null && X != s && !X.equals(s))
		{
			id = 0;
		}
		// Packs the PERMANENT flag with the id. A result of 0 tells the caller that no
		// instance property has this name.
		return id == 0 ? 0: instanceIdInfo(PERMANENT, id);
	}

	@Override
	protected String getInstanceIdName(int id)
	{
		switch(id)
		{
			case Id_uri:
				return "uri";
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	protected Object getInstanceIdValue(int id, Scriptable start)
	{
		// Falls back to this prototype when no object of this class lies on the start chain.
		NdefRecordUriProxyPrototype proxy = this;
		while(start != null)
		{
			if(start instanceof NdefRecordUriProxyPrototype)
			{
				break;
			}
			start = start.getPrototype();
		}
		if(start instanceof NdefRecordUriProxyPrototype)
		{
			proxy = (NdefRecordUriProxyPrototype) start;
		}

		switch(id)
		{
			case Id_uri:
				return proxy.getProperty("uri");
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	protected void setInstanceIdValue(int id, Scriptable start, Object value)
	{
		NdefRecordUriProxyPrototype proxy = this;
		while(start != null)
		{
			if(start instanceof NdefRecordUriProxyPrototype)
			{
				break;
			}
			start = start.getPrototype();
		}
		if(start instanceof NdefRecordUriProxyPrototype)
		{
			proxy = (NdefRecordUriProxyPrototype) start;
		}

		switch(id)
		{
			case Id_uri:
				// Uses the same store-then-notify order as setUri, so property assignment and the
				// method behave alike.
				proxy.setProperty("uri", value);
				proxy.onPropertyChanged("uri", value);
				return;
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}
}
