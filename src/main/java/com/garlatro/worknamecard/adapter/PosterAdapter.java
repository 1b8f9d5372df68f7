/*
 * Shows poster thumbnails in a grid and, when one is tapped, prepares that poster for the QR-code
 * screen. Each cell is sized from the screen width when its holder is created. convert loads the
 * thumbnail from host plus the item's thumb path, then fits the image view to the drawable inside
 * the cell. On an image tap, a background path saved for the poster id is reused if it still
 * points to an image file; otherwise the full image is downloaded with a progress dialog, decoded,
 * cached and its path saved. Both paths end in downLoadAvatar, which opens QRCodeActivity. setHost
 * has to be called before items bind, because every URL is host concatenated with a relative path.
 */
package com.garlatro.worknamecard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.garlatro.kprogresshud.KProgressHUD;
import com.garlatro.utils.BitmapUtils;
import com.garlatro.utils.FileUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.ScreenUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.poster.PosterActivity;
import com.garlatro.worknamecard.activity.poster.QRCodeActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.databinding.ActivityPosterItemBinding;
import com.garlatro.worknamecard.helper.BitmapHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.BaseApi;
import com.garlatro.worknamecard.listener.ProgressListener;
import com.garlatro.worknamecard.model.gson.PosterData;
import com.garlatro.worknamecard.sp.CommonSPUtils;
import com.garlatro.worknamecard.sp.PosterSPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

public class PosterAdapter extends BaseDataBindingAdapter<PosterData, ActivityPosterItemBinding> {

    private String host;
    private String tag;
    private int screenWidth;
    private int mType;

