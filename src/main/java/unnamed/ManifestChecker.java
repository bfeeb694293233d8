/*
 * Checks the package's manifest data for required service declarations and throws
 * ManifestException when one is absent. Both verify methods read PackageInfo through
 * PackageInfoReader and return silently when it is null. verifyManifest uses hasDetectionService,
 * which compares each declared service's class name with the expected one.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;

import com.telnolin.android.internal.utils.Log;
import com.telnolin.android.malwaredetection.IkarusAccessibilityService;
import com.telnolin.android.malwaredetection.IkarusMalwareDetectionService;

import java.util.ArrayList;
import java.util.Arrays;

public final class ManifestChecker {
	/**
	 * Verifies that IkarusMalwareDetectionService is declared in the manifest
	 * @param context a context, for example acquired from {@link Context#getApplicationContext()}
	 * @throws ManifestException if the service declaration is missing
	 */
	public static void verifyManifest(final Context context) {
		final PackageInfo info = PackageInfoReader.getPackageInfo(context);
		// If the package info cannot be read, no check runs and nothing is thrown.
		if (info == null) {
			return;
		}

		if (!hasDetectionService(info)) {
			throw new ManifestException("IkarusMalwareDetectionService declaration");
		}

		// The application-tag check runs only once the detection service is found, and it only
		// logs a warning rather than throwing.
		if (!PackageInfoReader.hasApplicationTag(info)) {
			Log.w("There is no <application> tag in your manifest file. You are encouraged to put your IkarusMalwareDetection.initialize call into an Application subclass.");
		}
	}

	public static void verifyAccessibilityService(final Context context) {
		final PackageInfo info = PackageInfoReader.getPackageInfo(context);

		if (info == null) return;

		// A null services array is treated as empty, so the loop finds nothing and the method
		// throws.
		var services = (info.services == null)
				? new ArrayList<ServiceInfo>()
				: Arrays.asList(info.services);
		for (ServiceInfo service : services) {
			// Matching uses the exact fully qualified class name, and null entries are skipped.
			if (service != null && service.name.equals(IkarusAccessibilityService.class.getName())) {
				return;
			}
		}
		throw new ManifestException("IkarusAccessibilityService declaration missing in manifest file.");
	}

	/**
	 * The caller must pass a non-null info, since its services field is read directly.
	 */
	public static boolean hasDetectionService(final PackageInfo info) {
		var services = (info.services == null)
				? new ArrayList<ServiceInfo>()
				: Arrays.asList(info.services);
		for (ServiceInfo service : services) {
			if (service != null && service.name.equals(IkarusMalwareDetectionService.class.getName())) {
				return true;
			}
		}
		return false;
	}
}
