/*
 * Callback that gets Context, Glide and Registry to register components.
 */
package unnamed;

import com.bumptech.glide.Registry;

import com.bumptech.glide.Glide;

import android.content.Context;

@Deprecated
public interface Initializer {

    void initialize(Context context, Glide builder, Registry registry);
}
