/*
 * Provides a process-wide logger created lazily on first use. A static block builds one shared b
 * from c's constants and the file chosen by c(). Each new instance wraps an a writer over that b.
 * Every message goes to e.a.b, and it goes to the writer only when d.a.a(c.b, level) accepts the
 * level. After creation, the first message with a non-empty package name writes one extra line at
 * level 32 naming the package and SDK version. b() closes the writer and clears the instance, so
 * the next call starts over.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.open.utils.Global;

import java.io.File;

public class f {

	/**
	 * 单例对象定义
	 */
	public static f a_7 = null;

	/**
	 * Writer类对象。具体的写日志行为交由Writer类完成。
	 */
	protected a b_3;

	/**
	 * Built once at class load and shared by every instance, so all writers over the process
	 * lifetime use the same file and limits.
	 */
	protected final static b c_3;
	static {
		int maxLogFileSize = c.m;
		long maxLogTime = c.n;
		File file = c();
		c_3 = new b(file, maxLogFileSize, c.g,
				c.h, c.c, c.i, 10, c.e,
				maxLogTime);
	}

	/**
	 * Set when an instance is created and cleared after the version line is written, giving one
	 * such line per instance.
	 */
	private static boolean d_3 = false;

	/**
	 * The second null check under the class lock keeps two threads that both saw null from each
	 * creating an instance.
	 */
	public static f a() {
		if (a_7 == null) {
			synchronized (f.class) {
				if (a_7 == null) {
					a_7 = new f();
					d_3 = true;
				}
			}
		}
		return a_7;
	}
	
	private f() {
		b_3 = new a(c_3);
	}
	
    protected void a(int level, String tag,
            String message, Throwable t) {
        if (d_3) {
            String packageName = Global.getPackageName();
            // With an empty package name, d_3 stays true, so the version line is retried on the
            // next message.
            if (!TextUtils.isEmpty(packageName)) {
                String otherInfo = packageName + " SDK_VERSION:3.1.0";
                // Once the writer is released this returns early, dropping the current message
                // too, even from e.a.b.
                if(b_3 == null){
                	return;
                }
                e.a.b(32, Thread
                        .currentThread(), System
                        .currentTimeMillis(), "openSDK_LOG",
                        otherInfo, null);
                b_3.b(32, Thread
                        .currentThread(), System
                        .currentTimeMillis(), "openSDK_LOG",
                        otherInfo, null);
                d_3 = false;
            }
        }

        e.a.b(level, Thread
                .currentThread(), System
                .currentTimeMillis(), tag, message, t);
        if (d.a.a(c.b, level)) {
        	// b_3 is null after d() has run on this instance; messages that pass the level check
        	// then reach only e.a.b.
        	if(b_3 != null){
	            b_3.b(level, Thread
	                    .currentThread(), System
	                    .currentTimeMillis(), tag, message, t);
        	}
        }
    }
	
	/**
	 * The wrappers use levels 1, 2, 4, 8 and 16, with 32 kept for the version line; the Throwable
	 * overloads reuse 2 and 16.
	 */
	public final static void a(String tag, String msg) {
		a().a(1, tag, msg, null);
	}
	

	public final static void b(String tag, String msg) {
		a().a(2, tag, msg, null);
	}
	

	public final static void a(String tag, String msg,
			Throwable t) {
		a().a(2, tag, msg, t);
	}
	

	public final static void c(String tag, String msg) {
		a().a(4, tag, msg, null);
	}
	

	public final static void d(String tag, String msg) {
		a().a(8, tag, msg, null);
	}
	

	public final static void e(String tag, String msg) {
		a().a(16, tag, msg, null);
	}
	

	public final static void b(String tag, String msg,
			Throwable t) {
		a().a(16, tag, msg, t);
	}

	/**
	 * 释放资源。
	 */
	public static void b() {
		// Calls a() first, which creates an instance if none exists, then closes its writer; the
		// next a() builds a fresh instance and writer.
		synchronized (f.class) {
			a().d();

			if (a_7 != null) {
				a_7 = null;
			}
		}
	}

	/**
	 * 获取日志文件。
	 */
	protected static File c() {

		String name = c.d;

		d.c storage = d.b
				.b();

		// External storage is chosen only when d.b.b() returns non-null and its c() exceeds c.f;
		// otherwise the app's files directory is used.
		boolean needExternalStorage = (storage != null && storage.c() > c.f) ? true
				: false;

		File file = needExternalStorage ? new File(Environment
				.getExternalStorageDirectory(), name) : new File(Global
				.getFilesDir(), name);

		return file;
	}

	/**
	 * 关闭日志对象。
	 */
	protected void d() {
        // Nulling the writer makes later messages on this instance skip the file and the version
        // line.
        if(b_3 != null){
        	b_3.a();
        	b_3.b();
            b_3 = null;
        }
	}

}
