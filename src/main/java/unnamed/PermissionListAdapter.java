/*
 * Backs a list of permission-group rows. Each row shows a group's name and icon and gets a click
 * listener that expands the group's apps into the row's own container. Rows are recycled through a
 * holder kept as the view's tag, and a recycled row is emptied and collapsed before reuse. An
 * empty item list still yields one row with no data bound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapts the list of permission groups
 * <p>
 * We use the ViewHolder-Pattern for efficient scrolling
 */
public class PermissionListAdapter extends BaseAdapter {

    /**
     * Static and reassigned by every new adapter, so all instances use the inflater of the latest
     * context.
     */
    public static LayoutInflater inflater;

    public final ArrayList items;

    public PermissionListAdapter(final Context context, final ArrayList items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With no items, one placeholder row is reported; getView skips data binding for it.
        if(items.size() > 0){
            return items.size();
        }else{
            return 1;
        }
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself rather than the group at that position.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        PermissionViewHolder holder = null;

        // create view or use convertView
        View rowView;

        if (convertView == null) {
            rowView = inflater.inflate(LayoutResources.privacy_control_permission_item, null);
            // Create ViewHolder instance ...
            holder = new PermissionViewHolder();

            holder.nameView = (TextView) rowView.findViewById(ViewIds.permissionName);
            holder.iconView = (ImageView) rowView.findViewById(ViewIds.permissionIcon);
            holder.appList = (LinearLayout) rowView.findViewById(ViewIds.appListContainer);

            // ... and set as tag
            rowView.setTag(holder);
        } else {
            // use holder
            rowView = convertView;
            holder = (PermissionViewHolder) rowView.getTag();
            // collapse the app list left over from the previous group
            holder.appList.removeAllViews();
            holder.appList.setVisibility(View.GONE);
        }

        // Guards the placeholder row: with an empty list, position 0 has no group to read.
        if(items.size() > 0) {
            // set data
            PermissionGroup permissionGroup = (PermissionGroup) items.get(position);

            holder.nameView.setText(permissionGroup.getName());
            holder.iconView.setImageResource(permissionGroup.getIconResId());

            // A new listener per bind ties clicks to this row's current group and app container.
            rowView.setOnClickListener(new PermissionClickListener(this, holder.appList, permissionGroup));
        }

        return rowView;
    }

    public static class PermissionViewHolder{
        public TextView nameView;
        public LinearLayout appList;
        public ImageView iconView;
    }
}
