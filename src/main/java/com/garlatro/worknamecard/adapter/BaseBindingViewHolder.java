package com.garlatro.worknamecard.adapter;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Row holder of {@link BaseDataBindingAdapter}: keeps the data binding of its item view. The
 * binding is null for views not inflated through data binding (header, footer, empty view).
 */
public class BaseBindingViewHolder<B extends ViewDataBinding> extends BaseViewHolder {
    private B mBinding;

    public BaseBindingViewHolder(View view) {
        super(view);
    }

    public B getBinding() {
        return mBinding;
    }

    void setBinding(B binding) {
        mBinding = binding;
    }
}
