/*
 * Replaces the app's native crash handler library, loaded by
 * top.brimetor.cf_apm.crash.NativeHandler as "cfcrash" (libcfcrash.so). Only the functions
 * NativeHandler declares are here.
 *
 * nativeInit's arguments, by position: API level, OS version, model, manufacturer, brand, hardware,
 * build fingerprint, app id, app version, native library dir (unused), tombstone dir, crash capture
 * on, crash rethrow, three counts, five flags, a count and a class list (unused), ANR capture on,
 * ANR rethrow, three counts and two flags (unused). A second call returns 0 and changes nothing.
 *
 * Crash capture handles SIGABRT, SIGBUS, SIGFPE, SIGILL, SIGSEGV, SIGSYS and SIGTRAP. In a HotSpot
 * JVM each signal is first offered to JVM_handle_linux_signal, so the faults the JVM uses itself
 * (implicit null checks, safepoint polls) stay the JVM's. Any other one writes a "native" tombstone
 * into the tombstone dir, named
 *
 *   tombstone_<microseconds since 1970, 20 digits>_<app version>__<process name>.native
 *
 * (the process name is the first word of /proc/self/cmdline without its directory; the record
 * goes to stderr when the file cannot be made), has NativeHandler.instance.callback told
 * onCrash("native", <record or null>) from the watcher thread (waiting at most a second), puts
 * every handler back as it was before (with rethrow off: the default action) and lets the signal
 * happen again, so the process ends the way it would have without this library. The record:
 *
 *   *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***
 *   Crash type: 'native'
 *   Start time: '2025-01-02T13:04:05.678+0800'       (when nativeInit ran)
 *   Crash time: '2025-01-02T13:04:09.123+0800'
 *   App ID: '...'  App version: '...'  API level: '...'  OS version: '...'  Manufacturer: '...'
 *   Brand: '...'  Model: '...'  Hardware: '...'  Build fingerprint: '...'   (one a line)
 *   pid: 1234, tid: 1250, name: <thread>  >>> <process> <<<
 *
 *   signal 11 (SIGSEGV), code 1 (SEGV_MAPERR), fault addr 0x0000000000000000
 *
 *   backtrace:
 *       #00 pc 0000000000001234  /path/lib.so (function+20)
 *
 * ANR capture handles SIGQUIT (what the system sends a process that does not respond): the
 * watcher thread writes an "anr" tombstone (same head, then "other threads:" with every Java
 * thread as  "name" prio=5 tid=1 WAITING  and its frames as  "  at ..." lines, a blank line after
 * each), and has NativeHandler.instance.secondaryCallback told onCrash("anr", <record or null>).
 * With ANR rethrow on, the handler that was there before (for the JVM, its thread dump) runs as
 * well. Once nativeNotifyJavaCrashed has been called, SIGQUIT writes nothing.
 */
#define _GNU_SOURCE
#include <jni.h>

#include <dlfcn.h>
#include <errno.h>
#include <execinfo.h>
#include <fcntl.h>
#include <poll.h>
#include <pthread.h>
#include <signal.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/prctl.h>
#include <sys/syscall.h>
#include <time.h>
#include <ucontext.h>
#include <unistd.h>

#define MAX_FRAMES 64

static const int crash_signals[] = {SIGABRT, SIGBUS, SIGFPE, SIGILL, SIGSEGV, SIGSYS, SIGTRAP};
#define CRASH_SIGNAL_COUNT ((int) (sizeof(crash_signals) / sizeof(crash_signals[0])))

typedef int (*jvm_signal_hook_t)(int, siginfo_t *, void *, int);

static int initialized;
static int crash_rethrow;
static int anr_rethrow;
static volatile sig_atomic_t java_crashed;
static int crashing;
static volatile sig_atomic_t crash_done;
static jvm_signal_hook_t jvm_signal_hook;
static struct sigaction old_crash_actions[CRASH_SIGNAL_COUNT];
static struct sigaction old_quit_action;

static JavaVM *vm;
static jclass handler_class;
/* the watcher reads requests ('N' native crash written, 'A' SIGQUIT) and answers 'N' on ack */
static int request_pipe[2] = {-1, -1};
static int ack_pipe[2] = {-1, -1};

static char log_dir[1024];
static char file_tail[600];   /* _<app version>__<process name> */
static char process_name[256];
static char head[4096];       /* App ID ... Build fingerprint lines */
static char start_time[40];
static long start_gmtoff;

