/*
 * Converts dp to px using the density of the shared app context.
 */
package com.garlatro.utils;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        float scale = Utils.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest value: 3 dp at density 1.5 gives 4.5
        // + 0.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
