package unnamed;

/**
 * The layout attributes of ConstraintLayout's children that ReferencedViewHelper reads, with the
 * index of each in the array.
 */
public final class Styleables {

  public static final int[] ConstraintLayout_Layout = {android.R.attr.visibility, android.R.attr.elevation};
  public static final int ConstraintLayout_Layout_android_visibility = 0;
  public static final int ConstraintLayout_Layout_android_elevation = 1;
}
