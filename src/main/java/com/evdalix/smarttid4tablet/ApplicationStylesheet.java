/*
 * Binds the Titanium base stylesheet to this application package with no extra members.
 */
package com.evdalix.smarttid4tablet;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {
}
