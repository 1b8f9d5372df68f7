/*
 * Loads each custom sticker part into its image view and records on the item view whether the
 * image has arrived. Other code can read the glide_view_more_one_tag_id tag and treat LOAD_FINISH
 * as meaning the real image is showing.
 */
package com.garlatro.worknamecard.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.model.gson.StickerPartData;

import java.util.List;

public class StickerCustomAdapter extends BaseQuickAdapter<StickerPartData, BaseViewHolder> {

    public final static String LOAD_FINISH = "load finish";

    public StickerCustomAdapter(@Nullable List<StickerPartData> data) {
        super(R.layout.sticker_custom_editor_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, StickerPartData item) {
        // The tag is cleared first, so a reused holder cannot still report the previous item's
        // finished load.
        helper.itemView.setTag(R.id.glide_view_more_one_tag_id, null);
        final ImageView imageView = helper.getView(R.id.iv_sticker_custom_editor_item);
        Glide.with(mContext)
                .load(MyApplication.entity.getHost().get(item.getHost()) + item.getFile())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default))
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        getView().setImageDrawable(resource);
                        helper.itemView.setTag(R.id.glide_view_more_one_tag_id, resource != null ? LOAD_FINISH : null);
                    }
                });
    }
}
