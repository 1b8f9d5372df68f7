/*
 * Shows a paged grid of posters from PostApi.posterSimple and lets the user add a poster from the
 * photo album. The first page goes through getPosterSimple and mGetCallback, which replace the
 * adapter data and, on the first untagged load, build one tab per poster type. Later pages go
 * through getMorePosterSimple and mMoreCallBack, which append to the list. Paging relies on the
 * static page and type fields, so every instance of this screen shares them. An album pick passes
 * through onActivityResult twice: the image is compressed if it is large, cropped with UCrop,
 * checked for width, and then handed to the adapter.
 */
package com.garlatro.worknamecard.activity.poster;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.garlatro.utils.FileUtils;
import com.garlatro.utils.PermissionUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.utils.UriToFilePathUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.adapter.PosterAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.helper.IntentHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.helper.UCropOptions;
import com.garlatro.worknamecard.https.api.PostApi;
import com.garlatro.worknamecard.model.gson.PosterModel;
import com.garlatro.worknamecard.model.gson.PosterType;
import com.garlatro.worknamecard.sp.PosterSPUtils;
import com.garlatro.worknamecard.view.EmptyImageBackGround;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;

import top.zibin.luban.Luban;

public class PosterActivity extends BaseRxActivity {

    /**
     * Page length requested from the server; a reply with fewer items than this is treated as the
     * last page.
     */
    public static final int PAGE_SIZE = 30;
    /**
     * Number of the last page loaded. getPosterSimple resets it to 1, and only mMoreCallBack
     * raises it, and only on a non-empty page.
     */
    public static int page = 1;
    public static final int DEFAULT_TYPE = 3;
    /**
     * Poster type currently shown. It is set from the intent, changed by the tabs, and then used
     * by the next page request and by the adapter.
     */
    public static int type;
    /**
     * Used both as the permission request code and as the request code of the album picker, whose
     * result onActivityResult handles.
     */
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final int LOCAL_POSTER_CROP = 2;
    private String tag;
    private TabLayout mTabLayout;
    private PosterAdapter mPosterAdapter;
    private GridLayoutManager mLayout;
    private EmptyImageBackGround mEmptyLayout;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Ensures the tab row is built only from the first successful response.
     */
    private boolean firstGet = true;

    public static void actionStart(Activity activity, int type, String tag) {
        Intent intent = new Intent(activity, PosterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_poster);
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", DEFAULT_TYPE);
        tag = getIntent().getStringExtra("tag");
        // A null tag becomes empty, so the isEmpty checks and the API call always get a non-null
        // string. An empty tag is what turns on the tab row and the album menu.
        tag = tag == null ? "" : tag;
        initView();
        getPosterSimple(type, tag, PAGE_SIZE);
    }

    private void initView() {
        setToolbarTitle(R.string.poster_text);
        initTab();
        initRecycler();
        initRefreshView();
    }

    private void getPosterSimple(int type, String tag, int pageSize) {
        LoadingHelper.makeSpinCircle(this).show();
        // Every fresh load starts from page 1, so switching tabs discards the paging progress of
        // the previous type.
        page = 1;
        PostApi.posterSimple(type, tag, page, pageSize).subscribe(mGetCallback);
    }

    private void initTab() {
        mTabLayout = findViewById(R.id.tab_view_poster);
    }

    private void initRecycler() {
        RecyclerView recyclerView = findViewById(R.id.recycler_poster);
        // Three posters per row.
        mLayout = new GridLayoutManager(PosterActivity.this, 3);
        recyclerView.setLayoutManager(mLayout);
        mPosterAdapter = new PosterAdapter(tag, null);
        mPosterAdapter.bindToRecyclerView(recyclerView);

        // This class attaches the placeholder only in mGetCallback, so the empty view appears once
        // the first request has finished.
        mEmptyLayout = new EmptyImageBackGround(this);

        mPosterAdapter.setHeaderFooterEmpty(true, true);
        recyclerView.setAdapter(mPosterAdapter);

    }

