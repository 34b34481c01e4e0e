package com.aldemex.club.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Span over a user's name that opens that user's home page. It keeps the text's own look, since
 * the name is usually drawn by an image span over the same range.
 */
public class Clickable extends ClickableSpan {

    private final Context context;
    private final String userId;

    public Clickable(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        if (userId == null || userId.isEmpty()) {
            T.showShort("该用户不存在");
            return;
        }
        Intent intent = new Intent("com.aldemex.club.action.PERSONAL_HOMEPAGE");
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // No link colour and no underline.
    }
}
