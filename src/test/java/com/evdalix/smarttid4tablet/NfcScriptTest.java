/*
 * Runs JavaScript through the app's runtime against ti.nfc and compares each script's text result
 * with the expected string. Every test gets a freshly set-up activity, destroyed afterwards, and
 * every script is prefixed with PRELUDE.
 */
package com.evdalix.smarttid4tablet;

import static org.junit.Assert.assertEquals;

import org.appcelerator.kroll.KrollRuntime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ti.nfc module through scripts run by the app's runtime. */
@RunWith(RobolectricTestRunner.class)
public class NfcScriptTest
{
	/**
	 * hex writes each byte as two lowercase hex digits, and error returns a thrown exception's
	 * message, or undefined if nothing is thrown. The device reports max transceive length 253 and
	 * extended-length support; tag gives every tag the id 04 01 02 03, one technology code and one
	 * extras Bundle, storing numbers as shorts and arrays as byte arrays.
	 */
	private static final String PRELUDE = "var nfc = require('ti.nfc');"
		+ "function hex(b) { var s = ''; for (var i = 0; i < b.length; i++) s += (b[i] < 16 ? '0' : '') + b[i].toString(16); return s; }"
		+ "function buffer(a) { var b = Ti.createBuffer({ length: a.length }); a.forEach(function (x, i) { b[i] = x; }); return b; }"
		+ "function error(f) { try { f(); } catch (e) { return e.message; } }"
		+ "var device = new Packages.nfcdevice.NfcTagDevice(253, true);"
		+ "function tag(tech, extras) { var b = new Packages.android.os.Bundle();"
		+ "  for (var k in extras) typeof extras[k] == 'number' ? b.putShort(k, extras[k]) : b.putByteArray(k, extras[k]);"
		+ "  return device.tag([4, 1, 2, 3], [tech], [b]); }";

	private ActivityController<SmarttidActivity> activity;

	@Before
	public void start()
	{
		activity = Robolectric.buildActivity(SmarttidActivity.class).setup();
	}

	@After
	public void destroy()
	{
		activity.destroy();
	}

	private static String run(String script)
	{
		return KrollRuntime.getInstance().evalString(PRELUDE + script, "test.js");
	}

	@Test
	public void recordsReadTheRecordsTheirPropertiesMake()
	{
		// Text and URI records are tnf 1 with types T and U, and the unknown record is tnf 5 with
		// an empty type; ids are empty, hence the double spaces, and Android reads well-known text
		// as text/plain.
		assertEquals("1 T  text/plain|1 U|5  ab", run("var t = new nfc.NdefRecordTextProxy({ text: 'Hello', languageCode: 'en' });"
			+ "var u = new nfc.NdefRecordUriProxy({ uri: 'https://example.com' });"
			+ "var x = new nfc.NdefRecordUnknownProxy({ payload: 'ab' });"
			+ "[t.getTnf() + ' ' + t.type + ' ' + t.id + ' ' + t.recordType, u.tnf + ' ' + u.getType(), x.tnf + ' ' + x.type + ' ' + x.getPayload()].join('|')"));
		// the general record, then its properties set one by one
		assertEquals("2 text/x ab text/x|4 ext:t cd ", run("var r = new nfc.NdefRecordProxy({ tnf: 2, type: 'text/x', id: 'ab', payload: 'p' });"
			+ "var before = [r.tnf, r.type, r.id, r.recordType].join(' ');"
			+ "r.tnf = 4; r.type = 'ext:t'; r.id = 'cd'; before + '|' + [r.getTnf(), r.type, r.getId(), r.getRecordType()].join(' ')"));
		// Two separate proxies with equal fields give equal NdefRecord hash codes, and hashCode
		// and getHashCode agree.
		assertEquals("true false", run("function text(s) { return new nfc.NdefRecordTextProxy({ text: s, languageCode: 'en' }); }"
			+ "(text('a').hashCode === text('a').getHashCode()) + ' ' + (text('a').hashCode === text('b').hashCode)"));
	}

