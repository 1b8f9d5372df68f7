/*
 * Lets the user pick a preset avatar from a numbered range described by an AvatarGroup and returns
 * the choice to the caller. The two launchers target an activity or a fragment so the result
 * reaches whichever one started it. onCreate builds the file names and shows them in a 3-column
 * grid. Tapping a child view of an item returns that name in the "avatar" extra with RESULT_OK and
 * finishes.
 */
package com.garlatro.worknamecard.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.adapter.CustomerAvatarAdapter;
import com.garlatro.worknamecard.databinding.ActivityCustomerAvatarBinding;
import com.garlatro.worknamecard.model.gson.AvatarGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomerAvatarActivity extends BaseRxActivity {
    public static final String GROUP = "group";

    public static void actionStartForResult(Activity activity, AvatarGroup avatarGroup, int requestCode) {
        Intent intent = new Intent(activity, CustomerAvatarActivity.class);
        intent.putExtra(GROUP, avatarGroup);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void actionStartForResult(Fragment fragment, AvatarGroup avatarGroup, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CustomerAvatarActivity.class);
        intent.putExtra(GROUP, avatarGroup);
        fragment.startActivityForResult(intent, requestCode);
    }

    private ActivityCustomerAvatarBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_customer_avatar);
        super.onCreate(savedInstanceState);
        binding.setTitle(getString(R.string.customer_avatar_title));

        final AvatarGroup avatarGroup = getIntent().getParcelableExtra(GROUP);
        if (avatarGroup == null) {
            // Without a group there is nothing to show, so the screen fails at once instead of
            // displaying an empty grid.
            throw new RuntimeException("没有传递参数，" + getClass().getSimpleName() + "无法展示界面");
        }


        binding.recyclerViewCustomerAvatar.setLayoutManager(new GridLayoutManager(this, 3));
        // 文件名和下标一一对应
        List<String> fileNames = new ArrayList<>();
        List<Integer> imgIndexList = new ArrayList<>();
        // The range is inclusive. For example, begin 1, end 3, prefix "a" and suffix ".png" give
        // a1.png, a2.png, a3.png with indexes 1, 2, 3, while end below begin yields empty lists.
        for (int i = avatarGroup.getBegin(); i <= avatarGroup.getEnd(); i++) {
            String file = avatarGroup.getPrefix() + i + avatarGroup.getSuffix();
            fileNames.add(file);
            imgIndexList.add(i);
        }

        binding.recyclerViewCustomerAvatar.setAdapter(new CustomerAvatarAdapter(fileNames, imgIndexList));
        ((CustomerAvatarAdapter) binding.recyclerViewCustomerAvatar.getAdapter()).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's item at this position is read back as a String, the file name
                // built above, and sent to the caller.
                String avatar = (String) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("avatar", avatar);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
