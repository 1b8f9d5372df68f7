/*
 * Shows sticker index entries: each has a name and an image loaded from the item's host and URL,
 * with 12dp rounded corners and a default placeholder.
 */
package com.garlatro.worknamecard.adapter;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlatro.glidehelper.transform.GlideRoundTransform;
import com.garlatro.utils.DensityUtil;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.model.gson.StickerIndexData;

import java.util.List;

/**
 * Adapters of this type draw on the shared host map in MyApplication.entity. That map must hold
 * each item's host key, or the URL starts with "null".
 */
public class StickerIndexAdapter extends BaseQuickAdapter<StickerIndexData, BaseViewHolder>{

    public StickerIndexAdapter(@Nullable List<StickerIndexData> data) {
        super(R.layout.sticker_index_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StickerIndexData item) {

        Glide.with(mContext)
                .load(MyApplication.entity.getHost().get(item.getHost()) + item.getUrl())
                .apply(RequestOptions.bitmapTransform(GlideRoundTransform.prepare(DensityUtil.dip2px(12))).placeholder(R.drawable.icon_default).override(SIZE_ORIGINAL, SIZE_ORIGINAL))
                .into((ImageView) helper.getView(R.id.iv_sticker_image));

        helper.setText(R.id.tv_sticker_text,item.getName());
    }
}
