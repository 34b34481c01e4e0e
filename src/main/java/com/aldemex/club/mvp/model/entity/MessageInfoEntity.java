/*
 * Groups four message categories (mentions, system messages, praise and comments), each an Info
 * with preview text and an unread flag; any of the four getters may return null.
 */
package com.aldemex.club.mvp.model.entity;

import android.text.TextUtils;

public class MessageInfoEntity {
    private Info at;
    private Info systemMessage;
    private Info praise;
    private Info comment;

    public Info getAt() {
        return at;
    }

    public Info getSystemMessage() {
        return systemMessage;
    }

    public Info getPraise() {
        return praise;
    }

    public Info getComment() {
        return comment;
    }

    public static class Info {
        private String content;
        private String isNew;

        public String getContent() {
            return content;
        }

        /**
         * True only when isNew equals the string "1"; null or any other value gives false.
         */
        public boolean isIsNew() {
            return TextUtils.equals("1", isNew);
        }
    }
}
