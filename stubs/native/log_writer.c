/*
 * Replaces the app's native log writer library, loaded by com.brimetor.log.Native as "mmkv"
 * (libmmkv.so). Only the functions Native declares are here.
 *
 * A writer is made from a LogConfig (log dir, cache dir, name prefix, level, appender mode) and is
 * found again by its name prefix; Native.open/log/close use one default writer of their own.
 * Records are plain text, one a line:
 *
 *   [I][2025-01-02 13:04:05.678 +0800][1234, 1240*][tag][File.java:12, func] message
 *
 * level letter (V D I W E F for levels 0-5), local time with its UTC offset, pid and tid ('*' when
 * the tid is the main thread's), tag, then file:line and function when given. Records below the
 * writer's level are dropped. They go to <logdir>/<nameprefix>_<yyyyMMdd>.xlog; once a file would
 * pass the max file size the next one is <nameprefix>_<yyyyMMdd>_1.xlog, then _2 and so on.
 * In async mode (0, the default) records collect in <cachedir>/<nameprefix>.mmap, a mapped file
 * that keeps them if the process dies, and go to the log file when it is full, on flush, release
 * or close, or when the next writer with that prefix starts; sync mode (1) writes each record at
 * once. Every .xlog file in the log dir older than the max alive time (seconds, 10 days unless
 * set) is deleted when the time is set and on the first write of each day. With the console flag
 * on, records are also copied to stderr. Compression, encryption and cache days are not applied.
 */
#include <jni.h>

#include <dirent.h>
#include <errno.h>
#include <fcntl.h>
#include <limits.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/mman.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#define CACHE_SIZE (64 * 1024)
/* "BLOG" then the count of bytes used, as a native uint32 */
#define CACHE_HEADER 8
#define CACHE_DATA (CACHE_SIZE - CACHE_HEADER)
#define LEVEL_NONE 6
#define MODE_SYNC 1
#define DEFAULT_ALIVE_SECONDS (10LL * 24 * 60 * 60)

typedef struct writer {
    struct writer *next;
    char *prefix;
    char *logdir;
    char *cachedir;
    int level;
    int mode;
    int console;
    long long max_file_size;
    long long max_alive_time;
    /* yyyyMMdd of the last write to a log file; a new day sweeps out expired files */
    char day[9];
    unsigned char *cache;
} writer;

/* Guards every writer; each call below holds it from lookup to return. */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static writer *writers;
static writer *default_writer;

/* The string as standard UTF-8 (JNI's own UTF is modified UTF-8); null gives "". */
static char *utf8(JNIEnv *env, jstring s) {
    if (s == NULL) {
        return strdup("");
    }
    jsize n = (*env)->GetStringLength(env, s);
    const jchar *c = (*env)->GetStringChars(env, s, NULL);
    unsigned char *out = malloc((size_t) n * 3 + 1);
    unsigned char *p = out;
    for (jsize i = 0; i < n; i++) {
        uint32_t cp = c[i];
        if (cp >= 0xD800 && cp < 0xDC00 && i + 1 < n && c[i + 1] >= 0xDC00 && c[i + 1] < 0xE000) {
            cp = 0x10000 + ((cp - 0xD800) << 10) + (c[++i] - 0xDC00);
        }
        if (cp < 0x80) {
            *p++ = (unsigned char) cp;
        } else if (cp < 0x800) {
            *p++ = 0xC0 | (cp >> 6);
            *p++ = 0x80 | (cp & 0x3F);
        } else if (cp < 0x10000) {
            *p++ = 0xE0 | (cp >> 12);
            *p++ = 0x80 | ((cp >> 6) & 0x3F);
            *p++ = 0x80 | (cp & 0x3F);
        } else {
            *p++ = 0xF0 | (cp >> 18);
            *p++ = 0x80 | ((cp >> 12) & 0x3F);
            *p++ = 0x80 | ((cp >> 6) & 0x3F);
            *p++ = 0x80 | (cp & 0x3F);
        }
    }
    *p = 0;
    (*env)->ReleaseStringChars(env, s, c);
    return (char *) out;
}

