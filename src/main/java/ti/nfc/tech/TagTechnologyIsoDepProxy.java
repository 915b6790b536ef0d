/*
 * Forwards script calls to the IsoDep that the tag gives. Only transceive goes through
 * getConnectedTechnology; the getters and setTimeout call the IsoDep as it is, connected or not.
 */
package ti.nfc.tech;

import java.io.IOException;

import android.nfc.tech.IsoDep;
import ti.modules.titanium.BufferProxy;

/**
 * ISO-DEP (ISO 14443-4) on a tag, through Android's IsoDep.
 */
public class TagTechnologyIsoDepProxy
	extends TagTechnologyProxy<IsoDep>
{
	public TagTechnologyIsoDepProxy()
	{
		super(IsoDep::get);
	}

	public BufferProxy transceive(BufferProxy data) throws IOException
	{
		// data must be a buffer proxy; the reply holds the card's response, including its two
		// status bytes (90 00 in the tests).
		return buffer(getConnectedTechnology().transceive(data.getBuffer()));
	}

	public boolean isExtendedLengthApduSupported()
	{
		return getTechnology().isExtendedLengthApduSupported();
	}

	public int getTimeout()
	{
		return getTechnology().getTimeout();
	}

	public void setTimeout(int timeout)
	{
		getTechnology().setTimeout(timeout);
	}

	public int getMaxTransceiveLength()
	{
		return getTechnology().getMaxTransceiveLength();
	}

	public BufferProxy getHiLayerResponse()
	{
		return buffer(getTechnology().getHiLayerResponse());
	}

	public BufferProxy getHistoricalBytes()
	{
		return buffer(getTechnology().getHistoricalBytes());
	}
}
