/* Stand-in for libNyaga: one printed line per native call (see gen_engine.py). */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

struct line { char buf[8192]; size_t n; int args; };

static pthread_mutex_t log_lock = PTHREAD_MUTEX_INITIALIZER;

static void line_put(struct line *l, const char *s, size_t len) {
	if (len > sizeof(l->buf) - 2 - l->n) len = sizeof(l->buf) - 2 - l->n;
	memcpy(l->buf + l->n, s, len);
	l->n += len;
	l->buf[l->n] = 0;
}

static void line_sep(struct line *l) {
	if (l->args++) line_put(l, ", ", 2);
}

static void line_begin(struct line *l, const char *name) {
	l->n = 0; l->args = 0;
	line_put(l, "libNyaga: ", 10);
	line_put(l, name, strlen(name));
	line_put(l, "(", 1);
}

static void line_int(struct line *l, long long v) {
	char s[32]; line_sep(l); line_put(l, s, snprintf(s, sizeof s, "%lld", v));
}

static void line_bool(struct line *l, long long v) {
	line_sep(l); line_put(l, v ? "true" : "false", v ? 4 : 5);
}

static void line_double(struct line *l, double v) {
	char s[64]; line_sep(l); line_put(l, s, snprintf(s, sizeof s, "%g", v));
}

static void line_quoted(struct line *l, const char *s, size_t len) {
	line_sep(l); line_put(l, "\"", 1); line_put(l, s, len); line_put(l, "\"", 1);
}

static void line_null(struct line *l) {
	line_sep(l); line_put(l, "null", 4);
}

static void line_string(struct line *l, JNIEnv *env, jstring s) {
	if (!s) { line_null(l); return; }
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	line_quoted(l, c, strlen(c));
	(*env)->ReleaseStringUTFChars(env, s, c);
}

static void line_bytes(struct line *l, JNIEnv *env, jbyteArray a) {
	if (!a) { line_null(l); return; }
	jsize len = (*env)->GetArrayLength(env, a);
	jbyte *b = (*env)->GetByteArrayElements(env, a, NULL);
	line_quoted(l, (const char *)b, (size_t)len);
	(*env)->ReleaseByteArrayElements(env, a, b, JNI_ABORT);
}

static void line_object(struct line *l, JNIEnv *env, jobject o) {
	if (!o) { line_null(l); return; }
	jclass c = (*env)->GetObjectClass(env, o);
	jclass cc = (*env)->GetObjectClass(env, c);
	jmethodID m = (*env)->GetMethodID(env, cc, "getSimpleName", "()Ljava/lang/String;");
	jstring name = (jstring)(*env)->CallObjectMethod(env, c, m);
	const char *s = (*env)->GetStringUTFChars(env, name, NULL);
	line_sep(l); line_put(l, "<", 1); line_put(l, s, strlen(s)); line_put(l, ">", 1);
	(*env)->ReleaseStringUTFChars(env, name, s);
}

static void line_end(struct line *l) {
	line_put(l, ")\n", 2);
	pthread_mutex_lock(&log_lock);
	fputs(l->buf, stdout);
	fflush(stdout);
	const char *path = getenv("NYAGA_ENGINE_LOG");
	FILE *f = path ? fopen(path, "a") : NULL;
	if (f) { fputs(l->buf, f); fclose(f); }
	pthread_mutex_unlock(&log_lock);
}
