/*
 * Loads a native library when the class is first used and exposes static native methods, plus one
 * Java method, getBoot, that reads a fixed file into a single string. Any native method can only
 * run after the static initializer has loaded the library.
 */
package cj.mobile.wm.aliagainstcheatingId;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import ad.core2.StringDecryptor;

public   class  AliAgainstId {

    public   static   final  String libraryName = StringDecryptor.decrypt("mzxnBmjBhbjotuJe");

    static {
        // Runs once, at class initialization. If loading fails, the resulting error aborts
        // initialization, so no member of this class, native or not, can be used.
        System.loadLibrary(libraryName);

    }

    public static native  String getD2K();


    public static native int getD2V();

    public static native boolean getD3(Context context, String sName);


    public static native Intent getD4(Intent in);

    public static  native  Intent getD1(Context con,Intent intent);






    /**
     * 读取文件的全部行并拼接返回，读取失败时返回已读到的内容
     */
    public static String getBoot(){
        File file = new File(StringDecryptor.decrypt("0qspd0tzt0lfsofm0sboepn0cppu`je"));
        BufferedReader reader = null;
        String laststr = "";
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                // Lines are joined with no separator, so a file holding "ab" and "cd" on two lines
                // yields "abcd".
                laststr += tempString;
            }
        } catch (Throwable e) {
            // Any failure, such as a missing or unreadable file, is only logged. The method then
            // returns what was read so far, which is an empty string if the file never opened.
            Log.w(StringDecryptor.decrypt("hfuCppu!gbjm!"), e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                    Log.w(StringDecryptor.decrypt("gjobmmz"), e.toString());
                }
            }
        }
        // Never null, because laststr starts as an empty string.
        return laststr;
    }

    public static native String getUpdate();


}
