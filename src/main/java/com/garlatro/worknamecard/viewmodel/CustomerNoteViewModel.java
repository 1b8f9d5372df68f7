/*
 * Loads a customer's notes page by page through CustomerApi.noteIndex into a CustomerNoteAdapter.
 * setCustomerId must come before getInternetData, and the adapter is built on the first response
 * or failure, so its empty view can show even when nothing loads. The notes list and the months
 * list of the latest model are joined into one adapter list. Load-more sends the last month's
 * value as a cursor and appends both lists into the held model. mPage counts the pages loaded, so
 * reGetInternetData can fetch all of them again in one request of mPageSize * mPage items. The
 * view model also passes the customer's avatar and name to CustomerShowActivity and shows the add
 * button only for a non-zero customer id and when isEmployeeHimself holds.
 */
package com.garlatro.worknamecard.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.customer.CustomerAddNoteActivity;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.CustomerNoteAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.fragment.customer.CustomerNoteFragment;
import com.garlatro.worknamecard.https.api.CustomerApi;
import com.garlatro.worknamecard.model.gson.CustomerNoteData;
import com.garlatro.worknamecard.model.gson.CustomerNoteModel;
import com.garlatro.worknamecard.view.EmptyImageBackGround;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

public class CustomerNoteViewModel {
    private final CustomerNoteFragment mFragment;
    private final Activity mActivity;
    /**
     * Page size taken from resources; a request with exactly this size counts as a normal page
     * load.
     */
    private final int mPageSize = MyApplication.getInstance().getResources().getInteger(R.integer.page_size);
    private String mPersonalCode;
    /**
     * Stays 0 until setCustomerId is called; every request sends it.
     */
    private int customerId;
    public ObservableField<CustomerNoteAdapter> mAdapter = new ObservableField<>();
    /**
     * Set visible in onComplete, or in the error handler when the load fails.
     */
    public ObservableInt rootViewVisible = new ObservableInt(View.INVISIBLE);
    /**
     * Set only by setDataSource: VISIBLE or GONE depending on canShowAddBtn.
     */
    public ObservableInt addNoteBtnVisible = new ObservableInt(View.INVISIBLE);

    /**
     * Only stores its arguments; no request is made until getInternetData.
     */
    public CustomerNoteViewModel(CustomerNoteFragment fragment, final Activity activity, String mPersonalCode) {
        this.mFragment = fragment;
        this.mActivity = activity;
        this.mPersonalCode = mPersonalCode;
    }

    public void setCustomerId(int customerId){
        this.customerId = customerId;
    }
    
    public void getInternetData() {
        // Normal first-page load; because the size equals mPageSize, success resets mPage to 1.
        getInternetData(1, mPageSize, mPersonalCode);
    }
    /**
     * The pages loaded: set by a successful first page or load-more; a reload keeps it.
     */
    private int mPage = 1;
    @SuppressLint("CheckResult")
    private void getInternetData(final int page, final int pageSize, @android.support.annotation.Nullable String personalCode) {
        // The month cursor is null for a load that starts at the first page.
        CustomerApi.noteIndex(customerId, null, page, pageSize, personalCode)
                .subscribe(new Consumer<CustomerNoteModel>() {
                    @Override
                    public void accept(CustomerNoteModel model) throws Exception {

                        if (model.getStatus() == 1) {
                            // A reload (a larger pageSize) keeps the pages loaded.
                            if (pageSize == mPageSize) {
                                mPage = page;
                            }
                            setDataSource(model);
                            // Avatar and name are passed on only when the host is a
                            // CustomerShowActivity and the model carries a customer.
                            if (model.getCustomer() != null && mActivity instanceof CustomerShowActivity) {
                                ((CustomerShowActivity) mActivity).setCustomerAvatar(model.getCustomer().getId(), model.getCustomer().getAvatar());
                                ((CustomerShowActivity) mActivity).setCustomerName(model.getCustomer().getId(), model.getCustomer().getName());
                            }
                            // Compares only the notes count with page * pageSize. For example, a
                            // reload of size 30 that returns 25 notes switches load-more off.
                            if (model.getNotes().size() < page * pageSize)
                                mFragment.mBinding.srlNote.setEnableLoadmore(false);
                        } else {
                            Toast.makeText(mActivity, model.getMsg(), Toast.LENGTH_SHORT).show();
                            //为了使附带的空布局显示出来
                            setAdapter(null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //为了使附带的空布局显示出来
                        setAdapter(null);
                        // onComplete does not run after an error, so the root view is made visible
                        // here as well.
                        rootViewVisible.set(View.VISIBLE);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after a successful response, so the root view appears only once
                        // data or an error message is in place.
                        rootViewVisible.set(View.VISIBLE);
                    }
                }, mFragment::addDisposable);
    }

    /**
     * Latest model loaded. Load-more appends to its lists in place, and the click handler and
     * addNote read it.
     */
    private CustomerNoteModel dataSource;

    public void setDataSource(@NonNull CustomerNoteModel models) {
        dataSource = models;
        // Notes come first, then month entries, in a new list handed to the adapter.
        List<CustomerNoteData> data = new ArrayList<>();
        data.addAll(models.getNotes());
        data.addAll(models.getMonths());
        setAdapter(models);
        // The setAdapter call above makes sure mAdapter is non-null here.
        mAdapter.get().setNewData(data);
        addNoteBtnVisible.set(canShowAddBtn(models) ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(@android.support.annotation.Nullable CustomerNoteModel model) {
        // The adapter is built once. Its click listener reads the latest loaded model.
        if (mAdapter.get() == null) {
            CustomerNoteAdapter adapter = new CustomerNoteAdapter(null, customerId, mPersonalCode);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clicks are ignored until a model has loaded successfully.
                    if (adapter instanceof CustomerNoteAdapter && dataSource != null) {
                        CustomerAddNoteActivity.actionStart(mActivity, dataSource.getCustomer().getId(), (CustomerNoteData) adapter.getData().get(position), mPersonalCode);
                    }
                }
            });

            // Attaches the adapter to rvNote, which the empty view needs in order to be laid out
            // in that list.
            adapter.bindToRecyclerView(mFragment.mBinding.rvNote);

            EmptyImageBackGround emptyImageBackGround = new EmptyImageBackGround(mFragment.getContext());
            emptyImageBackGround.setLearnMoreListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebActivity.actionStart(mFragment.getActivity(), HelpConfig.HELP_CUSTOMER_INFO.toString(), null, false);
                }
            });
            adapter.setEmptyView(emptyImageBackGround);

