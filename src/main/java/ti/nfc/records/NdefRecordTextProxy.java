/*
 * Ignores the base tnf, type, id and payload properties and builds the record from the text
 * properties, which every getter then reads. Worked example: text 'Hello', languageCode 'en' and
 * no encoding give status byte 0x02, then 'en', then 'Hello', an 8-byte payload.
 */
package ti.nfc.records;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Objects;

import android.nfc.NdefRecord;

/**
 * A well-known text record of its properties text, languageCode (the default locale's language
 * if none) and encoding ("UTF-16", or else UTF-8), laid out as the NDEF text record type says:
 * a status byte (bit 7 set for UTF-16, the language code's length below), the language code,
 * then the text.
 */
public class NdefRecordTextProxy
	extends NdefRecordProxy
{
	@Override
	public NdefRecord getRecord()
	{
		// String.valueOf turns a missing encoding into "null", which fails the comparison, so
		// UTF-8 is the default.
		boolean utf16 = "UTF-16".equalsIgnoreCase(String.valueOf(getProperty("encoding")));
		byte[] language = Objects.toString(getProperty("languageCode"), Locale.getDefault().getLanguage())
			.getBytes(StandardCharsets.US_ASCII);
		byte[] text = Objects.toString(getProperty("text"), "")
			.getBytes(utf16 ? StandardCharsets.UTF_16BE : StandardCharsets.UTF_8);
		byte[] payload = new byte[1 + language.length + text.length];
		payload[0] = (byte) ((utf16 ? 0x80 : 0) | language.length);
		System.arraycopy(language, 0, payload, 1, language.length);
		System.arraycopy(text, 0, payload, 1 + language.length, text.length);
		return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload);
	}
}
