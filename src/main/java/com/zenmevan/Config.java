/*
 * Saves the picture-loading setting as a preference under CommonConfig.SETTING_IS_LOAD_PICTURE;
 * both branches store the argument's own value, so a call equals a direct put.
 */
package com.zenmevan;

import com.zenmevan.base.BaseApplication;
import com.zenmevan.util.PrefUtils;

public class Config {
    public static void setIsloadPicture(boolean isIsloadPicture){
        if(isIsloadPicture) {
            PrefUtils.putBoolean(BaseApplication.getInstance(), CommonConfig.SETTING_IS_LOAD_PICTURE, true);
        }else{

            PrefUtils.putBoolean(BaseApplication.getInstance(), CommonConfig.SETTING_IS_LOAD_PICTURE, false);
        }
    }
}