            mAdapter.set(adapter);
        }

    }

    private boolean canShowAddBtn(@NonNull CustomerNoteModel models) {
        // A customer id of 0 hides the button, as does a personal code that isEmployeeHimself
        // rejects.
        return models.getCustomer().getId() != 0 && AnalysisActivity.isEmployeeHimself(mPersonalCode);
    }

    /**
     * Needs a loaded dataSource with at least one month; the last month's value is the cursor sent
     * with page mPage + 1.
     */
    public void getMoreInternetData() {

        int lastMonth = dataSource.getMonths().get(dataSource.getMonths().size() - 1).getMonth();
        CustomerApi.noteIndex(customerId, lastMonth, mPage + 1, mPageSize, mPersonalCode)
                .subscribe(new Consumer<CustomerNoteModel>() {
                    @Override
                    public void accept(CustomerNoteModel model) throws Exception {

                        if (model.getStatus() == 1) {
                            mPage = mPage + 1;
                            // Added to dataSource's own lists, so the rebuilt adapter list and
                            // later clicks see every page.
                            dataSource.getNotes().addAll(model.getNotes());
                            dataSource.getMonths().addAll(model.getMonths());
                            List<CustomerNoteData> data = new ArrayList<>();
                            data.addAll(dataSource.getNotes());
                            data.addAll(dataSource.getMonths());
                            mAdapter.get().setNewData(data);
                            // A page with fewer notes than mPageSize ends paging; month entries
                            // are not counted.
                            if (model.getNotes().size() < mPageSize) {
                                mFragment.mBinding.srlNote.finishLoadmoreWithNoMoreData();
                                mFragment.mBinding.srlNote.setEnableLoadmore(false);
                            } else {
                                mFragment.mBinding.srlNote.finishLoadmore(true);
                            }
                        } else {
                            Toast.makeText(mActivity, model.getMsg(), Toast.LENGTH_SHORT).show();
                            mFragment.mBinding.srlNote.setEnableLoadmore(false);
                            // After a failure, load-more stays off; only the first-page size check
                            // in getInternetData can switch it off, not on.
                            mFragment.mBinding.srlNote.finishLoadmore(false);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mFragment.mBinding.srlNote.setEnableLoadmore(false);
                        mFragment.mBinding.srlNote.finishLoadmore(false);
                    }
                }, Functions.EMPTY_ACTION, mFragment::addDisposable);
    }

    public void reGetInternetData() {
        // Fetches every page loaded so far in one request from page 1, e.g. mPage 2 with size 10
        // asks for 20 items.
        getInternetData(1, mPageSize * mPage, mPersonalCode);
    }

    public void addNote() {
        // A null note opens the screen for a new note; it needs a loaded dataSource for the
        // customer id.
        CustomerAddNoteActivity.actionStart(mActivity, dataSource.getCustomer().getId(), null, mPersonalCode);
    }


}
