/*
 * Shows the stored infections in a RecyclerView, one InfectionItemWrapper per AppScanInfo from
 * getInfections(), and binds each row's severity, icon, texts, remove and ignore labels, upload
 * progress and expanded state. onStart and onStop register and unregister the adapter with a
 * ScanCoordinator and with InfectionUploader. Their callbacks find a row by comparing absolute
 * file paths, then either refresh that one row through the Handler or rebuild the whole list with
 * reloadItems. Expansion is kept in a static set of paths, so every adapter instance shares it.
 * Swipe actions reach the adapter as positions through toggleIgnore and uninstall.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.telnolin.android.commonappcomponents.ApkSignatureChecker;
import com.telnolin.android.guicomponents.InfectionList;
import com.telnolin.android.internal.utils.Log;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for the infection list. Rows are matched to scan and upload events by the file's
 * absolute path. The list is rebuilt from the engine's infections (Ikarus) rather than patched
 * item by item.
 */
public class InfectionAdapter extends RecyclerView.Adapter<InfectionAdapter.ViewHolder> implements ScanEventListener, InfectionUploader.UploadListener {
    /**
     * Static and keyed by absolute path, so the expanded state outlives holder recycling and list
     * rebuilds; a path leaves the set only when its row is collapsed by a click.
     */
    private static final Set<String> expandedPaths = new HashSet<>();
    /**
     * Created on the thread that builds the adapter; refreshItemAt posts through it, so
     * notifyItemChanged runs on that thread whichever thread delivered the event.
     */
    private final Handler handler = new Handler();
    /**
     * Receives this adapter as its listener and only delivers events between onStart and onStop.
     */
    private final ScanCoordinator registrar = new ScanCoordinator(this);
    private Context context;
    /**
     * Adapter positions index this list directly; reloadItems replaces its whole contents.
     */
    private List<InfectionItemWrapper> items;

