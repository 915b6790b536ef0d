/*
 * Forwards script calls to the tag's NfcB, connecting only for transceive; application data and
 * protocol info are read from the tag's extras and come back as buffers.
 */
package ti.nfc.tech;

import java.io.IOException;

import android.nfc.tech.NfcB;
import ti.modules.titanium.BufferProxy;

/**
 * NFC-B (ISO 14443-3B) on a tag, through Android's NfcB.
 */
public class TagTechnologyNfcBProxy
	extends TagTechnologyProxy<NfcB>
{
	public TagTechnologyNfcBProxy()
	{
		super(NfcB::get);
	}

	public BufferProxy transceive(BufferProxy data) throws IOException
	{
		// The reply is the tag's answer to the raw frame, wrapped in a new buffer.
		return buffer(getConnectedTechnology().transceive(data.getBuffer()));
	}

	public BufferProxy getApplicationData()
	{
		return buffer(getTechnology().getApplicationData());
	}

	public int getMaxTransceiveLength()
	{
		return getTechnology().getMaxTransceiveLength();
	}

	public BufferProxy getProtocolInfo()
	{
		return buffer(getTechnology().getProtocolInfo());
	}
}
