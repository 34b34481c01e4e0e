/*
 * Holds a fixed table of forty bracketed emoticon tokens, such as "[微笑]", each tied to an R.mipmap
 * drawable ID, and offers lookups over it. The static block fills the table when the class loads,
 * so getImgByName can read it without a prior call. Two switch methods translate between the bare
 * emoticon name (without brackets) and the resource file name string "emoji_NN", one in each
 * direction, using the same pairing as the table. All three mappings must be edited together when
 * an emoticon is added or renumbered, or the text tokens, images and file names will disagree.
 */
package com.aldemex.club.utils.emoji;

import com.aldemex.club.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 表情util
 */
public class EmoticonUtil {

    /**
     * Keyed by the bracketed token as it appears in text, with the drawable resource ID as the
     * value. It is shared by every caller through getEmoticons, which hands out this same map
     * rather than a copy.
     */
    private static Map<String, Integer> faceIcons;

    static {
        // Runs once at class load, so faceIcons is already filled before any static method below
        // executes.
        init();
    }

    /**
     * Only static lookups are offered, so no instances are created.
     */
    private EmoticonUtil() {
    }

    /**
     * 初始化 - 只用于内存中
     */
    public static void init() {
        // Each call builds a new map and assigns it, so a caller still holding a map from an
        // earlier getEmoticons call keeps the old instance and will not see later changes.
        faceIcons = new HashMap<>();
        //设置键值调用资源ID
        faceIcons.clear();
        // Keys keep the square brackets, while the switch methods below take the name without
        // them, e.g. "微笑" rather than "[微笑]".
        faceIcons.put("[微笑]", R.mipmap.emoji_01);
        faceIcons.put("[哭]", R.mipmap.emoji_02);
        faceIcons.put("[难过]", R.mipmap.emoji_03);
        faceIcons.put("[尴尬]", R.mipmap.emoji_04);
        faceIcons.put("[可爱]", R.mipmap.emoji_05);
        faceIcons.put("[惊讶]", R.mipmap.emoji_06);
        faceIcons.put("[发呆]", R.mipmap.emoji_07);
        faceIcons.put("[流汗]", R.mipmap.emoji_08);
        faceIcons.put("[抠鼻]", R.mipmap.emoji_09);
        faceIcons.put("[惊恐]", R.mipmap.emoji_10);
        faceIcons.put("[调皮]", R.mipmap.emoji_11);
        faceIcons.put("[鼓掌]", R.mipmap.emoji_12);
        faceIcons.put("[亲亲]", R.mipmap.emoji_13);
        faceIcons.put("[晕]", R.mipmap.emoji_14);
        faceIcons.put("[疑问]", R.mipmap.emoji_15);
        faceIcons.put("[呲牙]", R.mipmap.emoji_16);
        faceIcons.put("[笑哭]", R.mipmap.emoji_17);
        faceIcons.put("[抓狂]", R.mipmap.emoji_18);
        faceIcons.put("[偷笑]", R.mipmap.emoji_19);
        faceIcons.put("[衰]", R.mipmap.emoji_20);
        faceIcons.put("[可怜]", R.mipmap.emoji_21);
        faceIcons.put("[坏笑]", R.mipmap.emoji_22);
        faceIcons.put("[傲慢]", R.mipmap.emoji_23);
        faceIcons.put("[叹气]", R.mipmap.emoji_24);
        faceIcons.put("[好的]", R.mipmap.emoji_25);
        faceIcons.put("[握手]", R.mipmap.emoji_26);
        faceIcons.put("[拥抱]", R.mipmap.emoji_27);
        faceIcons.put("[强]", R.mipmap.emoji_28);
        faceIcons.put("[加油]", R.mipmap.emoji_29);
        faceIcons.put("[瞌睡]", R.mipmap.emoji_30);
        faceIcons.put("[抱拳]", R.mipmap.emoji_31);
        faceIcons.put("[爱心]", R.mipmap.emoji_32);
        faceIcons.put("[心碎]", R.mipmap.emoji_33);
        faceIcons.put("[大吐]", R.mipmap.emoji_34);
        faceIcons.put("[饥饿]", R.mipmap.emoji_35);
        faceIcons.put("[剪刀手]", R.mipmap.emoji_36);
        faceIcons.put("[喜欢]", R.mipmap.emoji_37);
        faceIcons.put("[害羞]", R.mipmap.emoji_38);
        faceIcons.put("[阴险]", R.mipmap.emoji_39);
        faceIcons.put("[骷髅]", R.mipmap.emoji_40);
    }

    public static Map<String, Integer> getEmoticons() {
        if (faceIcons == null) {
            init();
        }
        // Returns the live, mutable HashMap, so a put or remove by any caller changes what
        // getImgByName returns for everyone.
        return faceIcons;
    }