/* the native crash record, built in place: nothing is allocated in a signal handler */
static char record[65536];
static size_t record_len;
static int record_saved;

/* ---- text helpers that are safe in a signal handler ---- */

static void put(const char *text) {
    size_t length = strlen(text);
    if (length > sizeof(record) - 1 - record_len) {
        length = sizeof(record) - 1 - record_len;
    }
    memcpy(record + record_len, text, length);
    record_len += length;
    record[record_len] = 0;
}

static void put_unsigned(char *out, unsigned long long value, int base, int width) {
    char digits[32];
    int count = 0;
    do {
        digits[count++] = "0123456789abcdef"[value % base];
        value /= base;
    } while (value != 0 && count < 31);
    while (count < width && count < 31) {
        digits[count++] = '0';
    }
    for (int i = 0; i < count; i++) {
        out[i] = digits[count - 1 - i];
    }
    out[count] = 0;
}

static void put_number(long long value) {
    char text[32];
    if (value < 0) {
        put("-");
        put_unsigned(text, (unsigned long long) -value, 10, 1);
    } else {
        put_unsigned(text, (unsigned long long) value, 10, 1);
    }
    put(text);
}

static void put_hex(unsigned long long value, int width) {
    char text[32];
    put_unsigned(text, value, 16, width);
    put(text);
}

/* yyyy-MM-dd'T'HH:mm:ss.SSSZ for a UTC offset in seconds */
static void format_time(char *out, const struct timespec *now, long gmtoff) {
    long long t = (long long) now->tv_sec + gmtoff;
    long long days = t / 86400;
    long long rest = t % 86400;
    if (rest < 0) {
        rest += 86400;
        days--;
    }
    /* civil date from days since 1970-01-01 */
    long long z = days + 719468;
    long long era = (z >= 0 ? z : z - 146096) / 146097;
    long long doe = z - era * 146097;
    long long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
    long long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
    long long mp = (5 * doy + 2) / 153;
    long long day = doy - (153 * mp + 2) / 5 + 1;
    long long month = mp < 10 ? mp + 3 : mp - 9;
    long long year = yoe + era * 400 + (month <= 2);
    long offset = gmtoff < 0 ? -gmtoff : gmtoff;
    char part[32];
    out[0] = 0;
    put_unsigned(part, (unsigned long long) year, 10, 4); strcat(out, part); strcat(out, "-");
    put_unsigned(part, (unsigned long long) month, 10, 2); strcat(out, part); strcat(out, "-");
    put_unsigned(part, (unsigned long long) day, 10, 2); strcat(out, part); strcat(out, "T");
    put_unsigned(part, (unsigned long long) (rest / 3600), 10, 2); strcat(out, part); strcat(out, ":");
    put_unsigned(part, (unsigned long long) (rest / 60 % 60), 10, 2); strcat(out, part); strcat(out, ":");
    put_unsigned(part, (unsigned long long) (rest % 60), 10, 2); strcat(out, part); strcat(out, ".");
    put_unsigned(part, (unsigned long long) (now->tv_nsec / 1000000), 10, 3); strcat(out, part);
    strcat(out, gmtoff < 0 ? "-" : "+");
    put_unsigned(part, (unsigned long long) (offset / 3600 * 100 + offset / 60 % 60), 10, 4); strcat(out, part);
}

static long local_gmtoff(time_t when) {
    struct tm local;
    localtime_r(&when, &local);
    return local.tm_gmtoff;
}

/* the head of a record up to and including the pid line */
static void put_head(const char *type, const struct timespec *now, long gmtoff, long long tid, const char *thread) {
    char when[40];
    format_time(when, now, gmtoff);
    put("*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\nCrash type: '");
    put(type);
    put("'\nStart time: '");
    put(start_time);
    put("'\nCrash time: '");
    put(when);
    put("'\n");
    put(head);
    put("pid: ");
    put_number(getpid());
    put(", tid: ");
    put_number(tid);
    put(", name: ");
    put(thread);
    put("  >>> ");
    put(process_name);
    put(" <<<\n\n");
}

