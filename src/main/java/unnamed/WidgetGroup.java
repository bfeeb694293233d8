package unnamed;

import java.util.Arrays;

public class WidgetGroup extends LayoutWidget implements WidgetHelper
{

	public LayoutWidget[] children = new LayoutWidget[4];
	public int childCount = 0;

	@Override
	public void update( WidgetContainer constraintWidgetContainer )
	{

	}

	/**
	 * Null and this group itself are ignored. The array doubles when full, for example from 4 to 8
	 * on the fifth add.
	 */
	@Override
	public void add( LayoutWidget widget )
	{
		if( widget == this ) return;
		if( widget == null ) return;
		childCount++;
		if( childCount > children.length )
		{
			children = Arrays.copyOf( children, children.length * 2 );
		}
		children[childCount - 1] = widget;
	}

	@Override
	public void clear()
	{
		// Nulls every slot so no children stay referenced. Capacity is kept.
		childCount = 0;
		Arrays.fill( children, null );
	}
}
