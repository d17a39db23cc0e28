package com.zenmevan.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博分享：需要继承的activity
 * 
 */
public class WBShareActivity extends WBShareCallBackActivity{

}