/* <tombstone dir>/tombstone_<20-digit microseconds><tail>.<type> */
static void tombstone_path(char *out, size_t size, const struct timespec *now, const char *type) {
    char micros[32];
    put_unsigned(micros, (unsigned long long) now->tv_sec * 1000000ULL + (unsigned long long) now->tv_nsec / 1000ULL, 10, 20);
    out[0] = 0;
    if (strlen(log_dir) + strlen(file_tail) + strlen(type) + 40 > size) {
        return;
    }
    strcat(out, log_dir);
    strcat(out, "/tombstone_");
    strcat(out, micros);
    strcat(out, file_tail);
    strcat(out, ".");
    strcat(out, type);
}

static int write_all(int fd, const char *data, size_t length) {
    while (length > 0) {
        ssize_t written = write(fd, data, length);
        if (written < 0 && errno == EINTR) {
            continue;
        }
        if (written <= 0) {
            return -1;
        }
        data += written;
        length -= (size_t) written;
    }
    return 0;
}

/* writes the record to a new tombstone file; 1 when saved, else it goes to stderr and 0 */
static int save(const char *text, size_t length, const struct timespec *now, const char *type) {
    char path[2048];
    tombstone_path(path, sizeof(path), now, type);
    int fd = path[0] ? open(path, O_WRONLY | O_CREAT | O_EXCL | O_CLOEXEC, 0644) : -1;
    if (fd >= 0) {
        int ok = write_all(fd, text, length) == 0;
        close(fd);
        if (ok) {
            return 1;
        }
    }
    write_all(STDERR_FILENO, text, length);
    return 0;
}

/* ---- native crashes ---- */

static const char *signal_name(int sig) {
    switch (sig) {
        case SIGABRT: return "SIGABRT";
        case SIGBUS: return "SIGBUS";
        case SIGFPE: return "SIGFPE";
        case SIGILL: return "SIGILL";
        case SIGSEGV: return "SIGSEGV";
        case SIGSYS: return "SIGSYS";
        case SIGTRAP: return "SIGTRAP";
        default: return "?";
    }
}

static const char *code_name(int sig, int code) {
    switch (code) {
        case SI_USER: return "SI_USER";
        case SI_QUEUE: return "SI_QUEUE";
        case SI_TKILL: return "SI_TKILL";
        default: break;
    }
    switch (sig) {
        case SIGSEGV:
            return code == SEGV_MAPERR ? "SEGV_MAPERR" : code == SEGV_ACCERR ? "SEGV_ACCERR" : NULL;
        case SIGBUS:
            return code == BUS_ADRALN ? "BUS_ADRALN" : code == BUS_ADRERR ? "BUS_ADRERR"
                 : code == BUS_OBJERR ? "BUS_OBJERR" : NULL;
        case SIGFPE:
            return code == FPE_INTDIV ? "FPE_INTDIV" : code == FPE_INTOVF ? "FPE_INTOVF"
                 : code == FPE_FLTDIV ? "FPE_FLTDIV" : code == FPE_FLTOVF ? "FPE_FLTOVF"
                 : code == FPE_FLTUND ? "FPE_FLTUND" : code == FPE_FLTRES ? "FPE_FLTRES"
                 : code == FPE_FLTINV ? "FPE_FLTINV" : code == FPE_FLTSUB ? "FPE_FLTSUB" : NULL;
        case SIGILL:
            return code == ILL_ILLOPC ? "ILL_ILLOPC" : code == ILL_ILLOPN ? "ILL_ILLOPN"
                 : code == ILL_ILLADR ? "ILL_ILLADR" : code == ILL_ILLTRP ? "ILL_ILLTRP"
                 : code == ILL_PRVOPC ? "ILL_PRVOPC" : code == ILL_PRVREG ? "ILL_PRVREG"
                 : code == ILL_COPROC ? "ILL_COPROC" : code == ILL_BADSTK ? "ILL_BADSTK" : NULL;
        case SIGTRAP:
            return code == TRAP_BRKPT ? "TRAP_BRKPT" : code == TRAP_TRACE ? "TRAP_TRACE" : NULL;
        default:
            return NULL;
    }
}

/* the interrupted pc, where the machine is known; 0 otherwise */
static uintptr_t interrupted_pc(void *context) {
    ucontext_t *uc = (ucontext_t *) context;
#if defined(__x86_64__)
    return (uintptr_t) uc->uc_mcontext.gregs[REG_RIP];
#elif defined(__i386__)
    return (uintptr_t) uc->uc_mcontext.gregs[REG_EIP];
#elif defined(__aarch64__)
    return (uintptr_t) uc->uc_mcontext.pc;
#elif defined(__arm__)
    return (uintptr_t) uc->uc_mcontext.arm_pc;
#else
    (void) uc;
    return 0;
#endif
}

