// Stand-in for the Easemob IM SDK's com.hyphenate.chat.EMMessage.
package com.hyphenate.chat;

/** An outgoing message: its kind, chat type, receiver and body. */
public class EMMessage {
    public enum Type { CMD }

    public enum ChatType { Chat }

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private String to;
    private EMMessageBody body;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** No offline queue exists here, so online-only delivery changes nothing. */
    public void deliverOnlineOnly(boolean onlineOnly) {
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
