package org.appcelerator.kroll.runtime.v8;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import ti.modules.titanium.BufferProxy;

/**
 * Stand-in for the app framework's script runtime, named as the app names it: runs scripts on
 * Rhino, interpreted, in one global scope that has require(id) for the external modules
 * registered here and Ti.createBuffer({length}).
 */
public class V8Runtime
	extends KrollRuntime
{
	private final Map<String, Class<? extends KrollExternalModule>> externalModules = new HashMap<>();
	private final Map<String, Scriptable> modules = new HashMap<>();
	private ScriptableObject scope;

	public void addExternalModule(String id, Class<? extends KrollExternalModule> bootstrap)
	{
		externalModules.put(id, bootstrap);
	}

	@Override
	public String evalString(String source, String filename)
	{
		Context cx = Context.enter();
		try {
			cx.setOptimizationLevel(-1);
			if (scope == null) {
				initScope(cx);
			}
			return Context.toString(cx.evaluateString(scope, source, filename, 1, null));
		} finally {
			Context.exit();
		}
	}

	private void initScope(Context cx)
	{
		scope = cx.initStandardObjects();
		new KrollProxyPrototype().setParentScope(scope);
		scope.defineProperty("require", new LambdaFunction(scope, "require", 1,
			(c, s, thisObj, args) -> require(c, Context.toString(args[0]))), ScriptableObject.DONTENUM);
		ScriptableObject ti = (ScriptableObject) cx.newObject(scope);
		// Only length is read from the dictionary, as a whole number, and value, type and
		// byteOrder are ignored; Titanium's Ti.createBuffer also takes those three.
		ti.defineProperty("createBuffer", new LambdaFunction(scope, "createBuffer", 1,
			(c, s, thisObj, args) -> TypeConverter.javaObjectToJsObject(new BufferProxy(new byte[ScriptRuntime.toInt32(
				ScriptableObject.getProperty((Scriptable) args[0], "length"))]), s)), ScriptableObject.DONTENUM);
		scope.defineProperty("Ti", ti, ScriptableObject.DONTENUM);
	}

	private Scriptable require(Context cx, String id)
	{
		Scriptable exports = modules.get(id);
		if (exports == null) {
			Class<? extends KrollExternalModule> bootstrap = externalModules.get(id);
			if (bootstrap == null) {
				// Any id not added with addExternalModule throws here, even a path to a script;
				// Titanium's require also loads the app's own CommonJS script files by path.
				throw ScriptRuntime.constructError("Error", "Requested module not found: " + id);
			}
			exports = cx.newObject(scope);
			try {
				bootstrap.getDeclaredConstructor().newInstance().bootstrap(exports);
			} catch (ReflectiveOperationException e) {
				throw Context.throwAsScriptRuntimeEx(e);
			}
			modules.put(id, exports);
		}
		return exports;
	}

	@Override
	protected void doDispose()
	{
		modules.clear();
		scope = null;
	}
}
