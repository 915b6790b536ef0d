/*
 * Forwards script calls to the tag's NfcA, connecting only for transceive; SAK and ATQA are read
 * from the tag's extras.
 */
package ti.nfc.tech;

import java.io.IOException;

import android.nfc.tech.NfcA;
import ti.modules.titanium.BufferProxy;

/**
 * NFC-A (ISO 14443-3A) on a tag, through Android's NfcA.
 */
public class TagTechnologyNfcAProxy
	extends TagTechnologyProxy<NfcA>
{
	public TagTechnologyNfcAProxy()
	{
		super(NfcA::get);
	}

	public BufferProxy transceive(BufferProxy data) throws IOException
	{
		return buffer(getConnectedTechnology().transceive(data.getBuffer()));
	}

	public short getSak()
	{
		// Returned as a short; a sak extra of 0x20 reads back in a script as 32.
		return getTechnology().getSak();
	}

	public BufferProxy getAtqa()
	{
		return buffer(getTechnology().getAtqa());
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
}
