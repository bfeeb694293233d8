/*
 * Lets Glide load http and https Uris by turning each Uri into a GlideUrl and delegating to a
 * loader for that type. The nested factory obtains that delegate from the registry.
 */
package unnamed;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader<Data> implements ModelLoader<Uri, Data>
{

    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[] {
            "http", "https"
    })));
    public final ModelLoader<GlideUrl, Data> urlLoader;

    public HttpUriLoader(ModelLoader<GlideUrl, Data> urlLoader)
    {
        this.urlLoader = urlLoader;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Uri model, int width, int height, Options options)
    {
        // The full Uri string becomes the GlideUrl, so query and fragment parts are kept.
        GlideUrl url = new GlideUrl(model.toString());
        return urlLoader.buildLoadData(url, width, height, options);
    }

    @Override
    public boolean handles(Uri model)
    {
        // Scheme matching is an exact, case-sensitive set lookup. A Uri with no scheme gives null,
        // which the set does not contain.
        return SUPPORTED_SCHEMES.contains(model.getScheme());
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream>
    {

        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory registry)
        {
            return new HttpUriLoader<>(registry.build(GlideUrl.class, InputStream.class));
        }
    }

}
