/*
 * Resolves an image Uri to a file path. A file Uri gives its own path. Document Uris from the
 * external storage provider map to a storage path, and those from the media provider map to a
 * media table row. Any other content Uri is queried for its data column.
 */
package com.zenmevan.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Uri 转文件路径工具类
 */
public class UriConvertUtil {

    /**
     * 取图片 Uri 对应的文件绝对路径：file:// 直接取路径；content:// 从媒体库的 _data 列查询
     * （包括 Android 4.4 起文档选择器返回的媒体文档和外部存储文档）
     * @param context
     * @param uri 图片 Uri
     * @return 文件路径，查不到时为 null
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids read "type:rest", e.g. "image:42" or "primary:DCIM/a.jpg".
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is resolved; any other volume, or an id with no path
                // part, gives null.
                return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // Any type other than video or audio goes to the images table.
                Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // The part after the colon is the row id used as the _id argument.
                return queryData(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            // Documents from any other provider give null and are not queried.
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result, or a null in the column, gives null; the cursor is closed either
            // way.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
