// Backend stand-in (the real backend cannot be had): the message centre (latest notice / like / comment
// with their "new" flags, likes on my posts, posts I liked, comments on my posts) and the two post calls
// its screens send (like a post, reply to a comment), working on State. Opening a list marks its category
// seen; the unread check reports whether anything is still unseen.
package com.aldemex.club.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageCentreApi {

    static final int PAGE_SIZE = 10;

    private final State state;

    MessageCentreApi(State state) {
        this.state = state;
    }

    void register(Backend backend) {
        backend.secured("api/SystemMessage/getMessageInfo", this::messageInfo);
        backend.secured("api/SystemMessage/getCommentMessage", this::commentsToMe);
        backend.secured("api/SystemMessage/getPraiseToMe", this::praisesToMe);
        backend.secured("api/SystemMessage/getPraiseByMe", this::praisedByMe);
        // liking a post and replying under a comment are the interest circle's (CircleApi)
    }

    /** Whether there is something in the message centre the user has not seen yet. */
    static boolean hasUnread(State state, State.User user) {
        MessageCentreApi api = new MessageCentreApi(state);
        return state.hasUnreadNotice(user) || api.unseenPraise(user) || api.unseenComment(user);
    }

    /** One like on one of the user's posts. */
    private static class Praise {
        final State.Post post;
        final State.User liker;
        final String time;

        Praise(State.Post post, State.User liker, String time) {
            this.post = post;
            this.liker = liker;
            this.time = time;
        }

        String key() {
            return post.id + ":" + liker.id;
        }
    }

    /** The latest of each category: {systemMessage, praise, comment, at}, each {content, isNew}. */
    private Object messageInfo(Request req) {
        State.User user = req.user();
        List<State.Notice> notices = state.noticesOf(user);
        List<Praise> praises = praisesTo(user);
        List<State.Comment> comments = commentsTo(user);
        String notice = notices.isEmpty() ? "暂无通知" : notices.get(0).content;
        String praise = praises.isEmpty() ? "暂无新的赞" : praises.get(0).liker.nickname + "赞了你的帖子";
        String comment = comments.isEmpty() ? "暂无新的评论"
                : nickname(comments.get(0).user_id) + "：" + comments.get(0).content;
        return Backend.obj(
                "systemMessage", info(notice, state.hasUnreadNotice(user)),
                "praise", info(praise, unseenPraise(user)),
                "comment", info(comment, unseenComment(user)),
                "at", info("", false));
    }

    private static JsonObject info(String content, boolean isNew) {
        return Backend.obj("content", content, "isNew", isNew ? "1" : "0");
    }

    /** Comments on my posts, newest first, each with its replies (newest first); page 1 marks them seen. */
    private Object commentsToMe(Request req) {
        State.User user = req.user();
        List<State.Comment> all = commentsTo(user);
        List<JsonObject> rows = new ArrayList<>();
        for (State.Comment c : Backend.page(all, req.page(), PAGE_SIZE)) {
            State.Post post = state.postById(c.post_id);
            JsonArray replies = new JsonArray();
            for (int i = c.replies.size() - 1; i >= 0; i--) {
                State.Reply r = c.replies.get(i);
                replies.add(Backend.obj("replyContent", r.content, "fromUserInfo", userInfo(r.user_id, false),
                        "toUserInfo", userInfo(r.to_user_id, false)));
            }
            JsonArray images = new JsonArray();
            for (int i = 0; i < post.images.size(); i++) {
                images.add(Backend.obj("id", post.id + "-" + i, "file_url", post.images.get(i)));
            }
            rows.add(Backend.obj(
                    "commentUserInfo", userInfo(c.user_id, true),
                    "replyList", replies,
                    "commentTime", c.create_at,
                    "images", images,
                    "commentInfo", Backend.obj("id", c.id, "comment_user_id", c.user_id,
                            "circle_content_id", post.id, "comment", c.content),
                    "circleContent", Backend.obj("id", post.id, "title", "", "content", post.content,
                            "project_id", post.project_id, "create_at", post.create_at,
                            "circle_category_id", post.circle_id, "page_viewer", "0",
                            "praise_number", String.valueOf(post.praise_user_ids.size()),
                            "author_id", post.author_id, "comment_number", String.valueOf(post.comment_number))));
        }
        if (req.page() == 1) {
            Set<String> seen = seen(state.seenComments, user);
            for (State.Comment c : all) {
                seen.add(c.id);
            }
        }
        return rows;
    }

    /** Likes on my posts, newest first; page 1 marks them seen. */
    private Object praisesToMe(Request req) {
        State.User user = req.user();
        List<Praise> all = praisesTo(user);
        List<JsonObject> rows = new ArrayList<>();
        for (Praise p : Backend.page(all, req.page(), PAGE_SIZE)) {
            rows.add(Backend.obj("content", p.post.content, "praiseTime", p.time, "sourceType", "circle",
                    "img", p.post.images.isEmpty() ? "" : p.post.images.get(0), "url", "",
                    "sourceId", p.post.id, "praiseUserInfo", userInfo(p.liker.id, true)));
        }
        if (req.page() == 1) {
            Set<String> seen = seen(state.seenPraises, user);
            for (Praise p : all) {
                seen.add(p.key());
            }
        }
        return rows;
    }

    /** The posts I liked, most recently liked first. */
    private Object praisedByMe(Request req) {
        State.User user = req.user();
        List<State.Post> liked = new ArrayList<>();
        for (State.Post post : state.posts) {
            if (post.praise_user_ids.contains(user.id)) {
                liked.add(post);
            }
        }
        liked.sort((x, y) -> praiseTime(y, user.id).compareTo(praiseTime(x, user.id)));
        List<JsonObject> rows = new ArrayList<>();
        for (State.Post post : Backend.page(liked, req.page(), PAGE_SIZE)) {
            rows.add(postJson(post, user));
        }
        return rows;
    }

    // ---- reading the store ----

    private boolean unseenPraise(State.User user) {
        Set<String> seen = seen(state.seenPraises, user);
        for (Praise p : praisesTo(user)) {
            if (!seen.contains(p.key())) {
                return true;
            }
        }
        return false;
    }

    private boolean unseenComment(State.User user) {
        Set<String> seen = seen(state.seenComments, user);
        for (State.Comment c : commentsTo(user)) {
            if (!seen.contains(c.id)) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> seen(Map<String, Set<String>> marks, State.User user) {
        return marks.computeIfAbsent(user.id, k -> new HashSet<>());
    }

    /** Likes by others on the user's posts, newest first. */
    private List<Praise> praisesTo(State.User user) {
        List<Praise> list = new ArrayList<>();
        for (State.Post post : state.posts) {
            if (!post.author_id.equals(user.id)) {
                continue;
            }
            for (String likerId : post.praise_user_ids) {
                State.User liker = state.userById(likerId);
                if (liker != null && !likerId.equals(user.id)) {
                    list.add(new Praise(post, liker, praiseTime(post, likerId)));
                }
            }
        }
        List<Praise> newestFirst = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        newestFirst.sort((x, y) -> y.time.compareTo(x.time));
        return newestFirst;
    }

    /** A like's time; a seeded like counts from the post's own time. */
    private String praiseTime(State.Post post, String userId) {
        String time = state.praiseTimes.get(post.id + ":" + userId);
        return time == null ? post.create_at : time;
    }

    /** Comments by others on the user's posts, newest first. */
    private List<State.Comment> commentsTo(State.User user) {
        List<State.Comment> list = new ArrayList<>();
        for (int i = state.comments.size() - 1; i >= 0; i--) {
            State.Comment c = state.comments.get(i);
            State.Post post = state.postById(c.post_id);
            if (post != null && post.author_id.equals(user.id) && !c.user_id.equals(user.id)) {
                list.add(c);
            }
        }
        list.sort((x, y) -> y.create_at.compareTo(x.create_at));
        return list;
    }

    private String nickname(String userId) {
        State.User u = state.userById(userId);
        return u == null ? "" : u.nickname;
    }

    /** {id, rank_id, user_nicename, avatar} and, when asked, houseProject ({id, name} or []). */
    private JsonObject userInfo(String userId, boolean withProject) {
        State.User u = state.userById(userId);
        JsonObject json = Backend.obj("id", u == null ? "" : u.id, "rank_id", "",
                "user_nicename", u == null ? "" : u.nickname, "avatar", u == null ? "" : u.pic_head);
        if (withProject) {
            json.add("houseProject", u == null ? new JsonArray() : projectOf(u));
        }
        return json;
    }

    /** The community of the user's first bound house (as owner, else as family member), or []. */
    private JsonElement projectOf(State.User user) {
        List<String> estates = new ArrayList<>();
        for (State.OwnerLink l : state.ownerLinksOf(user)) {
            estates.add(l.estate_id);
        }
        for (State.FamilyLink l : state.familyLinksOf(user)) {
            estates.add(l.estate_id);
        }
        for (String estate : estates) {
            State.House house = state.houseById(estate);
            if (house != null && house.project != null) {
                return Backend.obj("id", house.project.id, "name", house.project.name);
            }
        }
        return new JsonArray();
    }

    /** CirclePostEntity as the viewer sees it (myPraise is the viewer's). */
    private JsonObject postJson(State.Post post, State.User viewer) {
        State.User author = state.userById(post.author_id);
        String circleName = "";
        for (State.Circle c : state.circles) {
            if (c.id.equals(post.circle_id)) {
                circleName = c.name;
            }
        }
        JsonElement project = new JsonArray();
        for (State.Project p : state.projects) {
            if (p.id.equals(post.project_id)) {
                project = Backend.obj("id", p.id, "name", p.name);
            }
        }
        JsonArray images = new JsonArray();
        for (String url : post.images) {
            images.add(Backend.obj("file_url", url));
        }
        return Backend.obj("id", post.id, "content", post.content,
                "comment_number", String.valueOf(post.comment_number),
                "praise_number", String.valueOf(post.praise_user_ids.size()),
                "create_at", post.create_at, "update_at", post.create_at, "author_id", post.author_id,
                "author_info", author == null ? new JsonArray()
                        : Backend.obj("id", author.id, "user_nicename", author.nickname, "avatar", author.pic_head),
                "categoryInfo", Backend.obj("name", circleName),
                "projectInfo", project,
                "myPraise", post.praise_user_ids.contains(viewer.id),
                "images", images);
    }
}
