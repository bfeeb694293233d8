/*
 * Sets up shared startup state. initialize loads the JNI library, turns on file logging in debug
 * mode or when the user asked for advanced logging, and subscribes to that setting so that later
 * changes call applyLoggingLevel. When READ_PHONE_STATE is granted, it also passes the device id
 * and the Android ID to the native side.
 */
package com.telnolin.android.commonappcomponents;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.telnolin.android.commonappcomponents.log.InternalLogStorage;
import com.telnolin.android.internal.utils.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppBase;
import unnamed.DeviceIdProvider;
import unnamed.InternalLogFile;
import unnamed.LogDispatcher;

public final class CommonAppInitialization {

	public static void applyLoggingLevel(boolean enableAdvancedLogging) {
		setupInternalLogging(enableAdvancedLogging);
	}

	/**
	 * A false argument returns at once and leaves any internal log that is already set in place;
	 * failures while rotating or attaching the log file are only logged.
	 */
	public static void setupInternalLogging(boolean enable) {
		if (!enable) {
			return;
		}

		try {
			// start over once the log file has grown beyond 20 MB
			if (InternalLogFile.getFileSize() > 20 * 1000 * 1000) {
				InternalLogFile.deleteFile();
			}
			LogDispatcher.setInternalLog(new InternalLogFile());
		} catch (Exception e) {
			Log.e("Error setting internal log: " + e);
		}
	}

	public static native boolean setUniqueDeviceIdImpl(String deviceId);

	public static native boolean setAndroidIdImpl(String androidId);

	public static void initialize(Context context, String moduleName, AppBase.DebugMode mode) {
		// Must run first, since the native setters below cannot link until the library is loaded.
		System.loadLibrary(COMMON_APP_COMPONENTS_JNI_LIBRARY_NAME);

		boolean initialEnableLogging = mode == AppBase.DebugMode.DEBUG || InternalLogStorage.USER_WANTS_ADVANCED_LOGGING.getValue();
		setupInternalLogging(initialEnableLogging);

		List<ObservableKey<?, InternalLogStorage.Listener>> observeKeys = new ArrayList<>();
		observeKeys.add(InternalLogStorage.USER_WANTS_ADVANCED_LOGGING);
		InternalLogStorage.registerListener(new InternalLogStorage.Listener() {
			@Override
			public void onLogSettingChanged(ObservableKey<?, InternalLogStorage.Listener> key) {
				applyLoggingLevel(InternalLogStorage.USER_WANTS_ADVANCED_LOGGING.getValue());
			}
		}, observeKeys);

		// Both native calls sit behind this one permission check, and their boolean results are
		// ignored.
		if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			setUniqueDeviceIdImpl(DeviceIdProvider.getDeviceId(context));
			setAndroidIdImpl(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		}

		Log.i(moduleName);
	}

	public static void onInit(Context context) {
	}

	private static final String COMMON_APP_COMPONENTS_JNI_LIBRARY_NAME = "ikarus_android_commonappcomponents";
}
