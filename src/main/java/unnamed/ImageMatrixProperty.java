package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property<ImageView, Matrix> {
	public final Matrix tempMatrix = new Matrix();

	public ImageMatrixProperty() {
		super(Matrix.class, "imageMatrixProperty");
	}

	@Override
	public Matrix get(ImageView imageView) {
		// Returns one shared matrix that is refilled on every get. Callers must copy it before
		// keeping it.
		this.tempMatrix.set(imageView.getImageMatrix());
		return this.tempMatrix;
	}

	@Override
	public void set(ImageView imageView, Matrix matrix) {
		imageView.setImageMatrix(matrix);
	}
}
