/*
 * Stand-in for the Aliyun Sophix hot-fix SDK's PatchLoadStatusListener: told the outcome of each
 * patch load or query.
 */
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
