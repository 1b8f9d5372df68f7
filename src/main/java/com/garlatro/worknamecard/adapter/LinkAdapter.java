/*
 * Lists LinkData rows for a link picker; each row's type, with the parent ApiType, decides whether
 * it leads to a further list (more arrow) or is a final choice (check button). Selection is
 * single. checkedItemId keeps the chosen id, and tempSelectedLayout and tempSelectedView hold the
 * two views currently shown selected, so a tap clears just those views instead of rebinding the
 * list. On each bind, toggleSelectWhenReuse reapplies the state from checkedItemId. Every tap,
 * arrow or check row alike, marks the row selected and passes the check button, ApiType and item
 * to the optional listener.
 */
package com.garlatro.worknamecard.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.design.widget.CheckableImageButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.databinding.ActivityLinkItemBinding;
import com.garlatro.worknamecard.fragment.LinkFragment;
import com.garlatro.worknamecard.model.gson.LinkData;

import java.util.List;

public class LinkAdapter extends BaseDataBindingAdapter<LinkData, ActivityLinkItemBinding> {
    private static final String TAG = "LinkAdapter";
    /**
     * -1 means nothing chosen yet; an item whose id is -1 would show as selected.
     */
    private int checkedItemId = -1;

    /**
     * 如果对每个 Item 中的控件都进行全局刷新的方式，选择后，要将之前所有的控件状态重置，
     * 中途还要排除掉被选中的，然后对当前选中的设置状态。所以，
     * 对于这样的方式，记住上一次选中的控件就能搞定了。
     */
    private View tempSelectedLayout, tempSelectedView;

    public void setOnItemSelectedListener(onItemSelectedListener mOnItemSelectedListener) {
        this.mOnItemSelectedListener = mOnItemSelectedListener;
    }

    private onItemSelectedListener mOnItemSelectedListener;
    /**
     * The level of the list being shown. It decides whether type icons appear and how rows of
     * unlisted types are mapped.
     */
    private LinkFragment.ApiType parentApiType;


    public LinkAdapter(List<LinkData> data, LinkFragment.ApiType parentApiType) {
        super(R.layout.activity_link_item, data);
        this.parentApiType = parentApiType;
    }

