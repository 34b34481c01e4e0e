package com.aldemex.club.domain;

/**
 * A chat message. It is sent to the chat socket as JSON (type, from, forUserId, text);
 * msgType says on which side it shows: 2 the user's own (right), 1 the other's (left).
 */
public class Msg {

    private String type;
    private String from;
    private String forUserId;
    private String text;
    private int msgType;

    public Msg() {
    }

    public Msg(String text, int msgType) {
        this.text = text;
        this.msgType = msgType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getForUserId() {
        return forUserId;
    }

    public void setForUserId(String forUserId) {
        this.forUserId = forUserId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
