/*
 * Collects constraint widgets into an array that grows as needed. It skips itself and null, and
 * its constraint update does nothing.
 */
package unnamed;

import java.util.Arrays;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.solver.widgets.Helper;

public class WidgetGroup extends ConstraintWidget implements Helper
{

	public ConstraintWidget[] children = new ConstraintWidget[4];
	public int childCount = 0;

	@Override
	public void updateConstraints( ConstraintWidgetContainer constraintWidgetContainer )
	{

	}

	@Override
	public void add( ConstraintWidget widget )
	{
		if( widget == this ) return;
		if( widget == null ) return;
		// With the initial capacity of 4, the fifth add raises childCount to 5, which exceeds 4,
		// so the array is copied to length 8.
		childCount++;
		if( childCount > children.length )
		{
			children = Arrays.copyOf( children, children.length * 2 );
		}
		children[childCount - 1] = widget;
	}

	@Override
	public void removeAllIds()
	{
		// Nulling the slots releases removed widgets, while the array keeps any capacity it has
		// grown to.
		childCount = 0;
		Arrays.fill( children, null );
	}
}
