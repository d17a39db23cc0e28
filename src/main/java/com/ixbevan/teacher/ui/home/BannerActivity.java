/*
 * Gives the base banner screen its address from the Intent extra "banner_url", or null when that
 * extra is absent.
 */
package com.ixbevan.teacher.ui.home;

import com.zenmevan.activity.LoginBannerActivity;

/**
 * 首页横幅的详情页：在网页中打开 extra "banner_url"
 */
public class BannerActivity extends LoginBannerActivity {

    @Override
    protected String pageUrl() {
        return getIntent().getStringExtra("banner_url");
    }
}
