/*
 * Wraps one native logger. The constructor copies its arguments into a LogConfig, gets a handle
 * from Native.newInstance, and then applies the optional size, alive-time and console settings
 * through that handle. Every later call (the level methods, setters and flush) passes the stored
 * handle to Native, so the handle must stay valid while the object is used. The level methods send
 * 2 for info, 3 for warn and 4 for error. LogBuilder gathers settings with defaults and rejects
 * empty directories before any native call.
 */
package com.brimetor.log;

import android.os.Process;
import android.text.TextUtils;

public class LogInstance {

    /**
     * Read once at class load. info, warn and error send it as both the process id and the main
     * thread id.
     */
    public static final int pid = Process.myPid();
    /**
     * The pointer returned by Native.newInstance, passed as the first argument to every native
     * call in this class.
     */
    public final long handle;
    public final String namePrefix;


    public LogInstance(int level,
                       int mode,
                       String logdir,
                       String cacheDir,
                       String nameprefix,
                       int compressmode,
                       int compresslevel,
                       String pubkey,
                       int cachedays,
                       long maxFileSize,
                       long maxAliveTime,
                       boolean consoleOpen
    ) {

        // All nine LogConfig fields are overwritten here, so the constructor arguments alone
        // decide the native settings.
        LogConfig logConfig = new LogConfig();
        logConfig.level = level;
        logConfig.mode = mode;
        logConfig.logdir = logdir;
        logConfig.nameprefix = nameprefix;
        logConfig.compressmode = compressmode;
        logConfig.compresslevel = compresslevel;
        logConfig.pubkey = pubkey;
        logConfig.cachedir = cacheDir;
        logConfig.cachedays = cachedays;
        // Created before the setters below run, because they need this handle.
        this.handle = Native.newInstance(logConfig);
        this.namePrefix = nameprefix;
        // Only positive values are sent. The builder default of 0 skips this call, so the native
        // default stays in place.
        if (maxFileSize > 0) {
            setMaxFileSize(maxFileSize);
        }
        // The same rule applies to alive time: zero or negative values are not sent.
        if (maxAliveTime > 0) {
            setMaxAliveTime(maxAliveTime);
        }
        // Always sent, so the builder default of false is passed explicitly rather than skipped.
        setConsoleLogOpen(consoleOpen);
    }


    public void info(String tag, String message) {
        logInfo(
                tag, "", "", 0, pid, Process.myTid(), pid, message
        );
    }


    /**
     * Same as info, logged at level 3.
     */
    public void warn(String tag, String message) {
        logWarn(
                tag, "", "", 0, pid, Process.myTid(), pid, message
        );
    }

    /**
     * Same as info, logged at level 4.
     */
    public void error(String tag, String message) {
        logError(
                tag, "", "", 0, pid, Process.myTid(), pid, message
        );
    }

    /**
     * Full forms that take the source location and ids from the caller. They are final, so
     * subclasses cannot change the levels they send.
     */
    public final void logInfo(
            String tag,
            String filename,
            String funcname,
            int line,
            int pid,
            long tid,
            long maintid,
            String message
    ) {
        Native.log2(handle, 2, tag, filename, funcname, line, pid, tid, maintid, message);
    }

    public final void logWarn(
            String tag,
            String filename,
            String funcname,
            int line,
            int pid,
            long tid,
            long maintid,
            String message
    ) {
        Native.log2(handle, 3, tag, filename, funcname, line, pid, tid, maintid, message);
    }

    public final void logError(
            String tag,
            String filename,
            String funcname,
            int line,
            int pid,
            long tid,
            long maintid,
            String message
    ) {
        Native.log2(handle, 4, tag, filename, funcname, line, pid, tid, maintid, message);
    }

    /**
     * 设置日志文件大小的最大值
     *
     * @param filesize 文件大小
     */
    public void setMaxFileSize(long filesize) {
        // Unlike the constructor, which sends only positive sizes, this public setter forwards any
        // value unchanged.
        Native.setMaxFileSize(handle, filesize);
    }

    /**
     * 设置日志文件存活的最大时长
     *
     * @param maxAliveTime 最大时长
     */
    public void setMaxAliveTime(long maxAliveTime) {
        Native.setMaxAliveTime(handle, maxAliveTime);
    }

    /**
     * 设置控制台打印日志开关
     *
     * @param isOpen true/false
     */
    public void setConsoleLogOpen(boolean isOpen) {
        Native.setConsoleLogOpen(handle, isOpen);
    }


    /**
     * 刷新日志缓存
     *
     * @param isSync 是否同步
     */
    public void flush(boolean isSync) {
        Native.flush(handle, isSync);
    }


    /**
     * A mutable builder whose fields are public. Mode, compression mode and level, cache days and
     * console flag have no setter, so they must be assigned directly as fields.
     */
    public static class LogBuilder {
        /**
         * 日志级别：默认INFO级别
         */
        public int level = 2;
        /**
         * 日志模式
         */
        public int mode = 0;
        /**
         * 日志文件存储路径
         */
        public String logDir;
        /**
         * 日志文件缓存路径
         */
        public String cacheDir;
        /**
         * 日志文件名前缀
         */
        public String namePrefix = "";
        /**
         * 压缩模式
         */
        public int compressMode = 0;
        /**
         * 压缩等级
         */
        public int compressLevel = 0;
        /**
         * 加密公钥
         */
        public String pubKey = "";

        /**
         * 缓存天数
         */
        public int cacheDays = 0;

        /**
         * 最大文件大小：0为不设置
         */
        public long maxFileSize = 0;
        /**
         * 最大存活时长：0为不设置
         */
        public long maxAliveTime = 0;
        /**
         * 是否控制台打印日志：默认不打印
         */
        public boolean consoleOpen = false;

        /**
         * Each setter returns this so that calls chain, e.g. new
         * LogBuilder().setLogDir(a).setCacheDir(b).build().
         */
        public LogBuilder setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public LogBuilder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public LogBuilder setPubKey(String pubKey) {
            this.pubKey = pubKey;
            return this;
        }

        public LogBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public LogBuilder setNamePrefix(String namePrefix) {
            this.namePrefix = namePrefix;
            return this;
        }

        public LogBuilder setMaxFileSize(long maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public LogBuilder setMaxAliveTime(long maxAliveTime) {
            this.maxAliveTime = maxAliveTime;
            return this;
        }

        /**
         * Each call creates a LogInstance from the current field values and calls
         * Native.newInstance again.
         */
        public LogInstance build() {
            // TextUtils.isEmpty treats null and "" alike, so an unset directory throws here before
            // any native work.
            if (TextUtils.isEmpty(logDir) || TextUtils.isEmpty(cacheDir)) {
                throw new IllegalArgumentException("logDir or cacheDir is empty");
            }
            // The order must match the constructor's twelve parameters. Several are adjacent ints
            // or longs, so a swap would still compile.
            return new LogInstance(
                    level,
                    mode,
                    logDir,
                    cacheDir,
                    namePrefix,
                    compressMode,
                    compressLevel,
                    pubKey,
                    cacheDays,
                    maxFileSize,
                    maxAliveTime,
                    consoleOpen
            );
        }

    }


}
