/*
 * Each subclass passes Android's factory for its technology, such as IsoDep::get. The first call
 * that needs the technology applies that factory to the tag property and keeps the result, so
 * later changes to the tag property are never seen.
 */
package ti.nfc.tech;

import java.io.IOException;
import java.util.function.Function;

import org.appcelerator.kroll.KrollProxy;

import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import ti.modules.titanium.BufferProxy;

/**
 * A tag technology of the android.nfc.Tag given as the creation property "tag". Scripts have no
 * connect call, so the technology is connected when a call needs it.
 */
public class TagTechnologyProxy<T extends TagTechnology>
	extends KrollProxy
{
	private final Function<Tag, T> technologyOfTag;
	private T technology;

	protected TagTechnologyProxy(Function<Tag, T> technologyOfTag)
	{
		this.technologyOfTag = technologyOfTag;
	}

	protected T getTechnology()
	{
		if (technology == null) {
			technology = technologyOfTag.apply((Tag) getProperty("tag"));
		}
		return technology;
	}

	protected T getConnectedTechnology() throws IOException
	{
		if (!getTechnology().isConnected()) {
			// The getTechnology call in the condition has already set the field, so the field is
			// read directly.
			technology.connect();
		}
		return technology;
	}

	/** Bytes for a script; null where the tag gave none. */
	protected static BufferProxy buffer(byte[] bytes)
	{
		return bytes == null ? null : new BufferProxy(bytes);
	}
}
