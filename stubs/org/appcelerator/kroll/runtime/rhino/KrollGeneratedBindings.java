package org.appcelerator.kroll.runtime.rhino;

import java.util.LinkedHashSet;
import java.util.Set;

import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Stand-in for the app framework's record of the prototype classes in use: each shared prototype
 * registers its class, and disposing the runtime calls every registered class's static dispose().
 * export gives a module's script its constructor of a prototype.
 */
public final class KrollGeneratedBindings
{
	private static final Set<Class<?>> usedPrototypeClasses = new LinkedHashSet<>();

	private KrollGeneratedBindings()
	{
	}

	public static void registerUsedPrototypeClass(Class<?> prototypeClass)
	{
		usedPrototypeClasses.add(prototypeClass);
	}

	public static void disposeUsedPrototypeClasses()
	{
		for (Class<?> prototypeClass : usedPrototypeClasses) {
			try {
				prototypeClass.getMethod("dispose").invoke(null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		usedPrototypeClasses.clear();
	}

	/** Puts the constructor of a shared prototype into exports, under its class name. */
	public static void export(Proxy prototype, int maxPrototypeId, Scriptable exports)
	{
		Scriptable global = ScriptableObject.getTopLevelScope(exports);
		IdFunctionObject constructor = prototype.exportAsJSClass(maxPrototypeId, global, false);
		// Rhino puts it in the global scope; scripts get it from the module only.
		ScriptableObject.deleteProperty(global, prototype.getClassName());
		ScriptableObject.defineProperty(exports, prototype.getClassName(), constructor, ScriptableObject.PERMANENT);
	}
}
