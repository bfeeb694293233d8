/*
 * A RatingBar that checks the AppCompat theme, lets RatingBarHelper load its attributes, and
 * measures its width from the helper's sample tile.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import androidx.appcompat.widget.ThemeUtils;

public class TintedRatingBar extends RatingBar {

	public final RatingBarHelper helper;

	public TintedRatingBar(Context context, AttributeSet attrs) {
		this(context, attrs, androidx.appcompat.R.attr.ratingBarStyle);
	}

	public TintedRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The theme is checked before the helper reads any attributes.
		ThemeUtils.checkAppCompatTheme(this, getContext());

		helper = new RatingBarHelper(this);
		helper.loadFromAttributes(attrs, defStyleAttr);
	}

	@Override
	public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		Bitmap bitmap = helper.getSampleTile();
		// With no sample tile, the superclass measurement stands. With a 24-pixel tile and 5
		// stars, 120 pixels are requested and resolved against the width spec, while the height
		// stays unchanged.
		if (bitmap != null)
			setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * getNumStars(), widthMeasureSpec, 0),
					getMeasuredHeight());
	}
}
