/*
 * Clickable text span drawn in the url colour with no underline; a click opens the url in
 * WebActivity.
 */
package com.garlatro.worknamecard.test;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.web.WebActivity;

public class MyURLSpan extends ClickableSpan {
    String url;

    public MyURLSpan(String url) {
        super();
        this.url = url;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ResUtils.getColor(R.color.text_url_color));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {

        // A non-null long_click tag turns this click into a no-op and clears the tag, so only one
        // click is swallowed.
        if (widget.getTag(R.id.long_click) != null) {
            widget.setTag(R.id.long_click, null);
        } else {
            WebActivity.actionStart(widget.getContext(), url, "", true);
        }
    }
}
