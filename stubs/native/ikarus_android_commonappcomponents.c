/*
 * Stand-in for the vendor's native library "ikarus_android_commonappcomponents"
 * (libikarus_android_commonappcomponents.so), loaded by CommonAppInitialization.initialize.
 * It implements the JNI functions of the native methods in com.telnolin.android.commonappcomponents:
 *   CommonAppInitialization.setUniqueDeviceIdImpl / setAndroidIdImpl - keep the identifiers the
 *     native code reports with (here: copied into static buffers); true when stored.
 *   LogFileSender.zipLogFile - no password-protected zip here: false (not zipped).
 *   TestUpdateServerReceiver.verifyIntentSenderImpl - never verifies: false.
 *   EngineUpdateTask.* - a plain stand-in engine format instead of the vendor's:
 *     full engine file: first line "IKENGINE <engineMode> <version>", then content
 *     diff file:        first line "IKENGINEDIFF <fromVersion> <toVersion>", then the new content
 *     installed engine: the file "engine" in the engine folder, in the full format.
 *     installBinaryImpl installs a full file of the same engine mode, or a diff from the installed
 *     version; getLocalEngineVersionImpl reads the installed version (-1 if none);
 *     isDownloadedFileValidImpl checks a diff's versions. No backups: rescue does nothing, revert
 *     answers false.
 *   CommonAppUpdater.getScanEngineMetaDataImpl / getAntiSpamEngineMetaDataImpl - no metadata (null).
 *   VirusScanner.scanFile (com.telnolin.android.malwaredetection) - a plain stand-in engine: a file
 *     (an APK too) whose bytes hold the EICAR anti-virus test string is infected, as malware under
 *     the one detection name "EICAR-Test-File"; every other file is clean. A file that cannot be
 *     opened answers error code 3 ("File I/O open error.").
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>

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

/* Reads the version of an installed engine file of the given mode; 1 when read. */
static int read_engine_version(const char *path, int engineMode, int *version)
{
    FILE *f = fopen(path, "rb");
    int mode, n;
    if (f == NULL) {
        return 0;
    }
    n = fscanf(f, "IKENGINE %d %d", &mode, version);
    fclose(f);
    return n == 2 && mode == engineMode;
}

JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_commonappcomponents_updates_engines_EngineUpdateTask_installBinaryImpl(
        JNIEnv *env, jclass clazz, jstring enginePath, jstring updatePath, jint engineMode)
{
    (void) clazz;
    const char *dir = (*env)->GetStringUTFChars(env, enginePath, NULL);
    const char *update = (*env)->GetStringUTFChars(env, updatePath, NULL);
    char target[4096];
    int mode, version, from, to, installed;
    jboolean result = JNI_FALSE;
    FILE *in = fopen(update, "rb"), *out = NULL;
    snprintf(target, sizeof target, "%s/engine", dir);
    (*env)->ReleaseStringUTFChars(env, updatePath, update);
    if (in != NULL) {
        int full = fscanf(in, "IKENGINE %d %d", &mode, &version) == 2 && mode == engineMode;
        rewind(in);
        if (!full) {
            version = -1;
            if (fscanf(in, "IKENGINEDIFF %d %d", &from, &to) == 2
                    && read_engine_version(target, engineMode, &installed) && installed == from) {
                int c;
                while ((c = fgetc(in)) != EOF && c != '\n') {}
                version = to;
            }
        }
        if (version >= 0) {
            char temp[4104];
            snprintf(temp, sizeof temp, "%s.new", target);
            mkdir(dir, 0700);
            if ((out = fopen(temp, "wb")) != NULL) {
                char buf[8192];
                size_t n;
                if (ftell(in) > 0) fprintf(out, "IKENGINE %d %d\n", (int) engineMode, version);
                while ((n = fread(buf, 1, sizeof buf, in)) > 0) fwrite(buf, 1, n, out);
                result = (fclose(out) == 0 && rename(temp, target) == 0) ? JNI_TRUE : JNI_FALSE;
            }
        }
        fclose(in);
    }
    (*env)->ReleaseStringUTFChars(env, enginePath, dir);
    return result;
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
    (void) clazz;
    const char *dir = (*env)->GetStringUTFChars(env, enginePath, NULL);
    char target[4096];
    int version;
    snprintf(target, sizeof target, "%s/engine", dir);
    (*env)->ReleaseStringUTFChars(env, enginePath, dir);
    return read_engine_version(target, engineMode, &version) ? version : -1;
}

JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_commonappcomponents_updates_engines_EngineUpdateTask_isDownloadedFileValidImpl(
        JNIEnv *env, jclass clazz, jstring path, jint currentVersion, jint version)
{
    (void) clazz;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    int from, to, ok = 0;
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f != NULL) {
        ok = fscanf(f, "IKENGINEDIFF %d %d", &from, &to) == 2 && from == currentVersion && to == version;
        fclose(f);
    }
    return ok ? JNI_TRUE : JNI_FALSE;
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

static const char eicar[] =
    "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

/* True when the file's bytes hold the EICAR test string; -1 when it cannot be opened. */
static int holds_eicar(const char *path)
{
    char buf[65536 + sizeof(eicar)];
    size_t len = sizeof(eicar) - 1, have = 0, n, i;
    FILE *f = fopen(path, "rb");
    if (f == NULL) {
        return -1;
    }
    while ((n = fread(buf + have, 1, sizeof(buf) - have, f)) > 0) {
        have += n;
        for (i = 0; i + len <= have; i++) {
            if (memcmp(buf + i, eicar, len) == 0) {
                fclose(f);
                return 1;
            }
        }
        /* keep the tail, a match may span two reads */
        if (have >= len) {
            memmove(buf, buf + have - (len - 1), len - 1);
            have = len - 1;
        }
    }
    fclose(f);
    return 0;
}

JNIEXPORT jobject JNICALL
Java_com_telnolin_android_malwaredetection_VirusScanner_scanFile(
        JNIEnv *env, jclass clazz, jstring filePath)
{
    jclass resultClass;
    jmethodID constructor;
    const char *path;
    int found;
    (void) clazz;
    resultClass = (*env)->FindClass(env, "com/telnolin/android/malwaredetection/ScanResult");
    if (resultClass == NULL) {
        return NULL;
    }
    constructor = (*env)->GetMethodID(env, resultClass, "<init>", "(IZLjava/lang/String;II)V");
    if (constructor == NULL) {
        return NULL;
    }
    if (filePath == NULL) {
        return (*env)->NewObject(env, resultClass, constructor, (jint) 3, JNI_FALSE, NULL, (jint) 0, (jint) 0);
    }
    path = (*env)->GetStringUTFChars(env, filePath, NULL);
    if (path == NULL) {
        return NULL;
    }
    found = holds_eicar(path);
    (*env)->ReleaseStringUTFChars(env, filePath, path);
    if (found < 0) {
        return (*env)->NewObject(env, resultClass, constructor, (jint) 3, JNI_FALSE, NULL, (jint) 0, (jint) 0);
    }
    if (found) {
        return (*env)->NewObject(env, resultClass, constructor, (jint) 0, JNI_TRUE,
                                 (*env)->NewStringUTF(env, "EICAR-Test-File"), (jint) 1, (jint) 0);
    }
    return (*env)->NewObject(env, resultClass, constructor, (jint) 0, JNI_FALSE, NULL, (jint) 0, (jint) 0);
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
