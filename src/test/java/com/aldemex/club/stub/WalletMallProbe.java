package com.aldemex.club.stub;

import com.google.gson.JsonObject;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/** Lets WalletTest and MallTest read (and, for the pay modes, set) the backend stand-in's state. */
public final class WalletMallProbe {

    private WalletMallProbe() {
    }

    public static String balance(Backend backend, String userId) {
        return backend.getState().userById(userId).balance.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "money status" of the user's latest recharge order, "" when there is none. */
    public static String lastPayOrder(Backend backend, String userId) {
        String last = "";
        for (JsonObject order : backend.getState().payOrders) {
            if (order.get("user_id").getAsString().equals(userId)) {
                last = order.get("money").getAsString() + " " + order.get("status").getAsString();
            }
        }
        return last;
    }

    public static void closePayModes(Backend backend) {
        for (State.PayMode mode : backend.getState().pay_modes) {
            mode.open = "0";
        }
    }

    /** The user's addresses in the order they were added, as "consignee default | ...". */
    public static String addresses(Backend backend, String userId) {
        List<String> list = new ArrayList<>();
        for (AddressApi.Address a : backend.getState().addresses) {
            if (a.user_id.equals(userId)) {
                list.add(a.consignee + " " + a.is_default);
            }
        }
        return String.join(" | ", list);
    }

    /** "order_status product_status..." of a mall order. */
    public static String orderStatus(Backend backend, String orderId) {
        for (MallApi.Order o : backend.getState().mall_orders) {
            if (o.order_id.equals(orderId)) {
                StringBuilder sb = new StringBuilder(o.order_status);
                for (MallApi.Product p : o.products) {
                    sb.append(' ').append(p.status);
                }
                return sb.toString();
            }
        }
        return "";
    }

    /** The stored review of a product of a mall order, or null. */
    public static JsonObject review(Backend backend, String orderId, String productId) {
        for (MallApi.Order o : backend.getState().mall_orders) {
            for (MallApi.Product p : o.products) {
                if (o.order_id.equals(orderId) && p.product_id.equals(productId)) {
                    return p.review;
                }
            }
        }
        return null;
    }
}
