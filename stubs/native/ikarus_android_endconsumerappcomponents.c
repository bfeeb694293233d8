/*
 * Stand-in for the vendor's native library "ikarus_android_endconsumerappcomponents"
 * (libikarus_android_endconsumerappcomponents.so), loaded by AppBootstrap.startApp.
 * It implements the JNI functions of the native methods in com.telnolin.android.endconsumerappcomponents:
 *   GoogleSafeBrowsing.getWebfilteringVerificationKeyImpl - the key sent to the URL lookup server.
 * The real library holds a built-in key; this stand-in returns the value of the environment
 * variable IKARUS_WEBFILTER_VERIFICATION_KEY, or an empty string when it is not set.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_telnolin_android_endconsumerappcomponents_webfiltering_GoogleSafeBrowsing_getWebfilteringVerificationKeyImpl(
        JNIEnv *env, jclass clazz)
{
    const char *key = getenv("IKARUS_WEBFILTER_VERIFICATION_KEY");
    (void) clazz;
    return (*env)->NewStringUTF(env, key != NULL ? key : "");
}