static jfieldID field(JNIEnv *env, jobject obj, const char *name, const char *sig) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID id = (*env)->GetFieldID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    return id;
}

static int int_field(JNIEnv *env, jobject obj, const char *name) {
    return (*env)->GetIntField(env, obj, field(env, obj, name, "I"));
}

static long long long_field(JNIEnv *env, jobject obj, const char *name) {
    return (*env)->GetLongField(env, obj, field(env, obj, name, "J"));
}

static char *string_field(JNIEnv *env, jobject obj, const char *name) {
    jstring value = (jstring) (*env)->GetObjectField(env, obj, field(env, obj, name, "Ljava/lang/String;"));
    char *text = utf8(env, value);
    (*env)->DeleteLocalRef(env, value);
    return text;
}

static void make_dirs(const char *path) {
    if (*path == 0) {
        return;
    }
    char buf[PATH_MAX];
    snprintf(buf, sizeof buf, "%s", path);
    for (char *p = buf + 1; *p; p++) {
        if (*p == '/') {
            *p = 0;
            mkdir(buf, 0755);
            *p = '/';
        }
    }
    mkdir(buf, 0755);
}

static uint32_t cache_used(const writer *w) {
    uint32_t used;
    memcpy(&used, w->cache + 4, sizeof used);
    return used;
}

static void set_cache_used(writer *w, uint32_t used) {
    memcpy(w->cache + 4, &used, sizeof used);
}

/* Deletes every .xlog file in the log dir last changed more than max_alive_time seconds ago. */
static void remove_expired(const writer *w) {
    DIR *dir = opendir(w->logdir);
    if (dir == NULL) {
        return;
    }
    time_t limit = time(NULL) - (time_t) w->max_alive_time;
    char path[PATH_MAX];
    struct stat st;
    struct dirent *entry;
    while ((entry = readdir(dir)) != NULL) {
        size_t len = strlen(entry->d_name);
        if (len < 5 || strcmp(entry->d_name + len - 5, ".xlog") != 0) {
            continue;
        }
        snprintf(path, sizeof path, "%s/%s", w->logdir, entry->d_name);
        if (stat(path, &st) == 0 && S_ISREG(st.st_mode) && st.st_mtime < limit) {
            unlink(path);
        }
    }
    closedir(dir);
}

/*
 * Appends to today's first file that has room for len more bytes (any file when no max is set).
 * A writer without a log dir writes nothing.
 */
static void append_file(writer *w, const char *data, size_t len) {
    if (*w->logdir == 0) {
        return;
    }
    time_t now = time(NULL);
    struct tm tm;
    localtime_r(&now, &tm);
    char day[9];
    strftime(day, sizeof day, "%Y%m%d", &tm);
    if (strcmp(day, w->day) != 0) {
        memcpy(w->day, day, sizeof day);
        remove_expired(w);
    }
    char path[PATH_MAX];
    struct stat st;
    for (int i = 0;; i++) {
        if (i == 0) {
            snprintf(path, sizeof path, "%s/%s_%s.xlog", w->logdir, w->prefix, day);
        } else {
            snprintf(path, sizeof path, "%s/%s_%s_%d.xlog", w->logdir, w->prefix, day, i);
        }
        if (w->max_file_size <= 0 || stat(path, &st) != 0 || st.st_size == 0
                || st.st_size + (long long) len <= w->max_file_size) {
            break;
        }
    }
    int fd = open(path, O_WRONLY | O_CREAT | O_APPEND | O_CLOEXEC, 0644);
    if (fd < 0) {
        make_dirs(w->logdir);
        fd = open(path, O_WRONLY | O_CREAT | O_APPEND | O_CLOEXEC, 0644);
    }
    if (fd < 0) {
        return;
    }
    while (len > 0) {
        ssize_t n = write(fd, data, len);
        if (n < 0) {
            if (errno == EINTR) {
                continue;
            }
            break;
        }
        data += n;
        len -= (size_t) n;
    }
    close(fd);
}

