/*
 * A null or empty event name logs the bundle as event "_err" with origin "auto"; a non-empty name
 * calls AppComponent.fail() and then throws a NullPointerException through throw null.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class ErrorEventForwarder implements EventListener
{
    public final Owner owner;

    public ErrorEventForwarder(Owner app)
    {
        owner = app;
    }

    @Override
    public final void onErrorEvent(String str, Bundle bundle)
    {
        if (!TextUtils.isEmpty(str))
        {
            AppComponent.fail();
            throw null;
        }
        else
        {
            owner.logEvent("auto", "_err", bundle);
            return;
        }
    }
}
