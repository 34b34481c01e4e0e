// Backend stand-in (the real backend cannot be had): home page, banners/promotions, news and search,
// plus the native activity endpoints. Activity status is worked out from the sign-up and run times and
// the quotas at the moment of the call.
package com.aldemex.club.stub;

import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeApi {

    static final int PAGE_SIZE = 10;
    /** How many current activities and news the home page shows. */
    static final int HOME_ITEMS = 3;

    private final State state;

    HomeApi(State state) {
        this.state = state;
    }

    void register(Backend backend) {
        backend.open("api/mainActiveAndNews", this::home);
        backend.open("api/view/BannerRead", this::bannerRead);
        backend.open("api/news_list", this::newsList);
        backend.open("api/search", this::search);
        backend.open("api/history_extension", this::promotions);
        backend.open("api/active_list", this::activities);
        backend.secured("api/user_active_list", this::myActivities);
        backend.secured("api/user/MyActivityList", this::myCurrentActivities);
        backend.secured("api/user_cancel_apply", this::cancel);
        backend.secured("api/active_dimension_list", this::evaluationForm);
        backend.secured("api/active_comment_grade", this::evaluate);
    }

    // ---- activity status ----

    /** The status code and its label. */
    private String[] status(State.Activity a) {
        long now = state.now();
        if (now < a.enlist_start) {
            return new String[]{"1", "即将报名"};
        }
        if (now < a.enlist_end) {
            if (state.signedUpCount(a) < a.enlist_num) {
                return new String[]{"2", "报名中"};
            }
            if (state.waitingCount(a) < a.wait_num) {
                return new String[]{"3", "候补报名"};
            }
            return new String[]{"5", "名额已满"};
        }
        if (now < a.run_start) {
            return new String[]{"6", "报名截止"};
        }
        if (now < a.run_end) {
            return new String[]{"7", "进行中"};
        }
        return new String[]{"9", "已结束"};
    }

    private boolean finished(State.Activity a) {
        return state.now() >= a.run_end;
    }

    /** ActivityListItem; `mine` adds the user's own sign-up fields. */
    private JsonObject activityJson(State.Activity a, State.Apply mine) {
        String[] status = status(a);
        String waitPosition = "0";
        if (mine != null && "0".equals(mine.is_normal)) {
            waitPosition = String.valueOf(state.liveApplies(a, "0").indexOf(mine));
        }
        return Backend.obj(
                "activity_id", a.activity_id,
                "pic_url", a.pic_url,
                "active_status_code", status[0],
                "chinese_status", status[1],
                "title", a.title,
                "activity_name", a.activity_name,
                "address", a.address,
                "is_normal", mine == null ? "1" : mine.is_normal,
                "enlist_num", String.valueOf(a.enlist_num),
                "apply_count", String.valueOf(state.signedUpCount(a)),
                "wait_num", String.valueOf(a.wait_num),
                "already_wait_apply_num", String.valueOf(state.waitingCount(a)),
                "wait_user_limit", waitPosition,
                "is_have_wait_apply", a.wait_num > 0 ? "1" : "0",
                "enlist_start", a.enlist_start,
                "enlist_end", a.enlist_end,
                "run_start", a.run_start,
                "run_end", a.run_end,
                "activity_power", a.activity_power,
                "is_sign", mine == null ? "0" : mine.is_sign,
                "qr_code", mine == null ? "" : mine.qr_code,
                "apply_code", mine == null ? "" : mine.apply_code,
                "is_comment", mine == null ? "0" : mine.is_comment,
                "apply_id", mine == null ? "" : mine.apply_id,
                "limit_apply_time", Math.max(0, a.enlist_start - state.now()),
                "haveCost", a.have_cost);
    }

    /** Activities ordered for lists: current ones by sign-up start, then finished ones, latest first. */
    private List<State.Activity> ordered(List<State.Activity> all) {
        List<State.Activity> current = new ArrayList<>();
        List<State.Activity> done = new ArrayList<>();
        for (State.Activity a : all) {
            (finished(a) ? done : current).add(a);
        }
        current.sort((x, y) -> Long.compare(x.enlist_start, y.enlist_start));
        done.sort((x, y) -> Long.compare(y.run_end, x.run_end));
        current.addAll(done);
        return current;
    }

    /** ActivityHomeEntity: {"no_finished":[...], "finished":[...]}. */
    private JsonObject split(List<State.Activity> page, State.User user) {
        List<JsonObject> current = new ArrayList<>();
        List<JsonObject> done = new ArrayList<>();
        for (State.Activity a : page) {
            State.Apply mine = user == null ? null : state.liveApplyOf(user, a);
            (finished(a) ? done : current).add(activityJson(a, mine));
        }
        return Backend.obj("no_finished", current, "finished", done);
    }

    // ---- home, banners, news, search ----

    private JsonObject promoteJson(State.Banner b) {
        return Backend.obj("id", b.id, "type", b.type, "url", b.url, "pic_url", b.pic_url, "title", b.title);
    }

    /** The home page: greeting, home banners, current activities, latest news (cover_pic a single URL here). */
    private Object home(Request req) {
        int hour = LocalTime.now(state.clock).getHour();
        String greeting = hour < 12 ? "早上好" : hour < 18 ? "下午好" : "晚上好";
        if (req.user() != null) {
            greeting += "，" + req.user().nickname;
        }
        List<JsonObject> banner = new ArrayList<>();
        for (State.Banner b : state.banners) {
            if (b.home) {
                banner.add(promoteJson(b));
            }
        }
        List<JsonObject> active = new ArrayList<>();
        for (State.Activity a : ordered(state.activities)) {
            if (!finished(a) && active.size() < HOME_ITEMS) {
                active.add(activityJson(a, req.user() == null ? null : state.liveApplyOf(req.user(), a)));
            }
        }
        List<JsonObject> news = new ArrayList<>();
        for (State.News n : Backend.page(newsByTime(), 1, HOME_ITEMS)) {
            news.add(Backend.obj("id", n.id, "title", n.title,
                    "cover_pic", n.cover_pic.isEmpty() ? "" : n.cover_pic.get(0),
                    "add_time", n.add_time, "browses", String.valueOf(n.browses),
                    "comment_count", String.valueOf(n.comment_count)));
        }
        return Backend.obj("tips", greeting, "banner", banner, "active_data", active, "news_data", news);
    }

    /** Counts one read of a banner or promotion. */
    private Object bannerRead(Request req) throws ApiError {
        State.Banner banner = state.bannerById(req.required("banner_id", "推广不存在"));
        if (banner == null) {
            throw new ApiError(404, "推广不存在");
        }
        banner.reads++;
        return new JsonObject();
    }

    private List<State.News> newsByTime() {
        List<State.News> list = new ArrayList<>(state.news);
        list.sort((x, y) -> y.add_time.compareTo(x.add_time));
        return list;
    }

    /** NewsEntity: is_more_pic "0" with three or more pictures, else "1". */
    private static JsonObject newsJson(State.News n) {
        return Backend.obj("id", n.id, "title", n.title, "browses", String.valueOf(n.browses),
                "comment_count", String.valueOf(n.comment_count), "add_time", n.add_time,
                "is_more_pic", n.cover_pic.size() >= 3 ? "0" : "1", "cover_pic", n.cover_pic);
    }

    /** News, latest first, by page. */
    private Object newsList(Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (State.News n : Backend.page(newsByTime(), req.page(), PAGE_SIZE)) {
            list.add(newsJson(n));
        }
        return list;
    }

    /** Keyword search over activities (title, name, address) and news titles, by page. */
    private Object search(Request req) {
        String word = req.param("content").trim();
        List<State.Activity> activities = new ArrayList<>();
        List<JsonObject> news = new ArrayList<>();
        if (!word.isEmpty()) {
            for (State.Activity a : ordered(state.activities)) {
                if (a.title.contains(word) || a.activity_name.contains(word) || a.address.contains(word)) {
                    activities.add(a);
                }
            }
            List<State.News> matches = new ArrayList<>();
            for (State.News n : newsByTime()) {
                if (n.title.contains(word)) {
                    matches.add(n);
                }
            }
            for (State.News n : Backend.page(matches, req.page(), PAGE_SIZE)) {
                news.add(newsJson(n));
            }
        }
        return Backend.obj("active_data", split(Backend.page(activities, req.page(), PAGE_SIZE), req.user()),
                "news_data", news);
    }

    /** Every promotion, latest first, grouped by month ("yyyy-MM") within the page. */
    private Object promotions(Request req) {
        List<State.Banner> all = new ArrayList<>(state.banners);
        all.sort((x, y) -> y.time.compareTo(x.time));
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (State.Banner b : Backend.page(all, req.page(), PAGE_SIZE)) {
            String month = b.time.length() >= 7 ? b.time.substring(0, 7) : b.time;
            groups.computeIfAbsent(month, k -> new ArrayList<>()).add(promoteJson(b));
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            list.add(Backend.obj("time", e.getKey(), "data", e.getValue()));
        }
        return list;
    }

    // ---- activities ----

    /** Every activity by page, split into current and finished. */
    private Object activities(Request req) {
        return split(Backend.page(ordered(state.activities), req.page(), PAGE_SIZE), req.user());
    }

    private List<State.Activity> signedUpActivities(State.User user, boolean currentOnly) {
        List<State.Activity> list = new ArrayList<>();
        for (State.Activity a : ordered(state.activities)) {
            if (state.liveApplyOf(user, a) != null && !(currentOnly && finished(a))) {
                list.add(a);
            }
        }
        return list;
    }

    /** The activities the user signed up for (not cancelled), by page. */
    private Object myActivities(Request req) {
        return split(Backend.page(signedUpActivities(req.user(), false), req.page(), PAGE_SIZE), req.user());
    }

    /** The user's current sign-ups. */
    private Object myCurrentActivities(Request req) {
        return split(signedUpActivities(req.user(), true), req.user());
    }

    /** Cancels a sign-up before the activity starts; the first on the waitlist moves up. */
    private Object cancel(Request req) throws ApiError {
        State.Apply apply = state.applyById(req.param("apply_id"));
        if (apply == null || apply.cancelled || !apply.user_id.equals(req.user().id)
                || !apply.activity_id.equals(req.param("activity_id"))) {
            throw new ApiError(404, "报名记录不存在");
        }
        State.Activity activity = state.activityById(apply.activity_id);
        if (state.now() >= activity.run_start) {
            throw new ApiError(400, "活动已开始，无法取消报名");
        }
        apply.cancelled = true;
        apply.cancel_time = state.now();
        if ("1".equals(apply.is_normal)) {
            List<State.Apply> waiting = state.liveApplies(activity, "0");
            if (!waiting.isEmpty()) {
                State.Apply next = waiting.get(0);
                state.makeNormal(next);
                State.User promoted = state.userById(next.user_id);
                if (promoted != null) {
                    state.addNotice(promoted, "候补成功", "您已成功报名" + activity.activity_name + "。");
                }
            }
        }
        return new Backend.Reply(200, "取消成功", new JsonObject());
    }

    /** EvaluationEntity: the activity's info and the names of its rating dimensions. */
    private Object evaluationForm(Request req) throws ApiError {
        State.Activity a = state.activityById(req.param("activity_id"));
        if (a == null) {
            throw new ApiError(404, "活动不存在");
        }
        State.EvaluationStyle style = state.styleById(a.style_id);
        return Backend.obj("activity_id", a.activity_id, "activity_name", a.activity_name,
                "run_start", String.valueOf(a.run_start), "run_end", String.valueOf(a.run_end),
                "address", a.address, "pic_url", a.pic_url, "style_id", style.style_id,
                "totalname", style.totalname, "onename", style.onename, "twoname", style.twoname,
                "thrname", style.thrname);
    }

    private static float mark(Request req, String name) throws ApiError {
        try {
            float value = Float.parseFloat(req.param(name));
            if (value >= 1f && value <= 5f) {
                return value;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiError(400, "请对维度进行评价");
    }

    /** Stores the evaluation of a finished activity the user signed up for, once. */
    private Object evaluate(Request req) throws ApiError {
        State.Apply apply = state.applyById(req.param("apply_id"));
        if (apply == null || apply.cancelled || !apply.user_id.equals(req.user().id)
                || !apply.activity_id.equals(req.param("activity_id"))) {
            throw new ApiError(404, "报名记录不存在");
        }
        if ("1".equals(apply.is_comment)) {
            throw new ApiError(400, "您已评价过该活动");
        }
        State.Activity activity = state.activityById(apply.activity_id);
        if (state.now() < activity.run_end) {
            throw new ApiError(400, "活动结束后才能评价");
        }
        float total = mark(req, "total_mark");
        float one = mark(req, "one_mark");
        float two = mark(req, "two_mark");
        float three = mark(req, "three_mark");
        String content = req.required("content", "请填写评价内容");
        state.evaluations.add(Backend.obj("apply_id", apply.apply_id, "activity_id", apply.activity_id,
                "user_id", apply.user_id, "style_id", req.param("style_id"), "total_mark", total,
                "one_mark", one, "two_mark", two, "three_mark", three, "content", content,
                "add_time", state.nowText()));
        apply.is_comment = "1";
        return new Backend.Reply(200, "评价成功", new JsonObject());
    }
}