static void flush_cache(writer *w) {
    if (w->cache == NULL) {
        return;
    }
    uint32_t used = cache_used(w);
    if (used > 0) {
        append_file(w, (const char *) w->cache + CACHE_HEADER, used);
        set_cache_used(w, 0);
    }
}

/* Maps <cachedir>/<prefix>.mmap; without it the writer writes every record at once. */
static void open_cache(writer *w) {
    char path[PATH_MAX];
    snprintf(path, sizeof path, "%s/%s.mmap", w->cachedir, w->prefix);
    int fd = open(path, O_RDWR | O_CREAT | O_CLOEXEC, 0600);
    if (fd < 0) {
        return;
    }
    if (ftruncate(fd, CACHE_SIZE) == 0) {
        void *map = mmap(NULL, CACHE_SIZE, PROT_READ | PROT_WRITE, MAP_SHARED, fd, 0);
        if (map != MAP_FAILED) {
            w->cache = map;
        }
    }
    close(fd);
    if (w->cache != NULL && (memcmp(w->cache, "BLOG", 4) != 0 || cache_used(w) > CACHE_DATA)) {
        memcpy(w->cache, "BLOG", 4);
        set_cache_used(w, 0);
    }
}

static writer *new_writer(JNIEnv *env, jobject config) {
    writer *w = calloc(1, sizeof *w);
    w->prefix = string_field(env, config, "nameprefix");
    w->logdir = string_field(env, config, "logdir");
    w->cachedir = string_field(env, config, "cachedir");
    w->level = int_field(env, config, "level");
    w->mode = int_field(env, config, "mode");
    w->max_alive_time = DEFAULT_ALIVE_SECONDS;
    make_dirs(w->logdir);
    if (*w->cachedir != 0) {
        make_dirs(w->cachedir);
        open_cache(w);
    }
    /* records a previous process left in the cache */
    flush_cache(w);
    return w;
}

static void free_writer(writer *w) {
    flush_cache(w);
    if (w->cache != NULL) {
        munmap(w->cache, CACHE_SIZE);
    }
    free(w->prefix);
    free(w->logdir);
    free(w->cachedir);
    free(w);
}

static writer *find_prefix(const char *prefix) {
    for (writer *w = writers; w != NULL; w = w->next) {
        if (strcmp(w->prefix, prefix) == 0) {
            return w;
        }
    }
    return NULL;
}

/* The writer behind a handle, or NULL for 0 or a released handle. */
static writer *find_handle(jlong handle) {
    for (writer *w = writers; w != NULL; w = w->next) {
        if ((jlong) (intptr_t) w == handle) {
            return w;
        }
    }
    return NULL;
}

