/*
 * Binds analysis rows that show a name, a page-view value, an optional type icon and an optional
 * more-arrow. The adapter-wide ApiType set by changeDataList works together with each item's own
 * numeric type to decide the icon and arrow rules. The mode and the list are swapped in one call
 * before the rows rebind. Until changeDataList runs, mType is null, which matches neither the
 * category mode nor the tags mode.
 */
package com.garlatro.worknamecard.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisCategoryActivity.ApiType;
import com.garlatro.worknamecard.databinding.ActivityAnalysisCategoryItemBinding;
import com.garlatro.worknamecard.model.gson.AnalysisCategoryData;

import java.util.List;

/**
 * 统计界面里点分类/标签/小程序/销售/地址/访问时间的列表的adapter
 */
public class AnalysisCategoryAdapter extends BaseDataBindingAdapter<AnalysisCategoryData, ActivityAnalysisCategoryItemBinding> {

    /**
     * Null until changeDataList is called and read on every bind, so changing it without a rebind
     * leaves visible rows in the old mode.
     */
    private ApiType mType;

    public AnalysisCategoryAdapter(@Nullable List<AnalysisCategoryData> data) {
        super(R.layout.activity_analysis_category_item, data);
    }


    /**
     * The type is stored before setNewData so that the rebind triggered by the new list already
     * sees it.
     */
    public void changeDataList(List<AnalysisCategoryData> data, ApiType type) {
        this.mType = type;
        setNewData(data);
    }

    @Override
    protected void convert(BaseBindingViewHolder<ActivityAnalysisCategoryItemBinding> helper, ActivityAnalysisCategoryItemBinding binding, AnalysisCategoryData item) {
        binding.itemTextNameCategory.setText(item.getName());
        binding.itemTextPvCategory.setText(item.getPv());
        int type = item.getType();
        // deal with the logo type
        dealWithLogoType(binding, item);
        // deal with more arrow
        dealWithMoreArrow(binding, type);
    }

    /**
     * 处理logo的类型
     */
    private void dealWithLogoType(ActivityAnalysisCategoryItemBinding binding, AnalysisCategoryData item) {
        // Cancels any Glide load still pending on this recycled ImageView, so an icon requested
        // for the previous item cannot land on this row.
        Glide.with(mContext).clear(binding.itemImageType);
        if (mType == ApiType.API_TYPE_CATEGORY) {
            binding.itemImageType.setImageResource(R.drawable.icon_type_content);
            // copy from logo, consider for placeholder
            binding.itemImageType.setVisibility(View.INVISIBLE);

            // With a URL, the default icon stays hidden while the image loads at its original
            // size, and the custom target sets the drawable and makes the view visible itself.
            // Without a URL, the default icon is shown at once.
            if (!TextUtils.isEmpty(item.getTypeIcon())) {
                Glide.with(mContext)
                        .load(item.getTypeIcon())
                        .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                        .into(new ImageViewTarget<Drawable>(binding.itemImageType) {
                            @Override
                            protected void setResource(@Nullable Drawable resource) {
                                getView().setImageDrawable(resource);
                                getView().setVisibility(View.VISIBLE);
                            }
                        });
            } else {
                binding.itemImageType.setVisibility(View.VISIBLE);
            }
        } else {
            // Other modes remove the icon and its space entirely.
            binding.itemImageType.setVisibility(View.GONE);
        }
    }

    /**
     * 处理更多箭头的显示
     */
    private void dealWithMoreArrow(ActivityAnalysisCategoryItemBinding binding, int type) {
        // The arrow is visible for item types 2, 4 and 6, or in tags mode. In category mode other
        // rows get INVISIBLE, which keeps the column's width, and elsewhere they get GONE.
        // Example: an item of type 3 is INVISIBLE in category mode and GONE in any mode other than
        // tags.
        if (type == 2 || type == 4 || mType == ApiType.API_TYPE_TAGS || type == 6) {
            binding.itemImageMoreCategory.setVisibility(View.VISIBLE);
        } else if (mType == ApiType.API_TYPE_CATEGORY){
            binding.itemImageMoreCategory.setVisibility(View.INVISIBLE);
        } else {
            binding.itemImageMoreCategory.setVisibility(View.GONE);
        }
    }

}