static void put_backtrace(void *context) {
    void *frames[MAX_FRAMES];
    int count = backtrace(frames, MAX_FRAMES);
    uintptr_t pc = interrupted_pc(context);
    int first = 0;
    /* the frames before the interrupted one are this handler's own */
    for (int i = 0; i < count; i++) {
        if ((uintptr_t) frames[i] == pc) {
            first = i;
            break;
        }
    }
    put("backtrace:\n");
    for (int i = first; i < count; i++) {
        Dl_info info;
        uintptr_t address = (uintptr_t) frames[i];
        char number[8];
        put_unsigned(number, (unsigned long long) (i - first), 10, 2);
        put("    #");
        put(number);
        put(" pc ");
        if (dladdr(frames[i], &info) != 0 && info.dli_fname != NULL) {
            put_hex(address - (uintptr_t) info.dli_fbase, 16);
            put("  ");
            put(info.dli_fname);
            if (info.dli_sname != NULL) {
                put(" (");
                put(info.dli_sname);
                put("+");
                put_number((long long) (address - (uintptr_t) info.dli_saddr));
                put(")");
            }
        } else {
            put_hex(address, 16);
            put("  <unknown>");
        }
        put("\n");
    }
}

static void restore_crash_handlers(void) {
    for (int i = 0; i < CRASH_SIGNAL_COUNT; i++) {
        if (crash_rethrow) {
            sigaction(crash_signals[i], &old_crash_actions[i], NULL);
        } else {
            struct sigaction fallback;
            memset(&fallback, 0, sizeof(fallback));
            fallback.sa_handler = SIG_DFL;
            sigaction(crash_signals[i], &fallback, NULL);
        }
    }
}

static void crash_handler(int sig, siginfo_t *info, void *context) {
    int saved_errno = errno;
    if (jvm_signal_hook != NULL && jvm_signal_hook(sig, info, context, 0)) {
        errno = saved_errno;
        return;
    }
    if (__atomic_exchange_n(&crashing, 1, __ATOMIC_SEQ_CST)) {
        /* another thread is writing its record; this one goes on once the handlers are back */
        struct timespec pause = {0, 10000000};
        while (!crash_done) {
            nanosleep(&pause, NULL);
        }
    } else {
        struct timespec now;
        char thread[17] = {0};
        clock_gettime(CLOCK_REALTIME, &now);
        prctl(PR_GET_NAME, thread);
        record_len = 0;
        put_head("native", &now, start_gmtoff, (long long) syscall(SYS_gettid), thread);
        put("signal ");
        put_number(sig);
        put(" (");
        put(signal_name(sig));
        put("), code ");
        put_number(info->si_code);
        const char *code = code_name(sig, info->si_code);
        if (code != NULL) {
            put(" (");
            put(code);
            put(")");
        }
        put(", fault addr ");
        if (info->si_code <= 0) {
            put("--------");
        } else {
            put("0x");
            put_hex((uintptr_t) info->si_addr, 16);
        }
        put("\n\n");
        put_backtrace(context);
        put("\n");
        record_saved = save(record, record_len, &now, "native");
        restore_crash_handlers();
        if (request_pipe[1] >= 0 && write(request_pipe[1], "N", 1) == 1) {
            struct pollfd ack = {ack_pipe[0], POLLIN, 0};
            char answer;
            if (poll(&ack, 1, 1000) == 1) {
                (void) !read(ack_pipe[0], &answer, 1);
            }
        }
        crash_done = 1;
    }
    /* a fault comes again when the handler returns; a sent signal is sent again */
    if (info->si_code <= 0 || sig == SIGABRT) {
        syscall(SYS_tgkill, getpid(), syscall(SYS_gettid), sig);
    }
    errno = saved_errno;
}

/* ---- ANRs and callbacks, on the watcher thread ---- */

static void quit_handler(int sig, siginfo_t *info, void *context) {
    int saved_errno = errno;
    if (!java_crashed && request_pipe[1] >= 0) {
        (void) !write(request_pipe[1], "A", 1);
    }
    if (anr_rethrow && (old_quit_action.sa_flags & SA_SIGINFO) && old_quit_action.sa_sigaction != NULL) {
        old_quit_action.sa_sigaction(sig, info, context);
    } else if (anr_rethrow && old_quit_action.sa_handler != SIG_DFL && old_quit_action.sa_handler != SIG_IGN) {
        old_quit_action.sa_handler(sig);
    }
    errno = saved_errno;
}

