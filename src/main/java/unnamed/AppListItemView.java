/*
 * Builds one expandable list row for an app: the constructor inflates a layout into this view, and
 * populate fills in the label, icon and a score-colored badge, then wires the listeners. Tapping
 * the header toggles a details area whose parts all follow the permissions text, which is filled
 * with the app's permission names the first time it opens. The checkbox records the ignore choice
 * through AppWhitelist and dims the row. The detail buttons open the system app-info screen or
 * start an uninstall through the current activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telnolin.android.internal.utils.Log;

import java.util.Locale;
import java.util.Map;

public
class AppListItemView extends RelativeLayout
{


    public final AppEntry2 item;
    public final Context context;
    /**
     * Score cut-offs for the badge color; getScoreBackground tests greenThreshold first, so green
     * wins if the two overlap.
     */
    public final double redThreshold;
    public final double greenThreshold;

    public
    AppListItemView(Context context, AppEntry2 item, double greenThreshold, double redThreshold) {
        super(context);

        // Fields are set before inflating and populating because populate reads the item and
        // thresholds; inflating with this as root attaches the layout, so the getters'
        // findViewById lookups succeed.
        this.item = item;
        this.context = context;
        this.redThreshold = redThreshold;
        this.greenThreshold = greenThreshold;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutResources.privacy_control_listview_item, this);

        populate();
    }

    /**
     * Each getter looks its child up by id on every call and returns null when the inflated layout
     * lacks that id.
     */
    public final
    ImageView getAppLogo()
    {
        return (ImageView)findViewById(ViewIds.appLogo);
    }

    public final
    TextView getAppName()
    {
        return (TextView)findViewById(ViewIds.appName);
    }

    public final
    ImageView getExpandIcon()
    {
        return (ImageView)findViewById(ViewIds.expandIcon);
    }

    public final
    CheckBox getIgnoreCheckbox()
    {
        return (CheckBox)findViewById(ViewIds.ignoreAppCheckbox);
    }

    public final
    TextView getPathText()
    {
        return (TextView)findViewById(ViewIds.textViewPath);
    }

    public final
    Button getPermissionsButton()
    {
        return (Button)findViewById(ViewIds.permissionsButton);
    }

    public final
    TextView getPermissionsText()
    {
        return (TextView)findViewById(ViewIds.textViewPermissions);
    }

    public final
    ImageView getAppRatingIcon()
    {
        return (ImageView)findViewById(ViewIds.appRatingIcon);
    }

    public final
    View getItemHeader()
    {
        return findViewById(ViewIds.itemHeader);
    }

    public final
    View getInfoContainer()
    {
        return findViewById(ViewIds.infoContainer);
    }

    public final
    Button getUninstallButton()
    {
        return (Button)findViewById(ViewIds.uninstallButton);
    }

    public final
    int getScoreBackground(double score)
    {
        // With greenThreshold 2.0 and redThreshold 5.0, a score of 1.5 gives green, 5.0 gives red
        // and 3.0 gives orange.
        if (score <= greenThreshold)
            return ResourceIcons.warning_green_white_bg;
        else if (score >= redThreshold)
            return ResourceIcons.warning_red_white_bg;
        else
            return ResourceIcons.warning_orange_white_bg;
    }

    public final
    void populate() {

        getAppName().setText(item.getLabel());

        getAppRatingIcon().setImageResource(getScoreBackground(item.getWeight()));

        // Glide loads the installed app's icon and falls back to the infection icon if the load
        // fails; running out of memory also shows that icon, and an unknown package shows the
        // platform's default activity icon.
        try {
            RequestBuilder<Drawable> request = Glide.with(context).load(context.getPackageManager().getApplicationIcon(item.getPackageName()));
            request.error(Glide.with(context).load(ResourceIcons.icon_file_infection));
            request.into(getAppLogo());
        } catch (OutOfMemoryError e) {
            Glide.with(context).load(ResourceIcons.icon_file_infection).into(getAppLogo());
        } catch (PackageManager.NameNotFoundException e) {
            getAppLogo().setImageDrawable(context.getPackageManager().getDefaultActivityIcon());
        }

        // Enabled items, the same flag that checks the ignore box, start at 0.35 opacity, matching
        // what the checkbox listener applies.
        getItemHeader().setAlpha(item.isEnabled() ? 0.35f : 1f);

        getItemHeader().setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The permissions text is toggled first and every other detail view then
                        // reads its new visibility, so the group opens and closes together; the
                        // expand icon shows only while collapsed.
                        getPermissionsText().setVisibility(
                                getPermissionsText().getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

                        getPathText().setVisibility(getPermissionsText().getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

                        getInfoContainer().setVisibility(getPermissionsText().getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                        getExpandIcon().setVisibility(getPermissionsText().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                        // The checkbox and both buttons are null-checked so layouts without them
                        // still toggle; the permissions button is shown only from API 23.
                        if (getIgnoreCheckbox() != null) {
                            getIgnoreCheckbox().setVisibility(getPermissionsText().getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                        }

                        if (Build.VERSION.SDK_INT >= 23 && getPermissionsButton() != null) {

                            getPermissionsButton().setVisibility(getPermissionsText().getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                        }

                        Button uninstallButton = getUninstallButton();

                        if (uninstallButton != null) {

                            uninstallButton.setVisibility(getPermissionsText().getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                            // The uninstall button gets its listener only here, so it does nothing
                            // until the header has been tapped once.
                            uninstallButton.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    uninstallPackage(item.getPackageName());
                                }
                            });
                        }

                        try {
                            getPathText().setText(AppStringIds.has_permissions);

                            // The list is built only on an expansion while the text is still
                            // empty, so later expansions reuse it; a failed lookup leaves it empty
                            // and the next expansion tries again.
                            if (getPermissionsText().getVisibility() == View.VISIBLE) {

                                if (getPermissionsText().getText() == null || getPermissionsText().getText().equals("")) {
                                    if (item.getPackageName() != null && !item.getPackageName().isEmpty()) {
                                        Map<String, Double> list = PermissionRatings.retrievePermissionRatings(context, item.getPackageName());

                                        StringBuilder permListText = new StringBuilder();

                                        for (Map.Entry<String, Double> perm: list.entrySet()) {

                                            // Each key is lowercased and looked up as a string
                                            // resource name; getIdentifier returns 0 when none
                                            // exists, so the raw key is used instead, e.g. key
                                            // CAMERA with no camera string gives the line -
                                            // CAMERA.
                                            int permStringId = context.getResources()
                                                    .getIdentifier(perm.getKey().toLowerCase(Locale.getDefault()), "string",
                                                            context.getPackageName());

                                            if (permStringId != 0) {
                                                permListText.append("- ").append(context.getString(permStringId));

                                            } else {
                                                permListText.append("- ").append(perm.getKey());
                                            }

                                            permListText.append("\n");
                                        }

                                        getPermissionsText().setText(permListText.toString());
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.e("Could not find package " + item.getPackageName() + " (retrievePermissionRatings)");
                        }
                    }
                }
        );

        // The initial state is set before the listener is attached, so populating does not call
        // AppWhitelist.setIgnored.
        getIgnoreCheckbox().setChecked(item.isEnabled());
        getIgnoreCheckbox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                AppWhitelist.setIgnored(item, isChecked);

                getItemHeader().setAlpha(isChecked ? 0.35f : 1f);
                getPathText().setAlpha(isChecked ? 0.35f : 1f);
                getPermissionsText().setAlpha(isChecked ? 0.35f : 1f);
            }
        });

        // The permissions button opens the system app-details screen for this package; when no
        // activity is current, the tap does nothing.
        if (Build.VERSION.SDK_INT >= 23 && getPermissionsButton() != null) {
            getPermissionsButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent appInfo = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", item.getPackageName(), null));
                    appInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Activity activity = AppBase.getCurrentActivity();
                    if (activity != null) activity.startActivity(appInfo);
                }
            });
        }

    }

    public static
    void uninstallPackage(String packageName) {

        startUninstall(packageName);
    }

    /**
     * Requests removal with an ACTION_UNINSTALL_PACKAGE intent on a package: URI from the current
     * activity; nothing happens when no activity is current, and any exception is logged rather
     * than thrown.
     */
    public static
    void startUninstall(String packageName)
    {
        try {
            Uri packageURI = Uri.parse("package:" + packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity activity = AppBase.getCurrentActivity();
            if (activity != null) activity.startActivity(uninstallIntent);

        } catch (Exception e) {
            Log.e("removePackage failed", e);
        }
    }


}
