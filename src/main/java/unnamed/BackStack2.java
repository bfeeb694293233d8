package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * History of the screens the user opened on the main screen, newest last. Going back drops the
 * newest and shows the one before it, or the root screen when none is left.
 */
public final class BackStack2 {
    public final MainScreenActivity host;
    public final Deque<Class<? extends BaseSettingsScreen>> screens = new ArrayDeque<Class<? extends BaseSettingsScreen>>();

    public BackStack2(MainScreenActivity host) {
        this.host = host;
    }

    public void push(Class<? extends BaseSettingsScreen> screen) {
        screens.addLast(screen);
    }

    public int size() {
        return screens.size();
    }

    public void clear() {
        screens.clear();
    }

    public void goBack() {
        if (!screens.isEmpty()) {
            screens.removeLast();
        }
        if (screens.isEmpty()) {
            host.resetNavigation();
        } else {
            host.showWithoutHistory(screens.peekLast());
            host.updateBackButton();
        }
    }
}
