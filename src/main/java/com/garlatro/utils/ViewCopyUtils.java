/*
 * Builds a scaled, unattached copy of a view's look. scaleView picks a new view type from the
 * source, copies the background and tint, and scales the padding; scaleLayoutParams supplies the
 * scaled size and margins. Only these properties carry over. Text, children and listeners are not
 * copied.
 */
package com.garlatro.utils;

import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewCopyUtils {
    /**
     * 生成一个View的镜像,可伸缩,部分参数未能复制
     * @param src   原始view
     * @param container 容器（未使用）
     * @param scale    伸缩尺度
     * @return  生成的新View
     */
    public static View scaleView(View src, @Nullable View container, float scale){
        // Any source that is not a TextView gets a plain View.
        View dst = new View(src.getContext());
        if(src instanceof EditText){
            dst = new EditText(src.getContext());
        }
        if(src instanceof TextView){
            dst = new TextView(src.getContext());
        }
        if(src instanceof RelativeLayout){

        }
        dst.setBackground(src.getBackground());
        // The tint list and tint mode setters exist only from API 21 on, so older devices get the
        // background without its tint.
        if(Build.VERSION.SDK_INT >= 21) {
            dst.setBackgroundTintList(src.getBackgroundTintList());
            dst.setBackgroundTintMode(src.getBackgroundTintMode());
        }
        // Each padding value is scaled and rounded. For example, padding 15 at scale 0.5 gives
        // 7.5, which rounds to 8.
        dst.setPadding(
                Math.round(src.getPaddingLeft() * scale),
                Math.round(src.getPaddingTop() * scale),
                Math.round(src.getPaddingRight() * scale),
                Math.round(src.getPaddingBottom() * scale));
        dst.setLayoutParams(scaleLayoutParams(src,scale));
        return dst;
    }


    /**
     * Width and height come from the view's laid-out size through getWidth and getHeight, not from
     * the original params. So MATCH_PARENT or WRAP_CONTENT become fixed pixel sizes, and a view
     * that has not been laid out yet gives 0 × 0.
     */
    public static ViewGroup.LayoutParams scaleLayoutParams(View src, float scale){
        ViewGroup.LayoutParams original = src.getLayoutParams();
        // Any MarginLayoutParams subtype is rebuilt as a plain MarginLayoutParams, so fields that
        // belong only to the subtype, such as weight or gravity, are not kept.
        if(original instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams originalMargin = (ViewGroup.MarginLayoutParams)original;
            ViewGroup.MarginLayoutParams target = new ViewGroup.MarginLayoutParams(originalMargin);
            target.width = Math.round(src.getWidth() * scale);
            target.height = Math.round(src.getHeight() * scale);
            target.setMargins(
                    Math.round(originalMargin.leftMargin * scale),
                    Math.round(originalMargin.topMargin * scale),
                    Math.round(originalMargin.rightMargin * scale),
                    Math.round(originalMargin.bottomMargin * scale));
            return target;
        }else{
            ViewGroup.LayoutParams target = new ViewGroup.LayoutParams(original);
            target.width = Math.round(src.getWidth() * scale);
            target.height = Math.round(src.getHeight() * scale);
            return target;
        }
    }

}
