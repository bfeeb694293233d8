package unnamed;

import android.content.Context;

public final class EmptyNameProvider extends NameProvider
{

	@Override
	public String getDescription( final Context context )
	{
		// Always an empty description, never null, whatever the context.
		return "";
	}
}
