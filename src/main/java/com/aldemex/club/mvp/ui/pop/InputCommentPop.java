/*
 * Bottom-anchored comment box: a popup holding a text field, a submit button and a paged emoji
 * panel that can replace the soft keyboard. The constructor inflates the layout and wires
 * listeners. initEmotion splits every emoticon key into grids of 20 per page, and taps on those
 * grids come back through onItemClick to edit the field. Taps on the field, the face button and
 * the submit button all meet in onClick. It either toggles the panel against the keyboard or hands
 * the trimmed text to the OnInputPopListener. The popup never clears or closes itself on submit;
 * the listener owns that.
 */
package com.aldemex.club.mvp.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.aldemex.club.R;
import com.aldemex.club.utils.DisplayUtil;
import com.aldemex.club.utils.InputFilterSpace;
import com.aldemex.club.utils.KeyboardUtil;
import com.aldemex.club.utils.ScreenUtils;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.utils.emoji.EmoticonUtil;
import com.aldemex.club.utils.emoji.EmotionGvAdapter;
import com.aldemex.club.utils.emoji.EmotionPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class InputCommentPop extends PopupWindow implements View.OnClickListener,AdapterView.OnItemClickListener {


    private View                    mContentView;
    private Context                 context;
    private EditText                inputEt;
    private Button                  submitBtn;
    private ViewPager               mViewPager;
    private EmotionPagerAdapter     emotionPagerGvAdapter;
    /**
     * Pixel height of one emoji page, computed in initEmotion and given to both the ViewPager and
     * every GridView so each page fits the pager exactly.
     */
    private int                     gvHeight;
    /**
     * Optional placeholder; null keeps whatever hint the layout defines.
     */
    private String                  hint;
    private View                    addFaceIv;
    /**
     * May be null, in which case non-empty submissions are silently dropped.
     */
    private OnInputPopListener      onInputPopListener;

    /**
     * Returns this so it can be chained straight after the constructor.
     */
    public InputCommentPop setOnInputPopListener(OnInputPopListener onInputPopListener) {
        this.onInputPopListener = onInputPopListener;
        return this;
    }

    /**
     * All views are looked up and wired here, so every other method relies on the fields set by
     * initView.
     */
    public InputCommentPop(Context context, String hint) {
        super(context);
        this.context = context;
        this.hint = hint;
        initView();
    }

    public InputCommentPop(Context context) {
        this(context, null);
    }


    private void initView() {
        mContentView = View.inflate(context, R.layout.input_pop_layout, null);
        int width = ScreenUtils.getScreenWidth(context);

        //设置contentView
        setContentView(mContentView);

        //设置宽度和高度
        setWidth(width);
        // Full screen width but only as tall as its content, so it shows as a strip at the bottom.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置可获取焦点
        setFocusable(true);

        //设置可触摸弹框外部
        setOutsideTouchable(true);

        // Lets the field receive typing from the soft keyboard, and adjust-resize below moves the
        // content above the keyboard instead of under it.
        setInputMethodMode(INPUT_METHOD_NEEDED);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Semi-transparent black backdrop; PopupWindow needs a background drawable for outside
        // touches to close it on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x50000000));

        update();

        inputEt = mContentView.findViewById(R.id.input_et);
        submitBtn = mContentView.findViewById(R.id.submit_btn);
        mViewPager = mContentView.findViewById(R.id.vp_emotion_dashboard);
        addFaceIv = mContentView.findViewById(R.id.add_face_iv);

        if (hint != null) {
            inputEt.setHint(hint);
        }

        // Every change to the field, including the emoji insertions in onItemClick, passes through
        // InputFilterSpace.
        inputEt.setFilters(new InputFilter[]{new InputFilterSpace()});

        //发表评论

        submitBtn.setOnClickListener(this);
        // All three views share onClick, which branches on the view id.
        addFaceIv.setOnClickListener(this);
        inputEt.setOnClickListener(this);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button on length alone; onClick still trims, so text that trims to
                // empty shows the toast instead of submitting.
                submitBtn.setEnabled(s.length() > 0);
            }
        });

        inputEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus hides the emoji panel; the input_et branch in onClick covers taps
                // while the field already has focus, which fire no focus change.
                if (hasFocus) {
                    mViewPager.setVisibility(View.GONE);
                }
            }
        });

        // Must run after mViewPager is found, since it sets the pager's adapter and size.
        initEmotion();

        // Raises the keyboard at construction; dismiss makes the matching close call.
        KeyboardUtil.openKeybord(inputEt, context);
    }

    /**
     * Sizes a 7-column, 3-row grid from the screen width: 8 gaps across (6 between columns plus
     * left and right padding) and 4 down (2 between rows plus top and bottom). For a 1080 px
     * screen where 8 dp is 24 px: gvWidth = 1080 - 192 = 888, itemWidth = 888 / 7 = 126 (integer
     * division drops the remainder), gvHeight = 126 * 3 + 96 = 474.
     */
    private void initEmotion() {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int spacingWidth = DisplayUtil.dpTopx(context, 8);
        int gvWidth = screenWidth - spacingWidth * 8;
        int itemWidth = gvWidth / 7;

        gvHeight = itemWidth * 3 + spacingWidth * 4;

        List<GridView> gvList = new ArrayList<>();
        List<String> faceList = new ArrayList<>();

        // 遍历所有的表情的key
        for (String key : EmoticonUtil.getEmoticons().keySet()) {
            // Keys are grouped in the map's iteration order; 45 keys would give pages of 20, 20
            // and 5.
            faceList.add(key);

            // 每20个表情作为一组,同时添加到ViewPager对应的view集合中
            if (faceList.size() == 20) {
                GridView gv = createEmotionGridView(faceList, screenWidth, spacingWidth, itemWidth, gvHeight);
                gvList.add(gv);

                // 添加完一组表情,重新创建一个表情名字集合
                faceList = new ArrayList<>();
            }
        }

        // 判断最后是否有不足20个表情的剩余情况
        if (faceList.size() > 0) {
            // A short last page gets its own grid; an exact multiple of 20 leaves faceList empty
            // and adds nothing.
            GridView gv = createEmotionGridView(faceList, screenWidth, spacingWidth, itemWidth, gvHeight);
            gvList.add(gv);
        }


        // 创建显示表情的ViewPager
        emotionPagerGvAdapter = new EmotionPagerAdapter(gvList);
        mViewPager.setAdapter(emotionPagerGvAdapter);

        // 设置ViePager的宽高
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                screenWidth, gvHeight);
        // The pager height equals each grid's height, so no page is clipped or padded.
        mViewPager.setLayoutParams(params);
    }

    /**
     * 创建显示表情的GridView
     */
    private GridView createEmotionGridView(List<String> faceList, int screenWidth, int padding, int itemWidth, int gvHeight) {
        // Uses padding both as outer padding and as cell spacing, which is what the gap counts in
        // initEmotion assume. Every grid reports clicks to this popup's onItemClick.
        GridView gv = new GridView(context);
        gv.setBackgroundResource(R.color.white);
        gv.setSelector(R.color.transparent);
        gv.setNumColumns(7);
        //设置GridView的点击,间距,长度等参数
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, gvHeight);
        gv.setLayoutParams(params);
        EmotionGvAdapter gvAdapter = new EmotionGvAdapter(context, faceList, itemWidth);
        gv.setAdapter(gvAdapter);
        gv.setOnItemClickListener(this);
        return gv;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The parent is the page grid that was tapped, so position is local to that page.
        EmotionGvAdapter gvAdapter = (EmotionGvAdapter) parent.getAdapter();

        // The adapter's last cell acts as backspace. A key-down of the delete key is sent to the
        // field, which removes text before the cursor as a keyboard press would.
        if (position == gvAdapter.getCount() - 1) {

            // 如果点击了最后一个回退按钮,则调用删除键事件
            inputEt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

        } else {

            // 如果点击了表情,则添加到输入框中
            String emotionName = gvAdapter.getItem(position);

            // 获取当前光标的位置
            int curPosition = inputEt.getSelectionStart();
            // The image resource is looked up from the emotion name through EmoticonUtil.
            Drawable drawable = context.getResources().getDrawable(EmoticonUtil.getImgByName(emotionName));

            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The span draws the image over the name text, so the field's plain text, and what
            // submit passes on, contains the emotion name. It is inserted at the cursor, not
            // appended.
            ImageSpan imageSpan = new ImageSpan(drawable, emotionName);

            // 通过SpannableString来匹配注释和表情
            SpannableString spannableString = new SpannableString(emotionName);
            // 将表情设置为要显示的图片
            spannableString.setSpan(imageSpan, 0, emotionName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //插入数据

            inputEt.getText().insert(curPosition, spannableString);

        }
    }

    @Override
    public void dismiss() {
        // Closes the keyboard before the window goes. The toggle in showPopupWindow also ends up
        // here.
        KeyboardUtil.closeKeybord(inputEt, context);
        super.dismiss();
    }

    /**
     * Toggle: shows at the bottom of parent's window, or dismisses if already showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:

                // Trimmed so input made only of whitespace counts as empty.
                String text = inputEt.getText().toString().trim();

                if (text.length() > 0) {
                    if (onInputPopListener != null) {
                        // The popup stays open and the text stays in the field; the listener
                        // decides whether to clear or dismiss.
                        onInputPopListener.onClick(this,inputEt,text);
                    }
                }else{
                    ToastUtil.showToast(mContentView.getContext(),"请输入后在发送");
                }

                break;
            case R.id.add_face_iv:
                // The face button toggles the panel between VISIBLE and GONE. Opening it closes
                // the keyboard so the panel takes its place.
                if (mViewPager.getVisibility() == View.GONE) {
                    mViewPager.setVisibility(View.VISIBLE);
                    KeyboardUtil.closeKeybord(inputEt, context);
                } else if (mViewPager.getVisibility() == View.VISIBLE) {
                    mViewPager.setVisibility(View.GONE);
                }
                break;
            case R.id.input_et:
                mViewPager.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * submitBtn exists as soon as the constructor returns, so this can be called before showing.
     */
    public void setButtonText(String text){
        submitBtn.setText(text);
    }

    /**
     * Receives the popup and field along with the trimmed text so it can clear or dismiss them.
     */
    public interface OnInputPopListener {
        void onClick(InputCommentPop mInputWindow,EditText inputEt,String inputText);
    }
}
