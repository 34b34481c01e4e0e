// Backend stand-in (the real backend cannot be had): property binding and household endpoints: owner
// lookup by name + ID card, SMS-verified owner binding, re-verification, appeals, family members,
// house-data corrections, all on State's projects, houses and links.
package com.aldemex.club.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HouseApi {

    /** Points for the first owner binding and for each new family member. */
    static final int BIND_POINTS = 20;
    static final int FAMILY_POINTS = 10;

    static final List<String> APPEAL_REASONS = Arrays.asList("手机换号", "二手业主", "系统信息错误", "其他");

    private final State state;

    HouseApi(State state) {
        this.state = state;
    }

    void register(Backend backend) {
        backend.secured("api/userHouse/showHouseList", this::reservedPhones);
        backend.secured("api/userHouse/bindOwnerHouse", this::bindOwner);
        backend.secured("api/userHouse/userHouseList", this::houseList);
        backend.secured("api/userHouse/ownerHouseBreak", this::updateStepOne);
        backend.secured("api/userHouse/bindHouseBreak", this::updateStepTwo);
        backend.secured("api/userHouse/houseAppeal", this::appeal);
        backend.secured("api/userHouse/userSibManage", this::people);
        backend.secured("api/userHouse/sibBinding", this::addFamilyMember);
        backend.secured("api/userHouse/sibUnite", this::removeFamilyMember);
        backend.secured("api/userHouse/houseCorrection", this::correction);
        backend.secured("api/basicMessage/houseCorrectionContent", req -> state.house_correction_reasons);
    }

    /** HouseEntity; `ownerUid` is the owner the user's link goes through. */
    static JsonObject houseJson(State.House h, String ownerUid) {
        return Backend.obj(
                "estate_id", h.estate_id,
                "project", h.project.name,
                "buildingname", h.buildingname,
                "house_owner_uid", ownerUid,
                "projectid", h.project.id,
                "project_img", h.project.project_img,
                "housearea", h.housearea,
                "housetype", h.housetype,
                "roomname", h.roomname);
    }

    /** Reserved phones of the property whose owner has this name and ID card. */
    private Object reservedPhones(Request req) throws ApiError {
        String name = req.required("name", "请填写真实姓名");
        String idCard = req.required("id_card", "请填写身份证号");
        List<State.House> houses = state.housesOfOwner(name, idCard);
        if (houses.isEmpty()) {
            throw new ApiError(404, "未查到相关产权信息");
        }
        return phonesOf(houses);
    }

    private static List<String> phonesOf(List<State.House> houses) {
        Set<String> phones = new LinkedHashSet<>();
        for (State.House h : houses) {
            phones.addAll(h.phones);
        }
        return new ArrayList<>(phones);
    }

    /** Checks the code sent to a reserved phone, then binds the houses to the user as owner. */
    private Object bindOwner(Request req) throws ApiError {
        State.User user = req.user();
        String name = req.required("name", "请填写真实姓名");
        String idCard = req.required("id_card", "请填写身份证号");
        String phone = req.required("phone", "请选择预留手机号");
        List<State.House> houses = state.housesOfOwner(name, idCard);
        if (houses.isEmpty()) {
            throw new ApiError(404, "未查到相关产权信息");
        }
        if (!phonesOf(houses).contains(phone)) {
            throw new ApiError(400, "该手机号不是房产预留手机号");
        }
        if (!state.useSms(phone, req.param("code"))) {
            throw new ApiError(400, "验证码错误或已过期");
        }
        int added = 0;
        for (State.House h : houses) {
            if (!state.isOwner(user, h.estate_id)) {
                State.OwnerLink link = new State.OwnerLink();
                link.estate_id = h.estate_id;
                link.user_id = user.id;
                link.owner_name = h.owner_name;
                link.id_card = h.id_card;
                state.owner_links.add(link);
                added++;
            }
        }
        if (added == 0) {
            throw new ApiError(400, "您已绑定该房产");
        }
        if (user.realname.isEmpty() || "--".equals(user.realname)) {
            user.realname = name;
        }
        state.addNotice(user, "房产绑定成功", "您已成功绑定" + added + "处房产。");
        if (user.bind_awarded) {
            return Backend.obj("show", "0", "mark", "0");
        }
        user.bind_awarded = true;
        state.addPoints(user, BIND_POINTS, "绑定房产");
        return Backend.obj("show", "1", "mark", String.valueOf(BIND_POINTS));
    }

    /** Owned and family houses, with a notice row while a bound house became invalid. */
    private Object houseList(Request req) {
        State.User user = req.user();
        List<JsonObject> owner = new ArrayList<>();
        for (State.OwnerLink link : state.ownerLinksOf(user)) {
            owner.add(houseJson(state.houseById(link.estate_id), user.id));
        }
        List<JsonObject> sib = new ArrayList<>();
        for (State.FamilyLink link : state.familyLinksOf(user)) {
            sib.add(houseJson(state.houseById(link.estate_id), link.owner_id));
        }
        boolean invalid = "1".equals(user.is_de_house);
        JsonObject title = Backend.obj(
                "notice", invalid ? "1" : "0",
                "content-title", invalid ? "房产信息已变更" : "",
                "content-text", invalid ? "您绑定的部分房产已失效，请更新房产信息或提交申诉。" : "");
        return Backend.obj("title", title, "owner", owner, "sib", sib);
    }

    /** The owner identities (name + ID card) the user was verified with. */
    private List<State.House> housesOfIdentities(State.User user) {
        List<State.House> houses = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (State.OwnerLink link : state.ownerLinksOf(user)) {
            if (seen.add(link.owner_name + "|" + link.id_card)) {
                houses.addAll(state.housesOfOwner(link.owner_name, link.id_card));
            }
        }
        return houses;
    }

    /** Reserved phones for re-verifying the owner's houses; 408 when there is nothing to update. */
    private Object updateStepOne(Request req) throws ApiError {
        State.User user = req.user();
        if (state.ownerLinksOf(user).isEmpty()) {
            throw new ApiError(408, "您还没有以业主身份绑定房产，无法更新");
        }
        List<String> phones = phonesOf(housesOfIdentities(user));
        if (phones.isEmpty()) {
            throw new ApiError(408, "房产信息已变更，请提交申诉");
        }
        return phones;
    }

    /** With the SMS code, re-syncs the owner's houses with the records of the same identity. */
    private Object updateStepTwo(Request req) throws ApiError {
        State.User user = req.user();
        String phone = req.required("phone", "请选择预留手机号");
        List<State.OwnerLink> links = state.ownerLinksOf(user);
        if (links.isEmpty()) {
            throw new ApiError(408, "您还没有以业主身份绑定房产，无法更新");
        }
        List<State.House> houses = housesOfIdentities(user);
        if (!phonesOf(houses).contains(phone)) {
            throw new ApiError(400, "该手机号不是房产预留手机号");
        }
        if (!state.useSms(phone, req.param("code"))) {
            throw new ApiError(400, "验证码错误或已过期");
        }
        List<State.OwnerLink> fresh = new ArrayList<>();
        for (State.House h : houses) {
            State.OwnerLink link = new State.OwnerLink();
            link.estate_id = h.estate_id;
            link.user_id = user.id;
            link.owner_name = h.owner_name;
            link.id_card = h.id_card;
            fresh.add(link);
        }
        state.owner_links.removeAll(links);
        state.owner_links.addAll(fresh);
        user.is_de_house = "0";
        return new Backend.Reply(200, "房产信息已更新", new JsonObject());
    }

    /** Stores an appeal ticket (voucher = pic_id of an upload). */
    private Object appeal(Request req) throws ApiError {
        String reason = req.required("reason", "请选择原因");
        if (!APPEAL_REASONS.contains(reason)) {
            throw new ApiError(400, "请选择原因");
        }
        String name = req.required("name", "请填写真实姓名");
        String idCard = req.required("id_card", "请填写身份证号");
        String phone = req.required("phone", "请填写在用电话");
        String content = req.required("content", "请填写房屋信息");
        String voucher = req.required("voucher", "请上传购买凭证");
        if (!AccountApi.PHONE.matcher(phone).matches()) {
            throw new ApiError(400, "请输入正确的电话号码");
        }
        State.Upload upload = state.uploads.get(voucher);
        if (upload == null) {
            throw new ApiError(400, "凭证图片不存在，请重新上传");
        }
        state.appeals.add(Backend.obj("id", state.newId(), "user_id", req.user().id, "reason", reason,
                "name", name, "id_card", idCard, "phone", phone, "content", content,
                "voucher", upload.url, "note", req.param("note"), "add_time", state.nowText()));
        return new Backend.Reply(200, "我们将在3个工作日内处理您的申诉，请保持电话畅通", new JsonObject());
    }

    private State.House ownedHouse(Request req) throws ApiError {
        String estateId = req.required("estate_id", "房产不存在");
        State.House house = state.houseById(estateId);
        if (house == null) {
            throw new ApiError(404, "房产不存在");
        }
        if (!state.isOwner(req.user(), estateId)) {
            throw new ApiError(403, "仅业主可管理家属");
        }
        return house;
    }

    /** PropertyOwner with the family members this owner added to the house. */
    private JsonObject ownerJson(State.User owner, String estateId) {
        List<JsonObject> members = new ArrayList<>();
        for (State.FamilyLink link : state.family_links) {
            State.User member = state.userById(link.member_id);
            if (link.estate_id.equals(estateId) && link.owner_id.equals(owner.id) && member != null) {
                members.add(personJson(member, estateId));
            }
        }
        JsonObject json = personJson(owner, estateId);
        json.add("sib", Backend.GSON.toJsonTree(members));
        return json;
    }

    private static JsonObject personJson(State.User u, String estateId) {
        return Backend.obj("uid", u.id, "estate_id", estateId, "nickname", u.nickname, "phone", u.phone,
                "pic_head", u.pic_head);
    }

    /** The people of a house: {"self": me with my family members, "other": the other owners with theirs}. */
    private Object people(Request req) throws ApiError {
        State.House house = ownedHouse(req);
        List<JsonObject> other = new ArrayList<>();
        for (State.OwnerLink link : state.owner_links) {
            State.User owner = state.userById(link.user_id);
            if (link.estate_id.equals(house.estate_id) && owner != null && !owner.id.equals(req.user().id)) {
                other.add(ownerJson(owner, house.estate_id));
            }
        }
        return Backend.obj("self", ownerJson(req.user(), house.estate_id), "other", other);
    }

    /** Adds a family member: 409 not registered, 410 already in the house, 411 name does not match the account. */
    private Object addFamilyMember(Request req) throws ApiError {
        State.House house = ownedHouse(req);
        String phone = req.required("phone", "请填写家属的账号");
        String name = req.required("name", "请填写姓名");
        State.User member = state.userByPhone(phone);
        if (member == null) {
            throw new ApiError(409, "该手机号尚未注册，请先注册账号");
        }
        if (state.isOwner(member, house.estate_id) || state.isFamilyMember(member, house.estate_id)) {
            throw new ApiError(410, "该用户已绑定此房产");
        }
        if (!name.equals(member.realname) && !name.equals(member.nickname)) {
            throw new ApiError(411, "姓名与账号不符");
        }
        State.FamilyLink link = new State.FamilyLink();
        link.estate_id = house.estate_id;
        link.owner_id = req.user().id;
        link.member_id = member.id;
        state.family_links.add(link);
        state.addNotice(member, "家属绑定", req.user().nickname + "已将您添加为" + house.project.name + "的家属。");
        if (!state.familyAwards.add(req.user().id + "|" + member.id)) {
            return Backend.obj("show", "0", "mark", "0");
        }
        state.addPoints(req.user(), FAMILY_POINTS, "绑定家属");
        return Backend.obj("show", "1", "mark", String.valueOf(FAMILY_POINTS));
    }

    /** Unbinds the family member `cid` from the house. */
    private Object removeFamilyMember(Request req) throws ApiError {
        State.House house = ownedHouse(req);
        String cid = req.required("cid", "家属不存在");
        boolean removed = state.family_links.removeIf(
                l -> l.estate_id.equals(house.estate_id) && l.member_id.equals(cid));
        if (!removed) {
            throw new ApiError(404, "家属不存在");
        }
        return new Backend.Reply(200, "解绑成功", new JsonObject());
    }

    /** Stores a report that the house data is wrong (for a house the user is linked to). */
    private Object correction(Request req) throws ApiError {
        String estateId = req.required("estate_id", "房产不存在");
        if (!state.isOwner(req.user(), estateId) && !state.isFamilyMember(req.user(), estateId)) {
            throw new ApiError(404, "房产不存在");
        }
        String reasonId = req.required("reason_id", "请选择纠错原因");
        boolean known = false;
        for (State.Reason r : state.house_correction_reasons) {
            known |= r.reason_id.equals(reasonId);
        }
        if (!known) {
            throw new ApiError(400, "请选择纠错原因");
        }
        state.corrections.add(Backend.obj("id", state.newId(), "user_id", req.user().id, "estate_id", estateId,
                "reason_id", reasonId, "content", req.param("content"), "add_time", state.nowText()));
        return new Backend.Reply(200, "提交成功", new JsonObject());
    }
}
