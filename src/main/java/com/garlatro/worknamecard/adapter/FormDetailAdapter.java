/*
 * Shows a form's label/value items as rows. A row whose item has a URL shows an arrow, and a tap
 * is routed by the URL's prefix to a web page, the dialer, mail, the unbind screen, a customer
 * note or the image viewer. Note rows become tappable only once a customer has been set;
 * setCustomer drives a full refresh through the observable field's callback.
 */
package com.garlatro.worknamecard.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.activity.form.FormImageActivity;
import com.garlatro.worknamecard.activity.updatedata.UnbindActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.helper.IntentHelper;
import com.garlatro.worknamecard.model.gson.Customer;
import com.garlatro.worknamecard.model.gson.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FormDetailAdapter extends RecyclerView.Adapter<FormDetailAdapter.ViewHolder> {
    private List<Item> dataList = new ArrayList<>();
    /**
     * Observed so that setting a customer redraws every row and re-evaluates which note links are
     * clickable.
     */
    private ObservableField<Customer> mCustomer = new ObservableField<>();
    private Activity activity;
    private String mPersonalCode;

    public FormDetailAdapter(Activity activity, List<Item> dataList, @Nullable String mPersonalCode) {
        this.activity = activity;
        this.mPersonalCode = mPersonalCode;
        // A non-null list is held directly, not copied, so changeDataList later clears and refills
        // the caller's list.
        if (dataList != null) this.dataList = dataList;
        this.mCustomer.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                notifyDataSetChanged();
            }
        });
    }

    public void changeDataList(List<Item> dataList) {
        Log.e("caoniam", "changeDataList: ");
        this.dataList.clear();
        this.dataList.addAll(dataList);
        // The whole list is redrawn because no per-item diff is computed.
        notifyDataSetChanged();
    }

    public void setCustomer(Customer customer) {
        // ObservableField notifies only when the reference changes, so setting the same customer
        // again does not redraw.
        this.mCustomer.set(customer);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_form_detail_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item item = dataList.get(position);
        holder.text.setText(item.getLabel());
        holder.textDetail.setText(item.getValue());
        if (canClickItem(item)) {
            final String url = item.getUrl();
            holder.image.setVisibility(View.VISIBLE);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Prefixes are checked in order. A URL matching none of them still shows the
                    // arrow but does nothing on tap.
                    if (url.startsWith("http:") | url.startsWith("https:")) {
                        WebActivity.actionStart(activity, url, null, true);
                    } else if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        // A device with no dialer throws ActivityNotFoundException, which is only
                        // logged.
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e("FormDetailAdapter", "onClick: no activity for " + url);
                        }
                    } else if (url.startsWith("mailto:")) {
                        IntentHelper.sendToEmail(activity, url);
                    } else if (url.startsWith("anonymous:")) {
                        int prefixLength = "anonymous:".length();
                        // Everything after the prefix is passed on, so "anonymous:abc" passes
                        // "abc".
                        UnbindActivity.actionStart(activity,UnbindActivity.BIND_TYPE_WECHAT,url.substring(prefixLength),true);
                    } else if (url.startsWith("note:")) {
                        int prefixLength = "note:".length();
                        // The rest must parse as an int: "note:42" gives 42, and anything else
                        // makes Integer.parseInt throw NumberFormatException.
                        CustomerShowActivity.actionStart(activity,Integer.parseInt(url.substring(prefixLength)), 0, CustomerShowActivity.TYPE_NOTE,mPersonalCode);
                    } else if (url.startsWith("file:")) {
                        int prefixLength = "file:".length();
                        // The rest is Base64 text. Its decoded bytes, read with the platform
                        // charset, hold image URLs separated by semicolons, so a decoded "a;b"
                        // opens the viewer with two entries.
                        byte[] base64 = Base64.decode(url.substring(prefixLength), Base64.DEFAULT);
                        ArrayList<String> urlList = new ArrayList<>();
                        Collections.addAll(urlList, new String(base64).split(";"));
                        FormImageActivity.actionStart(activity, urlList);
                    }
                }
            });
        } else {
            // Without this reset, a recycled holder would keep a previous row's arrow and click
            // listener.
            holder.image.setVisibility(View.GONE);
            holder.layout.setOnClickListener(null);
        }
    }

    private boolean canClickItem(Item item) {
        // 链接不为空；若是note链接，则需要已有客户信息
        return !TextUtils.isEmpty(item.getUrl()) &&
                (!item.getUrl().startsWith("note:") || mCustomer.get() != null);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the four views of one row so that binding avoids repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private RelativeLayout layout;
        private TextView textDetail;
        private ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_form_detail_text);
            layout = itemView.findViewById(R.id.item_form_detail_layout);
            textDetail = itemView.findViewById(R.id.item_form_detail_text_detail);
            image = itemView.findViewById(R.id.item_form_detail_image);
        }
    }
}
