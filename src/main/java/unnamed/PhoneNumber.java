package unnamed;

public final class PhoneNumber {
    public final String normalized;

    public PhoneNumber(String phoneNumber) {
        this.normalized = normalize(phoneNumber);
    }

    /**
     * Null becomes the empty string. Example: "+43 (1) 234-5678" becomes "+4312345678".
     */
    public static String normalize(final String number) {
        if (number == null) {
            return "";
        }
        // removes everything except digits, '^' and '+'
        return number.replaceAll("[^\\d^+]", "");
    }

    /**
     * returns the last 7 characters of the number
     */
    public static String lastSevenDigits(final String number) {
        // Numbers shorter than seven characters come back unchanged; null input throws.
        if (number.length() < 7) {
            return number;
        }
        return number.substring(number.length() - 7, number.length());
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof PhoneNumber)) {
            return false;
        }
        final PhoneNumber other = (PhoneNumber) obj;
        if (this.normalized == null || other.normalized == null) {
            return false;
        }
        // Numbers match on their last seven characters, so "+431234567" equals "01234567".
        return lastSevenDigits(this.normalized).equals(lastSevenDigits(other.normalized));
    }

    @Override
    public int hashCode() {
        // Hashes the same seven-character suffix that equals() compares, keeping the two
        // consistent.
        return lastSevenDigits(this.normalized).hashCode();
    }

    @Override
    public String toString() {
        return this.normalized;
    }


}
