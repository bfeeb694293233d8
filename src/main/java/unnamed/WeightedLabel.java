/*
 * Mutable pair of a text label and a double weight, exposed through both public fields and
 * getters.
 */
package unnamed;

public class WeightedLabel {
  public String label;
  public double weight;

  public WeightedLabel(String label, double weight) {
    this.label = label;
    this.weight = weight;
  }

  public String getLabel() {
    return label;
  }

  public double getWeight() {
    return weight;
  }
}