    public static int getImgByName(String name) {
        // Expects the bracketed token. HashMap accepts a null key, so a null name simply misses
        // and takes the fallback below.
        Integer integer = faceIcons.get(name);
        // A missing key falls back to the first emoticon's image instead of 0. For example, "[哭]"
        // gives R.mipmap.emoji_02, but "哭" without brackets misses and gives R.mipmap.emoji_01.
        return integer == null ? R.mipmap.emoji_01 : integer;
    }

    public static String getEmoticonFileName(String channelName) {
        // Takes the name without brackets. A switch on a String throws NullPointerException when
        // channelName is null, so callers must pass a non-null value.
        switch (channelName) {
            case "微笑":
                return "emoji_01";
            case "哭":
                return "emoji_02";
            case "难过":
                return "emoji_03";
            case "尴尬":
                return "emoji_04";
            case "可爱":
                return "emoji_05";
            case "惊讶":
                return "emoji_06";
            case "发呆":
                return "emoji_07";
            case "流汗":
                return "emoji_08";
            case "抠鼻":
                return "emoji_09";
            case "惊恐":
                return "emoji_10";
            case "调皮":
                return "emoji_11";
            case "鼓掌":
                return "emoji_12";
            case "亲亲":
                return "emoji_13";
            case "晕":
                return "emoji_14";
            case "疑问":
                return "emoji_15";
            case "呲牙":
                return "emoji_16";
            case "笑哭":
                return "emoji_17";
            case "抓狂":
                return "emoji_18";
            case "偷笑":
                return "emoji_19";
            case "衰":
                return "emoji_20";
            case "可怜":
                return "emoji_21";
            case "坏笑":
                return "emoji_22";
            case "傲慢":
                return "emoji_23";
            case "叹气":
                return "emoji_24";
            case "好的":
                return "emoji_25";
            case "握手":
                return "emoji_26";
            case "拥抱":
                return "emoji_27";
            case "强":
                return "emoji_28";
            case "加油":
                return "emoji_29";
            case "瞌睡":
                return "emoji_30";
            case "抱拳":
                return "emoji_31";
            case "爱心":
                return "emoji_32";
            case "心碎":
                return "emoji_33";
            case "大吐":
                return "emoji_34";
            case "饥饿":
                return "emoji_35";
            case "剪刀手":
                return "emoji_36";
            case "喜欢":
                return "emoji_37";
            case "害羞":
                return "emoji_38";
            case "阴险":
                return "emoji_39";
            case "骷髅":
                return "emoji_40";
            // Anything outside the forty names yields null, including a bracketed token like
            // "[微笑]", so callers need to handle a null result.
            default:
                return null;
        }
    }

    public static String getEmoticonName(String channelName) {
        // Inverse of getEmoticonFileName: "emoji_05" gives "可爱", and passing that back returns
        // "emoji_05". A null input throws NullPointerException, as with the switch above.
        switch (channelName) {
            case "emoji_01":
                return "微笑";
            case "emoji_02":
                return "哭";
            case "emoji_03":
                return "难过";
            case "emoji_04":
                return "尴尬";
            case "emoji_05":
                return "可爱";
            case "emoji_06":
                return "惊讶";
            case "emoji_07":
                return "发呆";
            case "emoji_08":
                return "流汗";
            case "emoji_09":
                return "抠鼻";
            case "emoji_10":
                return "惊恐";
            case "emoji_11":
                return "调皮";
            case "emoji_12":
                return "鼓掌";
            case "emoji_13":
                return "亲亲";
            case "emoji_14":
                return "晕";
            case "emoji_15":
                return "疑问";
            case "emoji_16":
                return "呲牙";
            case "emoji_17":
                return "笑哭";
            case "emoji_18":
                return "抓狂";
            case "emoji_19":
                return "偷笑";
            case "emoji_20":
                return "衰";
            case "emoji_21":
                return "可怜";
            case "emoji_22":
                return "坏笑";
            case "emoji_23":
                return "傲慢";
            case "emoji_24":
                return "叹气";
            case "emoji_25":
                return "好的";
            case "emoji_26":
                return "握手";
            case "emoji_27":
                return "拥抱";
            case "emoji_28":
                return "强";
            case "emoji_29":
                return "加油";
            case "emoji_30":
                return "瞌睡";
            case "emoji_31":
                return "抱拳";
            case "emoji_32":
                return "爱心";
            case "emoji_33":
                return "心碎";
            case "emoji_34":
                return "大吐";
            case "emoji_35":
                return "饥饿";
            case "emoji_36":
                return "剪刀手";
            case "emoji_37":
                return "喜欢";
            case "emoji_38":
                return "害羞";
            case "emoji_39":
                return "阴险";
            case "emoji_40":
                return "骷髅";
            // Any other string returns null, including an unpadded form such as "emoji_5" or an
            // upper-case "EMOJI_05".
            default:
                return null;
        }
    }

}
