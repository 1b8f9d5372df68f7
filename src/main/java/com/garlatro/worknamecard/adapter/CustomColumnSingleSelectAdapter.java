/*
 * A single-choice list of strings that tracks the checked row by position and keeps the last
 * checked view so it can be unchecked directly.
 */
package com.garlatro.worknamecard.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlatro.worknamecard.R;

import java.util.List;

public class CustomColumnSingleSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Adapter index of the checked row; a value that matches no row, such as -1, leaves every row
     * unchecked.
     */
    private int mSelectPosition = 0;
    /**
     * The Checkable currently shown as checked, so checkView can uncheck it without a rebind.
     */
    private Checkable temp;

    public CustomColumnSingleSelectAdapter(@Nullable List<String> data, int selectedPosition, RecyclerView mRecyclerView) {
        super(R.layout.item_custom_column_single_select, data);
        this.mSelectPosition = selectedPosition;
        // Binding to the RecyclerView here is what lets getViewByPosition in checkView look up row
        // views.
        bindToRecyclerView(mRecyclerView);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        Checkable currentView = helper.getView(R.id.check_text_view_custom_column);

        helper.setText(R.id.check_text_view_custom_column, item);

        // Recycled views are reset on every bind, and the row at the selected position becomes
        // temp again.
        if (helper.getAdapterPosition() == mSelectPosition) {
            currentView.setChecked(true);
            temp = currentView;
        } else {
            currentView.setChecked(false);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkView(helper.getAdapterPosition());
            }
        });
    }

    /**
     * If the target row has no view on screen, getViewByPosition returns null and the index stays
     * unchanged, although the previous view has already been unchecked.
     */
    public void checkView(int itemPosition) {
        if (temp != null) {
            temp.setChecked(false);
        }

        Checkable current = (Checkable) getViewByPosition(itemPosition, R.id.check_text_view_custom_column);
        if (current != null) {
            current.setChecked(true);
            mSelectPosition = itemPosition;
            temp = current;
        }
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

}
