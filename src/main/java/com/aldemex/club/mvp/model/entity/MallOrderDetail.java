/*
 * Holds one order detail in two parts: a list of products and one order-info object, each a nested
 * static class with getters only. Some getters turn null into an empty string, so callers can call
 * isEmpty or switch on the value without a null check. BalanceInfoBean implements the key/value
 * interface of CommonKeyValueAdapter, so each amount row can be used wherever that interface is
 * expected.
 */
package com.aldemex.club.mvp.model.entity;

import com.aldemex.club.mvp.ui.adapter.CommonKeyValueAdapter;

import java.util.List;

/**
 * Detail of one mall order (SelfApi/Order/orderDetail): its products and the order information.
 */
public class MallOrderDetail {
    /**
     * Null until set; the getter returns this same list and not a copy, so callers must check for
     * null before iterating.
     */
    private List<ProductListBean> product_list;
    private OrderInfoBean order_info;

    public List<ProductListBean> getProduct_list() {
        return product_list;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public static class OrderInfoBean {
        /** "0" means the order can still be cancelled */
        private String order_status;
        private String name;
        private String phone;
        private String address;
        private String order_sn;
        private String order_time;
        /** amount rows (goods total, freight, paid, ...) shown as key/value lines */
        private List<BalanceInfoBean> balance_info;

        public String getOrder_status() {
            return order_status;
        }

        // Name, phone and address are tested with isEmpty(), so a missing value reads as "".
        public String getName() {
            // A null value and an empty one both come back as "", so callers cannot tell a missing
            // name from a blank one.
            return name == null ? "" : name;
        }

        public String getPhone() {
            return phone == null ? "" : phone;
        }

        public String getAddress() {
            return address == null ? "" : address;
        }

        /**
         * Unlike name, phone and address, this getter and getOrder_time return null as it stands.
         */
        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_time() {
            return order_time;
        }

        public List<BalanceInfoBean> getBalance_info() {
            return balance_info;
        }

        /**
         * key and value are Strings handed out as CharSequence, so they pass to the interface
         * without conversion; either may be null.
         */
        public static class BalanceInfoBean implements CommonKeyValueAdapter.KeyValue {
            private String key;
            private String value;

            @Override
            public CharSequence getKey() {
                return key;
            }

            @Override
            public CharSequence getValue() {
                return value;
            }
        }
    }

    public static class ProductListBean {
        private String product_id;
        private String product_name;
        private String product_image_url;
        private String product_attribute;
        private String product_price;
        /**
         * Price and quantity are text, so any arithmetic on them needs parsing first.
         */
        private String product_number;
        /** "3" to receive, "4" to evaluate */
        private String order_product_status;
        private String order_product_status_ps;
        private String express_info;
        private String is_cancel;
        private String is_returned;
        /** page explaining the cancellation */
        private String cancel_contents;

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_image_url() {
            return product_image_url;
        }

        public String getProduct_attribute() {
            return product_attribute;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_number() {
            return product_number;
        }

        // Used in switch statements, so a missing status reads as "".
        public String getOrder_product_status() {
            // Example: "3" returns "3" and null returns "", which matches neither "3" nor "4" in a
            // switch, whereas a switch on a null String throws NullPointerException.
            return order_product_status == null ? "" : order_product_status;
        }

        public String getOrder_product_status_ps() {
            return order_product_status_ps;
        }

        public String getExpress_info() {
            return express_info;
        }

        /**
         * is_cancel and is_returned stay raw text and may be null; no conversion to boolean
         * happens here.
         */
        public String getIs_cancel() {
            return is_cancel;
        }

        public String getIs_returned() {
            return is_returned;
        }

        public String getCancel_contents() {
            return cancel_contents;
        }
    }
}
