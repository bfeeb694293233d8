package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.telnolin.android.internal.utils.Log;

/**
 * Scans one installed package, identified by its package URI.
 */
public final class PackageScanTask extends AbstractScanTask {
	public final Uri packageUri;

	public PackageScanTask(final Context context, final Object scanUserData, final Handler resultHandler, final Uri packageUri) {
		super(context, scanUserData, resultHandler);

		this.packageUri = packageUri;
	}

	@Override
	public void scanPackage() {
		ApplicationInfo applicationInfo;
		try {
			// Stripping the scheme turns "package:com.example.app" into "com.example.app". An
			// unknown package is logged and not scanned.
			applicationInfo = this.getContext().getPackageManager().getApplicationInfo(this.packageUri.toString().replace("package:", ""), 0);
		} catch (final PackageManager.NameNotFoundException e) {
			Log.e("Cannot retrieve application info for package " + this.packageUri, e);
			return;
		}

		// Without an APK path there is nothing to scan, so the scan is skipped.
		if (applicationInfo.sourceDir == null) {
			Log.e("Cannot retrieve file name for package " + this.packageUri);
			return;
		}

		// A missing package name is only a warning. The scan still runs with null.
		if (applicationInfo.packageName == null) {
			Log.w("Cannot retrieve package name for package " + this.packageUri + ", but will try to scan anyway");
		}

		this.scanFile(applicationInfo.sourceDir, applicationInfo.packageName);
	}

	@Override
	public int getType() {
		return 1;
	}
}
