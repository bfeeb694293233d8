package com.telnolin.android.app.mdm.generic;

import unnamed.AppBase;

/**
 * Every instance uses the same module name and solution reference, always in DEBUG mode.
 */
public final class GenericMdmApplication extends AppBase {
	public GenericMdmApplication() {
		super(
			"imsa-mdm",
			GENERIC_MDM_SOLUTION_REFERENCE,
			AppBase.DebugMode.DEBUG);
	}

	private static final String GENERIC_MDM_SOLUTION_REFERENCE = "IMSMDM";
}