/* The caller has checked the level. */
static void write_record(writer *w, int level, const char *tag, const char *file, const char *func,
                         int line, long long pid, long long tid, long long maintid,
                         const char *message) {
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    struct tm tm;
    localtime_r(&ts.tv_sec, &tm);
    long offset = tm.tm_gmtoff < 0 ? -tm.tm_gmtoff : tm.tm_gmtoff;
    char when[128];
    snprintf(when, sizeof when, "%04d-%02d-%02d %02d:%02d:%02d.%03ld %c%02ld%02ld",
             tm.tm_year + 1900, tm.tm_mon + 1, tm.tm_mday, tm.tm_hour, tm.tm_min, tm.tm_sec,
             ts.tv_nsec / 1000000, tm.tm_gmtoff < 0 ? '-' : '+', offset / 3600, offset / 60 % 60);
    char line_text[16] = "";
    if (*file) {
        snprintf(line_text, sizeof line_text, ":%d", line);
    }
    size_t message_len = strlen(message);
    const char *end = message_len > 0 && message[message_len - 1] == '\n' ? "" : "\n";
    char letter = level >= 0 && level < LEVEL_NONE ? "VDIWEF"[level] : '?';

#define RECORD_FORMAT "[%c][%s][%lld, %lld%s][%s][%s%s%s%s] %s%s"
#define RECORD_ARGS letter, when, pid, tid, tid == maintid ? "*" : "", tag, file, line_text, \
        *file && *func ? ", " : "", func, message, end
    int len = snprintf(NULL, 0, RECORD_FORMAT, RECORD_ARGS);
    char *record = malloc((size_t) len + 1);
    snprintf(record, (size_t) len + 1, RECORD_FORMAT, RECORD_ARGS);

    if (w->console) {
        fwrite(record, 1, (size_t) len, stderr);
        fflush(stderr);
    }
    if (w->cache == NULL || w->mode == MODE_SYNC) {
        flush_cache(w);
        append_file(w, record, (size_t) len);
    } else {
        if (cache_used(w) + (size_t) len > CACHE_DATA) {
            flush_cache(w);
        }
        if ((size_t) len > CACHE_DATA) {
            append_file(w, record, (size_t) len);
        } else {
            uint32_t used = cache_used(w);
            memcpy(w->cache + CACHE_HEADER + used, record, (size_t) len);
            set_cache_used(w, used + (uint32_t) len);
        }
    }
    free(record);
}

/* A prefix already in use gives the existing writer; its config is kept. */
JNIEXPORT jlong JNICALL Java_com_brimetor_log_Native_newInstance(JNIEnv *env, jclass cls, jobject config) {
    if (config == NULL) {
        return 0;
    }
    char *prefix = string_field(env, config, "nameprefix");
    pthread_mutex_lock(&lock);
    writer *w = find_prefix(prefix);
    if (w == NULL) {
        w = new_writer(env, config);
        w->next = writers;
        writers = w;
    }
    pthread_mutex_unlock(&lock);
    free(prefix);
    return (jlong) (intptr_t) w;
}

JNIEXPORT jlong JNICALL Java_com_brimetor_log_Native_instance(JNIEnv *env, jclass cls, jstring name_prefix) {
    char *prefix = utf8(env, name_prefix);
    pthread_mutex_lock(&lock);
    writer *w = find_prefix(prefix);
    pthread_mutex_unlock(&lock);
    free(prefix);
    return (jlong) (intptr_t) w;
}

