package com.garlatro.worknamecard.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.ImageDetailActivity;
import com.garlatro.worknamecard.config.SdCardFileConfig;
import com.garlatro.worknamecard.sp.ImageSpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FormImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Maps adapter position to local file path and is filled as each download completes.
     * SparseArray keeps its keys sorted, so valueAt walks the positions in order.
     */
    private final SparseArray<String> positionPathMap = new SparseArray<>();

    /**
     * Holds positionPathMap's values in file-URL form, rebuilt lazily by getSourceList.
     */
    private final ArrayList<String> mSourceList = new ArrayList<>();

    public FormImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_form_adapter, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final ImageView formImageView = helper.getView(R.id.iv_form_image);
        // Resets the image and listener first, so a recycled view shows neither the previous image
        // nor its click target while loading.
        formImageView.setImageResource(R.drawable.icon_default);
        formImageView.setOnClickListener(null);
        // A fresh token is made per bind. Callbacks compare it by identity against the view's tag
        // and do nothing if a later bind replaced it.
        final Object bindToken = new Object();
        formImageView.setTag(R.id.iv_form_image, bindToken);
        Observable
                // 根据图片的原始链接获取图片缓存的路径
                .just(item)
                .map(s -> getFixedUrl(s))
                // 有缓存则直接使用，否则调用 Glide 的 download 接口下载并记录路径
                .map(url -> {
                    String cachePath = ImageSpUtils.getCachePath(url);
                    if (!TextUtils.isEmpty(cachePath)) {
                        File file = new File(cachePath);
                        if (file.exists()) return cachePath;
                    }
                    // Blocking download of the full URL, query included, at original size, which
                    // is why the chain runs on Schedulers.io().
                    File file = Glide.with(mContext)
                            .load(item)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    ImageSpUtils.saveCachePath(url, file.getPath());
                    return file.getPath();
                })
                // 指定子线程执行之上的操作(download)
                .subscribeOn(Schedulers.io())
                // 在主线程处理缓存路径
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(final String path) throws Exception {
                                   if (formImageView.getTag(R.id.iv_form_image) != bindToken) return;
                                   // 图片已经就绪，加载到 ImageView
                                   Glide.with(mContext)
                                           .load(path)
                                           .into(formImageView);

                                   // 以 item 位置为键记录路径，以便点击时在查看器的图片列表中找到对应图片
                                   positionPathMap.put(helper.getAdapterPosition(), path);

                                   formImageView.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View viewFinal) {
                                           final ArrayList<String> sourceList = getSourceList();
                                           // A path missing from the list gives -1, which Math.max
                                           // turns into 0, so the viewer opens at the first image.
                                           int clickedPosition = sourceList.indexOf(absolutePathToFileUrlString(path));
                                           ImageDetailActivity.actionStart(mContext, Math.max(clickedPosition, 0), sourceList, null, true, true,
                                                   SdCardFileConfig.getAbsolutePath("订单"));
                                       }
                                   });
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   throwable.printStackTrace();
                                   if (formImageView.getTag(R.id.iv_form_image) != bindToken) return;
                                   // Errors from a malformed URL or a failed download both end
                                   // here and show the error icon.
                                   formImageView.setImageResource(R.drawable.icon_image_err);
                               }
                           }
                );
    }

    /**
     * 获取当前图片的路径
     */
    private String getFixedUrl(String origin) throws MalformedURLException {
        // MalformedURLException propagates out of map to the error consumer. The key keeps only
        // the path: a URL with path /a/b.jpg and query x=1 is keyed as /a/b.jpg, so URLs differing
        // only in query share one cache entry.
        final URL url = new URL(origin);
        // 只取路径部分，忽略 query
        return url.getPath();
    }

    /**
     * 保证返回的数据与 {@link #positionPathMap} 中的数据一致
     */
    private synchronized ArrayList<String> getSourceList() {
        // Rebuilds only when the entry count differs. The method is synchronized, so concurrent
        // callers do not rebuild the shared list at the same time.
        if (mSourceList.size() != positionPathMap.size()) {
            mSourceList.clear();
            for (int i = 0; i < positionPathMap.size(); i++) {
                final String path = positionPathMap.valueAt(i);
                mSourceList.add(absolutePathToFileUrlString(path));
            }
        }
        // 复制一份副本，避免外部修改到这个变量
        return new ArrayList<>(mSourceList);
    }

    @NonNull
    private String absolutePathToFileUrlString(String path) {
        return "file://" + path;
    }
}
