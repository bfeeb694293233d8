package unnamed;

/**
 * An activation code handed out by the MDM server, used to restore the licence.
 */
public final class ActivationCode {

    public final String code;

    /**
     * @throws StringFailure when the code is empty or changed by URL encoding (ProductIdChecker)
     */
    public ActivationCode(String code) throws StringFailure {
        if (!ProductIdChecker.isValid(code)) {
            throw new StringFailure("Invalid activation code: " + code);
        }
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
