package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Stand-in for the app framework's Rhino proxy: the script object of one Java proxy, and the
 * base of every generated prototype. A prototype's own methods live on its shared instance;
 * every object that its constructor makes is an instance of the same class whose prototype is
 * that shared one. Instance properties are looked up on the prototype that names them, with the
 * object the lookup started from, so that a subclass object reaches its parent's properties.
 */
public abstract class Proxy
	extends IdScriptableObject
{
	private KrollProxySupport proxy;

	public KrollProxySupport getProxy()
	{
		return proxy;
	}

	public void setProxy(KrollProxySupport proxy)
	{
		this.proxy = proxy;
	}

	public Scriptable getRhinoObject()
	{
		return this;
	}

	protected abstract KrollProxySupport createProxy(String creationUrl, Object[] creationArguments);

	/** The prototype's constructor: a new object of its class, with the proxy that it makes. */
	protected Scriptable jsConstructor(Scriptable scope, Object[] args)
	{
		Proxy object;
		try {
			object = getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
		object.setParentScope(ScriptableObject.getTopLevelScope(scope));
		object.proxy = object.createProxy(null, args);
		return object;
	}

	/** The prototype class that this one extends; null for the base. */
	protected Class<? extends Proxy> getParent()
	{
		return null;
	}

	/** The highest prototype id of this class; 0 where it has no methods of its own. */
	protected int getMaxPrototypeId()
	{
		return 0;
	}

	public Object getProperty(String name)
	{
		return TypeConverter.javaObjectToJsObject(proxy.getProperty(name), this);
	}

	public void setProperty(String name, Object value)
	{
		proxy.setProperty(name, TypeConverter.jsObjectToJavaObject(value, this));
	}

	/** The app's proxies read their properties when they are used, so no change is passed on. */
	public void onPropertyChanged(String name, Object value)
	{
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		int info = findInstanceIdInfo(name);
		return info == 0 ? super.get(name, start) : getInstanceIdValue(info & 0xFFFF, start);
	}

	@Override
	public void put(String name, Scriptable start, Object value)
	{
		int info = findInstanceIdInfo(name);
		if (info == 0) {
			super.put(name, start, value);
		} else {
			setInstanceIdValue(info & 0xFFFF, start, value);
		}
	}

	@Override
	protected Object getInstanceIdValue(int id)
	{
		return getInstanceIdValue(id, this);
	}

	@Override
	protected void setInstanceIdValue(int id, Object value)
	{
		setInstanceIdValue(id, this, value);
	}

	protected Object getInstanceIdValue(int id, Scriptable start)
	{
		return super.getInstanceIdValue(id);
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value)
	{
		super.setInstanceIdValue(id, value);
	}
}