static void clear_exception(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
    }
}

static jobject call_object(JNIEnv *env, jobject target, const char *name, const char *signature) {
    if (target == NULL) {
        return NULL;
    }
    jclass type = (*env)->GetObjectClass(env, target);
    jmethodID method = (*env)->GetMethodID(env, type, name, signature);
    (*env)->DeleteLocalRef(env, type);
    if (method == NULL) {
        clear_exception(env);
        return NULL;
    }
    jobject result = (*env)->CallObjectMethod(env, target, method);
    clear_exception(env);
    return result;
}

/* prints what target.name() gives, a String */
static void print_call(JNIEnv *env, FILE *out, jobject target, const char *name, const char *signature) {
    jobject text = call_object(env, target, name, signature);
    const char *chars = text == NULL ? NULL : (*env)->GetStringUTFChars(env, text, NULL);
    fputs(chars != NULL ? chars : "null", out);
    if (chars != NULL) {
        (*env)->ReleaseStringUTFChars(env, text, chars);
    }
    if (text != NULL) {
        (*env)->DeleteLocalRef(env, text);
    }
}

/* every Java thread:  "name"[ daemon] prio=N tid=ID STATE  then its frames */
static void print_threads(JNIEnv *env, FILE *out) {
    jclass thread_class = (*env)->FindClass(env, "java/lang/Thread");
    if (thread_class == NULL) {
        clear_exception(env);
        return;
    }
    jmethodID all = (*env)->GetStaticMethodID(env, thread_class, "getAllStackTraces", "()Ljava/util/Map;");
    jobject map = all == NULL ? NULL : (*env)->CallStaticObjectMethod(env, thread_class, all);
    clear_exception(env);
    jobject entries = map == NULL ? NULL : call_object(env, map, "entrySet", "()Ljava/util/Set;");
    jobjectArray array = entries == NULL ? NULL
            : (jobjectArray) call_object(env, entries, "toArray", "()[Ljava/lang/Object;");
    jsize count = array == NULL ? 0 : (*env)->GetArrayLength(env, array);
    jmethodID priority = (*env)->GetMethodID(env, thread_class, "getPriority", "()I");
    jmethodID id = (*env)->GetMethodID(env, thread_class, "getId", "()J");
    jmethodID daemon = (*env)->GetMethodID(env, thread_class, "isDaemon", "()Z");
    for (jsize i = 0; i < count; i++) {
        if ((*env)->PushLocalFrame(env, 16) != 0) {
            clear_exception(env);
            break;
        }
        jobject entry = (*env)->GetObjectArrayElement(env, array, i);
        jobject thread = call_object(env, entry, "getKey", "()Ljava/lang/Object;");
        jobjectArray frames = (jobjectArray) call_object(env, entry, "getValue", "()Ljava/lang/Object;");
        if (thread != NULL) {
            fputc('"', out);
            print_call(env, out, thread, "getName", "()Ljava/lang/String;");
            fprintf(out, "\"%s prio=%d tid=%lld ",
                    (*env)->CallBooleanMethod(env, thread, daemon) ? " daemon" : "",
                    (int) (*env)->CallIntMethod(env, thread, priority),
                    (long long) (*env)->CallLongMethod(env, thread, id));
            print_call(env, out, call_object(env, thread, "getState", "()Ljava/lang/Thread$State;"),
                       "toString", "()Ljava/lang/String;");
            fputc('\n', out);
            jsize depth = frames == NULL ? 0 : (*env)->GetArrayLength(env, frames);
            for (jsize j = 0; j < depth; j++) {
                jobject frame = (*env)->GetObjectArrayElement(env, frames, j);
                fputs("  at ", out);
                print_call(env, out, frame, "toString", "()Ljava/lang/String;");
                fputc('\n', out);
                (*env)->DeleteLocalRef(env, frame);
            }
            fputc('\n', out);
        }
        clear_exception(env);
        (*env)->PopLocalFrame(env, NULL);
    }
    clear_exception(env);
}

