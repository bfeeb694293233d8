package com.telnolin.android.commonappcomponents;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks whether an installed app is signed by the same certificate as this app (used to tell the
 * maker's own test-virus app from another app that took its package name).
 */
public final class ApkSignatureChecker {

    public static boolean hasValidSignature(Context context, String packageName) {
        return context.getPackageManager().checkSignatures(context.getPackageName(), packageName)
                == PackageManager.SIGNATURE_MATCH;
    }
}
