/*
 * A public record of one log entry's origin: level, thread, main-thread and process ids, tag,
 * file, function and line. Every field is marked Keep.
 */
package com.brimetor.log;

import androidx.annotation.Keep;

public class LogInfo {
    @Keep
    public int level;
    @Keep
    public long tid;
    @Keep
    public long maintid;
    @Keep
    public long pid;
    @Keep
    public String tag;
    @Keep
    public String filename;
    @Keep
    public String funcname;
    @Keep
    public int line;
}
