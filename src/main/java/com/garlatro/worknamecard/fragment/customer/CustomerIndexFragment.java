/*
 * Loads one customer from CustomerApi.customerShow and shows it in a data-bound form that can also
 * be edited and saved. The fragment reads the customer id, fans id and personal code from its
 * arguments and requests the record once its activity exists. The first successful response
 * creates CustomerIndexViewModel, fills the custom-column list and attaches the model to the
 * binding; the root view stays invisible until then. The view model copies the response row into
 * observable fields and starts the status and avatar pickers for a result, which comes back
 * through the fragment's onActivityResult. saveCustomer validates the phone, Base64-encodes the
 * custom columns as JSON, posts everything, then writes the saved values back into the row and
 * broadcasts it.
 */
package com.garlatro.worknamecard.fragment.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Joiner;
import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.RegexUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.customer.CustomerAvatarActivity;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.activity.customer.CustomerStatusActivity;
import com.garlatro.worknamecard.adapter.CustomColumnAdapter;
import com.garlatro.worknamecard.broadcast.CustomerBroadcast;
import com.garlatro.worknamecard.broadcast.FansBroadcast;
import com.garlatro.worknamecard.databinding.FragmentCustomerIndexBinding;
import com.garlatro.worknamecard.fragment.BaseRxFragment;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.CustomerApi;
import com.garlatro.worknamecard.model.gson.CustomColumnData;
import com.garlatro.worknamecard.model.gson.CustomerShowModel;
import com.garlatro.worknamecard.model.gson.CustomerShowRow;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.model.gson.StatusGroup;
import com.garlatro.worknamecard.test.BrvahItemDecoration;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Each request's Disposable is handed to addDisposable from BaseRxFragment; the view model
 * registers its save request with the hosting activity instead.
 */
public class CustomerIndexFragment extends BaseRxFragment {
    /**
     * Argument keys, written by newInstance and read back in onCreate.
     */
    public static final String ID = "id";
    public static final String FANS_ID = "fans_id";
    public static final String PERSONAL_CODE = "personal_code";

    /**
     * Intent extra keys read from the picker result in onActivityResult.
     */
    public static final String STATUS = "status";
    public static final String AVATAR = "avatar";
    /**
     * Request codes passed to the pickers' actionStartForResult and matched in onActivityResult.
     */
    public static final int CHANGE_STATUS = 1;
    public static final int CHANGE_AVATAR = 2;

    /**
     * mId 0 means no customer id is known yet; the first successful load replaces it with the row
     * id.
     */
    private int mId, mFansId;
    private String mPersonalCode;
    private FragmentCustomerIndexBinding mBinding;
    private CustomerIndexViewModel mViewModel;

