/*
 * Headless platform fragment that relays its host activity's lifecycle to that activity's
 * LifecycleRegistry and to an optional listener. injectIfNeededIn adds at most one instance per
 * fragment manager, found by its tag. Each callback calls super first. For create, start and
 * resume it then notifies the listener before dispatching the matching Lifecycle event, while
 * pause, stop and destroy dispatch only the event. ON_CREATE is sent from onActivityCreated, so it
 * follows the activity's own onCreate.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleRegistryOwner;

public class LifecycleReportFragment extends Fragment {
    public interface ActivityStateListener {
        void onStart();

        void onPreCreate();
        void onPreResume();
    }

    private static final String REPORT_FRAGMENT_TAG = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";

    public static void injectIfNeededIn(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        if (manager.findFragmentByTag(REPORT_FRAGMENT_TAG) == null) {
            manager.beginTransaction().add(new LifecycleReportFragment(), REPORT_FRAGMENT_TAG).commit();
            // Runs the add now rather than later, so a second call made right away finds the tag
            // and adds no duplicate.
            manager.executePendingTransactions();
        }
    }

    public ActivityStateListener listener;

    public final void dispatchLifecycleEvent(Event event) {
        Activity activity = getActivity();
        // A LifecycleRegistryOwner is checked first. Otherwise only a LifecycleOwner whose
        // lifecycle is a LifecycleRegistry gets the event, and any other activity is silently
        // skipped.
        if (activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner) activity).getLifecycle().handleLifecycleEvent(event);
            return;
        }

        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dispatchOnPreCreate(listener);
        dispatchLifecycleEvent(Event.ON_CREATE);
    }

    public final void dispatchOnPreCreate(ActivityStateListener listener) {
        if (listener != null) {
            listener.onPreCreate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchOnStart(listener);
        dispatchLifecycleEvent(Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchOnPreResume(listener);
        dispatchLifecycleEvent(Event.ON_RESUME);
    }

    public final void dispatchOnStart(ActivityStateListener listener) {
        if (listener != null) {
            listener.onStart();
        }
    }

    public final void dispatchOnPreResume(ActivityStateListener listener) {
        if (listener != null) {
            listener.onPreResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchLifecycleEvent(Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchLifecycleEvent(Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatchLifecycleEvent(Event.ON_DESTROY);
        // Drops the listener after the final event so the fragment no longer holds a reference to
        // it.
        listener = null;
    }

}
