/*
 * WeChat callback entry point; it declares nothing and takes all behavior from the Umeng
 * superclass.
 */
package com.velvarix.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
