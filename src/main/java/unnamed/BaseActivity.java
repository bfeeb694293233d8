/*
 * Routes the Android lifecycle callbacks through final overrides into empty hooks that subclasses
 * override, such as onInit and onPauseHook. The resumed activity is registered as the current one
 * in AppBase and cleared again on pause or destroy. onCreate sets the orientation, the custom
 * action bar and the content layout, and only then calls onInit. The static start and stop
 * observers are notified on every onStart and onStop. The action bar helpers look up views from
 * the custom action bar layout.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.telnolin.android.commonappcomponents.InitialisationStorage;
import com.telnolin.android.internal.utils.Log;

abstract public class BaseActivity extends ThemedActivity implements ActivityProvider {

  public static LifecycleListener startObserver;
  public static LifecycleListener stopObserver;
  public ActionBar actionBar;

  @Override
  public final Activity getActivity() {
    return this;
  }

  @Override
  public View findViewById(int id) {
    // The whole window's decor view is searched rather than the content layout alone, so views
    // outside the content, such as those of the custom action bar, can be found too.
    return getActivity().getWindow().getDecorView().findViewById(id);
  }

  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
  }

  public void onInit(Bundle savedInstanceState) {
  }

  public void onDestroyHook() {
  }

  public void onPauseHook() {
  }

  public void onResumeHook() {
  }

  public void onSaveState(Bundle outState) {
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // This override is final, so subclasses receive results only through handleActivityResult.
    handleActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getResources().getBoolean(BoolResources.portrait_only)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setCustomView(LayoutResources.ikarus_action_bar);
      actionBar.setDisplayOptions(
        Gravity.CENTER_VERTICAL);
    }

    // Keep the software keyboard hidden until the user taps in to an
    // EditText view.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    Log.i("Entering doOnCreate (" + getScreenName() + ")");

    Log.i("init status: " + InitialisationStorage.INIT_COMPLETED.getValue());

    /*
     * Set screen content
     */
    boolean displayFragment = getClass().getSimpleName().contains("fragment") || this instanceof MainScreenActivity;
    // The check is case-sensitive: a class named "SettingsFragmentActivity" does not match, so it
    // uses getLayoutId(). Matching classes, and any MainScreenActivity, get the shared fragment
    // layout and never call getLayoutId().
    int id = displayFragment ? LayoutResources.main_screen_fragment : getLayoutId();
    this.setContentView(id);

    // This runs after setContentView so that subclasses can look up their views inside onInit.
    onInit(savedInstanceState);

    // This runs after onInit so that views created there also get their scrollbars aligned.
    ScrollbarDirectionUtils.alignScrollbarsForLocale(findViewById(android.R.id.content).getRootView());
  }

  @Override
  final public void onDestroy() {
    super.onDestroy();
    // The reference is cleared only if it still points at this instance, so a newer activity that
    // has already resumed stays registered.
    if (AppBase.getCurrentActivity() != null && AppBase.getCurrentActivity().equals(this)) {
      AppBase.setCurrentActivity(null);
    }
    Log.i("Entering doOnDestroy (" + getScreenName() + ")");

    onDestroyHook();
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onLowMemory() {
    Log.w("Device is on low memory.");
    super.onLowMemory();
  }

  @Override
  final public void onPause() {
    super.onPause();
    // The same guard as in onDestroy: a newer current activity is not unregistered.
    if (AppBase.getCurrentActivity() != null && AppBase.getCurrentActivity().equals(this)) {
      AppBase.setCurrentActivity(null);
    }
    Log.i("Entering doOnPause (" + getScreenName() + ")");

    onPauseHook();
  }

  @Override
  final public void onResume() {
    super.onResume();
    AppBase.setCurrentActivity(this);
    Log.i("Entering doOnResume (" + getScreenName() + ")");

    onResumeHook();
  }

  @Override
  final public void onSaveInstanceState(Bundle outState) {
    Log.i("Entering doOnSaveInstanceState (" + getScreenName() + ")");

    onSaveState(outState);
    // Only let the framework save the state when no fragment is recorded
    if (outState.getString("currentFragment") == null) {
      // When onSaveState stored a "currentFragment" string, the framework's own state saving is
      // skipped entirely.
      super.onSaveInstanceState(outState);
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    if (startObserver != null) {
      startObserver.handle(this);
    }
  }

  @Override
  public void onStop() {
    // Exceptions from super.onStop are logged and swallowed so that the stop observer still runs.
    try {
      super.onStop();
    } catch (Exception e) {
      Log.e(e.toString());
    }

    if (stopObserver != null) {
      stopObserver.handle(this);
    }
  }

  public final String getScreenName() {
    return this.getClass().getSimpleName();
  }

  /**
   * Get the layout id for the specific activity.
   */
  abstract public int getLayoutId();

  /**
   * Setting an icon also makes it visible. This lookup and the one below find nothing unless the
   * custom action bar layout from onCreate is in place.
   */
  public final void setActionBarIcon(int id) {
    ((ImageView) findViewById(IdResources.actionbar_icon)).setImageResource(id);
    ((ImageView) findViewById(IdResources.actionbar_icon)).setVisibility(View.VISIBLE);
  }

  public final void setActionBarIconVisible(boolean visible) {
    ((ImageView) findViewById(IdResources.actionbar_icon)).setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public final void setActionBarTitle(String title) {
    ((TextView) findViewById(IdResources.actionbar_title)).setText(title);
  }

  public final void showMessage(String message) {
    DialogUtils.showInfoDialog(getActivity(), null, message, false);
  }
}
