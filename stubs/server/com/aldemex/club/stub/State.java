// Backend stand-in (the real backend cannot be had): the in-memory server state, seeded from seed.json
// (users, config, advert, banners, news, activities and sign-ups, projects and houses, circles, posts,
// ...), plus the runtime stores (sessions, SMS codes, uploads, house links, ledger, tickets) and the
// small operations the API areas share.
package com.aldemex.club.stub;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class State {

    /** How long an SMS code stays valid, and how long a phone proven by the code check may reset its password. */
    static final long SMS_VALID_SECONDS = 10 * 60;

    public static class User {
        public String id;
        public String phone;
        public String password;
        public String nickname = "";
        public String realname = "";
        public String sex = "0";
        public String birthday = "0";
        public String pic_head = "";
        public long mark;
        public BigDecimal balance = BigDecimal.ZERO;
        public String special_credits = "-1";
        public String expiration_time = "";
        /** "1" while a bound house became invalid and the user was not told yet (cleared once the notice was shown). */
        public String is_de_house = "0";
        /** Daily sign-in: last date signed in (yyyy-MM-dd) and the streak reached that day. */
        public String sign_date = "";
        public int sign_streak;
        /** Points for the first owner binding are given once. */
        public boolean bind_awarded;
    }

    public static class Activity {
        public String activity_id;
        public String title = "";
        public String activity_name = "";
        public String address = "";
        public String pic_url = "";
        /** Sign-up quota and waitlist quota. */
        public int enlist_num;
        public int wait_num;
        /** Sign-ups and waitlist entries of people outside this stand-in (added to the counts). */
        public int apply_count;
        public int already_wait_apply_num;
        public String activity_power = "1";
        public String have_cost = "0";
        public String style_id = "1";
        /** Epoch seconds; when 0 they are taken from the *_h offsets (hours from start-up). */
        public long enlist_start;
        public long enlist_end;
        public long run_start;
        public long run_end;
        public double enlist_start_h;
        public double enlist_end_h;
        public double run_start_h;
        public double run_end_h;
    }

    public static class Apply {
        public String apply_id;
        public String activity_id;
        public String user_id;
        /** "1" = normal sign-up (QR code and check-in code), "0" = waitlist. */
        public String is_normal = "1";
        public String qr_code = "";
        public String apply_code = "";
        public String is_sign = "0";
        public String is_comment = "0";
        public boolean cancelled;
        public long apply_time;
        public long cancel_time;
    }

    public static class EvaluationStyle {
        public String style_id;
        public String totalname;
        public String onename;
        public String twoname;
        public String thrname;
    }

    public static class Project {
        public String id;
        public String name;
        public String project_img = "";
        public List<House> houses = new ArrayList<>();
    }

    public static class House {
        public String estate_id;
        public String buildingname;
        public String roomname;
        public String housearea;
        /** "0" default, "1" residence, "2" shop, "3" apartment, "4" parking. */
        public String housetype = "1";
        /** The property owner on record and the reserved phones of the property. */
        public String owner_name;
        public String id_card;
        public List<String> phones = new ArrayList<>();
        transient Project project;
    }

    /** A user bound to a house as property owner, with the owner identity that was verified. */
    public static class OwnerLink {
        public String estate_id;
        public String user_id;
        public String owner_name;
        public String id_card;
    }

    /** A family member added to a house by one of its owners. */
    public static class FamilyLink {
        public String estate_id;
        public String owner_id;
        public String member_id;
    }

    public static class Banner {
        public String id;
        /** "2" = deep link / URL routed by the app, "3" = internal page api/view/SystemMsglistInfo. */
        public String type = "2";
        public String url = "";
        public String pic_url = "";
        public String title = "";
        /** Publication date yyyy-MM-dd; promotions are grouped by its month. */
        public String time = "";
        /** Shown in the home banner; every banner is also a promotion. */
        public boolean home;
        public int reads;
    }

    public static class News {
        public String id;
        public String title;
        public String add_time;
        public int browses;
        public int comment_count;
        public List<String> cover_pic = new ArrayList<>();
    }

    public static class Circle {
        public String id;
        public String name;
        public String image_url;
    }

    public static class Post {
        public String id;
        public String author_id;
        public String circle_id;
        public String project_id;
        public String content;
        public String create_at;
        public List<String> images = new ArrayList<>();
        public List<String> praise_user_ids = new ArrayList<>();
        public int comment_number;
    }

    /** A circle search word and how often it was searched. */
    public static class KeyWord {
        public String word_id;
        public String word;
        public int search_num;
        public String last_use_time = "";
    }

    public static class Reason {
        public String reason_id;
        public String content;
    }

    public static class PayMode {
        public String paytype;
        public String open;
        public String name;
    }

    /** A top-level comment on a post, with the users who liked it and its replies (newest last). */
    public static class Comment {
        public String id;
        public String post_id;
        public String user_id;
        public String content;
        /** yyyy-MM-dd HH:mm:ss */
        public String create_at;
        public List<String> praise_user_ids = new ArrayList<>();
        public List<Reply> replies = new ArrayList<>();
    }

    public static class Reply {
        public String id;
        public String user_id;
        public String to_user_id;
        /** "0" when it answers the comment itself, else the id of the reply it answers. */
        public String reply_id = "0";
        public String content;
        public String create_at;
    }

    /** A consultation / suggestion ticket: status "0" unread, "1" in progress, "2" done. */
    public static class Suggestion {
        public String id;
        public String user_id;
        public String name;
        public String phone;
        public String text_content;
        public String status = "0";
        public String create_at;
        public List<String> imgs = new ArrayList<>();
    }

    public static class Notice {
        public String id;
        /** "" = for everyone. */
        public String user_id = "";
        public String title;
        public String content;
        public String add_time;
    }

    public static class Advert {
        public String name = "";
        public String url = "";
        /** How many times one device gets the advert. */
        public int max_shows = 1;
    }

    /** One points ("1") or balance ("2") movement. */
    public static class LedgerEntry {
        public String user_id;
        public String kind;
        public String reason;
        public String addtime;
        public String op;
        public long time;
    }

    public static class Upload {
        public String id;
        public String fileName;
        public String contentType;
        public byte[] bytes;
        public String url;
    }

    private static class Sms {
        final String code;
        final long expires;

        Sms(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    /** Last SMS code "sent" to each phone, by any State; tests read it since no SMS goes out. */
    private static final Map<String, String> LAST_SMS = new ConcurrentHashMap<>();

    // ---- seeded (field names are the keys of seed.json) ----
    JsonObject config = new JsonObject();
    Advert advert = new Advert();
    List<User> users = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Activity> activities = new ArrayList<>();
    List<Apply> applies = new ArrayList<>();
    List<EvaluationStyle> evaluation_styles = new ArrayList<>();
    List<Project> projects = new ArrayList<>();
    List<OwnerLink> owner_links = new ArrayList<>();
    List<FamilyLink> family_links = new ArrayList<>();
    List<Circle> circles = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    List<KeyWord> circle_keywords = new ArrayList<>();
    List<Reason> house_correction_reasons = new ArrayList<>();
    List<PayMode> pay_modes = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Suggestion> suggestions = new ArrayList<>();
    PointsMallApi.Mall points_mall = new PointsMallApi.Mall();
    List<AddressApi.Region> regions = new ArrayList<>();
    List<AddressApi.Address> addresses = new ArrayList<>();
    List<MallApi.Order> mall_orders = new ArrayList<>();
    List<MallApi.Order> credits_orders = new ArrayList<>();
    List<MallApi.StarType> star_types = new ArrayList<>();
    /** Earlier balance movements are seeded; points and balance movements add to it at runtime. */
    List<LedgerEntry> ledger = new ArrayList<>();

    // ---- runtime ----
    transient Clock clock = Clock.systemDefaultZone();
    transient SecureRandom random = new SecureRandom();
    transient int nextId = 1000;
    transient Map<String, String> sessions = new HashMap<>();
    transient Map<String, Sms> smsCodes = new HashMap<>();
    transient Map<String, String> nonces = new HashMap<>();
    transient Map<String, Long> verifiedPhones = new HashMap<>();
    transient Map<String, Integer> advertShows = new HashMap<>();
    transient Map<String, Set<String>> readNotices = new HashMap<>();
    transient Map<String, Upload> uploads = new HashMap<>();
    transient Set<String> familyAwards = new HashSet<>();
    transient List<JsonObject> feedback = new ArrayList<>();
    transient List<JsonObject> appeals = new ArrayList<>();
    transient List<JsonObject> corrections = new ArrayList<>();
    transient List<JsonObject> evaluations = new ArrayList<>();
    transient List<JsonObject> payOrders = new ArrayList<>();
    /** When each like was given ("postId:userId" -> yyyy-MM-dd HH:mm:ss); seeded likes have none. */
    transient Map<String, String> praiseTimes = new HashMap<>();
    /** Likes ("postId:userId") and comment ids the post author has seen in the message centre. */
    transient Map<String, Set<String>> seenPraises = new HashMap<>();
    transient Map<String, Set<String>> seenComments = new HashMap<>();

    /** Loads seed.json from the classpath (beside this class), else from stubs/server/seed.json. */
    public static State fromSeed() {
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in != null) {
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return read(reader);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read seed.json", e);
            }
        }
        return fromFile("stubs/server/seed.json");
    }

    public static State fromFile(String path) {
        Path file = Paths.get(path);
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return read(reader);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.toAbsolutePath(), e);
        }
    }

    private static State read(Reader reader) {
        State state = Backend.GSON.fromJson(reader, State.class);
        state.afterLoad();
        return state;
    }

    private void afterLoad() {
        long start = now();
        for (Activity a : activities) {
            if (a.enlist_start == 0) {
                a.enlist_start = start + (long) (a.enlist_start_h * 3600);
                a.enlist_end = start + (long) (a.enlist_end_h * 3600);
                a.run_start = start + (long) (a.run_start_h * 3600);
                a.run_end = start + (long) (a.run_end_h * 3600);
            }
        }
        for (int i = 0; i < applies.size(); i++) {
            if (applies.get(i).apply_time == 0) {
                applies.get(i).apply_time = start - (applies.size() - i);
            }
        }
        for (Project p : projects) {
            for (House h : p.houses) {
                h.project = p;
            }
        }
    }

    /** Lets a test move the server's clock (daily sign-in, activity status, code expiry). */
    public void setClock(Clock clock) {
        this.clock = clock;
    }

    // ---- time and ids ----

    long now() {
        return clock.millis() / 1000;
    }

    LocalDate today() {
        return LocalDate.now(clock);
    }

    String format(String pattern, long seconds) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone(clock.getZone()));
        return format.format(new Date(seconds * 1000));
    }

    String nowText() {
        return format("yyyy-MM-dd HH:mm", now());
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- users and sessions ----

    User userById(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token) {
        String id = token == null || token.isEmpty() ? null : sessions.get(token);
        return id == null ? null : userById(id);
    }

    /** Opens a session for the user and returns its token. */
    String openSession(User user) {
        String token = randomHex(16);
        sessions.put(token, user.id);
        return token;
    }

    // ---- SMS ----

    /** Pre-send nonce for a device; the SMS send must bring it back. */
    String issueNonce(String deviceId) {
        String nonce = randomHex(8);
        nonces.put(deviceId, nonce);
        return nonce;
    }

    boolean takeNonce(String deviceId, String nonce) {
        String kept = nonces.get(deviceId);
        if (kept == null || !kept.equals(nonce)) {
            return false;
        }
        nonces.remove(deviceId);
        return true;
    }

    /** Generates and keeps a 6-digit code for the phone; no SMS can go out, so it is logged. */
    String sendSms(String phone) {
        String code = randomDigits(6);
        smsCodes.put(phone, new Sms(code, now() + SMS_VALID_SECONDS));
        LAST_SMS.put(phone, code);
        System.out.println("[backend stand-in] SMS code for " + phone + ": " + code);
        return code;
    }

    /** True when `code` is the live code of the phone; a match is used up. */
    boolean useSms(String phone, String code) {
        Sms sms = smsCodes.get(phone);
        if (sms == null || code == null || !sms.code.equals(code.trim()) || sms.expires < now()) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** True while a code sent to the phone is still live (the phone is being verified). */
    boolean hasLiveSms(String phone) {
        Sms sms = smsCodes.get(phone);
        return sms != null && sms.expires >= now();
    }

    /** The last SMS code generated for a phone by any running stand-in, or null. */
    public static String lastSmsCode(String phone) {
        return LAST_SMS.get(phone);
    }

    void markVerified(String phone) {
        verifiedPhones.put(phone, now() + SMS_VALID_SECONDS);
    }

    boolean isVerified(String phone) {
        Long until = verifiedPhones.get(phone);
        return until != null && until >= now();
    }

    boolean takeVerified(String phone) {
        Long until = verifiedPhones.remove(phone);
        return until != null && until >= now();
    }

    // ---- points, balance, notices, uploads ----

    /** Adds points and writes the ledger row. */
    void addPoints(User user, long points, String reason) {
        user.mark += points;
        addLedger(user, "1", reason, (points >= 0 ? "+" : "") + points);
    }

    void addLedger(User user, String kind, String reason, String op) {
        LedgerEntry entry = new LedgerEntry();
        entry.user_id = user.id;
        entry.kind = kind;
        entry.reason = reason;
        entry.time = now();
        entry.addtime = format("yyyy-MM-dd HH:mm", entry.time);
        entry.op = op;
        ledger.add(entry);
    }

    void addNotice(User user, String title, String content) {
        Notice notice = new Notice();
        notice.id = newId();
        notice.user_id = user.id;
        notice.title = title;
        notice.content = content;
        notice.add_time = nowText();
        notices.add(notice);
    }

    /** Notices for the user (own and for everyone), newest first. */
    List<Notice> noticesOf(User user) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) {
            if (n.user_id.isEmpty() || n.user_id.equals(user.id)) {
                list.add(n);
            }
        }
        list.sort((x, y) -> y.add_time.compareTo(x.add_time));
        return list;
    }

    Set<String> readNoticeIds(User user) {
        return readNotices.computeIfAbsent(user.id, k -> new HashSet<>());
    }

    boolean hasUnreadNotice(User user) {
        Set<String> read = readNoticeIds(user);
        for (Notice n : noticesOf(user)) {
            if (!read.contains(n.id)) {
                return true;
            }
        }
        return false;
    }

    Upload storeUpload(Request.FilePart part, String host) {
        Upload upload = new Upload();
        upload.id = newId();
        String name = part.fileName == null ? "" : part.fileName;
        int dot = name.lastIndexOf('.');
        upload.fileName = upload.id + (dot >= 0 ? name.substring(dot) : ".jpg");
        upload.contentType = part.contentType;
        upload.bytes = part.bytes;
        upload.url = "https://" + host + AccountApi.UPLOAD_PATH + upload.fileName;
        uploads.put(upload.id, upload);
        return upload;
    }

    Upload uploadByFileName(String fileName) {
        for (Upload u : uploads.values()) {
            if (u.fileName.equals(fileName)) {
                return u;
            }
        }
        return null;
    }

    // ---- banners ----

    /** The banner or promotion with this id, or null. */
    public Banner bannerById(String id) {
        for (Banner b : banners) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    // ---- activities ----

    Activity activityById(String id) {
        for (Activity a : activities) {
            if (a.activity_id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    public Apply applyById(String id) {
        for (Apply a : applies) {
            if (a.apply_id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** Live (not cancelled) sign-ups of an activity, normal ("1") or waitlist ("0"), by time. */
    List<Apply> liveApplies(Activity activity, String isNormal) {
        List<Apply> list = new ArrayList<>();
        for (Apply a : applies) {
            if (!a.cancelled && a.activity_id.equals(activity.activity_id) && a.is_normal.equals(isNormal)) {
                list.add(a);
            }
        }
        list.sort((x, y) -> Long.compare(x.apply_time, y.apply_time));
        return list;
    }

    int signedUpCount(Activity activity) {
        return activity.apply_count + liveApplies(activity, "1").size();
    }

    int waitingCount(Activity activity) {
        return activity.already_wait_apply_num + liveApplies(activity, "0").size();
    }

    /** The user's live sign-up for the activity, or null. */
    Apply liveApplyOf(User user, Activity activity) {
        for (Apply a : applies) {
            if (!a.cancelled && a.user_id.equals(user.id) && a.activity_id.equals(activity.activity_id)) {
                return a;
            }
        }
        return null;
    }

    /** Makes an apply a normal sign-up with its check-in code and QR image URL. */
    void makeNormal(Apply apply) {
        apply.is_normal = "1";
        apply.apply_code = randomDigits(6);
        apply.qr_code = "https://club.example/qr/" + apply.apply_code + ".png";
    }

    /** The evaluation stored for a sign-up, or null. */
    public JsonObject evaluationOf(String applyId) {
        for (JsonObject e : evaluations) {
            if (e.get("apply_id").getAsString().equals(applyId)) {
                return e;
            }
        }
        return null;
    }

    EvaluationStyle styleById(String id) {
        for (EvaluationStyle s : evaluation_styles) {
            if (s.style_id.equals(id)) {
                return s;
            }
        }
        return evaluation_styles.isEmpty() ? null : evaluation_styles.get(0);
    }

    // ---- interest circle ----

    public Post postById(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** Every post, in the order they were made. */
    public List<Post> posts() {
        return posts;
    }

    /** The top-level comments of a post, oldest first. */
    public List<Comment> commentsOf(String postId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.post_id.equals(postId)) {
                list.add(c);
            }
        }
        return list;
    }

    public KeyWord keyWordOf(String word) {
        for (KeyWord k : circle_keywords) {
            if (k.word.equalsIgnoreCase(word)) {
                return k;
            }
        }
        return null;
    }

    // ---- houses ----

    House houseById(String estateId) {
        for (Project p : projects) {
            for (House h : p.houses) {
                if (h.estate_id.equals(estateId)) {
                    return h;
                }
            }
        }
        return null;
    }

    /** Houses whose owner on record has this real name and ID card. */
    List<House> housesOfOwner(String name, String idCard) {
        List<House> list = new ArrayList<>();
        for (Project p : projects) {
            for (House h : p.houses) {
                if (h.owner_name.equals(name.trim()) && h.id_card.equalsIgnoreCase(idCard.trim())) {
                    list.add(h);
                }
            }
        }
        return list;
    }

    List<OwnerLink> ownerLinksOf(User user) {
        List<OwnerLink> list = new ArrayList<>();
        for (OwnerLink l : owner_links) {
            if (l.user_id.equals(user.id)) {
                list.add(l);
            }
        }
        return list;
    }

    boolean isOwner(User user, String estateId) {
        for (OwnerLink l : owner_links) {
            if (l.user_id.equals(user.id) && l.estate_id.equals(estateId)) {
                return true;
            }
        }
        return false;
    }

    List<FamilyLink> familyLinksOf(User member) {
        List<FamilyLink> list = new ArrayList<>();
        for (FamilyLink l : family_links) {
            if (l.member_id.equals(member.id)) {
                list.add(l);
            }
        }
        return list;
    }

    boolean isFamilyMember(User user, String estateId) {
        for (FamilyLink l : family_links) {
            if (l.member_id.equals(user.id) && l.estate_id.equals(estateId)) {
                return true;
            }
        }
        return false;
    }
}
