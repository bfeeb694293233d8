/*
 * Static helpers for Android runtime permissions. They test SMS, location and storage-related
 * grants, list the SMS and location permissions still to request, and check whether a location
 * provider is on. They also react to a permission request result by sending the user to the app's
 * settings page when a denied permission can no longer be requested.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telnolin.android.internal.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {

	/**
	 * Returns whether all permissions were granted. For the first denied permission whose rationale
	 * should not be shown, shows the given message and opens the app's settings.
	 */
	public static boolean handlePermissionResult(Activity activity,
										  final String[] permissions, int[] grantResults, final String requestAfterNeverAskAgain) {
		// grantResults must be at least as long as permissions. The first denied entry decides the
		// result: false is returned whether or not settings are opened, and an empty request
		// returns true.
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				// A denied permission with no rationale to show is one the system will no longer
				// prompt for, so the user is directed to the settings page instead.
				if(!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])){
					Toast.makeText(activity, requestAfterNeverAskAgain, Toast.LENGTH_LONG).show();

					Intent intent = new Intent(
							Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
							Uri.fromParts("package", activity.getPackageName(), null)
					);
					// The settings screen is started as its own task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				}
				return false;
			}
		}
		return true;
	}

	public static boolean hasLocationPermission(Context context){
		return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean hasSmsAndLocationPermissions(Context context){
		// each check yields 0 when granted, so the sum is 0 only if all are granted
		return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS)
                + ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS)
				+ ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS)
				+ ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;
	}

	public static boolean hasStoragePermission(Context context){

		List<String> missingPermissions = PermissionUtils.getDeniedPermissions(context);
		// True only if READ_PHONE_STATE is not among the denied permissions and either both
		// external storage checks pass or, on API level R and later, all-files access is granted.
		return !missingPermissions.contains(Manifest.permission.READ_PHONE_STATE) &&
				((PermissionUtils.canWriteExternalStorage(context) &&
						PermissionUtils.canReadExternalStorage(context))
				|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()));

	}

	/**
	 * Checks whether the GPS or the network location provider is enabled.
	 */
	public static boolean isLocationEnabled(Context context) {
		// A null LocationManager and any exception both report location as disabled; the exception
		// is logged first.
		try {
			LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService( Context.LOCATION_SERVICE );
			if(manager !=null){
				if(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
						|| manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					return true;
				} else{
					return false;
				}
			}
			else {
				return false;
			}
		} catch (Exception e){
			Log.i("cannot find location providers"+e.toString());
			return false;
		}
	}

	private static final String LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;

	public static String[] getLocationPermissions(){
	    return new String[]{LOCATION_PERMISSION};
    }

	public static String[] getDeniedPermissions(Context context) {
		List<String> requestPermissions = new ArrayList<>();
		// The three SMS permissions are requested together: if any one is denied, the sum is
		// non-zero and all three are added. Example: READ_SMS and RECEIVE_SMS granted with
		// SEND_SMS denied gives 0 + 0 - 1 = -1, so all three are listed.
		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_SMS)
				+ ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS)
				+ ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS)
				!= PackageManager.PERMISSION_GRANTED){
			requestPermissions.add(Manifest.permission.READ_SMS);
			requestPermissions.add(Manifest.permission.RECEIVE_SMS);
			requestPermissions.add(Manifest.permission.SEND_SMS);
		}
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED){
			requestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}
		// An empty array means every permission checked here is granted.
		return requestPermissions.toArray(new String[requestPermissions.size()]);
	}

}
