/*
 * Binds the readers of one track and makes the avatar open the reader's customer page or, when the
 * reader is not a customer, show one of two tip dialogs. deleteCustomer and changeCustomer edit
 * every row tied to a customer id, and refreshDataList merges a newer list into the current one by
 * row id. Each of these edits the list from getData in place before notifying.
 */
package com.garlatro.worknamecard.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.databinding.ActivityWhoSawDetailItemBinding;
import com.garlatro.worknamecard.model.gson.WhoSawDetailData;

import java.util.List;

public class WhoSawDetailAdapter extends BaseDataBindingAdapter<WhoSawDetailData, ActivityWhoSawDetailItemBinding> {
    public WhoSawDetailAdapter(List<WhoSawDetailData> data) {
        super(R.layout.activity_who_saw_detail_item, data);
    }

    @Override
    protected void convert(final BaseBindingViewHolder<ActivityWhoSawDetailItemBinding> baseBindingViewHolder,
                           final ActivityWhoSawDetailItemBinding binding, final WhoSawDetailData item) {
        binding.setWhoSawDetailData(item);
        binding.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive customerId opens the customer screen; otherwise userMode 1 picks the
                // valid-but-not-customer tip and any other mode the general usage tip. The root
                // view's context must be an Activity for this cast.
                if (item.getCustomerId() > 0) {
                    CustomerShowActivity.actionStart(((Activity) binding.getRoot().getContext()),
                            item.getCustomerId(), 0, null);
                } else if (item.getUserMode() == 1) {
                    new IOSDialog.Builder(v.getContext())
                            .setTitle("提示").setMessage(R.string.valid_but_not_customer_tip_msg)
                            .setPositiveButton("确定", null).show();
                }else{
                    new IOSDialog.Builder(v.getContext())
                            .setTitle("提示").setMessage(R.string.who_saw_use_tips)
                            .setPositiveButton("确定", null).show();
                }
            }
        });
    }

    public void deleteCustomer(int customerId) {
        List<WhoSawDetailData> dataList = getData();
        // No break: every row with this customer id is updated, as one customer can appear on
        // several rows.
        for (WhoSawDetailData item : dataList) {
            if (item.getCustomerId() == customerId) {
                item.setUserName(null);
                item.setUserAvatar(null);
                // Setting customerId to 0 sends later avatar clicks to the tip dialogs and lets
                // isInvalidCustomer match the row.
                item.setCustomerId(0);

            }
        }

        notifyDataSetChanged();

    }

    public void changeCustomer(int customerId, String customerName, String customerAvatar) {
        List<WhoSawDetailData> dataList = getData();
        for (WhoSawDetailData item : dataList) {
            // customerId is left as is, so later changes or deletes still find these rows.
            if (item.getCustomerId() == customerId) {
                item.setUserName(customerName);
                item.setUserAvatar(customerAvatar);

            }
        }
        notifyDataSetChanged();

    }



    public void refreshDataList(List<WhoSawDetailData> dstList) {
        List<WhoSawDetailData> data = getData();

        //从最后一项数据开始遍历
        for (int i = dstList.size() - 1; i >= 0; i--) {
            WhoSawDetailData item = dstList.get(i);
            //遍历源列表
            final int id = item.getId();
            int position = -1;
            for (int j = 0; j < data.size(); j++) {
                //找到相同的数据
                if (data.get(j).getId() == id) {
                    position = j;
                    break;
                }
            }

            if (position == -1) {
                data.add(0, item);
                // A full refresh after each insert, since every later position shifts by one.
                notifyDataSetChanged();
            } else {
                //更新 原始数据
                WhoSawDetailData oldItem;
                oldItem = data.remove(position);
                // The new object always replaces the old one, but a redraw is requested only when
                // duration, page, name or avatar differ; changes to other fields show only when
                // the row is next bound.
                data.add(position, item);
                //刷新 从潜在客户 转为 客户
                if (oldItem.getDuration() != item.getDuration()
                        || oldItem.getPage() != item.getPage()
                        || !TextUtils.equals(oldItem.getUserName(), item.getUserName())
                        || !TextUtils.equals(oldItem.getUserAvatar(), item.getUserAvatar())
                        ) {
                    notifyItemChanged(position);
                }
            }

        }


    }


    public static class WhoSawDetailAdapterUtils{
        /**
         * 显示客户名称，item 为空时返回空串
         */
        public static String name(WhoSawDetailData item){
            if (item == null) return "";
            return item.getUserName();
        }

        /**
         * item must not be null. True only for a non-customer with under 2 pages and under 60 of
         * duration; e.g. page 1 and duration 30 give true, page 2 gives false.
         */
        public static boolean isInvalidCustomer(WhoSawDetailData item){
            return item.getCustomerId() == 0 && item.getPage() < 2 && item.getDuration() < 60;
        }

        public static String avatar(WhoSawDetailData item) {
            if (item == null) return "";
            return item.getUserAvatar();
        }

    }
}
