/*
 * A full-screen pager of images that can be pinch-zoomed, swiped between and closed with a tap,
 * with an optional page counter and an optional save button. The two shorter actionStart overloads
 * delegate to the seven-argument one, which packs the lists and flags into intent extras. onCreate
 * reads them back, rejects a missing source list, then sets up the save button, the counter and
 * the pager in that order. Each string passes through getGlideObject before loading, and each
 * loaded PinchImageView is kept by position so its zoom can be reset when its page is selected.
 */
package com.garlatro.worknamecard.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garlatro.utils.FileUtils;
import com.garlatro.utils.PermissionUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.config.SdCardFileConfig;
import com.garlatro.worknamecard.view.PinchImageView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

///////////////////////////////////////////////////////////////////////////
// 作用：
// 1.可放大缩小查看图片详情
// 2.可左右滑动图片切换
// 3.点击可关闭
// 4.可自定义是否显示banner
// 5.缩略图列表可为空
///////////////////////////////////////////////////////////////////////////


public class ImageDetailActivity extends BaseRxActivity {

  private static final String PARAMS_POSITION = "position";
  private static final String PARAMS_SOURCE_LIST = "source_list";
  private static final String PARAMS_THUMBNAIL_LIST = "thumbnail_list";
  private static final String PARAMS_SHOW_BANNER = "show_banner";
  private static final String PARAMS_SHOW_SAVE_BTN = "show_save_btn";
  private static final String PARAMS_SAVE_DIR = "save_dir";

  /**
   * Source URLs set the page count. The thumbnail list may be null; when it is given, it is read
   * at the same position as the source list, one entry per page.
   */
  private ArrayList<String> mSourceList, mThumbnailList;

  private boolean isShowBanner, isShowSaveBtn;

  private ViewPager mVp;
  private TextView mWhichPageTv;

  /**
   * This is the starting page from the intent. The page listener updates it only while the banner
   * is shown.
   */
  private int mPosition; // 位置
  private String saveDir;
  /**
   * Filled as each page's full image finishes loading, keyed by page position, and read to reset
   * the zoom when that page is selected.
   */
  private SparseArray<ImageView> mImageList = new SparseArray<>(); // 原始图片列表


  public static void actionStart(Context context,
                                 int position,
                                 @NonNull ArrayList<String> sourceList,
                                 @Nullable ArrayList<String> thumbnailList) {

    // Uses the defaults: banner shown, save button hidden, no save directory.
    actionStart(context, position, sourceList, thumbnailList, true, false, null);
  }

  public static void actionStart(Context context, String source, String thumbnail,
                                 boolean showBanner, boolean showSaveBtn, @Nullable String saveDir) {

    // A single image becomes one-element lists opened at position 0. A null thumbnail is still
    // added and later skipped by the empty check in instantiateItem.
    ArrayList<String> sourceList = new ArrayList<>();
    sourceList.add(source);
    ArrayList<String> thumbnailList = new ArrayList<>();
    thumbnailList.add(thumbnail);
    actionStart(context, 0, sourceList, thumbnailList, showBanner, showSaveBtn, saveDir);
  }

  public static void actionStart(Context context,
                                 int position,
                                 @NonNull ArrayList<String> sourceList,
                                 @Nullable ArrayList<String> thumbnailList,
                                 boolean showBanner,
                                 boolean showSaveBtn,
                                 @Nullable String saveDir) {

    Intent intent = new Intent(context, ImageDetailActivity.class);
    // NEW_TASK lets this be started from a context that is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    intent.putExtra(PARAMS_POSITION, position);
    intent.putExtra(PARAMS_SOURCE_LIST, sourceList);

    intent.putExtra(PARAMS_THUMBNAIL_LIST, thumbnailList);

    intent.putExtra(PARAMS_SHOW_BANNER, showBanner);
    intent.putExtra(PARAMS_SHOW_SAVE_BTN, showSaveBtn);
    intent.putExtra(PARAMS_SAVE_DIR, saveDir);

    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_image_detail);

    mPosition = getIntent().getIntExtra(PARAMS_POSITION, 0);
    mSourceList = getIntent().getStringArrayListExtra(PARAMS_SOURCE_LIST);
    mThumbnailList = getIntent().getStringArrayListExtra(PARAMS_THUMBNAIL_LIST);

    // Only a null source list is rejected. An empty list passes and yields a pager with no pages.
    if (!checkList(mSourceList, mThumbnailList)) {
      finish();
      Log.e(TAG, "onCreate: 请正确传入图片列表");
      return;
    }

    isShowBanner = getIntent().getBooleanExtra(PARAMS_SHOW_BANNER, true);
    isShowSaveBtn = getIntent().getBooleanExtra(PARAMS_SHOW_SAVE_BTN, false);

    // The save directory is read only when saving is enabled. An empty or missing one falls back
    // to a default folder path from the SD-card config.
    if (isShowSaveBtn) {

      saveDir = getIntent().getStringExtra(PARAMS_SAVE_DIR);

      if (TextUtils.isEmpty(saveDir)) {
        saveDir = SdCardFileConfig.getAbsolutePath("默认");
      }
    }

    initSaveButton();

    initWhichPageTv();

