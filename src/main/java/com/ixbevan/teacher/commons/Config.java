/*
 * Stores the picture-loading setting as a boolean preference, key setting_is_load_picture, through
 * PrefUtils using the application instance.
 */
package com.ixbevan.teacher.commons;

import com.zenmevan.base.BaseApplication;
import com.zenmevan.util.PrefUtils;

public class Config {

    public static void setIsloadPicture(boolean isloadPicture) {
        // Both branches write the same key; the stored value simply equals the argument.
        if (isloadPicture) {
            PrefUtils.putBoolean(BaseApplication.getInstance(),
                    "setting_is_load_picture", true);
        } else {
            PrefUtils.putBoolean(BaseApplication.getInstance(),
                    "setting_is_load_picture", false);
        }
    }

}
