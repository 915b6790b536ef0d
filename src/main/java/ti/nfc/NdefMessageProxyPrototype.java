/*
 * Rhino prototype binding that exposes NdefMessageProxy to JavaScript. It provides the prototype
 * functions constructor, getRecords, setRecords and toByte, and an instance property records.
 * Names are mapped to small integer ids by the find methods, registered by initPrototypeId, and
 * dispatched in execIdCall or the instance value getters and setters. Every read or write of
 * records is forwarded to getProperty or setProperty on the nearest NdefMessageProxyPrototype in
 * the prototype chain. A static field holds the shared prototype until dispose clears it.
 */
package ti.nfc;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class NdefMessageProxyPrototype
	extends KrollProxyPrototype
{
	private static final String TAG = "NdefMessageProxyPrototype";
	private static final String CLASS_TAG = "NdefMessageProxy";

	/**
	 * Holds the first instance built of exactly this class; getProxyPrototype and getPrototype
	 * hand it out, and dispose resets it to null.
	 */
	private static NdefMessageProxyPrototype ndefMessageProxyPrototype;

	static public NdefMessageProxyPrototype getProxyPrototype()
	{
		return ndefMessageProxyPrototype;
	}

	static public void dispose()
	{
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		ndefMessageProxyPrototype = null;
	}

	public NdefMessageProxyPrototype()
	{
		// Only the first instance of this exact class, not of a subclass, becomes the shared
		// prototype and registers its class; later instances leave the field unchanged.
		if (ndefMessageProxyPrototype == null && getClass().equals(NdefMessageProxyPrototype.class))
		{	
			ndefMessageProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	/**
	 * The shared instance chains to the base Kroll prototype, and any other instance chains to the
	 * shared one. After dispose, every instance gets null here.
	 */
	public Scriptable getPrototype()
	{
		if (this == ndefMessageProxyPrototype)
		{
			//find main
			return KrollProxyPrototype.getProxyPrototype();
		}

		return ndefMessageProxyPrototype;
	}

	protected Class<? extends Proxy> getParent()
	{
		return KrollProxyPrototype.class;
	}

	/**
	 * Builds the Java NdefMessageProxy for a script-side construction, passing the script
	 * arguments and the creation URL through.
	 */
	protected KrollProxySupport createProxy(String creationUrl, Object[] arguments)
	{
		return KrollProxy.createProxy(NdefMessageProxy.class, getRhinoObject(), arguments, creationUrl);
	}

	/**
	 * Instance and prototype ids are counted separately from ISTART, so Id_records and
	 * Id_constructor are both 1; the MAX constants tell the base class how many of each exist.
	 */
	private static final int ISTART = 0;
	// INSTANCE_ID's
	private static final int Id_records			= ISTART +1;
	public static final int  MAX_INSTANCE_ID	= ISTART +1;
	// PROTOTYPE_ID's
	private static final int Id_constructor		= ISTART +1;
	private static final int Id_getRecords		= ISTART +2;
	private static final int Id_setRecords		= ISTART +3;
	private static final int Id_toByte			= ISTART +4;
	public static final int  MAX_PROTOTYPE_ID	= ISTART +4;

	/**
	 * throwAsScriptRuntimeEx always throws, so the Undefined return exists only because Java
	 * requires a return after the catch.
	 */
	public Object toByte(Context context, Scriptable thisObj, Object[] args)
	{
		Log.d(TAG, "toByte()", Log.DEBUG_MODE);
		try
		{
			NdefMessageProxy proxy = (NdefMessageProxy)(((Proxy) thisObj).getProxy());
			return TypeConverter.javaObjectToJsObject(proxy.toByte(), this);
		}
		catch (Throwable e)
		{
			Context.throwAsScriptRuntimeEx(e);
		}
		return Undefined.instance;
	}

	protected int getMaxPrototypeId()
	{
		return MAX_PROTOTYPE_ID;
	}

	/**
	 * Picks a candidate by length, and for length 10 by first letter, then confirms the full name.
	 * For example, "getXecords" has length 10 and starts with g, but fails equals and yields 0;
	 * "setRecord" has length 9 and yields 0 directly.
	 */
	protected int findPrototypeId(String s)
	{
		String name = null;
		int id = 0;
		switch (s.length())
		{
			case 6 :
				name = "toByte";
				id = Id_toByte;
				break;
			case 10 :
				int first = s.charAt(0);
				if (first == 'g')
				{
					name = "getRecords";
					id = Id_getRecords;
				}
				else if (first == 's')
				{
					name = "setRecords";
					id = Id_setRecords;
				}
				break;
			case 11 :
				name = "constructor";
				id = Id_constructor;
				break;
		}
		if (name != null && name != s && !name.equals(s))
		{
			id = 0;
		}
		return id;
	}

	/**
	 * Registers each own id as a script function with its name and argument count; any other id is
	 * passed to the base class.
	 */
	protected void initPrototypeId(int id)
	{
		int arity;
		String s;
		switch (id)
		{
			case Id_constructor :
				arity = 0;
				s = "constructor";
				break;
			case Id_getRecords :
				arity = 0;
				s = "getRecords";
				break;
			case Id_setRecords :
				arity = 1;
				s = "setRecords";
				break;
			case Id_toByte :
				arity = 0;
				s = "toByte";
				break;
			default :
				super.initPrototypeId(id);
				return;
		}
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	/**
	 * Calls tagged for other classes go to the base class. Otherwise thisObj is walked up its
	 * prototype chain to the first NdefMessageProxyPrototype, which is null if the chain has none.
	 */
	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if (!f.hasTag(CLASS_TAG))
		{
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		int id = f.methodId();
		NdefMessageProxyPrototype ndefMessageProxy;
		// find true this for proxy
		while(thisObj != null && !(thisObj instanceof NdefMessageProxyPrototype))
		{
			thisObj = thisObj.getPrototype();
		}
		ndefMessageProxy = (NdefMessageProxyPrototype)thisObj;
		switch (id)
		{
			case Id_constructor :
				return jsConstructor(scope, args);
			case Id_getRecords :
				return ndefMessageProxy.getProperty("records");
			case Id_setRecords :
				// Stores the first argument and then fires the change notification, the same two
				// steps setInstanceIdValue uses.
				ndefMessageProxy.setProperty("records",args[0]);
				ndefMessageProxy.onPropertyChanged("records",args[0]);
				return Undefined.instance;
			case Id_toByte :
				return toByte(cx, thisObj, args);
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected int getMaxInstanceId()
	{
		return MAX_INSTANCE_ID;
	}

	/**
	 * Only a 7-character name can match, and only "records"; a match is packed with PERMANENT, so
	 * the property cannot be deleted from script.
	 */
	protected int findInstanceIdInfo(String s)
	{
		String name = null;
		int id = 0;
		switch (s.length())
		{
			case 7 :
				name = "records";
				id = Id_records;
				break;
		}
		if (name != null && name != s && !name.equals(s))
		{
			id = 0;
		}
		if (id != 0)
		{
			return instanceIdInfo(PERMANENT, id);
		}
		return id;
	}

	protected String getInstanceIdName(int id)
	{
		switch (id)
		{
			case Id_records :
				return "records";
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	/**
	 * Unlike execIdCall, this falls back to this instance when the chain from start holds no
	 * NdefMessageProxyPrototype.
	 */
	protected Object getInstanceIdValue(int id, Scriptable start)
	{
		// find true this for proxy
		NdefMessageProxyPrototype ndefMessageProxy = this;
		while(start != null && !(start instanceof NdefMessageProxyPrototype))
		{
			start = start.getPrototype();
		}
		if (start instanceof NdefMessageProxyPrototype)
		{
			ndefMessageProxy = (NdefMessageProxyPrototype)start;
		}
		switch (id)
		{
			case Id_records :
				return ndefMessageProxy.getProperty("records");
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value)
	{
		// find true this for proxy
		NdefMessageProxyPrototype ndefMessageProxy = this;
		while(start != null && !(start instanceof NdefMessageProxyPrototype))
		{
			start = start.getPrototype();
		}
		if (start instanceof NdefMessageProxyPrototype)
		{
			ndefMessageProxy = (NdefMessageProxyPrototype)start;
		}
		switch (id)
		{
			case Id_records :
				ndefMessageProxy.setProperty("records",value);
				ndefMessageProxy.onPropertyChanged("records",value);
				return;
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	/**
	 * The same tag marks every function made by initPrototypeId, which is what execIdCall checks.
	 */
	public String getClassName()
	{
		return CLASS_TAG;
	}
}
