/*
 * Binds track summaries and opens the track detail screen for a tapped row, passing along the
 * personal code given at construction.
 */
package com.garlatro.worknamecard.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity;
import com.garlatro.worknamecard.databinding.ActivityCustomerShowItemBinding;
import com.garlatro.worknamecard.model.gson.Tracks;

import java.util.List;

public class CustomerTrackListAdapter extends BaseDataBindingAdapter<Tracks, ActivityCustomerShowItemBinding> {
    private String mPersonalCode;

    public CustomerTrackListAdapter(@Nullable List<Tracks> data, String personalCode) {
        super(R.layout.activity_customer_show_item, data);
        mPersonalCode = personalCode;
    }

    @Override
    protected void convert(BaseBindingViewHolder<ActivityCustomerShowItemBinding> helper, ActivityCustomerShowItemBinding binding, Tracks item) {
        binding.setTracks(item);

        // A new listener on each bind captures this row's item, so a recycled row opens the track
        // it now shows.
        binding.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The personal code is set on the starter before start, which also receives the
                // track id.
                CustomerTrackDetailActivity.Starter.getInstance()
                        .setPersonalCode(mPersonalCode)
                        .start(v.getContext(), item.getId());
            }
        });
    }
}
