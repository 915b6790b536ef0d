/*
 * Root activity for this package; it adds nothing to the Titanium root activity.
 */
package com.evdalix.smarttid4tablet;

import org.appcelerator.titanium.TiRootActivity;

public final class SmarttidActivity
	extends TiRootActivity
{
}
