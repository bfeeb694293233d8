package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telnolin.android.internal.utils.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * One row of the privacy control's permission list: a weighted permission, its icon and the rated
 * apps that ask for it.
 */
public final class PermissionGroup {

    public final String name;
    public final int iconResId;
    public final List<String> packages = new ArrayList<>();

    public PermissionGroup(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public List<String> getPackages() {
        return packages;
    }

    /**
     * Groups the apps by the weighted permissions each asks for, ordered by permission; a name is
     * shown as its string resource where one exists, as AppListItemView does.
     */
    public static ArrayList<PermissionGroup> fromApps(Context context, Collection<AppEntry2> apps) {
        Map<String, PermissionGroup> groups = new TreeMap<>();
        for (AppEntry2 app : apps) {
            try {
                for (String permission : PermissionRatings.retrievePermissionRatings(context, app.getPackageName()).keySet()) {
                    PermissionGroup group = groups.get(permission);
                    if (group == null) {
                        int nameId = context.getResources().getIdentifier(permission.toLowerCase(Locale.getDefault()), "string", context.getPackageName());
                        group = new PermissionGroup(nameId != 0 ? context.getString(nameId) : permission, ResourceIcons.icon_permission);
                        groups.put(permission, group);
                    }
                    group.packages.add(app.getPackageName());
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("Could not find package " + app.getPackageName());
            }
        }
        return new ArrayList<>(groups.values());
    }
}
