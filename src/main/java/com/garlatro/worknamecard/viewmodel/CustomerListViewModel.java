/*
 * Drives a customer list screen: it builds an adapter, moves the spinner/search bar and the
 * overview panel out of the fragment's layout into the list header, and reloads from
 * CustomerApi.customerList when the status filter, a search submit, the date range or a broadcast
 * changes. getInternetData fetches page 1 and replaces the list, while getMoreInternetData asks
 * for page + 1 and appends to it. Both requests read the same filter state (status, keyword,
 * dates, personal code), so a load-more always continues the last query. Each subscription is
 * handed to the fragment through addDisposable. The constructor reads mFragment.mBinding, so the
 * fragment's binding must exist before this is built.
 */
package com.garlatro.worknamecard.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.customer.CustomerListActivity;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.CustomerListAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.databind.SearchViewBindingAdapter;
import com.garlatro.worknamecard.fragment.customer.CustomerListFragment;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.ObservableBuilder;
import com.garlatro.worknamecard.https.api.CustomerApi;
import com.garlatro.worknamecard.model.gson.CustomerListData;
import com.garlatro.worknamecard.model.gson.CustomerListModel;
import com.garlatro.worknamecard.model.gson.CustomerListOverview;
import com.garlatro.worknamecard.test.BrvahItemDecoration;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;
import com.garlatro.worknamecard.view.EmptyImageBackGround;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Building one starts a request at once, because the constructor ends by calling getInternetData.
 */
public class CustomerListViewModel {

    
    
    
    /**
     * Created in initData, where it also gets the empty view and the two header views.
     */
    public CustomerListAdapter mCustomerListAdapter;
    /**
     * Cleared by the first success or failure of getInternetData; load-more never touches it.
     */
    public ObservableBoolean isFirstLayout = new ObservableBoolean(true);
    public ObservableField<String> title = new ObservableField<>();
    private Context mContext;
    /**
     * Read once at class load. It is both the request size and the paging threshold: a response
     * with fewer than pageSize items means no more pages.
     */
    private static int pageSize = MyApplication.getInstance().getResources().getInteger(R.integer.page_size);

    public SpinnerAdapter spinnerAdapter = null;
    /**
     * Filled from statusMap's keys in insertion order, so spinner position i maps back to a code
     * through statusMap.get(customerType.get(i)).
     */
    public List<String> customerType = new ArrayList<>();
    // spinner label -> customer status code sent to the server
    private static LinkedHashMap<String, Integer> statusMap = new LinkedHashMap<String, Integer>() {{
        put("全部", -1);
        put("未跟进", 0);
        put("跟进中", 1);
        put("已成交", 2);
        put("无法定性", 4);
        put("停滞不前", 5);
        put("无意向", 6);
        put("不符合条件", 7);
        // LinkedHashMap keeps insertion order, so this entry is listed last in the spinner even
        // though its code, 3, is lower than several above it.
        put("已流失", 3);
    }};

    private ObservableField<String> mName;
    private ObservableField<String> keyword = new ObservableField<>();
    /**
     * Status code sent with every request. It starts from the constructor argument and is later
     * replaced by the spinner's choice.
     */
    private int status;

    private ObservableField<String> mStartDate;
    private ObservableField<String> mEndDate;
    
    private String mPersonalCode;

    
    public ObservableField<CustomerListOverview> overview = new ObservableField<>();
    /**
     * Last page loaded successfully. Every fresh load resets it to 1, and only a successful
     * load-more advances it.
     */
    private int page = 1;
    /**
     * Swallows the spinner's first onItemSelected callback, which the spinner fires for its
     * initial selection.
     */
    private boolean isFirstTimeDefaultSelect = true;

    private CustomerListFragment mFragment;
    private SearchView mSearchView;
    public TextView.OnEditorActionListener mOnEditorAction;

    public SearchViewBindingAdapter.OnQueryTextChange mQueryTextChange;

    public SearchViewBindingAdapter.OnQueryTextSubmit mQueryTextSubmit;

