/*
 * Shows installed apps as rows in a swipe-to-refresh container, with two whitelist buttons and a
 * permission list built from the same apps. onScreenInit reads two display ratings, wires the
 * buttons and the refresh listener, asks EventBus to check for updates, and registers this
 * fragment with EventBus and Money; onStopListening removes both registrations. Bus callbacks post
 * their work to the shared handler: onAppsLoading switches into the loading state, onStarted
 * rebuilds the list, and onPrivacyUpdate reloads the whitelist. populateAppsList and setLoading
 * both end in updateButtonsLayout, which uses layoutRatio to decide which buttons show.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class PrivacyControlFragment extends BaseSettingsScreen implements PrivacyStateListener, LifecycleCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared by every posted callback and passed to EventBus.checkForUpdates; built with the
     * no-argument constructor, so it posts to the looper of the thread that creates the fragment.
     */
    public Handler handler = new Handler();
    /**
     * Both ratings keep these defaults until onScreenInit overwrites them from DisplayUtils; they
     * are then handed to every AppListItemView, and layoutRatio also goes to Money.getAppEntries
     * and decides the button layout.
     */
    public double screenScale = 1.0;
    public double layoutRatio = 0.0;

    @Override
    public int getLayoutResId() {
        return LayoutResources.privacy_control_apps_tab;
    }

    @Override
    public void onStopListening() {
        super.onStopListening();

        EventBus.removeListener(this);
        Money.unregisterListener(this);
    }

    @Override
    public void onScreenInit() {
        super.onScreenInit();

        EventBus.checkForUpdates(getActivity(), AppBase.getAppId(), handler);

        screenScale = DisplayUtils.getSafeRatingFor(getActivity());
        layoutRatio = DisplayUtils.getDangerousRatingFor(getActivity());

        getAddAllButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Each button rewrites every whitelist flag in Money and then rebuilds the rows at
                // once, so the list matches the new flags.
                Money.setAllWhitelisted(true);
                populateAppsList();
            }
        });
        getClearButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Money.setAllWhitelisted(false);
                populateAppsList();
            }
        });

        final SwipeRefreshLayout swiper = getSwipeContainer();
        swiper.setOnRefreshListener(this);
        swiper.setColorSchemeResources(ResourceColors.colorPrimary, ResourceColors.offwhite);

        // Undone by the removals in onStopListening().
        registerBusListeners();

        // getInstance needs a context, so the event is logged only while one is attached.
        if (getContext() != null) {
            FirebaseAnalytics.getInstance(getContext()).logEvent("PrivacyControl_screen_init", null);
        }
    }

    public final Button getAddAllButton() {
        return (Button) getView().findViewById(ViewIds.addAllToWhitelist);
    }

    public final Button getClearButton() {
        return (Button) getView().findViewById(ViewIds.clearWhitelist);
    }

    public final LinearLayout getAppsList() {
        return (LinearLayout) getView().findViewById(ViewIds.appsList);
    }

    public final TextView getNoItemsTextView() {
        return (TextView) getView().findViewById(ViewIds.noItemsAvailableTextView);
    }

    public final SwipeRefreshLayout getSwipeContainer() {
        return (SwipeRefreshLayout) getView().findViewById(ViewIds.swipe_container_apps);
    }

    public final void registerBusListeners() {
        EventBus.addListener(this);
        Money.registerListener(this);
    }

    // UI UPDATES

    public final void setAddAllVisible(final boolean visible) {
        getAddAllButton().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setClearVisible(final boolean visible) {
        getClearButton().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setAppsListVisible(final boolean visible) {
        // Unlike the other visibility setters, this one is skipped after detach, because
        // setLoading can be reached from posted runnables that run later.
        if (!isDetached()) {
            getAppsList().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setNoItemsVisible(boolean visible) {
        getNoItemsTextView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing false hides both buttons. Otherwise two Money comparisons of layoutRatio with 1.0
     * decide. If compareRating is 0, both buttons hide. If it equals compareToThreshold, only
     * add-all shows, with right margin 0. Otherwise, if compareToThreshold is nonzero, both show
     * with right margin 10. In the remaining case only clear shows.
     */
    public final void updateButtonsLayout(boolean areAppsAlsoVisible) {
        if (areAppsAlsoVisible) {
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getAddAllButton().getLayoutParams();

            if (Money.compareRating(layoutRatio, 1.0) != 0) {
                if (Money.compareRating(layoutRatio, 1.0) == Money.compareToThreshold(layoutRatio, 1.0)) {
                    // The button's existing params object is changed in place; only the right
                    // margin changes, and the other three are passed back unchanged.
                    params.setMargins(params.leftMargin, params.topMargin, 0, params.bottomMargin);
                    setClearVisible(false);
                    setAddAllVisible(true);
                    return;
                }
                if (Money.compareToThreshold(layoutRatio, 1.0) != 0) {
                    params.setMargins(params.leftMargin, params.topMargin, 10, params.bottomMargin);
                    setClearVisible(true);
                    setAddAllVisible(true);
                    return;
                }
                setClearVisible(true);
            } else {
                setClearVisible(false);
            }
            setAddAllVisible(false);
        } else {
            setAddAllVisible(false);
            setClearVisible(false);
        }
    }

    /**
     * Does nothing once the view is gone, so posted calls that arrive after teardown are harmless.
     */
    public final void populateAppsList() {
        if (getView() != null) {
            getAppsList().removeAllViews();

            final Collection<AppEntry2> appEntries = Money.getAppEntries(layoutRatio).values();
            // A map's values can't be sorted directly, so they are copied into a list first.
            final List<AppEntry2> appEntryList = new ArrayList(appEntries);

            // reverseOrder relies on AppEntry2's natural ordering, so rows run from the highest to
            // the lowest entry by compareTo.
            Collections.sort(appEntryList, Collections.reverseOrder());

            for (AppEntry2 entry : appEntryList) {
                getAppsList().addView(new AppListItemView(getContext(), entry, layoutRatio, screenScale));
            }
            // The permission list shows the same apps grouped by the permissions they ask for.
            ((ListView) getView().findViewById(ViewIds.permissionList)).setAdapter(
                    new PermissionListAdapter(getContext(), PermissionGroup.fromApps(getContext(), appEntryList)));

            // Ending the loading state here shows the list, stops the spinner and runs
            // updateButtonsLayout(true); the empty-state text shows only when no entries came
            // back.
            setLoading(false);
            setNoItemsVisible(appEntryList.size() == 0);
        }
    }

    /**
     * Loading and the list exclude each other: true hides the list, starts the spinner and hides
     * both buttons through updateButtonsLayout(false); false reverses all three.
     */
    public final void setLoading(final boolean isLoading) {
        setAppsListVisible(!isLoading);
        getSwipeContainer().setRefreshing(isLoading);
        updateButtonsLayout(!isLoading);
    }

    @Override
    public void onStarted() {
        // Posted rather than called directly, so the rebuild runs later on the handler's looper
        // instead of inside the callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                populateAppsList();
            }
        });
    }

    @Override
    public void onStopped() {
        // Re-evaluates the buttons as if apps were visible, without rebuilding the list.
        updateButtonsLayout(true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only asks EventBus to check again; it doesn't rebuild the list, and the
        // spinner stays on until setLoading(false) runs.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                EventBus.checkForUpdates(getActivity(), AppBase.getAppId(), handler);
            }
        });
    }

    // BUS EVENTS

    @Override
    public void onPrivacyUpdate(final PrivacyEvent privacyEvent, final AppEvent appEvent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the whitelist is reloaded here; the rows are not rebuilt in this callback.
                Money.loadWhitelist(getActivity());
            }
        });
    }

    @Override
    public void onAppsLoading(final AppEvent appEvent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Enters the loading state: the list is hidden, the spinner runs and both buttons
                // are hidden.
                setLoading(true);
            }
        });
    }

    @Override
    public void onAppEvent(final AppEvent appEvent) {
        // do nothing
    }
}
