package org.appcelerator.kroll;

/**
 * Stand-in for the app framework's KrollProxySupport: the Java side of a script object, which
 * keeps the object's properties as Java values.
 */
public interface KrollProxySupport
{
	Object getProperty(String name);

	void setProperty(String name, Object value);
}
