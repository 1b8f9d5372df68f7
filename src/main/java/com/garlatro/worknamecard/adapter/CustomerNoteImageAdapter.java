/*
 * Backs a grid of note photos capped at maxImgCount. When the viewer may edit and the grid is not
 * full, a blank CustomerNotePhoto is appended as an add cell. isImageEnough records whether the
 * list has reached the cap. setNewData, addData and remove keep that flag and the add cell in
 * step, and convert uses the flag to tell the add cell from photo cells. Taps on the add cell and
 * on a photo's close button go to the base adapter as child clicks.
 */
package com.garlatro.worknamecard.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.garlatro.utils.ScreenUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.databinding.ItemCustomerNoteImageListBinding;
import com.garlatro.worknamecard.model.gson.CustomerNotePhoto;

import java.util.ArrayList;
import java.util.List;

public class CustomerNoteImageAdapter extends BaseDataBindingAdapter<CustomerNotePhoto, ItemCustomerNoteImageListBinding> {
    private final int maxImgCount;
    /**
     * True when the list holds exactly maxImgCount items, in which case no add cell is shown.
     */
    private boolean isImageEnough = false;
    private int maxWidth = 0, maxHeight = 0;
    private final Activity activity;
    private String mPersonalCode;

    public CustomerNoteImageAdapter(Activity activity, int maxCount, String personalCode) {
        super(R.layout.item_customer_note_image_list);
        this.activity = activity;
        this.maxImgCount = maxCount;
        mPersonalCode = personalCode;
    }

    @Override
    public void setNewData(@Nullable List<CustomerNotePhoto> newData) {
        // The list is copied so that appending the add cell never changes the caller's list.
        if (newData == null) {
            newData = new ArrayList<>();
        } else {
            newData = new ArrayList<>(newData);
        }
        int l = newData.size() - maxImgCount;
        // More photos than the cap only log an error, and the current data stays in place.
        if (l > 0) {
            Log.e(TAG, "setNewData: 选择的图片比设置的最大数量还多，代码不予通过，请检查图片选择器是否真的做了选择上的限制");
        } else {
            isImageEnough = l == 0;
            // With a cap of 9, three photos for an editor become four items, the last being the
            // add cell. Nine photos set isImageEnough and get none, and an empty list gets none.
            if (isNeedAddImage(newData)) {
                newData.add(new CustomerNotePhoto());   // 添加图片的占位图
            }
            super.setNewData(newData);
        }
    }

    private boolean isNeedAddImage(List<CustomerNotePhoto> data) {
        return !isImageEnough && data.size() > 0 && canEditable();
    }

    private boolean canEditable() {
        return AnalysisActivity.isEmployeeHimself(mPersonalCode);
    }

    @Override
    public void remove(@IntRange(from = 0) int position) {
        if (getData().size() == 0) {
            return;
        }
        getData().remove(position);
        notifyItemRemoved(position);

        // If the list was full, a fresh add cell is appended: with a cap of 9, removing one of
        // nine photos leaves eight photos plus the add cell.
        boolean needAddItem = isImageEnough;
        if (needAddItem) {
            addData(new CustomerNotePhoto());
        }
        // When one item remains it is removed too; in an editable grid that item is the lone add
        // cell.
        boolean toRemove = getData().size() == 1;
        if (toRemove) {
            getData().remove(0);
            notifyItemRemoved(0);
        }
        // Reset last because addData above may have set the flag while re-adding the add cell.
        isImageEnough = false;
    }

    @Override
    public void addData(@NonNull CustomerNotePhoto data) {
        // Items beyond the cap are refused with only a log entry. The flag is set when this item
        // fills the cap exactly.
        if (getData().size() + 1 > maxImgCount) {
            Log.e(TAG, "addData: 不能再加了，图片已经达到最大数量了");
        } else {
            isImageEnough = getData().size() + 1 - maxImgCount == 0;
            super.addData(data);
        }
    }

    @Override
    protected void convert(BaseBindingViewHolder<ItemCustomerNoteImageListBinding> helper, ItemCustomerNoteImageListBinding binding, CustomerNotePhoto item) {
        // The last position counts as the add cell only while the grid is not full and is
        // editable, which is when setNewData appends one.
        boolean isLastImg = helper.getAdapterPosition() == getItemCount() - 1
                && !isImageEnough
                && canEditable();
        dealWithViewsDisplay(binding, item, isLastImg);
        dealWithViewsClick(helper, binding, isLastImg);
    }

    private void dealWithViewsDisplay(ItemCustomerNoteImageListBinding binding, CustomerNotePhoto item, boolean isLastImg) {
        ViewGroup.LayoutParams layoutParams = binding.ivImg.getLayoutParams();
        if (isLastImg) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.ivImg.setBackgroundColor(mContext.getResources().getColor(R.color.normal_border));
            binding.ivImg.setImageResource(R.drawable.icon_add2);
            binding.ivClose.setVisibility(View.GONE);
        } else {
            binding.ivImg.setBackground(null);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Glide loads the thumbnail scaled to fit within the screen size and keeps both source
            // and transformed images in its disk cache.
            Glide.with(activity)
                    .load(item.getThumb())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                            .fitCenter()
                            .dontAnimate()
                    )
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e(TAG, "onException: " + e);
                            // Returning false lets Glide carry on with its default handling after
                            // logging.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.e(TAG, "onResourceReady:  , isFirstResource=" + isFirstResource);
                            return false;
                        }
                    })
                    .into(binding.ivImg);
            // The close button appears on photo cells only for an editor.
            binding.ivClose.setVisibility(canEditable() ? View.VISIBLE : View.GONE);
        }
    }

    private void dealWithViewsClick(BaseBindingViewHolder<ItemCustomerNoteImageListBinding> helper, ItemCustomerNoteImageListBinding binding, boolean isLastImg) {
        if (isLastImg) {
            // Holders are reused between add cells and photo cells. Each branch registers the id
            // it needs and removes ids and listeners left over from an earlier bind.
            if (canEditable()) {
                helper.addOnClickListener(binding.ivImg.getId());
            } else {
                helper.getChildClickViewIds().remove(binding.ivImg.getId());
                binding.ivImg.setOnClickListener(null);
            }
            helper.getChildClickViewIds().remove(binding.ivClose.getId());
            binding.ivClose.setOnClickListener(null);
        } else {
            helper.getChildClickViewIds().remove(binding.ivImg.getId());
            binding.ivImg.setOnClickListener(null);
            if (canEditable()) {
                helper.addOnClickListener(binding.ivClose.getId());
            } else {
                helper.getChildClickViewIds().remove(binding.ivClose.getId());
                binding.ivClose.setOnClickListener(null);
            }
        }
    }
}
