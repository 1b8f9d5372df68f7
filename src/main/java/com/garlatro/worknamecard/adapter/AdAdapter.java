/*
 * Shows a list of ads, each row a data-bound item with its name and description, a row of tag
 * buttons built from a comma-separated string, and a click that opens the ad's URL in WebActivity.
 * getItemView inflates rows through DataBindingUtil and stores the binding as a view tag, and the
 * ViewHolder fetches it back from there. A click calls MarkAsReadHelper and then notifies its own
 * position with the "read" payload. The payload overload of onBindViewHolder then only updates the
 * two text views instead of rebinding the whole row.
 */
package com.garlatro.worknamecard.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlatro.utils.DensityUtil;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.databinding.ActivityAdItemBinding;
import com.garlatro.worknamecard.helper.MarkAsReadHelper;
import com.garlatro.worknamecard.model.gson.AdData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdAdapter extends BaseQuickAdapter<AdData, AdAdapter.ViewHolder> {

    private Activity activity;

    public AdAdapter(Activity activity, List<AdData> data) {
        super(data);
        this.activity = activity;
        // super(data) takes no layout, so the id is assigned to the inherited field directly.
        mLayoutResId = R.layout.activity_ad_item;
    }

    /**
     * Holders are recycled, so the tag buttons of the row's previous item are removed before this
     * item's tags are added. Without that, buttons would pile up on every rebind.
     */
    @Override
    protected void convert(ViewHolder holder, final AdData item) {
        // clear previously added tag buttons
        holder.clearButton();

        // if not read, emphasize it
        MarkAsReadHelper.markAsRead(R.string.ad_read_sp_name, item.getId(), holder.getBinding().textName, holder.getBinding().textDesc);

        holder.getBinding().setAdData(item);

        // add tag buttons
        addTagButtons(holder, item.getTags());

        // bind click event
        holder.getBinding().itemAdLayout.setOnClickListener(new View.OnClickListener() {
            // holder is read from the closure when the click happens, so getLayoutPosition gives
            // the row's current position even if items have moved since binding.
            @Override
            public void onClick(View view) {
                // mark the item as read before showing web page
                MarkAsReadHelper.isRead(R.string.ad_read_sp_name, item.getId());
                // notify the item for read event, not to make a reload of all items
                notifyItemChanged(holder.getLayoutPosition(), "read"); // 'read' is the flag to indicate
                // The Activity kept by the adapter is the context used to start WebActivity, with
                // the ad's URL and name.
                WebActivity.actionStart(activity, item.getUrl() ,item.getName(), true);
            }
        });
    }

    /**
     * add button to bottom layout, refer: {@link ViewHolder}
     * @param holder
     * @param tags, tag separated by ','
     */
    private void addTagButtons(ViewHolder holder, String tags) {
        // Null or empty tags add no buttons, so after clearButton the row shows no tags at all.
        if (TextUtils.isEmpty(tags)) {
            return;
        }

        // 'phone,test,abcf'
        String[] stringArray = tags.split(",");
        // String.split drops trailing empty pieces but keeps inner ones: "a,b," gives two buttons,
        // while "a,,b" gives three, the middle one blank.
        List<String> tagList = Arrays.asList(stringArray);
        holder.addButton(tagList);
    }

    /**
     * An empty payload list means a full bind through the two-argument overload. Otherwise only
     * the first payload is checked, and anything other than "read" leaves the row untouched.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (payloads.get(0).equals("read")) {
                MarkAsReadHelper.markActivate(true, holder.getBinding().textName, holder.getBinding().textDesc);
            }
        }
    }

    /**
     * Holds the item binding and the tag buttons added to the bottom layout
     * */
    static class ViewHolder extends BaseViewHolder {

        /**
         * Holds only the buttons this holder added itself, so clearButton removes them and leaves
         * any other children of the bottom layout in place.
         */
        private List<Button> buttons = new ArrayList<>();
        private LinearLayout bottomLayout;

        public ViewHolder(View view) {
            super(view);
            bottomLayout = view.findViewById(R.id.layout_bottom);
        }

        /**
         * Returns the binding that getItemView stored as a tag; that tag is set only when
         * inflation produced a binding.
         */
        public ActivityAdItemBinding getBinding() {
            return  (ActivityAdItemBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }

        /***
         * add button to bottom layout
         * @param texts bottom tag list
         */
        private void addButton(List<String> texts) {
            for (String text : texts) {
                Button button = new Button(bottomLayout.getContext());
                button.setText(text);
                button.setTextColor(bottomLayout.getResources().getColor(R.color.colorPrimary));
                button.setTextSize(12);
                button.setBackground(bottomLayout.getResources().getDrawable(R.drawable.btn_transparent_bg));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A right margin only, so tags are spaced along the row with no gap before the
                // first one.
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(bottomLayout.getResources().getDimension(R.dimen.ad_button_margin)), 0);
                button.setLayoutParams(layoutParams);
                int padding = DensityUtil.dip2px(4);
                button.setPadding(padding, 0, padding, 0);
                button.setMaxHeight(DensityUtil.dip2px(20));
                // TextView's min height and width and View's minimum height and width are separate
                // limits that a Button style can set. All four are zeroed, so the 20dp max height
                // and 4dp padding decide the tag's size.
                button.setMinHeight(0);
                button.setMinWidth(0);
                button.setMinimumHeight(0);
                button.setMinimumWidth(0);

                buttons.add(button);
                bottomLayout.addView(button);
            }
        }

        /**
         * Called at the start of every convert. It removes the views from the layout and forgets
         * them, so the next addButton starts from an empty list.
         */
        public void clearButton() {
            for (Button button : buttons) {
                bottomLayout.removeView(button);
            }
            buttons.clear();
        }

    }

    /**
     * solve the LayoutResId problem of databinding
     * */
    @Override
    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        // DataBindingUtil returns a binding only for a data-binding layout. When it returns null,
        // the base adapter inflates the view plainly and no binding tag is set.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }

}
