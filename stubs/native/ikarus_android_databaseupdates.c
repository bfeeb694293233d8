/*
 * Stand-in for the vendor's native virus-database update library libikarus_android_databaseupdates
 * (closed code). It reads and writes a plain stand-in database format instead of the vendor's:
 *   database file:  first line "IKDB <version> <year> <month> <day> <hour> <minute>", then content
 *   diff file:      first line "IKDIFF <fromVersion> <toVersion> <year> <month> <day> <hour> <minute>"
 *                   (the date of the database it makes), then the content it adds
 * Patching writes a database of the diff's target version and date: the old database's content,
 * then the diff's content.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static int read_db_header(const char *path, int *version, int date[5]) {
    FILE *f = fopen(path, "rb");
    if (!f) return 0;
    int n = fscanf(f, "IKDB %d %d %d %d %d %d", version, &date[0], &date[1], &date[2], &date[3], &date[4]);
    fclose(f);
    return n == 6;
}

static int read_diff_header(FILE *f, int *from, int *to, int date[5]) {
    if (fscanf(f, "IKDIFF %d %d %d %d %d %d %d", from, to, &date[0], &date[1], &date[2], &date[3], &date[4]) != 7) return 0;
    int c;
    while ((c = fgetc(f)) != EOF && c != '\n') {}
    return 1;
}

/* Copies the rest of in to out. */
static void copy_rest(FILE *in, FILE *out) {
    char buf[8192];
    size_t n;
    while ((n = fread(buf, 1, sizeof buf, in)) > 0) fwrite(buf, 1, n, out);
}

JNIEXPORT jobject JNICALL
Java_com_telnolin_android_databaseupdates_IkarusDatabaseUpdater_getDatabaseMetaDataImpl(JNIEnv *env, jclass cls, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int version, date[5];
    int ok = read_db_header(p, &version, date);
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (!ok) return NULL;
    jclass metaClass = (*env)->FindClass(env, "com/telnolin/android/databaseupdates/IkarusDatabaseMetaData");
    if (!metaClass) return NULL;
    jmethodID ctor = (*env)->GetMethodID(env, metaClass, "<init>", "(IIIIII)V");
    if (!ctor) return NULL;
    return (*env)->NewObject(env, metaClass, ctor, version, date[0], date[1], date[2], date[3], date[4]);
}

JNIEXPORT jint JNICALL
Java_com_telnolin_android_databaseupdates_CommonDatabaseUpdateTask_getLocalDatabaseVersionImpl(JNIEnv *env, jclass cls, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int version, date[5];
    int ok = read_db_header(p, &version, date);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return ok ? version : -1;
}

JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_databaseupdates_DatabaseUpdateTask_isValidDatabaseDiffFileImpl(JNIEnv *env, jclass cls, jint currentVersion, jint version, jstring diffPath) {
    const char *p = (*env)->GetStringUTFChars(env, diffPath, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, diffPath, p);
    if (!f) return JNI_FALSE;
    int from, to, date[5];
    int ok = read_diff_header(f, &from, &to, date);
    fclose(f);
    return (ok && from == currentVersion && to == version) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_telnolin_android_databaseupdates_DatabaseUpdateTask_patchDatabaseImpl(JNIEnv *env, jclass cls, jstring databasePath, jstring resultPath, jstring diffPath) {
    const char *db = (*env)->GetStringUTFChars(env, databasePath, NULL);
    const char *res = (*env)->GetStringUTFChars(env, resultPath, NULL);
    const char *diff = (*env)->GetStringUTFChars(env, diffPath, NULL);
    jboolean result = JNI_FALSE;
    int version, date[5], newDate[5];
    FILE *in = NULL, *old = NULL, *out = NULL;
    if (read_db_header(db, &version, date) && (in = fopen(diff, "rb")) != NULL) {
        int from, to, c;
        if (read_diff_header(in, &from, &to, newDate) && from == version
                && (old = fopen(db, "rb")) != NULL && (out = fopen(res, "wb")) != NULL) {
            fprintf(out, "IKDB %d %d %d %d %d %d\n", to, newDate[0], newDate[1], newDate[2], newDate[3], newDate[4]);
            while ((c = fgetc(old)) != EOF && c != '\n') {}
            copy_rest(old, out);
            copy_rest(in, out);
            result = fclose(out) == 0 ? JNI_TRUE : JNI_FALSE;
        }
        if (old) fclose(old);
        fclose(in);
    }
    (*env)->ReleaseStringUTFChars(env, databasePath, db);
    (*env)->ReleaseStringUTFChars(env, resultPath, res);
    (*env)->ReleaseStringUTFChars(env, diffPath, diff);
    return result;
}
