/*
 * Builds the shared uCrop options: full-quality output, app colours for the toolbar, status bar
 * and active widgets, and bottom controls hidden. Each of the three gesture tabs allows only
 * scaling.
 */
package com.garlatro.worknamecard.helper;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

public class UCropOptions {
    public static UCrop.Options baseOptions() {
        //截图图片选项
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(100);
        options.setToolbarColor(ResUtils.getColor(R.color.normal_text));
        options.setStatusBarColor(ResUtils.getColor(R.color.normal_text));
        options.setActiveWidgetColor(ResUtils.getColor(R.color.colorPrimary));
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.SCALE, UCropActivity.SCALE);
        options.setHideBottomControls(true);
        return options;
    }
}