/* Writes out the writer's cached records and frees it; its handle is no longer valid. */
JNIEXPORT void JNICALL Java_com_brimetor_log_Native_releaseInstance(JNIEnv *env, jclass cls, jstring name_prefix) {
    char *prefix = utf8(env, name_prefix);
    pthread_mutex_lock(&lock);
    for (writer **link = &writers; *link != NULL; link = &(*link)->next) {
        if (strcmp((*link)->prefix, prefix) == 0) {
            writer *w = *link;
            *link = w->next;
            free_writer(w);
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    free(prefix);
}

/* Records reach the file before this returns, whether or not b_sync is set. */
JNIEXPORT void JNICALL Java_com_brimetor_log_Native_flush(JNIEnv *env, jclass cls, jlong handle, jboolean sync) {
    pthread_mutex_lock(&lock);
    writer *w = find_handle(handle);
    if (w != NULL) {
        flush_cache(w);
    }
    pthread_mutex_unlock(&lock);
}

/* Opens the default writer used by log(); a second open while one is open does nothing. */
JNIEXPORT void JNICALL Java_com_brimetor_log_Native_open(JNIEnv *env, jclass cls, jobject config) {
    if (config == NULL) {
        return;
    }
    pthread_mutex_lock(&lock);
    if (default_writer == NULL) {
        default_writer = new_writer(env, config);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_brimetor_log_Native_close(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    if (default_writer != NULL) {
        free_writer(default_writer);
        default_writer = NULL;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_brimetor_log_Native_setLogLevel(JNIEnv *env, jclass cls, jlong handle, jint level) {
    pthread_mutex_lock(&lock);
    writer *w = find_handle(handle);
    if (w != NULL) {
        w->level = level;
    }
    pthread_mutex_unlock(&lock);
}

/* An unknown handle reads as level 6, which writes nothing. */
JNIEXPORT jint JNICALL Java_com_brimetor_log_Native_logLevel(JNIEnv *env, jclass cls, jlong handle) {
    pthread_mutex_lock(&lock);
    writer *w = find_handle(handle);
    int level = w != NULL ? w->level : LEVEL_NONE;
    pthread_mutex_unlock(&lock);
    return level;
}

JNIEXPORT void JNICALL Java_com_brimetor_log_Native_setConsoleLogOpen(JNIEnv *env, jclass cls, jlong handle, jboolean open) {
    pthread_mutex_lock(&lock);
    writer *w = find_handle(handle);
    if (w != NULL) {
        w->console = open == JNI_TRUE;
    }
    pthread_mutex_unlock(&lock);
}

/* Bytes per log file; 0 or less keeps one file a day. */
JNIEXPORT void JNICALL Java_com_brimetor_log_Native_setMaxFileSize(JNIEnv *env, jclass cls, jlong handle, jlong size) {
    pthread_mutex_lock(&lock);
    writer *w = find_handle(handle);
    if (w != NULL) {
        w->max_file_size = size;
    }
    pthread_mutex_unlock(&lock);
}

/* Seconds a log file is kept; expired files are deleted at once. */
JNIEXPORT void JNICALL Java_com_brimetor_log_Native_setMaxAliveTime(JNIEnv *env, jclass cls, jlong handle, jlong seconds) {
    pthread_mutex_lock(&lock);
    writer *w = find_handle(handle);
    if (w != NULL && seconds > 0) {
        w->max_alive_time = seconds;
        remove_expired(w);
    }
    pthread_mutex_unlock(&lock);
}

/* 0 is async (records wait in the cache), 1 is sync; switching to sync writes out the cache. */
JNIEXPORT void JNICALL Java_com_brimetor_log_Native_setAppenderMode(JNIEnv *env, jclass cls, jlong handle, jint mode) {
    pthread_mutex_lock(&lock);
    writer *w = find_handle(handle);
    if (w != NULL) {
        w->mode = mode;
        if (mode == MODE_SYNC) {
            flush_cache(w);
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_brimetor_log_Native_log2(JNIEnv *env, jclass cls, jlong handle, jint level,
        jstring jtag, jstring jfile, jstring jfunc, jint line, jint pid, jlong tid, jlong maintid,
        jstring jmessage) {
    pthread_mutex_lock(&lock);
    writer *w = find_handle(handle);
    if (w != NULL && level >= w->level) {
        char *tag = utf8(env, jtag);
        char *file = utf8(env, jfile);
        char *func = utf8(env, jfunc);
        char *message = utf8(env, jmessage);
        write_record(w, level, tag, file, func, line, pid, tid, maintid, message);
        free(tag);
        free(file);
        free(func);
        free(message);
    }
    pthread_mutex_unlock(&lock);
}

/* Writes to the default writer from open(); without one the record is dropped. */
JNIEXPORT void JNICALL Java_com_brimetor_log_Native_log(JNIEnv *env, jclass cls, jobject info, jstring jmessage) {
    if (info == NULL) {
        return;
    }
    pthread_mutex_lock(&lock);
    writer *w = default_writer;
    int level = int_field(env, info, "level");
    if (w != NULL && level >= w->level) {
        char *tag = string_field(env, info, "tag");
        char *file = string_field(env, info, "filename");
        char *func = string_field(env, info, "funcname");
        char *message = utf8(env, jmessage);
        write_record(w, level, tag, file, func, int_field(env, info, "line"),
                     long_field(env, info, "pid"), long_field(env, info, "tid"),
                     long_field(env, info, "maintid"), message);
        free(tag);
        free(file);
        free(func);
        free(message);
    }
    pthread_mutex_unlock(&lock);
}
