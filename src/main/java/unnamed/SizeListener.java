/*
 * Callback given a width and a height, in that order.
 */
package unnamed;

public interface SizeListener {
  void onSizeChanged(int width, int height);
}
