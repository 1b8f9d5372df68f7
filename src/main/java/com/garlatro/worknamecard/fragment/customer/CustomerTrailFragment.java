/*
 * Shows a customer's trail of actions as a paged list inside a pull-to-load-more layout. onCreate
 * reads the customer id and the optional personal code that newInstance stored in the arguments.
 * onActivityCreated then wires the list and refresh views, shows a loading spinner and starts the
 * first-page request through getInternetData. Each load-more gesture calls getMoreInternetData,
 * which asks for the page after the shared page counter and advances the counter on success. Both
 * requests pass their subscriptions to addDisposable, and the first request also sends the
 * customer's gender, name and avatar to the host activity when it is a CustomerShowActivity.
 */
package com.garlatro.worknamecard.fragment.customer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.CustomerTrailAdapter;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.fragment.BaseRxFragment;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.CustomerApi;
import com.garlatro.worknamecard.model.gson.Customer;
import com.garlatro.worknamecard.model.gson.CustomerTrailModel;
import com.garlatro.worknamecard.view.EmptyImageBackGround;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户资料详情页面 > 行动轨迹
 */

public class CustomerTrailFragment extends BaseRxFragment {
    /**
     * Argument keys: newInstance writes them and onCreate reads them, so both sides must use these
     * same strings.
     */
    private static final String CUSTOMER_ID = "customer_id";
    private static final String PERSONAL_CODE = "personal_code";

    /**
     * Page size comes from an integer resource; it is both the count requested and the threshold
     * below which a reply is taken as the last page.
     */
    private static final int PAGE_SIZE = ResUtils.getInteger(R.integer.page_size);
    /**
     * Last page number loaded so far. The first request always asks for page 1, and load-more asks
     * for page + 1, raising this only after that reply succeeds, e.g. 1 → request 2 → 2 → request
     * 3.
     */
    private int page = 1;

    private int customerId;
    private String mPersonalCode;
    private RecyclerView mRecyclerView;
    private CustomerTrailAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;

