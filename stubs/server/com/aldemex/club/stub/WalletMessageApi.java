// Backend stand-in (the real backend cannot be had): wallet endpoints (ledger, pay modes, recharge
// orders; no payment provider answers, so an order stays unpaid) and system notices, working on State.
package com.aldemex.club.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WalletMessageApi {

    static final int PAGE_SIZE = 10;

    private final State state;

    WalletMessageApi(State state) {
        this.state = state;
    }

    void register(Backend backend) {
        backend.secured("api/usermsg/UserDetail", this::ledger);
        backend.secured("api/pay/PayMode", req -> state.pay_modes);
        backend.secured("api/userpay/BalanceRecharge", this::recharge);
        backend.secured("api/usermsg/UserMsgList", this::notices);
    }

    /**
     * Ledger rows: {"data":[{reason, addtime, op}]}: msg_type 1 points / 2 balance; state 0 all, 1 in, 2 out.
     * addtime is epoch seconds, which the wallet's list formats itself.
     */
    private Object ledger(Request req) {
        String kind = req.param("msg_type").isEmpty() ? "2" : req.param("msg_type");
        int filter = req.intParam("state", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = state.ledger.size() - 1; i >= 0; i--) {
            State.LedgerEntry e = state.ledger.get(i);
            boolean income = !e.op.startsWith("-");
            if (e.user_id.equals(req.user().id) && e.kind.equals(kind)
                    && (filter == 0 || (filter == 1) == income)) {
                rows.add(Backend.obj("reason", e.reason, "addtime", String.valueOf(e.time), "op", e.op));
            }
        }
        return Backend.obj("data", Backend.page(rows, req.page(), PAGE_SIZE));
    }

    /** Creates an unpaid recharge order; for Alipay the order string for the client SDK. */
    private Object recharge(Request req) throws ApiError {
        BigDecimal money;
        try {
            money = new BigDecimal(req.param("money").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "订单金额不正确");
        }
        if (money.signum() <= 0) {
            throw new ApiError(400, "订单金额不能小于0");
        }
        String payType = req.param("pay_type");
        State.PayMode mode = null;
        for (State.PayMode m : state.pay_modes) {
            if (m.paytype.equals(payType) && "1".equals(m.open)) {
                mode = m;
            }
        }
        if (mode == null) {
            throw new ApiError(400, "当前无可用支付方式");
        }
        String orderNo = "R" + state.now() + state.newId();
        String amount = money.setScale(2, RoundingMode.HALF_UP).toPlainString();
        state.payOrders.add(Backend.obj("order_no", orderNo, "user_id", req.user().id, "money", amount,
                "pay_type", payType, "status", "unpaid", "add_time", state.nowText()));
        String orderString = "method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + "{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + amount
                + "\",\"subject\":\"余额充值\"}";
        return Backend.obj("alipay", orderString);
    }

    /** System notices: {"data":[NoticeEntity {id, title, content, time, is_read}]}; reading page 1 marks them read. */
    private Object notices(Request req) {
        List<State.Notice> all = state.noticesOf(req.user());
        Set<String> read = state.readNoticeIds(req.user());
        List<JsonObject> rows = new ArrayList<>();
        for (State.Notice n : Backend.page(all, req.page(), PAGE_SIZE)) {
            rows.add(Backend.obj("id", n.id, "title", n.title, "content", n.content, "time", n.add_time,
                    "is_read", read.contains(n.id) ? "1" : "0"));
        }
        if (req.page() == 1) {
            for (State.Notice n : all) {
                read.add(n.id);
            }
        }
        return Backend.obj("data", rows);
    }
}
