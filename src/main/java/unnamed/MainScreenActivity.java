/*
 * Abstract base activity for the main screen: it maps main-screen item view ids to settings
 * fragment classes and drives a FragmentNavigator to show them. configure() stores a static layout
 * factory, root fragment class and activity class, and the constructor reads the fragment class,
 * so configure() must run before any instance is built. onInit builds the shared LayoutBuilder,
 * the id map and the BackStack2, then restores or resets the shown screen. onResumeHook applies
 * pending intent extras and calls the subclass hooks in a fixed order, and the up arrow follows
 * the size of screenItems.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telnolin.android.commonappcomponents.InitialisationStorage;
import com.telnolin.android.guicomponents.EndConsumerGuiStorage;
import com.telnolin.android.guicomponents.MainScreenItem;
import com.telnolin.android.guicomponents.SystemSafetyStatusCircle;
import com.telnolin.android.internal.utils.Log;

import java.util.Map;

public abstract class MainScreenActivity extends BaseActivity implements
		ProtectionChangeListener, FragmentManager.OnBackStackChangedListener {
	
	/**
	 * Set only by configure(); null until then.
	 */
	public static Class<? extends MainScreenActivity> activityClass = null;
	
	public static Class<? extends MainScreenActivity> getActivityClass(){
		return activityClass;
	}
	
	/**
	 * Static, so one factory serves every instance; onInit and getLayoutId use it to rebuild
	 * layoutBuilder for the current activity.
	 */
	public static LayoutBuilderFactory layoutBuilderFactory = null;
	/**
	 * Item view id to the fragment class it opens; built once per instance in onInit and read on
	 * clicks, on resume and by activateItemFor.
	 */
	public Map<Integer, Class<? extends BaseSettingsScreen>> screenIdToFragment = null;
	/**
	 * Root fragment class: given to the navigator in the constructor, and onBackPressed finishes
	 * when the current fragment has exactly this class.
	 */
	public static Class<? extends BaseSettingsScreen> fragmentClass = null;
	/**
	 * Created lazily in onInit; a size above zero makes updateBackButton show the up arrow.
	 */
	public BackStack2 screenItems = null;
	public final Handler activeItemHandler = new Handler(Looper.getMainLooper());
	/**
	 * Runs notifyChanged checks on the main thread; its pending callbacks are dropped in
	 * onDestroyHook.
	 */
	public final Handler listenerHandler = new Handler(Looper.getMainLooper());
	public FragmentNavigator navigator = null;
	/**
	 * Shared by all instances; onInit and getLayoutId replace it when it was built for another
	 * activity.
	 */
	public static LayoutBuilder layoutBuilder = null;
	
	public static void configure(LayoutBuilderFactory layoutBuilderFactory, Class<? extends BaseSettingsScreen> fragmentClass, Class<? extends MainScreenActivity> activityClass){
		MainScreenActivity.activityClass = activityClass;
		MainScreenActivity.layoutBuilderFactory = layoutBuilderFactory;
		MainScreenActivity.fragmentClass = fragmentClass;
	}
	
	/**
	 * The navigator captures fragmentClass as it is now, which is null if configure() has not run
	 * yet.
	 */
	public MainScreenActivity() {
		super();
		this.navigator = new FragmentNavigator(this, fragmentClass);
	}
	
	public static ViewGroup getScreenGroup(MainScreenActivity a) {
		return a.getScreenItemsWrapper();
	}
	
	/**
	 * Returns the navigator managing the content fragments.
	 */
	public static FragmentNavigator getNavigator(MainScreenActivity a) {
		return a.navigator;
	}

	public abstract void pauseStatusCircle();
	public abstract void startStatusCircle();

	public abstract void onLayoutPause();
	public abstract void onLayoutResume();

	public final BackStack2 getScreenItems() {
		return screenItems;
	}

	/**
	 * Looks the items container up inside the main-screen fragment's view; null when that fragment
	 * is absent or its view not yet created.
	 */
	public final ViewGroup getScreenItemsWrapper() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(IdResources.mainscreen_fragment);
		if(fragment != null) {
			View view = fragment.getView();
			if(view != null) {
				return (ViewGroup)view.findViewById(IdResources.mainScreenItemsWrapper);
			}
		}
		return null;
	}

	public abstract MainScreenItem getMainItem();
	
	public int getOptionsMenuResId() {
		return layoutBuilder.getDefaultLayoutId();
	}

	/**
	 * Per-activity strategy that supplies the layout id, the id-to-fragment map, option and
	 * disabled-item click handling and lifecycle hooks; the activity reaches the hooks through the
	 * static helpers below.
	 */
	public static abstract class LayoutBuilder {
		
		public final MainScreenActivity activity;
		
		public LayoutBuilder(MainScreenActivity activity) {
			this.activity = activity;
		}

		public abstract int computeLayoutId(Context context);
		public abstract Map<Integer, Class<? extends BaseSettingsScreen>> buildScreenMap();
		public void onStart() {}
		public void onDestroyHook() {}
		public abstract void onPauseLayout();
		public abstract boolean onOptionsItem(int itemId);
		public abstract boolean handleItemClick(int id);
		public abstract int getDefaultLayoutId();

		public final MainScreenActivity getActivity() {
			return activity;
		}

		public final Map<Integer, Class<? extends BaseSettingsScreen>> getScreenMapInstance() {
			return buildScreenMap();
		}

		public final int computeLayoutIdInstance(Context context) {
			return computeLayoutId(context);
		}

		public final void notifyStart() {
			onStart();
		}

		public final void destroyLayout() {
			onDestroyHook();
		}

		public final void notifyPause() {
			onPauseLayout();
		}
		
		public static Map getItemMap(LayoutBuilder builder) {
			return builder.getScreenMapInstance();
		}
		
		public static int getLayoutIdFor(LayoutBuilder builder, Context context) {
			return builder.computeLayoutIdInstance(context);
		}
		
		/**
		 * Called from onInit; runs the builder's onStart hook.
		 */
		public static void onResumeLayout(LayoutBuilder builder) {
			builder.notifyStart();
		}
		
		/**
		 * Runs the builder's onDestroyHook; called from the activity's onDestroyHook.
		 */
		public static void onPauseLayout(LayoutBuilder builder) {
			builder.destroyLayout();
		}

		/**
		 * Runs the builder's onPauseLayout hook; reached through releaseLayout at the end of
		 * onResumeHook.
		 */
		public static void onCreateLayout(LayoutBuilder builder) {
			builder.notifyPause();
		}
	}
	
	public static abstract class LayoutBuilderFactory {
		public abstract LayoutBuilder buildLayout(MainScreenActivity activity);

		public final LayoutBuilder createLayout(MainScreenActivity activity) {
			return this.buildLayout(activity);
		}
		
		public static LayoutBuilder createLayoutBuilder(LayoutBuilderFactory factory, MainScreenActivity activity) {
			return factory.createLayout(activity);
		}
	}

	/**
	 * Posting defers the check to the main looper; the activity restarts only when setup is
	 * completed and the current fragment is a fullscreen BaseSettingsScreen.
	 */
	@Override
	public final void notifyChanged() {
		listenerHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (EndConsumerGuiStorage.SETUP_COMPLETED.getValue().booleanValue() && navigator.getCurrentFragment() instanceof BaseSettingsScreen && ((BaseSettingsScreen)navigator.getCurrentFragment()).isFullscreen()) {
					restartActivity();
				}
			}
		});
	}

	public final SystemSafetyStatusCircle getStatusCircle() {
		return (SystemSafetyStatusCircle) findViewById(IdResources.main_screen_status);
	}

	public abstract void onScreenItemLongClicked(int id);

	public final void popToRoot() {
		navigator.resetNavigation();
	}
	
	public final void navigateTo(Class<? extends BaseSettingsScreen> targetFragmentClass) {
		navigator.showFragment(targetFragmentClass, true);
	}
	
	/**
	 * Unlike navigateTo, hands data to the navigator's switch and refreshes the up arrow right
	 * after.
	 */
	public final void navigateToWithData(Class<? extends BaseSettingsScreen> targetFragmentClass, Object data) {
		navigator.switchFragment(targetFragmentClass, true, data);
		updateBackButton();
	}
	
	public final void showWithoutHistory(Class<? extends BaseSettingsScreen> targetFragmentClass) {
		navigator.showFragment(targetFragmentClass, false);
	}
	
	/**
	 * An id missing from the map returns false with nothing changed; a known id turns on the up
	 * arrow before its fragment is shown with history.
	 */
	@SuppressLint("RestrictedApi")
	public final boolean selectItem(int id) {
		Class<? extends BaseSettingsScreen> targetFragmentClass = screenIdToFragment.get(id);
		if (targetFragmentClass != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			navigator.showFragment(targetFragmentClass, true);
			return true;
		} else {
			return false;
		}
	}

	public abstract void initLayout();

	/**
	 * Relaunches with the current intent, so the new instance sees its extras as they are now.
	 */
	public final void restartActivity() {
		Intent intent;
		intent = getIntent();
		finish();
		startActivity(intent);
	}

	public void onItemSelected(int id) {
		selectItem(id);
	}

	/**
	 * Acts only in multi-pane layouts with a content fragment; the posted check runs after the
	 * current main-thread work and marks the main item active if no item in the container is.
	 */
	public final void updateStatusCircle() {
		if (ScreenLayout.isMultiPane(this)
				&& navigator.hasContentFragment()) {
			activeItemHandler.post(new Runnable() {
				
				@Override
				public void run() {
					if (!hasActiveItem()) {
						getMainItem().setActive(true);
					}
				}
				
				public final boolean hasActiveItem() {
					ViewGroup buttonWrapper = getScreenGroup(MainScreenActivity.this);
					// A null container counts as having no active item.
					for (int i = 0; buttonWrapper != null && i < buttonWrapper.getChildCount(); i++) {
						View child = buttonWrapper.getChildAt(i);
						if (child instanceof MainScreenItem
								&& ((MainScreenItem) child).isActive()) {
							return true;
						}
					}

					return false;
				}
			});
		}
	}

	/**
	 * Does nothing without a content fragment. Each mapped id whose view is a MainScreenItem is
	 * activated when its class equals the target, else deactivated; with ids 1 and 2 mapped to the
	 * target and 3 to another class, 1 and 2 end active and 3 inactive.
	 */
	public final void activateItemFor(Class<? extends BaseSettingsScreen> targetFragmentClass) {
		if (navigator.hasContentFragment()) {
			for (Map.Entry<Integer, Class<? extends BaseSettingsScreen>> entry : screenIdToFragment.entrySet()) {
				Integer itemId = entry.getKey();
				Class<? extends BaseSettingsScreen> itemTarget = entry.getValue();
				View child = findViewById(itemId);
				if (child instanceof MainScreenItem) {
					if (itemTarget.equals(targetFragmentClass)) {
						((MainScreenItem) child).setActive(true);
					} else {
						((MainScreenItem) child).deactivate();
					}
				}
			}
		}
	}

	public void updateBackButton() {
		boolean visible = getScreenItems().size() > 0;
		getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
	}
	
	/**
	 * Clears the navigator's main fragment and the item stack before refreshing, so the up arrow
	 * ends hidden, then restores the root title and icon and calls the subclass resume hook.
	 */
	public final void resetNavigation() {
		navigator.removeMainFragment();
		getScreenItems().clear();
		updateBackButton();
		setActionBarTitle(AppBase.getProductName());
		setActionBarIconVisible(true);
		onLayoutResume();
	}

	public abstract void startScreenListeners();
	public abstract void startMonitoring();
	public abstract void stopMonitoring();

	public final void setItemInfoLine(int id, String text) {
		// The found view is cast to MainScreenItem; only a missing view is skipped.
		MainScreenItem item = (MainScreenItem) findViewById(id);
		if (item != null) {
			item.setInfoLine(text);
		}
	}

	/**
	 * Runs the subclass pause hook, then the builder's onPauseLayout through the static helper.
	 */
	public final void releaseLayout() {
		onLayoutPause();
		LayoutBuilder.onCreateLayout(layoutBuilder);
	}

	public boolean handleBack() {
		navigator.onBackPressed();
		return true;
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a BaseSettingsScreen receives the result; any other fragment, or none, drops it.
		Fragment fragment = navigator.getCurrentFragment();
		if(fragment instanceof BaseSettingsScreen) {
			BaseSettingsScreen currentScreen = (BaseSettingsScreen)fragment;
			currentScreen.handleActivityResult(requestCode, resultCode, data);
		}
	}

	public abstract void setupViews();

	@Override
	public void onInit(Bundle savedInstanceState) {
		// layoutBuilder is static; it is rebuilt when it was made for another instance, so it
		// always refers to the current activity.
		if(layoutBuilder == null || (layoutBuilder.getActivity() != this && layoutBuilderFactory != null)) {
			layoutBuilder = LayoutBuilderFactory.createLayoutBuilder(layoutBuilderFactory, this);
		}

		// Built only once per instance, from whichever builder is current.
		if (screenIdToFragment == null) {
			screenIdToFragment = LayoutBuilder.getItemMap(layoutBuilder);
		}

		if (screenItems == null) {
			screenItems = new BackStack2(this);
		}

		// Runs the builder's onStart hook before any screen is shown.
		LayoutBuilder.onResumeLayout(layoutBuilder);

		// The class name comes from onSaveState; only a missing class is caught and logged,
		// leaving the navigator as it is.
		if (savedInstanceState != null && savedInstanceState.containsKey("currentFragment")) {
			String name = savedInstanceState.getString("currentFragment");
			Class<?> clazz;
			try {
				clazz = Class.forName(name);
				Class<? extends BaseSettingsScreen> screen = clazz.asSubclass(BaseSettingsScreen.class);
				navigator.showFragment(screen, true);
			} catch (ClassNotFoundException e) {
				Log.e("Cannot load fragment " + name, e);
			}
		} else {
			// Without saved state, navigation starts at the root.
			popToRoot();
		}
		// Notification intents are handled after the initial screen is chosen.
		NotificationBuilder.handleIntent(navigator, getIntent());

		// Back-stack changes then keep the up arrow in sync through onBackStackChanged.
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		
		updateBackButton();
		setActionBarIcon(AppBase.getStartMode());
		setActionBarTitle(AppBase.getProductName());
		setActionBarIconVisible(true);
	}

	@Override
	public void onBackStackChanged() {
		updateBackButton();
	}

	@Override
	public final void onDestroyHook() {
		// Drops pending notifyChanged checks so no restart runs after destruction.
		listenerHandler.removeCallbacksAndMessages(null);

		// A failing stopMonitoring is only logged, so the layout builder below is still notified.
		try {
			stopMonitoring();
		} catch (Exception exception) {
			Log.e("cannot stop listener for: " + exception.toString());
		}

		LayoutBuilder.onPauseLayout(layoutBuilder);
	}

	@Override
	public final void onPauseHook() {
		// Content is paused first; a failure pausing the status circle is only logged.
		navigator.pauseContent();

		try {
			pauseStatusCircle();
		} catch (Exception e) {
			Log.e("cannot pause status circle: " + e.toString());
		}
	}

	@Override
	public void onResumeHook() {

		// A screen id of zero or less, the default, means no screen was requested.
		Integer screenToLoad = getIntent().getIntExtra("ikarusScreenToLoad", 0);
		String action = getIntent().getStringExtra("action");
		if(screenToLoad > 0) {
			Bundle b = new Bundle();
			b.putString("action", action);
			Class<? extends BaseSettingsScreen> switchToFragment = screenIdToFragment.get(screenToLoad);
			// Both extras are removed before switching, so a later resume with the same intent
			// does not navigate again; ids missing from the map are ignored.
			getIntent().removeExtra("ikarusScreenToLoad");
			getIntent().removeExtra("action");
			if(switchToFragment != null) {
				navigator.switchFragmentWithBundle(switchToFragment, true, null, b);
			}
		}

		// Until setup is completed the setup flow continues instead of refreshing the status
		// circle.
		if (!EndConsumerGuiStorage.SETUP_COMPLETED.getValue().booleanValue()) {
			// setup not completed
			Log.i("Setup not completed, starting setup process");
			SetupManager.getInstance().continueSetup(this);
		} else {
			updateStatusCircle();
		}
		NotificationBuilder.handleIntent(navigator, getIntent());

		// Subclass hooks run in this order: views, status circle, layout; the navigator resumes
		// content before monitoring and screen listeners start.
		setupViews();
		startStatusCircle();
		initLayout();
		navigator.resumeContent();
		startMonitoring();
		startScreenListeners();

		invalidateOptionsMenu();
		// Ends by rebuilding the options menu and calling releaseLayout.
		releaseLayout();
	}

	@Override
	public final void onSaveState(Bundle outState) {
		// Only the class name is stored; onInit reloads it by reflection.
		Fragment current = navigator.getCurrentFragment();
		if (current != null) {
			outState.putString("currentFragment", current.getClass().getName());
		}
	}

	@Override
	public final void onBackPressed() {
		// Finishes when the back stack is empty or when the current fragment's class equals fragmentClass
		// exactly; subclasses do not count.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0 || (navigator.hasContentFragment() && navigator.getCurrentFragment().getClass().equals(fragmentClass))) {
			finish();
		} else {
			setActionBarTitle(AppBase.getProductName());
			// With a content fragment, navigation resets to the root; otherwise the navigator
			// handles the back step.
			if(navigator.hasContentFragment()) {
				navigator.resetNavigation();
			} else {
				navigator.onBackPressed();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Hides the soft keyboard first. The clicked view's parent must be a MainScreenItem whose id
	 * is a map key.
	 */
	public final void onItemClicked(View view) {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		MainScreenItem item = (MainScreenItem)(view.getParent());
		// A disabled item goes to the layout builder; if it does not handle the id, the subclass
		// long-click handler runs instead.
		if (item.isDisabled()) {
			if(!layoutBuilder.handleItemClick(item.getId())) {
				onScreenItemLongClicked(item.getId());
			}
		} else {
			int id = item.getId();
			// An id missing from the map passes a null class to showFragment.
			Class<? extends BaseSettingsScreen> targetFragmentClass = screenIdToFragment.get(id);
			navigator.showFragment(targetFragmentClass, true);
			updateBackButton();
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so onResumeHook reads the extras of the newest intent.
		setIntent(intent);
		NotificationBuilder.handleIntent(navigator, intent);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// Home restores the root title and icon and resets a shown content fragment; every other
		// id goes to the layout builder.
		if(id == android.R.id.home) {
			setActionBarTitle(AppBase.getProductName());
			setActionBarIconVisible(true);
			if (navigator.hasContentFragment()) {
				navigator.resetNavigation();
			}
			return super.onOptionsItemSelected(item);
		} else
			return layoutBuilder.onOptionsItem(id);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
	}
	
	@Override
	public final int getLayoutId() {
		
		// Rebuilt only when a factory exists; without one, a null or foreign builder stays.
		if((layoutBuilder == null || layoutBuilder.getActivity() != this) && layoutBuilderFactory!=null) {
			layoutBuilder = LayoutBuilderFactory.createLayoutBuilder(layoutBuilderFactory, this);
		}
		
		// A missing builder is reported to the crash reporter with the init-completed flag; the
		// call below still needs a builder.
		if(layoutBuilder == null){
			Log.i("layoutBuilder is null");
			CrashReporter.getInstance().setBoolean("crash_key_init_compl", InitialisationStorage.INIT_COMPLETED.getValue().booleanValue());
			CrashReporter.getInstance().log("layoutBuilder is null");
			CrashReporter.getInstance().log(layoutBuilderFactory != null? "staticLayoutBuilderFactory is not null" : "staticLayoutBuilderFactory is null");
		}
		return LayoutBuilder.getLayoutIdFor(layoutBuilder, this);
	}

	public final void resetScreenItems() {
		screenItems.clear();
	}

	public boolean hasFragment() {
		return navigator.hasContentFragment();
	}
}
