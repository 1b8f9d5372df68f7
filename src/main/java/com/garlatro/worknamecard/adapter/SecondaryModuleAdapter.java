/*
 * Shows each secondary module as an icon, a name and a description, and hands item taps to a click
 * listener that the model supplies.
 */
package com.garlatro.worknamecard.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.SecondaryModuleModel;

import java.util.List;

public class SecondaryModuleAdapter extends BaseQuickAdapter<SecondaryModuleModel, BaseViewHolder> {

    public SecondaryModuleAdapter(@Nullable List<SecondaryModuleModel> data) {
        super(R.layout.item_secondary_module, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondaryModuleModel item) {
        helper.setImageResource(R.id.iv_secondary_module_icon,item.getIcon());
        helper.setText(R.id.tv_secondary_module_name,item.getName());
        helper.setText(R.id.tv_secondary_module_description,item.getDescription());
        // The row does no navigation of its own; a null listener from the model leaves the row
        // with no click handling.
        helper.itemView.setOnClickListener(item.getClickListener());
    }
}
