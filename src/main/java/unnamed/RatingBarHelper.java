package unnamed;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Reads a progress bar's progress drawable from its attributes and keeps the bitmap of its first
 * bitmap layer as the sample tile (one star of a rating bar).
 */
public class RatingBarHelper {

  public final ProgressBar view;
  public Bitmap sampleTile;

  public RatingBarHelper(ProgressBar view) {
    this.view = view;
  }

  public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    TypedArray a = view.getContext().obtainStyledAttributes(attrs,
        new int[] {android.R.attr.progressDrawable}, defStyleAttr, 0);
    Drawable drawable = a.getDrawable(0);
    a.recycle();
    if (drawable instanceof LayerDrawable) {
      LayerDrawable layers = (LayerDrawable) drawable;
      for (int i = 0; i < layers.getNumberOfLayers() && sampleTile == null; i++) {
        Drawable layer = layers.getDrawable(i);
        if (layer instanceof BitmapDrawable) {
          sampleTile = ((BitmapDrawable) layer).getBitmap();
        }
      }
    } else if (drawable instanceof BitmapDrawable) {
      sampleTile = ((BitmapDrawable) drawable).getBitmap();
    }
  }

  public Bitmap getSampleTile() {
    return sampleTile;
  }
}
