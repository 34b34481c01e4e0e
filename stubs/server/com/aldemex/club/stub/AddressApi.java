// Backend stand-in (the real backend cannot be had): shipping addresses (list, add, update, delete, make
// default; one default per user) and the region tree the picker walks (served by the mall host), working
// on State's seeded regions and addresses.
package com.aldemex.club.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class AddressApi {

    /** A node of the region tree: province, city, county or town ("0" is the parent of provinces). */
    public static class Region {
        public String id;
        public String parent_id;
        public String name;
    }

    /** A shipping address of a user; the region ids run province, city, county, town ("" = none). */
    public static class Address {
        public String address_id;
        public String user_id;
        public String consignee;
        public String phone;
        public String province_id = "";
        public String city_id = "";
        public String county_id = "";
        public String town_id = "";
        public String address;
        public String is_default = "0";
    }

    private final State state;

    AddressApi(State state) {
        this.state = state;
    }

    void register(Backend backend) {
        backend.secured("App/VbeanAddress/addressList", this::list);
        backend.secured("App/VbeanAddress/addAddress", this::add);
        backend.secured("App/VbeanAddress/updateAddress", this::update);
        backend.secured("App/VbeanAddress/deleteAddress", this::delete);
        backend.secured("App/VbeanAddress/setDefaultReceivingAddress", this::setDefault);
        backend.open("SelfApi/Address/getOtherLevel", this::children);
    }

    /** The children of region `id` ("0" = the provinces); an empty list means `id` is a leaf. */
    private Object children(Request req) {
        String parent = req.param("id").trim().isEmpty() ? "0" : req.param("id").trim();
        List<JsonObject> list = new ArrayList<>();
        for (Region r : state.regions) {
            if (r.parent_id.equals(parent)) {
                list.add(Backend.obj("id", r.id, "address", r.name));
            }
        }
        return list;
    }

    /** The user's addresses, the default first, then the newest first. */
    private Object list(Request req) {
        List<JsonObject> list = new ArrayList<>();
        List<Address> own = addressesOf(req.user());
        for (int i = own.size() - 1; i >= 0; i--) {
            Address a = own.get(i);
            if ("1".equals(a.is_default)) {
                list.add(0, json(a));
            } else {
                list.add(json(a));
            }
        }
        return list;
    }

    /** Adds an address; the first one, or one sent with default=1, becomes the only default. */
    private Object add(Request req) throws ApiError {
        Address a = new Address();
        a.address_id = state.newId();
        a.user_id = req.user().id;
        fill(a, req);
        boolean first = addressesOf(req.user()).isEmpty();
        state.addresses.add(a);
        if (first || "1".equals(req.param("default").trim())) {
            makeDefault(a);
        }
        return new Backend.Reply(200, "添加成功", Backend.obj("address_id", a.address_id));
    }

    /**
     * Changes an address; default=1 makes it the only default. Unticking the default keeps it,
     * since a user with addresses always has one default until another one is chosen.
     */
    private Object update(Request req) throws ApiError {
        Address a = own(req, req.param("id"));
        Address changed = new Address();
        fill(changed, req);
        a.consignee = changed.consignee;
        a.phone = changed.phone;
        a.province_id = changed.province_id;
        a.city_id = changed.city_id;
        a.county_id = changed.county_id;
        a.town_id = changed.town_id;
        a.address = changed.address;
        if ("1".equals(req.param("default").trim())) {
            makeDefault(a);
        }
        return new Backend.Reply(200, "修改成功", new JsonObject());
    }

    /** Removes an address; when it was the default, the newest remaining one takes over. */
    private Object delete(Request req) throws ApiError {
        Address a = own(req, req.param("id"));
        state.addresses.remove(a);
        List<Address> rest = addressesOf(req.user());
        if ("1".equals(a.is_default) && !rest.isEmpty()) {
            makeDefault(rest.get(rest.size() - 1));
        }
        return new Backend.Reply(200, "删除成功", new JsonObject());
    }

    /** Makes the address the user's only default. */
    private Object setDefault(Request req) throws ApiError {
        String userId = req.param("user_id").trim();
        if (!userId.isEmpty() && !userId.equals(req.user().id)) {
            throw new ApiError(403, "无权操作该地址");
        }
        makeDefault(own(req, req.param("id")));
        return new Backend.Reply(200, "设置成功", new JsonObject());
    }

    /** Reads and checks the fields adding and changing share (the app's own messages where it has them). */
    private void fill(Address a, Request req) throws ApiError {
        a.consignee = req.required("consignee", "请输入姓名");
        a.phone = req.param("phone").trim();
        if (!AccountApi.PHONE.matcher(a.phone).matches()) {
            throw new ApiError(400, "手机号码格式不正确");
        }
        String[] ids = {req.param("provinceId").trim(), req.param("cityId").trim(),
                req.param("countyId").trim(), req.param("townId").trim()};
        if (ids[0].isEmpty()) {
            throw new ApiError(400, "请选择地区");
        }
        // each level given must be a child of the one before, and the last one given a leaf
        String parent = "0";
        int depth = 0;
        while (depth < ids.length && !ids[depth].isEmpty()) {
            Region r = region(ids[depth]);
            if (r == null || !r.parent_id.equals(parent)) {
                throw new ApiError(400, "地区信息有误，请重新选择");
            }
            parent = r.id;
            depth++;
        }
        for (int i = depth; i < ids.length; i++) {
            if (!ids[i].isEmpty()) {
                throw new ApiError(400, "地区信息有误，请重新选择");
            }
        }
        for (Region r : state.regions) {
            if (r.parent_id.equals(parent)) {
                throw new ApiError(400, "请选择完整的地区");
            }
        }
        a.province_id = ids[0];
        a.city_id = ids[1];
        a.county_id = ids[2];
        a.town_id = ids[3];
        a.address = req.required("address", "请填写详细地址");
    }

    private void makeDefault(Address chosen) {
        for (Address a : state.addresses) {
            if (a.user_id.equals(chosen.user_id)) {
                a.is_default = a == chosen ? "1" : "0";
            }
        }
    }

    private Address own(Request req, String id) throws ApiError {
        for (Address a : addressesOf(req.user())) {
            if (a.address_id.equals(id.trim())) {
                return a;
            }
        }
        throw new ApiError(404, "地址不存在");
    }

    /** The user's addresses, oldest first. */
    List<Address> addressesOf(State.User user) {
        List<Address> list = new ArrayList<>();
        for (Address a : state.addresses) {
            if (a.user_id.equals(user.id)) {
                list.add(a);
            }
        }
        return list;
    }

    private Region region(String id) {
        for (Region r : state.regions) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    private String name(String id) {
        Region r = id.isEmpty() ? null : region(id);
        return r == null ? "" : r.name;
    }

    /** AddressEntity. */
    private JsonObject json(Address a) {
        return Backend.obj(
                "address_id", a.address_id,
                "consignee", a.consignee,
                "phone", a.phone,
                "province_id", a.province_id,
                "city_id", a.city_id,
                "county_id", a.county_id,
                "town_id", a.town_id,
                "province_name", name(a.province_id),
                "city_name", name(a.city_id),
                "county_name", name(a.county_id),
                "town_name", name(a.town_id),
                "address", a.address,
                "default_receiving_address", a.is_default);
    }
}
