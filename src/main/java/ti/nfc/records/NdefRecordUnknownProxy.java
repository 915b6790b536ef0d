/*
 * Ignores tnf, type and id; NdefRecord turns the null type and id into empty arrays, so type reads
 * ''.
 */
package ti.nfc.records;

import android.nfc.NdefRecord;

/**
 * A record of unknown type that carries its payload property.
 */
public class NdefRecordUnknownProxy
	extends NdefRecordProxy
{
	@Override
	public NdefRecord getRecord()
	{
		return new NdefRecord(NdefRecord.TNF_UNKNOWN, null, null, bytes(getProperty("payload")));
	}
}
