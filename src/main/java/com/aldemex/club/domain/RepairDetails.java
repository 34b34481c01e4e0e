/*
 * Holds the full record of one repair request. It carries every field name of Repair, plus
 * assignment and handling fields, a list of attachment strings, and an optional evaluation in the
 * nested JudgeEntity, which lists StarEntity ratings. Progress entries use the SpeedEntity nested
 * here, which has the same fields as Repair.SpeedEntity but is a different type, so a list of one
 * cannot be assigned to the other. It is a mutable bean with no logic: values are returned as set,
 * strings stay unparsed, and unset references stay null.
 */
package com.aldemex.club.domain;

import java.util.List;

public class RepairDetails {

    /**
     * manager_close and completed are kept as text, so callers must compare whatever values they
     * carry as strings.
     */
    private String manager_close;
    private String phone;
    private String assign_user_id;
    private String repair_type;
    private String repair_id;
    private String charge_user_id;
    private String content;
    /**
     * Null until setJudge is called, so readers should check it before walking into its star list.
     */
    private JudgeEntity judge;
    private String charge_user_phone;
    private String address;
    private String name;
    private String created_at;
    private String repair_tag;
    private String user_id;
    /**
     * Defaults to 0 when never set, the same as in Repair.
     */
    private int last_step;
    private String completed;
    private List<SpeedEntity> speed;
    /**
     * Attachments are plain strings with no wrapper type.
     */
    private List<String> attachment;

    public void setManager_close(String manager_close) {
        this.manager_close = manager_close;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAssign_user_id(String assign_user_id) {
        this.assign_user_id = assign_user_id;
    }

    public void setRepair_type(String repair_type) {
        this.repair_type = repair_type;
    }

    public void setRepair_id(String repair_id) {
        this.repair_id = repair_id;
    }

    public void setCharge_user_id(String charge_user_id) {
        this.charge_user_id = charge_user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJudge(JudgeEntity judge) {
        this.judge = judge;
    }

    public void setCharge_user_phone(String charge_user_phone) {
        this.charge_user_phone = charge_user_phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setRepair_tag(String repair_tag) {
        this.repair_tag = repair_tag;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setLast_step(int last_step) {
        this.last_step = last_step;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public void setSpeed(List<SpeedEntity> speed) {
        this.speed = speed;
    }

    /**
     * Stores the caller's list without copying it. Later edits to that list appear through
     * getAttachment, and null stays null.
     */
    public void setAttachment(List<String> attachment) {
        this.attachment = attachment;
    }

    public String getManager_close() {
        return manager_close;
    }

    public String getPhone() {
        return phone;
    }

    public String getAssign_user_id() {
        return assign_user_id;
    }

    public String getRepair_type() {
        return repair_type;
    }

    public String getRepair_id() {
        return repair_id;
    }

    public String getCharge_user_id() {
        return charge_user_id;
    }

    public String getContent() {
        return content;
    }

    public JudgeEntity getJudge() {
        return judge;
    }

    public String getCharge_user_phone() {
        return charge_user_phone;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getRepair_tag() {
        return repair_tag;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getLast_step() {
        return last_step;
    }

    public String getCompleted() {
        return completed;
    }

    public List<SpeedEntity> getSpeed() {
        return speed;
    }

    public List<String> getAttachment() {
        return attachment;
    }

    /**
     * An evaluation record tied to a request through its own repair_id string. Nothing here forces
     * that value to match the repair_id of the enclosing RepairDetails.
     */
    public static class JudgeEntity {

        private String content;
        private String judge_id;
        private String created_at;
        private String repair_id;
        private List<StarEntity> star;

        public void setContent(String content) {
            this.content = content;
        }

        public void setJudge_id(String judge_id) {
            this.judge_id = judge_id;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setRepair_id(String repair_id) {
            this.repair_id = repair_id;
        }

        /**
         * Keeps the given star list reference, so ratings added to that list later appear through
         * getStar.
         */
        public void setStar(List<StarEntity> star) {
            this.star = star;
        }

        public String getContent() {
            return content;
        }

        public String getJudge_id() {
            return judge_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getRepair_id() {
            return repair_id;
        }

        public List<StarEntity> getStar() {
            return star;
        }

        /**
         * One rating line. length is an int while number is a string, nothing here keeps the two
         * consistent, and any relation between them is up to the code that fills them.
         */
        public static class StarEntity {

            private int length;
            private String id;
            private String number;
            private String name;

            public void setLength(int length) {
                this.length = length;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getLength() {
                return length;
            }

            public String getId() {
                return id;
            }

            public String getNumber() {
                return number;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class SpeedEntity {

        /**
         * STEP and SUB_STEP are compile-time constants, so their values are copied into any class
         * that uses them. Changing them here takes effect in those classes only after they are
         * recompiled.
         */
        public static final int STEP = 1;
        public static final int SUB_STEP = 2;

        private String icon;
        private String completed_at;
        private String remark;
        private String charge_user_phone;
        /**
         * link is a primitive int and reads as 0 when never set, while the other fields of the
         * entry default to null.
         */
        private int link;
        private String name;
        private String is_complete;
        /**
         * parent_id is stored as text, and nothing here checks it against the identity of any
         * other entry.
         */
        private String parent_id;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setCompleted_at(String completed_at) {
            this.completed_at = completed_at;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setCharge_user_phone(String charge_user_phone) {
            this.charge_user_phone = charge_user_phone;
        }

        public void setLink(int link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIs_complete(String is_complete) {
            this.is_complete = is_complete;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public String getIcon() {
            return icon;
        }

        public String getCompleted_at() {
            return completed_at;
        }

        public String getRemark() {
            return remark;
        }

        public String getCharge_user_phone() {
            return charge_user_phone;
        }

        public int getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getIs_complete() {
            return is_complete;
        }

        public String getParent_id() {
            return parent_id;
        }
    }
}
