/*
 * Immutable pair of the anti-spam engine's numeric build and its formatted build string, returned
 * by CommonAppUpdater's native metadata reader.
 */
package com.telnolin.android.commonappcomponents.updates;

public final class AntiSpamEngineMetaData {

    public final long build;
    public final String formattedBuild;

    public AntiSpamEngineMetaData(final long build, final String formattedBuild) {
        this.build = build;
        this.formattedBuild = formattedBuild;
    }

    public long getBuild() {
        return build;
    }

    public String getFormattedBuild() {
        return formattedBuild;
    }

}
