// Stand-in for the Easemob IM SDK's com.hyphenate.chat.EMMessageBody.
package com.hyphenate.chat;

/** Base of the message body kinds. */
public abstract class EMMessageBody {
}