    public InfectionAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // Fills the list from the stored infections as soon as the adapter exists.
        reloadItems();
    }

    private void bindAnalysisButton(ViewHolder holder, final InfectionItemWrapper item) {
        // The button is shown and the upload error hidden on every bind; when an upload status is
        // known, bindProgress later in onBindViewHolder can change both.
        Button buttonAnalysis = holder.getForegroundLayout().findViewById(IdResources.infectionButtonAnalysisNoUpload);
        buttonAnalysis.setVisibility(View.VISIBLE);
        holder.getFullInformationLayout().findViewById(IdResources.error_upload).setVisibility(View.GONE);

        buttonAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click hands the work to the wrapper's analyze method.
                item.analyze();
            }
        });
    }

    private void bindIcon(ViewHolder holder, AppScanInfo info) {
        String packageName = info.getPackageName();
        final PackageManager packageManager = context.getPackageManager();
        // Used only for rows without a package name. The fallbacks below load the same resource
        // through Glide instead.
        final Drawable defaultIcon = context.getResources().getDrawable(ResourceIcons.icon_file_infection);
        // Check if the package name is empty.
        if (packageName == null || packageName.equals("")) {
            // Set the default icon of a virus file to the infection list item.
            holder.getIcon().setImageDrawable(defaultIcon);
        }
        else {
            // getApplicationIcon runs before Glide starts and throws NameNotFoundException when
            // the package is not installed; error() only covers failures during Glide's own load.
            try {
                // Load the icon of the application.
                RequestBuilder<Drawable> icon = Glide.with(context).load(packageManager.getApplicationIcon(info.getPackageName()));
                icon.error(Glide.with(context).load(ResourceIcons.icon_file_infection));
                icon.into(holder.getIcon());
            }
            catch (OutOfMemoryError e) {
                // An OutOfMemoryError while loading the app icon is caught here and the row falls
                // back to the generic infection icon.
                Log.e("not enough memory for infection icon " + e);
                Glide.with(context).load(ResourceIcons.icon_file_infection).into(holder.getIcon());
            }
            catch (PackageManager.NameNotFoundException e) {
                Log.e("virus icon can not be found" + e);
                Glide.with(context).load(ResourceIcons.icon_file_infection).into(holder.getIcon());
            }
        }
    }

    /**
     * Both branches set the label and icon of the ignore swipe background, so a recycled holder
     * never keeps the previous row's state; isEnabled true maps to the "unignore" text.
     */
    private void bindIgnoreState(ViewHolder holder, AppScanInfo info) {
        ImageView ignoreImage;
        // Check if supposedly infected file, is enabled. In this case, ignore page
        // should display "Unignore" and state of visibility.
        if (info.isEnabled()) {
            ((TextView) holder.getIgnoreLayout().findViewById(IdResources.ignore_infection)).setText(StringResources.unignore_infection);
            ignoreImage = holder.getIgnoreLayout().findViewById(IdResources.ignore_icon);
            ignoreImage.setImageResource(ResourceIcons.icon_visibility);
        }
        else {
            // If supposedly infected file, is not enabled.
            // In this case, ignore page should add "Ignore" to it.
            ((TextView) holder.getIgnoreLayout().findViewById(IdResources.ignore_infection)).setText(StringResources.ignore_infection);
            ignoreImage = holder.getIgnoreLayout().findViewById(IdResources.ignore_icon);
            ignoreImage.setImageResource(ResourceIcons.icon_visibility_off);
        }
    }

    private void bindProgress(ViewHolder holder, InfectionUploader.UploadStatus status) {
        // Only IN_PROGRESS shows the bar; FAILED, SUCCEEDED and any other status hide it.
        boolean visibility = status == InfectionUploader.UploadStatus.IN_PROGRESS;
        setProgressVisible(holder, visibility);
        updateAnalysisButton(holder, status);
    }

    /**
     * Secondary entries are labelled for disabling and show the system warning while the app is
     * enabled; other entries are labelled for removal from quarantine and hide the warning.
     */
    private void bindRemoveState(ViewHolder holder, AppScanInfo info) {
        if (info.isSecondary()) {
            // If the app is enabled in settings, show the system app warning.
            if (info.isAppEnabled(context)) {
                // App is enabled -> offer to disable it.
                ((TextView) holder.getDeleteLayout().findViewById(IdResources.removeTextForSwipe)).setText(StringResources.setting_disable);

                holder.getSystemWarning().setVisibility(View.VISIBLE);
            }
            else {
                // App is disabled -> only set the text.
                ((TextView) holder.getDeleteLayout().findViewById(IdResources.removeTextForSwipe)).setText(StringResources.setting_disable);
            }
        }
        else {
            // Otherwise show the line of "Remove from quarantine".
            ((TextView) holder.getDeleteLayout().findViewById(IdResources.removeTextForSwipe)).setText(StringResources.button_remove_from_quarantine);

            holder.getSystemWarning().setVisibility(View.GONE);
        }
    }

    private void bindSeverity(ViewHolder holder, AppScanInfo info) {
        // getPolicy may return null, so each policy branch checks for null first.
        final AppGroup severity = info.getPolicy();
        String infectionTypeName = "";
        int infectionTypeColor = ResourceColors.textColorPrimary;

        // The test package named here counts only when ApkSignatureChecker accepts its signature,
        // and it wins over any policy; a row matching no branch gets empty text in the primary
        // text color.
        if (info.getPackageName() != null && info.getPackageName().equals("com.ikarus.ikarustestvirus") && ApkSignatureChecker.hasValidSignature(context, info.getPackageName())) {
            infectionTypeName = context.getResources().getString(StringResources.ikarus_test_virus);
            infectionTypeColor = ResourceColors.ik_green;
        }
        else if (severity != null && severity == AppGroup.MALWARE) {
            infectionTypeName = context.getResources().getString(StringResources.malware);
            infectionTypeColor = ResourceColors.ik_red;
        }
        else if (severity != null && severity == AppGroup.ADWARE) {
            infectionTypeName = context.getResources().getString(StringResources.adware);
            infectionTypeColor = ResourceColors.ik_orange;
        }

        // Type and typeLabel always receive the same text and color.
        holder.getType().setText(infectionTypeName);
        holder.getType().setTextColor(context.getResources().getColor(infectionTypeColor));
        holder.getTypeLabel().setText(infectionTypeName);
        holder.getTypeLabel().setTextColor(context.getResources().getColor(infectionTypeColor));
    }

    /**
     * Writes the negated isEnabled value through setInfectionIgnored; the local list and the views
     * are not touched here.
     */
    public void toggleIgnore(int position) {
        // Flip the state of the item at the given position.
        Ikarus.setInfectionIgnored(items.get(position).getInfo(), !items.get(position).getInfo().isEnabled());
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InfectionItemWrapper item = items.get(position);

        bindSeverity(holder, item.getInfo());

        // Rows without a package name show their file path as the label instead.
        if (item.getInfo().getPackageName() == null || item.getInfo().getPackageName().equals("")) {
            holder.getOverviewLabel().setText(item.getInfo().getFile().getAbsolutePath());
        }
        else {
            // Set the package name to the infection list item.
            holder.getOverviewLabel().setText(item.getInfo().getPackageName());
        }
        holder.getVirus().setText(item.getInfo().getName());
        // Formats the detection date with medium date and time styles in the default locale.
        holder.getDate().setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(item.getInfo().getDate().getTime()));
        // The level is shown as its decimal string.
        holder.getSignature().setText(String.valueOf(item.getInfo().getLevel()));
        holder.getFile().setSingleLine(true);
        holder.getFile().setText(item.getInfo().getFile().getAbsolutePath());

        bindIcon(holder, item.getInfo());
        bindAnalysisButton(holder, item);
        bindRemoveState(holder, item.getInfo());
        bindIgnoreState(holder, item.getInfo());

        // isEnabled rows are faded to 35% opacity; other secondary rows whose app is disabled get
        // the disabled background color.
        if (item.getInfo().isEnabled()) {
            holder.getForegroundLayout().setAlpha(.35f);
        }
        else {
            // if app is just disabled -> disabled background
            if (item.getInfo().isSecondary() && !item.getInfo().isAppEnabled(context)) {
                holder.getForegroundLayout().setBackgroundColor(ResourceColors.disabled);
            }
            else {
                holder.getForegroundLayout().setAlpha(1.0f);
            }
        }

        // UNKNOWN hides the progress bar and leaves the analysis button as bindAnalysisButton set
        // it; any other status goes through bindProgress.
        InfectionUploader.UploadStatus uploadStatus = InfectionUploader.getUploadStatus(item.getInfo());
        if (uploadStatus != InfectionUploader.UploadStatus.UNKNOWN) {
            bindProgress(holder, uploadStatus);
        }
        else {
            holder.getFullInformationLayout().findViewById(IdResources.progress_horizontal).setVisibility(View.GONE);
        }

        // Check if the view is expanded.
        if (expandedPaths.contains(item.getInfo().getFile().getAbsolutePath())) {
            // The saved path decides which of the two views is shown, so a recycled holder
            // displays the right one.
            holder.itemView.findViewById(IdResources.overview).setVisibility(View.GONE);
            holder.itemView.findViewById(IdResources.fullInformation).setVisibility(View.VISIBLE);
        }
        else {
            // If the view is not expanded show the static view.
            holder.itemView.findViewById(IdResources.fullInformation).setVisibility(View.GONE);
            holder.itemView.findViewById(IdResources.overview).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated with attachToRoot false, as RecyclerView attaches it itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.infection_new, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive while the holder has no adapter position, for example during
                // removal, are ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Toggles on the overview's current visibility and records or drops the row's path
                // in expandedPaths so onBindViewHolder can restore it.
                if (view.findViewById(IdResources.overview).getVisibility() == View.VISIBLE) {
                    view.findViewById(IdResources.overview).setVisibility(View.GONE);
                    view.findViewById(IdResources.fullInformation).setVisibility(View.VISIBLE);
                    expandedPaths.add(items.get(holder.getAdapterPosition()).getInfo().getFile().getAbsolutePath());
                }
                else {
                    view.findViewById(IdResources.fullInformation).setVisibility(View.GONE);
                    view.findViewById(IdResources.overview).setVisibility(View.VISIBLE);
                    expandedPaths.remove(items.get(holder.getAdapterPosition()).getInfo().getFile().getAbsolutePath());
                }
            }
        });
        return holder;
    }

    private void openAppSettings(AppScanInfo appScanInfo) {
        // Opens the system app-details screen for the entry's package.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", appScanInfo.getPackageName(), null));

        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Must be paired with onStop so the uploader does not keep a listener reference to this
     * adapter.
     */
    public void onStart() {
        registrar.start();
        InfectionUploader.addListener(this);
    }

    /**
     * Secondary entries only open settings while their app is enabled; file entries without a
     * package need confirmation in a dialog, and package entries are uninstalled at once.
     */
    public void uninstall(final int position) {
        // Wrap the item depending on its position.
        final InfectionItemWrapper item = items.get(position);

        if (item.getInfo().isSecondary()) {
            // If app is enabled -> open settings to disable it.
            if (item.getInfo().isAppEnabled(context)) {
                openAppSettings(item.getInfo());
            }
        }
        else {
            // If the item is an infected file without package, ask before removing it.
            if (item.getInfo().getPackageName() == null || item.getInfo().getPackageName().equals("")) {
                DialogUtils.showDialogWithCancel(context,
                        null,
                        String.format(context.getString(StringResources.uninstall_confirmation_third_party_app), item.getInfo().getFile().getAbsolutePath()),
                        true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only after the user confirms; the wrapper removes itself
                                // once uninstallInfection has been called.
                                Ikarus.uninstallInfection(item.getInfo());
                                item.remove();
                            }
                        },
                        context.getString(android.R.string.yes)
                );
            }
            else {
                Ikarus.uninstallInfection(item.getInfo());
            }
        }

        // Always rebinds the row, including when nothing was removed, such as a secondary entry
        // whose app is already disabled.
        notifyItemChanged(position);
    }

    private void updateAnalysisButton(ViewHolder holder, InfectionUploader.UploadStatus status) {
        Button analysisButton = holder.getFullInformationLayout().findViewById(IdResources.infectionButtonAnalysisNoUpload);
        // The layout may not contain the button; nothing to update then.
        if (analysisButton == null) return;

        // FAILED shows the error and the button, SUCCEEDED hides both, and every other status
        // shows the button without the error.
        switch (status) {
            case FAILED:
                holder.getFullInformationLayout().findViewById(IdResources.error_upload).setVisibility(View.VISIBLE);
                analysisButton.setVisibility(View.VISIBLE);
                break;
            case SUCCEEDED:
                holder.getFullInformationLayout().findViewById(IdResources.error_upload).setVisibility(View.GONE);
                analysisButton.setVisibility(View.GONE);
                break;
            default:
                holder.getFullInformationLayout().findViewById(IdResources.error_upload).setVisibility(View.GONE);
                analysisButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setProgressVisible(ViewHolder holder, boolean b) {
        ((ProgressBar) holder.getFullInformationLayout().findViewById(IdResources.progress_horizontal)).setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops scan events and removes the upload listener added in onStart.
     */
    public void onStop() {
        registrar.stop();
        InfectionUploader.removeListener(this);
    }

    /**
     * Empties the list and calls notifyDataSetChanged before the new wrappers are added;
     * onInfectionChanged and onInfectionFound make their own notify calls afterwards.
     */
    public void reloadItems() {
        List<AppScanInfo> newInfections = Ikarus.getInfections();

        items.clear();
        notifyDataSetChanged();

        // Iterate all infections and store new infections in items list.
        for (AppScanInfo info : newInfections) {
            // Each AppScanInfo is wrapped by the factory InfectionList exposes.
            items.add(InfectionList.getStaticItemFactory().createItem(context, info));
        }
    }

    @Override
    public void onEventStarted(Context context, AppScanInfo info) {
        // Linear scan by absolute path; only the first matching row is refreshed, and an unknown
        // path changes nothing.
        for (int i = 0; i < items.size(); i++) {
            if (info.getFile().getAbsolutePath().equals(items.get(i).getInfo().getFile().getAbsolutePath())) {
                refreshItemAt(i);
                break;
            }
        }
    }

    private void refreshItemAt(final int index) {
        // The index is captured when posted, so the runnable refreshes whatever row holds that
        // index when it runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(index);
            }
        });
    }

    /**
     * Scan start, progress and finish events do not affect the list.
     */
    @Override
    public void onScanStarted(FlaggedPair flaggedPair) { }

    @Override
    public void onInfectionChanged(FlaggedPair flaggedPair) {
        // The event's AppScanInfo is the pair's second element; matching happens after the reload,
        // so it compares against fresh data and a match marks every row changed.
        AppScanInfo event = (AppScanInfo) flaggedPair.getSecond();
        reloadItems();

        for (int i = 0; i < items.size(); i++) {
            if (event.getFile().getAbsolutePath().equals(items.get(i).getInfo().getFile().getAbsolutePath())) {
                notifyItemRangeChanged(0, items.size());
                break;
            }
        }
    }

    // Handle item removal event.
    @Override
    public void onInfectionRemoved(FlaggedPair flaggedPair) {
        // Matching happens against the list before reloading; e.g. with 5 rows and a match, 5
        // removals and then 4 insertions are reported before reloadItems refills the list.
        AppScanInfo event = (AppScanInfo) flaggedPair.getSecond();

        for (int i = 0; i < items.size(); i++) {
            if (event.getFile().getAbsolutePath().equals(items.get(i).getInfo().getFile().getAbsolutePath())) {
                notifyItemRangeRemoved(0, items.size());
                notifyItemRangeInserted(0, items.size() - 1);
                break;
            }
        }
        reloadItems();
    }

    @Override
    public void onScanProgress(FlaggedPair flaggedPair) { }

    @Override
    public void onScanFinished(FlaggedPair flaggedPair) { }

    @Override
    public void onInfectionFound(FlaggedPair flaggedPair) {
        // A path already present leaves the list untouched; otherwise the list is rebuilt and one
        // insertion at position 0 is reported.
        AppScanInfo event = (AppScanInfo) flaggedPair.getSecond();
        boolean addToList = true;

        for (int i = 0; i < items.size(); i++) {
            if (event.getFile().getAbsolutePath().equals(items.get(i).getInfo().getFile().getAbsolutePath())) {
                // If item is already added, do nothing.
                addToList = false;
                break;
            }
        }
        // If an item needs to be added, first reload the item list and then add it
        // to infection list.
        if (addToList) {
            reloadItems();
            notifyItemInserted(0);
        }
    }

    @Override
    public void onEventDeferred(Context context, AppScanInfo info) {
        // Same path match as onEventStarted, refreshing the matching row through the Handler.
        for (int i = 0; i < items.size(); i++) {
            if (info.getFile().getAbsolutePath().equals(items.get(i).getInfo().getFile().getAbsolutePath())) {
                refreshItemAt(i);
                break;
            }
        }
    }

    @Override
    public void onEventCanceled(Context context, AppScanInfo info) {
        // A canceled event also only refreshes the matching row's views.
        for (int i = 0; i < items.size(); i++) {
            if (info.getFile().getAbsolutePath().equals(items.get(i).getInfo().getFile().getAbsolutePath())) {
                refreshItemAt(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each child view once when the row is inflated; every getter returns these cached
     * references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView type;
        private TextView typeLabel;
        private TextView virus;
        private TextView date;
        private TextView signature;
        private TextView overviewLabel;
        private TextView file;
        private TextView systemWarning;
        private RelativeLayout foregroundLayout;
        private RelativeLayout deleteLayout;
        private RelativeLayout ignoreLayout;
        private RelativeLayout fullInformationLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(IdResources.icon);
            type = itemView.findViewById(IdResources.infectionListType);
            virus = itemView.findViewById(IdResources.infectionListVirus);
            date = itemView.findViewById(IdResources.infectionListDate);
            signature = itemView.findViewById(IdResources.infectionListSignature);
            overviewLabel = itemView.findViewById(IdResources.overviewLabel);
            typeLabel = itemView.findViewById(IdResources.typeLabel);
            file = itemView.findViewById(IdResources.infectionListFile);
            systemWarning = itemView.findViewById(IdResources.systemAppWarning);
            deleteLayout = itemView.findViewById(IdResources.view_for_delete);
            ignoreLayout = itemView.findViewById(IdResources.view_for_ignore);
            foregroundLayout = itemView.findViewById(IdResources.view_foreground);
            fullInformationLayout = itemView.findViewById(IdResources.fullInformation);
        }

        private TextView getType() {
            return type;
        }

        public RelativeLayout getDeleteLayout() {
            return deleteLayout;
        }

        public RelativeLayout getIgnoreLayout() {
            return ignoreLayout;
        }

        public RelativeLayout getForegroundLayout() {
            return foregroundLayout;
        }

        private RelativeLayout getFullInformationLayout() {
            return fullInformationLayout;
        }

        private TextView getSignature() {
            return signature;
        }

        private TextView getOverviewLabel() {
            return overviewLabel;
        }

        private TextView getFile() {
            return file;
        }

        private ImageView getIcon() {
            return icon;
        }

        private TextView getVirus() {
            return virus;
        }

        private TextView getDate() {
            return date;
        }

        private TextView getTypeLabel() {
            return typeLabel;
        }

        private TextView getSystemWarning() {
            return systemWarning;
        }
    }
}
