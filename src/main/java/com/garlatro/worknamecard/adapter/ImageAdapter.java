/*
 * Shows note photo thumbnails in a RecyclerView with Glide, holding the photos in a SparseArray
 * read by position with valueAt. Two parallel lists of full-size and thumbnail URLs are rebuilt
 * from the real photos and handed to ImageDetailActivity when a loaded thumbnail is tapped.
 * setDataList pads the array with empty photos up to a multiple of 4. Padded entries have no
 * thumb, so they show no image and get no image click. Each bind cancels the holder's previous
 * Glide target before starting a new load, because holders are reused.
 */
package com.garlatro.worknamecard.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.ImageDetailActivity;
import com.garlatro.worknamecard.config.SdCardFileConfig;
import com.garlatro.worknamecard.model.gson.CustomerNotePhoto;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    // 并不是传入这个参数的值，而是重新new一个 ArrayList ，
    private final ArrayList<String> mSourceList = new ArrayList<>();
    /**
     * Same index as mSourceList: entry i is the thumbnail of the photo whose full image is
     * mSourceList entry i.
     */
    private final ArrayList<String> mThumbnailList = new ArrayList<>();
    /**
     * Real photos sit at keys 0..n-1; padding uses keys after a gap. Order comes from valueAt, so
     * only ascending key order matters.
     */
    private SparseArray<CustomerNotePhoto> dataList = new SparseArray<>();
    private Context mContext;
    private View.OnClickListener mOnRootClickListener;

    /**
     * The given array becomes the backing store itself. Without one, the adapter starts with the
     * empty array created above.
     */
    ImageAdapter(@Nullable SparseArray<CustomerNotePhoto> list) {
        super();
        if (list != null) {
            dataList = list;
            initSourceAndThumbList(dataList);
        }
    }

    private void initSourceAndThumbList(@NonNull SparseArray<CustomerNotePhoto> list) {
        mSourceList.clear();
        mThumbnailList.clear();
        // Both callers pass dataList, so the loop bound and the values read come from the same
        // array. In setDataList this runs before padding, so the URL lists hold real photos only.
        for (int i = 0; i < list.size(); i++) {
            CustomerNotePhoto itemData = dataList.valueAt(i);
            mSourceList.add(itemData.getImg());
            mThumbnailList.add(itemData.getThumb());
        }
    }

    public void setDataList(@NonNull List<CustomerNotePhoto> list) {
        dataList.clear();
        // Keys are list indices, so valueAt(i) returns list entry i.
        for (int i = 0; i < list.size(); i++) {
            dataList.append(i, list.get(i));
        }

        initSourceAndThumbList(dataList);

        /* 搞的id 猥琐一点，不干扰一个正常的 Item */
        // 用空的 Item 补齐到 4 的倍数
        int size = dataList.size();
        // Example: 5 photos give modulo 1, and the loop runs id 6 to 8 (5 − 1 + 4). That appends 3
        // empties for a total of 8, and key 5 is skipped.
        int modulo = size % 4;
        if (modulo != 0) {
            for (int id = size + 1; id <= size - modulo + 4; id++) {
                dataList.append(id, new CustomerNotePhoto());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_note_image_list, parent, false);
        // Stored for the Glide calls in onBindViewHolder; RecyclerView creates a holder before
        // binding it, so this is set first.
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        CustomerNotePhoto itemData = dataList.valueAt(position);
        // A reused holder may still carry the previous item's listener and a pending load that
        // would otherwise land on this row.
        holder.mImageView.setOnClickListener(null);
        if (holder.mTarget != null) {
            Glide.with(mContext).clear(holder.mTarget);
            holder.mTarget = null;
        }
        holder.mImageView.setImageDrawable(null);
        // Empty thumbs, such as padding entries, leave the view blank and unclickable.
        if (TextUtils.isEmpty(itemData.getThumb())) {
            Glide.with(mContext).clear(holder.mImageView);
        } else {
            holder.mTarget = Glide.with(mContext)
                    .load(itemData.getThumb())
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            holder.mImageView.setImageDrawable(resource);
                            // The listener is attached only after the image arrives, so a cell
                            // still loading or failed cannot open the viewer.
                            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // mSourceList is final and never null; if it is empty, it is
                                    // rebuilt from dataList before use.
                                    if (mSourceList == null || mSourceList.size() == 0) {
                                        initSourceAndThumbList(dataList);
                                    }
                                    // The adapter position is used as the start index into
                                    // mSourceList, which matches because real photos occupy the
                                    // first positions.
                                    ImageDetailActivity.actionStart(v.getContext(), holder.getAdapterPosition(), mSourceList, mThumbnailList, true, true, SdCardFileConfig.getAbsolutePath("默认"));
                                }
                            });
                        }
                    });
        }

        // Applied on every bind when set; with no listener, the row's existing root listener is
        // left as is.
        if (mOnRootClickListener != null) {
            holder.itemView.setOnClickListener(mOnRootClickListener);
        }
    }

    public void setOnItemViewClickListener(@Nullable View.OnClickListener l) {
        mOnRootClickListener = l;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        SimpleTarget<Drawable> mTarget;

        private ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_img);
            // Lets the cell's height follow the loaded image instead of a fixed box.
            mImageView.setAdjustViewBounds(true);
        }
    }


}
