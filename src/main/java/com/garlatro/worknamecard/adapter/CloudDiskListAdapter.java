/*
 * Lists cloud-disk entries of mixed kinds, showing an icon and a name for each row.
 */
package com.garlatro.worknamecard.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.helper.CloudDiskModuleHelper;
import com.garlatro.worknamecard.model.gson.CloudDiskDir;
import com.garlatro.worknamecard.model.gson.CloudDiskFile;
import com.garlatro.worknamecard.model.gson.CloudDiskType;

import java.util.List;

public class CloudDiskListAdapter extends BaseQuickAdapter<CloudDiskType, BaseViewHolder> {

    public CloudDiskListAdapter(@Nullable List<CloudDiskType> data) {
        super(R.layout.cloud_disk_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudDiskType item) {
        // These defaults cover an item that is neither a CloudDiskDir nor a CloudDiskFile: not a
        // directory, an empty icon name and an empty name.
        boolean isDirectory = false;
        String iconName = "";
        String itemName = "";
        if (item instanceof CloudDiskDir) {
            isDirectory = true;
            itemName = ((CloudDiskDir) item).getName();
        }
        if (item instanceof CloudDiskFile) {
            iconName = ((CloudDiskFile) item).getFileIcon();
            itemName = ((CloudDiskFile) item).getName();
        }
        // Directories pass an empty icon name with the directory flag set. Files pass their own
        // fileIcon value with the flag clear.
        helper.setImageResource(R.id.iv_type, CloudDiskModuleHelper.getIconBySuffix(isDirectory, iconName));
        helper.setText(R.id.tv_name, itemName);
    }

}
