/*
 * Looks up resource ids by type and name in the app's own package; getIdentifier returns 0 when
 * none matches.
 */
package com.zensavia.sdk.utils;

import android.content.Context;

public class ResourcesUtils {

    // 按名称查找资源 id
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
