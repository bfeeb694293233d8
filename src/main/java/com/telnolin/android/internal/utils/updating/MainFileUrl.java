package com.telnolin.android.internal.utils.updating;

import android.content.Context;
import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

import unnamed.ConfigSetting;
import unnamed.StringPreference;

/**
 * Builds the URL of a main file on the update server. Parts of the app register named URL
 * parameters (such as "C" and "E"); their values are read each time a URL is built.
 */
public final class MainFileUrl {

    public interface ParameterProvider {
        String getValue(Context context);
    }

    /** Base address of the update server; a setting, so that a test server can be named. */
    public static final StringPreference UPDATE_SERVER_URL = ConfigSetting.stringSetting(
            "com.telnolin.android.internal.utils.updating.UPDATE_SERVER_URL", "https://updates.example/update/");

    private static final Map<String, ParameterProvider> parameters = new TreeMap<>();

    /** A later registration under the same name replaces the earlier one. */
    public static synchronized void registerParameter(String name, ParameterProvider provider) {
        parameters.put(name, provider);
    }

    public static synchronized String buildUpdateUrl(Context context, String mainFileName) {
        Uri.Builder builder = Uri.parse(UPDATE_SERVER_URL.read(context)).buildUpon().appendPath(mainFileName);
        for (Map.Entry<String, ParameterProvider> parameter : parameters.entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue().getValue(context));
        }
        return builder.build().toString();
    }
}
