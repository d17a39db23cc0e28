/*
 * Stores each value as a UTF-8 file under cache/BCache, named by the key's hash code. get makes
 * the folder and returns a new handle each time, and all handles share the same files.
 */
package com.zenmevan.util.content_cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A disk cache of strings by key, one file each under the app's cache folder.
 */
public class BCache {
    private final File dir;

    private BCache(File dir) {
        this.dir = dir;
    }

    public static BCache get(Context context) {
        File dir = new File(context.getCacheDir(), "BCache");
        dir.mkdirs();
        return new BCache(dir);
    }

    private File file(String key) {
        // The file name is the hash code in decimal, so the key "a" maps to the file 97, and keys
        // with equal hash codes share one file.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // A put replaces the whole file; a failed write is only printed.
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored text, or null when nothing is stored under the key.
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // A read may return fewer bytes than asked for, so it loops; if the file shrank
            // meanwhile, only the bytes read are decoded.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (IOException e) {
            // An IO error reads the same as a miss.
            return null;
        }
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
