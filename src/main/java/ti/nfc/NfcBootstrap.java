/*
 * Fills the exports object it is given with the module's constructors: each export line builds one
 * prototype and passes it with its MAX_PROTOTYPE_ID. The message and record prototypes come first,
 * then the tag technologies after their shared base.
 */
package ti.nfc;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.mozilla.javascript.Scriptable;

import ti.nfc.records.NdefRecordProxyPrototype;
import ti.nfc.records.NdefRecordTextProxyPrototype;
import ti.nfc.records.NdefRecordUnknownProxyPrototype;
import ti.nfc.records.NdefRecordUriProxyPrototype;
import ti.nfc.tech.TagTechnologyIsoDepProxyPrototype;
import ti.nfc.tech.TagTechnologyNfcAProxyPrototype;
import ti.nfc.tech.TagTechnologyNfcBProxyPrototype;
import ti.nfc.tech.TagTechnologyProxyPrototype;

/**
 * The ti.nfc module's bootstrap: when a script first requires 'ti.nfc' it makes the module's
 * shared prototypes, parents first, and gives the script their constructors under their class
 * names.
 */
public final class NfcBootstrap
	implements KrollExternalModule
{
	@Override
	public void bootstrap(Scriptable exports)
	{
		KrollGeneratedBindings.export(new NdefMessageProxyPrototype(), NdefMessageProxyPrototype.MAX_PROTOTYPE_ID, exports);
		// The text, URI and unknown record prototypes follow the general record one, since their
		// Java classes all extend NdefRecordProxy.
		KrollGeneratedBindings.export(new NdefRecordProxyPrototype(), NdefRecordProxyPrototype.MAX_PROTOTYPE_ID, exports);
		KrollGeneratedBindings.export(new NdefRecordTextProxyPrototype(), NdefRecordTextProxyPrototype.MAX_PROTOTYPE_ID, exports);
		KrollGeneratedBindings.export(new NdefRecordUriProxyPrototype(), NdefRecordUriProxyPrototype.MAX_PROTOTYPE_ID, exports);
		KrollGeneratedBindings.export(new NdefRecordUnknownProxyPrototype(), NdefRecordUnknownProxyPrototype.MAX_PROTOTYPE_ID, exports);
		// The technologies' parent has no constructor of its own for scripts.
		new TagTechnologyProxyPrototype();
		// Comes after the base line above: TagTechnologyProxyPrototype.getPrototype gives each
		// technology prototype the shared base instance as its parent, and that instance is null
		// until the base class itself is constructed.
		KrollGeneratedBindings.export(new TagTechnologyIsoDepProxyPrototype(), TagTechnologyIsoDepProxyPrototype.MAX_PROTOTYPE_ID, exports);
		KrollGeneratedBindings.export(new TagTechnologyNfcAProxyPrototype(), TagTechnologyNfcAProxyPrototype.MAX_PROTOTYPE_ID, exports);
		KrollGeneratedBindings.export(new TagTechnologyNfcBProxyPrototype(), TagTechnologyNfcBProxyPrototype.MAX_PROTOTYPE_ID, exports);
	}
}
