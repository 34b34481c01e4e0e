/*
 * Gathers the older screens' helpers around one store, App.mSPUtils. Login details, the logged-in
 * user as JSON in its own file and a fallback device id are written and read back under the KEY_
 * constants, with "" or false as the default when nothing was saved. The other methods stand
 * alone: input checks built on a regular expression or StringUtil, and fastjson parsing of talk
 * and reply lists that never throws to the caller. Time text comes from DateUtil, and two builders
 * make a name in a reply coloured, one drawing it as a picture and one as a clickable span.
 */
package com.aldemex.club.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.domain.CommentMe;
import com.aldemex.club.domain.PraiseMe;
import com.aldemex.club.domain.Talk;
import com.aldemex.club.domain.TalkComment;
import com.aldemex.club.domain.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Helpers of the older screens: the stored login (in App.mSPUtils), input checks, JSON lists,
 * times and spans.
 */
public class OtherUtil {

    /**
     * Key names under which values are kept; renaming one stops the code finding values already
     * saved under the old name.
     */
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PWD = "pwd";
    private static final String KEY_IS_LOGIN = "is_login";
    private static final String KEY_THREE_LOGIN = "three_login";
    private static final String KEY_THREE_LOGIN_TYPE = "three_login_type";
    private static final String KEY_UDID = "udid";
    private static final String KEY_USER_INFO = "user_info_json";
    /** The file App.setUserInfo writes the user to. */
    public static final String USER_INFO_FILE = "user_info";

    /** 15 digits, or 17 digits and a digit or X. */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    private OtherUtil() {
    }

    // ---- stored login -------------------------------------------------------------------------

    public static void saveAccountInfo(String account, String pwd) {
        App.mSPUtils.put(KEY_ACCOUNT, account);
        App.mSPUtils.put(KEY_PWD, pwd);
    }

    public static String getAccount() {
        // Whatever is stored under the key, cast to String, with "" passed as the default for a
        // key never saved.
        return (String) App.mSPUtils.get(KEY_ACCOUNT, "");
    }

    public static String getPwd() {
        return (String) App.mSPUtils.get(KEY_PWD, "");
    }

    public static void saveIsLogin(boolean isLogin) {
        App.mSPUtils.put(KEY_IS_LOGIN, isLogin);
    }

    public static boolean getIsLogin() {
        // With false as the default, a key never saved reads as logged out.
        return (Boolean) App.mSPUtils.get(KEY_IS_LOGIN, false);
    }

    public static void saveThreeLogin(boolean threeLogin) {
        App.mSPUtils.put(KEY_THREE_LOGIN, threeLogin);
    }

    public static boolean getIsThreeLogin() {
        return (Boolean) App.mSPUtils.get(KEY_THREE_LOGIN, false);
    }

    /**
     * "QQ", "WEIXIN" or "SINA"; "" when none was stored.
     */
    public static void saveThreeLoginType(String type) {
        App.mSPUtils.put(KEY_THREE_LOGIN_TYPE, type);
    }

    public static String getThreeLoginType() {
        return (String) App.mSPUtils.get(KEY_THREE_LOGIN_TYPE, "");
    }

