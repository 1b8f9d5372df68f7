/*
 * Binds a list of Emoji entries to a GridView, one EmojiconTextView cell per entry, and reuses
 * cells through a ViewHolder kept in each view's tag. A null entry shows as a blank cell. The
 * special back entry shows as a delete icon. Any other entry shows its name, or its character
 * string when the name is empty.
 */
package com.garlatro.worknamecard.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.garlatro.emojicon.EmojiconTextView;
import com.garlatro.emojicon.emoji.Emoji;
import com.garlatro.worknamecard.R;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {
    private final GridView mView;
    private final List<Emoji> mItemDatas;

    public EmojiAdapter(GridView view, List<Emoji> itemDatas) {
        this.mView = view;
        this.mItemDatas = itemDatas;
    }

    @Override
    public int getCount() {
        return mItemDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell already carries its holder in the tag, so inflation happens only for
        // fresh cells.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_emoji_item, parent, false);
            holder = new ViewHolder();
            holder.mEmojiconTextView = (EmojiconTextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Emoji emoji = mItemDatas.get(position);
        if (emoji == null) {
            holder.mEmojiconTextView.setText(null);
        } else {
            // Clears any delete-icon background left on a recycled cell before deciding what this
            // entry shows.
            holder.mEmojiconTextView.setBackgroundResource(0);
            // the "back" entry is shown as a delete button
            if ("com.garlatro.worknamecard.back".equals(emoji.getName())) {
                holder.mEmojiconTextView.setText(null);
                holder.mEmojiconTextView.setBackgroundResource(R.drawable.icon_delete_emoji);
            } else if (!TextUtils.isEmpty(emoji.getName())) {
                holder.mEmojiconTextView.setText(emoji.getName());
            } else {
                holder.mEmojiconTextView.setText(emoji.getCharString());
            }
        }
        return convertView;
    }

    static class ViewHolder {
        EmojiconTextView mEmojiconTextView;
    }
}
