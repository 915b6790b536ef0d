package org.appcelerator.kroll;

/**
 * Stand-in for the app framework's KrollModuleInfo: what an app says of a module it bundles.
 */
public class KrollModuleInfo
{
	private final String name, id, guid, version, description, author, license, copyright;

	public KrollModuleInfo(String name, String id, String guid, String version, String description,
		String author, String license, String copyright)
	{
		this.name = name;
		this.id = id;
		this.guid = guid;
		this.version = version;
		this.description = description;
		this.author = author;
		this.license = license;
		this.copyright = copyright;
	}

	@Override
	public String toString()
	{
		return name + " (" + id + ") " + version + ", " + guid + ": " + description + ", " + author + ", "
			+ license + ", " + copyright;
	}
}
