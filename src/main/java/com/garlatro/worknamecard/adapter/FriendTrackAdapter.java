/*
 * Binds the friend-track list rows through a data-binding base adapter and marks a row as new
 * while its total page count exceeds the page count stored for that track by TrackSpUtils. Tapping
 * a row opens the track detail, clears the mark and stores the current total, so the next bind
 * shows it as read. The remark, delete and change methods edit models in getData() in place and
 * then refresh the whole list with notifyDataSetChanged. Alongside the base list, ids collects the
 * id of every model passed to the constructor, setNewData and addData.
 */
package com.garlatro.worknamecard.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity;
import com.garlatro.worknamecard.databinding.ItemFragmentCustomerTrackListBinding;
import com.garlatro.worknamecard.model.gson.FriendTrackModel;
import com.garlatro.worknamecard.sp.TrackSpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 分享详情的列表适配器
 */
public class FriendTrackAdapter extends BaseDataBindingAdapter<FriendTrackModel, ItemFragmentCustomerTrackListBinding> {
    /**
     * Appended to in arrival order by the constructor, setNewData and addData; nothing here
     * removes from it.
     */
    private List<Integer> ids = new ArrayList<>();

    public FriendTrackAdapter(List<FriendTrackModel> data) {
        super(R.layout.item_fragment_customer_track_list, data);

        // A null list gives an empty adapter, so there are no ids to record.
        if (data != null) {
            for (FriendTrackModel friendTrackModel : data) {
                ids.add(friendTrackModel.getId());
            }
        }
    }

    @Override
    protected void convert(BaseBindingViewHolder<ItemFragmentCustomerTrackListBinding> helper, ItemFragmentCustomerTrackListBinding binding, final FriendTrackModel item) {
        // Evaluated once per bind, so the mark reflects the stored page at bind time and not later
        // saves made elsewhere.
        binding.setNewMsg(isNewMsg(item));
        binding.setFriendTrackModel(item);

        binding.layoutFragmentTrackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens before the local state is updated; the view is turned
                // off at once rather than waiting for a rebind.
                CustomerTrackDetailActivity.Starter.getInstance().start(v.getContext(), item.getId());

                binding.setNewMsg(false);
                // Saving totalPage makes isNewMsg return false on the next bind, because the
                // stored value now equals the total.
                TrackSpUtils.savePage(item.getId(), item.getTotalPage());
            }
        });

        binding.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the row to be inflated with an Activity context, or it throws
                // ClassCastException.
                CustomerShowActivity.actionStart((Activity) binding.getRoot().getContext(), item.getCustomerId(), 0, null);

            }
        });

    }


    /**
     * A track never opened has no stored page, so the default 0 is used; with totalPage 3 that
     * gives 0 < 3, new. After savePage(id, 3) it gives 3 < 3, not new.
     */
    private boolean isNewMsg(FriendTrackModel item) {
        /**
         * 如果 track 的最大页码大于本地保存的页码，那么就有新的内容。
         */
        return TrackSpUtils.getPage(item.getId(), 0) < item.getTotalPage();
    }


    @Override
    public void setNewData(@Nullable List<FriendTrackModel> data) {
        super.setNewData(data);
        if (data != null) {
            for (FriendTrackModel friendTrackModel : data) {
                ids.add(friendTrackModel.getId());
            }
        }
    }

    @Override
    public void addData(@NonNull Collection<? extends FriendTrackModel> newData) {
        // The base list is updated first; ids then receives every model of newData in its order.
        super.addData(newData);
        for (FriendTrackModel friendTrackModel : newData) {
            ids.add(friendTrackModel.getId());
        }
    }

    public static class Utils {
        /**
         * Yields "-" only for a non-null model whose trackStatus is 0; every other case, including
         * null, yields null.
         */
        public static String invalidAndNeverOpen(FriendTrackModel friendTrackModel) {
            if (friendTrackModel != null && friendTrackModel.getTrackStatus() == 0) {
                return "-";
            }
            return null;
        }
    }

    /**
     * 重命名分享的资料的标题。
     *
     * @param id   这个 track 的 id
     * @param name track 资料的标题
     */
    public void remarkTitle(int id, String name) {
        // Every model with a matching id is renamed, not only the first; the list is refreshed
        // even when nothing matched.
        List<FriendTrackModel> data = getData();
        for (FriendTrackModel model : data) {
            if (model.getId() == id) {
                model.setName(name);
            }
        }
        notifyDataSetChanged();
    }

    public void remarkTrackThumbnail(int id, int totalPage, int canvasCount, int totalTime) {
        List<FriendTrackModel> data = getData();
        for (FriendTrackModel model : data) {
            if (model.getId() == id) {
                // A value of -1 means leave that field unchanged; a new totalPage is also stored
                // locally, so this update does not flag the row as new.
                if (totalPage != -1) {
                    model.setTotalPage(totalPage);
                    TrackSpUtils.savePage(id, totalPage);
                }
                if (canvasCount != -1) {
                    model.setTotalOpen(canvasCount);
                }
                if (totalTime != -1) {
                    model.setTotalTime(totalTime);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 根据id删除一篇track
     *
     * @param id
     */
    public void deleteTrack(int id) {
        // The iterator's remove lets the list shrink during the loop without a
        // ConcurrentModificationException; only the first model with the id is removed.
        Iterator<FriendTrackModel> iterator = getData().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == id) {
                iterator.remove();
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 仅修改客户的名字和头像
     *
     * @param uid  客户的 id
     * @param name 新客户的名字
     * @param img  新客户的头像
     */
    public void changeCustomerMsg(int uid, String name, String img) {
        // One customer can own several tracks, so every row of that customer gets the new name and
        // avatar.
        for (FriendTrackModel model : getData()) {
            if (model.getCustomerId() == uid) {
                model.setUserName(name);
                model.setUserAvatar(img);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The customer's tracks stay in the list; only their name and avatar are set to null.
     */
    public void deleteCustomer(int uid) {
        for (FriendTrackModel model : getData()) {
            if (model.getCustomerId() == uid) {
                model.setUserName(null);
                model.setUserAvatar(null);
            }
        }
        notifyDataSetChanged();
    }
}