/* tells NativeHandler.instance.<field> onCrash(type, emergency) */
static void call_back(JNIEnv *env, const char *field, const char *type, const char *emergency) {
    jfieldID instance_field = (*env)->GetStaticFieldID(env, handler_class, "instance",
                                                       "Ltop/brimetor/cf_apm/crash/NativeHandler;");
    jobject instance = instance_field == NULL ? NULL
            : (*env)->GetStaticObjectField(env, handler_class, instance_field);
    jfieldID callback_field = instance == NULL ? NULL
            : (*env)->GetFieldID(env, handler_class, field, "Ltop/brimetor/cf_apm/crash/CrashCallback;");
    jobject callback = callback_field == NULL ? NULL : (*env)->GetObjectField(env, instance, callback_field);
    clear_exception(env);
    if (callback == NULL) {
        return;
    }
    jclass callback_class = (*env)->GetObjectClass(env, callback);
    jmethodID on_crash = (*env)->GetMethodID(env, callback_class, "onCrash", "(Ljava/lang/String;Ljava/lang/String;)V");
    if (on_crash != NULL) {
        jstring type_text = (*env)->NewStringUTF(env, type);
        jstring emergency_text = emergency == NULL ? NULL : (*env)->NewStringUTF(env, emergency);
        (*env)->CallVoidMethod(env, callback, on_crash, type_text, emergency_text);
    }
    clear_exception(env);
}

static void write_anr(JNIEnv *env) {
    struct timespec now;
    char when[40];
    char *text = NULL;
    size_t length = 0;
    FILE *out = open_memstream(&text, &length);
    if (out == NULL) {
        return;
    }
    clock_gettime(CLOCK_REALTIME, &now);
    format_time(when, &now, local_gmtoff(now.tv_sec));
    fprintf(out, "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n"
                 "Crash type: 'anr'\nStart time: '%s'\nCrash time: '%s'\n%s"
                 "pid: %d, tid: %d, name: main  >>> %s <<<\n\nother threads:\n",
            start_time, when, head, (int) getpid(), (int) getpid(), process_name);
    print_threads(env, out);
    fclose(out);
    int saved = save(text, length, &now, "anr");
    call_back(env, "secondaryCallback", "anr", saved ? NULL : text);
    free(text);
}

