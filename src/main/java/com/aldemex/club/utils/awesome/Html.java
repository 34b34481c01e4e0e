package com.aldemex.club.utils.awesome;

import android.os.Build;
import android.text.Spanned;

/**
 * HTML to styled text for user content. Unlike the framework parser on its own, line breaks
 * typed by the user are kept; img sources are resolved by the image getter.
 */
public class Html {

    private Html() {
    }

    public static Spanned fromHtml(String source, android.text.Html.ImageGetter imageGetter,
                                   android.text.Html.TagHandler tagHandler) {
        String html = source == null ? "" : source.replace("\r\n", "\n").replace("\n", "<br>");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler);
        }
        //noinspection deprecation
        return android.text.Html.fromHtml(html, imageGetter, tagHandler);
    }
}
