/*
 * Lists named options with at most one marked as chosen, and the chosen position is tracked in
 * mChoicePosition. Both item clicks and the onClick tag path move the choice, refreshing the old
 * row and the new row. convert marks the check view as selected only on the chosen row, and
 * getChoiceItem returns the item at that position.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.SingleChoiceEntity;

import java.util.List;

public class SingleChoiceAdapter<T extends SingleChoiceEntity> extends BaseQuickAdapter<T, BaseViewHolder> implements View.OnClickListener {

    /**
     * -1 means nothing has been chosen yet.
     */
    private int mChoicePosition = -1;

    public SingleChoiceAdapter(@Nullable List<T> data) {
        super(R.layout.item_single_choice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleChoiceEntity item) {
        TextView textView = helper.getView(R.id.tv_choice_item);
        textView.setText(item.getName());
        View view = helper.getView(R.id.iv_choice_item);
        // Selection is compared with the holder's current position, so only the chosen row shows
        // as selected.
        view.setSelected(mChoicePosition == helper.getAdapterPosition());
    }


    public T getChoiceItem() {
        // With no choice yet, -1 is passed to getItem.
        return getItem(mChoicePosition);
    }

    @Override
    public void onClick(View v) {
        // The view's tag must be an Integer holding the adapter position, or the cast fails.
        int tag = (int) v.getTag();
        if (mChoicePosition == tag) {
            return;
        }
        int temp = mChoicePosition;
        mChoicePosition = tag;
        // There is no previous row to clear when nothing was chosen before.
        if (temp >= 0) {
            refreshNotifyItemChanged(temp);
        }
        refreshNotifyItemChanged(tag);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The click listener is installed on attach and replaces any item click listener set
        // earlier. Clicking the row that is already chosen does nothing.
        setOnItemClickListener((adapter, view, position) -> {
            if (mChoicePosition == position) {
                return;
            }
            int temp = mChoicePosition;
            mChoicePosition = position;
            if (temp >= 0) {
                refreshNotifyItemChanged(temp);
            }
            refreshNotifyItemChanged(position);
        });
    }
}
