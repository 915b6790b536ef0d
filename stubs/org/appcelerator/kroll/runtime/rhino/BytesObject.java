package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.titanium.TiBlob;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import ti.modules.titanium.BufferProxy;

/**
 * Stand-in for the script side of the app framework's blob and buffer: a script reads length
 * and each byte by index (0 to 255), and writes a byte by index.
 */
final class BytesObject
	extends KrollProxyPrototype
{
	BytesObject(KrollProxy proxy, Scriptable scope)
	{
		setParentScope(ScriptableObject.getTopLevelScope(scope));
		setProxy(proxy);
	}

	private byte[] bytes()
	{
		return getProxy() instanceof TiBlob ? ((TiBlob) getProxy()).getBytes() : ((BufferProxy) getProxy()).getBuffer();
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		return "length".equals(name) ? bytes().length : super.get(name, start);
	}

	@Override
	public Object get(int index, Scriptable start)
	{
		return index < bytes().length ? bytes()[index] & 0xFF : NOT_FOUND;
	}

	@Override
	public boolean has(int index, Scriptable start)
	{
		return index < bytes().length;
	}

	@Override
	public void put(int index, Scriptable start, Object value)
	{
		bytes()[index] = (byte) ScriptRuntime.toInt32(value);
	}

	@Override
	public String getClassName()
	{
		return getProxy() instanceof TiBlob ? "TiBlob" : "BufferProxy";
	}
}
