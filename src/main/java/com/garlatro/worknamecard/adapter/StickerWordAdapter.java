/*
 * Shows sticker words as selectable labels. The base class is told which view reflects selection,
 * and a touch release on the row selects it.
 */
package com.garlatro.worknamecard.adapter;

import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.StickerWordsData;

import java.util.List;

public class StickerWordAdapter extends BaseSelectableAdapter<StickerWordsData, BaseViewHolder> {

    public StickerWordAdapter(@Nullable List<StickerWordsData> data) {
        super(R.layout.sticker_word_item, data);
    }

    @Override
    public View getSelectableView(BaseViewHolder helper) {
        return helper.getView(R.id.tv_sticker_word);
    }

    @Override
    protected void convert(final BaseViewHolder helper, StickerWordsData item) {
        helper.setText(R.id.tv_sticker_word, item.getName());

        helper.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Selection happens on any release, including one at the end of a drag. Returning
                // false leaves the touch unconsumed, so other handlers still receive the event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    selectItem(helper);
                }
                return false;
            }
        });
    }
}
