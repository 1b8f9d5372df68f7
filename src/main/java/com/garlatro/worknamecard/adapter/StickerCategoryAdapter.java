/*
 * Shows sticker categories, each with a label and a nested three-column grid of that category's
 * tags. Nested holders are reused, so the inner RecyclerView is configured only once and later
 * binds just swap its data.
 */
package com.garlatro.worknamecard.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlatro.utils.DensityUtil;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.StickerCategoryData;
import com.garlatro.worknamecard.test.BrvahItemDecoration;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;

import java.util.List;

public class StickerCategoryAdapter extends BaseQuickAdapter<StickerCategoryData, BaseViewHolder> {

    public StickerCategoryAdapter(@Nullable List<StickerCategoryData> data) {
        super(R.layout.sticker_category_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StickerCategoryData item) {
        helper.setText(R.id.tv_sticker_category_label, item.getName());
        RecyclerView recyclerView = helper.getView(R.id.rv_sticker_category_inner);
        // The layout manager doubles as a flag for first setup. The item decoration is added
        // inside this check because adding it on every bind would stack the spacing on a reused
        // view.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.addItemDecoration(BrvahItemDecoration.delegate(new ItemDecorationAlbumColumns(DensityUtil.dip2px(8),3)));
        }
        // A reused holder keeps its inner adapter and only receives the new tag list through
        // setNewData.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new StickerCategoryInnerAdapter(item.getTags()));
        } else {
            ((StickerCategoryInnerAdapter)recyclerView.getAdapter()).setNewData(item.getTags());
        }
    }


}
