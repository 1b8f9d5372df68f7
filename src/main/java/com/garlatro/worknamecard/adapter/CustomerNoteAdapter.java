/*
 * Shows a customer's notes as a timeline grouped under month headers, with two view types in one
 * list. Items with a non-zero id are notes and items with id 0 are month headers; each type has
 * its own data-binding layout. Lists handed in through setNewData, and the list after addData, are
 * sorted in reverse of CustomerNoteData.compareTo, so that ordering decides where headers and
 * notes land. Each note holder carries a nested four-column image grid, created once with the
 * holder and refilled on each bind.
 */
package com.garlatro.worknamecard.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.customer.CustomerAddNoteActivity;
import com.garlatro.worknamecard.databinding.ItemCustomerNoteBinding;
import com.garlatro.worknamecard.databinding.ItemCustomerNoteMonthBinding;
import com.garlatro.worknamecard.model.gson.CustomerNoteData;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomerNoteAdapter extends BaseQuickAdapter<CustomerNoteData, CustomerNoteAdapter.BindingViewHolder> {
    public static final int TYPE_MONTH = 0;
    public static final int TYPE_NOTE = 1;
    private static final String OLD_FORMAT = "yyyyMM";
    private static final String NEW_FORMAT = "yyyy年MM月";
    private SparseIntArray layouts;
    private String mPersonalCode;
    private int mCustomerId;

    /**
     * super gets null and the data goes through setNewData afterwards so it is sorted.
     * mReverseComparator is already set here because field initializers run right after super
     * returns.
     */
    public CustomerNoteAdapter(@Nullable List<CustomerNoteData> data, int customerId, String personalCode) {
        super(null);
        mPersonalCode = personalCode;
        mCustomerId = customerId;
        setNewData(data);
        setMultiTypeDelegate(new MultiTypeDelegate<CustomerNoteData>() {
            @Override
            protected int getItemType(CustomerNoteData entity) {
                // An id of 0 marks a month header row; any other id, including a negative one, is
                // a note.
                return entity.getId() != 0 ? TYPE_NOTE : TYPE_MONTH;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(TYPE_NOTE, R.layout.item_customer_note)
                .registerItemType(TYPE_MONTH, R.layout.item_customer_note_month);
    }

    @Override
    public void setNewData(@Nullable List<CustomerNoteData> data) {
        if (data != null) {
            // Sorts the caller's list in place before handing it to the base adapter; a null list
            // skips sorting.
            Collections.sort(data, mReverseComparator);
        }
        super.setNewData(data);
    }

    private Comparator<CustomerNoteData> mReverseComparator = new Comparator<CustomerNoteData>() {
        @Override
        public int compare(CustomerNoteData o1, CustomerNoteData o2) {
            return o2.compareTo(o1);
        }
    };

    @Override
    public void addData(@NonNull CustomerNoteData data) {
        // After sorting, the new note can sit at any position, so the whole list is refreshed
        // rather than one inserted position.
        getData().add(data);
        Collections.sort(getData(), mReverseComparator);
        notifyDataSetChanged();
    }

    static class BindingViewHolder extends BaseViewHolder {
        private ViewDataBinding mBinding;

        public BindingViewHolder(View view) {
            super(view);
        }

        public ViewDataBinding getBinding() {
            return mBinding;
        }

        public void setBinding(ViewDataBinding binding) {
            mBinding = binding;
        }
    }

    @Override
    protected BindingViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // Returns null for a layout without data binding; then the plain view from getItemView is
        // used and the holder's binding stays null.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        View view;
        if (binding == null) {
            view = getItemView(layoutResId, parent);
        } else {
            view = binding.getRoot();
        }
        BindingViewHolder holder = new BindingViewHolder(view);
        holder.setBinding(binding);
        if (holder.getBinding() instanceof ItemCustomerNoteBinding) {
            ItemCustomerNoteBinding noteBinding = (ItemCustomerNoteBinding) holder.getBinding();
            RecyclerView rvDynamicImg = noteBinding.rvNoteImg;
            // The nested grid is built once per holder, so binding a note only swaps its listener
            // and photos.
            rvDynamicImg.setLayoutManager(new GridLayoutManager(mContext, 4));
            rvDynamicImg.addItemDecoration(new ItemDecorationAlbumColumns(10, 4));
            rvDynamicImg.setAdapter(new ImageAdapter(null));
        }
        return holder;
    }

    @Override
    protected BindingViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BindingViewHolder helper, CustomerNoteData item) {
        switch (helper.getItemViewType()) {
            case TYPE_MONTH:
                convertTypeMonth(helper, item);
                break;
            case TYPE_NOTE:
                convertTypeNote(helper, item);
                break;
            default:
                break;
        }
    }

    private void convertTypeNote(BindingViewHolder helper, CustomerNoteData item) {
        ItemCustomerNoteBinding binding = (ItemCustomerNoteBinding) helper.getBinding();
        binding.setCustomerNoteData(item);

        binding.tvCost.setVisibility(item.getCost() == 0 ? View.GONE : View.VISIBLE);

        // The grid is hidden only when the note is flagged as having no images and its photo list
        // is empty; getPhotos must not return null here.
        if (item.getIsImage() == 0 && item.getPhotos().size() == 0) {
            binding.rvNoteImg.setVisibility(View.GONE);
        } else {
            binding.rvNoteImg.setVisibility(View.VISIBLE);
            ImageAdapter adapter = (ImageAdapter) binding.rvNoteImg.getAdapter();
            // The nested adapter serves whatever note the holder shows next, so the listener is
            // replaced on each bind to capture this note. Tapping a photo opens the note in the
            // add-note screen.
            adapter.setOnItemViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerAddNoteActivity.actionStart(helper.itemView.getContext(), mCustomerId, item, mPersonalCode);
                }
            });
            adapter.setDataList(item.getPhotos());
        }
    }

    private void convertTypeMonth(BindingViewHolder holder, CustomerNoteData item) {
        ItemCustomerNoteMonthBinding binding = (ItemCustomerNoteMonthBinding) holder.getBinding();
        binding.setCustomerNoteData(item);

        try {
            SimpleDateFormat format = new SimpleDateFormat(OLD_FORMAT, Locale.getDefault());
            // The month value is read as yyyyMM and rewritten with year and month labels, for
            // example 201903 becomes 2019年03月.
            Date date = format.parse(String.valueOf(item.getMonth()));
            format.applyPattern(NEW_FORMAT);
            binding.tvMonth.setText(format.format(date));
        } catch (ParseException e) {
            binding.tvMonth.setText("");
            e.printStackTrace();
        }
    }
}
