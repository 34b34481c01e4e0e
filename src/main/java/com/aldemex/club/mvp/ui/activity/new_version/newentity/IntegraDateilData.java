package com.aldemex.club.mvp.ui.activity.new_version.newentity;

/**
 * One points movement: reason, time (epoch seconds) and signed amount.
 */
public class IntegraDateilData {
    private String addtime;
    private String op;
    private String reason;

    public String getAddtime() {
        return addtime;
    }

    public String getOp() {
        return op;
    }

    public String getReason() {
        return reason;
    }
}
