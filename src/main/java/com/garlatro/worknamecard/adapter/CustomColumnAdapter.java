/*
 * Renders a form of custom columns, each a label plus either a free-text field (type 1) or a
 * tap-to-choose value (type 2), and writes edits straight back into the CustomColumnData items.
 * Free text reaches the item through a per-row TextWatcher kept as the EditText's tag. A choice
 * comes back through CustomColumnSingleSelectActivity's callback and then rebinds the row. The
 * editable flag given at construction decides whether the inputs respond at all.
 */
package com.garlatro.worknamecard.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.fragment.customer.CustomColumnSingleSelectActivity;
import com.garlatro.worknamecard.model.gson.CustomColumnData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomColumnAdapter extends BaseQuickAdapter<CustomColumnData, BaseViewHolder> {

    private boolean mEditable;

    public CustomColumnAdapter(@Nullable List<CustomColumnData> data, boolean editable) {
        super(R.layout.item_custom_columns, data);
        mEditable = editable;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CustomColumnData item) {
        // Unknown types are hidden but stay in the list, so the row still takes a position.
        // Visibility is restored below, because a recycled hidden row may be reused for a known
        // type.
        if (!CustomColumnData.CustomColumnType.contains(item.getType())) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);
        // Required fields get a red asterisk before the name, parsed from HTML. API 24 and later
        // use the overload that takes a mode flag; older versions have only the one-argument form.
        if (item.getRequired() == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                helper.setText(R.id.tv_custom_column_key, Html.fromHtml("<font color='#FF0000' >*</font>" + item.getName(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                helper.setText(R.id.tv_custom_column_key, Html.fromHtml("<font color='#FF0000' >*</font>" + item.getName()));
            }
        } else {
            helper.setText(R.id.tv_custom_column_key, item.getName());
        }
        // type 1: free text input
        EditText editText = helper.getView(R.id.tv_custom_column_value);
        // A recycled row still has the watcher of the item it showed before; drop it so setText
        // does not write into that item.
        editText.removeTextChangedListener((TextWatcher) editText.getTag());
        // The text is set while no watcher is attached, so binding does not write back into this
        // item. Non-text rows get an empty, hidden field.
        editText.setText(item.getType() == 1 ? item.getValue() : "");
        editText.setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setValue(s.toString());
            }
        };
        // Kept as the tag so the next bind of this recycled row can find the watcher and remove
        // it.
        editText.setTag(watcher);
        editText.addTextChangedListener(watcher);
        // type 2: single select from items
        final TextView textView = helper.getView(R.id.tv_custom_column_item);
        // Type 2 shows the value, or in edit mode "请选择" when it is empty. Other types get "".
        textView.setText(item.getType() == 2 ? (mEditable && TextUtils.isEmpty(item.getValue()) ? "请选择" : item.getValue()) : "");
        textView.setVisibility(item.getType() == 2 ? View.VISIBLE : View.GONE);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options come from the item's comma-separated items string and are passed
                // together with the current value.
                String[] split = item.getItems().split(",");
                ArrayList<String> strings = new ArrayList<>(Arrays.asList(split));
                CustomColumnSingleSelectActivity.actionStart(mContext, item.getName(), strings, item.getValue(), new CustomColumnSingleSelectActivity.SelectListener() {
                    @Override
                    public void select(String string) {
                        item.setValue(string);
                        // Rebinding this row shows the new value and runs the hint logic above
                        // again.
                        notifyItemChanged(helper.getLayoutPosition());
                    }
                });
            }
        };
        textView.setOnClickListener(clickListener);
        View view = helper.getView(R.id.iv_more);
        view.setVisibility(item.getType() == 2 && mEditable ? View.VISIBLE : View.GONE);
        view.setOnClickListener(clickListener);
        // Runs after the click listeners are set, because setOnClickListener makes a view
        // clickable. In read-only mode this turns clicking and focus back off.
        handleEditable(editText, textView, view);
    }

    /**
     * Applies the one flag to clickability and to both focus modes of every view passed.
     */
    private void handleEditable(View... views) {
        for (View v : views) {
            v.setClickable(mEditable);
            v.setFocusable(mEditable);
            v.setFocusableInTouchMode(mEditable);
        }
    }

}
