package org.appcelerator.titanium;

import org.appcelerator.kroll.KrollProxy;

/**
 * Stand-in for the app framework's TiBlob: bytes handed to a script, which reads their length
 * and each byte by index.
 */
public class TiBlob
	extends KrollProxy
{
	private final byte[] bytes;

	public TiBlob(byte[] bytes)
	{
		this.bytes = bytes;
	}

	public byte[] getBytes()
	{
		return bytes;
	}
}