    /**
     * personalCode may be null; it is kept as is and later decides, through isEmployeeHimself,
     * whether the form is editable.
     */
    public static CustomerIndexFragment newInstance(int id, int fansId, @Nullable String personalCode) {
        CustomerIndexFragment fragment = new CustomerIndexFragment();
        Bundle args = new Bundle();
        args.putInt(ID, id);
        args.putInt(FANS_ID, fansId);
        args.putString(PERSONAL_CODE, personalCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep 0 and null, so the request goes out with id 0 and no
        // fans id.
        if (getArguments() != null) {
            mId = getArguments().getInt(ID);
            mFansId = getArguments().getInt(FANS_ID);
            mPersonalCode = getArguments().getString(PERSONAL_CODE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                R.layout.fragment_customer_index, container, false);
        // Prefixes a red asterisk to the label's existing text, so a label "Name" shows as "*Name"
        // with a red star.
        Spanned name;
        // API 24 and later take the flagged fromHtml overload; older releases only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            name = Html.fromHtml( "<font color='#FF0000' >*</font>" + mBinding.tvName.getText(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            name = Html.fromHtml( "<font color='#FF0000' >*</font>" + mBinding.tvName.getText());
        }
        mBinding.tvName.setText(name);
        View root = mBinding.getRoot();
        // Hidden until a response with status 1 makes it visible; a failed or rejected request
        // leaves it invisible.
        root.setVisibility(View.INVISIBLE);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts here rather than in onCreate because the view model is built with
        // getActivity().
        getInternetData();
    }

    @SuppressLint("CheckResult")
    private void getInternetData() {
        LoadingHelper.makeSpinCircle(getContext(), LoadingHelper.DEFAULT_DIM_AMOUNT).show();
        // A fans id of 0 is sent as null rather than 0.
        CustomerApi.customerShow(mId, mFansId == 0 ? null : mFansId, mPersonalCode)
                .subscribe(new Consumer<CustomerShowModel>() {
                    @Override
                    public void accept(CustomerShowModel customerShowModel) throws Exception {
                        // Status 1 is success; any other status only toasts the server's message.
                        if (customerShowModel.getStatus() == 1) {
                            // Only the first success builds the view model, fills the custom
                            // columns and binds; later responses just refresh the data source.
                            if (mViewModel == null) {
                                mViewModel = new CustomerIndexViewModel(CustomerIndexFragment.this, getActivity(), mPersonalCode);
                                mViewModel.setDataSource(customerShowModel);
                                // setDataSource has already stored this same list object in
                                // customColumns, so any column that setCustomColumn removes here
                                // is also missing from the save payload.
                                setCustomColumn(customerShowModel.getRow().getCustomColumn(), mViewModel.canEditable());
                                mBinding.setViewModel(mViewModel);
                            } else {
                                mViewModel.setDataSource(customerShowModel);
                            }
                            CustomerShowRow row = customerShowModel.getRow();
                            // Header data and the form gather id are forwarded only when the host
                            // is CustomerShowActivity.
                            if (getActivity() instanceof CustomerShowActivity) {
                                CustomerShowActivity activity = (CustomerShowActivity) CustomerIndexFragment.this.getActivity();
                                activity.setFormGatherId(row.getFormGatherId());
                                // The header is updated when at least one of avatar, name or a
                                // non-zero sex is present.
                                if (row.getAvatar() != null || row.getName() != null || row.getSex() != 0) {
                                    activity.setCustomerAvatar(row.getId(), row.getAvatar());
                                    activity.setCustomerName(row.getId(), row.getName());
                                    activity.setCustomerGender(row.getId(), row.getSex());
                                }
                            }
                            mBinding.getRoot().setVisibility(View.VISIBLE);

                            // When the fragment was opened without a customer id, the server's row
                            // id is kept and the fans-customer broadcast is sent; because mId is
                            // then non-zero, a later load does not send it again.
                            if (mId == 0) {
                                mId = row.getId();
                                FansBroadcast.sendFansCustomerCreate(getContext(), row.getFansId(), row.getId());
                            }
                        } else {
                            Toast.makeText(getActivity(), customerShowModel.getMsg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, this::addDisposable);
    }

    /**
     * Hides the list when columnData is null or nothing is left after filtering. For example,
     * three columns of which one has a type outside CustomColumnType leave two rows, and the list
     * is shown.
     */
    private void setCustomColumn(@Nullable List<CustomColumnData> columnData, boolean canEdit) {
        if (columnData == null) {
            customerColumnVisible(false);
            return;
        }
        // An explicit Iterator is used because removing inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<CustomColumnData> iterator = columnData.iterator();
        while (iterator.hasNext()) {
            CustomColumnData next = iterator.next();
            if (!CustomColumnData.CustomColumnType.contains(next.getType())) {
                iterator.remove();
            }
        }
        // The list object passed in is mutated, so the emptiness check runs after filtering.
        if (columnData.size() == 0) {
            customerColumnVisible(false);
            return;
        }
        CustomColumnAdapter adapter = new CustomColumnAdapter(columnData, canEdit);
        mBinding.rvCustomRow.setAdapter(adapter);
        mBinding.rvCustomRow.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a 1dp divider; this runs once per view model because setCustomColumn is only called
        // on the first load.
        mBinding.rvCustomRow.addItemDecoration(BrvahItemDecoration.delegate(new ItemDecorationAlbumColumns(DensityUtil.dip2px(1.0f), 1)));
        customerColumnVisible(true);
    }

    private void customerColumnVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden list takes up no space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        mBinding.rvCustomRow.setVisibility(visibility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing. Results only update the observable fields, so the
        // bound views refresh, but dataSource's row keeps its old values until a save succeeds.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHANGE_STATUS:
                    // A result without the extra sets status id 0.
                    mViewModel.statusId.set(data.getIntExtra(STATUS, 0));
                    break;
                case CHANGE_AVATAR:
                    mViewModel.avatar.set(data.getStringExtra(AVATAR));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view model, which holds references to this fragment and its activity.
        mViewModel = null;
    }

    /**
     * Public observable fields are what the layout binds to; saveCustomer reads their current
     * values, so whatever they hold when save is triggered is what gets sent.
     */
    public static class CustomerIndexViewModel extends BaseObservable {
        public final ObservableField<String> name = new ObservableField<>(),
                phone = new ObservableField<>();
        public final ObservableInt statusId = new ObservableInt();
        public final ObservableArrayList<StatusGroup> statusGroups = new ObservableArrayList<>();
        public final ObservableField<String> avatar = new ObservableField<>();
        public final ObservableField<String> source = new ObservableField<>();
        public final ObservableField<String> remark = new ObservableField<>();
        public final ObservableField<String> company = new ObservableField<>();
        public final ObservableField<String> platform = new ObservableField<>();
        public final ObservableField<String> addDate = new ObservableField<>();
        public final ObservableField<List<CustomColumnData>> customColumns = new ObservableField<>();
        /**
         * The last response passed to setDataSource; it is null until the first successful load,
         * and the click handlers check for that.
         */
        public CustomerShowModel dataSource;
        private Fragment mFragment;
        private Activity mActivity;
        private Context mContext;
        private String mPersonalCode;

        /**
         * mActivity and mContext are the same object; the activity type is needed to register the
         * save request's Disposable.
         */
        CustomerIndexViewModel(Fragment fragment, Activity activity, String personalCode) {
            mFragment = fragment;
            mActivity = activity;
            mContext = activity;
            mPersonalCode = personalCode;
        }

        @Bindable
        public CustomerShowModel getDataSource() {
            return dataSource;
        }

        /**
         * Each call copies the row into the fields. customColumns receives the row's own list
         * reference, not a copy, and statusGroups is appended to, not replaced.
         */
        public void setDataSource(CustomerShowModel dataSource) {
            this.dataSource = dataSource;

            // generated binding id of the dataSource property
            notifyPropertyChanged(37);

            name.set(this.dataSource.getRow().getName());
            phone.set(this.dataSource.getRow().getPhone());
            statusId.set(this.dataSource.getRow().getStatus());
            statusGroups.addAll(this.dataSource.getStatusGroup());
            avatar.set(this.dataSource.getRow().getAvatar());
            source.set(this.dataSource.getRow().getSource());
            remark.set(this.dataSource.getRow().getRemark());
            company.set(this.dataSource.getRow().getCompany());
            platform.set(this.dataSource.getRow().getAnonymousPlatform());
            addDate.set(this.dataSource.getRow().getAddDate());
            customColumns.set(this.dataSource.getRow().getCustomColumn());
        }

        /**
         * Returns the name of the first group whose id matches, or null if the list is null or
         * nothing matches. For example, id 3 with groups 1 "New" and 3 "Deal" gives "Deal".
         */
        public String statusText(int id, List<StatusGroup> datas) {
            String text = null;
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    StatusGroup item = datas.get(i);
                    if (item != null && item.getId() == id) {
                        text = item.getName();
                        break;
                    }
                }
            }
            return text;
        }

        /**
         * Same linear search as statusText, but it returns the group's color string.
         */
        public String statusColor(int id, List<StatusGroup> datas) {
            String color = null;
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    StatusGroup item = datas.get(i);
                    if (item != null && item.getId() == id) {
                        color = item.getColor();
                        break;
                    }
                }
            }
            return color;
        }

        /**
         * Returns TRANSPARENT when no group matches; Color.parseColor throws
         * IllegalArgumentException for a string it cannot parse, such as one without a leading #.
         */
        public int statusColorInt(int id, List<StatusGroup> datas) {
            int color = Color.TRANSPARENT;
            String stringColor = statusColor(id, datas);
            if (stringColor != null) {
                color = Color.parseColor(stringColor);
            }
            return color;
        }

        /**
         * The arrow is shown only once data is loaded, the stored status is not 2 and the user may
         * edit; status 2 is also the value selectStatus refuses to change.
         */
        public int isStatusMoreArrowVisible(View v, int anonId) {
            v.clearAnimation();
            return dataSource != null && dataSource.getRow().getStatus() != 2 && canEditable() ? View.VISIBLE : View.GONE;
        }

        /**
         * Editability depends only on the personal code passed to the constructor.
         */
        public boolean canEditable() {
            return AnalysisActivity.isEmployeeHimself(mPersonalCode);
        }

        public int showSaveButton() {
            return canEditable() ? View.VISIBLE : View.GONE;
        }

        /**
         * The anonymous-platform row is hidden when the value is null or empty.
         */
        public int showAnonymousPlatform(String anonId) {
            return TextUtils.isEmpty(anonId) ? View.GONE : View.VISIBLE;
        }

        /**
         * Passing mFragment makes the picker's result arrive in the fragment's onActivityResult
         * under CHANGE_STATUS; nothing happens before the first load.
         */
        public void selectStatus() {
            if (dataSource != null) {
                if (dataSource.getRow().getStatus() == 2) {
                    Toast.makeText(mContext,
                            mContext.getString(R.string.customer_can_not_change_beacause_had_made_a_deal_text),
                            Toast.LENGTH_SHORT).show();
                } else {
                    CustomerStatusActivity.actionStartForResult(mFragment, statusId.get(),
                            dataSource.getStatusGroup(), CustomerIndexFragment.CHANGE_STATUS);
                }
            }
        }

        /**
         * Opens the avatar picker with the server's avatar choices; the picked avatar comes back
         * under CHANGE_AVATAR.
         */
        public void selectAvatar() {
            if (dataSource != null) {
                CustomerAvatarActivity.actionStartForResult(mFragment,
                        dataSource.getAvatarGroup(), CustomerIndexFragment.CHANGE_AVATAR);
            }
        }

        /**
         * Steps run in order: validate the phone, build the column payload, then post. Each
         * failure hides the loader and returns before any network call.
         */
        @SuppressLint("CheckResult")
        public void saveCustomer() {
            LoadingHelper.makeSpinCircle(mContext).show();
            try {
                // Any exception from the phone check shows the fixed phone-format toast rather
                // than the exception's message.
                checkBeforeSave();
            } catch (Exception e) {
                LoadingHelper.hideLoadingProgress();
                e.printStackTrace();
                Toast.makeText(mActivity, "手机号码格式错误", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            String base64CustomColumn;
            try {
                // A required custom column left empty throws here, and its message becomes the
                // toast.
                base64CustomColumn = buildBase64CustomColumn(customColumns.get());
            } catch (Exception e) {
                LoadingHelper.hideLoadingProgress();
                Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // dataSource must be non-null here; the fragment sets it before handing this view
            // model to the binding.
            CustomerApi.customerSave(statusId.get(), avatar.get(), dataSource.getRow().getId(), name.get(),
                    phone.get(), company.get(), source.get(), remark.get(), base64CustomColumn)
                    .subscribe(new Consumer<InternetModel>() {
                                   @Override
                                   public void accept(InternetModel internetModel) throws Exception {
                                       // The row is updated only on status 1, so the broadcast
                                       // carries exactly the saved values. The status name and
                                       // color are looked up from statusGroups because the form
                                       // only tracks the status id.
                                       if (internetModel.getStatus() == 1) {
                                           dataSource.getRow().setAvatar(avatar.get());
                                           dataSource.getRow().setStatus(statusId.get());
                                           dataSource.getRow().setName(name.get());
                                           dataSource.getRow().setPhone(phone.get());
                                           dataSource.getRow().setSource(source.get());
                                           dataSource.getRow().setRemark(remark.get());
                                           dataSource.getRow().setCompany(company.get());
                                           dataSource.getRow().setCustomColumn(customColumns.get());
                                           CustomerShowRow dbitem = dataSource.getRow();
                                           String statusName = statusText(statusId.get(), statusGroups);
                                           String statusColor = statusColor(statusId.get(), statusGroups);
                                           dbitem.setStatusName(statusName);
                                           dbitem.setStatusColor(statusColor);
                                           CustomerBroadcast.sendUpdateCustomerBroadcast(mContext,
                                                   dbitem);
                                       }
                                       // The server message is toasted whether or not the save
                                       // succeeded.
                                       Toast.makeText(mContext, internetModel.getMsg(),
                                               Toast.LENGTH_SHORT).show();
                                   }
                               }, Functions.emptyConsumer(), Functions.EMPTY_ACTION,
                            new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    // When the host is not a BaseRxActivity, the save subscription
                                    // is not registered anywhere.
                                    if (mActivity instanceof BaseRxActivity) {
                                        ((BaseRxActivity) mActivity).addDisposable(disposable);
                                    }
                                }
                            });
        }

        /**
         * An empty phone is accepted; a non-empty one must pass isPhoneNumberCanDial.
         */
        private void checkBeforeSave() throws Exception {
            if (!TextUtils.isEmpty(phone.get())) {
                if (!RegexUtils.isPhoneNumberCanDial(phone.get())) {
                    throw new Exception("电话号码格式有误");
                }
            }
        }

        /**
         * Builds a JSON object keyed by column id, then Base64-encodes it. For example, id 7, name
         * "Size" and value "XL" give {"7": {"name": "Size","value": "XL"}}. A null (row without
         * custom_column) or empty list returns null. Empty values are skipped unless required is 1, which throws with the column name;
         * saveCustomer shows that message as a toast.
         */
        private String buildBase64CustomColumn(@Nullable List<CustomColumnData> data) throws Exception {
            if (data == null || data.isEmpty()) {
                return null;
            }
            List<String> jsonItems = new ArrayList<>();
            for (CustomColumnData i : data) {
                if (TextUtils.isEmpty(i.getValue())) {
                    if (i.getRequired() == 1) {
                        throw new Exception(i.getName() + "是必填项！");
                    }
                    i.getType();
                    continue;
                }
                jsonItems.add(String.format(Locale.getDefault(),
                        "\"%1$d\": {\"name\": \"%2$s\",\"value\": \"%3$s\"}", i.getId(),
                        escapeJson(i.getName()), escapeJson(i.getValue())));
            }
            // If every value is empty and none is required, jsonItems is empty and "{}" is still
            // encoded and sent.
            String json = "{" + Joiner.on(",").join(jsonItems) + "}";
            // getBytes uses Android's default UTF-8 charset. Base64.DEFAULT breaks lines every 76
            // characters and adds a trailing newline.
            return new String(android.util.Base64.encode(json.getBytes(), Base64.DEFAULT));
        }

        // Escapes characters that would otherwise break the hand-built JSON string
        private static String escapeJson(String text) {
            // A null input is returned unchanged, and String.format then writes it as the text
            // null.
            if (text == null) {
                return null;
            }
            // Backslashes are escaped first so the backslashes added for quotes and newlines are
            // not doubled again; for example, a"b becomes a\"b.
            return text.replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("\n", "\\n").replace("\r", "\\r");
        }
    }
}