    /**
     * The user App.setUserInfo stored last, or null.
     */
    public static UserInfo getUserInfo() {
        // Read from USER_INFO_FILE rather than the default file used by the keys above.
        String json = (String) App.mSPUtils.get(KEY_USER_INFO, "", USER_INFO_FILE);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Text that fastjson cannot map to UserInfo gives null, the same answer as no stored
            // user.
            return JSON.parseObject(json, UserInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Writes the user where getUserInfo reads it; null removes it.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        // The user is stored as fastjson text, the form getUserInfo parses back.
        App.mSPUtils.put(KEY_USER_INFO, userInfo == null ? null : JSON.toJSONString(userInfo), USER_INFO_FILE);
    }

    // ---- device and app -----------------------------------------------------------------------

    /**
     * The device's ANDROID_ID; without one, a random id made once and kept.
     */
    @SuppressLint("HardwareIds")
    public static String getUDID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the kept id below.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = (String) App.mSPUtils.get(KEY_UDID, "");
        if (id.isEmpty()) {
            // A UUID without its four dashes, 32 hexadecimal characters; it is saved so later
            // calls return the same id.
            id = UUID.randomUUID().toString().replace("-", "");
            App.mSPUtils.put(KEY_UDID, id);
        }
        return id;
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName becomes "", as does a failed package lookup.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dip2px(Context context, int dp) {
        return DisplayUtil.dpTopx(context, dp);
    }

    /**
     * A name for a new photo, e.g. "IMG_20190501_103000.jpg".
     */
    public static String getPhotoFileName() {
        // 'IMG' is quoted as literal text; the underscores are not pattern letters and pass
        // through unchanged.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        return format.format(new Date()) + ".jpg";
    }

    /**
     * The file path behind a picked image: the path of a file URI, or the media store's data
     * column of a content URI. Null when it cannot be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already holds the path; anything else is asked of the content resolver.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the provider has no data column, and the method
                // then falls through to null.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // A provider that throws a runtime exception on the query is logged, and the method
            // yields null.
            L.e("OtherUtil", "getPath: " + e);
        } finally {
            if (cursor != null) {
                // The cursor is closed on every path, including the early return inside the try.
                cursor.close();
            }
        }
        return null;
    }

    // ---- checks -------------------------------------------------------------------------------

    public static boolean isMobileNO(String mobile) {
        return mobile != null && StringUtil.isPhoneNumber(mobile);
    }

    public static boolean isIDCard(String idCard) {
        // Surrounding spaces are trimmed first; 15 digits match, 16 do not, and 17 digits may be
        // followed by a digit, X or x.
        return idCard != null && ID_CARD.matcher(idCard.trim()).matches();
    }

    public static boolean CheckNickName(String nickName) {
        return nickName != null && StringUtil.checkNickname(nickName);
    }

    // ---- JSON ---------------------------------------------------------------------------------

    public static List<Talk> getTalkList(String json) {
        return parseList(json, Talk.class);
    }

    public static Talk getTalk(String json) {
        try {
            return JSON.parseObject(json, Talk.class);
        } catch (RuntimeException e) {
            L.e("OtherUtil", "getTalk: " + e);
            return null;
        }
    }

    public static List<TalkComment> getTalkComments(String json) {
        return parseList(json, TalkComment.class);
    }

    public static List<CommentMe> getCommentMes(String json) {
        return parseList(json, CommentMe.class);
    }

    public static List<PraiseMe> getPraiseMes(String json) {
        return parseList(json, PraiseMe.class);
    }

    /**
     * An empty, null or unreadable list gives an empty list.
     */
    private static <E> List<E> parseList(String json, Class<E> type) {
        // The literal text "null" counts as empty too.
        if (TextUtils.isEmpty(json) || "null".equals(json)) {
            return new ArrayList<>();
        }
        try {
            List<E> list = JSON.parseArray(json, type);
            // parseArray can yield null, so every path here returns a list the caller can iterate.
            return list == null ? new ArrayList<E>() : list;
        } catch (RuntimeException e) {
            L.e("OtherUtil", "parse " + type.getSimpleName() + ": " + e);
            return new ArrayList<>();
        }
    }

    // ---- times and images ---------------------------------------------------------------------

    /**
     * "yyyy-MM-dd HH:mm:ss" as time ago, e.g. "5分钟前"; other text as it is.
     */
    public static String getTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // The text goes to DateUtil together with the application context.
        return DateUtil.getTimeAgo(App.getApp(), time);
    }

    /**
     * Time left until "yyyy-MM-dd HH:mm:ss".
     */
    public static String getSurplusTime(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return "";
        }
        return DateUtil.getTimeRemaining(App.getApp(), endTime);
    }

    /**
     * The full-size picture of a list picture: the URL without its image-processing query.
     */
    public static String getBigImageUrl(String url) {
        if (url == null) {
            return null;
        }
        // For example "a.jpg?x-oss-process=image/resize,w_200" gives "a.jpg"; a URL without the
        // marker comes back unchanged.
        int index = url.indexOf("?x-oss-process");
        return index >= 0 ? url.substring(0, index) : url;
    }

    // ---- spans --------------------------------------------------------------------------------

    /**
     * The name drawn as a picture in the link colour, to lay over the name's own characters.
     */
    public static ImageSpan getImageSpan(Context context, String name) {
        TextView view = new TextView(context);
        view.setText(name);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(context.getResources().getColor(R.color.blue2));
        view.setIncludeFontPadding(false);
        // With UNSPECIFIED in both directions, the TextView measures to the natural size of its
        // text.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // createBitmap refuses a zero width or height, so a name that measures 0 still gets a
        // 1-pixel bitmap.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        // layout gives the view its bounds, which draw needs before it paints anything.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // The bounds are set explicitly because ImageSpan takes its size from the drawable's
        // bounds.
        drawable.setBounds(0, 0, width, height);
        // ALIGN_BASELINE puts the bottom of the picture on the text baseline.
        return new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    }

    /**
     * "回复 name : content" where the name is coloured and opens the user's home page.
     */
    public static SpannableString getClickableSpan(Context context, String nickName, String userId, String content) {
        String name = nickName == null ? "" : nickName;
        String prefix = "回复 ";
        // A null name or content becomes empty text here.
        SpannableString ss = new SpannableString(prefix + name + " : " + (content == null ? "" : content));
        int start = prefix.length();
        // For the name "Ann", the prefix "回复 " is 3 characters, so both spans cover indices 3 to
        // 6, just the name; a null name gives an empty range.
        int end = start + name.length();
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue2)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Clickable draws no colour of its own, so the ForegroundColorSpan above supplies it over
        // the same range.
        ss.setSpan(new Clickable(context, userId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
