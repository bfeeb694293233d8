package unnamed;

/**
 * An activation code handed out by the MDM server, used to restore the licence.
 */
public final class ActivationCode {

    public final String code;

    public ActivationCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code;
    }
}
