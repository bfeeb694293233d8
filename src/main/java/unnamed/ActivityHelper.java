/*
 * Wraps Activity calls that differ by API level, choosing the newer framework method when it
 * exists and a fallback otherwise. Permission requests go first to the static delegate, then to
 * the framework on API 23 and up. Below API 23 they are answered from install-time grants through
 * PermissionResultListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.core.content.ContextCompat;

public class ActivityHelper
  extends ContextCompat
{
  /**
   * Shared by all callers; while it is null, requestPermissions goes straight to its own handling.
   */
  public static PermissionDelegate delegate;
  
  public static void finishTask(Activity activity) {
    if (Build.VERSION.SDK_INT >= 16) {
      // finishAffinity also closes the activities beneath this one in the task that share its
      // affinity; below API 16 only this activity is closed.
      activity.finishAffinity();
    } else {
      activity.finish();
    }
  }
  
  public static PermissionDelegate getDelegate() {
    return delegate;
  }
  
  public static void recreateActivity(Activity activity) {
    // Recreates on API 28 and up, or when ActivityStateChecker.canRecreate reports false;
    // otherwise the call does nothing.
    if ((Build.VERSION.SDK_INT >= 28) || (!ActivityStateChecker.canRecreate(activity))) {
      activity.recreate();
    }
  }
  
  public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
    // A delegate that returns true has taken the request over, so no framework request or callback
    // follows.
    if ((delegate != null) && (delegate.handlePermissionRequest(activity, permissions, requestCode))) {
      return;
    }
    if (Build.VERSION.SDK_INT >= 23)
    {
      if ((activity instanceof RequestCodeCallback)) {
        ((RequestCodeCallback)activity).onPermissionRequest(requestCode);
      }
      activity.requestPermissions(permissions, requestCode);
    }
    else if ((activity instanceof PermissionResultListener))
    {
      // Before API 23 permissions are granted at install time, so report the current state.
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
        // Runs later on the main thread, so the listener hears back only after requestPermissions
        // has returned; below API 23 an activity that is not a PermissionResultListener gets no
        // reply.
        public void run()
        {
          int[] grantResults = new int[permissions.length];
          PackageManager packageManager = activity.getPackageManager();
          String packageName = activity.getPackageName();
          int length = permissions.length;
          for (int i = 0; i < length; i++) {
            // Each slot holds PERMISSION_GRANTED or PERMISSION_DENIED for the permission at the
            // same index, so two permissions yield a two-element array.
            grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
          }
          ((PermissionResultListener)activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
      });
    }
  }
  
  public static boolean shouldShowRationale(Activity activity, String permission)
  {
    if (Build.VERSION.SDK_INT >= 23) {
      return activity.shouldShowRequestPermissionRationale(permission);
    }
    // Below API 23 there is no runtime prompt, so this is false.
    return false;
  }
  
  public static void startActivityForResultCompat(Activity activity, Intent intent, int requestCode, Bundle options) {
    if (Build.VERSION.SDK_INT >= 16) {
      activity.startActivityForResult(intent, requestCode, options);
    } else {
      // The options bundle is dropped below API 16.
      activity.startActivityForResult(intent, requestCode);
    }
  }
  
  public static abstract interface PermissionDelegate
  {
    public abstract boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    
    public abstract boolean handlePermissionRequest(Activity activity, String[] permissions, int requestCode);
  }
  
  public static abstract interface PermissionResultListener
  {
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
  }
  
  public static abstract interface RequestCodeCallback
  {
    public abstract void onPermissionRequest(int requestCode);
  }
}
