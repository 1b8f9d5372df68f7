/*
 * Shows customer avatars as square images, each with a number taken from a list that runs parallel
 * to the URLs. Avatar clicks are reported through the adapter's child-click callback.
 */
package com.garlatro.worknamecard.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garlatro.utils.ScreenUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.databinding.ActivityCustomerAvatarItemBinding;

import java.util.ArrayList;
import java.util.List;

public class CustomerAvatarAdapter extends BaseDataBindingAdapter<String, ActivityCustomerAvatarItemBinding> {

    /**
     * Replaced by the constructor argument and read by adapter position, so it needs at least as
     * many entries as data.
     */
    private List<Integer> numList = new ArrayList<>();
    private int height;
    private int width;

    public CustomerAvatarAdapter(List<String> data, List<Integer> numList) {
        super(R.layout.activity_customer_avatar_item, data);
        this.numList = numList;
        // The side is two ninths of the screen width: a width of 1080 px gives 240 px. That size
        // is used both for the Glide decode size and for the view's layout params.
        height = ScreenUtils.getScreenWidth() * 2 / 9;
        width = height;
    }

    @Override
    protected void convert(final BaseBindingViewHolder<ActivityCustomerAvatarItemBinding> holder, final ActivityCustomerAvatarItemBinding binding, String item) {
        binding.setNum(numList.get(holder.getAdapterPosition()));
        Glide.with(binding.getRoot().getContext())
                .load(item)
                .apply(new RequestOptions().override(width, height))
                .into(new ViewTarget<ImageView, Drawable>(binding.ivAvatar) {
                    @Override
                    public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The view's layout params are set to the square size only when an image
                        // arrives.
                        ViewGroup.LayoutParams layoutParams = binding.ivAvatar.getLayoutParams();
                        layoutParams.height = height;
                        layoutParams.width = width;

                        // Posted to the view's message queue, so the drawable is set on a later
                        // main-thread pass rather than inside this callback.
                        binding.ivAvatar.post(new Runnable() {
                            @Override
                            public void run() {
                                binding.ivAvatar.setImageDrawable(resource);
                            }
                        });
                    }
                });
        // Registers the avatar view for BaseQuickAdapter's item-child click callback.
        holder.addOnClickListener(binding.ivAvatar.getId());
    }
}
