/*
 * A fixed-length code entry box that draws a rounded border split into maxLength cells and takes
 * characters from key events instead of an EditText. Key-up events whose keycode name fits the
 * pattern for inputType push one character onto a capped stack, and Delete pops the last one. Each
 * change redraws the view and reports getText() to the text-change listener. Filling the last cell
 * hides the keyboard and fires the completion listener. Cells are either sized from the parent's
 * width as squares or taken from fixed item sizes, and touching the view focuses it and shows the
 * soft keyboard.
 */
package com.aldemex.club.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.aldemex.club.R;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框View
 */
public class InputBoxView extends View {
    /**
     * Values of the input_type attribute; init picks one keycode pattern for each.
     */
    private final static int LETTER_NUMBER_TYPE = 2;
    private final static int LETTER_TYPE = 1;
    private final static int NUMBER_TYPE = 0;
    /**
     * These are matched against KeyEvent.keyCodeToString with matches(), so the whole name must be
     * the prefix plus exactly one character: KEYCODE_7 fits NUMBER, but a longer name such as
     * KEYCODE_NUMPAD_7 fits none of the three.
     */
    private final static String NUMBER = "KEYCODE_[0-9]";
    private final static String ENGLISH = "KEYCODE_[a-zA-Z]";
    private final static String ENGLISH_AND_NUMBER = "KEYCODE_[a-zA-Z0-9]";
    /**
     * Values of box_style: ADAPT_SCREEN derives square cells from the width the parent offers,
     * while FIXED uses item_width and item_height.
     */
    private final static int ADAPT_SCREEN = 1;
    private final static int FIXED = 0;
    public static final int TEXT_MODE_NORMAL = 0;
    public static final int TEXT_MODE_PASSWORD = 1;
    private final static int DEFAULT_ITEM_SIZE = 56;
    @IntDef({TEXT_MODE_NORMAL, TEXT_MODE_PASSWORD})
    public @interface TextMode {
    }

    private int textMode;

    private int boxStyle;//每一项的样式

    /**
     * Holds the entered characters in entry order, capped at maxLength by FixedStack; it is
     * created once in init.
     */
    private FixedStack<Character> characters;//字符数组

    private int maxLength;//最大长度

    private int itemWidth;//每一项的宽度
    private int itemHeight;//每一项的高度

