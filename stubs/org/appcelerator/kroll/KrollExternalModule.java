package org.appcelerator.kroll;

import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the app framework's contract with a module's bootstrap: the runtime makes one when
 * a script first requires the module, and the bootstrap fills the module's exports.
 */
public interface KrollExternalModule
{
	void bootstrap(Scriptable exports);
}
