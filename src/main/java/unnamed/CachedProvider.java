/*
 * One shared settings provider whose get reads a memoized provider over a DefaultSettingsSource;
 * isEnabled reports whether those settings are ready.
 */
package unnamed;

public final
class CachedProvider implements Provider<Settings2>
{
    public static final CachedProvider instance = new CachedProvider();

    public static
    boolean isEnabled()
    {
        Settings2 settings2 = instance.get();
        return settings2.isReady();
    }

    public final Provider<Settings2> delegate
        = Providers.memoize(Providers.ofInstance(new DefaultSettingsSource()));

    @Override
    public final
    Settings2 get()
    {
        return delegate.get();
    }

}
