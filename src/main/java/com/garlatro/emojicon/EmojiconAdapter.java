/*
 * Binds each Emojicon to a view inflated from emojicon_item by setting the item's emoji string on
 * that view's EmojiconTextView. A flag fixed at construction (false unless a constructor is passed
 * true) goes to each text view through setUseSystemDefault, but only when the view is first
 * inflated. A ViewHolder kept in the view's tag lets recycled views skip findViewById.
 */
package com.garlatro.emojicon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.garlatro.emojicon.emoji.Emojicon;

import java.util.List;

class EmojiconAdapter extends ArrayAdapter<Emojicon> {
    private boolean mUseSystemDefault = false;

	public EmojiconAdapter(Context context, List<Emojicon> data) {
		super(context, R.layout.emojicon_item, data);
		mUseSystemDefault = false;
	}

    public EmojiconAdapter(Context context, List<Emojicon> data, boolean useSystemDefault) {
		super(context, R.layout.emojicon_item, data);
		mUseSystemDefault = useSystemDefault;
	}

	public EmojiconAdapter(Context context, Emojicon[] data) {
		super(context, R.layout.emojicon_item, data);
		mUseSystemDefault = false;
	}
	
	public EmojiconAdapter(Context context, Emojicon[] data, boolean useSystemDefault) {
		super(context, R.layout.emojicon_item, data);
        mUseSystemDefault = useSystemDefault;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
		ViewHolder holder = null;
        // A null convertView means there is no recycled view, so a new one is inflated and its
        // holder built; otherwise the existing holder is read back from the tag below.
        if (v == null) {
            v = View.inflate(getContext(), R.layout.emojicon_item, null);

            holder = new ViewHolder();
            holder.icon = (EmojiconTextView) v.findViewById(R.id.emojicon_icon);
            holder.icon.setUseSystemDefault(mUseSystemDefault);
            v.setTag(holder);
        }
        Emojicon emoji = getItem(position);
        // Read from the tag for new and recycled views alike, so any view handed back as
        // convertView must have been built by this method and carry a ViewHolder tag.
        holder = (ViewHolder) v.getTag();
        holder.icon.setText(emoji.getEmoji());

        return v;
	}
	
	static class ViewHolder {
        EmojiconTextView icon;
    }
}