    public PosterAdapter(String tag, List<PosterData> list) {
        super(R.layout.activity_poster_item, list);
        this.tag = tag;
        screenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    protected BaseBindingViewHolder<ActivityPosterItemBinding> createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // The cell size is fixed once per holder, so rebinding never resizes it. On a
        // 1080-pixel-wide screen each cell is 360 pixels wide and 540 high.
        BaseBindingViewHolder<ActivityPosterItemBinding> holder = super.createBaseViewHolder(parent, layoutResId);
        ActivityPosterItemBinding binding = holder.getBinding();
        //每项宽为屏幕宽度的三分之一，高为宽的1.5倍
        int size = screenWidth / 3;
        binding.itemPosterLayout.measure(0, 0);
        ViewGroup.LayoutParams layoutParams = binding.itemPosterLayout.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = (int) (layoutParams.width * 1.5);
        binding.itemPosterLayout.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    protected void convert(BaseBindingViewHolder<ActivityPosterItemBinding> helper, final ActivityPosterItemBinding binding, final PosterData item) {
        binding.setPosterData(item);
        Glide.with(helper.itemView.getContext())
                .load(host + item.getThumb())
                .apply(RequestOptions.noAnimation())
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        // Glide delivers the drawable later, and by then the holder may have been
                        // reused for another poster. Comparing the bound item by reference drops a
                        // thumbnail that no longer belongs to this cell.
                        if (binding.getPosterData() != item) {
                            return;
                        }
                        Log.e(TAG, "onResourceReady: parentWidth=" + binding.itemPosterLayout.getWidth());

                        // The inner area is read from the layout params set in
                        // createBaseViewHolder, minus padding. getWidth can still be 0 before the
                        // first layout pass, which is what the log line above shows.
                        int width = binding.itemPosterLayout.getLayoutParams().width
                                - binding.itemPosterLayout.getPaddingLeft()
                                - binding.itemPosterLayout.getPaddingRight();
                        int height = binding.itemPosterLayout.getLayoutParams().height
                                - binding.itemPosterLayout.getPaddingTop()
                                - binding.itemPosterLayout.getPaddingBottom();

                        // The image view itself is resized to the fitted size from BitmapUtils.
                        // The cell around it keeps its fixed size, so only the picture's bounds
                        // change.
                        float[] widthAndHeight = BitmapUtils.scaleTypeSize(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), width, height, ImageView.ScaleType.FIT_CENTER);
                        ViewGroup.LayoutParams layoutParams = binding.itemPosterImage.getLayoutParams();
                        layoutParams.width = Math.round(widthAndHeight[0]);
                        layoutParams.height = Math.round(widthAndHeight[1]);
                        binding.itemPosterImage.setLayoutParams(layoutParams);
                        binding.itemPosterImage.setImageDrawable(resource);

                        // The tag button appears only when the item has a tag and this adapter was
                        // created with an empty tag. An adapter built with a non-empty tag never
                        // shows the button.
                        if (TextUtils.isEmpty(item.getTag()) || !TextUtils.isEmpty(tag)) {
                            binding.btnTag.setVisibility(View.GONE);
                        } else {
                            binding.btnTag.setVisibility(View.VISIBLE);
                        }
                    }
                });
        Log.e("PosterAdapter", "tag=" + tag + "    getTag=" + item.getTag());
        binding.btnTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This casts mContext to Activity, so the adapter must be used with an Activity
                // context or the tap throws.
                PosterActivity.actionStart((Activity) mContext, mType, item.getTag());
            }
        });

        binding.itemPosterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onClick(final View v) {
                //查看是否已经下载此海报背景图
                String path = PosterSPUtils.getImage(item.getId());
                // A stored path is reused only if it is non-empty and BitmapHelper still
                // recognises the file as an image. A cleared cache or a deleted file therefore
                // falls through to a fresh download.
                if (!TextUtils.isEmpty(path) && BitmapHelper.isImageFile(path)) {
                    //读取本地背景图
                    LoadingHelper.makeSpinCircle(helper.itemView.getContext()).show();
                    downLoadAvatar(v.getContext(), path, item.getId());
                } else {

                    final KProgressHUD kProgressHUD = LoadingHelper.makeCircleProgress(helper.itemView.getContext(), ResUtils.getString(R.string.downloading), LoadingHelper.DEFAULT_DIM_AMOUNT);
                    kProgressHUD.show();

                    //下载原始背景图
                    final String[] fileSuffix = new String[1];
                    BaseApi.download(host + item.getImg(), new ProgressListener() {
                        @Override
                        public void update(final long bytesRead, final long contentLength, boolean done) {
                            // Progress may be reported off the main thread, so the update is
                            // posted to the view. For example, 250000 of 1000000 bytes gives 25.
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    kProgressHUD.setProgress((int) ((float) bytesRead / contentLength * 100));
                                }
                            });
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .map(new Function<ResponseBody, Bitmap>() {
                                @Override
                                public Bitmap apply(@io.reactivex.annotations.NonNull ResponseBody responseBody) throws Exception {
                                    InputStream inputStream = responseBody.byteStream();
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                                    // The MIME type comes from the decode options. "image/png"
                                    // becomes "png", and any other type becomes "jpg".
                                    fileSuffix[0] = options.outMimeType.contains("png") ? "png" : "jpg";
                                    Log.e("PosterAdapter", "bytes:" + inputStream);
                                    Log.e("PosterAdapter", "bitmap:" + bitmap);
                                    return bitmap;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Bitmap>() {
                                @Override
                                public void accept(Bitmap bitmap) throws Exception {
                                    // The bitmap is cached as "poster" plus the id with the
                                    // detected suffix, and the path is stored under the id. A
                                    // later tap on the same poster then takes the local branch
                                    // above.
                                    String path = FileUtils.saveBitmapToCache(v.getContext(), bitmap, "poster" + item.getId(), fileSuffix[0]);
                                    PosterSPUtils.saveImage(item.getId(), path);
                                    downLoadAvatar(v.getContext(), path, item.getId());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // When the download or decode fails, only the dialog is
                                    // dismissed, and the path is not stored.
                                    kProgressHUD.dismiss();
                                }
                            });
                }
            }
        });


    }

    /**
     * Downloads the avatar of the current personal entity as a file through Glide; submit() starts
     * the request without a view target. On success the file path is saved under "avatar", loading
     * is hidden and QRCodeActivity gets the poster file, its id and a signed code type. On failure
     * only loading is hidden. Both callbacks return false, so Glide continues its normal handling.
     */
    public void downLoadAvatar(final Context context, final String filePath, final int id) {

        Glide.with(context)
                .downloadOnly()
                .load(MyApplication.entity.getPersonal().getAvatar())
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        LoadingHelper.hideLoadingProgress();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        CommonSPUtils.save("avatar", resource.getAbsolutePath());
                        LoadingHelper.hideLoadingProgress();
                        //类型为5时传正数id，否则传负数id
                        int codeType = -id;
                        if (mType == 5) {
                            codeType = id;
                        }
                        QRCodeActivity.actionStart(context, filePath, id, codeType);
                        return false;
                    }
                }).submit();
    }


    public void setHost(String host) {
        this.host = host;
    }

    /**
     * mType is read by the tag button, which passes it to PosterActivity, and by downLoadAvatar
     * when choosing the sign of the code type.
     */
    public void setType(int type) {
        mType = type;
    }
}
