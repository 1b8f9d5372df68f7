/*
 * Shows a bottom-sheet menu of string items, with an optional header title and a cancel button. A
 * public `show` builds the content view through `prepare` and `initList`, then displays it in one
 * shared static dialog; `hide` dismisses that dialog. Because `show` hides any previous sheet
 * first, at most one sheet is visible at a time.
 */
package com.garlatro.worknamecard.helper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlatro.worknamecard.R;

public class ActionSheetHelper {

	/**
	 * The only dialog this helper tracks; each `show` replaces it after dismissing the one before.
	 */
	private static BottomSheetDialog sDialog;

	public static void show(Context context,
			final String[] items,
			final CharSequence title,
			final AdapterView.OnItemClickListener listener) {
		// Tapping an item only calls the caller's listener and does not dismiss the sheet, so the
		// listener must call `hide()` itself.
		show(context, prepare(context, items, title, listener));
	}

	private static ViewGroup prepare(Context context,
			final String[] items,
			@Nullable CharSequence title,
			AdapterView.OnItemClickListener listener) {
		ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.popup_window_ios, null);
		View.OnClickListener cancelListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		};
		// Both a tap on the root layout and a tap on the cancel text dismiss the sheet.
		root.setOnClickListener(cancelListener);
		root.findViewById(R.id.text_cancel).setOnClickListener(cancelListener);
		initList(context, (ListView) root.findViewById(R.id.list), R.layout.item_popup_ios, title, items, listener);
		return root;
	}

	private static void show(Context context, View view) {
		hide();

		sDialog = new BottomSheetDialog(context);
		sDialog.setContentView(view);
		sDialog.show();
		Window window = sDialog.getWindow();
		// The window's own dimming is turned off and a background drawable is set on the window
		// instead. The library's `design_bottom_sheet` container is made transparent so the
		// inflated layout's own background shows, and window animations are cleared.
		window.getAttributes().dimAmount = 0;
		window.setBackgroundDrawable(new ColorDrawable(0x89000000));
		View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
		bottomSheet.setBackgroundResource(android.R.color.transparent);
		window.setWindowAnimations(0);
	}

	public static void hide() {
		if (null != sDialog && sDialog.isShowing()) {
			sDialog.dismiss();
		}
	}

	private static void initList(final Context context,
			@NonNull ListView listView,
			@LayoutRes int layout,
			@Nullable CharSequence title,
			@NonNull final String[] items,
			@NonNull AdapterView.OnItemClickListener listener) {
		listView.setAdapter(new ArrayAdapter<String>(context, layout, items));
		listView.setOnItemClickListener(listener);
		if (!TextUtils.isEmpty(title)) {
			TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.popup_window_ios_title, null);
			textView.setText(title);
			// With a title, the header takes list position 0, so positions passed to the item
			// listener start at 1 for the first item. The header itself is not selectable.
			listView.addHeaderView(textView, null, false);
		}
	}

}
