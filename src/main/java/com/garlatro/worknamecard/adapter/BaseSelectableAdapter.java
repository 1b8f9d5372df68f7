package com.garlatro.worknamecard.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Select one item at a time
 * @param <T> BaseQuickAdapter generic type
 * @param <K> BaseQuickViewHolder generic type
 */
public abstract class BaseSelectableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private View currentSelectView;
    /**
     * -1 means nothing is selected.
     */
    private int selectPosition = -1;


    public BaseSelectableAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseSelectableAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseSelectableAdapter(@Nullable List<T> data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(K helper, int position) {
        super.onBindViewHolder(helper, position);
        View selectableView = getSelectableView(helper);
        if (selectableView != null) {
            // Recycled views keep the selected flag from their previous row, so every bind
            // reconciles it with selectPosition.
            toggleSelectWhenReuse(helper.getAdapterPosition(), selectableView);
        }
    }

    /**
     * @return selectable View
     */
    public abstract View getSelectableView(K helper);

    /**
     * toggle view's select status when reuse
     * @param position new position
     * @param selectableView
     */
    private void toggleSelectWhenReuse(int position, View selectableView) {
        // previous position is different from the current position
        if (selectPosition != position) {
            // Clears a stale selection left on a view recycled from the selected row.
            selectableView.setSelected(false);

        } else if (!selectableView.isSelected()) {
            // The selected row was rebound into another view. That view is recorded so selectItem
            // can unselect it later.
            selectableView.setSelected(true);
            // update select info
            updateSelectData(position, selectableView);
        }
    }

    /**
     * update select data
     *
     * @param position       select position
     * @param currentSelectView
     */
    private void updateSelectData(int position, View currentSelectView) {
        selectPosition = position;
        this.currentSelectView = currentSelectView;
    }

    /**
     * select one item and unselect previous select item
     *
     * @param helper current click view holder
     */

    public void selectItem(K helper) {
        int position = helper.getAdapterPosition();
        View cacheSelectableView = getSelectableView(helper);
        // The previous view is cleared only when a different position is picked; tapping the
        // selected row again keeps it selected.
        if (selectPosition != position && currentSelectView != null) {
            currentSelectView.setSelected(false);
        }
        // The subclass must return a view here for any holder passed to selectItem.
        cacheSelectableView.setSelected(true);
        updateSelectData(position, cacheSelectableView);
    }

}
