/*
 * Stands in for the media store in picker tests. install keeps the given rows in a static field,
 * initialises the image loader singleton and registers this provider under the authority media.
 * After that, every query returns all kept rows, whatever its URI, selection or order. install
 * must run before a picker queries, since query reads the static rows. The write methods change
 * nothing.
 */
package com.zenmevan.imageselector;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's media store for the pickers' tests: each query answers the rows given to install.
 * install also sets up the image loader that draws the pickers' thumbnails, as the application does.
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * Shared by every instance. Each row must match the query's projection in count and order,
     * because MatrixCursor.addRow throws when the lengths differ.
     */
    private static Object[][] sRows;

    public static void install(Object[]... rows) {
        sRows = rows;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The cursor's columns are exactly the projection the caller asked for.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : sRows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
