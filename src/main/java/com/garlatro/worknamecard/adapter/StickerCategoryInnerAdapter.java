/*
 * Binds sticker tags inside a category grid. Each item shows a name and, when an icon path exists,
 * an icon loaded from the host map. Its rounded border turns the primary colour while the whole
 * item is pressed. A tap opens the sticker search results titled and queried with the tag's name.
 */
package com.garlatro.worknamecard.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.sticker.StickerSearchResultActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.model.gson.StickerCategoryTag;

import java.util.List;

public class StickerCategoryInnerAdapter extends BaseQuickAdapter<StickerCategoryTag,BaseViewHolder> {

    private ColorStateList borderColor;

    public StickerCategoryInnerAdapter(@Nullable List<StickerCategoryTag> data) {
        super(R.layout.sticker_category_inner_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StickerCategoryTag item) {
        final View cl_square = helper.getView(R.id.cl_square);
        helper.setText(R.id.tv_sticker_category_item_name,item.getName());
        final RoundedImageView border = helper.getView(R.id.border);

        // The colour list is built on the first bind and then shared by every item. Entries match
        // in order, so the pressed entry has to come first. The entry beginning with 0 matches any
        // state and acts as the fallback.
        if (borderColor == null) {
            borderColor = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_pressed}, // 状态1,按下
                            new int[]{ 0}, // 状态2,默认
                    }, new int[]{
                    ResUtils.getColor(R.color.colorPrimary),
                    ResUtils.getColor(R.color.normal_border)
            }
            );
        }

        border.setBorderColor(borderColor);

        // A new background is made on each bind; its only job is to pass the item view's drawable
        // state on to the border view. Without it, pressing the item would not switch the border
        // to its pressed colour.
        StateListDrawable background = new StateListDrawable() {
            @Override
            protected boolean onStateChange(int[] stateSet) {
                boolean newState = super.onStateChange(stateSet);
                border.setImageState(stateSet,false);
                return newState;
            }
        };
        helper.itemView.setBackground(background);

        String icon = item.getIcon();
        ImageView iv_sticker_category = helper.getView(R.id.iv_sticker_category);
        // Tags without an icon hide the square and the image, clear any bitmap left over from a
        // reused holder, and use a 5dp corner. INVISIBLE in the other branch keeps the square's
        // space in the layout while hiding it, and those items use a 10dp corner.
        if (TextUtils.isEmpty(icon)) {
            cl_square.setVisibility(View.GONE);
            iv_sticker_category.setImageBitmap(null);
            iv_sticker_category.setVisibility(View.GONE);

            border.setCornerRadius(DensityUtil.dip2px(5));
        } else {
            cl_square.setVisibility(View.INVISIBLE);
            iv_sticker_category.setVisibility(View.VISIBLE);
            border.setCornerRadius(DensityUtil.dip2px(10));
            Glide.with(mContext)
                    .load(MyApplication.entity.getHost().get(item.getHost()) + icon)
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default).dontAnimate())
                    .into(iv_sticker_category);
        }


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search mode 2 is passed with a localised title containing the tag name, and the
                // same name is used as the query.
                StickerSearchResultActivity.actionStart(mContext, 2,
                        String.format(ResUtils.getString(R.string.sticker_category_search_result_title), item.getName()),
                        item.getName());
            }
        });
    }

}
