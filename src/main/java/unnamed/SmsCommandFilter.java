package unnamed;

/**
 * One received SMS (sender and text) handed to the remote control to look for commands.
 */
public final class SmsCommandFilter {

    public final String sender;
    public final String message;

    public SmsCommandFilter(String sender, String message) {
        this.sender = sender;
        this.message = message;
    }

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }
}
