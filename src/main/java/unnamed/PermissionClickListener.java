package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Expands and collapses the app list under a permission row, and refills it each time it opens.
 */
public class PermissionClickListener implements View.OnClickListener {

    public final LinearLayout appList;
    public final PermissionGroup group;

    /**
     * Builds a PermissionClickListener for a permission row click to handle visibility change of the AppList.
     *
     * @param adapter - the owning adapter, unused
     * @param appList - the list that shows the apps of the group
     * @param group - the permission group whose apps are listed
     */
    public PermissionClickListener(final PermissionListAdapter adapter, final LinearLayout appList, final PermissionGroup group) {
        this.appList = appList;
        this.group = group;
    }

    /**
     * This is used to toggle visibility of the contained app list and to fill the list with the apps of the permission group.
     * @param v - unused
     */
    @Override
    public void onClick(View v) {
        // GONE becomes VISIBLE, and any other state, INVISIBLE included, becomes GONE.
        appList.setVisibility((appList.getVisibility() == View.GONE)? (View.VISIBLE): LinearLayout.GONE);


        if(appList.getVisibility() == View.VISIBLE) {
            final PackageManager pm = AppBase.getContext().getPackageManager();
            final LayoutInflater inflater = (LayoutInflater) AppBase.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // The list is rebuilt on every open, so old rows are removed first to avoid
            // duplicates.
            appList.removeAllViews();


            for(String packageName : group.getPackages()) {

                try {
                    // A package that is not installed throws NameNotFoundException and gets no
                    // row.
                    final String appName = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
                    final View appRow = inflater.inflate(LayoutResources.privacy_control_app_item, null);
                    ((TextView)appRow.findViewById(ViewIds.appName)).setText(appName);
                    try {
                        RequestBuilder<Drawable> picRequest = Glide.with(AppBase.getContext())
                                .load(pm.getApplicationIcon(packageName));

                        picRequest.thumbnail(Glide
                                .with(AppBase.getContext())
                                .load(ResourceIcons.icon_file_infection));

                        picRequest.into((ImageView)appRow.findViewById(ViewIds.appIcon));
                    } catch (OutOfMemoryError e) {
                        // If loading the app icon runs out of memory, a fixed resource icon is
                        // shown instead.
                        Glide
                                .with(AppBase.getContext())
                                .load(ResourceIcons.icon_file_infection)
                                .into((ImageView) appRow.findViewById(ViewIds.appIcon));
                    }
                    final Button permissionsButton = (Button)appRow.findViewById(ViewIds.permissionsButton);

                    // set click listener on the app row
                    appRow.setOnClickListener(new AppRowClickListener(this, permissionsButton, packageName));

                    //add app row to the list
                    appList.addView(appRow);

                } catch (PackageManager.NameNotFoundException e) {
                    // Skipped packages are only logged, and the list shows the remaining apps.
                    e.printStackTrace();
                }
            }
        }
    }
}
