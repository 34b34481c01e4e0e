/*
 * Plain holder for one message's String fields, plus an int msgType that callers compare against
 * the RECEIVE and SEND constants. No logic links msgType to the other fields; it stays whatever
 * setMsgType last stored.
 */
package com.aldemex.club.domain;

public class ChattingMsg {
    /**
     * RECEIVE is 1 and SEND is 2, so the default msgType of 0 matches neither until a setter
     * assigns one.
     */
    public static final int RECEIVE = 1;
    public static final int SEND = 2;
    private int msgType;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
    /**
     * The field is spelled creat_at, and its getter and setter use that same spelling.
     */
    private String creat_at;
    private String message;
    private String to_user_id;
    private String id;
    private String source_user_id;
    /**
     * is_read is a String rather than a boolean, so callers have to compare its text themselves.
     */
    private String is_read;
    private String message_key;
    public void setCreat_at(String creat_at) {
        this.creat_at = creat_at;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setSource_user_id(String source_user_id) {
        this.source_user_id = source_user_id;
    }
    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
    public void setMessage_key(String message_key) {
        this.message_key = message_key;
    }
    public String getCreat_at() {
        return creat_at;
    }
    public String getMessage() {
        return message;
    }
    public String getTo_user_id() {
        return to_user_id;
    }
    public String getId() {
        return id;
    }
    public String getSource_user_id() {
        return source_user_id;
    }
    public String getIs_read() {
        return is_read;
    }
    public String getMessage_key() {
        return message_key;
    }
}
