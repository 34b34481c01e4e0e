/*
 * Shows the chosen item as the view's own text and, on a tap, drops down a ListView in a
 * PopupWindow fed by a MaterialSpinnerBaseAdapter. setItems builds the adapter and selects index
 * 0. A tap in the list maps the list position to an item index with indexOf, selects that item,
 * closes the popup and then tells the listener. Nothing opens until setItems has run.
 */
package com.aldemex.club.widget.materialspinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.Arrays;
import java.util.List;

/**
 * A text that shows the selected item and opens a drop-down of the other items when tapped.
 * Picking one shows it and tells the listener its index in the items.
 */
public class MaterialSpinner extends AppCompatTextView {

    private final ListView listView;
    private final PopupWindow popupWindow;
    private MaterialSpinnerBaseAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels for this screen: the sides get all of it and the top and bottom get
        // half, e.g. at density 2.0 that is 24 px and 12 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        setClickable(true);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);

        listView = new ListView(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unless a hint is shown, the list leaves out the selected item, so positions are
                // shifted: with items A, B, C and A selected, position 0 gives indexOf 1, which is
                // B.
                int index = adapter.indexOf(position);
                setSelectedIndex(index);
                popupWindow.dismiss();
                if (onItemSelectedListener != null) {
                    // The listener gets the item index from indexOf, not the list position.
                    onItemSelectedListener.onItemSelected(MaterialSpinner.this, index, id, adapter.get(index));
                }
            }
        });
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * A tap opens the drop-down; click listeners set on the view still run.
     */
    @Override
    public boolean performClick() {
        // Nothing opens before setItems or with nothing to list, and a tap while the popup is open
        // does not reopen it.
        if (adapter != null && adapter.getCount() > 0 && !popupWindow.isShowing()) {
            // The popup is at least 120 dp wide even when the spinner is narrower.
            popupWindow.setWidth(Math.max(getWidth(), getMinPopupWidth()));
            popupWindow.showAsDropDown(this);
        }
        return super.performClick();
    }

    @SafeVarargs
    public final <T> void setItems(T... items) {
        setItems(Arrays.asList(items));
    }

    /**
     * Shows the first item as selected.
     */
    public <T> void setItems(List<T> items) {
        // A fresh adapter each time, so any earlier selection is dropped and index 0 is selected
        // again.
        adapter = new MaterialSpinnerAdapter<>(getContext(), items);
        listView.setAdapter(adapter);
        setSelectedIndex(0);
    }

    private void setSelectedIndex(int index) {
        // With no adapter yet or an index outside the items, the selection and text stay as they
        // were, so an empty list keeps the old text.
        if (adapter == null || index < 0 || index >= adapter.getItems().size()) {
            return;
        }
        adapter.notifyItemSelected(index);
        Object item = adapter.get(index);
        setText(item == null ? "" : item.toString());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private int getMinPopupWidth() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }
}
