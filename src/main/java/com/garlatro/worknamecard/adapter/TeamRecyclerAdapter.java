/*
 * Shows a list of teams by name and lets the user switch to another one. The row whose id equals
 * the company id in MyApplication.entity gets a hidden icon and no click handler. Every other row
 * shows the icon and, on click, asks for confirmation, then starts LaunchScreenActivity with that
 * team's id and removes the tracked activities. The adapter keeps the list reference it was given,
 * and changeDataList refills that same list in place.
 */
package com.garlatro.worknamecard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.utils.ActivityController;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.login.LaunchScreenActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.helper.DialogHelper;
import com.garlatro.worknamecard.model.gson.TeamData;

import java.util.ArrayList;
import java.util.List;

public class TeamRecyclerAdapter extends RecyclerView.Adapter<TeamRecyclerAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this initial list with its argument, so the adapter works on the
     * caller's list object.
     */
    private List<TeamData> mDataList = new ArrayList<>();

    public TeamRecyclerAdapter(Context mContext, List<TeamData> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;

    }

    /**
     * Clears and refills the held list rather than swapping the reference, so the list passed to
     * the constructor changes too; a full notifyDataSetChanged follows because no per-item
     * difference is computed.
     */
    public void changeDataList(List<TeamData> list){
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("weilebianchengqusiba", "onCreateViewHolder: " );
        View view = LayoutInflater.from(mContext).inflate(R.layout.item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e("weilebianchengqusiba", "onBindViewHolder: " );
        final TeamData data = mDataList.get(position);
        holder.itemText.setText(data.getName());

        // For the current team the listener is set to null explicitly: holders are reused, and a
        // holder last bound to another team would otherwise keep that team's switch handler.
        if (data.getId() == MyApplication.entity.getCompany().getId()) {
            holder.itemImage.setVisibility(View.INVISIBLE);
            holder.itemLinearLayout.setOnClickListener(null);

        } else {
            holder.itemImage.setVisibility(View.VISIBLE);
            // data is final, so this listener captures the team of this bind, not whatever row the
            // holder shows later.
            holder.itemLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showConfirmDialog(mContext, "确定要切换?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // mContext must be an Activity or this cast throws; the launch is
                            // started before the activity stack is cleared.
                            LaunchScreenActivity.actionStart(((Activity) mContext),data.getId());
                            ActivityController.removeAll();
                        }
                    });
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLinearLayout;
        private TextView itemText;
        private ImageView itemImage;


        public ViewHolder(View view) {
            super(view);

            itemLinearLayout = (LinearLayout)view.findViewById(R.id.item_layout);
            itemText = (TextView) view.findViewById(R.id.item_text);
            itemImage = (ImageView) view.findViewById(R.id.item_image);


        }


    }
}
