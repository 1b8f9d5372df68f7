/*
 * Binds customer rows in a list, each showing the customer data through data binding plus action
 * icons. A dial icon appears when the customer has a phone number. A chat icon appears only when
 * four conditions hold together. A more icon appears only when neither of the other two is
 * visible. The personal code given at construction is checked on every bind to decide whether chat
 * is offered.
 */
package com.garlatro.worknamecard.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.chat.ChatListActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.databinding.FragmentCustomerListItemBinding;
import com.garlatro.worknamecard.helper.IntentHelper;
import com.garlatro.worknamecard.model.gson.CustomerListData;

import java.util.List;

public class CustomerListAdapter extends BaseDataBindingAdapter<CustomerListData, FragmentCustomerListItemBinding> {
    private final String mPersonalCode;

    public CustomerListAdapter(@Nullable List<CustomerListData> data, String personalCode) {
        super(R.layout.fragment_customer_list_item, data);
        mPersonalCode = personalCode;
    }

    /**
     * Scans the current data in order and returns the first row whose id matches, or null when
     * none matches or the list is empty.
     */
    public CustomerListData getDataById(int id) {
        for (CustomerListData data : getData()) {
            if (data.getId() == id) {
                return data;
            }
        }
        return null;
    }

    @Override
    protected void convert(BaseBindingViewHolder<FragmentCustomerListItemBinding> helper, FragmentCustomerListItemBinding binding, CustomerListData item) {
        binding.setCustomerListData(item);
        // Rows are recycled, so the listener is cleared as well as hidden. INVISIBLE keeps the
        // icon's space in the layout.
        if (TextUtils.isEmpty(item.getPhone())) {
            binding.ivTel.setVisibility(View.INVISIBLE);
            binding.ivTel.setOnClickListener(null);
        } else {
            binding.ivTel.setVisibility(View.VISIBLE);
            binding.ivTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentHelper.openDial(mContext, item.getPhone());
                }
            });
        }

        // Chat needs tab mode, a company with the talk function, a fan id above zero and the
        // viewer being the employee for mPersonalCode.
        if (MainActivity.tabMode
                && MyApplication.entity.getCompany().getHaveTalkFunction() > 0
                && item.getFansId() > 0
                && AnalysisActivity.isEmployeeHimself(mPersonalCode)) {
            binding.ivChat.setVisibility(View.VISIBLE);
            binding.ivChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatListActivity.actionStart(mContext, item.getFansId(), item.getId(), 1, item.getName(), item.getAvatar(), 0, true);
                }
            });
        } else {
            binding.ivChat.setVisibility(View.INVISIBLE);
            binding.ivChat.setOnClickListener(null);
        }
        // Reads back the visibilities set just above, so this must stay after both branches.
        if (binding.ivTel.getVisibility() != View.VISIBLE
                && binding.ivChat.getVisibility() != View.VISIBLE) {
            binding.ivMore.setVisibility(View.VISIBLE);
        } else {
            binding.ivMore.setVisibility(View.INVISIBLE);
        }
    }
}
