package ti.nfc.records;

import android.nfc.NdefRecord;

/**
 * A well-known URI record of its uri property, as Android makes it.
 */
public class NdefRecordUriProxy
	extends NdefRecordProxy
{
	@Override
	public NdefRecord getRecord()
	{
		return NdefRecord.createUri((String) getProperty("uri"));
	}
}
