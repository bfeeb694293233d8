/*
 * Holds one app's package name, label, weight and enabled flag, ordered by weight and then label.
 * equals reuses that order, so two entries are equal when their weight and label match, whatever
 * their package names.
 */
package unnamed;

public class AppEntry2
implements Comparable<AppEntry2> {
    public final double weight;
    public final String packageName;
    public final String label;
    public boolean enabled;

    /**
     * The float weight is widened to a double, so it keeps float precision: 0.1f is stored as its
     * float approximation, not as 0.1.
     */
    public AppEntry2(String packageName, String label, float weight, boolean enabled) {
        this.packageName = packageName;
        this.label = label;
        this.weight = weight;
        this.enabled = enabled;
    }

    @Override
    public int compareTo(AppEntry2 other) {
        if (other == null) {
            return -1;
        }
        // Example: weights 1.0 and 2.0 give a negative result; equal weights fall back to the
        // String order of the labels.
        int n = Double.compare(this.getWeight(), other.getWeight());
        if (n == 0) {
            return this.label.compareTo(other.getLabel());
        }
        return n;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof AppEntry2 && this.compareTo((AppEntry2) object) == 0;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public double getWeight() {
        return this.weight;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public int hashCode() {
        return (299 + this.packageName.hashCode()) * 23 + this.label.hashCode();
    }
}
