/*
 * Exposes the native NfcA tag proxy's methods to Rhino JavaScript as a prototype object. The first
 * instance of exactly this class becomes a static singleton that sits between script objects and
 * the parent tag technology prototype in the prototype chain. Rhino turns a property name into a
 * numeric id through findPrototypeId and registers the function through initPrototypeId. A call is
 * routed through execIdCall to a handler. Each handler fetches the native TagTechnologyNfcAProxy
 * behind the script object, checks and converts arguments, calls it, and turns any Throwable into
 * a script exception.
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
public class TagTechnologyNfcAProxyPrototype extends TagTechnologyProxyPrototype
{
	private static final String TAG = "TagTechnologyNfcAProxyPrototype";

	/**
	 * Serves as both the script-visible class name and the tag on every function registered here,
	 * which execIdCall checks to tell these functions from inherited ones.
	 */
	private static final String CLASS_TAG = "TagTechnologyNfcAProxy";

	/** ID to identify constructor. */
	private static final int Id_constructor = 1;

	/** ID to identify transceive. */
	private static final int Id_transceive = 2;

	/** ID to identify getSak. */
	private static final int Id_getSak = 3;

	/** ID to identify getAtqa. */
	private static final int Id_getAtqa = 4;

	/** ID to identify getTimeout. */
	private static final int Id_getTimeout = 5;

	/** ID to identify setTimeout. */
	private static final int Id_setTimeout = 6;

	/** ID to identify getMaxTransceiveLength. */
	private static final int Id_getMaxTransceiveLength = 7;

	/** The prototype instance of this class. */
	private static TagTechnologyNfcAProxyPrototype tagTechnologyNfcAProxyPrototype;

	/** The maximum prototype instance ID to search for. */
	public static final int MAX_PROTOTYPE_ID = 7;

	/** The maximum instance ID to search for. */
	public static final int MAX_INSTANCE_ID = -1;

	/** Return the prototype instance. */
	public static TagTechnologyNfcAProxyPrototype getProxyPrototype()
	{
		// Null until the first instance of exactly this class is constructed, and again after
		// dispose.
		return tagTechnologyNfcAProxyPrototype;
	}

	/** Called when prototype is released. */
	public static void dispose()
	{
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		// Clearing the reference lets the next exact-class construction register a fresh
		// singleton.
		tagTechnologyNfcAProxyPrototype = null;
	}

	/** Called when a new prototype is created. */
	public TagTechnologyNfcAProxyPrototype()
	{
		// The class check keeps subclass instances from claiming the singleton, and the null check
		// keeps later instances from replacing it, so only the first one registers its class with
		// the generated bindings.
		if (tagTechnologyNfcAProxyPrototype == null && getClass().equals(TagTechnologyNfcAProxyPrototype.class)) {
			tagTechnologyNfcAProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	/** @return the prototype object. */
	@Override
	public Scriptable getPrototype()
	{
		// The singleton links up to the parent TagTechnologyProxyPrototype singleton, while any
		// other instance links to this singleton, giving the chain script object, then this
		// prototype, then parent prototype.
		return this == tagTechnologyNfcAProxyPrototype ? TagTechnologyProxyPrototype.getProxyPrototype() : tagTechnologyNfcAProxyPrototype;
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
		// Builds the native TagTechnologyNfcAProxy for a script-side construction from this
		// object's Rhino object, the creation arguments and the creation URL.
		return KrollProxy.createProxy(TagTechnologyNfcAProxy.class, getRhinoObject(), creationArgs, creationUrl);
	}

	/** Registers the prototype method for the given id. */
	@Override
	protected void initPrototypeId(final int id)
	{
		String name;
		int arity;
		// Arity is the declared parameter count: 1 for transceive and setTimeout, 0 for the rest;
		// ids not listed are left to the parent prototype.
		switch (id) {
			case Id_constructor:
				arity = 0;
				name = "constructor";
				break;
			case Id_transceive:
				arity = 1;
				name = "transceive";
				break;
			case Id_getSak:
				arity = 0;
				name = "getSak";
				break;
			case Id_getAtqa:
				arity = 0;
				name = "getAtqa";
				break;
			case Id_getTimeout:
				arity = 0;
				name = "getTimeout";
				break;
			case Id_setTimeout:
				arity = 1;
				name = "setTimeout";
				break;
			case Id_getMaxTransceiveLength:
				arity = 0;
				name = "getMaxTransceiveLength";
				break;
			default:
				super.initPrototypeId(id);
				return;
		}
		// Tagging with CLASS_TAG is what lets execIdCall claim these functions later.
		initPrototypeMethod(CLASS_TAG, id, name, arity);
	}

	/** Finds a prototype function by its function name. */
	@Override
	protected int findPrototypeId(final String functionName)
	{
		int id = 0;
		String name;
		// Narrows candidates by name length first, then by first letter for the three
		// ten-character names, so at most one full string comparison runs.
		switch (functionName.length()) {
			case 6:
				name = "getSak";
				id = Id_getSak;
				break;
			case 7:
				name = "getAtqa";
				id = Id_getAtqa;
				break;
			case 10:
				final char charAt0 = functionName.charAt(0);
				switch (charAt0) {
					case 'g':
						name = "getTimeout";
						id = Id_getTimeout;
						break;
					case 's':
						name = "setTimeout";
						id = Id_setTimeout;
						break;
					case 't':
						name = "transceive";
						id = Id_transceive;
						break;
					default:
						name = null;
						break;
				}
				break;
			case 11:
				name = "constructor";
				id = Id_constructor;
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
			// The candidate must still match exactly: "getTimeoux" has length 10 and starts with
			// 'g', picks getTimeout, fails equals and drops back to 0, which means no function of
			// this prototype; the identity test skips equals when the same String instance is
			// passed.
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
			// Throws ClassCastException if the object is not a Proxy, or NullPointerException if
			// execIdCall's search left thisObj null; either is rethrown by the catch as a script
			// error.
			TagTechnologyNfcAProxy proxy = (TagTechnologyNfcAProxy) ((Proxy) thisObj).getProxy();

			if (args.length < 1) {
				throw new IllegalArgumentException("transceive: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			// Only Proxy instances or null get past this check; a null argument goes to the
			// converter unchanged.
			if (!(args[0] instanceof Proxy)) {
				if (args[0] != null) {
					String errorMsg = "Invalid value, expected type Proxy, got: " + args[0];
					Log.e(TAG, errorMsg);
					throw new IllegalArgumentException(errorMsg);
				}
			}

			BufferProxy data = (BufferProxy) TypeConverter.jsObjectToJavaObject(args[0], thisObj);
			// The native result is converted back to a JS value with this prototype as scope.
			return TypeConverter.javaObjectToJsObject(proxy.transceive(data), this);
		} catch (Throwable t) {
			// throwAsScriptRuntimeEx always throws, so nothing is actually returned here; every
			// handler ends this way.
			return Context.throwAsScriptRuntimeEx(t);
		}
	}

	/** The handler for getSak. */
	public Object getSak(final Context cx, final Scriptable thisObj, final Object[] args)
	{
		Log.d(TAG, "getSak()", Log.DEBUG_MODE);

		try {
			TagTechnologyNfcAProxy proxy = (TagTechnologyNfcAProxy) ((Proxy) thisObj).getProxy();

			// Returned without conversion, unlike getAtqa, whose result goes through
			// TypeConverter.
			return (proxy.getSak());
		} catch (Throwable t) {
			return Context.throwAsScriptRuntimeEx(t);
		}
	}

	/** The handler for getAtqa. */
	public Object getAtqa(final Context cx, final Scriptable thisObj, final Object[] args)
	{
		Log.d(TAG, "getAtqa()", Log.DEBUG_MODE);

		try {
			TagTechnologyNfcAProxy proxy = (TagTechnologyNfcAProxy) ((Proxy) thisObj).getProxy();

			return TypeConverter.javaObjectToJsObject(proxy.getAtqa(), this);
		} catch (Throwable t) {
			return Context.throwAsScriptRuntimeEx(t);
		}
	}

	/** The handler for getTimeout. */
	public Object getTimeout(final Context cx, final Scriptable thisObj, final Object[] args)
	{
		Log.d(TAG, "getTimeout()", Log.DEBUG_MODE);

		try {
			TagTechnologyNfcAProxy proxy = (TagTechnologyNfcAProxy) ((Proxy) thisObj).getProxy();

			return (proxy.getTimeout());
		} catch (Throwable t) {
			return Context.throwAsScriptRuntimeEx(t);
		}
	}

	/** The handler for setTimeout. */
	public void setTimeout(final Context cx, final Scriptable thisObj, final Object[] args)
	{
		Log.d(TAG, "setTimeout()", Log.DEBUG_MODE);

		try {
			TagTechnologyNfcAProxy proxy = (TagTechnologyNfcAProxy) ((Proxy) thisObj).getProxy();

			if (args.length < 1) {
				throw new IllegalArgumentException("setTimeout: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			// Converts the first argument to a Java int before handing it to the native proxy; any
			// extra arguments are ignored.
			int ms = TypeConverter.jsObjectToJavaInt(args[0], thisObj);
			proxy.setTimeout(ms);
			return;
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return;
		}
	}

	/** The handler for getMaxTransceiveLength. */
	public Object getMaxTransceiveLength(final Context cx, final Scriptable thisObj, final Object[] args)
	{
		Log.d(TAG, "getMaxTransceiveLength()", Log.DEBUG_MODE);

		try {
			TagTechnologyNfcAProxy proxy = (TagTechnologyNfcAProxy) ((Proxy) thisObj).getProxy();

			return (proxy.getMaxTransceiveLength());
		} catch (Throwable t) {
			return Context.throwAsScriptRuntimeEx(t);
		}
	}

	/** Gets called when a method is invoked. */
	@Override
	public Object execIdCall(final IdFunctionObject f, final Context cx, final Scriptable scope, Scriptable thisObj, final Object[] args)
	{
		// Functions registered by the parent prototype carry a different tag and are handled
		// there.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}

		// Climbs the prototype chain until it reaches an instance of this prototype class, so
		// calls on derived script objects still reach the object wrapping the native proxy; if
		// none exists thisObj ends up null.
		while (thisObj != null && !(thisObj instanceof TagTechnologyNfcAProxyPrototype))
			thisObj = thisObj.getPrototype();

		int id = f.methodId();

		switch (id) {
			case Id_constructor:
				return jsConstructor(scope, args);
			case Id_transceive:
				return transceive(cx, thisObj, args);
			case Id_getSak:
				return getSak(cx, thisObj, args);
			case Id_getAtqa:
				return getAtqa(cx, thisObj, args);
			case Id_getTimeout:
				return getTimeout(cx, thisObj, args);
			case Id_setTimeout:
				setTimeout(cx, thisObj, args);
				// setTimeout has no result, so the script receives undefined.
				return Undefined.instance;
			case Id_getMaxTransceiveLength:
				return getMaxTransceiveLength(cx, thisObj, args);
		}
		// Reached only for a CLASS_TAG function whose id has no handler above.
		throw new IllegalArgumentException(String.valueOf(id));
	}

}
