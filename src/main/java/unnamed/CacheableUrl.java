/*
 * A Glide URL model built from either a URL object or a string, plus request headers. Equality and
 * hashCode use the string form and the headers, while the disk cache key digests only the URL
 * string's bytes. The escaped string, the parsed URL, the key bytes and the hash are computed on
 * first use and kept in fields.
 */
package unnamed;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.util.Preconditions;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

public class CacheableUrl extends GlideUrl implements Key
{
    /**
     * Exactly one of url and stringUrl is non-null, depending on which constructor ran;
     * getUrlString falls back from the string to url.toString().
     */
    public final URL url;
    public final String stringUrl;
    public final Headers headers;
    public String escapedUrl;
    public URL safeUrl;
    /**
     * Filled on first use from getUrlString encoded in Key.CHARSET.
     */
    public volatile byte[] cacheKeyBytes;
    /**
     * Zero means not yet computed, so a real hash of zero is recomputed on each call.
     */
    public int hashCode;

    public CacheableUrl(URL url)
    {
        this(url, Headers.DEFAULT);
    }

    public CacheableUrl(URL url, Headers headers)
    {
        super(url, headers);
        Preconditions.checkNotNull(url);

        this.url = url;
        this.stringUrl = null;
        Preconditions.checkNotNull(headers);
        this.headers = headers;
    }

    public CacheableUrl(String url)
    {
        this(url, Headers.DEFAULT);
    }

    public CacheableUrl(String url, Headers headers)
    {
        super(url, headers);
        this.url = null;
        Preconditions.checkNotEmpty(url);

        this.stringUrl = url;
        Preconditions.checkNotNull(headers);
        this.headers = headers;
    }

    public URL getUrl() throws MalformedURLException
    {
        return getCachedUrl();
    }

    public String getUrlString()
    {
        String localStringUrl = stringUrl;
        if (localStringUrl == null)
        {
            URL localUrl = url;
            Preconditions.checkNotNull(localUrl);
            localStringUrl = localUrl.toString();
        }
        return localStringUrl;
    }

    public final byte[] getUrlBytes()
    {
        if (cacheKeyBytes == null)
            cacheKeyBytes = getUrlString().getBytes(Key.CHARSET);
        return cacheKeyBytes;
    }

    public Map<String, String> getHeaders()
    {
        return headers.getHeaders();
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof CacheableUrl))
            return false;

        CacheableUrl url = (CacheableUrl)o;
        // The headers take part in equality, so the same URL with different headers gives unequal
        // keys, yet both write the same disk cache key because updateDiskCacheKey digests only the
        // URL bytes.
        return getUrlString().equals(url.getUrlString())
            && headers.equals(url.headers);
    }

    public int hashCode()
    {
        if (hashCode == 0)
        {
            hashCode = getUrlString().hashCode();
            // Combines the URL string hash h and the header hash as 31 * h + headers.hashCode().
            hashCode = 31 * hashCode + headers.hashCode();
        }
        return hashCode;
    }

    public String toString()
    {
        return getUrlString();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest)
    {
        messageDigest.update(getUrlBytes());
    }

    public final String getEscapedUrl()
    {
        if (TextUtils.isEmpty(escapedUrl))
        {
            String unescapedUrl = stringUrl;
            if (TextUtils.isEmpty(unescapedUrl))
            {
                URL localUrl = url;
                Preconditions.checkNotNull(localUrl);
                unescapedUrl = localUrl.toString();
            }
            // Characters in the allowed list are left unchanged and all others are
            // percent-encoded, so a space becomes %20. Because '%' is allowed, existing escapes
            // are not encoded again.
            escapedUrl = Uri.encode(unescapedUrl, "@#&=*+-_.,:!?()/~'%;$");
        }
        return escapedUrl;
    }

    public final URL getCachedUrl() throws MalformedURLException
    {
        if (safeUrl == null)
            safeUrl = new URL(getEscapedUrl());

        return safeUrl;
    }
}
