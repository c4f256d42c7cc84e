/*
 * Delegates to UriUtil.getImageAbsolutePath, so the same Uri kinds work and the rest return null.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.content.Context;
import android.net.Uri;

/**
 * 由相册返回的 Uri 得到文件的真实路径
 */
public class RealPathFromUriUtils {

    /**
     * 文件的真实路径; 取不到时返回 null
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        return UriUtil.getImageAbsolutePath(context, uri);
    }
}
