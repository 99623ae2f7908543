/*
 * Holds three file-name constants, each computed once when the class loads by passing a fixed
 * literal through StringDecryptor.decrypt.
 */
package cj.mobile.wm.appsdkdex.utils;

import ad.core2.StringDecryptor;

public class ConstantDex {

    public static final String FILE_APK_NAME = StringDecryptor.decrypt("xnefw`8/8/27/24");
    public static final String FILE_LOCAL_APK_NAME = StringDecryptor.decrypt("xnefwdbm`8/8/27/24");
    public static final String FILE_APK_NAME_LOAD = StringDecryptor.decrypt("xnefwmpbe`8/8/27/24");


}
