package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the app framework's KrollProxy: a Java object that a script sees through its
 * Rhino object, with the properties that the script gave it.
 */
public class KrollProxy
	implements KrollProxySupport
{
	protected final Map<String, Object> properties = new HashMap<>();
	private Scriptable rhinoObject;

	/**
	 * Makes the proxy for a script object made by a prototype's constructor; a dictionary as the
	 * first argument gives its properties.
	 */
	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, Scriptable rhinoObject,
		Object[] creationArguments, String creationUrl)
	{
		// creationUrl is ignored in this stub; Titanium's own KrollProxy keeps it as the proxy's
		// creation URL.
		KrollProxy proxy;
		try {
			proxy = proxyClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		proxy.rhinoObject = rhinoObject;
		if (creationArguments.length > 0) {
			Object dict = TypeConverter.jsObjectToJavaObject(creationArguments[0], rhinoObject);
			if (dict instanceof Map) {
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) dict).entrySet()) {
					proxy.properties.put((String) entry.getKey(), entry.getValue());
				}
			}
		}
		return proxy;
	}

	@Override
	public Object getProperty(String name)
	{
		return properties.get(name);
	}

	@Override
	public void setProperty(String name, Object value)
	{
		properties.put(name, value);
	}

	public Scriptable getRhinoObject()
	{
		return rhinoObject;
	}

	public void setRhinoObject(Scriptable rhinoObject)
	{
		this.rhinoObject = rhinoObject;
	}
}
