/*
 * Configures the app through AppBase with a fixed module name, solution reference and debug mode,
 * and on startApp passes the context to a new MdmAppConfig, which then starts itself.
 */
package com.telnolin.android.app.mdm.generic;

import android.content.Context;

import unnamed.AppBase;
import unnamed.MdmAppConfig;

public final class GenericMdmApplication extends AppBase {
	public GenericMdmApplication() {
		super(
			"imsa-mdm",
			GENERIC_MDM_SOLUTION_REFERENCE,
			AppBase.DebugMode.DEBUG);
	}

	/** The configuration created by the first startInitialization. */
	public MdmAppConfig appConfig;

	@Override
	public void startApp(Context context) {
		// Each call replaces the config held from any earlier call.
		appConfig = new MdmAppConfig(context);
		appConfig.startApp(context);
	}

	private static final String GENERIC_MDM_SOLUTION_REFERENCE = "IMSMDM";
}
