/*
 * Turns the script-set records array into one NDEF message: each element's getRecord builds an
 * Android NdefRecord, and the message's byte encoding is wrapped in a blob.
 */
package ti.nfc;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiBlob;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import ti.nfc.records.NdefRecordProxy;

/**
 * An NDEF message of the records in its records property.
 */
public class NdefMessageProxy
	extends KrollProxy
{
	/** The NDEF bytes of the message; Android refuses a message with no records. */
	public TiBlob toByte()
	{
		Object[] records = (Object[]) getProperty("records");
		// A missing records property gives an empty array, not a null dereference.
		NdefRecord[] ndefRecords = new NdefRecord[records == null ? 0 : records.length];
		for (int i = 0; i < ndefRecords.length; i++) {
			// An element that is not an NdefRecordProxy throws ClassCastException.
			ndefRecords[i] = ((NdefRecordProxy) records[i]).getRecord();
		}
		return new TiBlob(new NdefMessage(ndefRecords).toByteArray());
	}
}
