// Backend stand-in (the real backend cannot be had): the mall host's order endpoints (order list,
// detail, cancel while unpaid, rating dimensions, review pictures, product reviews, points orders). The
// orders come from a mall outside the app, so they are seeded in seed.json; cancelling and reviewing
// change them in State.
package com.aldemex.club.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallApi {

    static final int PAGE_SIZE = 10;
    static final int MAX_REVIEW_LENGTH = 500;
    static final int MAX_REVIEW_PHOTOS = 4;

    /** order_status: "0" unpaid (the only state that may be cancelled). */
    static final String ORDER_UNPAID = "0";
    static final String ORDER_CANCELLED = "4";
    /** order_product_status: "4" waits for a review, "5" is reviewed. */
    static final String PRODUCT_TO_REVIEW = "4";
    static final String PRODUCT_REVIEWED = "5";
    static final String PRODUCT_CANCELLED = "6";

    static final Map<String, String> ORDER_LABELS = new HashMap<>();
    static final Map<String, String> PRODUCT_LABELS = new HashMap<>();

    static {
        ORDER_LABELS.put("0", "待付款");
        ORDER_LABELS.put("1", "待发货");
        ORDER_LABELS.put("2", "待收货");
        ORDER_LABELS.put("3", "已完成");
        ORDER_LABELS.put("4", "已取消");
        PRODUCT_LABELS.put("0", "待付款");
        PRODUCT_LABELS.put("1", "待发货");
        PRODUCT_LABELS.put("3", "待收货");
        PRODUCT_LABELS.put("4", "待评价");
        PRODUCT_LABELS.put("5", "已评价");
        PRODUCT_LABELS.put("6", "已取消");
    }

    /** A mall order or a points order (with its order_type and the price in points). */
    public static class Order {
        public String order_id;
        public String user_id;
        public String order_sn;
        /** "4" = JD; the app lists only those. */
        public String order_source_type = "4";
        /** Points orders: "1" = orders of the special points field, "2" = exchanges. */
        public String order_type = "";
        public String order_status = "0";
        public String order_time = "";
        public String name = "";
        public String phone = "";
        public String address = "";
        public String freight = "0.00";
        public List<Product> products = new ArrayList<>();
    }

    public static class Product {
        public String product_id;
        public String product_name;
        public String product_image_url = "";
        public String product_attribute = "";
        public String product_price;
        public int product_number = 1;
        public String status = "0";
        public String express_info = "";
        public String is_cancel = "0";
        public String is_returned = "0";
        public String cancel_contents = "";
        /** The review once written: score, contents, comment_photos, time. */
        public JsonObject review;
    }

    /** A rating dimension of product reviews. */
    public static class StarType {
        public String id;
        public String name;
    }

    private final State state;

    MallApi(State state) {
        this.state = state;
    }

    void register(Backend backend) {
        backend.secured("SelfApi/Order/orderList", this::orderList);
        backend.secured("SelfApi/Order/orderDetail", this::orderDetail);
        backend.secured("SelfApi/Order/cancelOrder", this::cancel);
        backend.open("SelfApi/Comment/starType", this::starTypes);
        backend.secured("NearbyApi/Shops/pictureUpload", this::upload);
        backend.secured("SelfApi/Comment/productComment", this::review);
        backend.secured("CreditsShop/CreditsOrder/creditsOrderList", this::creditsOrderList);
    }

    /** The user's mall orders: {"product_list":[MallOrderListEntity]}, newest first, `page_size` a page. */
    private Object orderList(Request req) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = state.mall_orders.size() - 1; i >= 0; i--) {
            Order o = state.mall_orders.get(i);
            if (o.user_id.equals(req.user().id)) {
                rows.add(listJson(o, money(total(o))));
            }
        }
        return Backend.obj("product_list", Backend.page(rows, req.page(), req.intParam("page_size", PAGE_SIZE)));
    }

    /** The user's points orders of `order_type` ("1" when not sent), prices in points. */
    private Object creditsOrderList(Request req) {
        String type = req.param("order_type").trim().isEmpty() ? "1" : req.param("order_type").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (int i = state.credits_orders.size() - 1; i >= 0; i--) {
            Order o = state.credits_orders.get(i);
            if (o.user_id.equals(req.user().id) && o.order_type.equals(type)) {
                rows.add(listJson(o, total(o).setScale(0, RoundingMode.HALF_UP).toPlainString()));
            }
        }
        return Backend.obj("product_list", Backend.page(rows, req.page(), PAGE_SIZE));
    }

    /** MallOrderDetail with the amounts as key/value rows. */
    private Object orderDetail(Request req) throws ApiError {
        Order o = own(req);
        List<JsonObject> products = new ArrayList<>();
        for (Product p : o.products) {
            products.add(Backend.obj(
                    "product_id", p.product_id,
                    "product_name", p.product_name,
                    "product_image_url", p.product_image_url,
                    "product_attribute", p.product_attribute,
                    "product_price", p.product_price,
                    "product_number", String.valueOf(p.product_number),
                    "order_product_status", p.status,
                    "order_product_status_ps", label(PRODUCT_LABELS, p.status),
                    "express_info", p.express_info,
                    "is_cancel", p.is_cancel,
                    "is_returned", p.is_returned,
                    "cancel_contents", p.cancel_contents));
        }
        BigDecimal goods = goods(o);
        List<JsonObject> amounts = new ArrayList<>();
        amounts.add(Backend.obj("key", "商品总额", "value", "￥" + money(goods)));
        amounts.add(Backend.obj("key", "运费", "value", "￥" + money(new BigDecimal(o.freight))));
        amounts.add(Backend.obj("key", "实付款", "value", "￥" + money(total(o))));
        JsonObject info = Backend.obj(
                "order_status", o.order_status,
                "name", o.name,
                "phone", o.phone,
                "address", o.address,
                "order_sn", o.order_sn,
                "order_time", o.order_time,
                "balance_info", amounts);
        return Backend.obj("product_list", products, "order_info", info);
    }

    /** An unpaid order is cancelled with its products; any other state stays as it is. */
    private Object cancel(Request req) throws ApiError {
        Order o = own(req);
        if (!ORDER_UNPAID.equals(o.order_status)) {
            throw new ApiError(400, "该订单" + label(ORDER_LABELS, o.order_status) + "，不能取消");
        }
        o.order_status = ORDER_CANCELLED;
        for (Product p : o.products) {
            p.status = PRODUCT_CANCELLED;
        }
        return new Backend.Reply(200, "订单已取消", new JsonObject());
    }

    /** The rating dimensions, [{id, name, star}], star 0 for the user to set. */
    private Object starTypes(Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (StarType t : state.star_types) {
            list.add(Backend.obj("id", t.id, "name", t.name, "star", 0));
        }
        return list;
    }

    /** Keeps one review picture (part `file`) and answers its URL as {"file_url"}. */
    private Object upload(Request req) throws ApiError {
        for (Request.FilePart part : req.files()) {
            if ("file".equals(part.name) && part.bytes.length > 0) {
                return Backend.obj("file_url", state.storeUpload(part, req.host()).url);
            }
        }
        throw new ApiError(400, "请选择图片");
    }

    /** Stores the review of one product waiting for it: a star (1-5) for every dimension, text, photos. */
    private Object review(Request req) throws ApiError {
        Order o = own(req);
        Product product = null;
        for (Product p : o.products) {
            if (p.product_id.equals(req.param("product_id").trim())) {
                product = p;
            }
        }
        if (product == null) {
            throw new ApiError(404, "商品不存在");
        }
        if (!PRODUCT_TO_REVIEW.equals(product.status)) {
            throw new ApiError(400, "该商品" + label(PRODUCT_LABELS, product.status) + "，不能评价");
        }
        Map<String, Float> stars = new HashMap<>();
        try {
            for (JsonElement e : new JsonParser().parse(req.param("score")).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                stars.put(item.get("id").getAsString(), item.get("star").getAsFloat());
            }
        } catch (RuntimeException e) {
            throw new ApiError(400, "评分格式不正确");
        }
        JsonArray score = new JsonArray();
        for (StarType t : state.star_types) {
            Float star = stars.get(t.id);
            if (star == null || star < 1 || star > 5) {
                throw new ApiError(400, "请打星后再提交");
            }
            score.add(Backend.obj("id", t.id, "name", t.name, "star", star));
        }
        String contents = req.param("contents").trim();
        if (contents.length() > MAX_REVIEW_LENGTH) {
            throw new ApiError(400, "评价内容不能超过" + MAX_REVIEW_LENGTH + "字");
        }
        List<String> photos = new ArrayList<>();
        for (String url : req.param("comment_photos").split(",")) {
            if (!url.trim().isEmpty()) {
                photos.add(url.trim());
            }
        }
        if (photos.size() > MAX_REVIEW_PHOTOS) {
            throw new ApiError(400, "最多上传" + MAX_REVIEW_PHOTOS + "张图片");
        }
        JsonObject review = new JsonObject();
        review.add("score", score);
        review.addProperty("contents", contents);
        review.add("comment_photos", Backend.GSON.toJsonTree(photos));
        review.addProperty("time", state.nowText());
        product.review = review;
        product.status = PRODUCT_REVIEWED;
        return new Backend.Reply(200, "评价成功", new JsonObject());
    }

    /** The user's mall order named by `order_id`. */
    private Order own(Request req) throws ApiError {
        String id = req.param("order_id").trim();
        for (Order o : state.mall_orders) {
            if (o.order_id.equals(id) && o.user_id.equals(req.user().id)) {
                return o;
            }
        }
        throw new ApiError(404, "订单不存在");
    }

    /** MallOrderListEntity. */
    private static JsonObject listJson(Order o, String total) {
        List<JsonObject> products = new ArrayList<>();
        int count = 0;
        for (Product p : o.products) {
            products.add(Backend.obj("product_name", p.product_name, "product_image_url", p.product_image_url));
            count += p.product_number;
        }
        return Backend.obj(
                "order_id", o.order_id,
                "order_sn", o.order_sn,
                "order_status", o.order_status,
                "order_status_ps", label(ORDER_LABELS, o.order_status),
                "product_num", String.valueOf(count),
                "total_price", total,
                "order_source_type", o.order_source_type,
                "aead_time", o.order_time,
                "product_list", products);
    }

    private static BigDecimal goods(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Product p : o.products) {
            sum = sum.add(new BigDecimal(p.product_price).multiply(BigDecimal.valueOf(p.product_number)));
        }
        return sum;
    }

    private static BigDecimal total(Order o) {
        return goods(o).add(new BigDecimal(o.freight));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String label(Map<String, String> labels, String status) {
        String label = labels.get(status);
        return label == null ? "" : label;
    }
}
