/*
 * Groups four message categories (at, system message, praise and comment). Each category is a
 * separate type holding a content string and an isNew flag. MsgHome only stores and returns these
 * four objects, and each stays null until its setter is called.
 */
package com.aldemex.club.domain;

public class MsgHome {

    private AtEntity at;
    private SystemMessageEntity systemMessage;
    private PraiseEntity praise;
    private CommentEntity comment;

    public void setAt(AtEntity at) {
        this.at = at;
    }

    public void setSystemMessage(SystemMessageEntity systemMessage) {
        this.systemMessage = systemMessage;
    }

    public void setPraise(PraiseEntity praise) {
        this.praise = praise;
    }

    public void setComment(CommentEntity comment) {
        this.comment = comment;
    }

    public AtEntity getAt() {
        return at;
    }

    public SystemMessageEntity getSystemMessage() {
        return systemMessage;
    }

    public PraiseEntity getPraise() {
        return praise;
    }

    public CommentEntity getComment() {
        return comment;
    }

    /**
     * Same shape as the other three nested classes but a distinct type, so a PraiseEntity cannot
     * be stored in the comment slot.
     */
    public static class CommentEntity {

        private String content;
        /**
         * A primitive boolean, so it reads false until setIsNew(true) is called. The getter is
         * named isIsNew, so code that looks for isNew() or getIsNew() will not find it.
         */
        private boolean isNew;

        public void setContent(String content) {
            this.content = content;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }

        public String getContent() {
            return content;
        }

        public boolean isIsNew() {
            return isNew;
        }
    }

    public static class PraiseEntity {

        private String content;
        private boolean isNew;

        public void setContent(String content) {
            this.content = content;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }

        public String getContent() {
            return content;
        }

        public boolean isIsNew() {
            return isNew;
        }
    }

    /**
     * Stored in the systemMessage slot. Its content and flag are independent of the other three
     * categories.
     */
    public static class SystemMessageEntity {

        private String content;
        private boolean isNew;

        public void setContent(String content) {
            this.content = content;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }

        public String getContent() {
            return content;
        }

        public boolean isIsNew() {
            return isNew;
        }
    }

    /**
     * Filled and read through setAt and getAt. A null here means the category was never set, which
     * is different from an entry whose isNew is false.
     */
    public static class AtEntity {

        private String content;
        private boolean isNew;

        public void setContent(String content) {
            this.content = content;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }

        public String getContent() {
            return content;
        }

        public boolean isIsNew() {
            return isNew;
        }
    }
}
