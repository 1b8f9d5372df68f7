/*
 * Shows the contents of one cloud-disk directory, identified by the group and path id passed as
 * arguments, as a list with its subdirectories first and its files after them. When the activity
 * is created it first checks CloudDiskActivity's directory cache. A cache hit is replayed through
 * the same observer that handles network responses; a miss shows a spinner and requests the
 * directory through CloudDiskApi. A response with status 1 refreshes the cache and replaces the
 * adapter data, and pull-to-refresh repeats the request. Tapping a directory pushes a new instance
 * of this fragment onto the back stack, and tapping a file opens its detail fragment.
 */
package com.garlatro.worknamecard.fragment.clouddisk;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.clouddisk.CloudDiskActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.CloudDiskListAdapter;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.fragment.BaseRxFragment;
import com.garlatro.worknamecard.fragment.CloudDiskFileDetailFragment;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.helper.fragment.BackStackFragmentShowHelper;
import com.garlatro.worknamecard.https.api.CloudDiskApi;
import com.garlatro.worknamecard.model.gson.CloudDiskDir;
import com.garlatro.worknamecard.model.gson.CloudDiskFile;
import com.garlatro.worknamecard.model.gson.CloudDiskModel;
import com.garlatro.worknamecard.model.gson.CloudDiskType;
import com.garlatro.worknamecard.test.BrvahItemDecoration;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;
import com.garlatro.worknamecard.view.EmptyImageBackGround;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 云盘目录页
 */
public class CloudDiskFragment extends BaseRxFragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String TITLE = "title";
    private static final String GROUP = "group";
    private static final String PATH_ID = "path_id";

    private String mTitle;
    private int mGroup;
    private int mPathId;

    private CloudDiskListAdapter mAdapter;
    private SmartRefreshLayout mRefreshView;

    public CloudDiskFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the title stays null and group and path id stay 0, so group 0, path 0
        // is what gets looked up and requested.
        if (getArguments() != null) {
            mTitle = getArguments().getString(TITLE);
            mGroup = getArguments().getInt(GROUP);
            mPathId = getArguments().getInt(PATH_ID);
        }
        // Required so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cloud_disk, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before either data path, because mCallback writes into mAdapter and
        // mRefreshView, and Observable.just delivers its item synchronously inside subscribe.
        initView();
        CloudDiskModel model = CloudDiskActivity.getDirCache(mGroup, mPathId);
        if (model != null) {
            // Cached contents are shown without a network call; onNext also writes the same model
            // back to the cache.
            Observable.just(model).subscribe(mCallback);
        } else {
            LoadingHelper.makeSpinCircle(getContext(), LoadingHelper.DEFAULT_DIM_AMOUNT).show();
            this.getIntentData();
        }
    }


    private void initView() {
        initToolbar();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_cloud_disk_file_folder);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a 1dp divider in a single-column layout.
        recyclerView.addItemDecoration(BrvahItemDecoration.delegate(new ItemDecorationAlbumColumns(DensityUtil.dip2px(1), 1)));
        // Starts with no data; mCallback fills it with setNewData.
        mAdapter = new CloudDiskListAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof CloudDiskListAdapter) {
                    // Adapter items are CloudDiskType values, either directories or files.
                    CloudDiskType type = (CloudDiskType) adapter.getData().get(position);
                    // Fragments are shown in the hosting activity's R.id.fl_fragment container via
                    // its support fragment manager.
                    BackStackFragmentShowHelper fragmentShowHelper = new BackStackFragmentShowHelper(getActivity().getSupportFragmentManager(), R.id.fl_fragment);
                    if (type instanceof CloudDiskDir) {
                        CloudDiskDir dir = (CloudDiskDir) type;
                        fragmentShowHelper.show(CloudDiskFragment.newInstance(dir.getName(), dir.getGroup(), dir.getId()), null);
                    } else if (type instanceof CloudDiskFile) {
                        CloudDiskFile file = (CloudDiskFile) type;
                        // A file whose id is 0 opens nothing.
                        if (file.getId() == 0) {
                            return;
                        }
                        fragmentShowHelper.show(CloudDiskFileDetailFragment.newInstance(file, file.getFileIcon()), null);
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        mRefreshView = (SmartRefreshLayout) findViewById(R.id.srl_cloud_disk_dir);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refreshing skips the cache and always asks the server; a successful result
                // overwrites this directory's cache entry.
                CloudDiskFragment.this.getIntentData();
            }
        });
    }

    public void getIntentData() {
        // doFinally runs after either success or error, so the empty view is only installed once a
        // real request has ended, never on the cache path.
        CloudDiskApi.getDirContent(mGroup, mPathId)
                .doFinally(() -> setEmptyView())
                .subscribe(mCallback);
    }

    private void initToolbar() {
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(mTitle);
    }

    /**
     * Arguments are stored in a Bundle so they are restored when the fragment is recreated;
     * onCreate reads them back.
     */
    public static CloudDiskFragment newInstance(@NonNull String title, int group, int pathId) {
        CloudDiskFragment fragment = new CloudDiskFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putInt(GROUP, group);
        args.putInt(PATH_ID, pathId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setEmptyView() {
        // The empty view is built once and then reused by the adapter on later loads.
        if (mAdapter.getEmptyView() == null) {
            EmptyImageBackGround emptyView = new EmptyImageBackGround(getContext());
            emptyView.setMsg(ResUtils.getString(R.string.cloud_disk_empty_dir_tips));
            emptyView.setLearnMoreListener(v -> {
                WebActivity.actionStart(getContext(), HelpConfig.DISK_HELP.toString(), "", false);
            });
            mAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Shared by the cache replay and every network request; disposables are registered so the base
     * fragment can dispose them.
     */
    private Observer<CloudDiskModel> mCallback = new Observer<CloudDiskModel>() {
        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(CloudDiskModel cloudDiskModel) {
            // Status 1 means success; any other status shows the server message, marks the refresh
            // failed and leaves the current list untouched.
            if (cloudDiskModel.getStatus() == 1) {
                CloudDiskActivity.addDirCache(mGroup, mPathId, cloudDiskModel);
                ArrayList<CloudDiskType> cloudDiskTypes = new ArrayList<>();
                // Directories are added before files, which fixes the order the list shows them
                // in.
                cloudDiskTypes.addAll(cloudDiskModel.getPaths());
                cloudDiskTypes.addAll(cloudDiskModel.getFiles());
                mAdapter.setNewData(cloudDiskTypes);
                // finishRefresh with delay 0 ends the refresh animation at once; the flag reports
                // success or failure.
                mRefreshView.finishRefresh(0,true);
            } else {
                Toast.makeText(getContext(), cloudDiskModel.getMsg(), Toast.LENGTH_SHORT).show();
                mRefreshView.finishRefresh(0,false);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Request errors show no message; only the refresh indicator is ended as failed.
            mRefreshView.finishRefresh(0,false);
        }

        @Override
        public void onComplete() {
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.common_help, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help opens the cloud-disk help page; the toolbar home button defers to the activity's
        // back handling.
        switch (item.getItemId()) {
            case R.id.help:
                WebActivity.actionStart(getContext(), HelpConfig.DISK_HELP.toString(), "", false);
                break;
            case android.R.id.home:
                getActivity().onBackPressed();
            default:
                break;
        }
        // Returns true for every item, so the menu event is always treated as consumed here.
        return true;
    }
}
