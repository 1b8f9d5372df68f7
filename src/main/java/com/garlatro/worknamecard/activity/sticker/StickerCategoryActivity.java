/*
 * Shows sticker categories in a vertical list. actionStart opens the screen. onCreate sets the
 * layout, builds a RecyclerView with an empty adapter and starts a request for the categories. A
 * reply with status 1 replaces the adapter's data. Any other status shows the server's message as
 * a toast, and request errors are only printed. When the request finishes, whether it succeeded or
 * failed, an empty-state layout is added if the adapter has none. The subscription goes to
 * addDisposable so it can be disposed with the activity.
 */
package com.garlatro.worknamecard.activity.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.adapter.StickerCategoryAdapter;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.StickerApi;
import com.garlatro.worknamecard.model.gson.StickerCategoryModel;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public class StickerCategoryActivity extends BaseRxActivity {

    private StickerCategoryAdapter mAdapter;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, StickerCategoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with the view
        // tree already in place.
        setContentView(R.layout.activity_sticker_category);
        super.onCreate(savedInstanceState);
        initView();
        getInternetData();
    }

    private void initView() {
        setToolbarTitle(R.string.sticker_category_title);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_sticker_category);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data, so the list is empty until the request completes.
        mAdapter = new StickerCategoryAdapter(null);
        mAdapter.bindToRecyclerView(rv);
        rv.setAdapter(mAdapter);
    }

    @SuppressLint("CheckResult")
    public void getInternetData() {
        // The spinner is shown before the request is made.
        LoadingHelper.makeSpinCircle(this, LoadingHelper.DEFAULT_DIM_AMOUNT).show();
        StickerApi.stickerCategory()
                  .doFinally(new Action() {
                      @Override public void run() throws Exception {
                          // doFinally runs after both success and error. The check keeps repeated
                          // calls from adding a second empty view.
                          if (mAdapter.getEmptyViewCount() == 0) {
                              mAdapter.setEmptyView(R.layout.background_empty);
                          }
                      }
                  })
                  .subscribe(new Consumer<StickerCategoryModel>() {
                                 @Override
                                 public void accept(StickerCategoryModel model) throws Exception {
                                     // Only status 1 counts as success. Any other status keeps the
                                     // current list and shows the message instead.
                                     if (model.getStatus() == 1) {
                                         mAdapter.setNewData(model.getData());
                                     } else {
                                         Toast.makeText(StickerCategoryActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                                     }
                                 }
                             },
                             Throwable::printStackTrace,
                             Functions.EMPTY_ACTION,
                             StickerCategoryActivity.this::addDisposable);
    }
}
