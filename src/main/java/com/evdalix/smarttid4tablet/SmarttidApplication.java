/*
 * Starts the application. On create it installs the app info, then builds a V8 JavaScript runtime
 * with the ti.nfc module bound and initializes Kroll with it. It then sets the stylesheet, runs
 * the base post-create step and registers the NFC module's descriptive metadata.
 */
package com.evdalix.smarttid4tablet;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;
import org.appcelerator.titanium.TiVerify;

import ti.nfc.NfcBootstrap;

public final class SmarttidApplication
	extends TiApplication
{
	private static final String TAG = "SmarttidApplication";

	public void onCreate()
	{
		super.onCreate();

		// appInfo must be set before postAppInfo publishes it.
		appInfo = new SmarttidAppInfo(this);
		postAppInfo();
		V8Runtime v8Runtime = new V8Runtime();
     // The module is added to the runtime before KrollRuntime.init, so the runtime starts with
     // ti.nfc already bound.
     v8Runtime.addExternalModule(
        "ti.nfc",
        NfcBootstrap.class
    );
		KrollRuntime.init(this, v8Runtime);
		stylesheet = new ApplicationStylesheet();

		postOnCreate();
		
		KrollModule.addCustomModuleInfo(new KrollModuleInfo(
            "nfc", "ti.nfc", "50513178-f1da-4ce1-8031-75eecdb86d6f",
            "1.2.1","Near Field Communication (NFC)", "Alex Example",
            "Apache Public License v2", "Copyright (c) 2013 by Appcelerator, Inc."));    
	}

	/**
	 * Runs Titanium's verification against the root activity when custom modules are checked.
	 */
	public void verifyCustomModules(TiRootActivity rootActivity)
	{
		new TiVerify(rootActivity, this).verify();
	}
}
