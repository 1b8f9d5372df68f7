/*
 * Builds a StickerView around includeView after checking that the view matches requiredType, then
 * adds one button for each configured position and mode pair, all shown or all hidden according to
 * isShowing.
 */
package com.garlatro.sticker;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.BiMap;

import java.util.Map;

/**
 * StickerView 的建造类
 */

public class StickerViewFactory {
    public static StickerView createStickerView(@NonNull String requiredType, @NonNull View includeView, Window window, BiMap<Integer,Integer> configs, boolean isShowing){
        // A mismatch throws before any view or button is created; requiredType values other than
        // IMAGE_VIEW and TEXT_VIEW accept any view.
        if(requiredType.equals(StickerView.Include.IMAGE_VIEW)){
            if(!(includeView instanceof ImageView)){
                throw new RuntimeException("类型不匹配");
            }
        }else if(requiredType.equals(StickerView.Include.TEXT_VIEW)){
            if(!(includeView instanceof TextView)){
                throw new RuntimeException("类型不匹配");
            }
        }
        StickerView stickerView = new StickerView(includeView.getContext());
        stickerView.setIncludeView(includeView);
        for(Map.Entry<Integer,Integer> entry : configs.entrySet()){
            // Each entry's key is the Position and its value the ActionMode, passed to addButton
            // in reverse order; entries with a null side are skipped.
            if(entry.getKey() != null && entry.getValue() != null){
                stickerView.addButton(entry.getValue(),entry.getKey(),window,includeView.getContext(),isShowing);
            }
        }
        return stickerView;
    }
}
