/*
 * Binds track rows through data binding, each showing a track's counters, a new-message flag and a
 * row of avatar images. The flag comes from comparing the page count saved in TrackSpUtils for the
 * track id with the track's totalNum. Clicking a row opens WhoSawDetailActivity and saves
 * totalNum, which clears the flag. The public remark and delete methods edit the adapter's list in
 * place by track id and then redraw all rows, and the static Utils methods format values for the
 * layout.
 */
package com.garlatro.worknamecard.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.garlatro.utils.DensityUtil;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.track.WhoSawDetailActivity;
import com.garlatro.worknamecard.databinding.FragmentWhoSawItemBinding;
import com.garlatro.worknamecard.helper.DecimalHelper;
import com.garlatro.worknamecard.model.gson.WhoSawModel;
import com.garlatro.worknamecard.sp.TrackSpUtils;

import java.util.Iterator;
import java.util.List;

public class WhoSawAdapter extends BaseDataBindingAdapter<WhoSawModel, FragmentWhoSawItemBinding> {

    private SparseArray<Integer> positionAndId = new SparseArray<>();

    public WhoSawAdapter(List<WhoSawModel> dataList) {
        super(R.layout.fragment_who_saw_item, dataList);

    }

    @Override
    protected void convert(BaseBindingViewHolder<FragmentWhoSawItemBinding> baseBindingViewHolder,
                           FragmentWhoSawItemBinding binding, WhoSawModel item) {
        // Default 0 means a track with no saved count shows as new as soon as totalNum is above 0;
        // e.g. saved 3 with totalNum 5 gives newMsg true, saved 5 gives false.
        Integer page = TrackSpUtils.getPage(item.getId(),0);
        boolean newMsg = page < item.getTotalNum();

        binding.setNewMsg(newMsg);
        binding.setWhoSawModel(item);
        dealWithAvatars(binding);

        // Set again on every bind so the listener captures the item now shown. A click clears the
        // flag in the binding at once and saves totalNum under the track id.
        binding.layoutFragmentWhoSaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhoSawDetailActivity.actionStart(v.getContext(), item.getId());
                binding.setNewMsg(false);
                TrackSpUtils.savePage(item.getId(),item.getTotalNum());
            }
        });


    }


    private void dealWithAvatars(FragmentWhoSawItemBinding binding) {
        // Rows are recycled, so the avatars from the previous bind are removed before new ones are
        // added.
        binding.layoutAvatars.removeAllViews();
        // A null avatar list hides the layout; an empty list keeps it visible with no images.
        if (binding.getWhoSawModel().getAvatars() != null) {
            binding.layoutAvatars.setVisibility(View.VISIBLE);

            Context context = binding.getRoot().getContext();
            int padding = DensityUtil.dip2px(4f);

            for (String url : binding.getWhoSawModel().getAvatars()) {
                ImageView imageView = new ImageView(context);
                // Width 0 with weight 1 gives each avatar an equal share of the layout's space,
                // and adjustViewBounds keeps the image's aspect ratio within that width.
                LinearLayout.LayoutParams imageViewLp = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                imageView.setLayoutParams(imageViewLp);
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setAdjustViewBounds(true);
                binding.layoutAvatars.addView(imageView);
                // SIZE_ORIGINAL asks Glide for the image at its full size instead of the view's
                // measured size.
                Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                        .into(imageView);

            }

        } else {
            binding.layoutAvatars.setVisibility(View.GONE);
        }
    }

    /**
     * Renames only the first track with this id; the full refresh runs even when none matches.
     */
    public void remarkTitle(int trackId, String title) {
        List<WhoSawModel> data = getData();
        for (WhoSawModel item : data) {
            if (item.getId() == trackId) {
                item.setTitle(title);
                break;
            }

        }
        notifyDataSetChanged();

    }

    public void deleteTrack(int trackId) {
        List<WhoSawModel> data = getData();
        // The iterator's own remove is used because removing through the list inside a for-each
        // loop throws ConcurrentModificationException; only the first match is removed.
        Iterator<WhoSawModel> iterator = data.iterator();
        while (iterator.hasNext()) {
            WhoSawModel next = iterator.next();
            if (next.getId() == trackId) {
                iterator.remove();
                break;
            }
        }

        notifyDataSetChanged();

    }


    /**
     * Updates the counters of the given track; a value of -1 leaves that counter unchanged.
     */
    public void remarkTrackThumbnail(int trackId, int totalNum, int totalOpen, float avgPage) {
        List<WhoSawModel> data = getData();
        for (WhoSawModel item : data) {
            if (item.getId() != trackId) {
                continue;
            }

            // -1 is the skip marker for each counter; for the float avgPage the caller must pass
            // exactly -1 for it to be skipped.
            if (totalNum != -1) {
                item.setTotalNum(totalNum);
            }

            if (totalOpen != -1) {
                item.setTotalOpen(totalOpen);
            }

            if (avgPage != -1) {
                // The row shows totalPage / totalNum, so the average is stored as total pages.
                item.setTotalPage(Math.round(avgPage * item.getTotalNum()));
            }
            break;

        }
        notifyDataSetChanged();

    }



    public static class Utils {
        /**
         * Divides page by totalOpen in float and formats with pattern "#.#"; e.g. 7 and 2 give
         * 3.5. Either value being 0 returns "0", which also avoids dividing by zero.
         */
        public static String avgPage(int page, int totalOpen) {
            String avgPage;
            if (page == 0 || totalOpen == 0) {
                avgPage = String.valueOf(0);
            } else {
                avgPage = DecimalHelper.format("#.#", (page * 1.f) / totalOpen);
            }
            return avgPage;
        }

        public static String exitRatio(double exitRatio) {
            // The cast truncates rather than rounds, so 42.9 becomes "42%".
            return (int) exitRatio + "%";
        }

        public static String invalidAndNeverOpen(WhoSawModel item) {
            // Returns "-" only for a non-null item with trackStatus 0, and null otherwise,
            // including for a null item.
            if (item != null && item.getTrackStatus() == 0) {
                return "-";
            }
            return null;
        }

    }



}