    private TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);//文字画笔

    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//边框画笔
    private int borderColor;
    private int borderWidth;
    private int borderRadius;

    private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//分割线画笔
    private int dividerColor;
    private int dividerWidth;

    @ColorInt
    private int textColor;//字体颜色
    private int textSize;//字体大小
    private int inputType;//输入类型
    /**
     * Set once in init from inputType; onKeyUp uses it to decide which keys add a character.
     */
    private Pattern KEYCODE_PATTERN;
    private OnInputCompleteListener onInputCompleteListener;
    private OnTextChangeListener onTextChangeListener;

    public InputBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputBoxView);
        boxStyle = ta.getInt(R.styleable.InputBoxView_box_style, ADAPT_SCREEN);
        itemWidth = ta.getDimensionPixelOffset(R.styleable.InputBoxView_item_width, dpToPx(dm, DEFAULT_ITEM_SIZE));
        itemHeight = ta.getDimensionPixelOffset(R.styleable.InputBoxView_item_height, dpToPx(dm, DEFAULT_ITEM_SIZE));

        //边框颜色默认颜色为灰色，创建画笔并初始化
        borderColor = ta.getColor(R.styleable.InputBoxView_border_color, Color.GRAY);
        borderWidth = ta.getDimensionPixelOffset(R.styleable.InputBoxView_border_width, dpToPx(dm, 2));
        borderRadius = ta.getDimensionPixelOffset(R.styleable.InputBoxView_border_radius, dpToPx(dm, 5));


        //分割线默认颜色为跟边线一样，创建画笔并初始化
        dividerColor = ta.getColor(R.styleable.InputBoxView_divider_color, borderColor);
        dividerWidth = ta.getDimensionPixelOffset(R.styleable.InputBoxView_divider_width, dpToPx(dm, 1));

        textColor = ta.getColor(R.styleable.InputBoxView_text_color, Color.BLACK);
        textSize = ta.getDimensionPixelOffset(R.styleable.InputBoxView_text_size, dpToPx(dm, 14));
        textMode = ta.getInt(R.styleable.InputBoxView_text_mode, TEXT_MODE_NORMAL);
        inputType = ta.getInt(R.styleable.InputBoxView_input_type, NUMBER_TYPE);
        maxLength = ta.getInt(R.styleable.InputBoxView_max_length, 6);
        ta.recycle();

        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);

        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(dividerWidth);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // Focusable in touch mode so that requestFocus from onTouchEvent succeeds and key events
        // reach this view.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // This runs last because init needs the maxLength and inputType read above.
        init();
    }

    private void init() {
        characters = new FixedStack<Character>(maxLength);
        switch (inputType) {
            case NUMBER_TYPE:
                KEYCODE_PATTERN = Pattern.compile(NUMBER);
                break;
            case LETTER_TYPE:
                KEYCODE_PATTERN = Pattern.compile(ENGLISH);
                break;
            case LETTER_NUMBER_TYPE:
                KEYCODE_PATTERN = Pattern.compile(ENGLISH_AND_NUMBER);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a 360px width, a 2px border, a 1px divider, 6 cells and no padding, (360 - 4 - 5) /
        // 6 gives 58 by integer division, so the cells are 58px squares and the height cap is
        // 62px.
        if (boxStyle == ADAPT_SCREEN) {
            itemWidth = (MeasureSpec.getSize(widthMeasureSpec) -
                    2 * borderWidth - (maxLength - 1) * dividerWidth - getPaddingLeft() - getPaddingRight()) / maxLength;
            itemHeight = itemWidth;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight + 2 * borderWidth + getPaddingTop() + getPaddingBottom(), MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {//FIXED
            // Sums the cells, both border edges, the maxLength - 1 dividers and the padding.
            // View's default measuring returns the spec size for AT_MOST, so the view takes
            // exactly these sums whatever the parent offered.
            int width = maxLength * itemWidth + 2 * borderWidth + (maxLength - 1) * dividerWidth + getPaddingLeft() + getPaddingRight();
            int height = itemHeight + 2 * borderWidth + getPaddingTop() + getPaddingBottom();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // This is the area inside the padding. The border rect drawn next is inset by half the
        // stroke width because a stroke is centred on its path.
        int actualWidth = getWidth() - paddingLeft - paddingRight;
        int actualHeight = getHeight() - paddingTop - paddingBottom;
        //画边框
        canvas.drawRoundRect(new RectF(paddingLeft + borderWidth / 2, paddingTop + borderWidth / 2,
                getWidth() - borderWidth / 2 - paddingRight, getHeight() - borderWidth / 2 - paddingBottom), borderRadius, borderRadius, borderPaint);
        //画分割线
        for (int i = 1; i < maxLength; i++) {
            // Divider i sits at i/maxLength of the width inside the border. For example, an
            // actualWidth of 360, a border of 2 and 6 cells put divider 1 at 356 * 1 / 6 = 59 plus
            // paddingLeft.
            float x = (actualWidth - 2 * borderWidth) * i / maxLength + paddingLeft;
            canvas.drawLine(x, borderWidth + paddingTop, x, paddingTop + actualHeight - borderWidth, dividerPaint);
        }

        //画文字
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // This baseline puts the font's full top-to-bottom box roughly centred on the vertical
        // middle of the inner area.
        float offsetY = paddingTop + actualHeight / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2;
        // Cell width without borders and dividers, by the same formula as onMeasure; each glyph is
        // centred in its cell using its measured bounds.
        int itemRealWidth = (actualWidth - 2 * borderWidth - (maxLength - 1) * dividerWidth) / maxLength;
        // Only cells that hold a character are drawn; empty cells stay blank.
        for (int i = 0; i < characters.size(); i++) {
            String text = "";
            if (textMode == TEXT_MODE_NORMAL) {
                text = characters.get(i).toString();
            } else {
                text = "●";
            }
            Rect rect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            canvas.drawText(text, i * (itemRealWidth + dividerWidth) + itemRealWidth / 2 - rect.width() / 2 + paddingLeft, offsetY, textPaint);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Enter only hides the keyboard, and both handled keys still fall through to super.
            case KeyEvent.KEYCODE_ENTER:
                hideKeyBoard();
                break;
            case KeyEvent.KEYCODE_DEL:
                // Delete on an empty box changes nothing and sends no text-change callback.
                if (characters.size() == 0) {
                    return super.onKeyDown(keyCode, event);
                }
                characters.pop();
                invalidate();
                textChange();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The last character of the keycode name is pushed, so letter keys add uppercase letters,
        // as in KEYCODE_A giving 'A'.
        String keyCodeStr = KeyEvent.keyCodeToString(keyCode);
        Matcher matcher = KEYCODE_PATTERN.matcher(keyCodeStr);
        if (matcher.matches()) {
            String group = matcher.group(0);
            char character = group.charAt(group.length() - 1);
            // Once the box is full, FixedStack drops the push, yet the redraw, the text-change
            // callback and complete (size still equals maxLength) run again.
            characters.push(character);
            invalidate();
            textChange();
            if (characters.size() == maxLength) {
                complete();
            }
            // Matched keys are consumed; unmatched ones return false without calling super.
            return true;
        }
        return false;
    }

    private void textChange() {
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChange(getText());
        }
    }

    private void complete() {
        hideKeyBoard();
        if (onInputCompleteListener != null) {
            onInputCompleteListener.onComplete(getText());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Focus is requested first so the soft keyboard is shown for this view.
            requestFocus();
            showKeyboard();
        }

        return super.onTouchEvent(event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks the input method for a phone-style keyboard for numbers and a text keyboard otherwise.
        outAttrs.inputType = inputType == NUMBER_TYPE ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT;
        return super.onCreateInputConnection(outAttrs);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
        imm.viewClicked(this);
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Empties every cell and reports the empty string to the text-change listener; the completion
     * listener is not called.
     */
    public void clear() {
        characters.clear();
        invalidate();
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChange(getText());
        }
    }

    /**
     * Builds the string in entry order, since Stack.get(0) is the first character pushed; an empty
     * box gives an empty string.
     */
    public String getText() {
        String result = "";
        if (characters != null) {
            for (int i = 0; i < characters.size(); i++) {
                result += String.valueOf(characters.get(i));
            }
        }
        return result;
    }

    /**
     * Appends to what is already entered and fires neither listener; null or empty text is
     * ignored. With "12" entered and a maxLength of 6, setText("34567890") keeps "345678", pushes
     * 3 to 6, and FixedStack drops 7 and 8, leaving "123456".
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (maxLength >= text.length()) {
            for (int index = 0; index < text.length(); index++) {
                characters.push(text.charAt(index));
            }
        } else {
            String s = text.substring(0, maxLength);
            for (int index = 0; index < s.length(); index++) {
                characters.push(text.charAt(index));
            }
        }
        invalidate();
    }

    public void setTextMode(@TextMode int mode) {
        textMode = mode;
        invalidate();
    }

    public void setOnInputCompleteListener(OnInputCompleteListener onInputCompleteListener) {
        this.onInputCompleteListener = onInputCompleteListener;
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public interface OnInputCompleteListener {
        void onComplete(String text);
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    /**
     * The cast truncates toward zero: 56dp at density 2.0 gives 112px and 14dp at 1.5 gives 21px.
     */
    private int dpToPx(DisplayMetrics dm, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

    /**
     * A Stack whose push ignores elements once size reaches maxSize and returns the argument
     * either way, so callers cannot tell a dropped push from an accepted one.
     */
    class FixedStack<T> extends Stack<T> {
        private int maxSize = 0;

        public FixedStack(int maxSize) {
            this.maxSize = maxSize;
        }

        @Override
        public T push(T object) {
            if (maxSize > this.size()) {
                return super.push(object);
            } else {
                return object;
            }
        }

        public int getMaxSize() {
            return maxSize;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }
    }
}
