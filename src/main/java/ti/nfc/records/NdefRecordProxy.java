/*
 * Builds a new android.nfc.NdefRecord from the current properties on every call, so a property
 * that a script changes shows in the next getter or message. Subclasses override getRecord, and
 * the getters here then read the subclass's record.
 */
package ti.nfc.records;

import java.nio.charset.StandardCharsets;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiBlob;

import android.nfc.NdefRecord;
import ti.modules.titanium.BufferProxy;

/**
 * An NDEF record made from its properties tnf, type, id and payload; the getters read that record.
 */
public class NdefRecordProxy
	extends KrollProxy
{
	public NdefRecord getRecord()
	{
		Object tnf = getProperty("tnf");
		// No tnf gives TNF_EMPTY; NdefRecord's constructor throws IllegalArgumentException when
		// the fields don't suit the tnf, such as TNF_EMPTY with a payload.
		return new NdefRecord(tnf == null ? NdefRecord.TNF_EMPTY : ((Number) tnf).shortValue(),
			bytes(getProperty("type")), bytes(getProperty("id")), bytes(getProperty("payload")));
	}

	/** A buffer's or blob's bytes, or the UTF-8 bytes of any other value; none for no value. */
	protected static byte[] bytes(Object value)
	{
		if (value instanceof BufferProxy) {
			return ((BufferProxy) value).getBuffer();
		}
		if (value instanceof TiBlob) {
			return ((TiBlob) value).getBytes();
		}
		return value == null ? new byte[0] : value.toString().getBytes(StandardCharsets.UTF_8);
	}

	public short getTnf()
	{
		return getRecord().getTnf();
	}

	public String getType()
	{
		return new String(getRecord().getType(), StandardCharsets.UTF_8);
	}

	public String getId()
	{
		return new String(getRecord().getId(), StandardCharsets.UTF_8);
	}

	public int getHashCode()
	{
		return getRecord().hashCode();
	}

	/** The MIME type that Android reads from the record, or null where it reads none. */
	public String getRecordType()
	{
		return getRecord().toMimeType();
	}
}
