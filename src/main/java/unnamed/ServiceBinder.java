/*
 * Deprecated callback that receives a Context together with a GlideBuilder.
 */
package unnamed;

import com.bumptech.glide.GlideBuilder;

import android.content.Context;

@Deprecated
public interface ServiceBinder {
    void bind(Context context, GlideBuilder requestEngineBuilder);
}
