package org.appcelerator.titanium;

/**
 * Stand-in for the app framework's TiStylesheet, which holds an app's compiled styles. The app
 * installs one that adds no styles, and nothing here reads it.
 */
public class TiStylesheet
{
}
