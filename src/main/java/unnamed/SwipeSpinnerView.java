package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.R;

/**
 * Round spinner background. From Lollipop on, the shadow comes from view elevation. Before that,
 * ShadowOvalShape paints it, and the view grows by shadowRadius on every side.
 */
public class SwipeSpinnerView extends ImageView
{

	public Animation.AnimationListener animationListener;
	public int shadowRadius;
	public int backgroundColor;

	public SwipeSpinnerView(Context context)
	{
		super(context);
		float density = getContext().getResources()
				.getDisplayMetrics().density;
		// Dp to pixels with truncation. At density 2.0 the y offset is 3 px (3.5 cut to 3) and the
		// radius is 7 px.
		final int shadowYOffset = (int) (1.75f * density);
		final int shadowXOffset = (int) (0f * density);
		shadowRadius = (int) (3.5f * density);
		TypedArray a = getContext()
				.obtainStyledAttributes(R.styleable.SwipeRefreshLayout);
		// Falls back to opaque near-white when the theme leaves the attribute unset.
		backgroundColor = a
				.getColor(
						R.styleable.SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor,
						0xfffafafa);
		// Recycled as soon as the colour is read; the array must not be used after this.
		a.recycle();
		ShapeDrawable circle;
		if (isLollipopOrLater())
		{
			circle = new ShapeDrawable(new OvalShape());
			ViewCompat.setElevation(this, 4f * density);
		}
		else
		{
			OvalShape oval = new ShadowOvalShape(this, shadowRadius);
			circle = new ShapeDrawable(oval);
			// A software layer, because these versions do not render setShadowLayer on shapes with
			// hardware acceleration.
			setLayerType(View.LAYER_TYPE_SOFTWARE,
					circle.getPaint());
			circle.getPaint()
					.setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset,
							0x1E000000);

			// Padding equal to the shadow radius keeps the image inside the fill circle, off the
			// shadow ring.
			int padding = shadowRadius;
			setPadding(padding, padding, padding, padding);
		}
		circle.getPaint().setColor(backgroundColor);
		ViewCompat.setBackground(this, 
				circle);
	}

	public final boolean isLollipopOrLater()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public void setAnimationListener(Animation.AnimationListener listener)
	{
		this.animationListener = listener;
	}

	@Override
	public void onAnimationEnd()
	{
		super.onAnimationEnd();
		if (animationListener != null)
		{
			animationListener.onAnimationEnd(getAnimation());
		}
	}

	@Override
	public void onAnimationStart()
	{
		super.onAnimationStart();
		if (animationListener != null)
		{
			animationListener.onAnimationStart(getAnimation());
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!isLollipopOrLater())
		{
			// Makes room for the shadow ring on both sides. For example, 40 px measured with
			// radius 7 becomes 54 px. This applies only where the padding above was set.
			setMeasuredDimension(
					getMeasuredWidth() + (shadowRadius * 2),
					getMeasuredHeight() + (shadowRadius * 2));
		}
	}

	@Override
	public void setBackgroundColor(int color)
	{
		// Only a ShapeDrawable background is recoloured. Any other background leaves both the view
		// and backgroundColor unchanged, and the superclass method is never called.
		if (getBackground() instanceof ShapeDrawable)
		{
			((ShapeDrawable) getBackground())
					.getPaint()
					.setColor(color);
			backgroundColor = color;
		}
	}

	public static class ShadowOvalShape extends OvalShape
	{

		public SwipeSpinnerView owner;
		public Paint shadowPaint;
		public int shadowRadius;

		public ShadowOvalShape(SwipeSpinnerView owner, int shadowRadius)
		{
			this.owner = owner;
			shadowPaint = new Paint();
			this.shadowRadius = shadowRadius;
			// rect() is still empty here, so this first shader is centred at 0. onResize replaces
			// it once the size is known.
			updateShader((int) rect().width());
		}

		public final void updateShader(int diameter)
		{
			int[] center = new int[] { 0x3D000000, 0 };
			// Integer division runs before the float conversion, so a diameter of 41 gives 20.0,
			// not 20.5.
			float halfWidth = diameter / 2;
			RadialGradient shader = new RadialGradient(halfWidth,
					halfWidth, shadowRadius, center, null, Shader.TileMode.CLAMP);
			shadowPaint.setShader(shader);
		}

		@Override
		public void draw(Canvas canvas, Paint paint)
		{
			int cx = owner.getWidth() / 2;
			int cy = owner.getHeight() / 2;
			// The shadow disc spans the view's half-width, and the fill circle is shrunk by
			// shadowRadius. This leaves a ring shadowRadius wide. Sizes come from the owner view,
			// not from the shape's rect.
			canvas.drawCircle(cx, cy, (float) cx, shadowPaint);
			canvas.drawCircle(cx, cy, (float) (cx - shadowRadius), paint);
		}

		@Override
		public void onResize(float width, float height)
		{
			super.onResize(width, height);
			updateShader((int) width);
		}

	}

}
