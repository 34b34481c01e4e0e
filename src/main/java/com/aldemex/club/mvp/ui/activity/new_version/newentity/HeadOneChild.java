package com.aldemex.club.mvp.ui.activity.new_version.newentity;

/**
 * One points movement: reason, time (epoch seconds) and signed amount, e.g. "+10" or "-150".
 */
public class HeadOneChild {
    private String reason;
    private String addtime;
    private String op;

    public String getReason() {
        return reason;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getOp() {
        return op;
    }
}
