/*
 * Declares the JNI entry points of the native logger. The static block loads the library when the
 * class is first initialized, before any native method can run. Most methods take the long pointer
 * returned by newInstance. instance and releaseInstance identify a logger by name prefix instead,
 * while open, close and log take no pointer.
 */
package com.brimetor.log;

class Native {
    static {
        // If loading fails, an UnsatisfiedLinkError is thrown and the class fails to initialize,
        // so every call here fails.
        System.loadLibrary("mmkv");
    }

    public Native() {}

    public static native long newInstance(LogConfig config);

    public static native long instance(String namePrefix);

    public static native void releaseInstance(String namePrefix);

    public static native void flush(long logPtr, boolean b_sync);

    public static native void open(LogConfig config);

    public static native void close();

    public static native void setLogLevel(long logPtr, int level);

    public static native int logLevel(long logPtr);

    public static native void setConsoleLogOpen(long logPtr ,boolean open);

    public static native void setMaxFileSize(long logPtr, long filesize);

    public static native void setMaxAliveTime(long logPtr, long aliveTime);

    public static native void setAppenderMode(long logPtr, int appendMode);

    /**
     * Level and source details arrive as separate arguments. LogInstance sends 2, 3 or 4 as the
     * level.
     */
    public static native void log2(
            long logPtr,
            int logLevel,
            String pszTag,
            String pszFileName,
            String pszFuncName,
            int uLine,
            int pid,
            long threadId,
            long nMainId,
            String message
    );

    public static native void log(LogInfo logInfo, String message);
}
