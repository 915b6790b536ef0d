/*
 * Exposes the native NdefRecordProxy to Rhino JavaScript through a prototype object whose methods
 * and properties are resolved by numeric id. One shared instance sits in a static field, serves as
 * the prototype of other instances and chains on to the base Kroll prototype. Script calls reach
 * execIdCall, which finds the prototype object in the receiver's chain and either uses the payload
 * property store or forwards to wrappers that read the native proxy. Property access goes through
 * findInstanceIdInfo, then getInstanceIdValue or setInstanceIdValue.
 */
package ti.nfc.records;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class NdefRecordProxyPrototype extends KrollProxyPrototype
{
	private static final String TAG = "NdefRecordProxyPrototype";
	/**
	 * Holds the first instance built of exactly this class; dispose clears it so the next such
	 * instance takes the slot.
	 */
	private static NdefRecordProxyPrototype ndefRecordProxyPrototype;
	public static NdefRecordProxyPrototype getProxyPrototype() {
		return ndefRecordProxyPrototype;
	}
	public static void dispose() {
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		ndefRecordProxyPrototype = null;
	
	}
	public NdefRecordProxyPrototype() {
		// The exact-class check stops subclass instances, which also run this constructor, from
		// claiming the slot.
		if (ndefRecordProxyPrototype == null && getClass().equals(NdefRecordProxyPrototype.class)) {
			ndefRecordProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}
	@Override
	public Scriptable getPrototype() {
		// The shared instance links to the base Kroll prototype and every other instance links to
		// the shared one, so lookups run instance, shared prototype, base prototype.
		return (this == ndefRecordProxyPrototype) ? KrollProxyPrototype.getProxyPrototype() : ndefRecordProxyPrototype;
	}

	protected Class<? extends Proxy> getParent() {
		return KrollProxyPrototype.class;
	}
	private static final String CLASS_TAG = "NdefRecordProxy";

protected KrollProxySupport createProxy(String creationUrl, Object[] creationArguments)
{
	return KrollProxy.createProxy(ti.nfc.records.NdefRecordProxy.class, getRhinoObject(),
		creationArguments, creationUrl);
}
	/**
	 * The wrappers below treat thisObj as a Proxy, take its native NdefRecordProxy and return its
	 * value. Any throwable, a failed cast included, becomes a script error. The Undefined return
	 * only satisfies the compiler, because throwAsScriptRuntimeEx does not return.
	 */
	public Object getType(Context context, Scriptable thisObj, Object[] args)
	{
	    Log.d(TAG, "getType()", Log.DEBUG_MODE);
		try {
			NdefRecordProxy proxy = (NdefRecordProxy) ((Proxy) thisObj).getProxy();
			return proxy.getType();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}
	public Object getRecordType(Context context, Scriptable thisObj, Object[] args)
	{
	    Log.d(TAG, "getRecordType()", Log.DEBUG_MODE);
		try {
			NdefRecordProxy proxy = (NdefRecordProxy) ((Proxy) thisObj).getProxy();
			return proxy.getRecordType();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}
	public Object getHashCode(Context context, Scriptable thisObj, Object[] args)
	{
	    Log.d(TAG, "getHashCode()", Log.DEBUG_MODE);
		try {
			NdefRecordProxy proxy = (NdefRecordProxy) ((Proxy) thisObj).getProxy();
			return proxy.getHashCode();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}
	public Object getTnf(Context context, Scriptable thisObj, Object[] args)
	{
	    Log.d(TAG, "getTnf()", Log.DEBUG_MODE);
		try {
			NdefRecordProxy proxy = (NdefRecordProxy) ((Proxy) thisObj).getProxy();
			return proxy.getTnf();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}
	public Object getId(Context context, Scriptable thisObj, Object[] args)
	{
	    Log.d(TAG, "getId()", Log.DEBUG_MODE);
		try {
			NdefRecordProxy proxy = (NdefRecordProxy) ((Proxy) thisObj).getProxy();
			return proxy.getId();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	}
	/**
	 * These getters read the native proxy attached to this prototype object; getInstanceIdValue
	 * calls them on the object it finds in the chain.
	 */
	public String getter_id()
	{
		Log.d(TAG, "get id", Log.DEBUG_MODE);
		NdefRecordProxy proxy = (NdefRecordProxy) getProxy();
		return proxy.getId();
	}
	public Number getter_tnf()
	{
		Log.d(TAG, "get tnf", Log.DEBUG_MODE);
		NdefRecordProxy proxy = (NdefRecordProxy) getProxy();
		return proxy.getTnf();
	}
	public Number getter_hashCode()
	{
		Log.d(TAG, "get hashCode", Log.DEBUG_MODE);
		NdefRecordProxy proxy = (NdefRecordProxy) getProxy();
		return proxy.getHashCode();
	}
	public String getter_type()
	{
		Log.d(TAG, "get type", Log.DEBUG_MODE);
		NdefRecordProxy proxy = (NdefRecordProxy) getProxy();
		return proxy.getType();
	}
	public String getter_recordType()
	{
		Log.d(TAG, "get recordType", Log.DEBUG_MODE);
		NdefRecordProxy proxy = (NdefRecordProxy) getProxy();
		return proxy.getRecordType();
	}

	/**
	 * Method ids run from 1 to MAX_PROTOTYPE_ID, and findPrototypeId, initPrototypeId and
	 * execIdCall must agree on each number, so a new method needs a new id and a raised maximum.
	 */
	private static final int Id_constructor = 1;
	private static final int Id_getPayload = 2;
	private static final int Id_setPayload = 3;
	private static final int Id_getType = 4;
	private static final int Id_getRecordType = 5;
	private static final int Id_getHashCode = 6;
	private static final int Id_getTnf = 7;
	private static final int Id_getId = 8;
	public static final int MAX_PROTOTYPE_ID = 8;
	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}
	/**
	 * Narrows by length and, where two names share a length, by first character, then confirms
	 * with a full comparison. For example, "getTnx" has length 6, picks "getTnf", fails equals and
	 * yields 0, meaning no such method.
	 */
	protected int findPrototypeId(String s)
	{
		int id = 0;
		String X = null;
		switch(s.length()) {
			case 5:
			X="getId";
				id=Id_getId;
				break;
			case 6:
			X="getTnf";
				id=Id_getTnf;
				break;
			case 7:
			X="getType";
				id=Id_getType;
				break;
			case 10:
				{
					int c = s.charAt(0);
					if (c=='g') {
						X="getPayload";
						id=Id_getPayload;
					}
					else if (c=='s') {
						X="setPayload";
						id=Id_setPayload;
					}
				}
				break;
			case 11:
				{
					int c = s.charAt(0);
					if (c=='c') {
						X="constructor";
						id=Id_constructor;
					}
					else if (c=='g') {
						X="getHashCode";
						id=Id_getHashCode;
					}
				}
				break;
			case 13:
			X="getRecordType";
				id=Id_getRecordType;
				break;
		}
		// The reference test skips equals when s is the very literal; when no candidate was
		// picked, X is null and id is already 0.
		if (X!=null && X!=s && !X.equals(s)) id = 0;
		return id;
	}
	@Override
	protected void initPrototypeId(int prototypeId) {
		String s; int arity;
		// Arity is the declared parameter count; only setPayload takes one.
		switch (prototypeId) {
			case Id_constructor:
				arity=0; s="constructor";
				break;
			case Id_getPayload:
				arity=0; s="getPayload";
				break;
			case Id_setPayload:
				arity=1; s="setPayload";
				break;
			case Id_getType:
				arity=0; s="getType";
				break;
			case Id_getRecordType:
				arity=0; s="getRecordType";
				break;
			case Id_getHashCode:
				arity=0; s="getHashCode";
				break;
			case Id_getTnf:
				arity=0; s="getTnf";
				break;
			case Id_getId:
				arity=0; s="getId";
				break;
			default:
				// Ids not in this table are initialised by the superclass.
				super.initPrototypeId(prototypeId);
				return;
		}
		initPrototypeMethod(CLASS_TAG, prototypeId, s, arity);
	}
	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The tag tells functions registered by this class apart from same-numbered ids registered
		// elsewhere, which the superclass handles.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Climbs from the receiver to the nearest NdefRecordProxyPrototype so a call on a derived
		// object acts on that prototype object.
		while (thisObj != null && !(thisObj instanceof NdefRecordProxyPrototype)) {
			thisObj = thisObj.getPrototype();
		}
		NdefRecordProxyPrototype proxyPrototype = (NdefRecordProxyPrototype) thisObj;
		int prototypeId = f.methodId(); 
		switch(prototypeId) {
			case Id_constructor: {
				return jsConstructor(scope, args);
			}
			case Id_getPayload: {
				// Payload is kept in the Kroll property store, not read from the native proxy.
				return proxyPrototype.getProperty("payload");
			}
			case Id_setPayload: {
				// Only args[0] is used, so the call needs at least one argument.
				proxyPrototype.setProperty("payload", args[0]);
				proxyPrototype.onPropertyChanged("payload", args[0]);
				return Undefined.instance;
			}
			case Id_getType: {
				return getType(cx, thisObj, args);
			}
			case Id_getRecordType: {
				return getRecordType(cx, thisObj, args);
			}
			case Id_getHashCode: {
				return getHashCode(cx, thisObj, args);
			}
			case Id_getTnf: {
				return getTnf(cx, thisObj, args);
			}
			case Id_getId: {
				return getId(cx, thisObj, args);
			}
		}
	
		throw new IllegalArgumentException(String.valueOf(prototypeId));
	
	}

	private static final int Id_id = 1;
	private static final int Id_tnf = 2;
	private static final int Id_hashCode = 3;
	private static final int Id_type = 4;
	private static final int Id_recordType = 5;
	private static final int Id_payload = 6;
	public static final int MAX_INSTANCE_ID = 6;
	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}
	/**
	 * Uses the same matching as findPrototypeId, but "id" is checked character by character and
	 * leaves X null. A found id is packed with the PERMANENT attribute so the property cannot be
	 * deleted, and 0 means the name is no property of this object.
	 */
	protected int findInstanceIdInfo(String s)
	{
		int id = 0;
		String X = null;
		switch(s.length()) {
			case 2:
				{
					int c = s.charAt(0);
					if (c=='i') {
						if (s.charAt(1)=='d') {id=Id_id; break;}
					}
				}
				break;
			case 3:
				X="tnf";
				id=Id_tnf;
				break;
			case 4:
				X="type";
				id=Id_type;
				break;
			case 7:
				X="payload";
				id=Id_payload;
				break;
			case 8:
				X="hashCode";
				id=Id_hashCode;
				break;
			case 10:
				X="recordType";
				id=Id_recordType;
				break;
		}
		if (X!=null && X!=s && !X.equals(s)) id = 0;
		if (id==0) return id;
		return instanceIdInfo(PERMANENT, id);
	}
	protected String getInstanceIdName(int id) {
		String s = null;
		switch (id) {
			case Id_id:
				s="id";
				break;
			case Id_tnf:
				s="tnf";
				break;
			case Id_hashCode:
				s="hashCode";
				break;
			case Id_type:
				s="type";
				break;
			case Id_recordType:
				s="recordType";
				break;
			case Id_payload:
				s="payload";
				break;
			default:
				throw new IllegalArgumentException(String.valueOf(id));
		}
		return s;
	}
	/**
	 * Climbs from start to the nearest NdefRecordProxyPrototype, falling back to this when the
	 * chain has none; five properties then come from that object's native proxy and payload from
	 * its property store.
	 */
	protected Object getInstanceIdValue(int id, Scriptable start) {
		NdefRecordProxyPrototype thisObj = this;
		while (!(start instanceof NdefRecordProxyPrototype)) {
			if (start == null) break;
			start = start.getPrototype();
		}
		if (start instanceof NdefRecordProxyPrototype) thisObj = (NdefRecordProxyPrototype) start;
		Object proxyValue = null;
		switch (id) {
				case Id_id:
	
					proxyValue=thisObj.getter_id();
					break;
				case Id_tnf:
	
					proxyValue=thisObj.getter_tnf();
					break;
				case Id_hashCode:
	
					proxyValue=thisObj.getter_hashCode();
					break;
				case Id_type:
	
					proxyValue=thisObj.getter_type();
					break;
				case Id_recordType:
	
					proxyValue=thisObj.getter_recordType();
					break;
				case Id_payload:
	
					proxyValue=thisObj.getProperty("payload");
					break;
			default:
				throw new IllegalArgumentException(String.valueOf(id));
		}
		return proxyValue;
	}
	/**
	 * Finds the target the same way, but every property is written to the property store and
	 * reported through onPropertyChanged, while reads of id, tnf, hashCode, type and recordType
	 * still go to the native getters.
	 */
	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		NdefRecordProxyPrototype thisObj = this;
		while (!(start instanceof NdefRecordProxyPrototype)) {
			if (start == null) break;
			start = start.getPrototype();
		}
		if (start instanceof NdefRecordProxyPrototype) thisObj = (NdefRecordProxyPrototype) start;
		switch (id) {
			case Id_id:
	
				thisObj.setProperty("id", value);
				thisObj.onPropertyChanged("id", value);
				break;
			case Id_tnf:
	
				thisObj.setProperty("tnf", value);
				thisObj.onPropertyChanged("tnf", value);
				break;
			case Id_hashCode:
	
				thisObj.setProperty("hashCode", value);
				thisObj.onPropertyChanged("hashCode", value);
				break;
			case Id_type:
	
				thisObj.setProperty("type", value);
				thisObj.onPropertyChanged("type", value);
				break;
			case Id_recordType:
	
				thisObj.setProperty("recordType", value);
				thisObj.onPropertyChanged("recordType", value);
				break;
			case Id_payload:
	
				thisObj.setProperty("payload", value);
				thisObj.onPropertyChanged("payload", value);
				break;
			default:
				throw new IllegalArgumentException(String.valueOf(id));
		}
	}
	@Override
	public String getClassName() {
		// This is the script-visible class name, matching the native proxy class rather than this
		// prototype.
		return "NdefRecordProxy";
	}

}
