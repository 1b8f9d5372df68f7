/*
 * Serializable value for one image, passed through Bundles and Intents. equals and hashCode use
 * only path, so items with the same path match even if other fields differ.
 */
package com.garlatro.imagepicker.bean;

import java.io.Serializable;

/**
 * 选中的一张图片; 宽高未知时为0. 同一路径视为同一张(恢复界面状态后仍能认出已选的图片)
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public String path;
    public String mimeType;
    public int width;
    public int height;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