    initViewPager();

  }

  private void initSaveButton() {

    findViewById(R.id.ll_save).setVisibility(isShowSaveBtn ? View.VISIBLE : View.GONE);

    TextView saveTv = (TextView) findViewById(R.id.tv_save);
    saveTv.setOnClickListener(new View.OnClickListener() {
      @Override
      @SuppressLint("CheckResult")
      public void onClick(View v) {

        // Each click asks for storage write permission. When it is granted, the current page's
        // source is fetched again as a bitmap and written to saveDir under a name stamped with the
        // current milliseconds, so saves made at different milliseconds get different files.
        new RxPermissions(ImageDetailActivity.this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(new Consumer<Permission>() {
              @Override
              public void accept(Permission permission) throws Exception {

                if (permission.granted) {

                  Glide.with(ImageDetailActivity.this).asBitmap().load(mSourceList.get(mVp.getCurrentItem())).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                      String savePath = FileUtils.saveImageToGallery(ImageDetailActivity.this, resource, "image_detail" + System.currentTimeMillis(), saveDir);
                      Toast.makeText(ImageDetailActivity.this, "已保存至" + savePath, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                      super.onLoadFailed(errorDrawable);
                      Toast.makeText(ImageDetailActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                  });

                } else if (!permission.shouldShowRequestPermissionRationale) {
                  // A tip is shown only when the request can no longer be re-asked. A plain denial
                  // shows nothing.
                  Toast.makeText(ImageDetailActivity.this, PermissionUtils.denyPermissionTips(Manifest.permission.WRITE_EXTERNAL_STORAGE), Toast.LENGTH_SHORT).show();
                }
              }
            });
      }
    });

  }

  private void initWhichPageTv() {

    mWhichPageTv = (TextView) findViewById(R.id.banner);

    // Page numbers are shown one-based, so opening at position 2 of 5 images reads "3/5".
    mWhichPageTv.setText(String.format("%s/%s", mPosition + 1, mSourceList.size()));

    mWhichPageTv.setVisibility(isShowBanner ? View.VISIBLE : View.GONE);
  }

  private void initViewPager() {

    //======================图片加载适配器==============================
    mVp = (ViewPager) findViewById(R.id.vp_image_detail);

    mVp.setAdapter(new PagerAdapter() {
      @Override
      public Object instantiateItem(ViewGroup container, final int position) {

        final ViewGroup itemView = (ViewGroup) LayoutInflater.from(container.getContext())
            .inflate(R.layout.image_detail, container, false);

        // The full image loads into a target that puts it into the pinch view and hides the
        // thumbnail only once it is ready.
        Object model = getGlideObject(mSourceList.get(position));

        Glide.with(ImageDetailActivity.this)
            .load(model)
            .into(new SimpleTarget<Drawable>() {
              @Override
              public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                PinchImageView imageView = (PinchImageView) itemView.findViewById(R.id.iv_source);

                imageView.setImageDrawable(resource);

                imageView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    finish();
                  }
                });

                mImageList.put(position, imageView);

                itemView.findViewById(R.id.iv_thumbnail).setVisibility(View.GONE);
              }
            });

        // 原图加载完成前先显示缩略图
        if (mThumbnailList != null && !TextUtils.isEmpty(mThumbnailList.get(position))) {

          // The thumbnail loads straight into its own view. Because the full image's callback sets
          // this view to GONE, a thumbnail that arrives after the full image is still hidden.
          Object thumbnailModel = getGlideObject(mThumbnailList.get(position));

          Glide.with(ImageDetailActivity.this)
              .load(thumbnailModel)
              .into((ImageView) itemView.findViewById(R.id.iv_thumbnail));
        }

        // Tapping the page area around the image closes the viewer, just as tapping the loaded
        // image does.
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });

        container.addView(itemView);

        return itemView;
      }

      @Override
      public int getCount() {
        return mSourceList.size();
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {

        // Only the view is removed. Its entry in mImageList stays until that position loads again
        // and overwrites it.
        container.removeView((View) object);

      }

      @Override
      public boolean isViewFromObject(View view, Object o) {
        return view == o;
      }
    });

    //=====================页面切换监听器================================
    mVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

      @Override
      public void onPageSelected(int position) {

        Log.e(TAG, "onPageSelected: position=" + position);

        // With the banner hidden, mPosition is not updated here; saving reads mVp.getCurrentItem()
        // instead.
        if (isShowBanner) {

          mWhichPageTv.setText(String.format("%s/%s", position + 1, mSourceList.size()));

          mPosition = position;
        }

        // 切换页面后还原图片缩放
        ImageView imageView = mImageList.get(position);

        if (imageView != null && imageView instanceof PinchImageView) {
          ((PinchImageView) imageView).reset();
        }
      }
    });
    // Opens at the requested page. The counter already shows that page from initWhichPageTv.
    mVp.setCurrentItem(mPosition);
  }

  /**
   * Turns an android.resource address into its trailing resource id so Glide loads an int
   * resource; for example, a string ending in "/123" yields 123. Any other string, a tail that is
   * not a number, or an id of 0 or less leaves the original string as the model.
   */
  public Object getGlideObject(String source) {

    Object model = source;

    // android.resource: 开头的地址取末尾的资源id
    if (source.indexOf("android.resource:") == 0) {
      int resId = 0;
      try {
        // With no slash, lastIndexOf gives -1 and substring(0) is the whole string, which fails to
        // parse and keeps the string model.
        resId = Integer.parseInt(source.substring(source.lastIndexOf("/") + 1));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      if (resId > 0) {
        model = resId;
      }
    }

    return model;
  }

  /**
   * Only the source list is checked, so the thumbnail list may be null.
   */
  private boolean checkList(ArrayList<String> sourceList, ArrayList<String> thumbnailList) {

    if (sourceList == null) {
      return false;
    }

    return true;
  }
}
