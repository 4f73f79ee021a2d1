/*
 * Callback Activity whose handling is entirely inherited from Umeng's WXCallbackActivity.
 */
package com.android.andahuipu.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
