package unnamed;

import java.util.List;

/**
 * A part's safety level together with the messages that explain it (the first one is shown).
 */
public final class SafetyStatus {

    public final SafetyLevel level;
    public final List<String> messages;

    public SafetyStatus(SafetyLevel level, List<String> messages) {
        this.level = level;
        this.messages = messages;
    }

    public SafetyLevel getLevel() {
        return level;
    }

    public List<String> getMessages() {
        return messages;
    }
}
