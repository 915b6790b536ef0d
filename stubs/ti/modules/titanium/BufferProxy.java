package ti.modules.titanium;

import org.appcelerator.kroll.KrollProxy;

/**
 * Stand-in for the app framework's buffer (Ti.createBuffer): a byte array that a script reads
 * and writes by index and whose length it reads.
 */
public class BufferProxy
	extends KrollProxy
{
	private final byte[] buffer;

	public BufferProxy(byte[] buffer)
	{
		this.buffer = buffer;
	}

	public byte[] getBuffer()
	{
		return buffer;
	}
}
