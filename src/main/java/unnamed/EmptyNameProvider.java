package unnamed;

import android.content.Context;

public final class EmptyNameProvider extends NameProvider
{

	@Override
	public String getLicenseText( final Context context )
	{
		// Always an empty licence text, never null, whatever the context.
		return "";
	}
}
