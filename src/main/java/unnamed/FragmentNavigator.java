/*
 * Drives screen navigation for a MainScreenActivity host across two fragment containers, a main
 * one and a content one. The two switch methods run under one lock. Each reuses a fragment already
 * on the back stack under the screen's class name, or creates one by reflection, commits at once,
 * then has the host highlight the matching item and refresh its back button. Back presses go to
 * the content fragment when present, otherwise to the main fragment, weighing its canNavigateBack
 * and isBackEnabled against the host's screen history. finishOnBack is the shared state: switches
 * clear it and main-container resets set it, so a later main back press finishes the host.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telnolin.android.internal.utils.Log;

public final class FragmentNavigator {
    /**
     * The last fragment a switch placed; getCurrentFragment falls back to it only when the content
     * container is empty.
     */
    public Fragment currentFragment;
    /**
     * The root screen that resetNavigation shows again while a content fragment is up.
     */
    public final Class<? extends BaseSettingsScreen> fragmentClass;
    public final MainScreenActivity host;
    /**
     * Serialises the two switch methods so their back-stack lookups and commits don't interleave
     * across threads.
     */
    public final Object lock = new Object();
    /**
     * True from construction and after a main-container reset, and cleared by switches. While it
     * is true, handleMainBack asks the host to finish.
     */
    public boolean finishOnBack;

    public FragmentNavigator(MainScreenActivity mainScreenActivity, Class<? extends BaseSettingsScreen> rootClass) {
        this.finishOnBack = true;
        this.host = mainScreenActivity;
        this.fragmentClass = rootClass;
    }

    /**
     * newInstance needs an accessible no-argument constructor. Otherwise it throws, and the switch
     * methods catch and log that.
     */
    public static BaseSettingsScreen createFragment(Class<? extends BaseSettingsScreen> screenClass, Object tag) throws IllegalAccessException, InstantiationException {
        BaseSettingsScreen screen = screenClass.newInstance();
        screen.setScreenTag(tag);
        return screen;
    }

    public boolean hasContentFragment() {
        return null != this.host.getSupportFragmentManager().findFragmentById(IdResources.contentscreen_fragment);
    }

    /**
     * Walks the back stack from its oldest entry for one named name, then looks the fragment up by
     * that same string as its tag. This works because switches use the screen class name both as
     * the tag and as the back-stack name. Returns null when nothing matches.
     */
    public final Fragment findFragmentByName(String name) {
        int count = this.host.getSupportFragmentManager().getBackStackEntryCount();
        int index = 0;
        if (count == 0) {
            return null;
        }
        while (index < count) {
            FragmentManager.BackStackEntry backStackEntry = this.host.getSupportFragmentManager().getBackStackEntryAt(index);
            if (backStackEntry.getName().equals(name)) {
                return this.host.getSupportFragmentManager().findFragmentByTag(backStackEntry.getName());
            }
            ++index;
        }
        return null;
    }

    public Fragment getCurrentFragment() {
        if (this.hasContentFragment()) {
            return this.host.getSupportFragmentManager().findFragmentById(IdResources.contentscreen_fragment);
        }
        return this.currentFragment;
    }

    public void showFragment(Class<? extends BaseSettingsScreen> screenClass, boolean addToHistory) {
        this.switchFragment(screenClass, addToHistory, null);
    }

    /**
     * With no content fragment, the screen goes into the main container. Otherwise the current
     * content fragment is removed first, and the screen replaces it in the content container.
     */
    public void switchFragment(Class<? extends BaseSettingsScreen> screenClass, boolean addToHistory, Object tag) {
        synchronized (this.lock) {
            try {
                String name;
                // The history push comes before the transaction, so it stays recorded even if a
                // later step throws and the switch is abandoned.
                if (addToHistory) {
                    this.host.getScreenItems().push(screenClass);
                }
                this.finishOnBack = false;
                FragmentTransaction fragmentTransaction = this.host.getSupportFragmentManager().beginTransaction();
                Fragment contentFragment = this.host.getSupportFragmentManager().findFragmentById(IdResources.contentscreen_fragment);
                Fragment existingFragment = this.findFragmentByName(screenClass.getName());
                if (contentFragment == null) {
                    // A reused fragment gets no new back-stack entry. Only a newly created screen
                    // pushes one, named by its class so findFragmentByName can find it later.
                    if (existingFragment != null) {
                        fragmentTransaction.replace(IdResources.mainscreen_fragment, existingFragment, screenClass.getName());
                        this.currentFragment = existingFragment;
                    } else {
                        BaseSettingsScreen screen = FragmentNavigator.createFragment(screenClass, tag);
                        fragmentTransaction.replace(IdResources.mainscreen_fragment, screen, screenClass.getName());
                        this.currentFragment = screen;
                        name = screenClass.getName();
                        fragmentTransaction.addToBackStack(name);
                    }
                } else if (existingFragment != null) {
                    fragmentTransaction.remove(contentFragment);
                    fragmentTransaction.add(IdResources.contentscreen_fragment, existingFragment, screenClass.getName());
                    this.currentFragment = existingFragment;
                } else {
                    fragmentTransaction.remove(contentFragment);
                    BaseSettingsScreen screen = FragmentNavigator.createFragment(screenClass, tag);
                    fragmentTransaction.add(IdResources.contentscreen_fragment, screen, screenClass.getName());
                    this.currentFragment = screen;
                    name = screenClass.getName();
                    fragmentTransaction.addToBackStack(name);
                }
                // executePendingTransactions runs the commit immediately, so activateItemFor and
                // updateBackButton already see the new fragment.
                fragmentTransaction.commit();
                this.host.getSupportFragmentManager().executePendingTransactions();
                this.host.activateItemFor(screenClass);
                this.host.updateBackButton();
            }
            catch (Exception exception) {
                // Any failure, such as a reflection error from createFragment, is only logged. If
                // it happens before commit, the transaction is never committed, but the history
                // push above remains.
                Log.e("Could not load fragment", exception);
            }
        }
    }

    /**
     * Follows the same flow as switchFragment, except that the chosen fragment, reused or new,
     * receives the bundle through ensureArguments before the commit.
     */
    public void switchFragmentWithBundle(Class<? extends BaseSettingsScreen> screenClass, boolean addToHistory, Object tag, Bundle bundle) {
        synchronized (this.lock) {
            try {
                String name;
                if (addToHistory) {
                    this.host.getScreenItems().push(screenClass);
                }
                this.finishOnBack = false;
                FragmentTransaction fragmentTransaction = this.host.getSupportFragmentManager().beginTransaction();
                Fragment contentFragment = this.host.getSupportFragmentManager().findFragmentById(IdResources.contentscreen_fragment);
                Fragment existingFragment = this.findFragmentByName(screenClass.getName());
                if (contentFragment == null) {
                    if (existingFragment != null) {
                        fragmentTransaction.replace(IdResources.mainscreen_fragment, existingFragment, screenClass.getName());
                        this.currentFragment = existingFragment;
                    } else {
                        BaseSettingsScreen screen = FragmentNavigator.createFragment(screenClass, tag);
                        fragmentTransaction.replace(IdResources.mainscreen_fragment, screen, screenClass.getName());
                        this.currentFragment = screen;
                        name = screenClass.getName();
                        fragmentTransaction.addToBackStack(name);
                    }
                } else if (existingFragment != null) {
                    fragmentTransaction.remove(contentFragment);
                    fragmentTransaction.add(IdResources.contentscreen_fragment, existingFragment, screenClass.getName());
                    this.currentFragment = existingFragment;
                } else {
                    fragmentTransaction.remove(contentFragment);
                    BaseSettingsScreen screen = FragmentNavigator.createFragment(screenClass, tag);
                    fragmentTransaction.add(IdResources.contentscreen_fragment, screen, screenClass.getName());
                    this.currentFragment = screen;
                    name = screenClass.getName();
                    fragmentTransaction.addToBackStack(name);
                }
                // The check is needed because a reused fragment is typed only as Fragment. The
                // call comes before commit, so the bundle is handed over before the transaction
                // executes.
                if (this.currentFragment instanceof BaseSettingsScreen) {
                    ((BaseSettingsScreen) this.currentFragment).ensureArguments(bundle);
                }
                fragmentTransaction.commit();
                this.host.getSupportFragmentManager().executePendingTransactions();
                this.host.activateItemFor(screenClass);
                this.host.updateBackButton();
            }
            catch (Exception exception) {
                Log.e("Could not load fragment", exception);
            }
        }
    }

    /**
     * With a content fragment up, this clears the host's history and reshows the root screen with
     * the product title and no up arrow, leaving finishOnBack as it is. Otherwise, if a main
     * fragment exists, the host resets and finishOnBack is set so the next back press finishes.
     * With both containers empty, nothing happens.
     */
    public void resetNavigation() {
        if (this.hasContentFragment()) {
            this.host.resetScreenItems();
            this.host.showWithoutHistory(this.fragmentClass);
            this.host.setActionBarTitle(AppBase.getProductName());
            this.host.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            return;
        }
        if (null == this.host.getSupportFragmentManager().findFragmentById(IdResources.mainscreen_fragment)) return;
        this.host.resetNavigation();
        this.finishOnBack = true;
    }

    /**
     * A content fragment takes each back press first; the main-container logic runs only when
     * there is none.
     */
    public void onBackPressed() {
        if (this.host.getSupportFragmentManager().findFragmentById(IdResources.contentscreen_fragment) != null) {
            this.popContentFragment();
            return;
        }
        this.handleMainBack();
    }

    public final void handleMainBack() {
        BaseSettingsScreen baseSettingsScreen;
        Fragment fragment;
        // finish() does not stop this method, so the checks below still run after the host is
        // asked to finish.
        if (this.finishOnBack) {
            this.host.finish();
        }
        if ((fragment = this.host.getSupportFragmentManager().findFragmentById(IdResources.mainscreen_fragment)) == null) return;
        // The main fragment must be a BaseSettingsScreen or the cast throws. A screen whose
        // canNavigateBack is false swallows the press.
        if (!(baseSettingsScreen = (BaseSettingsScreen)fragment).canNavigateBack()) {
            return;
        }
        // Example: if the screen has back disabled and there are two history entries, goBack steps
        // one screen back. With one entry, or with back enabled, the host resets and finishOnBack
        // is set, so the following press finishes.
        if (!baseSettingsScreen.isBackEnabled() && this.host.getScreenItems().size() > 1) {
            this.host.getScreenItems().goBack();
            return;
        }
        this.host.resetNavigation();
        this.finishOnBack = true;
    }

    public final void popContentFragment() {
        // Callers reach this only after checking that the content container is filled, and its
        // fragment must be a BaseSettingsScreen.
        BaseSettingsScreen baseSettingsScreen = (BaseSettingsScreen)this.host.getSupportFragmentManager().findFragmentById(IdResources.contentscreen_fragment);
        if (!baseSettingsScreen.canNavigateBack()) {
            return;
        }
        // Content back goes through the host history and doesn't touch finishOnBack itself.
        this.host.getScreenItems().goBack();
    }

    /**
     * Only BaseSettingsScreen content fragments are told of the host's resume. An empty container
     * is skipped because instanceof is false for null.
     */
    public void resumeContent() {
        Fragment fragment = this.host.getSupportFragmentManager().findFragmentById(IdResources.contentscreen_fragment);
        if (!(fragment instanceof BaseSettingsScreen)) return;
        ((BaseSettingsScreen) fragment).notifyMainResume();
    }

    public void pauseContent() {
        Fragment fragment = this.host.getSupportFragmentManager().findFragmentById(IdResources.contentscreen_fragment);
        if (!(fragment instanceof BaseSettingsScreen)) return;
        ((BaseSettingsScreen) fragment).notifyMainPause();
    }

    public void removeMainFragment() {
        try {
            FragmentTransaction fragmentTransaction = this.host.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(this.host.getSupportFragmentManager().findFragmentById(IdResources.mainscreen_fragment));
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state, where commit would throw IllegalStateException.
            fragmentTransaction.commitAllowingStateLoss();
            this.host.getSupportFragmentManager().executePendingTransactions();
            return;
        }
        catch (Exception exception) {
            // Failures are logged and swallowed, so callers don't see them.
            Log.e("Could not unload fragment", exception);
            return;
        }
    }
}