    public CustomerTrailFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the id and personal code into the arguments so the values survive fragment recreation;
     * personalCode may be null and is passed unchanged into every request.
     */
    public static CustomerTrailFragment newInstance(int customerId, @Nullable String personalCode) {
        CustomerTrailFragment fragment = new CustomerTrailFragment();
        Bundle args = new Bundle();
        args.putInt(CUSTOMER_ID, customerId);
        args.putString(PERSONAL_CODE, personalCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, customerId stays 0 and mPersonalCode stays null, and both requests
        // are sent with those values.
        if (getArguments() != null) {
            customerId = getArguments().getInt(CUSTOMER_ID);
            mPersonalCode = getArguments().getString(PERSONAL_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_customer_trail, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both views are looked up in the activity's view tree rather than in the fragment's own
        // view.
        mRefreshLayout = getActivity().findViewById(R.id.srl_customer_trail);
        // Only the load-more callback is overridden, so pull-to-refresh triggers no reload here.
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getMoreInternetData();
            }
        });
        mRecyclerView = getActivity().findViewById(R.id.rv_customer_trail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adapter starts with no data; the first-page reply fills it through setNewData.
        mAdapter = new CustomerTrailAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // The spinner is shown before the request starts and hidden in getInternetData's
        // doFinally, which runs after success, error or disposal.
        LoadingHelper.makeSpinCircle(getContext(), LoadingHelper.DEFAULT_DIM_AMOUNT).show();

        getInternetData();
    }

    public void getMoreInternetData() {
        // Requests page + 1 without changing page first, so a failed attempt leaves the counter
        // where it was.
        CustomerApi.customerTrail(customerId, page + 1, PAGE_SIZE,
                mPersonalCode)
                .subscribe(new Consumer<CustomerTrailModel>() {
                               @Override
                               public void accept(CustomerTrailModel trailModel) throws Exception {
                                   // Status 1 means success: the items are appended and page
                                   // advances. A short page (for example 7 items when PAGE_SIZE is
                                   // 10) marks the list as finished and turns load-more off, while
                                   // a full page just ends the loading animation.
                                   if (trailModel.getStatus() == 1) {
                                       mAdapter.addData(trailModel.getData());
                                       page += 1;
                                       if (trailModel.getData().size() < PAGE_SIZE) {
                                           mRefreshLayout.finishLoadmoreWithNoMoreData();
                                           mRefreshLayout.setEnableLoadmore(false);
                                       } else {
                                           mRefreshLayout.finishLoadmore(true);
                                       }
                                   } else {
                                       // On any other status the server message is shown as a
                                       // toast and load-more is disabled, so further scrolling
                                       // does not retry.
                                       Toast.makeText(getContext(), trailModel.getMsg(), Toast.LENGTH_SHORT).show();
                                       mRefreshLayout.finishLoadmore(false);
                                       mRefreshLayout.setEnableLoadmore(false);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A thrown error ends the animation as failed and also disables
                                // further load-more.
                                mRefreshLayout.finishLoadmore(false);
                                mRefreshLayout.setEnableLoadmore(false);
                            }
                        }, Functions.EMPTY_ACTION, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                });

    }

    public void getInternetData() {
        // Always fetches page 1 and leaves the page counter untouched.
        CustomerApi.customerTrail(customerId, 1, PAGE_SIZE,
                mPersonalCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs once the request ends for any reason. It builds the empty
                        // placeholder, whose learn-more link opens the customer-info help page,
                        // and attaches it only now, so the placeholder is not shown while the
                        // first request is in flight. It then hides the spinner shown in
                        // onActivityCreated.
                        EmptyImageBackGround emptyImageBackGround =
                                new EmptyImageBackGround(getContext());
                        emptyImageBackGround.setLearnMoreListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebActivity.actionStart(getActivity(),
                                        HelpConfig.HELP_CUSTOMER_INFO.toString(),
                                        null, false);
                            }
                        });
                        mAdapter.setEmptyView(emptyImageBackGround);
                        LoadingHelper.hideLoadingProgress();
                    }
                })
                .subscribe(new Consumer<CustomerTrailModel>() {
                               @Override
                               public void accept(CustomerTrailModel trailModel) throws Exception {
                                   if (trailModel.getStatus() == 1) {
                                       // An empty first page leaves the adapter with no data, so
                                       // the empty view from doFinally is what shows. A first page
                                       // shorter than PAGE_SIZE means there is nothing more to
                                       // load.
                                       if (trailModel.getData().size() > 0) {
                                           mAdapter.setNewData(trailModel.getData());
                                           if (trailModel.getData().size() < PAGE_SIZE) {
                                               mRefreshLayout.setEnableLoadmore(false);
                                           }
                                       }
                                       // Header info is sent only when the reply carries a
                                       // customer and the host is a CustomerShowActivity; each
                                       // setter receives customerId along with the value.
                                       if (trailModel.getCustomer() != null
                                               && getActivity() instanceof CustomerShowActivity){
                                           Customer customer = trailModel.getCustomer();
                                           final CustomerShowActivity activity =
                                                   (CustomerShowActivity) getActivity();
                                           activity.setCustomerGender(customerId, customer.getGender());
                                           activity.setCustomerName(customerId, customer.getName());
                                           activity.setCustomerAvatar(customerId, customer.getAvatar());
                                       }
                                   } else {
                                       // A non-success status only shows the message; doFinally
                                       // still attaches the empty view.
                                       Toast.makeText(getContext(), trailModel.getMsg(), Toast.LENGTH_SHORT).show();
                                   }
                               }
                           },
                        Functions.emptyConsumer(),
                        Functions.EMPTY_ACTION,
                        new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                addDisposable(disposable);
                            }
                        });
    }
}
