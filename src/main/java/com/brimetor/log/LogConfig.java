/*
 * A plain holder for logger settings. LogInstance fills one and passes it to Native.newInstance.
 * Every field is marked Keep so that code shrinking leaves the field names intact for the native
 * side.
 */
package com.brimetor.log;

import androidx.annotation.Keep;

public class LogConfig {
    /**
     * 日志级别
     */
    @Keep
    public int level;

    /**
     * 日志模式
     */
    @Keep
    public int mode;

    /**
     * 日志文件存放路径
     */
    @Keep
    public String logdir;

    /**
     * 缓存存放目录
     */
    @Keep
    public String cachedir;

    /**
     * 日志文件名前缀
     */
    @Keep
    public String nameprefix;

    /**
     * 压缩模式
     */
    @Keep
    public int compressmode;

    /**
     * 压缩等级
     */
     @Keep
    public int compresslevel;

    /**
     * 加密的公钥
     */
    @Keep
    public String pubkey;

    /**
     * 缓存天数
     */
    @Keep
    public int cachedays;

    /**
     * Starts at level 2 and mode 0, with an empty public key and zero compression and cache days.
     * The directory and prefix strings stay null until assigned.
     */
    public LogConfig() {
        // 默认等级
        this.level = 2;
        this.mode = 0;
        this.pubkey = "";
        this.compressmode = 0;
        this.compresslevel = 0;
        this.cachedays = 0;
    }
}
