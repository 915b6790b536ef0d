/*
 * Exposes the native NfcB tag proxy's methods to Rhino JavaScript through a singleton prototype
 * placed between script objects and the parent tag technology prototype. Rhino maps a property
 * name to an id with findPrototypeId and registers it with initPrototypeId under CLASS_TAG. On a
 * call, execIdCall finds the wrapping prototype object and dispatches to a handler. Handlers fetch
 * the native TagTechnologyNfcBProxy, validate and convert arguments and results, and rethrow any
 * failure as a script exception.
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

import ti.modules.titanium.BufferProxy;

@SuppressWarnings("unused")
public class TagTechnologyNfcBProxyPrototype extends TagTechnologyProxyPrototype
{
	private static final String TAG = "TagTechnologyNfcBProxyPrototype";

	/**
	 * Serves as both the script-visible class name and the tag on every function registered here;
	 * execIdCall checks this tag before dispatching.
	 */
	private static final String CLASS_TAG = "TagTechnologyNfcBProxy";

	/** ID to identify constructor. */
	private static final int Id_constructor = 1;

	/** ID to identify transceive. */
	private static final int Id_transceive = 2;

	/** ID to identify getApplicationData. */
	private static final int Id_getApplicationData = 3;

	/** ID to identify getMaxTransceiveLength. */
	private static final int Id_getMaxTransceiveLength = 4;

	/** ID to identify getProtocolInfo. */
	private static final int Id_getProtocolInfo = 5;

	/** The prototype instance of this class. */
	private static TagTechnologyNfcBProxyPrototype tagTechnologyNfcBProxyPrototype;

	/** The maximum prototype instance ID to search for. */
	public static final int MAX_PROTOTYPE_ID = 5;

	/** The maximum instance ID to search for. */
	public static final int MAX_INSTANCE_ID = -1;

	/** Return the prototype instance. */
	public static TagTechnologyNfcBProxyPrototype getProxyPrototype()
	{
		// Null until the first instance of exactly this class is built, and again after dispose.
		return tagTechnologyNfcBProxyPrototype;
	}

	/** Called when prototype is released. */
	public static void dispose()
	{
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		tagTechnologyNfcBProxyPrototype = null;
	}

	/** Called when a new prototype is created. */
	public TagTechnologyNfcBProxyPrototype()
	{
		// Only the first instance of exactly this class becomes the singleton and registers its
		// class with the generated bindings; subclass instances and later instances do not.
		if (tagTechnologyNfcBProxyPrototype == null && getClass().equals(TagTechnologyNfcBProxyPrototype.class)) {
			tagTechnologyNfcBProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	/** @return the prototype object. */
	@Override
	public Scriptable getPrototype()
	{
		// The singleton links up to the parent TagTechnologyProxyPrototype singleton, and any
		// other instance links to this singleton.
		return this == tagTechnologyNfcBProxyPrototype ? TagTechnologyProxyPrototype.getProxyPrototype() : tagTechnologyNfcBProxyPrototype;
	}

	/** @return the class name. */
	@Override
	public String getClassName()
	{
		return CLASS_TAG;
	}

	/** @return the parent class reference. */
	@Override
	protected Class<? extends Proxy> getParent()
	{
		return TagTechnologyProxyPrototype.class;
	}

	/** Creates the native proxy backing this prototype. */
	@Override
	protected KrollProxySupport createProxy(final String creationUrl, final Object[] creationArgs)
	{
		// Builds the native TagTechnologyNfcBProxy from this object's Rhino object, the creation
		// arguments and the creation URL.
		return KrollProxy.createProxy(TagTechnologyNfcBProxy.class, getRhinoObject(), creationArgs, creationUrl);
	}

	/** Registers the prototype method for the given id. */
	@Override
	protected void initPrototypeId(final int id)
	{
		String name;
		int arity;
		// Only transceive takes an argument; unknown ids are left to the parent prototype to
		// register.
		switch (id) {
			case Id_constructor:
				arity = 0;
				name = "constructor";
				break;
			case Id_transceive:
				arity = 1;
				name = "transceive";
				break;
			case Id_getApplicationData:
				arity = 0;
				name = "getApplicationData";
				break;
			case Id_getMaxTransceiveLength:
				arity = 0;
				name = "getMaxTransceiveLength";
				break;
			case Id_getProtocolInfo:
				arity = 0;
				name = "getProtocolInfo";
				break;
			default:
				super.initPrototypeId(id);
				return;
		}
		initPrototypeMethod(CLASS_TAG, id, name, arity);
	}

	/** Finds a prototype function by its function name. */
	@Override
	protected int findPrototypeId(final String functionName)
	{
		int id = 0;
		String name;
		// Every name here has a distinct length, so the length alone picks the single candidate;
		// for example, length 15 selects getProtocolInfo.
		switch (functionName.length()) {
			case 10:
				name = "transceive";
				id = Id_transceive;
				break;
			case 11:
				name = "constructor";
				id = Id_constructor;
				break;
			case 15:
				name = "getProtocolInfo";
				id = Id_getProtocolInfo;
				break;
			case 18:
				name = "getApplicationData";
				id = Id_getApplicationData;
				break;
			case 22:
				name = "getMaxTransceiveLength";
				id = Id_getMaxTransceiveLength;
				break;
			default:
				name = null;
				break;
		}

		if (name != null) {
			// The candidate must still match exactly: "getProtocolInfX" has length 15 but fails
			// equals, so id becomes 0, meaning no function of this prototype; the identity test
			// skips equals for the same String instance.
			if (name != functionName && !name.equals(functionName)) {
				id = 0;
			}
		}

		return id;
	}

	/** The handler for transceive. */
	public Object transceive(final Context cx, final Scriptable thisObj, final Object[] args)
	{
		Log.d(TAG, "transceive()", Log.DEBUG_MODE);

		try {
			// Fails with ClassCastException, or with NullPointerException if execIdCall's search
			// left thisObj null; both reach the catch below.
			TagTechnologyNfcBProxy proxy = (TagTechnologyNfcBProxy) ((Proxy) thisObj).getProxy();

			if (args.length < 1) {
				throw new IllegalArgumentException("transceive: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			// A non-Proxy argument is rejected here, but null skips the check and is passed to the
			// converter unchanged.
			if (!(args[0] instanceof Proxy)) {
				if (args[0] != null) {
					String errorMsg = "Invalid value, expected type Proxy, got: " + args[0];
					Log.e(TAG, errorMsg);
					throw new IllegalArgumentException(errorMsg);
				}
			}

			BufferProxy data = (BufferProxy) TypeConverter.jsObjectToJavaObject(args[0], thisObj);
			return TypeConverter.javaObjectToJsObject(proxy.transceive(data), this);
		} catch (Throwable t) {
			// throwAsScriptRuntimeEx always throws, so this return never yields a value; every
			// handler ends this way.
			return Context.throwAsScriptRuntimeEx(t);
		}
	}

	/** The handler for getApplicationData. */
	public Object getApplicationData(final Context cx, final Scriptable thisObj, final Object[] args)
	{
		Log.d(TAG, "getApplicationData()", Log.DEBUG_MODE);

		try {
			TagTechnologyNfcBProxy proxy = (TagTechnologyNfcBProxy) ((Proxy) thisObj).getProxy();

			// Application data and protocol info go through TypeConverter, while
			// getMaxTransceiveLength returns its value as is.
			return TypeConverter.javaObjectToJsObject(proxy.getApplicationData(), this);
		} catch (Throwable t) {
			return Context.throwAsScriptRuntimeEx(t);
		}
	}

	/** The handler for getMaxTransceiveLength. */
	public Object getMaxTransceiveLength(final Context cx, final Scriptable thisObj, final Object[] args)
	{
		Log.d(TAG, "getMaxTransceiveLength()", Log.DEBUG_MODE);

		try {
			TagTechnologyNfcBProxy proxy = (TagTechnologyNfcBProxy) ((Proxy) thisObj).getProxy();

			return (proxy.getMaxTransceiveLength());
		} catch (Throwable t) {
			return Context.throwAsScriptRuntimeEx(t);
		}
	}

	/** The handler for getProtocolInfo. */
	public Object getProtocolInfo(final Context cx, final Scriptable thisObj, final Object[] args)
	{
		Log.d(TAG, "getProtocolInfo()", Log.DEBUG_MODE);

		try {
			TagTechnologyNfcBProxy proxy = (TagTechnologyNfcBProxy) ((Proxy) thisObj).getProxy();

			return TypeConverter.javaObjectToJsObject(proxy.getProtocolInfo(), this);
		} catch (Throwable t) {
			return Context.throwAsScriptRuntimeEx(t);
		}
	}

	/** Gets called when a method is invoked. */
	@Override
	public Object execIdCall(final IdFunctionObject f, final Context cx, final Scriptable scope, Scriptable thisObj, final Object[] args)
	{
		// Inherited functions carry the parent's tag and are handled by the parent prototype.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}

		// Climbs from the receiver to the nearest object of this prototype class, so calls on
		// derived script objects find the proxy wrapper; thisObj becomes null if none exists.
		while (thisObj != null && !(thisObj instanceof TagTechnologyNfcBProxyPrototype))
			thisObj = thisObj.getPrototype();

		int id = f.methodId();

		switch (id) {
			case Id_constructor:
				return jsConstructor(scope, args);
			case Id_transceive:
				return transceive(cx, thisObj, args);
			case Id_getApplicationData:
				return getApplicationData(cx, thisObj, args);
			case Id_getMaxTransceiveLength:
				return getMaxTransceiveLength(cx, thisObj, args);
			case Id_getProtocolInfo:
				return getProtocolInfo(cx, thisObj, args);
		}
		// Reached only for a CLASS_TAG function whose id has no handler above.
		throw new IllegalArgumentException(String.valueOf(id));
	}

}