    @Override
    protected void convert(BaseBindingViewHolder<ActivityLinkItemBinding> helper, final ActivityLinkItemBinding binding, final LinkData item) {
        // Computed once per bind and captured for the click handler, so the listener gets the same
        // type that chose the arrow or check view.
        final LinkFragment.ApiType apiType = getApiType(item);

        binding.itemTextNameLink.setText(item.getName());

        dealWithLogoType(binding, item);

        dealWithMoreArrowAndCheckableView(binding, apiType);

        toggleSelectWhenReuse(item.getId(), binding);

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: ");
                // Visual selection is updated before the listener runs, so the listener sees the
                // new state.
                toggleSelect(item.getId(), binding);

                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(binding.itemImageDetermineLink, apiType, item);
                }

            }
        });


    }

    /**
     * Example: type 2 with pageGroup 1 gives ARTICLE, and with pageGroup 3 gives PAGE_GROUP. Types
     * 4, 8 and 6 map directly. A null result means the row has no deeper level.
     */
    private LinkFragment.ApiType getApiType(LinkData item) {
        final LinkFragment.ApiType apiType;
        if (item.getType() == 2) {
            if (item.getPageGroup() <= 1) {
                apiType = LinkFragment.ApiType.ARTICLE;
            } else {
                apiType = LinkFragment.ApiType.PAGE_GROUP;
            }
        } else if (item.getType() == 4) {
            apiType = LinkFragment.ApiType.TAGS;
        } else if (item.getType() == 8) {
            apiType = LinkFragment.ApiType.ACTIVITY;
        } else if (item.getType() == 6) {
            apiType = LinkFragment.ApiType.ITEM;
        } else {
            // For unlisted types, a row under PAGE_GROUP opens an ARTICLE and a row under TAGS
            // opens a SHOW; any other parent makes it a final choice.
            if (parentApiType == LinkFragment.ApiType.PAGE_GROUP) {

                apiType = LinkFragment.ApiType.ARTICLE;
            } else if (parentApiType == LinkFragment.ApiType.TAGS) {

                apiType = LinkFragment.ApiType.SHOW;
            } else {
                apiType = null;
            }
        }
        return apiType;
    }

    /**
     * 只有请求的是首页时，类型对应的图片才显示出来
     *
     * @param binding Binding对象
     * @param item
     */
    private void dealWithLogoType(ActivityLinkItemBinding binding, LinkData item) {

        // Outside the INDEX list, itemImageType is left untouched.
        if (parentApiType == LinkFragment.ApiType.INDEX) {
            // Clearing first stops an earlier request for this recycled view from replacing the
            // new icon.
            Glide.with(mContext).clear(binding.itemImageType);
            binding.itemImageType.setImageResource(R.drawable.icon_type_content); // 先置默认的 icon ，否则可能会有两张图片.(为了避免闪烁的感觉)
            // Kept hidden until the remote icon arrives, when setResource shows it; with no icon
            // URL, the default icon is shown at once.
            binding.itemImageType.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(item.getTypeIcon())) {
                // A custom ImageViewTarget is used so the view becomes visible in the same step
                // that receives the drawable.
                Glide.with(mContext).load(item.getTypeIcon()).apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)).into(new ImageViewTarget<Drawable>(binding.itemImageType) {
                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        getView().setImageDrawable(resource);
                        getView().setVisibility(View.VISIBLE);
                    }
                });
            } else {
                binding.itemImageType.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 可以再进一步跳转时，要显示 more 的箭头，否则显示选择按钮。
     *
     * @param binding  Binding 对象
     * @param apiType  判断接下来的请求是否需要做第二次筛选？ 如：文章?
     */
    private void dealWithMoreArrowAndCheckableView(ActivityLinkItemBinding binding, LinkFragment.ApiType apiType) {
        // A non-null type means the row leads further, so only the arrow shows; otherwise only the
        // check button shows.
        if (apiType != null) {
            binding.itemImageMoreLink.setVisibility(View.VISIBLE);
            binding.itemImageDetermineLink.setVisibility(View.INVISIBLE);
        } else {
            binding.itemImageMoreLink.setVisibility(View.INVISIBLE);
            binding.itemImageDetermineLink.setVisibility(View.VISIBLE);
        }
    }

    private void toggleSelectWhenReuse(int itemId, ActivityLinkItemBinding binding) {
        /**
         * 当复用的时候来处理这件事情。第一次进来会调用这里，确保绘制的时候。
         */
        boolean isSelected = itemId == (checkedItemId);

        // Both states are written on every bind, true or false, so a reused view loses any
        // selection left from another item.
        binding.itemImageDetermineLink.setSelected(isSelected);
        binding.itemLayoutLink.setSelected(isSelected);
        // The bound selected views are remembered so the next tap can deselect them even after
        // scrolling rebinds them.
        if (isSelected) {
            tempSelectedLayout = binding.itemLayoutLink;
            tempSelectedView = binding.itemImageDetermineLink;
        }
    }

    private void toggleSelect(int itemId, ActivityLinkItemBinding binding) {
        // 第一次释放没有数据
        if (tempSelectedLayout != null) tempSelectedLayout.setSelected(false);
        if (tempSelectedView != null) tempSelectedView.setSelected(false);

        binding.itemLayoutLink.setSelected(true);
        binding.itemImageDetermineLink.setSelected(true);

        // Recording the id makes later binds of any position agree with this choice.
        checkedItemId = itemId;
        tempSelectedLayout = binding.itemLayoutLink;
        tempSelectedView = binding.itemImageDetermineLink;
    }

    @Override
    protected BaseBindingViewHolder<ActivityLinkItemBinding> createBaseViewHolder(ViewGroup view, int layoutResId) {
        // Only delegates to the base holder creation.
        return super.createBaseViewHolder(view, layoutResId);
    }


    /**
     * The check button is passed so the receiver can act on the view shown as selected.
     */
    public interface onItemSelectedListener {
        void onItemSelected(CheckableImageButton imageButton, LinkFragment.ApiType apiType, LinkData linkData);
    }
}
