package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * URLs the user chose to open despite a warning; they are not handled again while the app runs.
 */
public final class UserDecisionStore {

    public static final UserDecisionStore INSTANCE = new UserDecisionStore();

    public final Set<String> allowedUrls = new CopyOnWriteArraySet<>();

    public static UserDecisionStore getInstance() {
        return INSTANCE;
    }

    public void recordAllowed(String url) {
        allowedUrls.add(url);
    }

    public boolean wasPreviouslyAllowed(String url) {
        return allowedUrls.contains(url);
    }
}
