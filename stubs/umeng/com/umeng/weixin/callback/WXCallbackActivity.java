// Stand-in for the share SDK's WeChat callback activity (the real SDK can't be had here). The stand-in
// shares through the device's share sheet, so no WeChat answer ever arrives: with nothing to hand on, it finishes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
