/*
 * Holds the technologies' base prototype in a static field, filled by the first construction of
 * this exact class and cleared by dispose. getPrototype builds the chain: the shared instance
 * points to KrollProxyPrototype's shared instance, and every other instance, such as a
 * technology's prototype, points to the shared one, reading the field at each call.
 */
package ti.nfc.tech;

import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Scriptable;

/**
 * The shared parent prototype of the tag technologies. It has no methods or properties of its
 * own, and no constructor for scripts.
 */
public class TagTechnologyProxyPrototype
	extends KrollProxyPrototype
{
	private static final String TAG = "TagTechnologyProxyPrototype";
	private static final String CLASS_TAG = "TagTechnologyProxy";

	private static TagTechnologyProxyPrototype tagTechnologyProxyPrototype;

	public static TagTechnologyProxyPrototype getProxyPrototype()
	{
		return tagTechnologyProxyPrototype;
	}

	public static void dispose()
	{
		Log.d(TAG, "dispose()", Log.DEBUG_MODE);
		tagTechnologyProxyPrototype = null;
	}

	public TagTechnologyProxyPrototype()
	{
		// Each subclass constructor runs this one too; the class check keeps them out of the
		// shared slot.
		if(tagTechnologyProxyPrototype == null &&
		   getClass().equals(TagTechnologyProxyPrototype.class))
		{
			tagTechnologyProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}

	@Override
	public Scriptable getPrototype()
	{
		return (this == tagTechnologyProxyPrototype) ? KrollProxyPrototype.getProxyPrototype(): tagTechnologyProxyPrototype;
	}

	@Override
	protected Class<? extends Proxy> getParent()
	{
		return KrollProxyPrototype.class;
	}

	public String getClassName()
	{
		return CLASS_TAG;
	}

}
