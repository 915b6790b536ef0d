package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollProxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * Stand-in for the app framework's conversion of values between scripts and Java: a script
 * object becomes its Java proxy, an array an Object[], a plain object a Map and a wrapped Java
 * object itself; back again, a proxy becomes its script object (a buffer or blob made in Java
 * gets one here).
 */
public final class TypeConverter
{
	private TypeConverter()
	{
	}

	public static Object jsObjectToJavaObject(Object value, Scriptable scope)
	{
		if (value instanceof Proxy) {
			return ((Proxy) value).getProxy();
		}
		if (value instanceof Wrapper) {
			return ((Wrapper) value).unwrap();
		}
		if (value instanceof NativeArray) {
			Object[] array = ((NativeArray) value).toArray();
			for (int i = 0; i < array.length; i++) {
				array[i] = jsObjectToJavaObject(array[i], scope);
			}
			return array;
		}
		if (value instanceof Scriptable) {
			Scriptable object = (Scriptable) value;
			Map<String, Object> dict = new HashMap<>();
			for (Object id : object.getIds()) {
				dict.put(id.toString(), jsObjectToJavaObject(object.get(id.toString(), object), scope));
			}
			return dict;
		}
		if (value instanceof CharSequence) {
			return value.toString();
		}
		return value == Undefined.instance ? null : value;
	}

	public static int jsObjectToJavaInt(Object value, Scriptable scope)
	{
		return (int) Context.toNumber(value);
	}

	public static Object javaObjectToJsObject(Object value, Scriptable scope)
	{
		if (value instanceof KrollProxy) {
			KrollProxy proxy = (KrollProxy) value;
			if (proxy.getRhinoObject() == null) {
				proxy.setRhinoObject(new BytesObject(proxy, scope));
			}
			return proxy.getRhinoObject();
		}
		if (value instanceof Object[]) {
			Object[] array = ((Object[]) value).clone();
			for (int i = 0; i < array.length; i++) {
				array[i] = javaObjectToJsObject(array[i], scope);
			}
			return Context.getCurrentContext().newArray(ScriptableObject.getTopLevelScope(scope), array);
		}
		return Context.javaToJS(value, scope);
	}
}
