package unnamed;

/**
 * One number on the remote-command whitelist, as WhitelistDatabase lists it.
 */
public final class WhitelistEntry {
    public final PhoneNumber phoneNumber;

    public WhitelistEntry(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
