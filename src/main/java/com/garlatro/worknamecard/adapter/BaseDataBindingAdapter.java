package com.garlatro.worknamecard.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Adapter whose rows are data-binding layouts. Each holder is created with the row's binding, and
 * subclasses bind an item through {@link #convert(BaseBindingViewHolder, ViewDataBinding, Object)};
 * the binding's pending changes are applied right after, so the row is complete when shown.
 */
public abstract class BaseDataBindingAdapter<T, B extends ViewDataBinding> extends BaseQuickAdapter<T, BaseBindingViewHolder<B>> {

    public BaseDataBindingAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseDataBindingAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    protected abstract void convert(BaseBindingViewHolder<B> holder, B binding, T item);

    @Override
    protected void convert(BaseBindingViewHolder<B> holder, T item) {
        B binding = holder.getBinding();
        convert(holder, binding, item);
        binding.executePendingBindings();
    }

    @Override
    protected BaseBindingViewHolder<B> createBaseViewHolder(ViewGroup parent, int layoutResId) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutResId, parent, false);
        // A layout without a binding root falls back to a plain view with a null binding.
        if (binding == null) {
            return super.createBaseViewHolder(parent, layoutResId);
        }
        BaseBindingViewHolder<B> holder = createBaseViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    protected BaseBindingViewHolder<B> createBaseViewHolder(View view) {
        return new BaseBindingViewHolder<>(view);
    }
}
