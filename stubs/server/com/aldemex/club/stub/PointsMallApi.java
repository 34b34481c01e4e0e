// Backend stand-in (the real backend cannot be had): the endpoints of the later add-on screens: the
// points and balance mall (categories, goods, exchange rules, exchanges that take points or balance and
// stock, the user's orders and after-sale requests), the points and balance figures and the points
// detail by month, advice and its history, and the cancelled sign-ups. Works on State; the mall's
// catalogue comes from seed.json ("points_mall").
package com.aldemex.club.stub;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PointsMallApi {

    static final int PAGE_SIZE = 10;
    /** Months of points detail per page. */
    static final int MONTHS_PER_PAGE = 12;

    /** The mall: seeded catalogue and settings, plus the orders and after-sale requests made. */
    public static class Mall {
        /** "1" shows the balance mall entry in the points mall. */
        public String balance_mall_open = "1";
        public List<Category> categories = new ArrayList<>();
        public List<Goods> goods = new ArrayList<>();
        /** Exchange rules (an HTML fragment) by goods type: "1" points, "2" balance. */
        public Map<String, String> rules = new LinkedHashMap<>();
        public List<String> after_sale_reasons = new ArrayList<>();
        transient List<Order> orders = new ArrayList<>();
        transient List<JsonObject> after_sales = new ArrayList<>();
    }

    public static class Category {
        public String cate_id;
        public String catename;
    }

    public static class Goods {
        public String goods_id;
        public String cate_id;
        /** "1" paid with points, "2" paid with balance. */
        public String goods_type = "1";
        public String goods_name;
        /** Points (a whole number) or money. */
        public BigDecimal goods_price = BigDecimal.ZERO;
        public int goodsnum;
        public String pic_url = "";
        public List<String> pic_array = new ArrayList<>();
        /** Exchange window in epoch seconds, 0 = open; when 0 they may be given as *_h (hours from start-up). */
        public long start_time;
        public long end_time;
        public Double start_h;
        public Double end_h;
    }

    public static class Order {
        public String order_id;
        public String order_num;
        public String user_id;
        public String order_type;
        public String goods_id;
        public String goods_name;
        public String goods_pic;
        public BigDecimal total_price;
        /** "1" being prepared, "2" sent, "4" closed. */
        public String state = "1";
        public String send_name = "";
        public String send_num = "";
        public long addtime;
        /** When an after-sale request was made, 0 before. */
        public long back_time;
        public String order_uname;
        public String order_phone;
        public String order_address;
    }

    private final State state;
    private final Mall mall;

    PointsMallApi(State state) {
        this.state = state;
        this.mall = state.points_mall;
        long start = state.now();
        for (Goods g : mall.goods) {
            if (g.start_time == 0 && g.start_h != null) {
                g.start_time = start + (long) (g.start_h * 3600);
            }
            if (g.end_time == 0 && g.end_h != null) {
                g.end_time = start + (long) (g.end_h * 3600);
            }
        }
    }

    void register(Backend backend) {
        backend.open("api/buyitem/GoodsCate", req -> mall.categories);
        backend.open("api/buyitem/GoodsList", this::goodsList);
        backend.open("api/buyitem/GoodsDetail", this::goodsDetail);
        backend.open("api/buyitem/ExchangeRule", this::rule);
        backend.open("api/buyitem/BalanceSwitch", req -> Backend.obj("state", mall.balance_mall_open));
        backend.secured("api/buyitem/GoodsExchange", this::exchange);
        backend.secured("api/buyitem/OrderList", this::orderList);
        backend.secured("api/buyitem/OrderInfo", this::orderInfo);
        backend.open("api/buyitem/AfterSaleReason", req -> mall.after_sale_reasons);
        backend.secured("api/buyitem/AfterSale", this::afterSale);
        backend.secured("api/user/MarkBalance", this::markAndBalance);
        backend.secured("api/user/MarkExpire", this::markExpire);
        backend.secured("api/usermsg/UserDetailMonth", this::detailByMonth);
        backend.secured("api/usersetup/UserAdvice", this::advice);
        backend.secured("api/usersetup/UserAdviceList", this::adviceList);
        backend.secured("api/user_cancel_list", this::cancelledSignUps);
    }

    // ---- catalogue ----

    private Goods goodsById(String id) {
        for (Goods g : mall.goods) {
            if (g.goods_id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** Points are whole numbers, money has two decimals. */
    private static String price(String type, BigDecimal value) {
        return "1".equals(type) ? value.setScale(0, RoundingMode.DOWN).toPlainString()
                : value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** In stock and inside its exchange window now. */
    private boolean exchangeable(Goods g) {
        long now = state.now();
        return g.goodsnum > 0 && (g.start_time == 0 || g.start_time <= now) && (g.end_time == 0 || now <= g.end_time);
    }

    private JsonObject goodsJson(Goods g) {
        return Backend.obj("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_price", price(g.goods_type, g.goods_price),
                "goods_type", g.goods_type, "goodsnum", String.valueOf(g.goodsnum), "pic_url", g.pic_url,
                "start_time", String.valueOf(g.start_time), "end_time", String.valueOf(g.end_time));
    }

    /** Goods of a type, of a category ("" = all); sort 2 keeps only goods that can be exchanged now. */
    private Object goodsList(Request req) {
        String type = req.param("goods_type");
        String cate = req.param("cate_id");
        boolean onlyExchangeable = req.intParam("sort", 1) == 2;
        List<JsonObject> rows = new ArrayList<>();
        for (Goods g : mall.goods) {
            if (g.goods_type.equals(type) && (cate.isEmpty() || cate.equals(g.cate_id))
                    && (!onlyExchangeable || exchangeable(g))) {
                rows.add(goodsJson(g));
            }
        }
        return Backend.obj("data", Backend.page(rows, req.page(), PAGE_SIZE));
    }

    /** One goods item with its pictures. */
    private Object goodsDetail(Request req) throws ApiError {
        Goods g = goodsById(req.param("goods_id"));
        if (g == null) {
            throw new ApiError(400, "商品不存在或已下架");
        }
        JsonObject json = goodsJson(g);
        json.add("pic_array", Backend.GSON.toJsonTree(g.pic_array));
        return json;
    }

    /** The exchange rules: data is the rules page (HTML) of the goods type. */
    private Object rule(Request req) throws ApiError {
        String html = mall.rules.get(req.param("goods_type"));
        if (html == null) {
            throw new ApiError(400, "暂无兑换规则");
        }
        return html;
    }

    // ---- exchanges and orders ----

    /** Checks goods, window, stock, price and the user's points or balance, then takes them and makes the order. */
    private Object exchange(Request req) throws ApiError {
        State.User user = req.user();
        Goods g = goodsById(req.param("goods_id"));
        if (g == null || !g.goods_type.equals(req.param("goods_type"))) {
            throw new ApiError(400, "商品不存在或已下架");
        }
        String name = req.required("name", "请选择收货地址");
        String phone = req.required("phone", "请选择收货地址");
        String address = req.required("address", "请选择收货地址");
        int num = req.intParam("num", 0);
        if (num < 1) {
            throw new ApiError(400, "兑换数量不正确");
        }
        long now = state.now();
        if (g.start_time != 0 && now < g.start_time) {
            throw new ApiError(400, "兑换暂未开始");
        }
        if (g.end_time != 0 && now > g.end_time) {
            throw new ApiError(400, "兑换已结束");
        }
        if (g.goodsnum < num) {
            throw new ApiError(400, "商品已兑完");
        }
        try {
            if (new BigDecimal(req.param("price").trim()).compareTo(g.goods_price) != 0) {
                throw new ApiError(400, "商品价格已变动，请刷新后重试");
            }
        } catch (NumberFormatException e) {
            throw new ApiError(400, "商品价格已变动，请刷新后重试");
        }
        BigDecimal total = g.goods_price.multiply(BigDecimal.valueOf(num));
        String reason = "兑换商品：" + g.goods_name;
        if ("1".equals(g.goods_type)) {
            long points = total.longValue();
            if (user.mark < points) {
                throw new ApiError(400, "积分不足");
            }
            state.addPoints(user, -points, reason);
        } else {
            if (user.balance.compareTo(total) < 0) {
                throw new ApiError(400, "余额不足");
            }
            user.balance = user.balance.subtract(total);
            state.addLedger(user, "2", reason, "-" + price("2", total));
        }
        g.goodsnum -= num;
        Order order = new Order();
        order.order_id = state.newId();
        order.order_num = state.format("yyyyMMddHHmmss", now) + order.order_id;
        order.user_id = user.id;
        order.order_type = g.goods_type;
        order.goods_id = g.goods_id;
        order.goods_name = g.goods_name;
        order.goods_pic = g.pic_url;
        order.total_price = total;
        order.addtime = now;
        order.order_uname = name;
        order.order_phone = phone;
        order.order_address = address;
        mall.orders.add(order);
        return new Backend.Reply(200, "兑换成功", Backend.obj("order_id", order.order_id));
    }

    private Order orderOf(Request req) throws ApiError {
        for (Order o : mall.orders) {
            if (o.order_id.equals(req.param("order_id")) && o.user_id.equals(req.user().id)) {
                return o;
            }
        }
        throw new ApiError(400, "订单不存在");
    }

    /** The user's orders of a type ("1" points, "2" balance), newest first. */
    private Object orderList(Request req) {
        String type = req.param("order_type");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = mall.orders.size() - 1; i >= 0; i--) {
            Order o = mall.orders.get(i);
            if (o.user_id.equals(req.user().id) && o.order_type.equals(type)) {
                rows.add(Backend.obj("order_id", o.order_id, "goods_name", o.goods_name, "goods_pic", o.goods_pic,
                        "order_type", o.order_type, "state", o.state, "total_price", price(o.order_type, o.total_price)));
            }
        }
        return Backend.obj("data", Backend.page(rows, req.page(), PAGE_SIZE));
    }

    /** One of the user's orders. */
    private Object orderInfo(Request req) throws ApiError {
        Order o = orderOf(req);
        return Backend.obj("order_type", o.order_type, "order_num", o.order_num, "addtime", String.valueOf(o.addtime),
                "back_time", String.valueOf(o.back_time), "state", o.state, "send_name", o.send_name,
                "send_num", o.send_num, "goods_pic", o.goods_pic, "goods_name", o.goods_name,
                "total_price", price(o.order_type, o.total_price), "order_uname", o.order_uname,
                "order_phone", o.order_phone, "order_address", o.order_address);
    }

    /** One after-sale request per order, with one of the listed reasons and an optional uploaded picture. */
    private Object afterSale(Request req) throws ApiError {
        Order o = orderOf(req);
        String reason = req.required("reason", "请选择原因");
        if (!mall.after_sale_reasons.contains(reason)) {
            throw new ApiError(400, "请选择原因");
        }
        if (o.back_time != 0) {
            throw new ApiError(400, "该订单已申请售后");
        }
        String picId = req.param("pic_id").trim();
        State.Upload upload = picId.isEmpty() ? null : state.uploads.get(picId);
        if (!picId.isEmpty() && upload == null) {
            throw new ApiError(400, "图片不存在，请重新上传");
        }
        o.back_time = state.now();
        mall.after_sales.add(Backend.obj("order_id", o.order_id, "user_id", o.user_id, "reason", reason,
                "pic_url", upload == null ? "" : upload.url, "remark", req.param("remark").trim(),
                "addtime", String.valueOf(o.back_time)));
        return new Backend.Reply(200, "提交成功", new JsonObject());
    }

    // ---- points and balance ----

    /** The user's points and balance. */
    private Object markAndBalance(Request req) {
        State.User u = req.user();
        return Backend.obj("mark", String.valueOf(u.mark), "balance", price("2", u.balance));
    }

    /** First day (epoch seconds) of the current half-year: 1 January or 1 July. */
    private long halfYearStart() {
        LocalDate today = state.today();
        LocalDate first = LocalDate.of(today.getYear(), today.getMonthValue() <= 6 ? 1 : 7, 1);
        ZoneId zone = state.clock.getZone();
        return first.atStartOfDay(zone).toEpochSecond();
    }

    /**
     * Points earned before the current half-year expire at its end, as far as they are still
     * held: removemark = points held minus points earned since the half-year began (not below 0).
     */
    private Object markExpire(Request req) {
        State.User u = req.user();
        long since = halfYearStart();
        long earned = 0;
        for (State.LedgerEntry e : state.ledger) {
            if (e.user_id.equals(u.id) && "1".equals(e.kind) && e.time >= since && !e.op.startsWith("-")) {
                earned += new BigDecimal(e.op).longValue();
            }
        }
        return Backend.obj("mark", String.valueOf(u.mark), "removemark", String.valueOf(Math.max(0, u.mark - earned)));
    }

    /** Ledger rows of msg_type ("1" points, "2" balance), state 1 income / 2 expense, grouped by month, newest first. */
    private Object detailByMonth(Request req) {
        String kind = req.param("msg_type").isEmpty() ? "1" : req.param("msg_type");
        int filter = req.intParam("state", 0);
        Map<String, JsonObject> months = new LinkedHashMap<>();
        for (int i = state.ledger.size() - 1; i >= 0; i--) {
            State.LedgerEntry e = state.ledger.get(i);
            boolean income = !e.op.startsWith("-");
            if (!e.user_id.equals(req.user().id) || !e.kind.equals(kind) || (filter != 0 && (filter == 1) != income)) {
                continue;
            }
            JsonObject month = months.computeIfAbsent(state.format("yyyy-MM", e.time),
                    k -> Backend.obj("m", state.format("M", e.time), "arr", new ArrayList<>()));
            month.getAsJsonArray("arr").add(Backend.obj("reason", e.reason, "addtime", String.valueOf(e.time), "op", e.op));
        }
        return Backend.page(new ArrayList<>(months.values()), req.page(), MONTHS_PER_PAGE);
    }

    // ---- advice ----

    /** Advice, stored with the feedback texts (same shape), with the picture's id when one was uploaded. */
    private Object advice(Request req) throws ApiError {
        String msg = req.required("msg", "请输入咨询建议");
        String picId = req.param("pic_id").trim();
        if (!picId.isEmpty() && !state.uploads.containsKey(picId)) {
            throw new ApiError(400, "图片不存在，请重新上传");
        }
        state.feedback.add(Backend.obj("id", state.newId(), "user_id", req.user().id, "msg", msg,
                "addtime", String.valueOf(state.now()), "is_reply", "0", "reply", "", "re_addtime", "", "pic_id", picId));
        return new Backend.Reply(200, "提交成功", new JsonObject());
    }

    /** The user's advice and feedback, newest first; type "2" only the replied ones. */
    private Object adviceList(Request req) {
        boolean repliedOnly = "2".equals(req.param("type"));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = state.feedback.size() - 1; i >= 0; i--) {
            JsonObject f = state.feedback.get(i);
            boolean replied = "1".equals(f.get("is_reply").getAsString());
            if (f.get("user_id").getAsString().equals(req.user().id) && (!repliedOnly || replied)) {
                rows.add(Backend.obj("msg", f.get("msg").getAsString(), "addtime", f.get("addtime").getAsString(),
                        "is_reply", replied ? "1" : "0", "reply", f.get("reply").getAsString(),
                        "re_addtime", f.get("re_addtime").getAsString()));
            }
        }
        return Backend.obj("data", Backend.page(rows, req.page(), PAGE_SIZE));
    }

    // ---- cancelled sign-ups ----

    /** The activities whose sign-up the user cancelled, latest cancellation first. */
    private Object cancelledSignUps(Request req) {
        List<State.Apply> cancelled = new ArrayList<>();
        for (State.Apply a : state.applies) {
            if (a.cancelled && a.user_id.equals(req.user().id)) {
                cancelled.add(a);
            }
        }
        cancelled.sort((x, y) -> Long.compare(y.cancel_time, x.cancel_time));
        List<JsonObject> rows = new ArrayList<>();
        for (State.Apply a : Backend.page(cancelled, req.page(), PAGE_SIZE)) {
            State.Activity act = state.activityById(a.activity_id);
            if (act != null) {
                rows.add(Backend.obj("activity_id", act.activity_id, "activity_name", act.activity_name,
                        "active_img_url", act.pic_url, "add_type", "1", "enlist_start", String.valueOf(act.enlist_start)));
            }
        }
        return Backend.obj("data", rows);
    }
}
