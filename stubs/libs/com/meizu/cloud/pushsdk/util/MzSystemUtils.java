// Stand-in for the Meizu push SDK's MzSystemUtils (not served): the Meizu channel is not present,
// so no device counts as a Meizu one.
package com.meizu.cloud.pushsdk.util;

public class MzSystemUtils {
    public static boolean isBrandMeizu() {
        // This stub always returns false, unlike the SDK, which decides from the device's brand.
        return false;
    }
}
