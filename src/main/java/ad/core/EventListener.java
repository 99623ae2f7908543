/*
 * Callback taking a tag and message, with a second form adding an int code.
 */
package ad.core;

public interface EventListener {
    void onMessage(String tag,String msg);
    void onMessageWithCode(String tag,String msg,int code);
}
