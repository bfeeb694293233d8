/*
 * Abstract base for full-screen fragments that load a subclass-chosen layout and run as screens of
 * MainScreenActivity. The lifecycle methods are final: onCreateView inflates getLayoutResId into
 * rootView, onStart stores the host activity in mainScreen, calls the onScreenInit hook and then
 * the static startListener, and onStop calls stopListener before the onStopListening hook.
 * Navigation and showTitle go through mainScreen, so they work only once onStart has run. The
 * start and stop listeners are static, so they are shared by every screen instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.telnolin.android.internal.utils.Log;

public abstract class BaseSettingsScreen extends Fragment implements ScanViewHost, ActivityProvider {

    /**
     * Set in onCreateView; until then findViewById returns null.
     */
    public View rootView;
    /**
     * Static and shared by all screens; if set, onStart calls it with the starting screen after
     * onScreenInit has run.
     */
    public static LifecycleListener startListener;
    public static LifecycleListener stopListener;
    public MainScreenActivity mainScreen = null;
    public Object screenTag;

    /**
     * Gives every new fragment an arguments bundle up front; a failure is only logged, so
     * construction never throws from here.
     */
    public BaseSettingsScreen() {
        try {
            ensureArguments(new Bundle());
        } catch (Exception e) {
            Log.e("Could not add bundle to fragment", e);
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("onCreateView: " + getScreenName());
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);

        // Returning true marks a touch on the root as handled; a ScrollView root returns false so
        // the event is not claimed here.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // consume touches unless the root view is a ScrollView
                return !(rootView instanceof ScrollView);
            }
        });

        ScrollbarDirectionUtils.alignScrollbarsForLocale(rootView);

        return rootView;
    }

    /**
     * Same answer as isScreenDismissable, so subclasses change back behaviour by overriding that
     * method.
     */
    public final boolean canNavigateBack() {
        return isScreenDismissable();
    }

    @Override
    public void onResume() {
        Log.i("Entering resume: " + getScreenName());
        super.onResume();
        new ScreenTracker(this).track();
    }

    public boolean isFullscreen() {
        return true;
    }

    public void onStopListening() {
        // nothing to unregister by default
    }

    @Override
    public final void onStart() {
        Log.i("Entering start: " + getScreenName());
        super.onStart();

        // Assigned before onScreenInit so that subclass init code can use getMainScreen,
        // navigation and showTitle; a host activity of any other type fails this cast.
        mainScreen = (MainScreenActivity) getActivity();

        onScreenInit();
        if (startListener != null) {
            startListener.handle(this);
        }
        // always hide the soft keyboard
        getActivity().getWindow().setSoftInputMode(3);
    }

    public boolean isBackEnabled() {
        return true;
    }

    public boolean isScreenDismissable() {
        return true;
    }

    public abstract int getLayoutResId();

    @Override
    public final void onStop() {
        Log.i("Entering stop: " + getScreenName());
        super.onStop();
        // Runs before onStopListening, so the listener still sees the screen with its observers
        // registered.
        if (stopListener != null) {
            stopListener.handle(this);
        }
        onStopListening();
    }

    public void onActivityResultInner(int requestCode, int resultCode, Intent data) {}

    public void onMainResume() {/*nothing by default*/}

    public void onMainPause() {/*nothing by default*/}

    public void onScreenInit() {/*nothing by default*/}

    @Override
    public final View findViewById(int rid) {
        // Searches only this screen's inflated layout, not the whole activity.
        return rootView != null ? rootView.findViewById(rid) : null;
    }

    public final String getScreenName() {
        return getClass().getSimpleName();
    }

    public final MainScreenActivity getMainScreen() {
        return mainScreen;
    }

    public final void navigateTo(Class<? extends BaseSettingsScreen> clazz) {
        navigateToWithData(clazz, null);
    }

    public final void navigateToWithData(Class<? extends BaseSettingsScreen> screen, Object data) {
        // Throws if called before onStart, while mainScreen is still null.
        mainScreen.navigateToWithData(screen, data);
    }

    /**
     * Entry point the main screen uses to forward results; subclasses override
     * onActivityResultInner.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("onActivityResultFromMainScreen requestCode: " + requestCode);
        onActivityResultInner(requestCode, resultCode, data);
    }

    public final void notifyMainResume() {
        onMainResume();
    }

    @Override
    public final void onLowMemory() {
        Log.w("Device is on low memory.");
        super.onLowMemory();

    }

    public final void notifyMainPause() {
        onMainPause();
    }

    public void ensureArguments(Bundle args) {
        // An existing bundle keeps its identity and only its contents are replaced; otherwise args
        // is passed to setArguments.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.clear();
            arguments.putAll(args);
        } else {
            setArguments(args);
        }
    }

    public final void setScreenTag(Object tag) {
        screenTag = tag;
    }

    public final void showTitle(String title) {
        mainScreen.setActionBarTitle(title);
    }

    @Override
    public final ViewGroup getViewGroup() {
        // Returns the fragment's view, which is rootView once onCreateView has run.
        return (ViewGroup) getView();
    }
}
