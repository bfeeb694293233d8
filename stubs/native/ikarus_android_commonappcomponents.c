/*
 * Stand-in for the vendor's native library "ikarus_android_commonappcomponents"
 * (libikarus_android_commonappcomponents.so), loaded by CommonAppInitialization.initialize.
 * It implements the JNI functions of the native methods in com.telnolin.android.commonappcomponents:
 *   CommonAppInitialization.setUniqueDeviceIdImpl / setAndroidIdImpl - keep the identifiers the
 *     native code reports with (here: copied into static buffers); true when stored.
 *   LogFileSender.zipLogFile - writes a zip archive holding the source file, stored uncompressed;
 *     the stand-in does not encrypt, so the password is not applied.
 *   TestUpdateServerReceiver.verifyIntentSenderImpl - accepts only the stand-in's own
 *     verification data SENDER_VERIFICATION_DATA (no value of the vendor's); anything else: false.
 *   EngineUpdateTask.* - a plain stand-in engine format instead of the vendor's:
 *     full engine file: first line "IKENGINE <engineMode> <version>", then content
 *     diff file:        first line "IKENGINEDIFF <fromVersion> <toVersion>", then the new content
 *     installed engine: the file "engine" in the engine folder, in the full format.
 *     installBinaryImpl installs a full file of the same engine mode, or a diff from the installed
 *     version; getLocalEngineVersionImpl reads the installed version (-1 if none);
 *     isDownloadedFileValidImpl checks a diff's versions. rescueEngineForUpdateImpl saves the
 *     installed engine as "engine.bak" before an update; revertEngineImpl installs a saved engine
 *     file (or the "engine" file of a saved folder) of the same mode again.
 *   CommonAppUpdater.getScanEngineMetaDataImpl / getAntiSpamEngineMetaDataImpl - the version of
 *     the installed engine (mode 1 scan engine, 2 anti-spam engine) read back, null if none.
 *   VirusScanner.scanFile (com.telnolin.android.malwaredetection) - a plain stand-in engine: a file
 *     (an APK too) whose bytes hold the EICAR anti-virus test string is infected, as malware under
 *     the one detection name "EICAR-Test-File"; every other file is clean. A file that cannot be
 *     opened answers error code 3 ("File I/O open error.").
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define SENDER_VERIFICATION_DATA "stand-in-update-channel-sender"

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

static unsigned long crc32_of(const unsigned char *data, size_t length)
{
    unsigned long crc = 0xFFFFFFFFUL;
    size_t i;
    int bit;
    for (i = 0; i < length; i++) {
        crc ^= data[i];
        for (bit = 0; bit < 8; bit++) {
            crc = (crc >> 1) ^ (0xEDB88320UL & (0UL - (crc & 1UL)));
        }
    }
    return crc ^ 0xFFFFFFFFUL;
}

static void put16(FILE *out, unsigned long value)
{
    fputc((int) (value & 0xFF), out);
    fputc((int) ((value >> 8) & 0xFF), out);
}

static void put32(FILE *out, unsigned long value)
{
    put16(out, value & 0xFFFF);
    put16(out, (value >> 16) & 0xFFFF);
}

/* A zip archive with the source file as its one entry, stored uncompressed under its file name. */
static jboolean write_zip(const char *source, const char *target)
{
    FILE *in, *out;
    unsigned char *data;
    long length;
    unsigned long crc;
    const char *name = strrchr(source, '/') ? strrchr(source, '/') + 1 : source;
    size_t name_length = strlen(name);
    long central, central_size;

    in = fopen(source, "rb");
    if (in == NULL) {
        return JNI_FALSE;
    }
    fseek(in, 0, SEEK_END);
    length = ftell(in);
    fseek(in, 0, SEEK_SET);
    data = malloc(length > 0 ? (size_t) length : 1);
    if (data == NULL || fread(data, 1, (size_t) length, in) != (size_t) length) {
        free(data);
        fclose(in);
        return JNI_FALSE;
    }
    fclose(in);
    crc = crc32_of(data, (size_t) length);
    out = fopen(target, "wb");
    if (out == NULL) {
        free(data);
        return JNI_FALSE;
    }
    /* local file header, data */
    put32(out, 0x04034b50UL); put16(out, 10); put16(out, 0); put16(out, 0); put16(out, 0); put16(out, 0x21);
    put32(out, crc); put32(out, (unsigned long) length); put32(out, (unsigned long) length);
    put16(out, name_length); put16(out, 0);
    fwrite(name, 1, name_length, out);
    fwrite(data, 1, (size_t) length, out);
    free(data);
    /* central directory with the one entry, then its end record */
    central = ftell(out);
    put32(out, 0x02014b50UL); put16(out, 20); put16(out, 10); put16(out, 0); put16(out, 0); put16(out, 0); put16(out, 0x21);
    put32(out, crc); put32(out, (unsigned long) length); put32(out, (unsigned long) length);
    put16(out, name_length); put16(out, 0); put16(out, 0); put16(out, 0); put16(out, 0); put32(out, 0); put32(out, 0);
    fwrite(name, 1, name_length, out);
    central_size = ftell(out) - central;
    put32(out, 0x06054b50UL); put16(out, 0); put16(out, 0); put16(out, 1); put16(out, 1);
    put32(out, (unsigned long) central_size); put32(out, (unsigned long) central); put16(out, 0);
    return fclose(out) == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_commonappcomponents_log_LogFileSender_zipLogFile(
        JNIEnv *env, jclass clazz, jstring inSource, jstring destinationZipFile, jstring password)
{
    char source[4096], target[4096];
    (void) clazz; (void) password;
    if (!copy_string(env, inSource, source, sizeof source) || !copy_string(env, destinationZipFile, target, sizeof target)) {
        return JNI_FALSE;
    }
    return write_zip(source, target);
}

JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_commonappcomponents_updates_TestUpdateServerReceiver_verifyIntentSenderImpl(
        JNIEnv *env, jclass clazz, jstring verificationData)
{
    (void) clazz;
    const char *data;
    jboolean accepted;
    if (verificationData == NULL) {
        return JNI_FALSE;
    }
    data = (*env)->GetStringUTFChars(env, verificationData, NULL);
    accepted = strcmp(data, SENDER_VERIFICATION_DATA) == 0 ? JNI_TRUE : JNI_FALSE;
    (*env)->ReleaseStringUTFChars(env, verificationData, data);
    return accepted;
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

/* Copies the file src to dst (through dst.new, then renamed); 1 when done. */
static int copy_file(const char *src, const char *dst)
{
    char temp[4104];
    char buf[8192];
    size_t n;
    int ok;
    FILE *in = fopen(src, "rb"), *out;
    if (in == NULL) {
        return 0;
    }
    snprintf(temp, sizeof temp, "%s.new", dst);
    out = fopen(temp, "wb");
    if (out == NULL) {
        fclose(in);
        return 0;
    }
    while ((n = fread(buf, 1, sizeof buf, in)) > 0) fwrite(buf, 1, n, out);
    fclose(in);
    ok = fclose(out) == 0 && rename(temp, dst) == 0;
    return ok;
}

JNIEXPORT void JNICALL
Java_com_telnolin_android_commonappcomponents_updates_engines_EngineUpdateTask_rescueEngineForUpdateImpl(
        JNIEnv *env, jclass clazz, jstring dir, jint engineMode)
{
    (void) clazz;
    const char *d = (*env)->GetStringUTFChars(env, dir, NULL);
    char engine[4096], backup[4096];
    int version;
    snprintf(engine, sizeof engine, "%s/engine", d);
    snprintf(backup, sizeof backup, "%s/engine.bak", d);
    (*env)->ReleaseStringUTFChars(env, dir, d);
    if (read_engine_version(engine, engineMode, &version)) {
        copy_file(engine, backup);
    }
}

JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_commonappcomponents_updates_engines_EngineUpdateTask_revertEngineImpl(
        JNIEnv *env, jclass clazz, jstring engineDir, jstring backup, jint engineMode)
{
    (void) clazz;
    const char *d = (*env)->GetStringUTFChars(env, engineDir, NULL);
    const char *b = (*env)->GetStringUTFChars(env, backup, NULL);
    char engine[4096], source[4096];
    int version;
    struct stat st;
    jboolean result;
    snprintf(engine, sizeof engine, "%s/engine", d);
    /* The backup is the saved engine file, or a folder holding one. */
    if (stat(b, &st) == 0 && S_ISDIR(st.st_mode)) {
        snprintf(source, sizeof source, "%s/engine", b);
    } else {
        snprintf(source, sizeof source, "%s", b);
    }
    (*env)->ReleaseStringUTFChars(env, engineDir, d);
    (*env)->ReleaseStringUTFChars(env, backup, b);
    result = read_engine_version(source, engineMode, &version) && copy_file(source, engine) ? JNI_TRUE : JNI_FALSE;
    return result;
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

/*
 * Metadata of the engine installed in the folder filePath (or of the engine file filePath): its
 * version as build and as formatted build "<version>.0.000" (the app shows it without the last
 * two characters); null when no engine of the mode is there.
 */
static jobject engine_meta_data(JNIEnv *env, jstring filePath, int engineMode, const char *className)
{
    const char *p = (*env)->GetStringUTFChars(env, filePath, NULL);
    char path[4096], formatted[32];
    int version;
    struct stat st;
    jclass metaClass;
    jmethodID ctor;
    if (stat(p, &st) == 0 && S_ISDIR(st.st_mode)) {
        snprintf(path, sizeof path, "%s/engine", p);
    } else {
        snprintf(path, sizeof path, "%s", p);
    }
    (*env)->ReleaseStringUTFChars(env, filePath, p);
    if (!read_engine_version(path, engineMode, &version)) {
        return NULL;
    }
    snprintf(formatted, sizeof formatted, "%d.0.000", version);
    metaClass = (*env)->FindClass(env, className);
    if (metaClass == NULL) {
        return NULL;
    }
    ctor = (*env)->GetMethodID(env, metaClass, "<init>", "(JLjava/lang/String;)V");
    if (ctor == NULL) {
        return NULL;
    }
    return (*env)->NewObject(env, metaClass, ctor, (jlong) version, (*env)->NewStringUTF(env, formatted));
}

JNIEXPORT jobject JNICALL
Java_com_telnolin_android_commonappcomponents_updates_CommonAppUpdater_getScanEngineMetaDataImpl(
        JNIEnv *env, jclass clazz, jstring filePath)
{
    (void) clazz;
    return engine_meta_data(env, filePath, 1, "com/telnolin/android/commonappcomponents/updates/ScanEngineMetaData");
}

JNIEXPORT jobject JNICALL
Java_com_telnolin_android_commonappcomponents_updates_CommonAppUpdater_getAntiSpamEngineMetaDataImpl(
        JNIEnv *env, jclass clazz, jstring filePath)
{
    (void) clazz;
    return engine_meta_data(env, filePath, 2, "com/telnolin/android/commonappcomponents/updates/AntiSpamEngineMetaData");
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
