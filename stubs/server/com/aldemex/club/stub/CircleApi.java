// Backend stand-in (the real backend cannot be had): the interest circle: circles and communities,
// posts with their pictures, likes, comments and replies, comment likes, a user's page, and the post
// search with its search-word counts, working on State.
package com.aldemex.club.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CircleApi {

    static final int PAGE_SIZE = 10;
    static final int MAX_PICTURES = 9;
    static final int HOT_WORDS = 10;
    /** The pseudo-circle sent first in the circle list; as a circleCategoryId it means every circle. */
    static final String ALL = "0";

    private final State state;

    CircleApi(State state) {
        this.state = state;
    }

    void register(Backend backend) {
        backend.open("api/CircleCategory/getCircle", this::circles);
        backend.open("api/HouseProject/getAllProject", this::projects);
        backend.open("api/CircleContent/getContent", this::feed);
        backend.open("api/CircleContent/getContentInfoByContentId", this::post);
        backend.secured("api/CircleContent/addContent", this::publish);
        backend.secured("api/CircleContent/deleteContent", this::delete);
        backend.secured("api/CircleContent/addPraise", this::praise);
        backend.open("api/CircleContent/getCommentsInfo", this::comments);
        backend.secured("api/CircleContent/getMyCircleContentList", this::myPosts);
        backend.secured("api/CircleContent/addComment", this::comment);
        backend.secured("api/CircleContent/addCommentReply", this::reply);
        backend.secured("api/CircleContent/addPraiseForComment", this::praiseComment);
        backend.open("api/CircleContent/getPraiseInfo", this::praises);
        backend.open("api/user/getUserHomeData", this::userPage);
        backend.open("api/CircleSearch/search", this::search);
        backend.open("api/CircleSearch/getKeyWord", this::keyWords);
    }

    // ---- lookups ----

    private State.Circle circleById(String id) {
        for (State.Circle c : state.circles) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private State.Project projectById(String id) {
        for (State.Project p : state.projects) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private State.Post postOf(Request req) throws ApiError {
        State.Post post = state.postById(req.param("contentId").trim());
        if (post == null) {
            throw new ApiError(400, "帖子不存在");
        }
        return post;
    }

    private State.Comment commentOf(Request req) throws ApiError {
        String id = req.param("commentId").trim();
        for (State.Comment c : state.comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        throw new ApiError(400, "评论不存在");
    }

    /** The community of the user's first house (as owner, else as family member), or "". */
    private String projectOf(State.User user) {
        List<String> estates = new ArrayList<>();
        for (State.OwnerLink l : state.ownerLinksOf(user)) {
            estates.add(l.estate_id);
        }
        for (State.FamilyLink l : state.familyLinksOf(user)) {
            estates.add(l.estate_id);
        }
        for (String estate : estates) {
            State.House house = state.houseById(estate);
            if (house != null) {
                return house.project.id;
            }
        }
        return "";
    }

    /** Newest first; of two posts made in the same second the later one comes first. */
    private static List<State.Post> newestFirst(List<State.Post> posts) {
        List<State.Post> list = new ArrayList<>(posts);
        Collections.reverse(list);
        list.sort((x, y) -> y.create_at.compareTo(x.create_at));
        return list;
    }

    private String timestamp() {
        return state.format("yyyy-MM-dd HH:mm:ss", state.now());
    }

    // ---- JSON shapes ----

    /** {id, user_nicename, avatar}; `[]` for a user that no longer exists (read as null). */
    private JsonElement userInfo(String userId) {
        State.User u = state.userById(userId);
        if (u == null) {
            return new JsonArray();
        }
        return Backend.obj("id", u.id, "user_nicename", u.nickname, "avatar", u.pic_head);
    }

    /** CirclePostEntity; myPraise is for the viewer (null = guest). */
    private JsonObject postJson(State.Post p, State.User viewer) {
        State.Circle circle = circleById(p.circle_id);
        State.Project project = projectById(p.project_id == null ? "" : p.project_id);
        JsonArray images = new JsonArray();
        for (String url : p.images) {
            images.add(Backend.obj("file_url", url));
        }
        return Backend.obj(
                "id", p.id,
                "content", p.content,
                "comment_number", String.valueOf(p.comment_number),
                "praise_number", String.valueOf(p.praise_user_ids.size()),
                "create_at", p.create_at,
                "update_at", p.create_at,
                "author_id", p.author_id,
                "author_info", userInfo(p.author_id),
                "categoryInfo", Backend.obj("name", circle == null ? "" : circle.name),
                "projectInfo", project == null ? new JsonArray()
                        : Backend.obj("id", project.id, "name", project.name),
                "myPraise", viewer != null && p.praise_user_ids.contains(viewer.id),
                "images", images);
    }

    private List<JsonObject> page(List<State.Post> posts, int page, State.User viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (State.Post p : Backend.page(newestFirst(posts), page, PAGE_SIZE)) {
            rows.add(postJson(p, viewer));
        }
        return rows;
    }

    // ---- circles and communities ----

    /** The circle list: the "全部" pseudo-circle, then every circle. */
    private Object circles(Request req) {
        List<JsonObject> list = new ArrayList<>();
        list.add(Backend.obj("id", ALL, "name", "全部", "image_url", ""));
        for (State.Circle c : state.circles) {
            list.add(Backend.obj("id", c.id, "name", c.name, "image_url", c.image_url));
        }
        return list;
    }

    /** The communities, [{id, name}]. */
    private Object projects(Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (State.Project p : state.projects) {
            list.add(Backend.obj("id", p.id, "name", p.name));
        }
        return list;
    }

    // ---- posts ----

    /** Posts of a circle ("0" = all) and a community ("0" = all), newest first. */
    private Object feed(Request req) {
        String circleId = req.param("circleCategoryId").trim();
        String projectId = req.param("projectId").trim();
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : state.posts) {
            boolean inCircle = circleId.isEmpty() || ALL.equals(circleId) || circleId.equals(p.circle_id);
            boolean inProject = projectId.isEmpty() || ALL.equals(projectId) || projectId.equals(p.project_id);
            if (inCircle && inProject) {
                list.add(p);
            }
        }
        return page(list, req.page(), req.user());
    }

    /** One post. */
    private Object post(Request req) throws ApiError {
        return postJson(postOf(req), req.user());
    }

    /** Publishes a post of the token owner in a circle, with up to 9 pictures (parts file0, file1, ...). */
    private Object publish(Request req) throws ApiError {
        State.User user = req.user();
        String authorId = req.param("author_id").trim();
        if (!authorId.isEmpty() && !authorId.equals(user.id)) {
            throw new ApiError(403, "不能以他人身份发帖");
        }
        String content = req.param("content").trim();
        List<Request.FilePart> pictures = new ArrayList<>();
        for (Request.FilePart part : req.files()) {
            if (part.name.startsWith("file") && part.bytes.length > 0) {
                pictures.add(part);
            }
        }
        if (content.isEmpty() && pictures.isEmpty()) {
            throw new ApiError(400, "请添加发表内容");
        }
        if (pictures.size() > MAX_PICTURES) {
            throw new ApiError(400, "最多上传" + MAX_PICTURES + "张图片");
        }
        State.Circle circle = circleById(req.param("circle_id").trim());
        if (circle == null) {
            throw new ApiError(400, "请选择圈子");
        }
        State.Post post = new State.Post();
        post.id = state.newId();
        post.author_id = user.id;
        post.circle_id = circle.id;
        post.project_id = projectOf(user);
        post.content = content;
        post.create_at = timestamp();
        for (Request.FilePart part : pictures) {
            post.images.add(state.storeUpload(part, req.host()).url);
        }
        state.posts.add(post);
        return new Backend.Reply(200, "发表成功", null);
    }

    /** The author deletes a post, with its comments. */
    private Object delete(Request req) throws ApiError {
        State.Post post = postOf(req);
        if (!post.author_id.equals(req.user().id)) {
            throw new ApiError(403, "只能删除自己的帖子");
        }
        state.posts.remove(post);
        state.comments.removeIf(c -> c.post_id.equals(post.id));
        return new Backend.Reply(200, "删除成功", null);
    }

    /** A user likes a post once. */
    private Object praise(Request req) throws ApiError {
        State.Post post = postOf(req);
        String userId = req.user().id;
        if (post.praise_user_ids.contains(userId)) {
            throw new ApiError(400, "已赞");
        }
        post.praise_user_ids.add(userId);
        state.praiseTimes.put(post.id + ":" + userId, timestamp());
        return new Backend.Reply(200, "点赞成功", null);
    }

    /** The token owner's posts. */
    private Object myPosts(Request req) {
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : state.posts) {
            if (p.author_id.equals(req.user().id)) {
                list.add(p);
            }
        }
        return page(list, req.page(), req.user());
    }

    /** The users who liked a post, latest like first. */
    private Object praises(Request req) throws ApiError {
        List<String> ids = new ArrayList<>(postOf(req).praise_user_ids);
        Collections.reverse(ids);
        List<JsonObject> rows = new ArrayList<>();
        for (String id : Backend.page(ids, req.page(), PAGE_SIZE)) {
            State.User u = state.userById(id);
            if (u != null) {
                rows.add(Backend.obj("id", u.id, "rank_id", "1", "user_nicename", u.nickname, "avatar", u.pic_head));
            }
        }
        return rows;
    }

    // ---- comments and replies ----

    /** The comments on a post, newest first, each followed by its replies (flat, isComment false). */
    private Object comments(Request req) throws ApiError {
        State.Post post = postOf(req);
        State.User viewer = req.user();
        List<State.Comment> list = state.commentsOf(post.id);
        Collections.reverse(list);
        List<JsonObject> rows = new ArrayList<>();
        for (State.Comment c : list) {
            rows.add(Backend.obj(
                    "commentId", c.id,
                    "commentContent", c.content,
                    "commentTime", c.create_at,
                    "praiseNum", String.valueOf(c.praise_user_ids.size()),
                    "commentReplyId", "",
                    "myPraise", viewer != null && c.praise_user_ids.contains(viewer.id),
                    "isComment", true,
                    "userInfo", userInfo(c.user_id)));
            for (State.Reply r : c.replies) {
                rows.add(Backend.obj(
                        "commentId", c.id,
                        "commentContent", r.content,
                        "commentTime", r.create_at,
                        "praiseNum", "0",
                        "commentReplyId", r.id,
                        "myPraise", false,
                        "isComment", false,
                        "userInfo", userInfo(r.user_id),
                        "toUserInfo", userInfo(r.to_user_id)));
            }
        }
        return Backend.page(rows, req.page(), PAGE_SIZE);
    }

    /** Adds a top-level comment on a post. */
    private Object comment(Request req) throws ApiError {
        State.Post post = postOf(req);
        String content = req.required("commentContent", "请输入评论内容");
        State.Comment comment = new State.Comment();
        comment.id = state.newId();
        comment.post_id = post.id;
        comment.user_id = req.user().id;
        comment.content = content;
        comment.create_at = timestamp();
        state.comments.add(comment);
        post.comment_number++;
        return new Backend.Reply(200, "评论成功", null);
    }

    /** Adds a reply under a comment, to the commenter (replyId "0") or to one of its replies. */
    private Object reply(Request req) throws ApiError {
        State.Comment comment = commentOf(req);
        String content = req.required("content", "请输入回复内容");
        String toUserId = req.param("replyToUserId").trim();
        if (state.userById(toUserId) == null) {
            throw new ApiError(400, "用户不存在");
        }
        String replyId = req.param("replyId").trim();
        if (!replyId.isEmpty() && !"0".equals(replyId)
                && comment.replies.stream().noneMatch(r -> r.id.equals(replyId))) {
            throw new ApiError(400, "回复不存在");
        }
        State.Reply reply = new State.Reply();
        reply.id = state.newId();
        reply.user_id = req.user().id;
        reply.to_user_id = toUserId;
        reply.reply_id = replyId.isEmpty() ? "0" : replyId;
        reply.content = content;
        reply.create_at = timestamp();
        comment.replies.add(reply);
        return new Backend.Reply(200, "回复成功", null);
    }

    /** A user likes a top-level comment once. */
    private Object praiseComment(Request req) throws ApiError {
        State.Comment comment = commentOf(req);
        String userId = req.user().id;
        if (comment.praise_user_ids.contains(userId)) {
            throw new ApiError(400, "已赞");
        }
        comment.praise_user_ids.add(userId);
        return new Backend.Reply(200, "点赞成功", null);
    }

    // ---- a user's page ----

    /** The profile header and the user's posts (page currentPage). */
    private Object userPage(Request req) throws ApiError {
        State.User user = state.userById(req.param("userID").trim());
        if (user == null) {
            throw new ApiError(400, "用户不存在");
        }
        State.User viewer = state.userById(req.param("currentUserID").trim());
        if (viewer == null) {
            viewer = req.user();
        }
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : state.posts) {
            if (p.author_id.equals(user.id)) {
                list.add(p);
            }
        }
        int activities = 0;
        for (State.Apply a : state.applies) {
            if (!a.cancelled && a.user_id.equals(user.id)) {
                activities++;
            }
        }
        return Backend.obj(
                "user_nicename", user.nickname,
                "avatar", user.pic_head,
                "rank_id", "1",
                "house_owner_id", state.ownerLinksOf(user).isEmpty() ? "" : user.id,
                "rank_name", "",
                "apply_activities", String.valueOf(activities),
                "attention_number", "0",
                "is_attention", 0,
                "is_prevent", 0,
                "available_mileage", 0,
                "total_mileage", "0",
                "circle_data", page(list, req.page(), viewer));
    }

    // ---- search ----

    /** Posts whose text holds the word; a first page counts the word for the search-word list. */
    private Object search(Request req) {
        String word = req.param("keyWord").trim();
        if (word.isEmpty()) {
            return new ArrayList<>();
        }
        if (req.page() == 1) {
            count(word);
        }
        String needle = word.toLowerCase(Locale.ROOT);
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : state.posts) {
            if (p.content != null && p.content.toLowerCase(Locale.ROOT).contains(needle)) {
                list.add(p);
            }
        }
        return page(list, req.page(), req.user());
    }

    private void count(String word) {
        State.KeyWord k = state.keyWordOf(word);
        if (k == null) {
            k = new State.KeyWord();
            k.word_id = state.newId();
            k.word = word;
            state.circle_keywords.add(k);
        }
        k.search_num++;
        k.last_use_time = timestamp();
    }

    /** Search words: "" gives the most searched words; otherwise the words holding the typed text. */
    private Object keyWords(Request req) {
        String typed = req.param("keyWord").trim().toLowerCase(Locale.ROOT);
        List<State.KeyWord> list = new ArrayList<>();
        for (State.KeyWord k : state.circle_keywords) {
            if (k.word.toLowerCase(Locale.ROOT).contains(typed)) {
                list.add(k);
            }
        }
        list.sort((x, y) -> Integer.compare(y.search_num, x.search_num));
        List<JsonObject> rows = new ArrayList<>();
        for (State.KeyWord k : list.subList(0, Math.min(HOT_WORDS, list.size()))) {
            rows.add(Backend.obj(
                    "word_id", k.word_id,
                    "key", k.word,
                    "word", k.word,
                    "search_num", String.valueOf(k.search_num),
                    "last_use_time", k.last_use_time));
        }
        return rows;
    }
}
