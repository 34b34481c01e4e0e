package com.aldemex.club.widget.materialspinner;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Drop-down list of a MaterialSpinner. Unless a hint is shown, the list leaves out the selected
 * item, so list positions from the selected index on stand for the item after them.
 */
public abstract class MaterialSpinnerBaseAdapter<T> extends BaseAdapter {

    private final Context context;
    private int selectedIndex;
    private boolean isHintEnabled;

    public MaterialSpinnerBaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        Object item = getItem(position);
        textView.setText(item == null ? "" : item.toString());
        return textView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void notifyItemSelected(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public boolean isHintEnabled() {
        return isHintEnabled;
    }

    /**
     * The index in getItems() of the item shown at this list position.
     */
    public int indexOf(int position) {
        int count = getItems().size();
        if (!isHintEnabled && count != 1 && position >= selectedIndex) {
            return position + 1;
        }
        return position;
    }

    @Override
    public abstract T getItem(int position);

    public abstract T get(int position);

    public abstract List<T> getItems();
}