    public CustomerListViewModel(CustomerListFragment fragment, String mName, int status, String mPersonalCode, ObservableField<String> startDate, ObservableField<String> endDate) {
        this.mFragment = fragment;
        this.mContext = mFragment.getContext();
        this.mName = new ObservableField<>();
        this.mStartDate = new ObservableField<>();
        this.mEndDate = new ObservableField<>();
        Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only the name goes into the title; both date arguments are passed as null.
                title.set(CustomerListActivity.formatCustomerListTitle(CustomerListViewModel.this.mName.get(), null, null));
            }
        };
        this.mName.addOnPropertyChangedCallback(propertyChangedCallback);
        this.mStartDate.addOnPropertyChangedCallback(propertyChangedCallback);
        this.mEndDate.addOnPropertyChangedCallback(propertyChangedCallback);
        // Set after the callback is attached, so a non-null name updates the title.
        this.mName.set(mName);
        this.status = status;
        this.mPersonalCode = mPersonalCode;
        // From here on the caller's own fields are held, so dates the caller later writes into
        // them are used by the next request.
        this.mStartDate = startDate;
        this.mEndDate = endDate;
        // ObservableField.set notifies only when the reference changes, so a null name would not
        // fire the callback; this call makes sure the title is computed once.
        this.mName.notifyChange();
        // initData must run first, because getInternetData writes into mCustomerListAdapter.
        initData();
        getInternetData();
    }

    private void initData() {
        customerType.addAll(statusMap.keySet());

        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_show_item, customerType);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAdapter = arrayAdapter;

        mOnEditorAction = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME action reloads with whatever keyword onQueryTextChange last stored.
                // Returning false lets the default editor handling continue.
                getInternetData();
                Log.e("flower", "onEditorAction: ");
                return false;
            }
        };

        mQueryTextSubmit = new SearchViewBindingAdapter.OnQueryTextSubmit() {
            
            // Time of the last accepted submit. For example, submits at 1000 ms and 1150 ms: the
            // second is dropped (150 ≤ 200); one at 1250 ms runs.
            long execTime = 0;

            @Override
            public boolean onQueryTextSubmit(String query) {
                // ignore repeated submits within 200 ms
                long currentTime = System.currentTimeMillis();
                if (currentTime - execTime > 200){
                    getInternetData();
                    execTime = currentTime;
                }
                return false;
            }
        };

        mQueryTextChange = new SearchViewBindingAdapter.OnQueryTextChange() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Only stores the trimmed text, e.g. "  abc " becomes "abc"; a request is made
                // only on a submit or an editor action.
                keyword.set(newText.trim());
                return false;
            }
        };
        
        // Starts with no data; the first successful getInternetData fills it through setNewData.
        mCustomerListAdapter = new CustomerListAdapter(null, mPersonalCode);
        mCustomerListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter instanceof CustomerListAdapter) {
                CustomerListData data = ((CustomerListAdapter) adapter).getData().get(position);
                // Opens the detail screen for the clicked customer's id, passing 0 and the
                // personal code through.
                CustomerShowActivity.actionStart(mFragment.getActivity(), data.getId(), 0, mPersonalCode);
            }
        });
        
        // Shown when the list is empty; its learn-more link opens the customer help page.
        EmptyImageBackGround emptyImageBackGround = new EmptyImageBackGround(mContext);
        emptyImageBackGround.setLearnMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.actionStart(mFragment.getActivity(), HelpConfig.HELP_CUSTOMER.toString(), null, false);
            }
        });
        mCustomerListAdapter.setEmptyView(emptyImageBackGround);
        // Keeps the header views visible together with the empty view, so the filter bar stays
        // usable when a search returns nothing.
        mCustomerListAdapter.setHeaderAndEmpty(true);

        // move the spinner/search bar from the layout into the list header
        View spinnerSearchView = mFragment.mBinding.getRoot().findViewById(R.id.view_spinner_search_view);
        mSearchView = (SearchView) spinnerSearchView.findViewById(R.id.sv);
        ((ViewGroup) spinnerSearchView.getParent()).removeView(spinnerSearchView);
        // The view must be detached from its layout parent first; adding a view that already has a
        // parent throws IllegalStateException.
        mCustomerListAdapter.addHeaderView(spinnerSearchView);

        ViewGroup spinnerFl = (ViewGroup) spinnerSearchView.findViewById(R.id.fl_spinner);
        spinnerFl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // forward clicks on the container to the spinner
                spinnerFl.findViewById(R.id.spinner).performClick();
            }
        });

        
        
        View overviewView = mFragment.mBinding.getRoot().findViewById(R.id.cl_overview);
        ((ViewGroup) overviewView.getParent()).removeView(overviewView);
        // Added second, so the overview panel sits below the spinner/search bar in the header.
        mCustomerListAdapter.addHeaderView(overviewView);
        
        mFragment.mBinding.rvCustomerList.setAdapter(mCustomerListAdapter);
        // Spaces items by 8 dp in a single column.
        mFragment.mBinding.rvCustomerList.addItemDecoration(BrvahItemDecoration.delegate(new ItemDecorationAlbumColumns(DensityUtil.dip2px(8), 1)));

        mFragment.mBinding.srlCustomerList.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Each load-more gesture asks for the next page; finishLoadmore in the response
                // ends the gesture.
                getMoreInternetData();
            }
        });
        
    }

    /**
     * Reloads page 1 with the current filters and replaces the list, showing a spinner while it
     * loads.
     */
    public void getInternetData() {
        LoadingHelper.makeSpinCircle(mContext).show();
        // Always asks for page 1, whatever page holds; page is reset only once the response
        // succeeds.
        ObservableBuilder.create(CustomerApi.customerList(status, keyword.get(), 1, pageSize, mPersonalCode, mStartDate.get(), mEndDate.get()))
                .build()
                .subscribe(new Consumer<CustomerListModel>() {
                    @Override
                    public void accept(CustomerListModel model) throws Exception {
                        
                        isFirstLayout.set(false);

                        if (model.getStatus() == 1) {
                            // For example, after pages 1 to 3 have been loaded, a filter change
                            // sets page back to 1, so the next load-more asks for page 2.
                            page = 1;
                            overview.set(model.getOverview());
                            mCustomerListAdapter.setNewData(model.getData());
                            mCustomerListAdapter.disableLoadMoreIfNotFullPage();
                            // A short first page ends paging; a full one (after a filter,
                            // search or date change) switches it back on.
                            mFragment.mBinding.srlCustomerList.setEnableLoadmore(model.getData().size() >= pageSize);
                            // Clears the no-more-data state that an earlier
                            // finishLoadmoreWithNoMoreData may have set.
                            mFragment.mBinding.srlCustomerList.resetNoMoreData();
                        } else {
                            // On a non-1 status the current list, page and overview are kept, and
                            // only the message is shown.
                            Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // On a network error the list is left as it was.
                        isFirstLayout.set(false);

                    }
                }, Functions.EMPTY_ACTION, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mFragment.addDisposable(disposable);
                    }
                });
        
    }


    /**
     * Asks for page + 1 with the same filters as the last fresh load and appends the results.
     */
    public void getMoreInternetData() {
         ObservableBuilder.create(CustomerApi.customerList(status, keyword.get(), page + 1, pageSize, mPersonalCode, mStartDate.get(), mEndDate.get()))
                .build()
                .subscribe(new Consumer<CustomerListModel>() {
                    @Override
                    public void accept(CustomerListModel model) throws Exception {

                        if (model.getStatus() == 1) {
                            // Advanced only on success. For example, page 2 → request 3 → page
                            // becomes 3; if that page holds 7 items with pageSize 10, paging ends.
                            page++;
                            mCustomerListAdapter.addData(model.getData());
                            if (model.getData().size() < pageSize) {
                                mFragment.mBinding.srlCustomerList.finishLoadmoreWithNoMoreData();
                                mFragment.mBinding.srlCustomerList.setEnableLoadmore(false);
                            } else {
                                mFragment.mBinding.srlCustomerList.finishLoadmore(true);
                            }
                            

                        } else {
                            Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                            mFragment.mBinding.srlCustomerList.finishLoadmore(false);
                            // After a failure, load-more stays off until the next getInternetData
                            // turns it back on for a full first page.
                            mFragment.mBinding.srlCustomerList.setEnableLoadmore(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        
                        mFragment.mBinding.srlCustomerList.finishLoadmore(false);
                        mFragment.mBinding.srlCustomerList.setEnableLoadmore(false);
                        
                    }
                }, Functions.EMPTY_ACTION, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mFragment.addDisposable(disposable);
                    }
                });
    }

    /**
     * Removes focus from the search field and makes it unfocusable, so the keyboard does not come
     * up for it.
     */
    public void isShowing() {
        mSearchView.clearFocus();
        mSearchView.setFocusable(false);
    }

    /**
     * The two set calls also fire the callbacks from observeCanShowResetMenu before the reload
     * starts.
     */
    public void reSelectedDateRange(String startDate, String endDate) {
        mStartDate.set(startDate);
        mEndDate.set(endDate);
        getInternetData();
    }

    /**
     * The intent's contents are not read; any broadcast simply reloads with the current filters.
     */
    public void changeCustomerBaseOnBroadcast(Intent intent) {
        getInternetData();
    }

    /**
     * Runs action after each change to either date field; any exception it throws is printed and
     * swallowed so the property notification goes on.
     */
    public void observeCanShowResetMenu(Action action) {
        Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    action.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mStartDate.addOnPropertyChangedCallback(propertyChangedCallback);
        mEndDate.addOnPropertyChangedCallback(propertyChangedCallback);
    }

    public boolean needResetMenu() {
        // True only when at least one date is non-empty and isEmployeeHimself accepts the personal
        // code.
        return (!TextUtils.isEmpty(mStartDate.get()) || !TextUtils.isEmpty(mEndDate.get())) && AnalysisActivity.isEmployeeHimself(mPersonalCode);
    }

    public AdapterView.OnItemSelectedListener getSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // the spinner's initial selection does not trigger a reload
                if (isFirstTimeDefaultSelect) {
                    isFirstTimeDefaultSelect = false;
                } else {
                    // Maps the chosen position back to its status code and reloads from page 1.
                    status = statusMap.get(customerType.get(i));
                    getInternetData();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
    }

    /**
     * GONE when overview is null or all four counts are zero. For example, active 0, unfinished 0,
     * finished 3, invalid 0 gives VISIBLE. The non-short-circuit & calls all four getters.
     */
    public int showOverview(CustomerListOverview overview) {
        boolean v = overview == null
                || (overview.getActiveNum() == 0
                        &
                        overview.getUnfinished() == 0
                        &
                        overview.getFinished() == 0
                        &
                        overview.getInvalid() == 0);
        return v ? View.GONE : View.VISIBLE;
    }

    /**
     * Both dates become empty strings, which TextUtils.isEmpty treats as unset in needResetMenu,
     * then the list reloads.
     */
    public void resetDate() {
        mStartDate.set("");
        mEndDate.set("");
        getInternetData();
    }

    /**
     * Inverse mapping: true hides the list, false shows it.
     */
    public int customerListVisible(boolean showing) {
        return showing ? View.GONE : View.VISIBLE;
    }
}