static void *watch(void *unused) {
    (void) unused;
    JNIEnv *env = NULL;
    JavaVMAttachArgs args = {JNI_VERSION_1_6, "cfcrash-watch", NULL};
    if ((*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, &args) != JNI_OK) {
        return NULL;
    }
    for (;;) {
        char request;
        ssize_t got = read(request_pipe[0], &request, 1);
        if (got < 0 && errno == EINTR) {
            continue;
        }
        if (got <= 0) {
            break;
        }
        if ((*env)->PushLocalFrame(env, 64) != 0) {
            (*env)->ExceptionClear(env);
            continue;
        }
        if (request == 'A' && !java_crashed) {
            write_anr(env);
        } else if (request == 'N') {
            call_back(env, "callback", "native", record_saved ? NULL : record);
            (void) !write(ack_pipe[1], "N", 1);
        }
        (*env)->PopLocalFrame(env, NULL);
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

/* ---- JNI ---- */

static void copy_string(JNIEnv *env, jstring value, char *out, size_t size) {
    const char *chars = value == NULL ? NULL : (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(out, size, "%s", chars != NULL ? chars : "");
    if (chars != NULL) {
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
}

static void add_head_line(JNIEnv *env, const char *key, jstring value) {
    char text[1024];
    copy_string(env, value, text, sizeof(text));
    size_t used = strlen(head);
    snprintf(head + used, sizeof(head) - used, "%s: '%s'\n", key, text);
}

/* the first word of /proc/self/cmdline, without its directory */
static void read_process_name(void) {
    char command[sizeof(process_name)] = {0};
    int fd = open("/proc/self/cmdline", O_RDONLY | O_CLOEXEC);
    if (fd >= 0) {
        if (read(fd, command, sizeof(command) - 1) < 0) {
            command[0] = 0;
        }
        close(fd);
    }
    const char *slash = strrchr(command, '/');
    snprintf(process_name, sizeof(process_name), "%s", slash != NULL ? slash + 1 : command[0] ? command : "unknown");
}

JNIEXPORT jint JNICALL
Java_top_brimetor_cf_1apm_crash_NativeHandler_nativeInit(
        JNIEnv *env, jclass clazz, jint sdk, jstring release, jstring model, jstring manufacturer,
        jstring brand, jstring hardware, jstring fingerprint, jstring app_id, jstring app_version,
        jstring native_lib_dir, jstring tombstone_dir, jboolean crash_enable, jboolean rethrow,
        jint count1, jint count2, jint count3, jboolean flag1, jboolean flag2, jboolean flag3,
        jboolean flag4, jboolean flag5, jint count4, jobjectArray classes, jboolean anr_enable,
        jboolean anr_rethrow_on, jint count5, jint count6, jint count7, jboolean flag6, jboolean flag7) {
    (void) native_lib_dir; (void) count1; (void) count2; (void) count3; (void) flag1; (void) flag2;
    (void) flag3; (void) flag4; (void) flag5; (void) count4; (void) classes; (void) count5;
    (void) count6; (void) count7; (void) flag6; (void) flag7;
    if (initialized) {
        return 0;
    }
    if ((*env)->GetJavaVM(env, &vm) != JNI_OK) {
        return -1;
    }
    handler_class = (jclass) (*env)->NewGlobalRef(env, clazz);
    crash_rethrow = rethrow;
    anr_rethrow = anr_rethrow_on;
    read_process_name();

    char version[256];
    copy_string(env, app_version, version, sizeof(version));
    for (char *c = version; *c; c++) {
        if (*c == '/') {
            *c = '_';
        }
    }
    snprintf(file_tail, sizeof(file_tail), "_%s__%s", version, process_name);
    copy_string(env, tombstone_dir, log_dir, sizeof(log_dir));

    char level[16];
    snprintf(level, sizeof(level), "%d", (int) sdk);
    jstring level_text = (*env)->NewStringUTF(env, level);
    head[0] = 0;
    add_head_line(env, "App ID", app_id);
    add_head_line(env, "App version", app_version);
    add_head_line(env, "API level", level_text);
    add_head_line(env, "OS version", release);
    add_head_line(env, "Manufacturer", manufacturer);
    add_head_line(env, "Brand", brand);
    add_head_line(env, "Model", model);
    add_head_line(env, "Hardware", hardware);
    add_head_line(env, "Build fingerprint", fingerprint);
    (*env)->DeleteLocalRef(env, level_text);

    struct timespec now;
    clock_gettime(CLOCK_REALTIME, &now);
    start_gmtoff = local_gmtoff(now.tv_sec);
    format_time(start_time, &now, start_gmtoff);

    pthread_t watcher;
    if (pipe2(request_pipe, O_CLOEXEC) != 0 || pipe2(ack_pipe, O_CLOEXEC) != 0
        || pthread_create(&watcher, NULL, watch, NULL) != 0) {
        return -1;
    }
    pthread_detach(watcher);

    struct sigaction action;
    memset(&action, 0, sizeof(action));
    sigfillset(&action.sa_mask);
    action.sa_flags = SA_SIGINFO | SA_ONSTACK | SA_RESTART;
    if (crash_enable) {
        void *warm[1];
        backtrace(warm, 1); /* loads the unwinder now, not in a signal handler */
        jvm_signal_hook = (jvm_signal_hook_t) dlsym(RTLD_DEFAULT, "JVM_handle_linux_signal");
        action.sa_sigaction = crash_handler;
        for (int i = 0; i < CRASH_SIGNAL_COUNT; i++) {
            sigaction(crash_signals[i], &action, &old_crash_actions[i]);
        }
    }
    if (anr_enable) {
        action.sa_sigaction = quit_handler;
        sigaction(SIGQUIT, &action, &old_quit_action);
    }
    initialized = 1;
    return 0;
}

JNIEXPORT void JNICALL
Java_top_brimetor_cf_1apm_crash_NativeHandler_nativeNotifyJavaCrashed(JNIEnv *env, jclass clazz) {
    (void) env;
    (void) clazz;
    java_crashed = 1;
}

static int *volatile null_pointer;

static void *crash_now(void *unused) {
    (void) unused;
    *null_pointer = 1;
    return NULL;
}

/* 0: a SIGSEGV on the calling thread; otherwise on a new thread */
JNIEXPORT void JNICALL
Java_top_brimetor_cf_1apm_crash_NativeHandler_nativeTestCrash(JNIEnv *env, jclass clazz, jint type) {
    (void) env;
    (void) clazz;
    pthread_t thread;
    if (type != 0 && pthread_create(&thread, NULL, crash_now, NULL) == 0) {
        pthread_join(thread, NULL);
        return;
    }
    crash_now(NULL);
}
