/*
 * Stand-in for the vendor's native library "ikarus_android_commonappcomponents"
 * (libikarus_android_commonappcomponents.so), loaded by CommonAppInitialization.initialize.
 * It implements the JNI functions of the native methods in com.telnolin.android.commonappcomponents:
 *   CommonAppInitialization.setUniqueDeviceIdImpl / setAndroidIdImpl - keep the identifiers the
 *     native code reports with (here: copied into static buffers); true when stored.
 *   LogFileSender.zipLogFile - no password-protected zip here: false (not zipped).
 *   TestUpdateServerReceiver.verifyIntentSenderImpl - never verifies: false.
 *   EngineUpdateTask.* - no native engine here: no version (0), nothing installed, reverted or
 *     valid (false).
 *   CommonAppUpdater.getScanEngineMetaDataImpl / getAntiSpamEngineMetaDataImpl - no metadata (null).
 *   VirusScanner.scanFile (com.telnolin.android.malwaredetection) - no scan engine here: a
 *     ScanResult with error code 1 ("The scanner has not been initialized."), nothing detected.
 */
#include <jni.h>
#include <string.h>

static char unique_device_id[256];
static char android_id[256];

static jboolean copy_string(JNIEnv *env, jstring value, char *target, size_t size)
{
    const char *chars;
    if (value == NULL) {
        target[0] = '\0';
        return JNI_FALSE;
    }
    chars = (*env)->GetStringUTFChars(env, value, NULL);
    if (chars == NULL) {
        return JNI_FALSE;
    }
    strncpy(target, chars, size - 1);
    target[size - 1] = '\0';
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_commonappcomponents_CommonAppInitialization_setUniqueDeviceIdImpl(
        JNIEnv *env, jclass clazz, jstring deviceId)
{
    (void) clazz;
    return copy_string(env, deviceId, unique_device_id, sizeof unique_device_id);
}

JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_commonappcomponents_CommonAppInitialization_setAndroidIdImpl(
        JNIEnv *env, jclass clazz, jstring androidId)
{
    (void) clazz;
    return copy_string(env, androidId, android_id, sizeof android_id);
}

JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_commonappcomponents_log_LogFileSender_zipLogFile(
        JNIEnv *env, jclass clazz, jstring inSource, jstring destinationZipFile, jstring password)
{
    (void) env; (void) clazz; (void) inSource; (void) destinationZipFile; (void) password;
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_commonappcomponents_updates_TestUpdateServerReceiver_verifyIntentSenderImpl(
        JNIEnv *env, jclass clazz, jstring verificationData)
{
    (void) env; (void) clazz; (void) verificationData;
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_commonappcomponents_updates_engines_EngineUpdateTask_installBinaryImpl(
        JNIEnv *env, jclass clazz, jstring enginePath, jstring updatePath, jint engineMode)
{
    (void) env; (void) clazz; (void) enginePath; (void) updatePath; (void) engineMode;
    return JNI_FALSE;
}

JNIEXPORT void JNICALL
Java_com_telnolin_android_commonappcomponents_updates_engines_EngineUpdateTask_rescueEngineForUpdateImpl(
        JNIEnv *env, jclass clazz, jstring dir, jint engineMode)
{
    (void) env; (void) clazz; (void) dir; (void) engineMode;
}

JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_commonappcomponents_updates_engines_EngineUpdateTask_revertEngineImpl(
        JNIEnv *env, jclass clazz, jstring engineDir, jstring backup, jint engineMode)
{
    (void) env; (void) clazz; (void) engineDir; (void) backup; (void) engineMode;
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL
Java_com_telnolin_android_commonappcomponents_updates_engines_EngineUpdateTask_getLocalEngineVersionImpl(
        JNIEnv *env, jclass clazz, jstring enginePath, jint engineMode)
{
    (void) env; (void) clazz; (void) enginePath; (void) engineMode;
    return 0;
}

JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_commonappcomponents_updates_engines_EngineUpdateTask_isDownloadedFileValidImpl(
        JNIEnv *env, jclass clazz, jstring path, jint currentVersion, jint version)
{
    (void) env; (void) clazz; (void) path; (void) currentVersion; (void) version;
    return JNI_FALSE;
}

JNIEXPORT jobject JNICALL
Java_com_telnolin_android_commonappcomponents_updates_CommonAppUpdater_getScanEngineMetaDataImpl(
        JNIEnv *env, jclass clazz, jstring filePath)
{
    (void) env; (void) clazz; (void) filePath;
    return NULL;
}

JNIEXPORT jobject JNICALL
Java_com_telnolin_android_commonappcomponents_updates_CommonAppUpdater_getAntiSpamEngineMetaDataImpl(
        JNIEnv *env, jclass clazz, jstring filePath)
{
    (void) env; (void) clazz; (void) filePath;
    return NULL;
}

JNIEXPORT jobject JNICALL
Java_com_telnolin_android_malwaredetection_VirusScanner_scanFile(
        JNIEnv *env, jclass clazz, jstring filePath)
{
    jclass resultClass;
    jmethodID constructor;
    (void) clazz; (void) filePath;
    resultClass = (*env)->FindClass(env, "com/telnolin/android/malwaredetection/ScanResult");
    if (resultClass == NULL) {
        return NULL;
    }
    constructor = (*env)->GetMethodID(env, resultClass, "<init>", "(IZLjava/lang/String;II)V");
    if (constructor == NULL) {
        return NULL;
    }
    return (*env)->NewObject(env, resultClass, constructor, (jint) 1, JNI_FALSE, NULL, (jint) 0, (jint) 0);
}

/*
 * com.telnolin.android.malwaredetection.AntiSpamChecker.hasNativeCategory - the engine's built-in
 * URL categories are not here: no URL is in a malicious category (false).
 */
JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_malwaredetection_AntiSpamChecker_hasNativeCategory(
        JNIEnv *env, jclass clazz, jstring url)
{
    (void) env;
    (void) clazz;
    (void) url;
    return JNI_FALSE;
}