	/**
	 * The later cases set text, encoding and records after creation, and the last one passes a
	 * message blob as a payload, which bytes reads through getBytes.
	 */
	@Test
	public void messageToByteGivesTheNdefBytesOfItsRecords()
	{
		// Header byte 0x91 is MB 0x80, SR 0x10 and tnf 1; 0x51 is ME 0x40, SR and tnf 1; 0xd1 has
		// both MB and ME. The payload lengths are 1+2+5 = 8 and 1+11 = 12.
		assertEquals(
			// MB SR TNF 1, type 'T', 8 bytes: UTF-8 and 2 letters, 'en', 'Hello'
			"910108" + "54" + "02" + "656e" + "48656c6c6f"
			// ME SR TNF 1, type 'U', 12 bytes: prefix 4 (https://), 'example.com'
			+ "51010c" + "55" + "04" + "6578616d706c652e636f6d",
			run("hex(new nfc.NdefMessageProxy({ records: [new nfc.NdefRecordTextProxy({ text: 'Hello', languageCode: 'en' }),"
				+ "new nfc.NdefRecordUriProxy({ uri: 'https://example.com' })] }).toByte())"));
		// MB ME SR TNF 1, type 'T', 7 bytes: UTF-16 and 2 letters, 'en', 'Hi' big-endian
		assertEquals("d10107" + "54" + "82" + "656e" + "00480069",
			run("var t = new nfc.NdefRecordTextProxy({ text: 'Ho', languageCode: 'en' }); t.text = 'Hi'; t.setEncoding('UTF-16');"
				+ "hex(new nfc.NdefMessageProxy({ records: [t] }).toByte())"));
		// MB ME SR TNF 5, no type, 2 bytes: 'ab'
		assertEquals("d50002" + "6162",
			run("var m = new nfc.NdefMessageProxy({ records: [new nfc.NdefRecordUriProxy({ uri: 'x:' })] });"
				+ "m.setRecords([new nfc.NdefRecordUnknownProxy({ payload: 'ab' })]); hex(m.toByte())"));
		// MB ME SR TNF 1, type 'Sp', 16 bytes: the blob of a message, as its bytes
		assertEquals("d10210" + "5370" + "d1010c55046578616d706c652e636f6d",
			run("var inner = new nfc.NdefMessageProxy({ records: [new nfc.NdefRecordUriProxy({ uri: 'https://example.com' })] }).toByte();"
				+ "hex(new nfc.NdefMessageProxy({ records: [new nfc.NdefRecordProxy({ tnf: 1, type: 'Sp', payload: inner })] }).toByte())"));
	}

	@Test
	public void messageRecordsAndErrors()
	{
		// getRecords hands back the proxy that was set. The greedy regex strips everything up to
		// the last ': ' of NdefMessage's refusal, and a misspelt method fails as a missing
		// function.
		assertEquals("true 1|must have at least one record|Cannot find function toBytes in object [object NdefMessageProxy].",
			run("var u = new nfc.NdefRecordUriProxy({ uri: 'https://example.com' }); var m = new nfc.NdefMessageProxy();"
				+ "m.setRecords([u]); (m.getRecords()[0] === u) + ' ' + m.records.length"
				+ "+ '|' + error(function () { new nfc.NdefMessageProxy().toByte(); }).replace(/.*: /, '')"
				+ "+ '|' + error(function () { m.toBytes(); })"));
	}

	@Test
	public void isoDepCallsAndroidsIsoDepOnTheTag()
	{
		// Each reply is the command plus 90 00; 253 and true come from the device's constructor,
		// 500 from the timeout the device keeps, and the last two values from the histbytes and
		// hiresp extras.
		assertEquals("00a404009000|00b00000109000|500|253|true|3132|07", run("var iso = new nfc.TagTechnologyIsoDepProxy({ tag: tag(3, { histbytes: [0x31, 0x32], hiresp: [7] }) });"
			+ "iso.setTimeout(500); [hex(iso.transceive(buffer([0x00, 0xA4, 0x04, 0x00]))), hex(iso.transceive(buffer([0x00, 0xB0, 0x00, 0x00, 0x10]))), iso.getTimeout(), iso.getMaxTransceiveLength(),"
			+ "iso.isExtendedLengthApduSupported(), hex(iso.getHistoricalBytes()), hex(iso.getHiLayerResponse())].join('|')"));
	}

	@Test
	public void nfcACallsAndroidsNfcAOnTheTag()
	{
		// Code 1 is NFC-A: sak 0x20 reads as 32 and atqa 44 00 as 4400, and the device keeps this
		// timeout apart from the other technologies' timeouts.
		assertEquals("30ff9000|30049000|32|4400|77|253", run("var a = new nfc.TagTechnologyNfcAProxy({ tag: tag(1, { sak: 0x20, atqa: [0x44, 0] }) });"
			+ "a.setTimeout(77); [hex(a.transceive(buffer([0x30, 0xFF]))), hex(a.transceive(buffer([0x30, 0x04]))), a.getSak(), hex(a.getAtqa()), a.getTimeout(), a.getMaxTransceiveLength()].join('|')"));
	}

	@Test
	public void nfcBCallsAndroidsNfcBOnTheTag()
	{
		// Code 2 is NFC-B; the appdata and protinfo extras come back unchanged.
		assertEquals("059000|06009000|01020304|0506|253", run("var b = new nfc.TagTechnologyNfcBProxy({ tag: tag(2, { appdata: [1, 2, 3, 4], protinfo: [5, 6] }) });"
			+ "[hex(b.transceive(buffer([5]))), hex(b.transceive(buffer([6, 0]))), hex(b.getApplicationData()), hex(b.getProtocolInfo()), b.getMaxTransceiveLength()].join('|')"));
	}

	@Test
	public void transceiveAndSetTimeoutCheckTheirArguments()
	{
		// These messages come from the script bindings' checks of argument count and type, not
		// from the Java methods shown.
		assertEquals("java.lang.IllegalArgumentException: transceive: Invalid number of arguments. Expected 1 but got 0"
			+ "|java.lang.IllegalArgumentException: Invalid value, expected type Proxy, got: x"
			+ "|java.lang.IllegalArgumentException: setTimeout: Invalid number of arguments. Expected 1 but got 0",
			run("var iso = new nfc.TagTechnologyIsoDepProxy({ tag: tag(3, {}) });"
				+ "[error(function () { iso.transceive(); }), error(function () { iso.transceive('x'); }), error(function () { iso.setTimeout(); })].join('|')"));
	}
}
