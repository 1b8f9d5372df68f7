/*
 * Shows a list of link entries fetched from one of several PostApi endpoints, chosen by ApiType,
 * and lets the user pick one whose URL and data go back to the host activity. Arguments from
 * either newInstance factory are read in onCreate. onActivityCreated then builds the toolbar and
 * list, and either fetches the first page through mMyCallback or replays the cached model.
 * Load-more requests go through getMoreLink and moreCallback, which share the page counter.
 * Picking a row records its url and data and toggles the determine menu item, and for most types
 * opens a nested LinkFragment; determine finishes the activity with RESULT_OK.
 */
package com.garlatro.worknamecard.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.design.widget.CheckableImageButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.Result;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.adapter.LinkAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.helper.ShareHelper;
import com.garlatro.worknamecard.helper.fragment.BackStackFragmentShowHelper;
import com.garlatro.worknamecard.https.api.PostApi;
import com.garlatro.worknamecard.model.gson.Entity;
import com.garlatro.worknamecard.model.gson.LinkData;
import com.garlatro.worknamecard.model.gson.LinkModel;
import com.garlatro.worknamecard.view.EmptyImageBackGround;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class LinkFragment extends BaseRxFragment {

    private static final String TAG = "LinkFragment";
    public static final String PARAMS_ID = "id";
    public static final String PARAMS_GROUP_ID = "groupId";
    public static final String PARAMS_TITLE = "title";
    public static final String PARAMS_API_TYPE = "api_type";
    public static final String PARAMS_EXTRA_LINE = "extra_line";
    public static final String RESULT_URL = "url";
    public static final String RESULT_DATA = "data";
    /**
     * Read from resources when the class loads; both callbacks compare a response's row count
     * against it to decide whether another page can exist.
     */
    public static int PAGE_SIZE = ResUtils.getInteger(R.integer.page_size);
    public static int DEFAULT_PAGE = 1;
    private EmptyImageBackGround mEmptyLayout;

    MenuItem determineMenu;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Selects which PostApi endpoint executeApi calls and how a picked row maps to the child
     * fragment's id and groupId.
     */
    public enum ApiType {
        INDEX,
        PAGE_GROUP,
        ARTICLE,
        TAGS,
        SHOW,
        ACTIVITY,
        ITEM
    }

    /**
     * Only used as the link_category_type argument, which is sent only for INDEX requests via
     * linkCategory; the assigned numbers, not the declaration order, are what gets sent.
     */
    @IntDef(value = {LinkType.article, LinkType.articles, LinkType.link, LinkType.tags, LinkType.guide, LinkType.search, LinkType.item, LinkType.activity})
    public @interface LinkType {
        //        1 文章分类（article_type)
//        2 图库分类
//        3 链接
//        4 标签（tags）
//        5 使用引导
//        6 搜索商品
        int article = 1;
        int articles = 2;
        int link = 3;
        int tags = 4;
        int guide = 5;
        int search = 7;
        int item = 6;
        int activity = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {ExtraLine.none, ExtraLine.contact, ExtraLine.wechat, ExtraLine.wechatMoment})
    public @interface ExtraLine {
        int none = 1;
        int contact = none << 1;
        int wechat = none << 2;
        int wechatMoment = none << 3;
    }


    private LinkAdapter mAdapter;
    private LinearLayoutManager mLayout;
    private LinkModel mLinkModel;
    /**
     * Overwritten in onCreate with getInt("extra_line"), which gives 0 when the second factory was
     * used; 0 also adds no extra rows.
     */
    private int mExtraLines = 1;
    /**
     * Together with url, holds the last picked row that had a non-empty URL; both are returned
     * when determine is chosen.
     */
    private LinkData data;
    private String url;
    /**
     * Last page successfully loaded; load-more asks for page + 1 and only moreCallback advances
     * it.
     */
    private int page = DEFAULT_PAGE;
    private ApiType mApiType;
    private int mLinkCategoryType;
    private int argsId;
    /**
     * Kept as Integer so an absent group stays null for linkArticle and linkShow.
     */
    private Integer argsGroupId;
    private String title;

    /**
     * Handles load-more responses, appending rows rather than replacing them.
     */
    private Observer<LinkModel> moreCallback = new Observer<LinkModel>() {
        @Override
        public void onSubscribe(@NonNull Disposable disposable) {
            // The subscription is handed to the host when it is a BaseRxActivity, so the host can
            // dispose it; otherwise it is not tracked.
            Activity activity = LinkFragment.this.getActivity();
            if (activity instanceof BaseRxActivity) {
                ((BaseRxActivity) activity).addDisposable(disposable);
            }
        }

        @Override
        public void onNext(@NonNull LinkModel linkModel) {
            LoadingHelper.hideLoadingProgress();
            // Status 1 is treated as success; any other status shows the server message.
            if (linkModel.getStatus() == 1) {
                if (linkModel.getData().size() != 0) {
                    // Page advances only when rows arrived, so an empty page leaves the counter
                    // unchanged.
                    page++;
                    mAdapter.addData(linkModel.getData());
                }
                // A short page means the end: with PAGE_SIZE 10, 7 rows marks no more data and
                // disables loading, while exactly 10 rows finishes normally and allows another
                // load.
                if (linkModel.getData().size() < PAGE_SIZE) {                    //向下滑动获取的商品数量小于默认请求条数时；
                    mRefreshLayout.finishLoadmoreWithNoMoreData();
                    mRefreshLayout.setEnableLoadmore(false);
                } else {
                    mRefreshLayout.finishLoadmore(true);
                }

                Log.e(TAG, "run: page="+page);
            } else {
                Toast.makeText(getActivity(), linkModel.getMsg(), Toast.LENGTH_SHORT).show();
                mRefreshLayout.finishLoadmore(false);
                mRefreshLayout.setEnableLoadmore(false);
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // After an error load-more stays disabled, so this fragment instance cannot retry by
            // scrolling.
            mRefreshLayout.finishLoadmore(false);
            mRefreshLayout.setEnableLoadmore(false);
        }

        @Override
        public void onComplete() {

        }
    };

    public LinkFragment() {
        // Required empty public constructor
    }

    /**
     * Factory for top-level lists: stores the link category and extra-line flags but no id or
     * group, so argsId reads 0 and argsGroupId null.
     */
    public static LinkFragment newInstance(@LinkType int linkType, ApiType apiType, String title, @ExtraLine int extraLine) {
        LinkFragment fragment = new LinkFragment();
        Bundle args = new Bundle();
        args.putInt("link_category_type", linkType);
        args.putSerializable(PARAMS_API_TYPE, apiType);
        args.putString(PARAMS_TITLE, title);
        args.putInt("extra_line", extraLine);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        Bundle args = getArguments();

        if (args != null) {
            mApiType = (ApiType) args.getSerializable(PARAMS_API_TYPE);
            // Defaults to 1, the article category, when the key is absent.
            mLinkCategoryType = args.getInt("link_category_type", 1);
            argsId = args.getInt(PARAMS_ID);
            // Read with getSerializable because the second factory stores the group with
            // putSerializable and it may be null.
            argsGroupId = args.getSerializable(PARAMS_GROUP_ID) != null ?
                    (Integer) args.getSerializable(PARAMS_GROUP_ID) : null;
            title = args.getString(PARAMS_TITLE);
            // The literal key matches PARAMS_EXTRA_LINE.
            mExtraLines = args.getInt("extra_line");
        }
        // Needed so onCreateOptionsMenu runs and determineMenu gets assigned.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@android.support.annotation.NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.fragment_link, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onActivityCreated: ");
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        initToolbar(activity);
        initView(activity);
        // mLinkModel survives when the same instance's view is rebuilt, as when it returns from
        // the back stack; the cached first page is then replayed synchronously through mMyCallback
        // instead of being fetched again, with page reset since only that first page is shown.
        if (mLinkModel == null) {
            getLink();
        } else {
            page = DEFAULT_PAGE;
            Observable.just(mLinkModel)
                    .subscribe(mMyCallback);
        }
    }

    private void initToolbar(FragmentActivity activity) {
        // The toolbar belongs to the activity layout; the cast assumes the host is an
        // AppCompatActivity, and the title is set only when an action bar exists.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            appCompatActivity.setSupportActionBar(toolbar);
            ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowHomeEnabled(true);
                // The built-in title is hidden and the text goes into the toolbar_title view
                // instead.
                supportActionBar.setDisplayShowTitleEnabled(false);
                ((TextView) activity.findViewById(R.id.toolbar_title)).setText(title);
            }
        }
    }

    private void initView(Activity activity) {
        // Attached as the empty view only once a response or error arrives in mMyCallback.
        mEmptyLayout = new EmptyImageBackGround(getActivity());
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view_link);
        mLayout = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayout);
        // Starts with no data; mMyCallback fills it through setNewData.
        mAdapter = new LinkAdapter(null, mApiType);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setHeaderFooterEmpty(true, true);
        mAdapter.setOnItemSelectedListener(new LinkAdapter.onItemSelectedListener() {
            @Override
            public void onItemSelected(CheckableImageButton button, ApiType apiType, LinkData data) {
                // Relies on onCreateOptionsMenu having run, since determineMenu is only assigned
                // there; the item is enabled when the row's check button is visible.
                determineMenu.setEnabled(button.getVisibility() == View.VISIBLE);
                int argsId = 0;
                Integer groupId = null;
                // A row without a URL keeps the previous selection for determine.
                if (!TextUtils.isEmpty(data.getUrl())) {
                    LinkFragment.this.data = data;
                    url = data.getUrl();
                }
                // A null type from the adapter means the row opens nothing.
                if (apiType != null) {
                    switch (apiType) {
                        case PAGE_GROUP:
                        case TAGS:
                        case ACTIVITY:
                        case ITEM:
                            argsId = data.getId();
                            break;

                        case ARTICLE:
                            // Article rows with pageGroup 1 become the child's id; otherwise this
                            // fragment's id is kept and the row id becomes the group, e.g. argsId
                            // 5 and row id 12 give the child (ARTICLE, 5, 12).
                            if (data.getPageGroup() == 1) {
                                argsId = data.getId();
                            } else {
                                argsId = LinkFragment.this.argsId;
                                groupId = data.getId();
                            }
                            break;
                        // Show rows always keep this fragment's id and use the row id as the
                        // group.
                        case SHOW:
                            argsId = LinkFragment.this.argsId;
                            groupId = data.getId();
                            break;
                    }
                    FragmentManager fragmentManager = getFragmentManager();
                    // The child keeps the adapter's ApiType and gets no extra-line flags; INDEX is
                    // not in the switch, so it would get id 0 and no group.
                    LinkFragment fragment = LinkFragment.newInstance(apiType, argsId, groupId, data.getName());
                    // The child is shown in the R.id.fragment_link container through the helper.
                    BackStackFragmentShowHelper helper = new BackStackFragmentShowHelper(fragmentManager, R.id.fragment_link);
                    helper.show(fragment, null);
                }
            }

        });

        recyclerView.setAdapter(mAdapter);

        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));

        mRefreshLayout = activity.findViewById(R.id.srl_link);
        // Each load-more gesture issues one getMoreLink request.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getMoreLink();
            }
        });

    }

    /**
     * Loads the current page through mMyCallback, which replaces the list.
     */
    private void getLink() {
        executeApi(mApiType, page, mMyCallback);

    }

    public static LinkFragment newInstance(ApiType apiType, int id, Integer groupId, String title) {
        LinkFragment fragment = new LinkFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAMS_API_TYPE, apiType);
        args.putInt(PARAMS_ID, id);
        args.putSerializable(PARAMS_GROUP_ID, groupId);
        args.putString(PARAMS_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks for page + 1 without changing page, so a failed request would ask for the same page
     * again.
     */
    private void getMoreLink() {
        executeApi(mApiType, page+1, moreCallback);
    }

    /**
     * The parameter shadows the field. PAGE_GROUP, TAGS and INDEX ignore page, which is why
     * mMyCallback disables load-more for them. A null type throws NullPointerException at the
     * switch.
     */
    private void executeApi(ApiType mApiType, int page, Observer<LinkModel> callback) {
        switch (mApiType) {
            case PAGE_GROUP:
                PostApi.linkPageGroup(argsId)
                        .subscribe(callback);
                break;
            case TAGS:
                PostApi.linkTags(argsId)
                        .subscribe(callback);
                break;
            case ACTIVITY:
                PostApi.linkActivity(argsId, page, PAGE_SIZE)
                        .subscribe(callback);
                break;
            case ARTICLE:
                PostApi.linkArticle(argsId, argsGroupId, page, PAGE_SIZE)
                        .subscribe(callback);
                break;
            case ITEM:
                PostApi.linkItem(argsId, page, PAGE_SIZE)
                        .subscribe(callback);
                break;
            case SHOW:
                PostApi.linkShow(argsId, argsGroupId, page, PAGE_SIZE)
                        .subscribe(callback);
                break;
            case INDEX:
                PostApi.linkCategory(mLinkCategoryType)
                        .subscribe(callback);
                break;

        }
    }

    /**
     * Handles first-page responses and replays of the cached model, replacing the whole list.
     */
    private Observer<LinkModel> mMyCallback = new Observer<LinkModel>() {
        @Override
        public void onSubscribe(@NonNull Disposable disposable) {
            Activity activity = LinkFragment.this.getActivity();
            if (activity instanceof BaseRxActivity) {
                ((BaseRxActivity) activity).addDisposable(disposable);
            }
        }

        @Override
        public void onNext(@NonNull LinkModel linkModel) {
            mAdapter.setEmptyView(mEmptyLayout);
            // The model is cached even when its status is not 1, so a replay repeats the same
            // message.
            mLinkModel = linkModel;
            if (linkModel.getStatus() == 1) {

                // The list is replaced, so the view returns to the top.
                mLayout.scrollToPosition(0);
                // Synthetic rows from the extra-line flags go before the server rows.
                List<LinkData> linkDataList = addExtraLineToDataList(mExtraLines);
                linkDataList.addAll(linkModel.getData());
                mAdapter.setNewData(linkDataList);
                // Load-more is disabled when the first page is short or the endpoint is not paged;
                // ACTIVITY with 10 rows at PAGE_SIZE 10 keeps it on.
                if (linkModel.getData().size() < PAGE_SIZE                               //初次获取的商品数量小于默认请求条数时；
                        || mApiType == ApiType.PAGE_GROUP || mApiType == ApiType.TAGS || mApiType == ApiType.INDEX) {
                    mRefreshLayout.setEnableLoadmore(false);
                }
            } else {
                Toast.makeText(getActivity(), linkModel.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // On error only the empty view is set; load-more state is left as it was.
            mAdapter.setEmptyView(mEmptyLayout);
        }

        @Override
        public void onComplete() {

        }
    };

    @SuppressLint("CheckResult")
    public List<LinkData> addExtraLineToDataList(@ExtraLine int mExtraLines) {
        // Builds up to three synthetic rows with fixed negative ids, in the order contact, WeChat,
        // official account, each added only when its text is non-empty.
        final List<LinkData> dataList = new ArrayList<>();
        if ((mExtraLines & ExtraLine.contact) != 0) {
            final LinkData data = new LinkData();
            data.setId(-102);
            data.setName("添加联系人");
            Entity entity = MyApplication.entity;
            // Fills the resource template from MyApplication.entity's personal and company fields;
            // the entity and its parts are read without null checks, so they must already be
            // loaded.
            String contactInfo = String.format(ResUtils.getString(R.string.qrcode_type_save_contact_string)
                    , entity.getPersonal().getMobile_phone()
                    , entity.getPersonal().getHome()
                    , entity.getPersonal().getEmail()
                    , entity.getPersonal().getName()
                    , entity.getPersonal().getRole()
                    , entity.getCompany().getName()
                    , entity.getCompany().getAddress());

            if (!TextUtils.isEmpty(contactInfo)) {
                data.setUrl(contactInfo);
                dataList.add(data);
            }
        }
        if ((mExtraLines & ExtraLine.wechat) != 0) {
            // The WeChat row needs both a WeChat image on the profile and a preloaded ZXing Result
            // with non-empty text, which becomes the row's URL.
            if (MyApplication.entity.getPersonal().getImgWechat() != null) {
                LinkData data = new LinkData();
                data.setId(-104);
                data.setName("添加微信");
                Result preLoadWechatResult = ShareHelper.getPreLoadWechatResult();
                if (preLoadWechatResult != null) {
                    if (!TextUtils.isEmpty(preLoadWechatResult.getText())) {
                        data.setUrl(preLoadWechatResult.getText());
                        dataList.add(data);
                    }
                }
            }
        }
        // The official-account row needs a WeChat app on the entity with a non-empty URL.
        if ((mExtraLines & ExtraLine.wechatMoment) != 0 && MyApplication.entity.getWechatApp() != null) {
            if (!TextUtils.isEmpty(MyApplication.entity.getWechatApp().getUrl())) {
                LinkData data = new LinkData();
                data.setId(-108);
                data.setName("添加微信公众号");
                String url = MyApplication.entity.getWechatApp().getUrl();
                if (!TextUtils.isEmpty(url)) {
                    data.setUrl(url);
                    dataList.add(data);
                }
            }
        }
        return dataList;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.link_activity_menu, menu);
        // Kept so row selection can toggle it; it starts disabled until a suitable row is picked.
        determineMenu = menu.findItem(R.id.determine);
        determineMenu.setEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.e(TAG, "onOptionsItemSelected: ");
                getActivity().onBackPressed();
                break;
            // Returns the last picked url and data; both are null if no row with a URL was picked.
            case R.id.determine:
                Intent intent = new Intent();
                intent.putExtra(RESULT_URL, url);
                intent.putExtra(RESULT_DATA, data);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
        }
        // Returns true for every item, so items not handled here are still consumed.
        return true;
    }

}
