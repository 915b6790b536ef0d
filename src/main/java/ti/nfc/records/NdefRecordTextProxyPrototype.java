/*
 * Exposes the native NdefRecordTextProxy to Rhino JavaScript, adding text, languageCode and
 * encoding on top of the record prototype. Its shared instance chains to the
 * NdefRecordProxyPrototype shared instance, so record methods and properties are reached through
 * the chain. Method and property ids restart at 1, and execIdCall tells its own methods apart by
 * tag and hands others to the record prototype. All three properties and their get and set methods
 * use the Kroll property store only, never the native proxy.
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

public class NdefRecordTextProxyPrototype extends NdefRecordProxyPrototype
{
	private static final String TAG = "NdefRecordTextProxyPrototype";
	private static NdefRecordTextProxyPrototype ndefRecordTextProxyPrototype;
	public static NdefRecordTextProxyPrototype getProxyPrototype() {
		return ndefRecordTextProxyPrototype;
	}
	public static void dispose() {
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		ndefRecordTextProxyPrototype = null;
	
	}
	public NdefRecordTextProxyPrototype() {
		// As in the parent, only an instance of exactly this class takes the shared slot. The
		// parent constructor also runs but leaves its own slot alone, because getClass is not
		// NdefRecordProxyPrototype.
		if (ndefRecordTextProxyPrototype == null && getClass().equals(NdefRecordTextProxyPrototype.class)) {
			ndefRecordTextProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}
	@Override
	public Scriptable getPrototype() {
		// The shared instance links to the record prototype's shared instance, which is null after
		// that class's dispose; other instances link to this class's shared instance.
		return (this == ndefRecordTextProxyPrototype) ? NdefRecordProxyPrototype.getProxyPrototype() : ndefRecordTextProxyPrototype;
	}

	@Override
	protected Class<? extends Proxy> getParent() {
		return NdefRecordProxyPrototype.class;
	}
	private static final String CLASS_TAG = "NdefRecordTextProxy";

@Override
protected KrollProxySupport createProxy(String creationUrl, Object[] creationArguments)
{
	return KrollProxy.createProxy(ti.nfc.records.NdefRecordTextProxy.class, getRhinoObject(),
		creationArguments, creationUrl);
}

	/**
	 * These ids reuse the numbers of the parent's methods; CLASS_TAG keeps the two sets apart in
	 * execIdCall.
	 */
	private static final int Id_constructor = 1;
	private static final int Id_getText = 2;
	private static final int Id_setText = 3;
	private static final int Id_getLanguageCode = 4;
	private static final int Id_setLanguageCode = 5;
	private static final int Id_getEncoding = 6;
	private static final int Id_setEncoding = 7;
	public static final int MAX_PROTOTYPE_ID = 7;
	@Override
	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}
	/**
	 * For each length the first character picks among names: length 7 gives getText or setText, 11
	 * gives constructor, getEncoding or setEncoding, and 15 the language code pair. For example,
	 * "setEncodinx" picks setEncoding, then fails the full comparison and yields 0.
	 */
	@Override
	protected int findPrototypeId(String s)
	{
		int id = 0;
		String X = null;
		switch(s.length()) {
			case 7:
				{
					int c = s.charAt(0);
					if (c=='g') {
						X="getText";
						id=Id_getText;
					}
					else if (c=='s') {
						X="setText";
						id=Id_setText;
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
						X="getEncoding";
						id=Id_getEncoding;
					}
					else if (c=='s') {
						X="setEncoding";
						id=Id_setEncoding;
					}
				}
				break;
			case 15:
				{
					int c = s.charAt(0);
					if (c=='g') {
						X="getLanguageCode";
						id=Id_getLanguageCode;
					}
					else if (c=='s') {
						X="setLanguageCode";
						id=Id_setLanguageCode;
					}
				}
				break;
		}
		if (X!=null && X!=s && !X.equals(s)) id = 0;
		return id;
	}
	@Override
	protected void initPrototypeId(int prototypeId) {
		// Each setter declares one parameter, each getter none.
		String s; int arity;
		switch (prototypeId) {
			case Id_constructor:
				arity=0; s="constructor";
				break;
			case Id_getText:
				arity=0; s="getText";
				break;
			case Id_setText:
				arity=1; s="setText";
				break;
			case Id_getLanguageCode:
				arity=0; s="getLanguageCode";
				break;
			case Id_setLanguageCode:
				arity=1; s="setLanguageCode";
				break;
			case Id_getEncoding:
				arity=0; s="getEncoding";
				break;
			case Id_setEncoding:
				arity=1; s="setEncoding";
				break;
			default:
				super.initPrototypeId(prototypeId);
				return;
		}
		initPrototypeMethod(CLASS_TAG, prototypeId, s, arity);
	}
	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Functions without this tag, such as getType or getPayload from the parent, go to
		// NdefRecordProxyPrototype.execIdCall.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Climbs to the nearest text prototype object so the property store used is that of the
		// object in the receiver's chain.
		while (thisObj != null && !(thisObj instanceof NdefRecordTextProxyPrototype)) {
			thisObj = thisObj.getPrototype();
		}
		NdefRecordTextProxyPrototype proxyPrototype = (NdefRecordTextProxyPrototype) thisObj;
		int prototypeId = f.methodId(); 
		switch(prototypeId) {
			case Id_constructor: {
				return jsConstructor(scope, args);
			}
			case Id_getText: {
				return proxyPrototype.getProperty("text");
			}
			case Id_setText: {
				// Setters use only args[0], so each needs one argument, and they store it before
				// reporting the change.
				proxyPrototype.setProperty("text", args[0]);
				proxyPrototype.onPropertyChanged("text", args[0]);
				return Undefined.instance;
			}
			case Id_getLanguageCode: {
				return proxyPrototype.getProperty("languageCode");
			}
			case Id_setLanguageCode: {
				proxyPrototype.setProperty("languageCode", args[0]);
				proxyPrototype.onPropertyChanged("languageCode", args[0]);
				return Undefined.instance;
			}
			case Id_getEncoding: {
				return proxyPrototype.getProperty("encoding");
			}
			case Id_setEncoding: {
				proxyPrototype.setProperty("encoding", args[0]);
				proxyPrototype.onPropertyChanged("encoding", args[0]);
				return Undefined.instance;
			}
		}
	
		throw new IllegalArgumentException(String.valueOf(prototypeId));
	
	}

	private static final int Id_text = 1;
	private static final int Id_languageCode = 2;
	private static final int Id_encoding = 3;
	public static final int MAX_INSTANCE_ID = 3;
	@Override
	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}
	/**
	 * Only the three text properties are matched here; any other name, including record properties
	 * such as tnf, returns 0 and is not an instance id of this object.
	 */
	@Override
	protected int findInstanceIdInfo(String s)
	{
		int id = 0;
		String X = null;
		switch(s.length()) {
			case 4:
			X="text";
				id=Id_text;
				break;
			case 8:
			X="encoding";
				id=Id_encoding;
				break;
			case 12:
			X="languageCode";
				id=Id_languageCode;
				break;
		}
		if (X!=null && X!=s && !X.equals(s)) id = 0;
		if (id==0) return id;
		return instanceIdInfo(PERMANENT, id);
	}
	@Override
	protected String getInstanceIdName(int id) {
		String s = null;
		switch (id) {
			case Id_text:
				s="text";
				break;
			case Id_languageCode:
				s="languageCode";
				break;
			case Id_encoding:
				s="encoding";
				break;
			default:
				throw new IllegalArgumentException(String.valueOf(id));
		}
		return s;
	}
	/**
	 * Resolves the target like the parent version, climbing from start to the nearest text
	 * prototype object or falling back to this, then reads the named value from its property
	 * store.
	 */
	@Override
	protected Object getInstanceIdValue(int id, Scriptable start) {
		NdefRecordTextProxyPrototype thisObj = this;
		while (!(start instanceof NdefRecordTextProxyPrototype)) {
			if (start == null) break;
			start = start.getPrototype();
		}
		if (start instanceof NdefRecordTextProxyPrototype) thisObj = (NdefRecordTextProxyPrototype) start;
		Object proxyValue = null;
		switch (id) {
				case Id_text:
	
					proxyValue=thisObj.getProperty("text");
					break;
				case Id_languageCode:
	
					proxyValue=thisObj.getProperty("languageCode");
					break;
				case Id_encoding:
	
					proxyValue=thisObj.getProperty("encoding");
					break;
			default:
				throw new IllegalArgumentException(String.valueOf(id));
		}
		return proxyValue;
	}
	/**
	 * Writes the value to the target's property store and then calls onPropertyChanged with the
	 * same name and value.
	 */
	@Override
	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		NdefRecordTextProxyPrototype thisObj = this;
		while (!(start instanceof NdefRecordTextProxyPrototype)) {
			if (start == null) break;
			start = start.getPrototype();
		}
		if (start instanceof NdefRecordTextProxyPrototype) thisObj = (NdefRecordTextProxyPrototype) start;
		switch (id) {
			case Id_text:
	
				thisObj.setProperty("text", value);
				thisObj.onPropertyChanged("text", value);
				break;
			case Id_languageCode:
	
				thisObj.setProperty("languageCode", value);
				thisObj.onPropertyChanged("languageCode", value);
				break;
			case Id_encoding:
	
				thisObj.setProperty("encoding", value);
				thisObj.onPropertyChanged("encoding", value);
				break;
			default:
				throw new IllegalArgumentException(String.valueOf(id));
		}
	}
	/**
	 * This reports the native proxy's class name rather than this prototype's.
	 */
	@Override
	public String getClassName() {
		return "NdefRecordTextProxy";
	}

}
