package com.aldemex.club.utils.awesome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws every match of a registered pattern as a view, e.g. a mention markup as a coloured "@name"
 * label. The text itself is kept: the rendered view lies over the matched characters as an image
 * span, so the text read back (and sent) is still the markup. A renderer that also listens for
 * clicks gets the matched text when its label is tapped.
 */
public class AwesomeTextHandler {

    private final Map<Pattern, ViewSpanRenderer> renderers = new LinkedHashMap<>();
    private TextView view;

    public void addViewSpanRenderer(String pattern, ViewSpanRenderer renderer) {
        renderers.put(Pattern.compile(pattern), renderer);
    }

    /**
     * Sets the view to render into and renders the text it already holds.
     */
    public void setView(TextView view) {
        this.view = view;
        if (view.getText() != null && view.getText().length() > 0) {
            setText(view.getText().toString());
        }
    }

    public void setText(String text) {
        if (view == null) {
            return;
        }
        String content = text == null ? "" : text;
        Context context = view.getContext();
        SpannableString spannable = new SpannableString(content);
        boolean clickable = false;
        for (Map.Entry<Pattern, ViewSpanRenderer> entry : renderers.entrySet()) {
            Matcher matcher = entry.getKey().matcher(content);
            while (matcher.find()) {
                final String match = matcher.group();
                ViewSpanRenderer renderer = entry.getValue();
                BitmapDrawable drawable = render(renderer.getView(match, context), context);
                if (drawable != null) {
                    spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                            matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (renderer instanceof ViewSpanClickListener) {
                    final ViewSpanClickListener listener = (ViewSpanClickListener) renderer;
                    spannable.setSpan(new ClickableSpanWithoutFormat() {
                        @Override
                        public void onClick(View widget) {
                            listener.onClick(match, widget.getContext());
                        }
                    }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    clickable = true;
                }
            }
        }
        if (view instanceof EditText) {
            // An edit box keeps its cursor at the end of the new text.
            EditText editText = (EditText) view;
            editText.setText(spannable, TextView.BufferType.EDITABLE);
            Editable editable = editText.getText();
            editText.setSelection(editable.length());
        } else {
            if (clickable) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
            view.setText(spannable, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Lays the view out at its own size and draws it into a bitmap; null if it has no size.
     */
    private static BitmapDrawable render(View spanView, Context context) {
        if (spanView == null) {
            return null;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        spanView.measure(spec, spec);
        int width = spanView.getMeasuredWidth();
        int height = spanView.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        spanView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        spanView.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    public interface ViewSpanRenderer {
        View getView(String text, Context context);
    }

    public interface ViewSpanClickListener {
        void onClick(String text, Context context);
    }
}
