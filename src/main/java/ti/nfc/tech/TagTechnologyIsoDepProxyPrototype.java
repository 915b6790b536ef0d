/*
 * Builds the script-side prototype for TagTechnologyIsoDepProxy objects, one level below
 * TagTechnologyProxyPrototype. Seven public wrappers each unwrap the receiver into a
 * TagTechnologyIsoDepProxy, check and convert the arguments, call the proxy and convert the result
 * back with TypeConverter. Any Throwable is rethrown as a script runtime error. findPrototypeId
 * maps script names to ids 1–8, initPrototypeId registers each id with its arity, and execIdCall
 * routes a call to the wrapper for its id. A static shared instance, claimed on first construction
 * and cleared by dispose(), anchors the prototype chain.
 */
package ti.nfc.tech;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class TagTechnologyIsoDepProxyPrototype
	extends TagTechnologyProxyPrototype
{
	private static final String TAG = "TagTechnologyIsoDepProxyPrototype";
	private static final String CLASS_TAG = "TagTechnologyIsoDepProxy";

	/**
	 * Shared prototype; only the first construction of exactly this class sets it, and dispose()
	 * resets it to null.
	 */
	private static TagTechnologyIsoDepProxyPrototype tagTechnologyIsoDepProxyPrototype;

	public static TagTechnologyIsoDepProxyPrototype getProxyPrototype()
	{
		return tagTechnologyIsoDepProxyPrototype;
	}

	public static void dispose()
	{
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		tagTechnologyIsoDepProxyPrototype = null;
	}

	public TagTechnologyIsoDepProxyPrototype()
	{
		if(tagTechnologyIsoDepProxyPrototype == null &&
		   getClass().equals(TagTechnologyIsoDepProxyPrototype.class))
		{
			tagTechnologyIsoDepProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	@Override
	public Scriptable getPrototype()
	{
		// The shared instance points at the TagTechnologyProxyPrototype singleton and any other
		// instance at this shared one, so ancestor methods stay reachable.
		return (this == tagTechnologyIsoDepProxyPrototype) ? TagTechnologyProxyPrototype.getProxyPrototype(): tagTechnologyIsoDepProxyPrototype;
	}

	@Override
	protected Class<? extends Proxy> getParent()
	{
		return TagTechnologyProxyPrototype.class;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] creationArguments)
	{
		return KrollProxy.createProxy(TagTechnologyIsoDepProxy.class, getRhinoObject(), creationArguments, creationUrl);
	}

	public Object transceive(Context cx, Scriptable thisObj, Object[] args)
	{
		Log.d(TAG, "transceive()", Log.DEBUG_MODE);
		try
		{
			// The receiver must be a Proxy wrapping a TagTechnologyIsoDepProxy; any other object
			// makes the cast throw, and the catch below turns that into a script error.
			TagTechnologyIsoDepProxy proxy = (TagTechnologyIsoDepProxy) ((Proxy) thisObj).getProxy();

			// transceive() with no arguments fails here with "Expected 1 but got 0"; extra
			// arguments are ignored.
			if(args.length < 1)
			{
				throw new IllegalArgumentException("transceive: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			// Accepts a Proxy or null; a JS string such as "abc" is logged and rejected before
			// conversion.
			if(!(args[0] instanceof Proxy) && (args[0] != null))
			{
				String errorString = "Invalid value, expected type Proxy, got: " + args[0];
				Log.e(TAG, errorString);
				throw new IllegalArgumentException(errorString);
			}
			// The converted value is cast to BufferProxy, so a Proxy wrapping a different type
			// fails at this cast.
			ti.modules.titanium.BufferProxy data = (ti.modules.titanium.BufferProxy) TypeConverter.jsObjectToJavaObject(args[0], thisObj);

			// The proxy's reply is converted with this prototype as the scope for the resulting JS
			// object.
			return TypeConverter.javaObjectToJsObject(proxy.transceive(data), this);
		} catch(Throwable t) {
			// Every failure, whether from argument checks, casts or the proxy call, leaves here as
			// a Rhino script exception.
			Context.throwAsScriptRuntimeEx(t);
		}
		// Rhino's throwAsScriptRuntimeEx always throws, so this return only satisfies Java's
		// requirement that the method return a value.
		return Undefined.instance;
	}

	public Object isExtendedLengthApduSupported(Context cx, Scriptable thisObj, Object[] args)
	{
		Log.d(TAG, "isExtendedLengthApduSupported()", Log.DEBUG_MODE);
		try
		{
			TagTechnologyIsoDepProxy proxy = (TagTechnologyIsoDepProxy) ((Proxy) thisObj).getProxy();

			// The value goes back to Rhino without TypeConverter, unlike the byte-returning
			// getters below.
			return proxy.isExtendedLengthApduSupported();
		} catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public Object getTimeout(Context cx, Scriptable thisObj, Object[] args)
	{
		Log.d(TAG, "getTimeout()", Log.DEBUG_MODE);
		try
		{
			TagTechnologyIsoDepProxy proxy = (TagTechnologyIsoDepProxy) ((Proxy) thisObj).getProxy();

			return proxy.getTimeout();
		} catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	/**
	 * Returns nothing; execIdCall supplies Undefined as the script-visible result.
	 */
	public void setTimeout(Context cx, Scriptable thisObj, Object[] args)
	{
		Log.d(TAG, "setTimeout()", Log.DEBUG_MODE);
		try
		{
			TagTechnologyIsoDepProxy proxy = (TagTechnologyIsoDepProxy) ((Proxy) thisObj).getProxy();

			if(args.length < 1)
			{
				throw new IllegalArgumentException("setTimeout: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			// Turns the first argument into a Java int through TypeConverter before it reaches the
			// proxy.
			int ms = TypeConverter.jsObjectToJavaInt(args[0], thisObj);

			proxy.setTimeout(ms);
		} catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public Object getMaxTransceiveLength(Context cx, Scriptable thisObj, Object[] args)
	{
		Log.d(TAG, "getMaxTransceiveLength()", Log.DEBUG_MODE);
		try
		{
			TagTechnologyIsoDepProxy proxy = (TagTechnologyIsoDepProxy) ((Proxy) thisObj).getProxy();

			return proxy.getMaxTransceiveLength();
		} catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public Object getHiLayerResponse(Context cx, Scriptable thisObj, Object[] args)
	{
		Log.d(TAG, "getHiLayerResponse()", Log.DEBUG_MODE);
		try
		{
			TagTechnologyIsoDepProxy proxy = (TagTechnologyIsoDepProxy) ((Proxy) thisObj).getProxy();

			// TypeConverter turns the Java result into a JS object, with this prototype as its
			// scope.
			return TypeConverter.javaObjectToJsObject(proxy.getHiLayerResponse(), this);
		} catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	public Object getHistoricalBytes(Context cx, Scriptable thisObj, Object[] args)
	{
		Log.d(TAG, "getHistoricalBytes()", Log.DEBUG_MODE);
		try
		{
			TagTechnologyIsoDepProxy proxy = (TagTechnologyIsoDepProxy) ((Proxy) thisObj).getProxy();

			return TypeConverter.javaObjectToJsObject(proxy.getHistoricalBytes(), this);
		} catch(Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
		return Undefined.instance;
	}

	/**
	 * Prototype ids 1–8 must stay in step with MAX_PROTOTYPE_ID and with the cases in
	 * findPrototypeId, initPrototypeId and execIdCall.
	 */
	private static final int
		Id_constructor                        = 1,
		Id_transceive                         = 2,
		Id_isExtendedLengthApduSupported      = 3,
		Id_getTimeout                         = 4,
		Id_setTimeout                         = 5,
		Id_getMaxTransceiveLength             = 6,
		Id_getHiLayerResponse                 = 7,
		Id_getHistoricalBytes                 = 8;

	public static final int
		MAX_PROTOTYPE_ID                      = 8;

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
		switch(methodName.length())
		{
			// Three 10-letter names are told apart by their first letter: 'g' getTimeout (4), 's'
			// setTimeout (5), 't' transceive (2).
			case 10:
				char ch = methodName.charAt(0);
				if(ch == 'g')
				{
					s = "getTimeout";
					id = Id_getTimeout;
				}
				else if(ch == 's')
				{
					s = "setTimeout";
					id = Id_setTimeout;
				}
				else if(ch == 't')
				{
					s = "transceive";
					id = Id_transceive;
				}
				break;
			case 11:
				s = "constructor";
				id = Id_constructor;
				break;
			case 18:
				// Both 18-letter names begin "getHi", so index 5 decides: 'L' gives
				// getHiLayerResponse (7) and 's' gives getHistoricalBytes (8).
				ch = methodName.charAt(5);
				if(ch == 'L')
				{
					s = "getHiLayerResponse";
					id = Id_getHiLayerResponse;
				}
				else if(ch == 's')
				{
					s = "getHistoricalBytes";
					id = Id_getHistoricalBytes;
				}
				break;
			case 22:
				s = "getMaxTransceiveLength";
				id = Id_getMaxTransceiveLength;
				break;
			case 29:
				s = "isExtendedLengthApduSupported";
				id = Id_isExtendedLengthApduSupported;
				break;
		}

		// Confirms the whole name once length and letter have picked a candidate, so a same-length
		// typo returns 0.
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
			case Id_transceive:
				arity = 1;
				s = "transceive";
				break;
			case Id_isExtendedLengthApduSupported:
				arity = 0;
				s = "isExtendedLengthApduSupported";
				break;
			case Id_getTimeout:
				arity = 0;
				s = "getTimeout";
				break;
			case Id_setTimeout:
				arity = 1;
				s = "setTimeout";
				break;
			case Id_getMaxTransceiveLength:
				arity = 0;
				s = "getMaxTransceiveLength";
				break;
			case Id_getHiLayerResponse:
				arity = 0;
				s = "getHiLayerResponse";
				break;
			case Id_getHistoricalBytes:
				arity = 0;
				s = "getHistoricalBytes";
				break;
			default:
				super.initPrototypeId(id);
				return;
		}
		// The tag used here is the one execIdCall checks to decide whether a call belongs to this
		// class.
		initPrototypeMethod("TagTechnologyIsoDepProxy", id, s, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if(!f.hasTag("TagTechnologyIsoDepProxy"))
		{
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Climbs to the nearest object of this class on the receiver's chain, which the wrappers
		// then unwrap to reach the native proxy.
		while(thisObj != null)
		{
			if(thisObj instanceof TagTechnologyIsoDepProxyPrototype)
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
			case Id_transceive:
				return transceive(cx, thisObj, args);
			case Id_isExtendedLengthApduSupported:
				return isExtendedLengthApduSupported(cx, thisObj, args);
			case Id_getTimeout:
				return getTimeout(cx, thisObj, args);
			case Id_setTimeout:
				// setTimeout returns void, so the script call yields Undefined.
				setTimeout(cx, thisObj, args);
				return Undefined.instance;
			case Id_getMaxTransceiveLength:
				return getMaxTransceiveLength(cx, thisObj, args);
			case Id_getHiLayerResponse:
				return getHiLayerResponse(cx, thisObj, args);
			case Id_getHistoricalBytes:
				return getHistoricalBytes(cx, thisObj, args);
		}
		throw new IllegalArgumentException(String.valueOf(methodId));
	}

	public String getClassName()
	{
		return CLASS_TAG;
	}

	/**
	 * This class declares no instance properties.
	 */
	public static final int
		MAX_INSTANCE_ID                       = -1;
}
