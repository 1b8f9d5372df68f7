/*
 * Shows a drop-down list of strings under an anchor view in a PopupWindow, with one clickable
 * TextView per item, tagged with its index, inside a ScrollView. showPopupMonthDelta feeds it the
 * month list from the account's add date up to now, aligned right. The window is kept in a static
 * field so click listeners can reach it through getPopupWindow, and each call replaces it.
 */
package com.garlatro.worknamecard.helper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlatro.utils.DateUtils;
import com.garlatro.utils.DensityUtil;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.application.MyApplication;

import java.util.List;

public class PopupHelper {
    private static final String TAG = "PopupHelper";
    private static PopupWindow popupWindow;
    /**
     * Alignment codes for showPopupWindow; any other value falls back to left alignment.
     */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = -1;
    private static final int ALIGN_RIGHT = -2;

    public static PopupWindow getPopupWindow(){
        return popupWindow;
    }

    public static void showPopupMonthDelta(View anchor, View.OnClickListener listener) {
        // Appending "000" multiplies the stored value by 1000, so "1500000000" becomes
        // 1500000000000, a millisecond value comparable with System.currentTimeMillis.
        String add_date = MyApplication.entity.getPersonal().getAdd_date() + "000";
        List<String > monthDeltas = DateUtils.getMonthDelta(Long.parseLong(add_date), System.currentTimeMillis());
        showPopupWindow(anchor, monthDeltas, ALIGN_RIGHT, listener);
    }


    public static void showPopupWindow(View anchor, List<String> data, int align, View.OnClickListener listener) {
        Context context = anchor.getContext();
        // Pixels per dp, used to scale the padding: 5dp vertically, and 10dp horizontally around
        // each text.
        int density = DensityUtil.dip2px(1);
        int padding = 5 * density;
        int textPadding = 10 * density;
        // popupwindow布局
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDark));
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setPadding(0, padding, 0, padding);
        linearLayout.setLayoutParams(layoutParams);

        int size = data.size();
        // At most 12 rows are built; any further items are dropped, not scrolled to.
        size = Math.min(size, 12);
        for (int i = 0; i < size; i++) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams);
            textView.setText(data.get(i));
            // The tag holds the item's index, so the shared listener can tell from getTag() which
            // row was clicked.
            textView.setTag(i);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setTextSize(16);
            textView.setOnClickListener(listener);
            linearLayout.addView(textView);
            textView.setPadding(textPadding, padding, textPadding, padding);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(linearLayout);

        // 创建popupwindow
        popupWindow = new PopupWindow(scrollView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // popupwindow点击弹框外部消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // measure(0, 0) passes UNSPECIFIED specs, so the list reports its natural width before the
        // window is laid out, which the alignment below needs.
        linearLayout.measure(0, 0);
        int x_pos = 0;
        switch (align) {
            case ALIGN_LEFT:
                break;
            case ALIGN_CENTER:
                // With an anchor 300px wide and a list 100px wide, the centred x offset is 150 -
                // 50 = 100.
                x_pos = anchor.getWidth() / 2 - linearLayout.getMeasuredWidth() / 2;
                break;
            case ALIGN_RIGHT:
                // Same sizes give a right-aligned offset of 300 - 100 = 200, lining up the right
                // edges. The y offset below is 8dp under the anchor.
                x_pos = anchor.getWidth() - linearLayout.getMeasuredWidth();
                break;
            default:
                break;
        }
        Log.e(TAG, "onClick:  inner");
        popupWindow.showAsDropDown(anchor, x_pos, density * 8);
    }

}
