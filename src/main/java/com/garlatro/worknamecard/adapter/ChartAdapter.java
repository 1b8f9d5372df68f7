/*
 * A plain RecyclerView adapter that binds each ChartData into a data-bound row. The holder keeps
 * its binding, so binding a position is a single setChartData call.
 */
package com.garlatro.worknamecard.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.databinding.ActivityChartItemBinding;
import com.garlatro.worknamecard.model.gson.ChartData;

import java.util.ArrayList;
import java.util.List;

public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.ViewHolder> {

    /**
     * Replaced by the constructor argument when that is non-null, so the adapter then works on the
     * caller's own list.
     */
    private List<ChartData> mDataList = new ArrayList<>();

    public ChartAdapter(List<ChartData> data) {
        if (data != null) {
            mDataList = data;
        }
    }

    /**
     * Clears and refills the held list rather than replacing it, so a list supplied to the
     * constructor changes too. data must not be null. Passing the held list itself leaves it
     * empty, because it is cleared before it is copied from.
     */
    public void changeDataList(List<ChartData> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActivityChartItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.activity_chart_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChartData item = mDataList.get(position);
        holder.binding.setChartData(item);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ActivityChartItemBinding binding;

        public ViewHolder(ActivityChartItemBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }

}
