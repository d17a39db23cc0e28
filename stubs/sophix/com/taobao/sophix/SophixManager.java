/*
 * Stand-in for the Aliyun Sophix hot-fix SDK's SophixManager: there is no patch server here, so no
 * patch is ever found, loaded or stored; every load and query reports "no patch" to the listener.
 */
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {
    /** Load status reported when there is no patch to load. */
    private static final int CODE_NO_PATCH = 0;
    private static final int MODE_NONE = 0;

    private static final SophixManager INSTANCE = new SophixManager();

    private String appVersion;
    private PatchLoadStatusListener patchLoadStatusListener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /** With no patch to apply, the context, the key and the debug switch are not needed. */
    public SophixManager setContext(Application context) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setAesKey(String aesKey) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.patchLoadStatusListener = listener;
        return this;
    }

    /** Loads the stored patch for this app version: none is stored. */
    public void initialize() {
        reportNoPatch("no patch stored for app version " + appVersion);
    }

    /** Asks the patch server for a newer patch: there is none. */
    public void queryAndLoadNewPatch() {
        reportNoPatch("no new patch for app version " + appVersion);
    }

    /** Removes the stored patches; there are none to remove. */
    public void cleanPatches() {
    }

    private void reportNoPatch(String info) {
        if (patchLoadStatusListener != null) {
            // The real SDK passes the version of the patch it handled; here mode, code and version
            // stay fixed, whatever the call.
            patchLoadStatusListener.onLoad(MODE_NONE, CODE_NO_PATCH, info, 0);
        }
    }
}
