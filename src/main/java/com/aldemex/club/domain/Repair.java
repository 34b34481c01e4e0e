/*
 * Holds a repair request as a mutable bean: requester details, the request text, and a list of
 * progress entries in speed. Every field is a plain string except last_step, which is an int, and
 * the speed list. Nothing is parsed, validated or derived, so callers must interpret values such
 * as completed and created_at themselves.
 */
package com.aldemex.club.domain;

import java.util.List;

public class Repair {

    private String content;
    private String phone;
    private String charge_user_phone;
    private String address;
    private String name;
    private String repair_id;
    private String created_at;
    private String repair_tag;
    private String user_id;
    /**
     * This is a primitive int, so a request whose data omits it reads as 0. That cannot be told
     * apart from an explicit 0.
     */
    private int last_step;
    /**
     * Kept as text, unlike last_step, so any check on it is a string comparison made by callers.
     */
    private String completed;
    private List<SpeedEntity> speed;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public void setRepair_id(String repair_id) {
        this.repair_id = repair_id;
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

    /**
     * Stores the given list reference without copying it. Later changes made through that list
     * show through getSpeed, and null is kept as null.
     */
    public void setSpeed(List<SpeedEntity> speed) {
        this.speed = speed;
    }

    public String getContent() {
        return content;
    }

    public String getPhone() {
        return phone;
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

    public String getRepair_id() {
        return repair_id;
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

    /**
     * One progress entry of a request. It has the same fields as RepairDetails.SpeedEntity but is
     * a separate type with no shared supertype. Moving entries between the two classes therefore
     * means copying each field, and this type lacks the STEP and SUB_STEP constants.
     */
    public static class SpeedEntity {

        private String icon;
        private String completed_at;
        private String remark;
        private String charge_user_phone;
        /**
         * link is the only int in the entry and is 0 when never set, while is_complete next to it
         * stays text.
         */
        private int link;
        private String name;
        private String is_complete;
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
