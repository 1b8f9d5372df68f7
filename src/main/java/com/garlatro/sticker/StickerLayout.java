/*
 * Keeps stickers grouped by their Type in viewsMap and creates each one through
 * StickerViewFactory, with the include-view kind and corner buttons that the type prescribes.
 * addSticker can first clear a type's existing stickers, and removeSticker deletes a whole type.
 * StickerView.delete calls back into afterDeleteChild, so the map stops holding a sticker that
 * removed itself.
 */
package com.garlatro.sticker;

import android.content.Context;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StickerLayout extends DragLayout {
    /**
     * One list per type, created lazily on the first addSticker; lists are emptied but never
     * removed from the map.
     */
    private Map<Integer,ArrayList<StickerView>> viewsMap;

    public StickerLayout(Context context) {
        this(context, null);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewsMap = new HashMap<>();
    }


    //toReplace 传入false时 删除map中已有的同类型view
    public StickerView addSticker(@Type int type,View includeView, Object tag, Window window, boolean toReplace, boolean showButtonWhenInit) {
        if(viewsMap.get(type) == null){
            viewsMap.put(type,new ArrayList<StickerView>());
        }
        if(!toReplace && viewsMap.get(type).size() != 0){
            for(StickerView sv : viewsMap.get(type)){
                removeView(sv);
            }
            viewsMap.get(type).clear();
        }
        // BODY stickers go to index 0, behind all other children because earlier children are
        // drawn first; other types are appended on top.
        int index = type == Type.BODY ? 0 : -1;
        // The factory throws a RuntimeException if includeView does not match the kind
        // getTypeViewInclude returns for this type; that happens before the view is added to the
        // map or the layout.
        StickerView view = StickerViewFactory.createStickerView(getTypeViewInclude(type),includeView,window,getTypeViewButtonConfigs(type),showButtonWhenInit);
        view.setTag(tag);
        viewsMap.get(type).add(view);
        addView(view,index);
        return view;
    }

    //以type决定view的buttons
    private BiMap<Integer,Integer> getTypeViewButtonConfigs(int type) {
        // Keys are StickerView.Position values and values are ActionMode values; a BiMap rejects
        // putting the same mode at two positions. A type outside the switch yields an empty map,
        // so its sticker gets no buttons.
        BiMap<Integer,Integer> configs = HashBiMap.create();
        switch (type){
            case Type.BODY:
                configs.put(StickerView.Position.BOTTOM_RIGHT, StickerView.ActionMode.ZOOM);
                break;
            case Type.FACE:
                configs.put(StickerView.Position.BOTTOM_RIGHT, StickerView.ActionMode.ZOOM);
                configs.put(StickerView.Position.TOP_LEFT, StickerView.ActionMode.DELETE);
                break;
            case Type.MATERIAL:
                configs.put(StickerView.Position.BOTTOM_RIGHT, StickerView.ActionMode.ZOOM);
                configs.put(StickerView.Position.TOP_LEFT, StickerView.ActionMode.DELETE);
                break;
            case Type.TEXT:
                configs.put(StickerView.Position.TOP_RIGHT, StickerView.ActionMode.ZOOM_HORIZONTAL);
                configs.put(StickerView.Position.BOTTOM_RIGHT, StickerView.ActionMode.ZOOM_VERTICAL);
                configs.put(StickerView.Position.TOP_LEFT, StickerView.ActionMode.DELETE);
                break;
            case Type.QRCODE:
                configs.put(StickerView.Position.BOTTOM_RIGHT, StickerView.ActionMode.ZOOM);
                configs.put(StickerView.Position.TOP_LEFT, StickerView.ActionMode.DELETE);
                break;
        }
        return configs;
    }

    public ArrayList<StickerView> getSticker(@Type int type){
        // Returns the live list, so edits by callers change this layout's bookkeeping; for a type
        // never added it returns a fresh empty list that is not stored.
        ArrayList<StickerView> views = viewsMap.get(type);
        if (views == null) views = new ArrayList<>();
        return views;
    }

    synchronized public void removeSticker(@Type int type){
        ArrayList<StickerView> views = viewsMap.get(type);
        if(views != null){
            // removeView runs first, so sv has no parent when sv.delete() executes and does not
            // call afterDeleteChild; the list therefore isn't changed during this loop and is
            // cleared afterwards.
            for(StickerView sv : views){
                removeView(sv);
                sv.delete();
            }
            views.clear();
        }
    }

    //提供StickerView供删除时删除所持实例的引用
    public void afterDeleteChild(StickerView deleteView) {
        StickerView afterDeleteView = null;
        // Matches by identity, removes the view only from the first list that holds it, and stops;
        // an unknown view changes nothing.
        for(ArrayList<StickerView> views : viewsMap.values()){

            for(StickerView view : views){
                if(view == deleteView){
                    afterDeleteView = deleteView;
                    break;
                }
            }
            if(afterDeleteView != null){
                views.remove(afterDeleteView);
                break;
            }
        }
    }

    @IntDef(value = {Type.BODY, Type.FACE, Type.MATERIAL, Type.TEXT, Type.QRCODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{
        int BODY = 0;
        int FACE = 1;
        int MATERIAL = 2;
        int TEXT = 3;
        int QRCODE = 4;
    }

    /**
     * Names the child class the factory demands for a type; a value outside the switch yields
     * UNKNOWN, which the factory does not check.
     */
    public String getTypeViewInclude(@Type int type) {
        String include = StickerView.Include.UNKNOWN;
        switch (type){
            case Type.BODY:
                include = StickerView.Include.IMAGE_VIEW;
                break;
            case Type.FACE:
                include = StickerView.Include.IMAGE_VIEW;
                break;
            case Type.MATERIAL:
                include = StickerView.Include.IMAGE_VIEW;
                break;
            case Type.TEXT:
                include = StickerView.Include.TEXT_VIEW;
                break;
            case Type.QRCODE:
                include = StickerView.Include.IMAGE_VIEW;
                break;
        }
        return include;
    }
}
