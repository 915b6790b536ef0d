// Run with the README's start command: mvn -q test -Dtest=SmarttidStart -Dscript=examples/nfc.js
var nfc = require('ti.nfc');

function hex(bytes) {
	var out = [];
	for (var i = 0; i < bytes.length; i++) out.push((bytes[i] < 16 ? '0' : '') + bytes[i].toString(16));
	return out.join(' ');
}

// NDEF: a text and a URI record in one message.
var text = new nfc.NdefRecordTextProxy({ text: 'Hello', languageCode: 'en' });
var uri = new nfc.NdefRecordUriProxy({ uri: 'https://example.com' });
var message = new nfc.NdefMessageProxy({ records: [text, uri] });

// A tag in the field of the NFC device stand-in (stubs/nfcdevice), as Android's NFC intent would
// hand it to the app: ISO-DEP (technology code 3) with its historical bytes.
var device = new Packages.nfcdevice.NfcTagDevice(261, false);
var extras = new Packages.android.os.Bundle();
extras.putByteArray('histbytes', [0x31, 0x32, 0x33]);
var tag = device.tag([0x04, 0x11, 0x22, 0x33], [3], [extras]);

var isoDep = new nfc.TagTechnologyIsoDepProxy({ tag: tag });
var select = Ti.createBuffer({ length: 5 });
[0x00, 0xA4, 0x04, 0x00, 0x00].forEach(function (b, i) { select[i] = b; });

[
	'text record: tnf ' + text.tnf + ', type ' + text.type,
	'uri record: tnf ' + uri.tnf + ', type ' + uri.type,
	'NDEF message: ' + hex(message.toByte()),
	'IsoDep historical bytes: ' + hex(isoDep.getHistoricalBytes()),
	'IsoDep transceive ' + hex(select) + ': ' + hex(isoDep.transceive(select))
].join('\n');
