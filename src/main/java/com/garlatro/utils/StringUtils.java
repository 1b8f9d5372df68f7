/*
 * Small string helpers: joining an array with a separator, wrapping a TextView's text in a
 * coloured HTML link, and cutting the scheme and authority off a Uri.
 */
package com.garlatro.utils;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Html;
import android.widget.TextView;

public class StringUtils {
    /**
     * The separator goes after every element except the last. An empty array makes array.length-1
     * negative, so reading that index throws ArrayIndexOutOfBoundsException.
     */
    public static String join(String sep,@NonNull String[] array){
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < array.length-1;i++){
            builder.append(array[i]);
            builder.append(sep);
        }
        builder.append(array[array.length-1]);
        return builder.toString();
    }

    /**
     * @param tv
     * @param color
     * @param url
     */
    public static void htmlText(TextView tv, int color, String url){
        // The colour int is written in decimal into the font attribute, and the TextView's current
        // text becomes the link label.
        tv.setText(Html.fromHtml("<font color='" + color + "'><a href='" + url + "'>" + tv.getText()
                .toString() + "</a>"));
    }

    /**
     * everything: "content://xxx.file.../asssa/abc/ab/a.jpg"
     * without   : "/asssa/abc/ab/a.jpg"
     * @param uri
     * @return
     */
    public static String UriWithoutSchemeAndAuthority(Uri uri){
        return uri.toString().substring(3 + uri.getScheme().length() + uri.getAuthority().length());
    }
}
