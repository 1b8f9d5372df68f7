package com.garlatro.worknamecard.activity.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.adapter.StickerIndexAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.StickerApi;
import com.garlatro.worknamecard.model.gson.App;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.model.gson.StickerIndexData;
import com.garlatro.worknamecard.model.gson.StickerSearchModel;
import com.garlatro.worknamecard.model.gson.StickerTagModel;
import com.garlatro.worknamecard.share.ShareImageUtils;
import com.garlatro.worknamecard.share.ShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情搜索结果: 按关键字 (type 1) 或标签 (type 2) 分页显示, 点击表情分享图片
 */
public class StickerSearchResultActivity extends BaseRxActivity {
    public static final int TYPE_SEARCH = 1;
    public static final int TYPE_TAG = 2;
    private static final String TYPE = "type";
    private static final String TITLE = "title";
    private static final String KEYWORD = "keyword";
    private static final int PAGE_SIZE = ResUtils.getInteger(R.integer.page_size);

    private int mType;
    private String mKeyword;
    /**
     * Last page loaded.
     */
    private int mPage = 0;
    private StickerIndexAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;

    public static void actionStart(Context context, int type, String title, String keyword) {
        Intent intent = new Intent(context, StickerSearchResultActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(TITLE, title);
        intent.putExtra(KEYWORD, keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sticker_search_result);
        super.onCreate(savedInstanceState);
        mType = getIntent().getIntExtra(TYPE, TYPE_SEARCH);
        mKeyword = getIntent().getStringExtra(KEYWORD);
        setToolbarTitle(getIntent().getStringExtra(TITLE));
        initView();
        LoadingHelper.makeSpinCircle(this, LoadingHelper.DEFAULT_DIM_AMOUNT).show();
        getInternetData();
    }

    private void initView() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_sticker_search_result);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new StickerIndexAdapter(null);
        mAdapter.bindToRecyclerView(rv);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                share(mAdapter.getItem(position));
            }
        });
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_sticker_search_result);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getInternetData();
            }
        });
    }

    /**
     * Loads the page after mPage and appends it.
     */
    @SuppressLint("CheckResult")
    private void getInternetData() {
        Observable<? extends InternetModel> request = mType == TYPE_TAG
                ? StickerApi.stickerTag(mKeyword, mPage + 1, PAGE_SIZE)
                : StickerApi.stickerSearch(mKeyword, mPage + 1, PAGE_SIZE);
        request.subscribe(new Consumer<InternetModel>() {
                              @Override
                              public void accept(InternetModel model) throws Exception {
                                  LoadingHelper.hideLoadingProgress();
                                  if (model.getStatus() != 1) {
                                      Toast.makeText(StickerSearchResultActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                                      mRefreshLayout.finishLoadmore(false);
                                      return;
                                  }
                                  List<StickerIndexData> list = model instanceof StickerTagModel
                                          ? ((StickerTagModel) model).getData()
                                          : ((StickerSearchModel) model).getData();
                                  if (list == null) {
                                      list = new ArrayList<>();
                                  }
                                  mPage++;
                                  mAdapter.addData(list);
                                  if (list.size() < PAGE_SIZE) {
                                      mRefreshLayout.finishLoadmoreWithNoMoreData();
                                      mRefreshLayout.setEnableLoadmore(false);
                                  } else {
                                      mRefreshLayout.finishLoadmore(true);
                                  }
                                  if (mAdapter.getEmptyViewCount() == 0) {
                                      mAdapter.setEmptyView(R.layout.background_empty);
                                  }
                              }
                          }, new Consumer<Throwable>() {
                              @Override
                              public void accept(Throwable throwable) throws Exception {
                                  LoadingHelper.hideLoadingProgress();
                                  mRefreshLayout.finishLoadmore(false);
                              }
                          },
                Functions.EMPTY_ACTION,
                this::addDisposable);
    }

    /**
     * 下载表情图后打开图片分享面板
     */
    private void share(StickerIndexData item) {
        LoadingHelper.makeSpinCircle(this, LoadingHelper.DEFAULT_DIM_AMOUNT).show();
        Glide.with(this)
                .asBitmap()
                .load(MyApplication.entity.getHost().get(item.getHost()) + item.getUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        LoadingHelper.hideLoadingProgress();
                        App app = new App();
                        app.setType(ShareUtils.TYPE_STICKER);
                        app.setIconBitmap(resource);
                        ShareImageUtils.showShare(StickerSearchResultActivity.this, app, null, 0);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        LoadingHelper.hideLoadingProgress();
                        Toast.makeText(StickerSearchResultActivity.this, ResUtils.getString(R.string.net_error_tip), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
