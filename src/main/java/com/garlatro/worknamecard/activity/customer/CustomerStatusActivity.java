/*
 * Lists the customer status groups handed in by the caller, marks the current status and returns
 * the one the user taps. The static starters put the current status id and the group list into the
 * intent, onCreate passes both to CustomerStatusAdapter, and a tap sends the chosen item's id back
 * under the STATUS key with RESULT_OK before finishing.
 */
package com.garlatro.worknamecard.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.adapter.CustomerStatusAdapter;
import com.garlatro.worknamecard.databinding.ActivityCustomerStatusBinding;
import com.garlatro.worknamecard.model.gson.StatusGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomerStatusActivity extends BaseRxActivity {

    /**
     * Used both for the current status in the request and for the chosen status in the result.
     */
    public static final String STATUS = "status";
    public static final String STATUS_GROUP = "status_group";


    private ActivityCustomerStatusBinding binding;
    private CustomerStatusAdapter mAdapter;

    public static void actionStartForResult(Activity activity, int status, List<StatusGroup> statusGroupList, int requestCode) {
        Intent intent = new Intent(activity, CustomerStatusActivity.class);
        intent.putExtra(STATUS, status);
        // The cast requires the caller's list to actually be an ArrayList; any other List type
        // throws ClassCastException here.
        intent.putParcelableArrayListExtra(STATUS_GROUP, (ArrayList<? extends Parcelable>) statusGroupList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A fragment variant so the result is delivered to that fragment's onActivityResult, not only
     * to its activity.
     */
    public static void actionStartForResult(Fragment fragment, int status, List<StatusGroup> statusGroupList, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CustomerStatusActivity.class);
        intent.putExtra(STATUS, status);
        intent.putParcelableArrayListExtra(STATUS_GROUP, (ArrayList<? extends Parcelable>) statusGroupList);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        binding = (ActivityCustomerStatusBinding) DataBindingUtil.setContentView(this, R.layout.activity_customer_status);
        super.onCreate(savedInstanceState);

        binding.setTitle("客户状态选择");

        binding.recyclerViewCustomerStatus.setLayoutManager(new LinearLayoutManager(this));
        // Defaults to 0 when no current status was passed.
        int status = getIntent().getIntExtra(STATUS, 0);
        ArrayList<StatusGroup> list = getIntent().getParcelableArrayListExtra(STATUS_GROUP);
        mAdapter = new CustomerStatusAdapter(status, list);
        mAdapter.bindToRecyclerView(binding.recyclerViewCustomerStatus);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.checkView(position);
                Intent intent = new Intent();
                // Returns the id of the tapped item, not its position in the list.
                intent.putExtra(STATUS, mAdapter.getData().get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        binding.recyclerViewCustomerStatus.setAdapter(mAdapter);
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
