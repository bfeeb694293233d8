/*
 * Collects the packages that own launcher activities and sends each one's requested permissions to
 * PermissionStatsSender. reportAll does nothing when the configured reporting URL is empty;
 * otherwise it builds a comma-joined permission list for each package and passes it on.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.telnolin.android.mdm.MdmStorage;

import java.util.HashSet;
import java.util.Set;

public class PermissionReporter {

    public final Context context;

    public PermissionReporter(Context context){
        this.context = context;
    }

    public static void start(Context context){
        PermissionReporter reporter = new PermissionReporter(context);
        reporter.reportAll();
    }

    public final Set<String> getInstalledPackages(){
        // A set drops duplicates, so a package with several launcher activities is reported once.
        Set<String> packageNames = new HashSet<>();
        for (ResolveInfo info : LauncherActivities.query(context)) {
            packageNames.add(info.activityInfo.packageName);
        }
        return packageNames;
    }

    public final String getRequestedPermissions(String packageName){
        String result="";
        try{
            String[] permissions = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions; ;
            StringBuilder sb= new StringBuilder();
            for(int i=0; permissions!=null && i<permissions.length; i++){
                // The last entry gets no trailing comma, so permissions [A, B, C] give "A,B,C"; a
                // null permission array skips the loop and gives "".
                sb.append(i!=(permissions.length-1) ? permissions[i]+"," : permissions[i]);

            }
            result = sb.toString();
        }
        catch(PackageManager.NameNotFoundException nnf){
            nnf.printStackTrace();
        }
        return result;
    }

    public final void reportAll(){
        if (MdmStorage.APP_PERMISSION_REPORTING_URL.getValue().isEmpty()) return;
        Set<String> packageNames = getInstalledPackages();
        for(String packageName : packageNames){
            reportPackage(packageName);
        }
    }

    public void reportPackage(String packageName){
        String requestedPermissions = getRequestedPermissions(packageName);
        PermissionStatsSender.sendPermissionStats(AppBase.getContext() ,packageName, requestedPermissions);
    }
}