    private void initRefreshView() {
        mRefreshLayout = findViewById(R.id.srl_poster);
        // Pulling up at the end of the list asks for the next page.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getMorePosterSimple();
            }
        });
    }

    private void getMorePosterSimple() {
        // Requests page + 1 without changing page. The counter moves only when mMoreCallBack
        // receives data, so a failed or empty request repeats the same page next time. Example:
        // after the first page, page is 1 and this asks for page 2.
        PostApi.posterSimple(type, tag, page + 1, PAGE_SIZE).subscribe(mMoreCallBack);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The album menu is offered only in the untagged view.
        if (TextUtils.isEmpty(tag)) {
            getMenuInflater().inflate(R.menu.poster_activity_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.from_album) {
            // On API 23 and above the runtime permission is checked first; without it, only the
            // request is made and the picker is not opened. Below 23 the permission is granted at
            // install, so the picker opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_READ_EXTERNAL_STORAGE);
                } else {
                    IntentHelper.getPicture(this, REQUEST_READ_EXTERNAL_STORAGE);
                }
            } else {
                IntentHelper.getPicture(this, REQUEST_READ_EXTERNAL_STORAGE);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
            if (resultCode == Activity.RESULT_OK) {
                RxPermissions rxPermissions = new RxPermissions(PosterActivity.this);
                // The permission is requested again through RxPermissions before the picked file
                // is read; requestEach emits one Permission result for it.
                rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).
                        subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    Uri uri = data.getData();
                                    String path = UriToFilePathUtils.getFilePath(getBaseContext(), uri);
                                    // The picked Uri is turned into a file path so that its size
                                    // and extension can be checked.
                                    File file = new File(path);
                                    if (!file.exists()) {
                                        Toast.makeText(PosterActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // compress images larger than 8 MB before cropping
                                    File compressedFile = Observable.just(file)
                                            .filter(file1 -> file.length() > 1024 * 1024 * 8)
                                            .map(file12 -> Luban.with(getBaseContext())
                                                    .setTargetDir(getBaseContext().getCacheDir().toString())
                                                    .get(file12.getAbsolutePath())).blockingFirst(null);
                                    // The compressed copy is exposed through the app's
                                    // FileProvider authority, and that Uri replaces the picked one
                                    // as the crop source.
                                    if (compressedFile != null && compressedFile.exists()) {
                                        uri = FileUtils.getUriForFile(getBaseContext(), compressedFile,
                                                "com.garlatro.worknamecard.fileProvider");
                                    }
                                    // The extension comes from the original path, not from the
                                    // compressed copy; when none is found it falls back to png.
                                    String pathExtension = MimeTypeMap.getFileExtensionFromUrl(path);
                                    if (TextUtils.isEmpty(pathExtension)) {
                                        pathExtension = "png";
                                    }
                                    UCrop.Options options = UCropOptions.baseOptions();
                                    options.setFreeStyleCropEnabled(true);
                                    // The crop output always goes to the same cache file, poster0
                                    // plus the extension, so each crop overwrites the previous
                                    // one. The result comes back with LOCAL_POSTER_CROP.
                                    UCrop.of(uri, Uri.fromFile(new File(getCacheDir() + File.separator + "poster" + 0 + "." + pathExtension)))
                                            .withOptions(options)
                                            .start(PosterActivity.this, LOCAL_POSTER_CROP);
                                } else if (!permission.shouldShowRequestPermissionRationale) {
                                    Toast.makeText(getBaseContext(),
                                            PermissionUtils.denyPermissionTips(Manifest.permission.READ_EXTERNAL_STORAGE),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } else if (requestCode == LOCAL_POSTER_CROP) {
            if (resultCode == Activity.RESULT_OK) {

                // The permission is checked once more before the cropped file is read.
                new RxPermissions(PosterActivity.this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // The crop output Uri is turned back into a path and filtered on width
                            // before it reaches the adapter.
                            Observable.just(UriToFilePathUtils.getFilePath(getBaseContext(), UCrop.getOutput(data)))
                                    .filter(new Predicate<String>() {
                                        @Override
                                        public boolean test(String path) throws Exception {
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            // Only the bounds are decoded, so the image size is
                                            // read without loading the bitmap into memory.
                                            options.inJustDecodeBounds = true;
                                            BitmapFactory.decodeFile(path, options);
                                            int width = ResUtils.getInteger(R.integer.poster_min_width);
                                            // Example: with a minimum of 600, an image 480 pixels
                                            // wide fails here, shows a toast naming 600, and is
                                            // dropped; an image 800 pixels wide passes.
                                            if (options.outWidth < width) {
                                                Toast.makeText(PosterActivity.this, "图片宽度小于" + width + "，请重新选择", Toast.LENGTH_SHORT).show();
                                                return false;
                                            }
                                            return true;
                                        }
                                    })
                                    .subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String path) throws Exception {
                                            // The accepted path goes to the adapter's
                                            // downLoadAvatar with index 0.
                                            mPosterAdapter.downLoadAvatar(PosterActivity.this, path, 0);
                                        }
                                    });
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            Toast.makeText(getBaseContext(),
                                    PermissionUtils.denyPermissionTips(Manifest.permission.READ_EXTERNAL_STORAGE),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else if (resultCode == UCrop.RESULT_ERROR) {
                if (UCrop.getError(data) != null) {
                    Toast.makeText(this, R.string.ucrop_error_tips, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Handles first-page loads from getPosterSimple and replaces whatever the adapter shows.
     */
    private Observer<PosterModel> mGetCallback = new Observer<PosterModel>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(@NonNull PosterModel posterModel) {
            mPosterAdapter.setEmptyView(mEmptyLayout);
            if (posterModel.getStatus() == 1) {
                // Tabs are built once, and only for the untagged view. Each tab stores its type id
                // as its tag, and the tab matching the current type is added as selected.
                if (firstGet && TextUtils.isEmpty(tag)) {
                    firstGet = false;
                    mTabLayout.setVisibility(View.VISIBLE);
                    for (PosterType type : posterModel.getTypes()) {
                        mTabLayout.addTab(mTabLayout.newTab().setText(type.getName()).setTag(type.getId()), type.getId() == PosterActivity.type);
                    }
                    // The listener is attached after the tabs are added, so selecting the initial
                    // tab does not start a second load. A later tab choice sets the shared type,
                    // reloads from page 1, and saves the type under the signed-in user's personal
                    // id from MyApplication.entity.
                    mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            PosterActivity.type = (int) tab.getTag();
                            getPosterSimple(PosterActivity.type, tag, PAGE_SIZE);
                            PosterSPUtils.saveType(MyApplication.entity.getPersonal().getId(), PosterActivity.type);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }
                // Scrolls to the top before the new data replaces the old list.
                mLayout.scrollToPosition(0);
                mPosterAdapter.setHost(posterModel.getHost());
                mPosterAdapter.setType(type);
                mPosterAdapter.setNewData(posterModel.getData());
                // Load-more is turned on only when the page came back full: 30 items turns it on,
                // and 12 items means there is nothing further. resetNoMoreData clears any
                // no-more-data state left by a previous type.
                mRefreshLayout.setEnableLoadmore(posterModel.getData().size() >= PAGE_SIZE);
                mRefreshLayout.resetNoMoreData();
                Log.e(TAG, "onUIResponse: size=" + posterModel.getData().size());
            } else {
                Toast.makeText(PosterActivity.this, posterModel.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // A failed first load only shows the empty placeholder.
            mPosterAdapter.setEmptyView(mEmptyLayout);
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * Handles pages after the first and appends them to the list.
     */
    private Observer<PosterModel> mMoreCallBack = new Observer<PosterModel>() {

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(@NonNull final PosterModel posterModel) {
            if (posterModel.getStatus() == 1) {
                // page advances only when items arrive, so it always matches the last page
                // actually appended.
                if (posterModel.getData().size() != 0) {
                    page++;
                    mPosterAdapter.setHost(posterModel.getHost());
                    mPosterAdapter.addData(posterModel.getData());
                }
                // Example: page 2 returns 12 items, so page becomes 2. Since 12 < 30, the footer
                // shows no more data and load-more is turned off. A full page of 30 finishes the
                // load and leaves load-more on.
                if (posterModel.getData().size() < PAGE_SIZE) {
                    mRefreshLayout.finishLoadmoreWithNoMoreData();
                    mRefreshLayout.setEnableLoadmore(false);
                } else {
                    mRefreshLayout.finishLoadmore(true);
                }
                Log.e(TAG, "run: page=" + page);
                Log.e(TAG, "onUIResponse: size=" + posterModel.getData().size());
            } else {
                // A server-side failure stops paging for this list. The next first-page load turns
                // it back on if that page is full.
                Toast.makeText(PosterActivity.this, posterModel.getMsg(), Toast.LENGTH_SHORT).show();
                mRefreshLayout.finishLoadmore(false);
                mRefreshLayout.setEnableLoadmore(false);
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // A network error also stops paging until the next full first-page load.
            mRefreshLayout.finishLoadmore(false);
            mRefreshLayout.setEnableLoadmore(false);
        }

        @Override
        public void onComplete() {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
