/*
 * Shows the notes for one customer, optionally seen through an employee's personal code. Loading
 * and paging are done by a CustomerNoteViewModel: this fragment starts the first load and
 * delegates each load-more gesture to it. A local broadcast for a changed note makes the view
 * model reload its data. The receiver is registered in onCreate and unregistered in onDestroyView.
 */
package com.garlatro.worknamecard.fragment.customer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.databinding.FragmentCustomerNoteBinding;
import com.garlatro.worknamecard.fragment.BaseRxFragment;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.viewmodel.CustomerNoteViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class CustomerNoteFragment extends BaseRxFragment {
    private static final String CUSTOMER_ID = "customer_id";
    private static final String PERSONAL_CODE = "personal_code";
    public FragmentCustomerNoteBinding mBinding;
    private CustomerNoteViewModel mViewModel;
    private int customerId;
    private String personalCode;
    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    public CustomerNoteFragment() {
        // Required empty public constructor
    }

    private Activity mActivity;

    public static CustomerNoteFragment newInstance(int customerId, String personalCode) {
        CustomerNoteFragment customerDetailFragment = new CustomerNoteFragment();
        Bundle args = new Bundle();
        args.putInt(CUSTOMER_ID, customerId);
        args.putString(PERSONAL_CODE, personalCode);
        customerDetailFragment.setArguments(args);
        return customerDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing customer id reads as 0.
            customerId = getArguments().getInt(CUSTOMER_ID, 0);
            personalCode = getArguments().getString(PERSONAL_CODE);
        }

        // Registered here and undone in onDestroyView. The receiver calls into mViewModel, which
        // is only assigned in onActivityCreated.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.CHANGE_NOTE");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.garlatro.worknamecard.broadcast.CHANGE_NOTE":
                        // Each changed-note broadcast triggers a full reload rather than a local
                        // edit of the list.
                        mViewModel.reGetInternetData();
                        break;
                }
            }
        };
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext())
                , R.layout.fragment_customer_note, container, false);
        mBinding.getRoot().setVisibility(View.INVISIBLE);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        initView();
        // The order matters here. The view model must exist before the load-more listener is
        // attached, because the listener calls it. The customer id must be set before the first
        // getInternetData call.
        mViewModel = new CustomerNoteViewModel(this, mActivity, personalCode);
        mViewModel.setCustomerId(customerId);
        initViewAfterViewModel();
        mBinding.setViewModel(mViewModel);
        // The loading spinner is shown just before the first request is started.
        LoadingHelper.makeSpinCircle(getContext(), LoadingHelper.DEFAULT_DIM_AMOUNT).show();
        mViewModel.getInternetData();
    }

    private void initView() {
        mBinding.rvNote.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    private void initViewAfterViewModel() {
        // Paging state lives in the view model, so the fragment only forwards each load-more
        // gesture.
        mBinding.srlNote.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.getMoreInternetData();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the registration made in onCreate.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

}
